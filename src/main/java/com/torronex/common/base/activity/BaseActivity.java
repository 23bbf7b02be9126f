/*
 * Extends FragmentActivity with one check that turns true as soon as the activity is finishing or
 * destroyed.
 */
package com.torronex.common.base.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity
{
    /**
     * True once the activity is finishing or destroyed, so late replies can be dropped.
     */
    public boolean isActDestroyed()
    {
        return isFinishing() || isDestroyed();
    }
}
