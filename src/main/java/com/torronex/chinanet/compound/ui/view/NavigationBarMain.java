/*
 * A bottom bar of four tabs, where each tab is a clickable container holding a ToggleButton and a
 * label. The constructor inflates either the layout named by the barLayout attribute or a default
 * one directly into this view. init then looks up the parts, registers clicks and fills two
 * parallel lists so that index i picks the same tab in both. resetCheck is the single place that
 * changes the selection; clicks reach it through onClick, and outside code through checkHomePager
 * and checkNormalPager. Clicks tell the NaviGationMainListener which of the four items was chosen.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.NaviGationMainListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 界面底部切换条
 */
public class NavigationBarMain extends LinearLayout implements View.OnClickListener {


    private LinearLayout llHome, llFind, llDoing;
    private RelativeLayout llSelf;
    private ToggleButton tbHome, tbFind, tbDoing,tbSelf;
    private TextView tbHomeStr, tbFindStr, tbDoingStr,tbSelfStr;
    private NaviGationMainListener naviGationListener;
    private int num;
    /**
     * Toggle buttons and labels in tab order home, find, doing, self; a position 0 to 3 in
     * resetCheck addresses the same tab in both lists.
     */
    private List<ToggleButton> viewList = new ArrayList<>();
    private List<TextView> txList = new ArrayList<>();
    private boolean isSign;
    private View signView;
    private Context context;

    private View mContentView;

    public NaviGationMainListener getNaviGationListener() {
        return naviGationListener;
    }

    public void setNaviGationListener(NaviGationMainListener naviGationListener) {
        this.naviGationListener = naviGationListener;
    }

    public NavigationBarMain(Context context) {
        this(context, null);
    }

    public NavigationBarMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A missing attribute makes getResourceId return the -1 default, which selects the
        // built-in layout. Passing this as the parent attaches the inflated views here and returns
        // this view as mContentView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
        int layoutId = ta.getResourceId(R.styleable.CommonView_barLayout, -1);
        if (layoutId != -1) {
            mContentView = LayoutInflater.from(context).inflate(layoutId, this);
        } else {
            mContentView = LayoutInflater.from(context).inflate(R.layout.layout_navigtion_main, this);
        }
        // The TypedArray is recycled once read; init runs afterwards so that mContentView is
        // already set.
        ta.recycle();
        init();
    }

    private void init() {
        llHome = (LinearLayout) mContentView.findViewById(R.id.ll_home);
        llFind = (LinearLayout) mContentView.findViewById(R.id.ll_find);
        llDoing = (LinearLayout) mContentView.findViewById(R.id.ll_doing);
        llSelf = (RelativeLayout) mContentView.findViewById(R.id.ll_self);
        tbHome = (ToggleButton) mContentView.findViewById(R.id.tb_home);
        tbFind = (ToggleButton) mContentView.findViewById(R.id.tb_find);
        tbDoing = (ToggleButton) mContentView.findViewById(R.id.tb_doing);
        tbSelf = (ToggleButton) mContentView.findViewById(R.id.tb_self);
        tbHomeStr = (TextView) mContentView.findViewById(R.id.tb_home_str);
        tbFindStr = (TextView) mContentView.findViewById(R.id.tb_find_str);
        tbDoingStr = (TextView) mContentView.findViewById(R.id.tb_doing_str);
        tbSelfStr = (TextView) mContentView.findViewById(R.id.tb_self_str);
        signView = mContentView.findViewById(R.id.view_sign);
        llHome.setOnClickListener(this);
        llFind.setOnClickListener(this);
        llDoing.setOnClickListener(this);
        llSelf.setOnClickListener(this);


        viewList.add(tbHome);
        viewList.add(tbFind);
        viewList.add(tbDoing);
        viewList.add(tbSelf);
        txList.add(tbHomeStr);
        txList.add(tbFindStr);
        txList.add(tbDoingStr);
        txList.add(tbSelfStr);
        // The bar starts with the home tab checked.
        checkHomePager();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored entirely, including the selection change.
        if (getNaviGationListener() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_home:
                resetCheck(0);
                getNaviGationListener().itemOne();
                break;
            case R.id.ll_find:
                resetCheck(1);
                getNaviGationListener().itemTwo();
                break;
            case R.id.ll_doing:
                resetCheck(2);
                getNaviGationListener().itemThree();
                break;
            case R.id.ll_self:
                resetCheck(3);
                getNaviGationListener().itemFour();
                break;
        }
    }

    /**
     * 切换至Home界面
     */
    public void checkHomePager() {
        resetCheck(0);
    }

    /**
     * 切换至其他界面
     */
    public void checkNormalPager(int position) {
        resetCheck(position);
    }

    /**
     * Unchecks every toggle and grays every label, then checks and colors only the one at
     * position. A position outside 0 to 3 makes List.get throw IndexOutOfBoundsException after the
     * reset has already been applied.
     */
    private void resetCheck(int position) {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setChecked(false);
            txList.get(i).setTextColor(Color.parseColor("#a4a5a5"));
            txList.get(i).setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        viewList.get(position).setChecked(true);
        txList.get(position).setTextColor(context.getResources().getColor(R.color.top_backgroug));
    }

    /**
     * Only records the value in num; no view is updated here.
     */
    public void setMessage(int num){
        this.num = num;
    }

}
