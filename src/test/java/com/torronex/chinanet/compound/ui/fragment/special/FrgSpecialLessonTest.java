/*
 * Tests tapping a lesson of FrgSpecialLesson on the AtySpecialDetails topic page. Once the topic
 * is signed up through HttpServiceManagerSpecial.putSign on the side, the tap opens
 * PolyvPlayDetailAtivity. When the base URL points at a fresh StubServer without the session, the
 * tap shows the server's message and opens nothing. open() logs in, builds the page and pops every
 * started activity, so only the tap's own start is checked.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.activity.AtySpecialDetails;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.project.HttpServiceManagerSpecial;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgSpecialLessonTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    private static RecyclerView.ViewHolder firstLesson(AtySpecialDetails activity) {
        // Runs 20 ms of main-thread work on each call so pending list updates land before the
        // holder is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgSpecialLesson && f.getView() != null) {
                // This is null until position 0 is bound, which lets the method serve as a wait
                // condition.
                return ((RecyclerView) f.getView().findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0);
            }
        }
        return null;
    }

    private static AtySpecialDetails open(String account, String classid) {
        TestEnv.login(account, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtySpecialDetails.class).putExtra("classid", classid);
        AtySpecialDetails activity = Robolectric.buildActivity(AtySpecialDetails.class, intent).setup().get();
        TestEnv.idleUntil(() -> firstLesson(activity) != null);
        // The body is empty because each call itself pops one started Intent, until none is left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens opened so far (login's home)
        }
        return activity;
    }

    /** Job 15: a lesson tapped on a page opened before the sign-up was done elsewhere still plays. */
    @Test
    public void lessonOfTopicSignedElsewherePlays() {
        AtySpecialDetails activity = open("student4", "zt03");
        boolean[] signed = {false};
        // Signs up for zt03 outside the page, so the page still holds its pre-sign-up state when
        // the lesson is tapped.
        HttpServiceManagerSpecial.putSign("zt03", new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean data) {
                // Only a reply whose result flag is true counts as signed; any other reply leaves
                // the wait unmet.
                signed[0] = data.getData().isResult();
            }

            @Override
            public void fail(HttpError error) {
            }
        });
        TestEnv.idleUntil(() -> signed[0]);
        firstLesson(activity).itemView.performClick();
        TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PolyvPlayDetailAtivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 15: a refused sign-up (the server restarted and no longer knows the session) shows the server's reason, no player. */
    @Test
    public void refusedSignUpShowsTheReason() {
        AtySpecialDetails activity = open("student3", "zt03");
        // A server on port 0 takes a free port and holds no session, so the logged-in requests
        // reach a server that does not know them.
        StubServer restarted = StubServer.start(0);
        try {
            BiKernel.getInstance().setBaseUrl("http://127.0.0.1:" + restarted.port() + "/");
            firstLesson(activity).itemView.performClick();
            TestEnv.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            // Pops rather than peeks, so any start at all would fail this check.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Stopped in finally so a failed check does not leave the extra server running.
            restarted.stop();
        }
    }
}
