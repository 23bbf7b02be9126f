/*
 * Exercises list paging in FrgCommentList: a first load, a load-more that appends, the page
 * counter stepping back when a load fails, and a later refresh. A failure is forced by pointing
 * BiKernel at a port where nothing answers. The saved base URL is then put back.
 */
package com.torronex.chinanet.compound.ui.fragment.base;

import android.support.v4.app.FragmentActivity;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgCommentList;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.entity.lesson.Comment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /**
     * The course's questions (12 or more, 10 a page) through FrgCommentList: a startRefresh made before
     * the view exists loads page 1, load-more appends page 2, a failed load-more steps the page back, a
     * failed refresh ends so the next one replaces the rows.
     */
    @Test
    public void refreshLoadMoreAndFailure() {
        FrgCommentList frg = new FrgCommentList();
        // This is called before the fragment is attached, so it shows the request is kept until
        // the view exists.
        frg.startRefresh("c01");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frg).commitNow();
        TestEnv.idleUntil(() -> frg.data.size() == 10);
        assertEquals(1, frg.page);
        Comment first = frg.data.get(0);

        frg.onBGARefreshLayoutBeginLoadingMore(frg.mViewRefresh);
        TestEnv.idleUntil(() -> frg.data.size() > 10);
        assertEquals(2, frg.page);
        // An unchanged first id shows that page 2 was appended and did not replace page 1.
        assertEquals(first.getId(), frg.data.get(0).getId());

        String baseUrl = MyApplication.getBaseUrl();
        BiKernel.getInstance().setBaseUrl("http://127.0.0.1:1/");
        frg.onBGARefreshLayoutBeginLoadingMore(frg.mViewRefresh);
        // The counter moves up when the request is made; the failed reply then brings it back to
        // 2, which the next wait checks.
        assertEquals(3, frg.page);
        TestEnv.idleUntil(() -> frg.page == 2);
        // This refresh is started while the URL still points nowhere, so it should fail and end,
        // which lets the loop below start a fresh one.
        frg.startRefresh();
        BiKernel.getInstance().setBaseUrl(baseUrl);
        // Only a refresh that has ended starts again: the next one replaces the rows by page 1.
        TestEnv.idleUntil(() -> {
            frg.startRefresh();
            return frg.data.size() == 10;
        });
    }
}
