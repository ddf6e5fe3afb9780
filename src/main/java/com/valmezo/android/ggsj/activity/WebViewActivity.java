/*
 * Opens the web page given by the intent's "url" extra in a JavaScript-enabled WebView, and titles
 * the screen from the "title" extra when one is present. A WebViewClient keeps navigation inside
 * this WebView. It uses loadFlag to show the inherited loading dialog when a page starts and to
 * dismiss it when the page finishes. Without a url the activity shows an error toast and closes.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The soft keyboard starts hidden, and the window resizes when the keyboard appears, so
        // page input fields stay visible.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView = (WebView) findViewById(R.id.webview);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        String url = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(url)) {
            baseWaittingDialog = UITools.createLoadingDialog(this, "正在加载，请稍候...", true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true tells WebView that the app handles the link, and loading it
                    // here keeps each followed link inside this screen. loadFlag is reset here and
                    // set again by onPageStarted.
                    loadFlag = false;
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadFlag = true;
                    if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
                        baseWaittingDialog.show();
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The dialog is dismissed only when onPageStarted has set loadFlag and the
                    // dialog is still showing.
                    if (loadFlag && baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                        baseWaittingDialog.dismiss();
                    }
                    super.onPageFinished(view, url);
                }
            });
            webView.requestFocus();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            // Pages are always fetched from the network rather than from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webView.loadUrl(url);
        } else {
            UITools.Toast("地址错误！");
            finish();
        }

    }

    /**
     * Shared by the WebViewClient callbacks above, which all run on the UI thread.
     */
    private boolean loadFlag = false;

}
