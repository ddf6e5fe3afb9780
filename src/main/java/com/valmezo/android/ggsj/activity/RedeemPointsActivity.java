/*
 * Shows the points-redemption screen. On each resume it asks the server for the configured gifts
 * and for the shop's member and point totals. The two callbacks built in initListener switch the
 * page between a gift-setup prompt and a phone-number entry area. Digits are typed on an on-screen
 * keypad that forwards key events to the input field, with the system keyboard suppressed. Sending
 * a non-empty number opens SureRedeemPointsActivity with it, and other buttons open the records
 * and gift-type screens. initListener must run before onResume, because the requests are handed
 * the listener fields.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.TotalMemberAndPoint;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * 积分兑换
 * 说明：
 * 页面上有一个键盘 软键盘现对应Android3.0 版本，对3.0以上版本进无用处理;
 * 此键盘主要是解决小于3.0版本点击输入框会调出系统键盘的问题；
 *
 */
public class RedeemPointsActivity extends BaseActivity {

    @BindView(R.id.redeem_point_ad_iv)
    ImageView redeem_point_ad_iv;//积分兑换启用页面
    @BindView(R.id.query_member_ad_iv)
    ImageView query_member_ad_iv;//查询会员启用页面
    @BindView(R.id.member_points_msg_tv)
    TextView member_points_msg_iv;//设置礼品启用提示
    @BindView(R.id.input_cost)
    EditText phone_num_et;//兑换输入电话
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;

    @BindView(R.id.txt_btn1)
    TextView txtBtn1;
    @BindView(R.id.txt_btn2)
    TextView txtBtn2;
    @BindView(R.id.txt_btn3)
    TextView txtBtn3;
    @BindView(R.id.txt_btn4)
    TextView txtBtn4;
    @BindView(R.id.txt_btn5)
    TextView txtBtn5;

    @BindView(R.id.txt_btn6)
    TextView txtBtn6;
    @BindView(R.id.txt_btn7)
    TextView txtBtn7;
    @BindView(R.id.txt_btn8)
    TextView txtBtn8;
    @BindView(R.id.txt_btn9)
    TextView txtBtn9;
    @BindView(R.id.txt_btn_back)
    ImageView txtBtnBack;

    @BindView(R.id.txt_btn_send)
    TextView txtBtnSend;
    @BindView(R.id.keyboard_view)
    LinearLayout keyboard_layout;//软键盘
    @BindView(R.id.down_view)
    LinearLayout input_layout;//底部输入框
    @BindView(R.id.setting_gifts_btn)
    Button setting_gifts_btn;//跳转到后台设置兑换礼品界面按钮

    /**
     * Set in initListener; its response decides which half of the layout is visible and closes the
     * loading dialog.
     */
    private CommonListener<IntegralPointGifts> getPointGiftsListener;
    /**
     * Set in initListener; it fills the totals message only when the server answers with code
     * "00".
     */
    private CommonListener<TotalMemberAndPoint> getTotalMemberCountListener;
    /**
     * Holds the last number read from the input when the send key was pressed; this is the value
     * put into the intent extra.
     */
    private String phoneNum;//兑换查询符合领取兑换条件的电话号码
    private TextView[] txtBtn = new TextView[]{txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5,
            txtBtn6, txtBtn7, txtBtn8, txtBtn9};
    /**
     * View ids of the ten digit keys, indexed by the digit each one types; onClick searches this
     * array to find which key was pressed.
     */
    private int[] RtxtBtn = new int[]{R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5,
            R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};

    /**
     * Android key codes KEYCODE_0 to KEYCODE_9, at the same index as RtxtBtn, so entry i types
     * digit i.
     */
    private int[] keyNum = new int[]{
            7, 8, 9, 10, 11, 12, 13, 14, 15, 16
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_points);
        // initView touches the bound views, so binding has to come first.
        ButterKnife.bind(this);
        initListener();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the gift-setup screen reloads the gift list
        // and can flip the layout.
        IntegralHttpRequest.getPointGifts(getPointGiftsListener);
        IntegralHttpRequest.getCountAndPoint(getTotalMemberCountListener);
    }


    public void initView() {
        setTitle("积分兑换");
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
        // The keypad takes four tenths of the height left after the status bar and a 48dp bar.
        // With helper results 1920, 72 and 144 that is (1920-72-144)*4/10 = 681 pixels, and the
        // integer division drops the fraction.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - ScreenUtils.dip2px(this, 48.0f)) * 4 / 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        keyboard_layout.setLayoutParams(params);
        // On API level 10 and below, TYPE_NULL keeps the system keyboard from opening for the
        // field. Higher levels keep the field editable and hide the soft input instead.
        if (Build.VERSION.SDK_INT <= 10) {
            phone_num_et.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method method;
                // setShowSoftInputOnFocus is looked up at run time. Where the platform lacks it,
                // getMethod throws, the trace is printed, and only the window soft-input mode
                // stays in effect.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(phone_num_et, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the gift-list callback closes this dialog, so it stays up until that request
        // answers.
        showBaseDialog("正在加载...");
    }

    public void initListener() {
        getPointGiftsListener = new CommonListener<IntegralPointGifts>() {

            @Override
            public void response(IntegralPointGifts response) {
                dismissBaseDialog();
                // A non-empty gift list shows the query image, keypad and input. A null response,
                // a missing list or zero gifts shows the setup prompt and button instead.
                if (response != null && response.getGifts() != null && response.getGifts().size() > 0) {
                    redeem_point_ad_iv.setVisibility(View.GONE);
                    query_member_ad_iv.setVisibility(View.VISIBLE);
                    keyboard_layout.setVisibility(View.VISIBLE);
                    member_points_msg_iv.setVisibility(View.GONE);
                    setting_gifts_btn.setVisibility(View.GONE);
                    input_layout.setVisibility(View.VISIBLE);

                } else {
                    redeem_point_ad_iv.setVisibility(View.VISIBLE);
                    query_member_ad_iv.setVisibility(View.GONE);
                    keyboard_layout.setVisibility(View.GONE);
                    member_points_msg_iv.setVisibility(View.VISIBLE);
                    setting_gifts_btn.setVisibility(View.VISIBLE);
                    input_layout.setVisibility(View.GONE);

                }
            }


        };
        getTotalMemberCountListener = new CommonListener<TotalMemberAndPoint>() {
            @Override
            public void response(TotalMemberAndPoint result) {
                // A null result is treated as a failed request and reported with a toast.
                if (result == null) {
                    UITools.makeToast("获取失败", RedeemPointsActivity.this);
                    return;
                }
                if ("00".equals(result.getReturnCode())) {
                    String totalText = new String();
                    int totalPoint = result.getTotalPoint();
                    // With zero points the message keeps whatever text it already had; for example
                    // 120 members and 3500 points give 您的店铺总共有120会员，累计积分3500.
                    if (totalPoint != 0) {
                        totalText = "您的店铺总共有" + result.getTotalMember() + "会员，累计积分" + totalPoint;
                        member_points_msg_iv.setText(totalText);
                    }
                }

            }
        };
    }

    @OnClick({R.id.redeem_point_ad_iv, R.id.member_points_msg_tv, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4,
            R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8,
            R.id.txt_btn9, R.id.txt_btn_back, R.id.txt_btn0, R.id.txt_btn_send, R.id.clear_button, R.id.more_img, R.id.setting_gifts_btn})
    public void onClick(View view) {
        // For a digit key the matching index gives the key code: txt_btn5 sends keyNum[5] = 12,
        // which is KEYCODE_5. The field then inserts the digit at its cursor as if it had been
        // typed.
        for (int i = 0; i <= 9; i++) {
            if (view.getId() == RtxtBtn[i]) {
                int keyCode = keyNum[i];
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                phone_num_et.onKeyDown(keyNum[i], keyEvent);
            }
        }

        // Digit ids match no case below and fall through unchanged.
        switch (view.getId()) {
            case R.id.txt_btn_back:
                // Delete is sent as KEYCODE_DEL, so the field removes the character before the
                // cursor, like a hardware backspace.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                phone_num_et.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                break;
            case R.id.txt_btn_send://查询
                phoneNum = phone_num_et.getText().toString();
                // An empty field gives a toast and stops; any other text is passed on as it is.
                if (TextUtils.isEmpty(phoneNum)) {
                    UITools.makeToast("请输入电话号码", this);
                    return;
                }
                Intent intent = new Intent(this, SureRedeemPointsActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                break;
            case R.id.clear_button://清空
                phone_num_et.setText("");
                break;
            case R.id.more_img:
                //兑换积分记录
                startActivity(new Intent(RedeemPointsActivity.this, PointsRecordActivity.class));
                break;
            case R.id.setting_gifts_btn:

                startActivity(new Intent(RedeemPointsActivity.this, ChooseGiftTypeActivity.class));
                break;
        }
    }

}
