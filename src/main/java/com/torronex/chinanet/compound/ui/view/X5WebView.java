/*
 * Applies both settings in its only constructor, the two-argument one used by layout inflation, so
 * they are in place before any page loads; all other settings keep the SDK defaults.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView with JavaScript (the page close bridge and H5 exams) and DOM storage (the exam pages
 * keep their state in localStorage) switched on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
