/*
 * Screen that hosts FrgXKZT in the fl_home_content container of the aty_search_pager layout. It
 * sets the top bar title to 选学, and pressing back finishes the activity.
 */
package com.torronex.chinanet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.xuankeZT.FrgXKZT;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

/**
 * 首页更多，选学
 */
public class AtyHomeZT extends BiBaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);

        // Each onCreate builds a new FrgXKZT, so after recreation it takes the place of the
        // fragment restored there.
        FrgXKZT xkzt = new FrgXKZT();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace leaves only this fragment in the container, and commit applies the change
        // asynchronously.
        ft.replace(R.id.fl_home_content, xkzt);
        ft.commit();
        // Placed after setContentView because the lookup of nav_main_top needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        NavigationTopBarNormal viewTop = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        viewTop.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }
            @Override
            public void rightClick(View rightText) {

            }
        });
        viewTop.setTitleName("选学");


    }
}
