package com.torronex.chinanet.compound.ui.fragment.special;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtySpecialDetails;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgSpecialLessonTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    private static RecyclerView.ViewHolder firstLesson(AtySpecialDetails activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgSpecialLesson && f.getView() != null) {
                return ((RecyclerView) f.getView().findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0);
            }
        }
        return null;
    }

    /** Job 15: a lesson tapped while the sign-up is refused (here: done meanwhile elsewhere) shows the server's reason, no player. */
    @Test
    public void refusedSignUpShowsTheReason() {
        TestEnv.login("student4", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtySpecialDetails.class).putExtra("classid", "zt03");
        AtySpecialDetails activity = Robolectric.buildActivity(AtySpecialDetails.class, intent).setup().get();
        TestEnv.idleUntil(() -> firstLesson(activity) != null);
        boolean[] signed = {false};
        HttpServiceManagerSpecial.putSign("zt03", new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean data) {
                signed[0] = true;
            }

            @Override
            public void fail(HttpError error) {
            }
        });
        TestEnv.idleUntil(() -> signed[0]);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens opened so far (login's home)
        }
        firstLesson(activity).itemView.performClick();
        TestEnv.idleUntil(() -> "您已报名该专题".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
