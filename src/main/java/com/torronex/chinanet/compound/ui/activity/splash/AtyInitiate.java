/*
 * Routes the app's start by reading a boolean flag from private preferences. If the flag is unset
 * it hands over to the welcome page; otherwise it runs the stored-login check. AtyWelcome writes
 * the flag under the same PREFS name and key.
 */
package com.torronex.chinanet.compound.ui.activity.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.utils.LoginUtil;

/**
 * Launcher: the first run shows the welcome page; afterwards the stored login is checked (logged in
 * again, else the visitor home; a refused stored login goes to the login page).
 */
public class AtyInitiate extends BiBaseActivity {
    public static final String PREFS = "initiate";
    /** Set by the welcome page once it has been passed. */
    public static final String KEY_WELCOMED = "welcomed";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a fresh install or cleared app data starts at the welcome
        // page.
        if (!getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_WELCOMED, false)) {
            Navigator.startAtyWelcome(this);
            finish();
            // Returning here keeps dealLogin from also starting a screen on the first run.
            return;
        }
        LoginUtil.dealLogin(this, null);
    }
}
