package com.torronex.chinanet.compound.ui.activity.myselft;

import android.support.v4.view.ViewPager;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPagerTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AtyMyKCTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** The first tab lists student1's unfinished study courses (c01, c10, c12); the second is the learned list. */
    @Test
    public void studyingAndLearnedTabs() {
        TestEnv.login("student1", "123456");
        AtyMyKC page = Robolectric.buildActivity(AtyMyKC.class).setup().get();
        TestEnv.idleUntil(() -> AtySearchPagerTest.count(page) == 3);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
