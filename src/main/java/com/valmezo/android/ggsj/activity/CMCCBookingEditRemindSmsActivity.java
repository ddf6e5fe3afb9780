/*
 * Lets the user edit an arrival-reminder SMS template and submit it to the server. onCreate runs
 * initControls, initData and initView in that order, so the text watcher is attached before
 * initData fills the editor and the loaded text is counted at once. Placeholder and shop-info
 * buttons go through insertSmsContent, which splices text in at the caret and rebuilds the styled
 * display; each change then runs the watcher, which recounts the characters and message segments.
 * On submit, the displayed link is turned back into a placeholder, and the content, id and extInfo
 * JSON go to GGSJHttpRequest.modifySms while submitDialog stays up until the response arrives.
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
import android.view.animation.Animation;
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
 * 到店提醒短信编辑
 */
public class CMCCBookingEditRemindSmsActivity extends BaseActivity {
    private EditText success_sms_edit;      //编辑短信

    private TextView sms_word_count_text;   //短信字数文本
    /**
     * Cancelled by mHandler when it receives message 1.
     */
    private Timer mmTimer = null;
    /**
     * Running total that getCount adds to; the watcher resets it to 0 before each count because
     * getCount never clears it.
     */
    private int counter = 0;
    private String oldContent;
    private String newContent;
    private Button add_time_btn;
    private Button add_day_btn;
    private Button add_deskNumber_btn;
    private Button remindblackwords;

    private Button add_customName_btn;


    private int index=0;
    private View focusView = null;
    private String focusText = null;

    private Dialog submitDialog;
    private String content;
    private CareSMSInfo careSMSInfo;
    /**
     * Server id of this template, sent with every modify request.
     */
    private String id;
    private LoginValueUtils loginValueUtils=new LoginValueUtils();
    private String shopName;
    private String shopTel;
    private String shopAddress;
    private String srcContent;
    /**
     * Link taken from careSMSInfo. In the editor it appears with one space on each side, and on
     * submit that padded form is swapped back to "$最新优惠$".
     */
    private String useUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmccbooking_editsuccesssms);
        // Binds the @OnClick handler below; the views used by the other init steps are found by
        // hand in initControls.
        ButterKnife.bind(this);
        // Must run before initData, which writes into success_sms_edit and relies on the watcher
        // added here.
        initControls();
        initData();
        initView();
    }

    private void initControls() {
        remindblackwords= (Button) findViewById(R.id.sms_blackWord_1);
        add_customName_btn = (Button)findViewById(R.id.add_customname_btn);
        add_time_btn = (Button)findViewById(R.id.add_time_btn);
        add_day_btn = (Button)findViewById(R.id.add_day_btn);
        add_deskNumber_btn = (Button)findViewById(R.id.add_deskNumber_btn);
        sms_word_count_text = (TextView)findViewById(R.id.sms_word_count_text);

        success_sms_edit = (EditText)findViewById(R.id.success_sms_edit);
        success_sms_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Walks from the end so that deleting a NUL char does not shift indexes not yet
                // visited.
                int length = editable.length();
                for (int index = length - 1; index > -1; index--) {
                    char item = editable.charAt(index);
                    if (item == 0) {
                        editable.delete(index, index + 1);
                    }
                }
                newContent = editable.toString();
                int editLength = newContent.length();
                int motherLength = 0;
                if(!TextUtils.isEmpty(newContent)){
                    //统计"$就餐时间$"占位符出现的次数
                    counter = 0;
                    motherLength = getCount(newContent, "$就餐时间$");
                }

                // Each "$就餐时间$" is 6 chars but counts as 5, so 20 chars holding 2 placeholders
                // count as 18.
                int tmp = editLength - motherLength * 1;

                int words = 0;


                // The first segment covers up to 70 of tmp+6 and each further one covers 60. For
                // tmp=100, 36 chars are over, 36/60=0 plus the remainder gives words=2. For
                // tmp=125, 61 are over, 1 plus the remainder gives 3.
                if ((tmp+6) <= 70) {
                    words = 1;
                } else {
                    words = 1 + ((tmp+6)-70) / 60;
                    if (((tmp+6)-70) % 60 > 0) {
                        words++;
                    }
                }


                // Shown as "count/segments", for example "100/2".
                sms_word_count_text.setText(tmp + "/" + words);

            }
        });
        // Reads the text before initData has filled the editor, then puts the caret at its end.
        oldContent = success_sms_edit.getText().toString();
        success_sms_edit.setSelection(oldContent.length());

        // Re-styles the remembered field's text and restores its caret at index. It does so only
        // when focusText is at least index chars long, so setSelection stays in range.
        if(focusView != null && focusText != null && index != 0){

            if(focusText.toString().length() >= index){
                ((EditText)focusView).requestFocus();
                SpannableStringBuilder ssb = BookingUtils.replaceCompanyInfoForShow(this,focusText);
                if(!TextUtils.isEmpty(useUrl)) {
                    ssb = BookingUtils.formatImageText(this, ssb, focusText, " " + useUrl + " ", getResources().getColor(R.color.bt_company_info), getResources().getColor(R.color.white), ScreenUtils.sp2px(this, 22));
                }
                ((EditText)focusView).setText(ssb);

                ((EditText)focusView).setSelection(index);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        setTitle("到店提醒短信");
        //更多按钮不显示
        back_img.setVisibility(View.VISIBLE);
        more_img.setVisibility(View.GONE);
    }
    /**
     * Placeholder buttons insert their own label wrapped in $, so the label text becomes the
     * placeholder. Shop buttons insert the stored value and do nothing when it is empty.
     */
    @OnClick({R.id.add_customname_btn, R.id.add_day_btn, R.id.add_time_btn, R.id.add_deskNumber_btn,R.id.add_shopName_btn,R.id.add_shopAddress_btn,R.id.add_shopTel_btn, R.id.add_address_link_btn,R.id.add_preferential_link_btn,R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_customname_btn:
                //在内容编辑中插入顾客称谓
                insertSmsContent("$"+add_customName_btn.getText().toString()+"$");
                break;
            case R.id.add_time_btn:
                //在内容编辑中插入就餐时间
                insertSmsContent("$"+add_time_btn.getText().toString()+"$");
                break;
            case R.id.add_day_btn:
                //在内容编辑中插入就餐日期
                insertSmsContent("$"+add_day_btn.getText().toString()+"$");
                break;
            case R.id.add_deskNumber_btn:
                //在内容编辑中插入桌位号
                insertSmsContent("$"+add_deskNumber_btn.getText().toString()+"$");
                break;
            case R.id.add_shopName_btn:
                if(TextUtils.isEmpty(shopName)){
                    return ;
                }
                insertSmsContent(shopName);
                break;
            case R.id.add_shopAddress_btn:
                if(TextUtils.isEmpty(shopAddress)){
                    return ;
                }
                insertSmsContent(shopAddress);
                break;
            case R.id.add_shopTel_btn:
                if(TextUtils.isEmpty(shopTel)){
                    return;
                }
                insertSmsContent(shopTel);
                break;
            case R.id.sure_tv:
                //弹出提示框显示正在保存数据
                if (submitDialog!=null&&!submitDialog.isShowing()) {
                    submitDialog.show();
                }
                //提交修改后的短信内容
                content = success_sms_edit.getText().toString();
                // The unmodified copy, srcContent, is what gets sent; the slash-stripped content
                // is not put into params.
                srcContent = new String(content);
                content = content.replace("/","");
                content = content.replace("\\","");
                Gson gson = new Gson();
                Map<String,String>  extInfo = new HashMap<>();
                Map<String,String> params = new HashMap<>();
                params.put("id",id);
                // The padded link becomes the placeholder, and extInfo maps the placeholder to the
                // link. With no link, Gson serialises the empty map as "{}".
                if(!TextUtils.isEmpty(useUrl)){
                    srcContent = srcContent.replace(" "+useUrl+" ","$最新优惠$");
                    extInfo.put("$最新优惠$",useUrl);
                }
                params.put("content", BookingUtils.reReplaceCompanyInfo(this,srcContent));
                params.put("extInfo",gson.toJson(extInfo));
                GGSJHttpRequest.modifySms(params,new CommonListener<String>() {
                    @Override
                    public void response(String response) {
                        //取消对应的dialog框
                        if(submitDialog != null && submitDialog.isShowing()){
                            submitDialog.dismiss();
                        }

                        // "00" means success; any other response is itself shown as the toast
                        // message.
                        if("00".equals(response)){
                            UITools.Toast("修改成功");
                        }else{
                            UITools.Toast(response);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 初始化短信内容数据
     */
    private void initData() {

        //创建保存时显示的加载框
        submitDialog = UITools.createLoadingDialog(this,"正在保存数据,请稍候...",false);
        // The starting Intent must carry a Parcelable extra under "care_sms_info".
        careSMSInfo = getIntent().getExtras().getParcelable("care_sms_info");
        //审核状态为100时显示最近的短信内容,否则显示当前短信内容
        if(careSMSInfo.getLatestAuditStatus() == 100){
            content = careSMSInfo.getLastestContent();
        }else{
            content = careSMSInfo.getContent();
        }
        id = careSMSInfo.getId();
        useUrl = careSMSInfo.getUsingUrl();

        // Company info is rendered for display, and the space-padded link is drawn in
        // bt_company_info and white at 22sp.
        if(!TextUtils.isEmpty(content)){
            SpannableStringBuilder ssb = BookingUtils.replaceCompanyInfoForShow(this,content);
            ssb = BookingUtils.formatImageText(this,ssb,content," "+useUrl+" ",getResources().getColor(R.color.bt_company_info),getResources().getColor(R.color.white),ScreenUtils.sp2px(this,22));
            success_sms_edit.setText(ssb);
        }
        // Kept for the shop-info buttons in onClick.
        shopName=loginValueUtils.getEntShortName();
        shopAddress=loginValueUtils.getMerchantAddress();
        shopTel=loginValueUtils.getTel();



    }

    /**
     * 插入短信内容
     */
    private void insertSmsContent(String smsContent) {
        // The inserted text lands at the start of the selection, so a selected range is kept, not
        // replaced.
        int startIndex = success_sms_edit.getSelectionStart();

        String oldContent = success_sms_edit.getText().toString();
        int currentIndex=smsContent.length();
        // Example: "ab" with the caret at 1 and "$X$" inserted gives "a$X$b", and the caret ends
        // at 1+3=4.
        String newContent = oldContent.substring(0,startIndex)+smsContent+oldContent.substring(startIndex);
        // The whole text is styled again because setText replaces all existing spans; setText also
        // runs the watcher.
        SpannableStringBuilder ssb = BookingUtils.replaceCompanyInfoForShow(this,newContent);
        ssb = BookingUtils.formatImageText(this,ssb,newContent," "+useUrl+" ",getResources().getColor(R.color.bt_company_info),getResources().getColor(R.color.white),ScreenUtils.sp2px(this,22));
        success_sms_edit.setText(ssb);
        success_sms_edit.setSelection(startIndex+currentIndex);
    }
    //    递归统计子串出现的次数
    private int getCount(String from, String sub) {
        int sIndex = from.indexOf(sub);
        if (sIndex == -1) {
            return 0;
        } else {
            if(from.indexOf(sub) != -1){
                counter += 1;
                // Skipping 6 chars matches the length of "$就餐时间$". The recursive return value is
                // ignored because the total is held in counter.
                getCount(from.substring(from.indexOf(sub) + 6), sub);
            }

            return counter;
        }
    }



    /**
     * On message 1, hides the black-word reminder with a slide-down animation and stops mmTimer.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                remindblackwords.setVisibility(View.GONE);
                Animation dismissAnimation = AnimationUtils.loadAnimation(getBaseContext(),R.anim.qn_slide_down_anim);
                remindblackwords.startAnimation(dismissAnimation);

                if(mmTimer != null){
                    mmTimer.cancel();
                }
            }
        }
    };
}
