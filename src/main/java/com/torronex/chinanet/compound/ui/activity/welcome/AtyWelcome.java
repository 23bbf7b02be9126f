/*
 * Shows the first-run page. Tapping enter sets the launcher's welcomed flag and starts AtyInitiate
 * again, which now goes on to the login check.
 */
package com.torronex.chinanet.compound.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.activity.splash.AtyInitiate;

/**
 * First-run welcome page; "enter" marks it seen and goes on through the launcher's login check.
 */
public class AtyWelcome extends BiBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_welcome);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before AtyInitiate starts, or it would send the user back
                // here. apply updates the in-memory preferences at once, so the new launcher reads
                // true.
                getSharedPreferences(AtyInitiate.PREFS, MODE_PRIVATE).edit().putBoolean(AtyInitiate.KEY_WELCOMED, true).apply();
                startActivity(new Intent(AtyWelcome.this, AtyInitiate.class));
                // Finishing removes the welcome page from the back stack.
                finish();
            }
        });
    }
}
