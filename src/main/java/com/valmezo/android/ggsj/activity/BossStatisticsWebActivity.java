/*
 * Hosts the boss statistics web page in a WebView, tied to the login session by a JSESSIONID
 * cookie from LoginValueUtils. onCreate sets the cookie for the start URL before loading it, so
 * the first request carries the session. Every non-tel link goes through shouldOverrideUrlLoading,
 * which either loads it in place or, when the server signals an expired session, logs in again,
 * refreshes the cookie and loads the target page. The page-load callbacks show and hide a loading
 * dialog, and page script can close the activity through the bridge named Android.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.Map;

public class BossStatisticsWebActivity extends AppCompatActivity {

    private WebView mWebView;
    private Dialog waittingDialog;
    /**
     * Set true when a page starts and false when a link is intercepted; onPageFinished dismisses
     * the dialog only while it is true.
     */
    private boolean loadFlag = false;
    /**
     * Marker the server puts in a URL when the session has expired; the text after it is the page
     * to return to.
     */
    private String sesstionOverTimeFlag = "returnCode=111?";
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_boss_statistics);

        loginValueUtils = new LoginValueUtils();
        waittingDialog = UITools.createLoadingDialog(BossStatisticsWebActivity.this, "正在加载，请稍候...", true);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient(){
            // 在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // tel: links are handed to the system through ACTION_VIEW instead of being loaded
                // in the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else{
                    // Cleared so that a finish event arriving before the next onPageStarted leaves
                    // the dialog alone.
                    loadFlag = false;
                    // 会话过期
                    if(url.contains(sesstionOverTimeFlag) && isAppNodeUrl(url.substring(url.indexOf(sesstionOverTimeFlag)+sesstionOverTimeFlag.length()))){
                        // 重新登录以刷新sessionID
                        Map<String, String> map = new HashMap<>();
                        // Reached when the URL has the form A, marker, B, and B passes
                        // isAppNodeUrl; otherwise the URL is loaded as it is. The login sends the
                        // stored getAdminNo, getEntId and getTokenId values.
                        map.put("phone", loginValueUtils.getAdminNo());
                        map.put("entId", loginValueUtils.getEntId());
                        map.put("tokenId", loginValueUtils.getTokenId());
                        GGSJHttpRequest.bossLogin(BossStatisticsWebActivity.this, map, new LoginListener() {
                            @Override
                            public void onLoginOkListener(boolean flag) {
                                // If flag is false, nothing is loaded and the WebView stays on its
                                // current page.
                                if (!flag) {
                                    return;
                                }
                                // 重新获取到正确的url
                                String resultUrl = url.substring(url.indexOf(sesstionOverTimeFlag)+sesstionOverTimeFlag.length());
                                // 更新cookies
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.setAcceptCookie(true);
                                // The refreshed session id is set as a cookie for B before loading
                                // B, so that request carries the new session.
                                cookieManager.setCookie(resultUrl, "JSESSIONID=" + loginValueUtils.getSessionId());
                                view.loadUrl(resultUrl);
                            }
                        });
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true stops the WebView's own navigation, so every load here is done
                // explicitly through view.loadUrl, either directly or from the login callback.
                return true;
            }
            /**
             * 网页开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFlag = true;
                if (waittingDialog != null) {
                    waittingDialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }
            /**
             * 网页加载完毕
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e(sesstionOverTimeFlag, url);
                if (loadFlag && waittingDialog != null) {
                    waittingDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }

        });
        // Exposes JavaScriptObject to page script as Android, so a call to Android.finish() closes
        // this activity.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持 JavaScript
        settings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays the page out at full width, zoomed out to fit
        // the screen; LOAD_NO_CACHE fetches each page from the network.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Start page; onKeyDown checks its path so that back navigation stops there.
        String url = loginValueUtils.getAppNodeUrl() + "statistics/statisticsPage.action?channel=3";
        // 设置cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());
        mWebView.loadUrl(url);
    }

    /**
     * 判断url是否属于应用节点的服务器
     */
    private boolean isAppNodeUrl(String target) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(loginValueUtils.getAppNodeUrl())) {
            return false;
        }
        Uri base = Uri.parse(loginValueUtils.getAppNodeUrl());
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        // Only http and https targets qualify; any other scheme returns false.
        if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Hosts are compared without regard to case, and ports must be identical; getPort gives -1
        // when no port is written, so a base with :8080 does not match a target without a port.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    /**
     * 按键响应，在WebView中查看网页时，按返回键的时候按浏览历史返回,不是直接退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while there is any, unless the current page is the
        // statistics start page; then, or with no history, the default handling closes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack() && !TextUtils.isEmpty(mWebView.getUrl()) && !(mWebView.getUrl().contains("statistics/statisticsPage.action"))) {
            if (waittingDialog != null && waittingDialog.isShowing()) {
                waittingDialog.dismiss();
            }
            mWebView.goBack(); // 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //终止加载
        mWebView.stopLoading();
        // The WebView is destroyed after its loading is stopped; then the dialog is closed if it
        // is showing, and the reference is dropped.
        mWebView.destroy();
        if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
        }
        waittingDialog = null;
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void finish() {
            // The qualified call closes the activity rather than recursing into this method.
            BossStatisticsWebActivity.this.finish();
        }
    }
}
