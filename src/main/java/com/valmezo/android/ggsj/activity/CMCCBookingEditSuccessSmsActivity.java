/*
 * Drives a screen for editing the SMS text sent after a booking succeeds, then saving it to the
 * server. initData loads the stored message from a Parcelable intent extra and renders it with
 * styled spans. Button clicks splice placeholder tokens or shop details in at the cursor through
 * insertSmsContent. A text watcher recounts characters and SMS segments on every edit, and the
 * confirm button sends the text back through GGSJHttpRequest.modifySms. The watcher is attached in
 * initControls before initData fills the field, so the counter also covers the loaded content.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CareSMSInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.BookingUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 功能概述：预订成功短信编辑界面
 */

public class CMCCBookingEditSuccessSmsActivity extends BaseActivity {
    private Button add_customName_btn;
    private Button add_time_btn;
    private Button add_day_btn;
    private Button add_deskNumber_btn;
    /**
     * Hidden with a slide-down animation by the handler below.
     */
    private Button remindblackwords;
    private String content;
    private String srcContent;
    private Dialog submitDialog;
    /**
     * Cancelled by the handler when it hides remindblackwords; stays null unless assigned
     * elsewhere.
     */
    private Timer mmTimer = null;
    /**
     * Shared accumulator for the recursive getCount; it must be reset to 0 before each count.
     */
    private int counter = 0;

    private TextView sms_word_count_text;
    private EditText success_sms_edit;
    private CareSMSInfo careSMSInfo;
    private String shopName;
    private String shopAddress;
    private String shopTel;
    private LoginValueUtils loginValueUtils = new LoginValueUtils();
    private String id;
    private String oldContent;
    /** 当前最新使用的url */
    private String useUrl;

    /**
     * These three fields restore the cursor and text in initControls; that runs only when all are
     * set and index is nonzero.
     */
    private int index = 0;
    private View focusView = null;
    private String newContent;
    private String pendingText = null;

    /**
     * On message what == 1 it hides the blacklist-word hint and stops mmTimer. Other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    remindblackwords.setVisibility(View.GONE);
                    remindblackwords.startAnimation(AnimationUtils.loadAnimation(
                            getBaseContext(), R.anim.qn_slide_down_anim));
                    if (mmTimer != null) {
                        mmTimer.cancel();
                    }
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmccbooking_editsuccesssms);
        ButterKnife.bind(this);
        // Order matters: initControls attaches the watcher before initData sets the text, so the
        // first count covers the loaded message.
        initControls();
        initData();
        initView();
    }

    /**
     * 功能概述：初始化控件
     */
    private void initControls() {
        remindblackwords = (Button) findViewById(R.id.sms_blackWord_1);
        add_customName_btn = (Button) findViewById(R.id.add_customname_btn);
        add_time_btn = (Button) findViewById(R.id.add_time_btn);
        add_day_btn = (Button) findViewById(R.id.add_day_btn);
        add_deskNumber_btn = (Button) findViewById(R.id.add_deskNumber_btn);
        sms_word_count_text = (TextView) findViewById(R.id.sms_word_count_text);
        success_sms_edit = (EditText) findViewById(R.id.success_sms_edit);
        // Recomputes the "characters/segments" label after each edit.
        success_sms_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int smscount = 1;
                int len = s.length();
                /**
                 * 编辑文本框去除"\0"。
                 */
                for (int i = len - 1; i > -1; i--) {
                    if (s.charAt(i) == '\0') {
                        s.delete(i, i + 1);
                    }
                }
                int fontCount = s.toString().length();
                // Each occurrence of the fixed time placeholder is counted as one character less
                // than its written length.
                if (!TextUtils.isEmpty(s.toString())) {
                    counter = 0;
                    fontCount = fontCount - getCount(s.toString(),
                            "$\u5c31\u9910\u65f6\u95f4$") * 1;
                }
                // Adds 6 for the signature. Up to 70 characters fit in one SMS, and each further
                // 60 or part of 60 adds one. For example, fontCount 100 gives len2 106, 36 over,
                // so 2 segments. fontCount 124 gives 130, exactly 60 over, so 2. fontCount 125
                // gives 131, so 3.
                int len2 = fontCount + 6;// 内容加签名
                if (len2 > 70) {
                    int countUnm = (len2 - 70) % 60;
                    if (countUnm == 0) {
                        smscount += (len2 - 70) / 60;
                    } else {
                        smscount += (len2 - 70) / 60 + 1;
                    }
                }
                sms_word_count_text.setText(fontCount + "/" + smscount);
            }
        });
        // Captures the field's text before initData loads the stored message, and puts the cursor
        // at its end.
        oldContent = success_sms_edit.getText().toString();
        success_sms_edit.setSelection(oldContent.length());
        /**
         * 满足横竖屏切换。
         */
        if (focusView != null && pendingText != null && index != 0) {
            // Bail out when the saved cursor would fall past the end of the text, because
            // setSelection would be out of range.
            if (pendingText.toString().length() < index) {
                return;
            }
            ((EditText) focusView).requestFocus();
            SpannableStringBuilder builder = BookingUtils.replaceCompanyInfoForShow(this, pendingText);
            // The link image span is applied only when a link is known.
            if(!TextUtils.isEmpty(useUrl)){
                builder = BookingUtils.formatImageText(this, builder, pendingText,
                        " " +useUrl+ " ",getResources().getColor(R.color.bt_company_info), getResources()
                                .getColor(R.color.white), ScreenUtils.sp2px(this,
                                22.0F));
            }
            ((EditText) focusView).setText(builder);
            ((EditText) focusView).setSelection(index);
        }



    }

    /**
     * 功能概述：绑定button点击事件
     *
     * @param view
     */
    @OnClick({R.id.add_customname_btn, R.id.add_day_btn, R.id.add_time_btn,
            R.id.add_deskNumber_btn, R.id.add_shopName_btn,
            R.id.add_shopAddress_btn, R.id.add_shopTel_btn, R.id.add_address_link_btn,
            R.id.add_preferential_link_btn, R.id.sure_tv})
    public void onClick(View view) {
        // Placeholder buttons insert their own label between dollar signs. Shop buttons insert the
        // stored value and do nothing when it is empty.
        switch (view.getId()) {
            case R.id.add_customname_btn:
                insertSmsContent("$" + add_customName_btn.getText().toString() + "$");
                break;
            case R.id.add_time_btn:
                insertSmsContent("$" + add_time_btn.getText().toString() + "$");
                break;
            case R.id.add_day_btn:
                insertSmsContent("$" + add_day_btn.getText().toString() + "$");
                break;
            case R.id.add_deskNumber_btn:
                insertSmsContent("$" + add_deskNumber_btn.getText().toString() + "$");
                break;
            case R.id.add_shopName_btn:
                if(TextUtils.isEmpty(shopName)){
                    return;
                }
                insertSmsContent(shopName);
                break;
            case R.id.add_shopTel_btn:
                if(TextUtils.isEmpty(shopTel)){
                    return;
                }
                insertSmsContent(shopTel);
                break;
            case R.id.add_shopAddress_btn:
                if(TextUtils.isEmpty(shopAddress)){
                    return;
                }
                insertSmsContent(shopAddress);
                break;
            case R.id.sure_tv:
                if (submitDialog != null && !submitDialog.isShowing()) {
                    submitDialog.show();
                }
                // The slash-stripped content is not what gets sent. The request uses srcContent,
                // an unmodified copy of the text.
                content = success_sms_edit.getText().toString();
                srcContent = new String(content);
                content = content.replace("/", "");
                content = content.replace("\\", "");
                Gson gson = new Gson();
                Map<String, String> extInfo = new HashMap<>();
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                // Turns the displayed " link " back into its placeholder token and records the
                // link under that token in extInfo. With no link, extInfo serialises as an empty
                // JSON object.
                if(!TextUtils.isEmpty(useUrl)){
                    srcContent = srcContent.replace(" "+useUrl+" ","$最新优惠$");
                    extInfo.put("$最新优惠$",useUrl);
                }
                params.put("content", BookingUtils.reReplaceCompanyInfo(this, srcContent));
                params.put("extInfo", gson.toJson(extInfo));
                GGSJHttpRequest.modifySms(params,
                        new CommonListener<String>() {
                            @Override
                            public void response(String data) {
                                // The loading dialog is dismissed whatever the result. A "00"
                                // reply shows the success toast; any other reply is shown to the
                                // user as is.
                                if (submitDialog != null && submitDialog.isShowing()) {
                                    submitDialog.dismiss();
                                }
                                if ("00".equals(data)) {
                                    UITools.Toast("\u4fee\u6539\u6210\u529f");
                                } else {
                                    UITools.Toast(data);
                                }
                            }
                        });
                break;
        }
    }

    private void initData() {
        submitDialog = UITools.createLoadingDialog(this,
                "\u6b63\u5728\u4fdd\u5b58\u6570\u636e,\u8bf7\u7a0d\u5019...", false);
        // Precondition: the intent must carry extras with a "care_sms_info" Parcelable; otherwise
        // this line throws.
        careSMSInfo = (CareSMSInfo) getIntent().getExtras().getParcelable(
                "care_sms_info");
        // 审核状态为100时取最新内容，否则取原内容。
        if (careSMSInfo.getLatestAuditStatus() == 100) {
            content = careSMSInfo.getLastestContent();
        } else {
            content = careSMSInfo.getContent();
        }
        id = careSMSInfo.getId();
        useUrl = careSMSInfo.getUsingUrl();
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder builder = BookingUtils.replaceCompanyInfoForShow(this, content);
            builder = BookingUtils.formatImageText(this, builder, content,
                    " " +useUrl+ " ",getResources().getColor(R.color.bt_company_info), getResources()
                            .getColor(R.color.white), ScreenUtils.sp2px(this,
                            22.0F));
            // Fires the text watcher, so the counter reflects the loaded message.
            success_sms_edit.setText(builder);
        }
        shopName = loginValueUtils.getEntShortName();
        shopAddress = loginValueUtils.getMerchantAddress();
        shopTel = loginValueUtils.getTel();

    }

    /**
     * 功能概述：点击按钮 在光标处插入短信文本
     *
     * @param string
     */
    private void insertSmsContent(String string) {
        // 添加内容。
        int curr = success_sms_edit.getSelectionStart();// 当前光标位置
        // Rebuilds the whole string with the insertion and re-renders every span, rather than
        // inserting into the Editable. For example, text "ab" with the cursor at 1 and insert
        // "$X$" gives "a$X$b" with the cursor at 4.
        String edittext = success_sms_edit.getText().toString();
        int len = string.length();
        String content = edittext.substring(0, curr) + string + edittext.substring(curr);
        SpannableStringBuilder builder = BookingUtils.replaceCompanyInfoForShow(this, content);
        builder = BookingUtils.formatImageText(this, builder, content,
                " " +useUrl+ " ",getResources().getColor(R.color.bt_company_info), getResources()
                        .getColor(R.color.white), ScreenUtils.sp2px(this,
                        22.0F));
        success_sms_edit.setText(builder);
        int selection = curr + len;
        success_sms_edit.setSelection(selection);
    }

    /**
     * 功能：调用计算包含的时间标签个数
     *
     * @param str
     * @param c
     * @return int
     */
    private int getCount(String str, String c) {
        // Each match adds one to the field counter and recurses on the text 6 characters past the
        // match start. The return value is the total so far only if counter was zeroed first. With
        // no match it returns 0 without touching counter.
        if (str.indexOf(c) == -1) {
            return 0;
        }
        if (str.indexOf(c) != -1) {
            counter++;
            getCount(str.substring(str.indexOf(c) + 6), c);
        }
        return counter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化标题栏
     */
    private void initView() {
        // Sets the title, shows the back icon and hides the "more" icon inherited from
        // BaseActivity.
        setTitle("\u9884\u8ba2\u6210\u529f\u77ed\u4fe1");
        back_img.setVisibility(View.VISIBLE);
        more_img.setVisibility(View.GONE);
    }

}
