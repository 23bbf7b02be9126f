package com.torronex.chinanet.compound.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.chinanet.compound.ui.view.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Plain in-app browser: "URL" under the title "TITLE" (bar shown when "showTitleBar"); with
 * "CHECKBACK" the back key walks the page history before closing.
 */
public class AtyWebBrowser extends BiBaseActivity {
    private X5WebView viewWeb;
    private boolean checkBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web);
        checkBack = getIntent().getBooleanExtra("CHECKBACK", true);
        NavigationTopBarNormal viewBar = (NavigationTopBarNormal) findViewById(R.id.view_bar);
        viewBar.setTitleName(getIntent().getStringExtra("TITLE"));
        viewBar.setVisibility(getIntent().getBooleanExtra("showTitleBar", true) ? View.VISIBLE : View.GONE);
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        viewWeb = (X5WebView) findViewById(R.id.view_web);
        // Links open inside this view, so the page history exists for CHECKBACK.
        viewWeb.setWebViewClient(new WebViewClient());
        viewWeb.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        if (checkBack && viewWeb.canGoBack()) {
            viewWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewWeb.destroy();
    }
}
