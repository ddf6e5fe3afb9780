/*
 * Shows a member list for one membership level inside a WebView and lets the user switch levels
 * from a popup opened by tapping the title. onCreate sets up the WebView, its client and the
 * session cookie, and builds the list URL from the login values and the level id passed in the
 * intent. onResume fetches the level list, which builds the popup, and reloads the URL. When a
 * level is picked, onOk rebuilds the URL and cookie and loads it. The WebView client sends tel
 * links to the dialer. When a page URL carries the session-expired marker, it logs in again and
 * then loads the URL that follows the marker. A loading dialog is shown while pages load, and page
 * script can close the activity through an object exposed as "Android".
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.SideBar;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MembershipListAdapter;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DismissMembershipListBg;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.popup.MembershipListPopup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipListActivity extends BaseActivity  implements MembershipListAdapter
        .OnGetAlphaIndexerAndSectionsListener, DismissMembershipListBg {

    @BindView(R.id.webview)
    WebView mWebView;
    private Map<String, Integer> alphaIndexer;
    private List<MemberShipContactBean> mContactBeanList;
    private MembershipListAdapter adapter;
    private TextView overLayout;
    private RelativeLayout rl_search;
    private Handler handler;
    private OverlayThread overlayThread;
    /**
     * Level names in the same order as memberLevelInfos, so a position picked in the popup is also
     * a valid index into memberLevelInfos.
     */
    List<String> types = new ArrayList<>();
    private MembershipListPopup membershipListPopup;
    private int statusHeght;
    private List<MemberLevelInfo> memberLevelInfos;
    private String levelName;
    private String levelId;
    private Dialog waittingDialog;
    /**
     * Orders contacts by their first head letter and always puts "#" last. For example, comparing
     * "A" with "#" gives a positive compareTo result, but the "#" branch returns -1, so "A" comes
     * first.
     */
    Comparator<MemberShipContactBean> comparator = new Comparator<MemberShipContactBean>() {
        @Override
        public int compare(MemberShipContactBean bean, MemberShipContactBean t1) {
            String str1 = bean.getFirstHeadLetter();
            String str2 = t1.getFirstHeadLetter();
            int ret = str1.compareTo(str2);
            if (ret == 0) {
                return str1.compareTo(str2);
            } else if (str1.equals("#")) {
                return 1;
            } else if (str2.equals("#")) {
                return -1;
            }
            return ret;
        }
    };
    private boolean isExpand = false;
    private LoginValueUtils loginValueUtils;//登录信息
    /**
     * Set true when a page starts and false when a navigation is intercepted, so the dialog is
     * dismissed only by a finish that follows a start with no interception in between.
     */
    private boolean loadFlag = false;
    private String url;
    //session失效标记
    private String sesstionOverTimeFlag = "returnCode=111?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_list);
        ButterKnife.bind(this);
        // Read before initView and before the URL is built, because both the title and the list
        // URL depend on the intent extras.
        levelId = getIntent().getStringExtra("levelId");
        title_txt.setText(getIntent().getStringExtra("levelName"));
        initView();
        loginValueUtils = new LoginValueUtils();
        waittingDialog = UITools.createLoadingDialog(this, "正在加载，请稍候...", true);
        mWebView = (WebView) findViewById(R.id.webview);

        mWebView.requestFocus();
        // Keeps pinch zoom working but hides the on-screen zoom buttons on versions that support
        // hiding them.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Always returns true, so every navigation goes through this method. Phone links
                // open via ACTION_VIEW, and every other URL is either reloaded as is or rewritten
                // after a new login.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else {
                    loadFlag = false;
                    if (url.contains(sesstionOverTimeFlag)) {
                        Map<String, String> loginValues = new HashMap<String, String>();
                        loginValues.put("phone", loginValueUtils.getAdminNo());
                        loginValues.put("entId", loginValueUtils.getEntId());
                        loginValues.put("tokenId", loginValueUtils.getTokenId());
                        GGSJHttpRequest.bossLogin(MembershipListActivity.this, loginValues, new LoginListener() {
                            @Override
                            public void onLoginOkListener(boolean loginState) {
                                if (!loginState) {
                                    return;
                                }
                                // Takes the text after the marker. For example,
                                // "...returnCode=111?X" gives "X" as the URL to load. Nothing is
                                // loaded if login failed, because of the early return above.
                                String url1 = url.substring(url.indexOf(sesstionOverTimeFlag) + sesstionOverTimeFlag.length());
                                // The new session cookie is written only for a URL with the same
                                // host and scheme as the app node URL, so the session id is not
                                // attached to other sites.
                                if (isAppNodeUrl(url1)) {
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.setAcceptCookie(true);
                                    cookieManager.setCookie(url1, "JSESSIONID=" + loginValueUtils.getSessionId());
                                }
                                view.loadUrl(url1);
                            }
                        });
                    } else {
                        view.loadUrl(url);
                    }

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the dialog at each page start; onPageFinished dismisses it only when
                // loadFlag is still true.
                loadFlag = true;
                if (waittingDialog != null) {
                    waittingDialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e(sesstionOverTimeFlag,url);
                if (loadFlag) {
                    if (waittingDialog != null) {
                        waittingDialog.dismiss();
                    }
                }
                super.onPageFinished(view, url);
            }

        });
        // Exposes JavaScriptObject to page script as the global "Android"; only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则websettings必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //不加载缓存内容
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The list URL for the level from the intent. The JSESSIONID cookie is set for it before
        // any load, so the first request carries the current session.
        url = loginValueUtils.getAppNodeUrl() + "web/contacts/gotoContactList.action?channel=3&entId=" + loginValueUtils.getEntId() + "&levelId=" + levelId;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the level list and popup are fetched again and the current URL,
        // which onOk may have changed, is reloaded each time the screen comes back.
        initData();
        mWebView.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Back walks the WebView's history instead of closing the screen, unless there is no
            // history, no URL, or the current page is the statistics page. In those cases the
            // default handling runs.
            if (mWebView != null && mWebView.canGoBack() && !TextUtils.isEmpty(mWebView.getUrl()) && !mWebView.getUrl().contains("statistics/statisticsPage.action")) {
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped and the dialog is dismissed before destroy, so no dialog stays
        // attached to a finished window.
        mWebView.stopLoading();
        if (waittingDialog != null) {
            waittingDialog.dismiss();
            waittingDialog = null;
        }
        mWebView.destroy();
    }

    private void initView() {
        title_right_img.setVisibility(View.VISIBLE);
        // Does nothing until initData has built the popup. Each tap after that flips isExpand and
        // swaps the arrow to match the popup's state.
        title_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (membershipListPopup != null) {
                    isExpand = !isExpand;
                    if (isExpand) {
                        title_right_img.setImageResource(R.mipmap.up_arrow);
                        membershipListPopup.showPopupWindow(mWebView);
                    } else {
                        title_right_img.setImageResource(R.mipmap.down_arrow);
                        membershipListPopup.dismiss();
                    }
                }
            }
        });
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSearch = new Intent(MembershipListActivity.this, SearchMembershipActivity.class);
                startActivity(intentSearch);
            }
        });
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
    }

    private void initData() {
        // The popup is rebuilt only when a result arrives. A null result keeps the previous types
        // and popup.
        MemberHttpRequest.getAllMemberLevel(null, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if (result != null) {
                    // A fresh list is made on each response, so repeated resumes do not append
                    // duplicate names.
                    types = new ArrayList<>();
                    memberLevelInfos = (List<MemberLevelInfo>) result;
                    for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                        types.add(memberLevelInfo.getLevelName());
                    }
                    // 48 dp converted to pixels for this screen, passed to the popup as a height.
                    int height = ScreenUtils.dip2px(MembershipListActivity.this, 48);
                    membershipListPopup = new
                            MembershipListPopup(MembershipListActivity.this, types, MembershipListActivity
                            .this, height);
                }
            }
        });
    }

    private void initOverlay() {
        overLayout = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overLayout.setVisibility(View.INVISIBLE);
        // The overlay is neither touchable nor focusable, so it floats above the window without
        // taking touches or key input from the views below it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overLayout, lp);
    }

    private void initListener() {

    }

    /**
     * Compares only host and scheme, ignoring case. An empty app node URL or target gives false,
     * and so does an http target when the base is https.
     */
    private boolean isAppNodeUrl(String target) {
        String appNodeUrl = loginValueUtils.getAppNodeUrl();
        if (TextUtils.isEmpty(appNodeUrl) || TextUtils.isEmpty(target)) {
            return false;
        }
        Uri base = Uri.parse(appNodeUrl);
        Uri dest = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(dest.getScheme());
    }

    @Override
    public void getAlphaIndexerAndSectionsListner(Map<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    @Override
    public void onOk(String s, int position) {
        // Resets the arrow and expanded state on every selection, even when s is empty and the
        // title and page stay unchanged.
        isExpand = false;
        title_right_img.setImageResource(R.mipmap.down_arrow);
        if (!TextUtils.isEmpty(s)) {
            title_txt.setText(s);

            // Relies on position indexing memberLevelInfos in the same order that types was built
            // from it in initData.
            levelId = memberLevelInfos.get(position).getLevelId();

            // Rebuilds the URL and cookie exactly as onCreate does, but for the chosen level, then
            // loads it straight away.
            url = loginValueUtils.getAppNodeUrl() + "web/contacts/gotoContactList.action?channel=3&entId=" + loginValueUtils.getEntId() + "&levelId=" + levelId;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "JSESSIONID=" + loginValueUtils.getSessionId());
            mWebView.loadUrl(url);
            LogUtils.e("levelId=",levelId);
        }
    }

    private class LetterListViewListener implements SideBar.OnTouchingLetterChangedListener {


        @Override
        public void onTouchingLetterChanged(String s) {

            // Only letters that have an entry in alphaIndexer show the overlay; other letters are
            // ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);

                overLayout.setText(s);
                overLayout.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting again restarts the one-second timer, so
                // the overlay stays visible while letters keep changing.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // GONE rather than INVISIBLE, so the hidden overlay takes up no space.
            overLayout.setVisibility(View.GONE);
        }

    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void finish() {
            // Lets a page call Android.finish() to close this activity.
            MembershipListActivity.this.finish();
        }
    }
}
