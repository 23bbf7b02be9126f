/*
 * Checks the three course-choice pages: AtyHomeXX, AtyHomeZT and the FrgXKTJ fragment. Each lists
 * section titles with rows under them. openFirstTitle taps the first title and checks the
 * AtySearchPager Intent it starts, which the tests then read for extras. Row counts are exact, so
 * they follow the server's data.
 */
package com.torronex.chinanet.compound.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeXX;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeZT;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPager;
import com.torronex.chinanet.compound.ui.fragment.xuankeTJ.FrgXKTJ;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The three 选课 pages: a title row per section over at most 4 rows; a title opens the whole list. */
@RunWith(RobolectricTestRunner.class)
public class FrgXKBaseTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Before
    public void login() {
        TestEnv.login("student1", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * rows is the full adapter count including title rows; for example, 15 is three titles plus
     * three times four courses. Child 0 must be the first title, whose rl_content opens the full
     * list.
     */
    private static Intent openFirstTitle(Activity page, int rows) {
        RecyclerView list = FrgMoreZTTest.rows(page, rows);
        list.getChildAt(0).findViewById(R.id.rl_content).performClick();
        // The Intent is popped with no wait, so the click must start AtySearchPager synchronously.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(AtySearchPager.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 课程: latest, hottest and recommended sections (3 titles + 3 x 4 rows); the first title lists the latest. */
    @Test
    public void courses() {
        Intent more = openFirstTitle(Robolectric.buildActivity(AtyHomeXX.class).setup().get(), 15);
        assertEquals("kecheng", more.getStringExtra(AtySearchPager.TYPE));
        assertEquals(1, more.getIntExtra("searchType", 0));
        assertEquals("最新课程", more.getStringExtra("title"));
    }

    /** 专题: required (zt01, zt02) and elective (zt03, zt04) sections; the first title lists the required ones. */
    @Test
    public void topics() {
        // 6 is two titles with two topics under each.
        Intent more = openFirstTitle(Robolectric.buildActivity(AtyHomeZT.class).setup().get(), 6);
        assertEquals("gd_zt", more.getStringExtra("data_type"));
        assertEquals(1, more.getIntExtra("searchType", 0));
    }

    /** 推荐: the required topics (2) and 4 recommended courses. */
    @Test
    public void recommended() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before rows() looks it up.
        // The count of 8 is the 2 required topics and 4 courses, plus, going by the total, two
        // title rows.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FrgXKTJ()).commitNow();
        FrgMoreZTTest.rows(page, 8);
    }
}
