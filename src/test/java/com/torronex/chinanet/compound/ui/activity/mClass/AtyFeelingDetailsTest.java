/*
 * Opens the reflection-detail activity through Navigator.starAtyFeelingDetails, as other pages do,
 * and checks that given just an id it shows that reflection's title and content. open() passes the
 * page type, id, title and content straight to Navigator and builds the activity from the Intent
 * it started.
 */
package com.torronex.chinanet.compound.ui.activity.mClass;

import android.app.Activity;
import android.widget.TextView;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyFeelingDetailsTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    private static Activity open(int pageType, String id, String title, String content) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.starAtyFeelingDetails(host, pageType, id, title, content);
        return Robolectric.buildActivity(AtyFeelingDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A reflection is loaded by its id. */
    @Test
    public void reflectionLoadedById() {
        // Title and content are passed empty, so nothing shows until the load for f01 finishes.
        Activity page = open(0, "f01", "", "");
        // A non-empty title marks the load as done; only then are exact values compared.
        TestEnv.idleUntil(() -> text(page, R.id.tv_feeling_title).length() > 0);
        assertEquals("学习党的建设总要求的体会", text(page, R.id.tv_feeling_title));
        assertEquals("课程内容系统全面，对实际工作很有指导意义。", text(page, R.id.tv_feeling_content));
    }
}
