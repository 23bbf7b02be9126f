/*
 * Drives the home screen AtyHomePager against the stub server. Each test builds it as a visitor,
 * as the logged-in student3 or with no extra, waits through TestEnv.idleUntil for the
 * network-filled views, then taps views and reads the Intents and dialogs the shadows record.
 * home(), tab() and next() are the shared steps. home() returns only once all three course tabs
 * hold their four rows, and tab() reaches a tab's list through the pager's FragmentAdapter. next()
 * waits for and consumes one started Intent, so calls must follow the order in which the screen
 * starts them. The server is shared by the tests of this class, so a sign-up made in one test
 * stays for the next.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeMenuXK;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeXX;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeZT;
import com.torronex.chinanet.compound.ui.activity.login.AtyLogin;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPager;
import com.torronex.common_ui.adapter.FragmentAdapter;
import com.torronex.http.entity.course.CourseInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyHomePagerTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** The home page (tabs filled) as a visitor, or after logging in as student3; no Intent left queued. */
    private static AtyHomePager home(boolean visitor) {
        if (!visitor) {
            TestEnv.login("student3", "123456");
            // The login screen's own Intents are cleared so next() sees only what the home page
            // starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        AtyHomePager home = Robolectric.buildActivity(AtyHomePager.class,
                new Intent().putExtra(AtyHomePager.ISVISITOR, visitor)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the install-permission request
        // tab(home, 2) is checked first because a tab has no view until its fragment is created;
        // four rows per tab is what the server holds.
        TestEnv.idleUntil(() -> tab(home, 2) != null && tab(home, 0).getAdapter().getItemCount() == 4
                && tab(home, 1).getAdapter().getItemCount() == 4 && tab(home, 2).getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // rows laid out
        return home;
    }

    /** The course list of tab i (0 最新, 1 推荐, 2 最热). */
    private static RecyclerView tab(AtyHomePager home, int i) {
        ViewPager pager = home.findViewById(R.id.viewPager_main);
        // Each missing step returns null instead of throwing, so callers can poll before the pager
        // or its pages exist.
        View v = pager == null ? null : ((FragmentAdapter) pager.getAdapter()).getItem(i).getView();
        return v == null ? null : (RecyclerView) v.findViewById(R.id.recyler_list);
    }

    private static Intent next(AtyHomePager home, Class<?> expected) {
        // Peeking waits without consuming; the Intent is then taken, so each call checks exactly
        // one start.
        TestEnv.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String entry(byte[] zip) throws Exception {
        // Only the first entry is read, its name and its content as UTF-8, so two archives zipped
        // at different times still compare equal.
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        return in.getNextEntry().getName() + ":" + new String(in.readAllBytes(), "UTF-8");
    }

    /** Job 5: a visitor sees banners, topics and the three course tabs; a course tap asks to log in first. */
    @Test
    public void visitorBrowsesHome() {
        AtyHomePager home = home(true);
        TestEnv.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.rg_Ad)).getChildCount() == 4);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recy_bixiu)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recy_online)).getAdapter().getItemCount());
        assertEquals("依法行政能力提升", ((TextView) tab(home, 0).getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.slidingTabLayout_main)).getChildAt(0)).getChildAt(2).performClick();
        // The click on the third tab of the tab layout's strip, 最热, must select pager page 2.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager_main)).getCurrentItem());

        tab(home, 2).getChildAt(0).findViewById(R.id.ll_content).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        // The positive button leads to the login screen, and the home page finishes itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(home, AtyLogin.class);
        assertTrue(home.isFinishing());
    }

    /** Job 6: logged in, rows show progress; a refresh (首页 again) reloads without doubling rows; a row opens the player. */
    @Test
    public void loggedInHomeRefreshesAndPlays() {
        AtyHomePager home = home(false);
        assertEquals(View.VISIBLE, tab(home, 0).getChildAt(0).findViewById(R.id.progress_lin).getVisibility());
        // The old adapters are kept to spot the rebuild; a new adapter still holding four rows
        // shows the refresh replaced the rows rather than appending to them.
        RecyclerView.Adapter[] before = {tab(home, 0).getAdapter(), tab(home, 1).getAdapter(), tab(home, 2).getAdapter()};
        // itemOne is the 首页 tap.
        home.itemOne();
        for (int i = 0; i < 3; i++) {
            // A copy of i, since the lambda needs an effectively final variable.
            int t = i;
            TestEnv.idleUntil(() -> tab(home, t).getAdapter() != before[t]); // each tab rebuilds its list
            assertEquals(4, tab(home, i).getAdapter().getItemCount());
        }
        tab(home, 0).getChildAt(0).findViewById(R.id.ll_content).performClick();
        next(home, PolyvPlayDetailAtivity.class);
    }

    /** Job 5: recreated (e.g. turned), the home page in front fills its own course tabs. */
    @Test
    public void recreatedHomeFillsItsTabs() {
        ActivityController<AtyHomePager> controller = Robolectric.buildActivity(AtyHomePager.class,
                new Intent().putExtra(AtyHomePager.ISVISITOR, true)).setup();
        // recreate destroys and rebuilds the activity as a configuration change does, with its
        // state saved and restored.
        controller.recreate();
        ViewGroup pages = controller.get().findViewById(R.id.fl_home_content);
        // After the rebuild, fl_home_content may hold more than one page; the last child is the
        // one in front.
        ViewPager pager = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.viewPager_main);
        TestEnv.idleUntil(() -> {
            View tab = ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();
            // A tab view attached to another pager belongs to an old page, so the parent check
            // insists on this pager.
            return tab != null && tab.getParent() == pager
                    && ((RecyclerView) tab.findViewById(R.id.recyler_list)).getAdapter().getItemCount() == 4;
        });
    }

    /**
     * Job 7: a banner tap opens by category: 0 the player, 1 the topic (signing up; tapped again once signed up, it
     * opens again), 2 the questionnaire, 4 its link.
     */
    @Test
    public void bannersOpenByCategory() {
        AtyHomePager home = home(false);
        RecyclerView loop = home.findViewById(R.id.loop_view);
        TestEnv.idleUntil(() -> loop.getAdapter() != null);
        Class<?>[] opens = {PolyvPlayDetailAtivity.class, AtySpecialDetails.class, AtySpecialDetails.class, AtyWebBrowser.class,
                AtyWebBrowser.class};
        int[] banners = {0, 1, 1, 2, 3}; // seed banners by sortnum: categories 0, 1 (zt02), 2 (zt01), 4
        Intent[] started = new Intent[5];
        for (int n = 0; n < 5; n++) {
            int i = banners[n];
            RecyclerView.Adapter a = loop.getAdapter();
            // A holder is created and bound off-screen, so any banner can be tapped no matter
            // which one the loop is showing.
            RecyclerView.ViewHolder holder = a.createViewHolder(loop, a.getItemViewType(i));
            a.bindViewHolder(holder, i);
            holder.itemView.performClick();
            // opens[n] is the screen expected for the nth tap.
            started[n] = next(home, opens[n]);
        }
        String base = System.getProperty("chinanet.baseUrl");
        assertEquals("c06", ((CourseInfo) started[0].getSerializableExtra("CourseInfo")).getCoursewareid());
        // Position 1 is tapped twice: the first tap signs up, and the second, once signed up,
        // still opens the same topic.
        assertEquals("zt02", started[1].getStringExtra("classid"));
        assertEquals("zt02", started[2].getStringExtra("classid"));
        // The questionnaire link is built on the base URL with the user id s3 and the topic zt01.
        assertEquals(base + "Html/LoginTemp.html?token=YOUR_TOKEN&secretkey=null&userid=s3&classid=zt01", started[3].getStringExtra("URL"));
        assertEquals("问卷调查", started[3].getStringExtra("TITLE"));
        assertEquals(base + "Html/LoginTemp.html?page=news", started[4].getStringExtra("URL"));
    }

    /** Jobs 10, 12: 更多 opens the full list of the tab shown (推荐 here); the shortcuts open their screens. */
    @Test
    public void moreAndShortcutsOpenTheirScreens() {
        AtyHomePager home = home(false);
        ((ViewPager) home.findViewById(R.id.viewPager_main)).setCurrentItem(1);
        // Page 1, 推荐, was selected first because the tab shown decides what 更多 lists.
        home.findViewById(R.id.tv_more_kc).performClick();
        Intent intent = next(home, AtySearchPager.class);
        // The test expects searchType 4 and the title of the 推荐 tab.
        assertEquals(4, intent.getIntExtra("searchType", 0));
        assertEquals("推荐课程", intent.getStringExtra("title"));
        // job 12: the four shortcuts
        home.findViewById(R.id.ll_xuanxue).performClick();
        next(home, AtyHomeXX.class);
        home.findViewById(R.id.ll_zhuanti).performClick();
        next(home, AtyHomeZT.class);
        home.findViewById(R.id.ll_zhibo).performClick();
        next(home, AtyHomeMenuXK.class);
        home.findViewById(R.id.ll_kaoshi).performClick();
        next(home, AtyX5WebView.class);
    }

    /** Job 43: the server offers version 30; 立即更新 downloads the package, then asks for install rights and installs. */
    @Test
    public void newVersionDownloadsAndInstalls() throws Exception {
        // Storage rights are granted up front so the download starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AtyHomePager home = Robolectric.buildActivity(AtyHomePager.class).setup().get();
        // Intents started while the page opens are dropped, so the settings request is the next
        // one seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestEnv.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work of the click, which shows the progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Robolectric's PackageManager does not allow installs at first: the settings page is opened.
        TestEnv.idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The dialog closes once the download ends, with its message left at the final percentage.
        TestEnv.idleUntil(() -> !progress.isShowing());
        assertTrue(((TextView) progress.findViewById(android.R.id.message)).getText().toString().endsWith("100.00%"));
        File apk = new File(home.getFilesDir(), home.getPackageName() + "/apk/chinanet-1.3.0.apk"); // app-private
        // The saved file is compared with a second download of the same URL.
        byte[] saved = Files.readAllBytes(apk.toPath());
        try (InputStream in = new URL(System.getProperty("chinanet.baseUrl") + "download/chinanet-1.3.0.apk").openStream()) {
            byte[] served = in.readAllBytes(); // the server zips afresh: only entry times may differ
            // Length and first entry must match; equality of every byte is not required.
            assertEquals(served.length, saved.length);
            assertEquals(entry(served), entry(saved));
        }

        // With installs now allowed, returning from the settings page with RESULT_OK must start
        // the install.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI of the app's FileProvider, whose path
        // mirrors where the file sits under the files directory.
        assertEquals("content://com.torronex.chinanet.compound.fileprovider/apk/" + home.getPackageName() + "/apk/chinanet-1.3.0.apk",
                install.getData().toString());
    }

    /** Job 44: one Back warns, a second within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        AtyHomePager home = Robolectric.buildActivity(AtyHomePager.class).setup().get();
        // Both presses come without advancing the clock, so the second one falls inside the 2 s
        // window.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
