/*
 * Opens PolyvPlayDetailAtivity for seed courses as student4, who logs in before every test, and
 * waits each time until the video plays. The tests then drive it through its views and the looper
 * clock. They cover playing time saved and resumed, a package lesson switched by radio button, the
 * loader closing when the switched lesson's follow-up requests fail, and the favourite and rating
 * labels. rate() is shared: it commits the rating popup and waits for the label to change, so it
 * must be called only while the lesson is unrated.
 */
package com.torronex.chinanet.compound.polyv;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.entity.course.CourseInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolyvPlayDetailAtivityTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Before
    public void login() {
        TestEnv.login("student4", "123456");
    }

    private static PolyvPlayDetailAtivity open(String id, int type) {
        CourseInfo course = new CourseInfo();
        course.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyvPlayDetailAtivity.class)
                .putExtra("CourseInfo", course).putExtra("type", type);
        PolyvPlayDetailAtivity activity = Robolectric.buildActivity(PolyvPlayDetailAtivity.class, intent).setup().get();
        TestEnv.idleUntil(() -> video(activity).isPlaying());
        return activity;
    }

    private static PolyvVideoView video(PolyvPlayDetailAtivity activity) {
        return (PolyvVideoView) activity.findViewById(R.id.video_view);
    }

    private static String text(PolyvPlayDetailAtivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 16: what is played reaches the server on leaving, the home tab's code comes back, the next opening resumes. */
    @Test
    public void progressIsSavedAndResumed() {
        PolyvPlayDetailAtivity activity = open("c14", 300);
        int from = video(activity).getCurrentPosition();
        // Seventy-five seconds of looper time must move the position by exactly 75, so positions
        // are counted in seconds here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        activity.onBackPressed();
        TestEnv.idleUntil(activity::isFinishing);
        // The result code is the same 300 that was passed as the type extra.
        assertEquals(300, shadowOf(activity).getResultCode());
        // A fresh activity for the same course must start where the first one stopped.
        assertEquals(from + 75, video(open("c14", 300)).getCurrentPosition());
    }

    /** Job 19: a lesson of the package plays when its radio button is chosen; a rating after the switch is for that lesson. */
    @Test
    public void radioButtonSwitchesLesson() {
        PolyvPlayDetailAtivity activity = open("c03", 0);
        // Waits for the second lesson's button to be labelled before anything is tapped.
        TestEnv.idleUntil(() -> "中".equals(text(activity, R.id.rbt_1)));
        rate(activity);
        activity.findViewById(R.id.rbt_1).performClick();
        TestEnv.idleUntil(() -> video(activity).isPlaying() && text(activity, R.id.tv_title).equals("法治政府建设（中）")
                && text(activity, R.id.Isappraised_tv).equals("评价"));
        // The label returning to 评价 showed that the rating state follows the lesson, so this
        // rate() passes only by rating the new one.
        rate(activity);
    }

    /** Job 19: when the teacher's details of the chosen lesson cannot be fetched, the lesson plays and its loader closes. */
    @Test
    public void lessonChosenWhileTeacherInfoFailsClosesLoader() throws InterruptedException {
        PolyvPlayDetailAtivity activity = open("c03", 0);
        TestEnv.idleUntil(() -> "中".equals(text(activity, R.id.rbt_1)));
        String base = BiKernel.getInstance().getBaseUrl();
        // A server started and stopped at once leaves a port known to refuse connections.
        StubServer gone = StubServer.start(0);
        gone.stop();
        try {
            activity.findViewById(R.id.rbt_1).performClick();
            Dialog loader = ShadowDialog.getLatestDialog();
            // The loader must already be showing right after the click, before any reply arrives.
            assertTrue(loader.isShowing());
            // The lesson's reply waits on the main thread; the requests it starts find no server.
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            }
            // The dead port is used only now, so the lesson's own reply has succeeded and only the
            // requests it starts fail.
            BiKernel.getInstance().setBaseUrl("http://127.0.0.1:" + gone.port() + "/");
            TestEnv.idleUntil(() -> text(activity, R.id.tv_title).equals("法治政府建设（中）") && !loader.isShowing());
        } finally {
            // The base URL is restored even on failure, since the later tests of this class share
            // the stub server.
            BiKernel.getInstance().setBaseUrl(base);
        }
    }

    private static void rate(PolyvPlayDetailAtivity activity) {
        activity.findViewById(R.id.Isappraised_tv).performClick();
        // The popup is found through the application shadow; committing sends the rating with
        // whatever the popup holds by default.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_commit).performClick();
        TestEnv.idleUntil(() -> text(activity, R.id.Isappraised_tv).equals("已评价"));
    }

    /** Jobs 22, 23: favourite and rating change state. */
    @Test
    public void favouriteAndRatingChangeState() {
        PolyvPlayDetailAtivity activity = open("c08", 0);
        // The course starts out not being a favourite; the click must flip the label once the
        // server answers.
        TestEnv.idleUntil(() -> text(activity, R.id.Collection).equals("收藏"));
        activity.findViewById(R.id.Collection).performClick();
        TestEnv.idleUntil(() -> text(activity, R.id.Collection).equals("取消收藏"));
        rate(activity);
    }
}
