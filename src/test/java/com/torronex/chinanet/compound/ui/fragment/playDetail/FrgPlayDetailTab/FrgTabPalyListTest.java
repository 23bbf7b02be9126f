/*
 * Checks the rating popup of PolyvPlayTabActivity. Cancel hides it, and a second tap shows the
 * same popup again. A submit relabels the button, while a second screen of the same course gets
 * the server's refusal on its own submit. Both screens are opened before either one rates, so the
 * second still shows the unrated state when it submits.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPlayDetailTab;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.http.entity.course.CourseInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgTabPalyListTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /**
     * Job 23 in the study-list player: the rating popup can be cancelled and shown again, a submit relabels the
     * button 已评价; a second screen of the same course that submits too gets the server's refusal and stays 评价.
     */
    @Test
    public void ratingPopupSubmitsOnce() {
        TestEnv.login("student3", "123456");
        PolyvPlayTabActivity first = open("c11");
        // The second screen is opened before the first rates, which is why its button is still
        // enabled and labelled 评价 later.
        PolyvPlayTabActivity second = open("c11");

        first.findViewById(R.id.Isappraised_tv).performClick();
        PopupWindow pop = latestPopup();
        pop.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(pop.isShowing());
        first.findViewById(R.id.Isappraised_tv).performClick();
        // The activity reuses one PopupWindow rather than building a new one on each tap.
        assertSame(pop, latestPopup());
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.btn_commit).performClick();
        TestEnv.idleUntil(() -> label(first).equals("已评价"));
        assertFalse(pop.isShowing());

        second.findViewById(R.id.Isappraised_tv).performClick();
        PopupWindow refused = latestPopup();
        refused.getContentView().findViewById(R.id.btn_commit).performClick();
        TestEnv.idleUntil(() -> "您已评价过该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评价", label(second));
        // On refusal the popup stays open and the label is unchanged.
        assertTrue(refused.isShowing());
    }

    private static PolyvPlayTabActivity open(String id) {
        CourseInfo course = new CourseInfo();
        course.setId(id);
        course.setCoursewareid(id);
        course.setFileType("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyvPlayTabActivity.class).putExtra("CourseInfo", course);
        PolyvPlayTabActivity activity = Robolectric.buildActivity(PolyvPlayTabActivity.class, intent).setup().get();
        // Waits until the rating button is inflated, shows 评价 and is enabled, so clicks only reach
        // a ready button.
        TestEnv.idleUntil(() -> activity.findViewById(R.id.Isappraised_tv) != null && label(activity).equals("评价")
                && activity.findViewById(R.id.Isappraised_tv).isEnabled());
        return activity;
    }

    private static String label(PolyvPlayTabActivity activity) {
        return ((TextView) activity.findViewById(R.id.Isappraised_tv)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // The application shadow records the latest PopupWindow shown, so the popup is found
        // without knowing which view built it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
