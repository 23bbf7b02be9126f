/*
 * Checks the shared list page AtySearchPager in its modes: more courses, a catalogue, a keyword
 * search and my topics. Each test first calls a Navigator method on the host that login() creates.
 * open() then builds AtySearchPager from the Intent that call queued and waits until count()
 * reports the expected rows. count() is public and AtyMyKCTest uses it too.
 */
package com.torronex.chinanet.compound.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.fragment.FrgMoreZT;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtySearchPagerTest {
    /**
     * Recreated for every test by login(); only its queue of started intents is read.
     */
    private Activity host;

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Before
    public void login() {
        TestEnv.login("student1", "123456");
        // Clearing after login makes the Intent that open() takes the one from the test's own
        // Navigator call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the page with the Intent the caller's Navigator call started and waits for this many rows. */
    private FragmentActivity open(int rows) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(AtySearchPager.class, intent).setup().get();
        TestEnv.idleUntil(() -> count(page) == rows);
        return page;
    }

    public static int count(Activity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyler_list);
        // -1 stands for a list or adapter not there yet, so polling never dereferences null and
        // never matches a real row count.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** "More" courses: 10 rows, the next page (4 of the 14 listed courses) on load-more; a course opens the player. */
    @Test
    public void coursesPageAndPlay() {
        // A blank keyword and blank catalogues on page 1 ask for the unfiltered latest-course
        // list.
        Navigator.startNormalKC(host, null, "", 1, "", "", "最新课程");
        FragmentActivity page = open(10);
        FrgMoreZT list = (FrgMoreZT) page.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        // The load-more callback is called directly; the next page's 4 rows are added to the first
        // 10, giving 14.
        list.onBGARefreshLayoutBeginLoadingMore(null);
        TestEnv.idleUntil(() -> count(page) == 14);
        RecyclerView view = (RecyclerView) page.findViewById(R.id.recyler_list);
        TestEnv.idleUntil(() -> view.getChildCount() > 0);
        view.getChildAt(0).findViewById(R.id.ll_content).performClick();
        assertEquals(PolyvPlayDetailAtivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second-level catalogue tap lists that catalogue's courses (c01, c02, c15 under cat1/cat11). */
    @Test
    public void catalogueKeepsBothLevels() {
        // Expecting exactly three rows checks that the list is narrowed by the cat1 and cat11 pair
        // together.
        Navigator.startNormalKC(host, null, "", 1, "cat1", "cat11", "最新课程");
        open(3);
    }

    /** A keyword search lists the matching courses (c03, c09). */
    @Test
    public void keywordSearch() {
        // The keyword goes in the third argument, with both catalogues left blank.
        Navigator.startNormalKC(host, null, "政府", 1, "", "", "最新课程");
        open(2);
    }

    /** My topics: the two classes student1 signed up to. */
    @Test
    public void myTopics() {
        // startMyZT takes only a title, so the rows it lists depend only on the logged-in student.
        Navigator.startMyZT(host, "我的专题");
        open(2);
    }
}
