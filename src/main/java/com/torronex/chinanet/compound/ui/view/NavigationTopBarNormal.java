/*
 * A plain top bar with a back button, a title and an optional right text button, inflated from a
 * custom or default layout like the other bars. Back and right clicks go to a
 * NavigationTopNormalListener; without one, clicks do nothing.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common.utils.util.StringUtils;

/**
 * @Description: 普通界面顶部切换条
 */
public class NavigationTopBarNormal extends LinearLayout implements View.OnClickListener {


    private View mContentView;

    public NavigationTopNormalListener getNavigationTopListener() {
        return navigationTopListener;
    }

    public void setNavigationTopListener(NavigationTopNormalListener navigationTopListener) {
        this.navigationTopListener = navigationTopListener;
    }

    private NavigationTopNormalListener navigationTopListener;

    private TextView tvTitle;
    private TextView tvRight;

    private ImageView ivBack;

    private boolean showLeftDrawable;

    private String title;


    public NavigationTopBarNormal(Context context) {
        this(context, null);
    }

    public NavigationTopBarNormal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTopBarNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
        int layoutId = ta.getResourceId(R.styleable.CommonView_barLayout, -1);
        if (layoutId != -1) {
            mContentView = LayoutInflater.from(context).inflate(layoutId, this);
        } else {
            mContentView = LayoutInflater.from(context).inflate(R.layout.layout_navigtion_top_normal, this);
        }
        // showBack defaults to true; a null or empty title leaves the layout's own text in place.
        showLeftDrawable = ta.getBoolean(R.styleable.CommonView_showBack, true);
        title = ta.getString(R.styleable.CommonView_titleText);
        ta.recycle();
        init();
    }

    /**
     * Sets the right label and makes it visible; before the first call its visibility is as the
     * layout declares.
     */
    public void setRightText(String text){
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }


    private void init() {
        tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        ivBack = (ImageView) mContentView.findViewById(R.id.iv_back);
        tvRight = (TextView) mContentView.findViewById(R.id.tv_right);


        if (showLeftDrawable) {
            ivBack.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space so the title stays in place.
            ivBack.setVisibility(INVISIBLE);
        }

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);//标题
        }


        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * 设置标题内容
     *
     * @param str
     */
    public void setTitleName(String str) {
        if (!StringUtils.isEmpty(str)) {
            tvTitle.setText(str);
            // Marks the title selected, which a TextView needs for marquee scrolling when its
            // layout enables that ellipsize mode.
            tvTitle.setSelected(true);
        }
    }


    @Override
    public void onClick(View v) {
        if (getNavigationTopListener() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                getNavigationTopListener().backClick();
                break;
        }
        // Checked after the switch; tv_right gets its click listener in init, so a tap on it
        // reaches rightClick with that view.
        if (v.getId() == R.id.iv_right || v.getId() == R.id.tv_right) {
            getNavigationTopListener().rightClick(v);
        }

    }

    public interface NavigationTopNormalListener {
        void backClick(); //返回按钮

        void rightClick(View view);  //右边按钮
    }

}
