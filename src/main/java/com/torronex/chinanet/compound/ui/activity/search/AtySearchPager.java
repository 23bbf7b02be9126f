/*
 * Builds a titled page with a back-only top bar and hosts a FrgMoreZT in its content frame. The
 * launching intent's extras become the fragment's arguments, and only the TYPE value is translated
 * on the way.
 */
package com.torronex.chinanet.compound.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.FrgMoreZT;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

/**
 * Course / topic list and search, titled by the "title" extra. TYPE "kecheng" lists courses, "zhuanti"
 * topics of the "data_type" kind (gd_zt more topics, wd_zt my topics); the other extras go on to the
 * FrgMoreZT list as its arguments.
 */
public class AtySearchPager extends BiBaseActivity {

    /** Extra key of the list kind; also the key FrgMoreZT reads its kind under. */
    public static final String TYPE = "type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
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
        // There is no default title, so without a "title" extra null is passed on.
        viewTop.setTitleName(getIntent().getStringExtra("title"));

        // The extras are copied, so rewriting TYPE below leaves the intent unchanged and a
        // recreated activity sees "zhuanti" again. With no extras at all, the fragment gets an
        // empty bundle and uses its default kind.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if ("zhuanti".equals(args.getString(TYPE))) {
            // For example, TYPE "zhuanti" with data_type "wd_zt" gives the fragment type "wd_zt".
            // Without data_type the type becomes null, and FrgMoreZT's getString with a default
            // then falls back to that default.
            args.putString(TYPE, args.getString("data_type"));
        }
        FrgMoreZT list = new FrgMoreZT();
        list.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, list).commit();
    }
}
