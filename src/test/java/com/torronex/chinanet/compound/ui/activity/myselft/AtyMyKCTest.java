/*
 * Checks student1's my-courses page. The first tab's rows are counted with
 * AtySearchPagerTest.count, which returns -1 until the list and its adapter exist. The second tab
 * is reached by setting the ViewPager's current item and reading its fragment from the
 * FragmentAdapter.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPagerTest;
import com.torronex.common_ui.adapter.FragmentAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtyMyKCTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** The first tab lists student1's unfinished study courses (c01, c10, c12); the second, once shown, the learned c06 and c07. */
    @Test
    public void studyingAndLearnedTabs() {
        TestEnv.login("student1", "123456");
        AtyMyKC page = Robolectric.buildActivity(AtyMyKC.class).setup().get();
        TestEnv.idleUntil(() -> AtySearchPagerTest.count(page) == 3);
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
        // The second tab's list fills only once that tab is shown, so the page is switched before
        // its list is polled.
        pager.setCurrentItem(1);
        // The view of getItem(1) is read directly, so this relies on the adapter returning the
        // fragment instance the pager is showing.
        RecyclerView learned = (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyler_list);
        TestEnv.idleUntil(() -> learned.getAdapter().getItemCount() == 2);
    }
}
