/*
 * Checks how the in-app browser handles Back with and without history walking. open() starts it
 * with Navigator.startNormalWebActivity, passing the checkBack flag, and builds the page from the
 * started Intent. It then fakes two history entries on the system WebView inside X5WebView, so
 * there is a page to go back to. Each test presses Back and reads isFinishing().
 */
package com.torronex.chinanet.compound.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.view.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyWebBrowserTest {

    private static AtyWebBrowser open(boolean checkBack) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the last argument, checkBack, differs between the two tests; the URL, the true flag
        // and the title are the same for both.
        Navigator.startNormalWebActivity(host, "http://127.0.0.1/a.html", true, "问卷调查", checkBack);
        AtyWebBrowser page = Robolectric.buildActivity(AtyWebBrowser.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A link followed in the page: the system WebView under X5 gets a second history entry.
        ShadowWebView web = shadowOf((WebView) ((X5WebView) page.findViewById(R.id.view_web)).getView());
        // Two entries leave the view on b.html with a.html behind it, so one Back can step back in
        // history and a second finds nothing left.
        web.pushEntryToHistory("http://127.0.0.1/a.html");
        web.pushEntryToHistory("http://127.0.0.1/b.html");
        return page;
    }

    /** With CHECKBACK, Back first walks back in the page's history, then closes the page. */
    @Test
    public void backWalksHistoryFirst() {
        AtyWebBrowser page = open(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Without it, Back closes the page at once, history or not. */
    @Test
    public void backClosesWithoutCheckBack() {
        AtyWebBrowser page = open(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
