/*
 * Opens the AtyHomeMoreBXZT "more topics" page through Navigator for two topic types and checks
 * that its RecyclerView fills from the server. For the required type, a tap on a row signs up and
 * leads to AtySpecialDetails. The static helpers rows and row wait on the list's state instead of
 * sleeping. FrgXKBaseTest reuses them, so their waiting rules are shared.
 */
package com.torronex.chinanet.compound.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.activity.AtySpecialDetails;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeMoreBXZT;
import com.torronex.chinanet.compound.ui.fragment.home.FrgHomePager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgMoreZTTest {
    private Activity host;

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Before
    public void login() {
        TestEnv.login("student1", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A bare Activity is only the context Navigator starts from; its started Intent is then
        // used to build the real page.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The list once it holds this many rows and shows some of them. */
    public static RecyclerView rows(Activity page, int count) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyler_list);
        // Both conditions are needed. The adapter count can reach count before layout, and with no
        // children laid out there would be nothing to click or search.
        TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** The laid-out row whose title_tv shows this title (waits for it). */
    public static View row(Activity page, String title) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyler_list);
        // This is a one-element array so the lambda, which can only capture effectively final
        // locals, can hand back the match.
        View[] found = new View[1];
        TestEnv.idleUntil(() -> {
            // Only laid-out children are searched, so a row that is not laid out is never found.
            // If several rows show the title, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.title_tv);
                if (tv != null && title.equals(tv.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** "More" required topics: both required classes; one not signed up to is signed up, then opens its details. */
    @Test
    public void requiredTopicsSignThenOpen() {
        Navigator.startHomeMoreBXZT(host, FrgHomePager.TYPE_BIXIU, "必修专题");
        Activity page = Robolectric.buildActivity(AtyHomeMoreBXZT.class, shadowOf(host).getNextStartedActivity()).setup().get();
        rows(page, 2);
        row(page, "依法行政专题班").performClick();
        // The start comes only after the sign-up round trip, hence the wait before the Intent is
        // popped.
        TestEnv.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(AtySpecialDetails.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The online+offline topics list is loaded by its own type (zt01, zt03). */
    @Test
    public void onlineTopics() {
        Navigator.startHomeMoreBXZT(host, FrgHomePager.TYPE_ONLINE, "“线上+线下”专题");
        Activity page = Robolectric.buildActivity(AtyHomeMoreBXZT.class, shadowOf(host).getNextStartedActivity()).setup().get();
        rows(page, 2);
    }
}
