/*
 * A top bar with a back button and a title that shows one of two variants, chosen by isMainPager:
 * a main one with a search field and search button, or a normal one. Like the other bars it
 * inflates a custom or default layout into itself, reading the showBack and titleText attributes
 * before init applies them. Back and search clicks go to a NavigationTopNormalListener; searches
 * pass the trimmed text of the search field.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common.utils.util.StringUtils;

/**
 * @Description: 界面顶部切换条
 */
public class NavigationBarMainTop extends LinearLayout implements View.OnClickListener {


    public NavigationTopNormalListener getNavigationTopListener() {
        return navigationTopListener;
    }

    public void setNavigationTopListener(NavigationTopNormalListener navigationTopListener) {
        this.navigationTopListener = navigationTopListener;
    }

    private NavigationTopNormalListener navigationTopListener;

    private TextView tvTitle;
    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivSearch;

    private LinearLayout rlMain;
    private RelativeLayout rlNormal;

    private boolean showLeftDrawable;
    private String title;

    private View mContentView;


    public NavigationBarMainTop(Context context) {
        this(context, null);
    }

    public NavigationBarMainTop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarMainTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // showBack defaults to true when absent; titleText may be null, which init skips.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
        int layoutId = ta.getResourceId(R.styleable.CommonView_barLayout, -1);
        if (layoutId != -1) {
            mContentView = LayoutInflater.from(context).inflate(layoutId, this);
        } else {
            mContentView = LayoutInflater.from(context).inflate(R.layout.layout_navigtion_main_top, this);
        }
        showLeftDrawable = ta.getBoolean(R.styleable.CommonView_showBack, true);
        title = ta.getString(R.styleable.CommonView_titleText);
        ta.recycle();
        init();
    }

    private void init() {
        tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        ivBack = (ImageView) mContentView.findViewById(R.id.iv_back);
        rlMain = (LinearLayout) mContentView.findViewById(R.id.rl_main);
        rlNormal = (RelativeLayout) mContentView.findViewById(R.id.rl_normal);
        etSearch = (EditText) mContentView.findViewById(R.id.et_search1);
        ivSearch = (ImageView) mContentView.findViewById(R.id.iv_search1);

        ivSearch.setOnClickListener(this);

        if (showLeftDrawable) {
            ivBack.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the back button's space, so the title does not
            // shift.
            ivBack.setVisibility(INVISIBLE);
        }

        // An empty or null title leaves whatever text the layout set.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);//标题
        }


        ivBack.setOnClickListener(this);
    }

    /**
     * true shows the main container and hides the normal one with GONE; false does the reverse.
     * Until this is called, visibility is whatever the layout declares.
     */
    public void isMainPager(boolean isMain){
        if(isMain){
            rlMain.setVisibility(VISIBLE);
            rlNormal.setVisibility(GONE);
        }else{
            rlMain.setVisibility(GONE);
            rlNormal.setVisibility(VISIBLE);
        }
    }
    /**
     * 设置标题内容
     *
     * @param str
     */
    public void setTitleName(String str) {
        if (!StringUtils.isEmpty(str)) {
            tvTitle.setText(str);
        }
    }


    public EditText getSearchView() {
        return etSearch;
    }

    /**
     * Returns the search text with leading and trailing whitespace removed, so "  tea " becomes
     * "tea".
     */
    public String getSearchKeyword() {
        return etSearch.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, so the inner null checks never see null.
        if (getNavigationTopListener() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                if (getNavigationTopListener() != null) {
                    getNavigationTopListener().backClick();
                }
                break;
            case R.id.iv_search1:
                if (getNavigationTopListener() != null) {
                    String keyword = etSearch.getText().toString().trim();
                    // If StringUtils reports the trimmed text empty, an empty string is passed
                    // instead.
                    if (StringUtils.isEmpty(keyword)) {
                        keyword = "";
                    }
                    getNavigationTopListener().searchClick(keyword);
                }
                break;
        }
    }

    /**
     * Implementers must provide rightClick too, though this class calls only backClick and
     * searchClick.
     */
    public interface NavigationTopNormalListener {
        void backClick(); //返回按钮

        void searchClick(String keyword);

        void rightClick(View view);  //右边按钮
    }

}
