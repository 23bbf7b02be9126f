/*
 * Shows one web page inside a web view. The URL, the title and two flags come from the launching
 * intent. A loading dialog opens before the page loads and closes when the page finishes or
 * progress reaches 80, whichever comes first. Page script can close the screen through a
 * JavaScript bridge. The back key calls the page's close function when autoBack is set; otherwise
 * it goes back in web history, or finishes once there is no history.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.chinanet.compound.ui.view.X5WebView;
import com.torronex.common_ui.utils.AlertHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * <pre>
 *     desc ：X5Web
 * <pre/>
 */
public class AtyX5WebView extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;

    /**
     * Not bound by the binder; it is looked up in onCreate and must be set before initView runs.
     */
    X5WebView viewWeb;
    private String title;
    private String url;
    private boolean isReady;
    private AlertHelper alertHelper;
    private boolean showTitle;
    private boolean autoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web);
        ButterKnife.bind(this);
        viewWeb= (X5WebView) findViewById(R.id.view_web);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
        // Without these extras, the title bar is shown and the back key uses web history.
        showTitle = getIntent().getBooleanExtra("showTitleBar", true);
        autoBack = getIntent().getBooleanExtra("autoBack", false);

        initView();
    }

    private void initView() {
        viewBar.setTitleName(title);
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        if (showTitle){
            viewBar.setVisibility(View.VISIBLE);
        }else {
            viewBar.setVisibility(View.GONE);
        }
        initWebView();
    }
    private void initWebView() {
        // Exposes the bridge object to page script under the name "_ActionJS", so the page can
        // call exitCurrentPage.
        viewWeb.addJavascriptInterface(new JSInterface(), "_ActionJS");
        viewWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        alertHelper = new AlertHelper(AtyX5WebView.this);
        // The dialog is shown before loadUrl, and whichever of the two callbacks below comes first
        // dismisses it.
        alertHelper.showCancelLoading();
        viewWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView,
                                      String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                if (alertHelper != null)
                    alertHelper.dissmiss();
            }

        });
        viewWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 85 dismisses the dialog before the page has finished;
                // later calls just repeat the dismiss.
                if (newProgress >= 80 && alertHelper != null)
                    alertHelper.dissmiss();
            }

            @Override
            public boolean onJsAlert(WebView view, String pageUrl, String alertMessage,
                                     JsResult result) {
                return super.onJsAlert(view, pageUrl, alertMessage, result);
            }

        });
        viewWeb.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // With autoBack set, the back key never closes the screen itself; it stays open until the
        // page calls exitCurrentPage or the title bar's back is tapped.
        if (autoBack) {
            // The call is posted so that the script runs from the web view's message queue.
            viewWeb.post(new Runnable() {
                @Override
                public void run() {
                    viewWeb.loadUrl("javascript:closeCurrentPage()");
                }
            });
        } else if (viewWeb.canGoBack()) {
            viewWeb.goBack();
        } else {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources; the null check guards against onCreate ending before
        // the lookup.
        if (viewWeb != null)
            viewWeb.destroy();
    }
    /**
     * Bridge methods are not called on the main thread, so exitCurrentPage posts finish to the UI
     * thread.
     */
    class JSInterface {

        @JavascriptInterface
        public void exitCurrentPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
