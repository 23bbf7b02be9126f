/*
 * Screen that shows FrgMoreZT, configured by two intent extras. The "type" extra is handed to the
 * fragment as its "type" argument. The "title" extra becomes the top bar's title. Each extra is
 * applied only when StringUtils reports it non-empty, so a missing extra leaves the fragment
 * without arguments or the bar with its layout title. Back finishes the activity.
 */
package com.torronex.chinanet.compound.ui.activity.homeMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.FrgMoreZT;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.StringUtils;

public class AtyHomeMoreBXZT extends BiBaseActivity {

    private String mType;
    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bxzt);
        // Both extras may be null when the launching intent omits them; the empty checks below
        // handle that.
        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        // Runs after the extras are read, since the title check uses mTitle.
        initView();
        FrgMoreZT zt = new FrgMoreZT();

        // With an empty type, setArguments is never called, so the fragment's getArguments()
        // returns null rather than an empty Bundle.
        if (!StringUtils.isEmpty(mType)) {
            Bundle data = new Bundle();
            data.putString("type", mType);
            zt.setArguments(data);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Rebuilt on every onCreate, so after recreation a new FrgMoreZT with the current extras
        // replaces any restored one.
        ft.replace(R.id.fl_home_content, zt);
        ft.commit();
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
        // When no title extra is given, the bar keeps whatever title the layout defines.
        if (!StringUtils.isEmpty(mTitle)) {
            viewTop.setTitleName(mTitle);
        }
    }
}
