/*
 * Changes only the back key; page loading and the title come from AtyX5WebView.
 */
package com.torronex.chinanet.compound.ui.activity;

/**
 * Plain in-app browser: the web page of AtyX5WebView ("URL" under the title "TITLE", bar shown when
 * "showTitleBar"); with "CHECKBACK" the back key walks the page history before closing.
 */
public class AtyWebBrowser extends AtyX5WebView {

    @Override
    public void onBackPressed() {
        // A missing "CHECKBACK" extra counts as true.
        if (getIntent().getBooleanExtra("CHECKBACK", true)) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
