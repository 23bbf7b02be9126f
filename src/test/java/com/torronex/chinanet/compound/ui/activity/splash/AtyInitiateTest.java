/*
 * Drives the AtyInitiate launcher under Robolectric and follows its routing screen by screen. Each
 * next activity is built from the Intent the previous one started. A first run goes to AtyWelcome,
 * whose enter button leads back to the launcher and on to AtyHomePager as a visitor. With a login
 * stored and the welcomed flag set in AtyInitiate.PREFS, the launcher goes straight to
 * AtyHomePager as the user.
 */
package com.torronex.chinanet.compound.ui.activity.splash;

import android.app.Activity;
import android.content.Intent;

import com.torronex.TestEnv;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.ui.activity.welcome.AtyWelcome;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyInitiateTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /**
     * Waits for the activity to start something by peeking, which leaves the queue intact. It then
     * pops that Intent and checks its target class, so a later call sees the next start and not
     * this one.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** First run: the welcome page; its button goes on through the launcher, which (no stored login) opens the visitor home. */
    @Test
    public void firstRunWelcomesThenVisitorHome() {
        Activity splash = Robolectric.buildActivity(AtyInitiate.class).setup().get();
        Activity welcome = Robolectric.buildActivity(AtyWelcome.class, next(splash, AtyWelcome.class)).setup().get();
        welcome.findViewById(R.id.btn_enter).performClick();
        Activity again = Robolectric.buildActivity(AtyInitiate.class, next(welcome, AtyInitiate.class)).setup().get();
        assertTrue(next(again, AtyHomePager.class).getBooleanExtra("isvisitor", false));
    }

    /** A stored login is used again: the home page opens for that user. */
    @Test
    public void storedLoginLogsInAgain() {
        TestEnv.login("student1", "123456");
        // Drops any starts left by the login, so the start that next() sees is the splash's own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Marks the welcome page as already seen so the splash skips AtyWelcome. commit() writes
        // synchronously, before the splash reads the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences(AtyInitiate.PREFS, 0).edit()
                .putBoolean(AtyInitiate.KEY_WELCOMED, true).commit();
        Activity splash = Robolectric.buildActivity(AtyInitiate.class).setup().get();
        // The default of true makes the check fail if the extra is missing, so it proves isvisitor
        // was set to false.
        assertFalse(next(splash, AtyHomePager.class).getBooleanExtra("isvisitor", true));
    }
}
