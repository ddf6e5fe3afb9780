/*
 * Previews a return-coupon ad page in a WebView, in one of two modes chosen by the "from" intent
 * extra. In "not_extent" mode it loads a URL passed in the intent and shows a publish button;
 * release() then saves the template, either directly or through an audit dialog. In "has_extent"
 * mode it makes two separate server requests: one for the microweb display flag and audit status,
 * which set the checkbox, badge and edit controls, and one for the preview URL. The checkbox
 * writes the display flag back to the server. initView runs once in onCreate, and initData runs on
 * every onResume, so views exist before any request callback touches them.
 */
package com.valmezo.android.ggsj.activity;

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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预览页
 */
public class PreviewReturnCouponActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView ivEdit;
    private WebView webView;
    private RelativeLayout llIsExtentWeb;
    private ImageView change_template;
    private LinearLayout llBottom;
    private CheckBox ckIsShow;
    private Dialog dialog;
    private ImageView iv_verify_result;
    /**
     * Read again from the intent on each resume. Only "not_extent" and "has_extent" change the
     * screen; any other value leaves the inflated layout as it is.
     */
    private String from;
    /**
     * Filled from the intent extra in publish mode, or from the server response in microweb mode.
     */
    private String previewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_return_coupon);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate, so returning to this screen (for example from
        // the edit screen opened in onClick) fetches the status again and reloads the preview.
        initData();
    }

    private void initData() {
        from = getIntent().getStringExtra("from");

        // Publish mode hides every microweb control and turns the inherited ensure button into
        // "发布", whose click is handled by the tv_ensure case in onClick.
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
            dialog = UITools.createLoadingDialog(PreviewReturnCouponActivity.this, "正在获取数据，请稍候...", true);
            dialog.show();
            GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
                @Override
                public void downloadReturnActivity(boolean result, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                    if (result) {
                        // Only the first bean of the list is read.
                        ReturnCouponActivityBean returnCouponActivityBean = returnCouponActivityBeans.get(0);
                        // A null flag leaves the checkbox and bottom bar in whatever state they
                        // already had.
                        if (returnCouponActivityBean.getShow_microweb() != null) {
                            if (returnCouponActivityBean.getShow_microweb().equals("1"))//开启
                            {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            } else//关闭
                            {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        }
                        // "100" shows the pending badge and hides editing. "101" hides the badge
                        // and allows editing. "102" shows the rejected badge and still allows
                        // editing. Any other code changes nothing.
                        if (returnCouponActivityBean.getShowMicrowebAuditStatus() != null) {
                            if (returnCouponActivityBean.getShowMicrowebAuditStatus().equals("100"))//待审核
                            {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.wait_audit);
                                ivEdit.setVisibility(View.GONE);
                                change_template.setVisibility(View.GONE);
                            } else if (returnCouponActivityBean.getShowMicrowebAuditStatus().equals("101"))
                            {
                                iv_verify_result.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                            } else if (returnCouponActivityBean.getShowMicrowebAuditStatus().equals("102"))//不同意
                            {
                                iv_verify_result.setVisibility(View.VISIBLE);
                                iv_verify_result.setImageResource(R.mipmap.not_agree_audit);
                                ivEdit.setVisibility(View.VISIBLE);
                                change_template.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        UITools.Toast("获取微官网状态失败！");
                    }
                    // Runs after both the success and the failure branch, so the dialog is
                    // dismissed whatever the result.
                    dialog.cancel();

                }
            });
            HttpRequestNew.GetReturnCouponActivityPreviewUrl(new CommonRequestListener() {
                @Override
                public void response(Object response) {
                    // A null response is treated as failure, and the WebView keeps any page it
                    // already shows.
                    if (response != null) {
                        previewUrl = (String) response;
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
        // With no cache, each reload on resume shows the latest saved template rather than a
        // stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        iv_verify_result = (ImageView) findViewById(R.id.iv_verify_result);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ckIsShow = (CheckBox) findViewById(R.id.ck_is_open);
        ckIsShow.setOnClickListener(this);
        change_template = (ImageView) findViewById(R.id.iv_change_template);
        change_template.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // Started for a result with request code 1, tagged "preview" so the editor can
                // tell where it was opened from.
                Intent intent = new Intent(PreviewReturnCouponActivity.this, EditMicroWebReturnCouponTemplateActivity.class);
                intent.putExtra("from", "preview");
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_change_template:
                Intent intent1 = new Intent(PreviewReturnCouponActivity.this, SelectMicroWebReturnCouponsTemplateActivity.class);
                intent1.putExtra("from", "change_template");
                startActivity(intent1);
                break;
            case R.id.tv_ensure:
                // A stored "0" skips the audit dialog and publishes at once. Otherwise release
                // runs when the dialog calls back its listener.
                if (new PreferenceUtils(this).getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN").equals("0"))//不再提醒
                {
                    release();
                } else {
                    AuditDialog auditDialog = new AuditDialog(this, new CommonRequestListener() {
                        @Override
                        public void response(Object respones) {
                            release();
                        }
                    });
                    auditDialog.show();
                }
                break;
            case R.id.ck_is_open:
                Map<String, String> map = new HashMap<>();
                // A CheckBox toggles itself before its click listener runs, so this is the state
                // the user just asked for. It is captured as final for the callback.
                final boolean isChecked = ckIsShow.isChecked();
                if (isChecked)//开启
                {
                    map.put("showMicroweb", "1");
                } else {
                    map.put("showMicroweb", "0");
                }
                GGSJHttpRequest.updateReturnCouponActivityInfo(map, this, new LoginListener() {
                    @Override
                    public void onLoginOkListener(boolean login) {
                        // On success the checkbox and bottom bar are set to the requested state.
                        // On failure the box is flipped back to its state before the click, and
                        // the bar is left untouched.
                        if (login) {
                            if (isChecked)//开启
                            {
                                ckIsShow.setChecked(true);
                                llBottom.setVisibility(View.VISIBLE);
                            } else {
                                ckIsShow.setChecked(false);
                                llBottom.setVisibility(View.GONE);
                            }
                        } else {
                            UITools.Toast("修改失败！");
                            ckIsShow.setChecked(!isChecked);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Every template field comes from the launching intent's extras ("templateId", "imageUrl",
     * "activityRule", "list"), so the caller must supply them. On success it broadcasts the
     * "Finish_MicroWeb_ReturnCoupons_Template_Settings" action for any registered receiver and
     * then closes this screen. On failure it only shows a toast.
     */
    private void release() {
        HttpRequestNew.SaveReturnCouponWebTemplate(this, new OnRequestListener() {
            @Override
            public void onRequest(boolean isSuccess) {
                if (isSuccess) {
                    UITools.Toast("发布成功!");
                    Intent intent = new Intent("Finish_MicroWeb_ReturnCoupons_Template_Settings");
                    sendBroadcast(intent);
                    finish();
                } else {
                    UITools.Toast("发布失败！");
                }
            }
        }, getIntent().getStringExtra("templateId"), getIntent().getStringExtra("imageUrl"),
                getIntent().getStringExtra("activityRule"), (List<NewAddContentInfo>) getIntent().getSerializableExtra("list"));
    }
}
