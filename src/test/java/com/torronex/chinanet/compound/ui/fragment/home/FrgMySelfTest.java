/*
 * Covers the 我的 tab of AtyHomePager for a logged-in student: summary counts, rows that open lists,
 * the exam web page and its close bridge, logout with its confirm dialog, and a hidden version
 * toast. openMySelf leaves the home page on that tab with the summary loaded and the
 * started-activity queue empty. Because of that, each test's tap() sees only its own start.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.ui.activity.AtyX5WebView;
import com.torronex.chinanet.compound.ui.activity.login.AtyLogin;
import com.torronex.chinanet.compound.ui.activity.myselft.AtyMyKC;
import com.torronex.chinanet.compound.ui.activity.myselft.AtyMySC;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPager;
import com.torronex.chinanet.compound.ui.view.X5WebView;
import com.torronex.chinanet.compound.utils.LoginUtil;
import com.torronex.common.kernel.BiKernel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgMySelfTest {

    private AtyHomePager home;

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** student1 on the home page's 我的 tab, summary loaded. */
    @Before
    public void openMySelf() {
        TestEnv.login("student1", "123456");
        // An isvisitor of false opens the home page as the logged-in user rather than as a
        // visitor.
        home = Robolectric.buildActivity(AtyHomePager.class, new Intent().putExtra("isvisitor", false)).setup().get();
        home.findViewById(R.id.ll_self).performClick();
        // The summary fills from a server reply, so waiting for the text prefix proves the reply
        // arrived, not just that the view exists. The loop after it then pops every start made so
        // far, the login's included.
        TestEnv.idleUntil(() -> home.findViewById(R.id.tv_my_zt) != null && text(R.id.tv_my_zt).startsWith("学习"));
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Peeks rather than pops, so the caller can still take the Intent with getNextStartedActivity
     * to read its extras, as rowsOpenTheirLists does for data_type.
     */
    private String tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).peekNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Job 37: the name and the counts from the seed: student1 finished c06 (50 min) and c07 (42 min), 1.5 hours, and
     * graduated from neither of the 2 topics (zt01, zt03, both with exams); 3 courses to study, 1 favourite.
     */
    @Test
    public void showsNameAndCounts() {
        assertEquals("张明", text(R.id.tv_my_name));
        // Joining the values with | lets one assert compare hours, graduated topics and courses.
        // 1.5 is the 50 + 42 = 92 minutes of c06 and c07, shown in hours to one decimal.
        assertEquals("1.5|0|2", text(R.id.tv_yhxs) + "|" + text(R.id.tv_byzt) + "|" + text(R.id.tv_yhkc));
        assertEquals("学习2个专题班|学习3门课程|共有1个收藏|有2门考试",
                text(R.id.tv_my_zt) + "|" + text(R.id.tv_my_kc) + "|" + text(R.id.tv_my_sc) + "|" + text(R.id.tv_my_ks));
    }

    /** Jobs 38-40: the rows open my topics, my courses, my favourites. */
    @Test
    public void rowsOpenTheirLists() {
        assertEquals(AtySearchPager.class.getName(), tap(R.id.ll_zt));
        assertEquals("wd_zt", shadowOf(home).getNextStartedActivity().getStringExtra("data_type"));
        assertEquals(AtyMyKC.class.getName(), tap(R.id.ll_kc));
        assertEquals(AtyMySC.class.getName(), tap(R.id.ll_sc));
    }

    /** Jobs 36/33: the exam page on the base URL, no title bar; Back runs the page's closeCurrentPage, whose bridge closes it. */
    @Test
    public void examRowOpensExamPage() throws Exception {
        tap(R.id.ll_ks);
        AtyX5WebView page = Robolectric.buildActivity(AtyX5WebView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.view_web)).getView();
        // The URL is the base URL plus the exam route, with the user and student ids as query
        // parameters.
        assertEquals(BiKernel.getInstance().getBaseUrl() + "exam/#/?userid=u1&studentid=s1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.view_bar).getVisibility());
        // Back does not finish the page; instead it loads a javascript: URL that calls
        // closeCurrentPage inside the page.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:closeCurrentPage()", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // Robolectric runs no script, so the bridge method the page would call is invoked by
        // reflection. setAccessible allows for a bridge class that is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("_ActionJS"); // what the script calls (no JS here)
        Method exit = bridge.getClass().getMethod("exitCurrentPage");
        exit.setAccessible(true);
        exit.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** Job 41: 取消 keeps the user; 确定 forgets the session and opens the login screen. */
    @Test
    public void logoutClearsSession() {
        home.findViewById(R.id.tv_logout).performClick();
        // ShadowDialog keeps the last dialog shown, so the confirm dialog is reached without a
        // view lookup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前用户？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel only dismisses: the session stays and the dialog is no longer showing.
        assertTrue(LoginUtil.isLogin() && !dialog.isShowing());
        home.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirm clears the login, starts AtyLogin and finishes the home page, each checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginUtil.isLogin());
        assertEquals(AtyLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Job 42: three quick taps on the header toast the version; one does not. */
    @Test
    public void tripleTapShowsVersion() {
        // Runs 2 seconds of main-thread time first, so nothing still pending from setup can show a
        // toast after the reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        home.findViewById(R.id.rl_top).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The taps are 100 ms apart, close enough that the third one completes a quick series of
        // three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.rl_top).performClick();
        home.findViewById(R.id.rl_top).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VersionName:"));
    }
}
