/*
 * Drives the topic-details activity under Robolectric against the server that TestEnv.server()
 * sets up. open() logs in, starts the activity through the same Navigator call the app uses, and
 * waits until the ViewPager has an adapter. Tests then click the tab hints (ll_hint1 to ll_hint6)
 * and check the pager's current item through shown(). They reach page fragments through frg() and
 * read their views with text(). Started activities are caught with getNextStartedActivity(), whose
 * queue open() clears first, so each test sees only intents it caused itself.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.activity.mClass.AtyFeelingDetails;
import com.torronex.chinanet.compound.ui.fragment.special.FrgExperience;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialGuide;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialLesson;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialProgress;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.SpecialInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 (a topic's pages, sign-up), 31 (experiences), 32-34 (progress, exam, questionnaire), 35 (virtual classroom). */
@RunWith(RobolectricTestRunner.class)
public class AtySpecialDetailsTest {

    /**
     * Runs once before any test in the class, so every test's login goes to the same TestEnv
     * server.
     */
    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** Opens the topic as the home page and topic lists do (Navigator.startZTDetail) and waits for its pages. */
    private static AtySpecialDetails open(String account, String classid) {
        TestEnv.login(account, "123456");
        // The bare host Activity is only the context Navigator starts from; its shadow records the
        // Intent instead of launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseInfo topic = new CourseInfo();
        topic.setId(classid);
        // Only the id is set on the CourseInfo, so every title, count and tab the tests expect
        // depends on what the activity shows for that id.
        Navigator.startZTDetail(host, null, topic);
        // Building from the exact Intent Navigator produced keeps the target class and extras
        // identical to what the app sends.
        AtySpecialDetails a = Robolectric.buildActivity(AtySpecialDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // setup() can return before the pages exist, and waiting for the adapter makes tab clicks
        // and fragment lookups safe afterwards.
        TestEnv.idleUntil(() -> ((ViewPager) a.findViewById(R.id.vp_content)).getAdapter() != null);
        // Removes the intents queued during login and setup, so the next getNextStartedActivity()
        // in a test returns one that the test's own click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return a;
    }

    private static Fragment frg(AtySpecialDetails a, Class<?> type) {
        // A 20 ms idle lets pending fragment transactions and view creation run before the
        // fragment list is scanned.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a live view counts, because callers dereference getView()
            // straight away and the pager may hold instances whose view is not made yet.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // null means the page is not showing yet, which the idleUntil callers poll on; a direct
        // caller would then fail on getView().
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The current item is zero-based, so ll_hint2, for example, maps to index 1.
     */
    private static int shown(Activity a) {
        return ((ViewPager) a.findViewById(R.id.vp_content)).getCurrentItem();
    }

    /** Opens on the progress page, no virtual-classroom tab; tab 1 shows the guide's sections; a "0" flag hides one. */
    @Test
    public void guideTab() {
        AtySpecialDetails a = open("student1", "zt01");
        // zt01 starts on item 3, the progress page, which is why progressTab reads
        // FrgSpecialProgress straight after open() with no click.
        assertEquals(3, shown(a));
        // student1 is already signed up to zt01, so the sign button is hidden, and this topic
        // hides ll_hint3, its virtual-classroom tab.
        assertEquals(View.GONE, a.findViewById(R.id.btn_sign).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_hint3).getVisibility());
        a.findViewById(R.id.ll_hint1).performClick();
        assertEquals(0, shown(a));
        View guide = frg(a, FrgSpecialGuide.class).getView();
        assertTrue(text(guide, R.id.tv_ideology).contains("坚持以习近平新时代中国特色社会主义思想为指导。"));
        assertTrue(text(guide, R.id.tv_request).contains("完成5门必修课"));

        // A standalone guide fragment checks the hide flag without needing another topic, because
        // its SpecialInfo comes from a Gson literal with isguidingideology '0'.
        FrgSpecialGuide hidden = new FrgSpecialGuide();
        Bundle args = new Bundle();
        args.putSerializable("specialInfo", new Gson().fromJson("{guidingideology:'a',isguidingideology:'0',targetrequirements:'b'}", SpecialInfo.class));
        hidden.setArguments(args);
        // commitNow() runs the add synchronously, so onCreateView has already run when the next
        // line reads getView().
        a.getSupportFragmentManager().beginTransaction().add(hidden, "t").commitNow();
        // ll_ideology hides for the "0" flag, while ll_target, which is given no flag, stays
        // visible.
        assertEquals(View.GONE, hidden.getView().findViewById(R.id.ll_ideology).getVisibility());
        assertEquals(View.VISIBLE, hidden.getView().findViewById(R.id.ll_target).getVisibility());
    }

    /** Tab 2: ten lessons, the eleventh on load-more. */
    @Test
    public void lessonsTabPagesByTen() {
        AtySpecialDetails a = open("student1", "zt01");
        a.findViewById(R.id.ll_hint2).performClick();
        assertEquals(1, shown(a));
        TestEnv.idleUntil(() -> frg(a, FrgSpecialLesson.class) != null);
        FrgSpecialLesson lessons = (FrgSpecialLesson) frg(a, FrgSpecialLesson.class);
        RecyclerView list = (RecyclerView) lessons.getView().findViewById(R.id.rv_content);
        // The first load gives exactly ten rows.
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Calls the load-more callback directly with a null layout, as a pull-up would; reaching
        // eleven rows shows the second page is appended and does not replace the first ten.
        lessons.onBGARefreshLayoutBeginLoadingMore(null);
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /** Job 31: tab 5 lists the experiences; a row opens the detail page with its title and content. */
    @Test
    public void experienceOpensDetails() {
        AtySpecialDetails a = open("student1", "zt01");
        a.findViewById(R.id.ll_hint5).performClick();
        assertEquals(2, shown(a));
        RecyclerView list = (RecyclerView) frg(a, FrgExperience.class).getView().findViewById(R.id.rv_content);
        // The list fills asynchronously, so the test waits until position 1 has a laid-out holder
        // before tapping it.
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail activity is built from the Intent that the row tap started, so its title and
        // content come from that row.
        Activity details = Robolectric.buildActivity(AtyFeelingDetails.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("学以致用", text(root, R.id.tv_feeling_title));
        assertEquals("把课程中的方法运用到实际工作中，效果明显。", text(root, R.id.tv_feeling_content));
    }

    /** Jobs 32-34: counts, bar, best and latest score; the exam and questionnaire buttons open their pages. */
    @Test
    public void progressTab() {
        AtySpecialDetails a = open("student1", "zt01");
        View p = frg(a, FrgSpecialProgress.class).getView();
        // Both scores are polled together because they arrive after the fragment's view exists;
        // the later assertions then read a filled page.
        TestEnv.idleUntil(() -> "72".equals(text(p, R.id.tv_current_point)) && "89".equals(text(p, R.id.tv_height_point)));
        assertEquals("必修课共7门，需修满5门", text(p, R.id.tv_request_request));
        assertEquals("选修课共4门，需修满2门", text(p, R.id.tv_choice_request));
        assertEquals("已完成2门", text(p, R.id.tv_request_progress));
        ProgressBar bar = (ProgressBar) p.findViewById(R.id.pb_request_progress);
        // The bar's max is the required count (5) and its progress the completed count (2),
        // matching "需修满5门" and "已完成2门" above.
        assertEquals(5, bar.getMax());
        assertEquals(2, bar.getProgress());
        assertEquals("再考一次", text(p, R.id.btn_test));
        p.findViewById(R.id.btn_test).performClick();
        // Only the URL's suffix is compared, so the base address can vary; classid, userid and
        // studentid come from the topic and student1's session.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("URL").endsWith("exam/#/localStorage?classid=zt01&userid=u1&studentid=s1"));
        shadowOf(getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn (a static flag: the next test's login needs it too)
        assertEquals("开始填写", text(p, R.id.btn_question));
        p.findViewById(R.id.btn_question).performClick();
        // Idling after this click as well reopens the click guard for the next test's login.
        shadowOf(getMainLooper()).idle();
        Intent question = shadowOf(a).getNextStartedActivity();
        assertEquals("问卷调查", question.getStringExtra("TITLE"));
        assertTrue(question.getStringExtra("URL").endsWith("Html/LoginTemp.html?token=YOUR_TOKEN&secretkey=null&userid=s1&classid=zt01"));
    }

    /** Job 35: a topic with a virtual classroom opens on page 6 of 6; tab 3 opens its rich-media page, VR stays hidden. */
    @Test
    public void virtualClassroomTab() {
        AtySpecialDetails a = open("student1", "zt04");
        // zt04 has a virtual classroom, so it gets six pages and opens on the last one, index 5.
        assertEquals(5, shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.ll_hint4).getVisibility());
        // This tab starts a web page rather than switching pages, so the test reads the started
        // Intent's URL and TITLE extras.
        a.findViewById(R.id.ll_hint3).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertTrue(web.getStringExtra("URL").endsWith("Html/LoginTemp.html?page=richmedia&classid=zt04"));
        assertEquals("领导力提升虚拟课堂", web.getStringExtra("TITLE"));
    }

    /** Job 13: btn_sign signs up (student4, zt04); the button goes and the progress shows. */
    @Test
    public void signButton() {
        AtySpecialDetails a = open("student4", "zt04");
        View sign = a.findViewById(R.id.btn_sign);
        View p = frg(a, FrgSpecialProgress.class).getView();
        // Waiting for the requirement text means the progress fragment has loaded before the
        // unsigned state, with ll_progress hidden, is checked.
        TestEnv.idleUntil(() -> text(p, R.id.tv_request_request).startsWith("必修课共"));
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_progress).getVisibility());
        sign.performClick();
        // Success is seen through the toast. The button is already gone then, but the progress
        // section appears only after a later main-loop turn, hence the second wait.
        TestEnv.idleUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, sign.getVisibility());
        TestEnv.idleUntil(() -> p.findViewById(R.id.ll_progress).getVisibility() == View.VISIBLE);
    }

    /** Job 13: a lesson tapped unsigned (student4, zt01) signs up and plays; SIGN_SUCCESS hides the sign button, shows progress. */
    @Test
    public void lessonTapSignsUp() {
        AtySpecialDetails a = open("student4", "zt01");
        View sign = a.findViewById(R.id.btn_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        a.findViewById(R.id.ll_hint2).performClick();
        TestEnv.idleUntil(() -> frg(a, FrgSpecialLesson.class) != null);
        RecyclerView list = (RecyclerView) frg(a, FrgSpecialLesson.class).getView().findViewById(R.id.rv_content);
        TestEnv.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The player starts only after the sign-up round trip, so the test polls with peek, which
        // leaves the Intent for the next line to take.
        TestEnv.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PolyvPlayDetailAtivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Switching to the progress tab shows that the sign-up made by the lesson tap also hid the
        // sign button and revealed the progress section.
        a.findViewById(R.id.ll_hint6).performClick();
        assertEquals(View.GONE, sign.getVisibility());
        View p = frg(a, FrgSpecialProgress.class).getView();
        TestEnv.idleUntil(() -> p.findViewById(R.id.ll_progress).getVisibility() == View.VISIBLE);
    }
}
