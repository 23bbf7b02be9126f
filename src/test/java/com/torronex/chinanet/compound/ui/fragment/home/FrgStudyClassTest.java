/*
 * Tests the FrgStudyClass tab of AtyHomePager against the server. A course added through
 * HttpServiceManagerLesson.addWithStudy is removed by swiping its row and tapping the revealed
 * menu. A pull-down reload shows a course added meanwhile, and a pull against a dead port toasts a
 * failure and hides the header. Gestures are built from raw MotionEvents, with the main looper
 * idled after each one. The list is looked up through the fragment manager on every call rather
 * than kept.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.ui.view.EasySwipeMenuLayout;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.insertStudy.InsertStudyGet;
import com.torronex.http.project.HttpServiceManagerLesson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgStudyClassTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** Job: a course of the 学课 list is swiped open and deleted; the server drops it and the list reloads without it. */
    @Test
    public void swipedRowDeletesCourse() {
        TestEnv.login("student3", "123456");
        boolean[] added = {false};
        // Adds c13 straight through the service so the row to delete exists. With an empty fail, a
        // failed add simply leaves added false.
        HttpServiceManagerLesson.addWithStudy(UserSession.getInstance().getUser().getStudentId(), "c13", new HttpCallback<InsertStudyGet>() {
            @Override
            public void success(InsertStudyGet data) {
                added[0] = true;
            }

            @Override
            public void fail(HttpError error) {
            }
        });
        TestEnv.idleUntil(() -> added[0]);
        AtyHomePager home = Robolectric.buildActivity(AtyHomePager.class).setup().get();
        home.findViewById(R.id.ll_doing).performClick();
        // list() is null until the tab's fragment has a view, so it is checked before row() reads
        // from it.
        TestEnv.idleUntil(() -> list(home) != null && row(list(home), "突发事件应急处置") != null);
        EasySwipeMenuLayout row = row(list(home), "突发事件应急处置");
        View menu = row.findViewById(R.id.rowBG);
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The drag starts 10 px from the right edge and moves left in five quarter-menu steps,
        // 125% of the menu width in all. For example, a 200 px menu gives moves of 50 through 250
        // px, past the full width.
        int y = row.getHeight() / 2, x = row.getWidth() - 10;
        touch(row, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(row, MotionEvent.ACTION_MOVE, x - i * menu.getWidth() / 4, y);
        }
        touch(row, MotionEvent.ACTION_UP, x - 5 * menu.getWidth() / 4, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms to settle, a scroll equal to the menu width means the row is fully open.
        assertEquals(menu.getWidth(), row.getScrollX());

        // a tap where the revealed menu shows
        touch(row, MotionEvent.ACTION_DOWN, row.getWidth() - menu.getWidth() / 2, y);
        // Lifting at the same point as the press, with no move, makes this a tap rather than a
        // drag.
        touch(row, MotionEvent.ACTION_UP, row.getWidth() - menu.getWidth() / 2, y);
        TestEnv.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Requires other rows to remain, so an empty or failed reload does not pass as a removal.
        TestEnv.idleUntil(() -> row(list(home), "突发事件应急处置") == null && list(home).getAdapter().getItemCount() > 0);
    }

    /** Job: pulling the 学课 list down reloads it, so a course added meanwhile shows. */
    @Test
    public void pullDownReloadsList() {
        AtyHomePager home = studyListOf("student4");
        // The list's parent is the refresh layout that takes the pull; its first child is the
        // header whose visibility marks a load in progress.
        ViewGroup refresh = (ViewGroup) list(home).getParent();
        int before = list(home).getAdapter().getItemCount();
        boolean[] added = {false};
        HttpServiceManagerLesson.addWithStudy(UserSession.getInstance().getUser().getStudentId(), "c16", new HttpCallback<InsertStudyGet>() {
            @Override
            public void success(InsertStudyGet data) {
                added[0] = true;
            }

            @Override
            public void fail(HttpError error) {
            }
        });
        TestEnv.idleUntil(() -> added[0]);

        pull(refresh);
        TestEnv.idleUntil(() -> list(home).getAdapter().getItemCount() > before);
    }

    /** Job: a pull while the server cannot be reached says so, and its spinner ends. */
    @Test
    public void failedPullEnds() {
        AtyHomePager home = studyListOf("student4");
        ViewGroup refresh = (ViewGroup) list(home).getParent();
        // Starting on port 0 takes a free port, and stopping the server at once leaves a port with
        // nothing listening.
        StubServer gone = StubServer.start(0);
        gone.stop();
        BiKernel.getInstance().setBaseUrl("http://127.0.0.1:" + gone.port() + "/"); // nothing listens there now
        pull(refresh);
        TestEnv.idleUntil(() -> "请求失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The header is hidden again once the failed load has ended.
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
    }

    /** Logs in, opens the 学课 tab and waits until its first load has ended (its header is gone). */
    private static AtyHomePager studyListOf(String user) {
        TestEnv.login(user, "123456");
        AtyHomePager home = Robolectric.buildActivity(AtyHomePager.class).setup().get();
        home.findViewById(R.id.ll_doing).performClick();
        TestEnv.idleUntil(() -> list(home) != null && list(home).getChildCount() > 0);
        // The first load has ended only when the header is hidden; a pull started before then
        // would overlap it.
        TestEnv.idleUntil(() -> ((ViewGroup) list(home).getParent()).getChildAt(0).getVisibility() == View.GONE);
        return home;
    }

    /**
     * Drags straight down from y 20 to 380 in six 60 px steps, then lifts there, so the layout
     * sees a released 360 px pull.
     */
    private static void pull(ViewGroup refresh) {
        touch(refresh, MotionEvent.ACTION_DOWN, 100, 20);
        for (int i = 1; i <= 6; i++) {
            touch(refresh, MotionEvent.ACTION_MOVE, 100, 20 + i * 60);
        }
        touch(refresh, MotionEvent.ACTION_UP, 100, 380);
    }

    private static RecyclerView list(AtyHomePager home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgStudyClass && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recyler_list);
            }
        }
        return null;
    }

    /** The shown course row whose title contains the text. */
    private static EasySwipeMenuLayout row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleTv = (TextView) row.findViewById(R.id.title_tv);
            // Rows that are not EasySwipeMenuLayout are skipped. contains allows other text around
            // the title.
            if (row instanceof EasySwipeMenuLayout && titleTv.getText().toString().contains(title)) {
                return (EasySwipeMenuLayout) row;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so each event stands alone. Idling after dispatch
        // runs any posted work before the next event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
