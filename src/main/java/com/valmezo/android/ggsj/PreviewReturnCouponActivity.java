/*
 * Previews a return-coupon page in a WebView and, depending on the "from" extra, either publishes
 * it or manages its promotion to the micro website. initView wires the views and click listeners
 * once in onCreate. initData runs again on every onResume, so coming back from the edit or
 * template screens refreshes the state. In "not_extent" mode the preview URL comes from the Intent
 * and the confirm button publishes. In "has_extent" mode the promotion flag, audit status and
 * preview URL are fetched by two separate requests.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * @类的用途：预览和编辑回券已发布状态
 */
public class PreviewReturnCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors the server's showMicroweb flag; its state after a click is what gets sent, and it is
     * reverted if the update fails.
     */
    private CheckBox ckIsShow;
    private RelativeLayout llIsExtentWeb;
    private ImageView ivEdit;
    private WebView webView;
    private ImageView iv_verify_result;
    private LinearLayout llBottom;
    /**
     * Set either from the Intent or from the preview URL request, then loaded into the WebView.
     */
    private String previewUrl;
    /**
     * Loading dialog for the status download only; that download's callback cancels it on success
     * and on failure.
     */
    private Dialog dialog;
    /**
     * Read from the Intent on each resume; a value other than the two checked in initData leaves
     * every view unchanged.
     */
    private String from;
    private ImageView change_template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_return_coupon);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here rather than in onCreate, state is fetched again each time
        // the activity returns to the foreground, for example after the edit screen it started.
        initData();
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        // Publishing mode: the promotion row, the edit and template buttons and the audit badge
        // are hidden, and tv_ensure becomes the publish button.
        if ("not_extent".equals(from)) {
            setTitle("返券广告页");
            llIsExtentWeb.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            change_template.setVisibility(View.GONE);
            tv_ensure.setVisibility(View.VISIBLE);
            tv_ensure.setText("发布");
            tv_ensure.setOnClickListener(this);
            previewUrl = getIntent().getStringExtra("previewUrl");
            iv_verify_result.setVisibility(View.GONE);
            webView.loadUrl(previewUrl);
        } else if ("has_extent".equals(from)) {
            setTitle("推广到微官网");
            tv_ensure.setVisibility(View.GONE);
            dialog = UITools.createLoadingDialog(this, "正在获取数据，请稍候...", true);
            dialog.show();
            // Only the first bean of the returned activity list is read; on failure a toast is
            // shown and the views keep their current state.
            NewHttpReguest.downloadReturnActivityInfo(this, false, null, new DownloadReturnActivityListener() {
                @Override
                public void downloadReturnActivity(boolean issuccess, List<ReturnCouponActivityBean> returnCouponActivityBeens, List<CouponRulesInfo> couponRulesInfoList) {
                    if (issuccess) {
                        ReturnCouponActivityBean bean = returnCouponActivityBeens.get(0);
                        //判断是否推广到微官网
                        if (bean.getShow_microweb() != null) {
                            // "1" checks the box and shows the bottom area, and any other non-null
                            // value unchecks and hides it; a null flag leaves both as they are.
                            if (bean.getShow_microweb().equals("1")) {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            } else {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        }
                        // The audit status decides the badge and whether editing is offered.
                        // Pending shows the wait badge and hides edit and template change, and
                        // approved hides the badge and shows both. Rejected shows the rejection
                        // badge and still allows editing. Any other value leaves these views
                        // unchanged.
                        if (bean.getShowMicrowebAuditStatus() != null) {
                            //待审核
                            if (bean.getShowMicrowebAuditStatus().equals("100")) {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.wait_audit);
                                ivEdit.setVisibility(View.GONE);
                                change_template.setVisibility(View.GONE);
                                //已审核通过
                            } else if (bean.getShowMicrowebAuditStatus().equals("101")) {
                                iv_verify_result.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                                //审核不通过
                            } else if (bean.getShowMicrowebAuditStatus().equals("102")) {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.not_agree_audit);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        UITools.Toast("获取微官网状态失败！");
                    }
                    // Runs after either branch, so a failed fetch also dismisses the loading
                    // dialog.
                    dialog.cancel();
                }
            });
            // Sent without waiting for the status request; its callback only touches previewUrl
            // and the WebView, so it does not depend on the status result.
            HttpRequestNew.GetReturnCouponActivityPreviewUrl(this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        previewUrl = (String) obj;
                        webView.loadUrl(previewUrl);
                    } else {
                        UITools.Toast("获取预览失败！");
                    }
                }
            });
        }
    }

    private void initView() {
        llIsExtentWeb = (RelativeLayout) findViewById(R.id.ll_is_extent_web);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        // Disables the WebView cache, so each load on resume asks for the current page rather than
        // a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        iv_verify_result = (ImageView) findViewById(R.id.iv_verify_result);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ckIsShow = (CheckBox) findViewById(R.id.ck_is_open);
        ckIsShow.setOnClickListener(this);
        change_template = (ImageView) findViewById(R.id.iv_change_template);
        change_template.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // A stored value of "0" skips the audit reminder and publishes at once. Otherwise
                // AuditDialog is shown, and publishing happens only when it calls back through its
                // listener.
                if (new PreferenceUtils(this).getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN").equals("0"))
                    release();
                else
                    new AuditDialog(this, new CommonRequestListener() {
                        @Override
                        public void response(Object obj) {
                            release();
                        }
                    }).show();
                break;
            case R.id.ck_is_open:
                RequestParams params = new RequestParams();
                // The checkbox has already toggled before this click handler runs, so isChecked is
                // the requested new state; it is final so the callback can read it.
                final boolean isChecked = ckIsShow.isChecked();
                if (isChecked) {
                    params.addBodyParameter("showMicroweb", "1");
                } else {
                    params.addBodyParameter("showMicroweb", "0");
                }
                NewHttpReguest.updateReturnCouponActivityInfo(this, params, new LoginListener() {
                    @Override
                    public void onLoginOkListener(boolean isLoginOk) {
                        if (isLoginOk) {
                            if (isChecked) {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            } else {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        } else {
                            UITools.Toast("修改失败！");
                            // On failure the box is set to the opposite of the requested state,
                            // which is its state before the click; llBottom is left alone because
                            // only a successful update changes it.
                            ckIsShow.setChecked(isChecked ? false : true);
                        }
                    }
                });
                break;
            case R.id.iv_edit:
                Intent intent = new Intent(this, EditMicroWebReturnCouponTemplateActivity.class);
                intent.putExtra("from", "preview");
                // Request code 1; on return, onResume runs initData again and so reloads the
                // edited content.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_change_template:
                Intent mIntent = new Intent(this, SelectMicroWebReturnCouponsTemplateActivity.class);
                mIntent.putExtra("from", "change_template");
                // Started without a result; the new template shows up because onResume reloads the
                // preview when this screen comes back.
                startActivity(mIntent);
                break;
        }
    }

    private void release() {
        // All request arguments come from the launching Intent, with the list extra cast to a raw
        // List. On success the finish broadcast is sent before this activity closes, so receivers
        // registered for that action are notified. On failure the screen stays open.
        HttpRequestNew.SaveReturnCouponWebTemplate(this, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    UITools.Toast("发布成功!");
                    Intent intent = new Intent("Finish_MicroWeb_ReturnCoupons_Template_Settings");
                    sendBroadcast(intent);
                    finish();
                } else {
                    UITools.Toast("发布失败！");
                }
            }
        }, getIntent().getStringExtra("templateId"), getIntent().getStringExtra("imageUrl"), getIntent().getStringExtra("activityRule"), (List) getIntent().getSerializableExtra("list"));
    }
}
