/*
 * Opens student1's my-exams page and waits for the first row to be bound. It then checks the row's
 * exam-info line, and that tapping the row starts AtyX5WebView with a URL for one of the student's
 * classes.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtyX5WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyMyKSTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** Each class of student1 with its exam info; a row opens that class's exam page. */
    @Test
    public void examsOpenTheExamPage() {
        TestEnv.login("student1", "123456");
        // Clearing intents queued during login makes the next started Intent the one from the row
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AtyMyKS page = Robolectric.buildActivity(AtyMyKS.class).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyler_list);
        // Looking for tv_name inside the first child makes sure a bound row is being read, not
        // merely a child view.
        TestEnv.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().toString().startsWith("考试次数："));
        list.getChildAt(0).performClick();
        Intent exam = shadowOf(page).getNextStartedActivity();
        assertEquals(AtyX5WebView.class.getName(), exam.getComponent().getClassName());
        // Only "classid=zt0" is checked, which fits either of student1's topics, since the order
        // of the rows is not asserted.
        assertTrue(exam.getStringExtra("URL").contains("classid=zt0"));
    }
}
