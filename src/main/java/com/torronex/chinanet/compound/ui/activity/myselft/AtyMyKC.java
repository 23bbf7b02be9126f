/*
 * Shows the user's courses on two swipeable tabs under a top bar whose only action is back. The
 * first page is a FrgMoreZT list given type "mykc", which makes it load unfinished courses through
 * getMyKC. The second page is a FrgLearnedCourse. Both fragments sit in a view pager through
 * FragmentAdapter, and the sliding tab strip follows that pager.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.FrgMoreZT;
import com.torronex.chinanet.compound.ui.fragment.playDetail.FrgLearnedCourse;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common_ui.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程: two tabs, the courses still being studied (FrgMoreZT "mykc") and the learned ones.
 */
public class AtyMyKC extends BiBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_kc);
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
        viewTop.setTitleName("我的课程");

        FrgMoreZT studying = new FrgMoreZT();
        Bundle args = new Bundle();
        // The key must be "type", the one FrgMoreZT reads; without it the list falls back to its
        // default kind.
        args.putString("type", "mykc");
        studying.setArguments(args);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(studying);
        fragmentList.add(new FrgLearnedCourse());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        ((SlidingTabLayout) findViewById(R.id.slidingTabLayout)).setViewPager(viewPager, new String[]{"学习中", "已学完"});
    }
}
