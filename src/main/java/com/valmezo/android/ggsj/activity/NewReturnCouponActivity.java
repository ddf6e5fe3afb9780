/*
 * Lets staff send return coupons to a customer after a purchase. On creation it loads the coupon
 * rules, from local storage or by download. It then works out how many coupons of each face value
 * the purchase amount covers and lists them. A custom digit pad fills the phone field while the
 * system keyboard stays hidden. Sending posts the records. On success it starts a repeating paged
 * record sync and opens the success screen, and this screen closes when that screen returns.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AvailableCouponsAdapter;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for clicks on the digit pad, clear, backspace and send views. showAvailableRules fills
 * couponCounts and sendCouponRecordInfos, and onClick reads them when sending.
 */
public class NewReturnCouponActivity extends BaseActivity implements View.OnClickListener {
    private ImageView txtBack;
    private RelativeLayout parentView;
    private AvailableCouponsAdapter availableCouponsAdapter;
    private ListView couponsListView;
    private LinearLayout layout_keyboard;
    private EditText inputEditText;
    private LinearLayout inputLay;
    private TextView txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4,
            txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9, txtBtnSend;
    private ImageView clearButton;
    /**
     * Face values of the rules in the descending order that showAvailableRules sorts them into; it
     * is only appended to.
     */
    private ArrayList<Integer> amounts;
    /**
     * Null from the database triggers a download; the downloaded list keeps only rules whose
     * is_deleted is 0.
     */
    private List<CouponRulesInfo> couponRules;
    private LinearLayout noCouponTip;
    /**
     * One record per chosen face value, in the same order as couponCounts; it is the adapter's
     * data and the payload that is sent.
     */
    private ArrayList<SendCouponRecordInfo> sendCouponRecordInfos;
    private DBHelper helper;
    /**
     * Page of send records to sync next; timer callbacks advance it, so it persists across timer
     * runs.
     */
    int pageIndex = 0;
    private String customerPhone;
    private int customerCost = 0;
    /**
     * How many coupons of each chosen face value to send; empty means the purchase covers no
     * coupon, and send then shows a toast instead of posting.
     */
    private ArrayList<Integer> couponCounts = new ArrayList<Integer>();
    /**
     * Kept so onDestroy can cancel the sync timer started after a successful send.
     */
    private Timer syncTimer;
    /**
     * Holds nulls when the object is built because the fields are still unset; onCreate fills each
     * slot with findViewById.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4,
            txtBtn5, txtBtn6, txtBtn7, txtBtn8, txtBtn9};
    /**
     * Layout ids of the digit buttons, indexed by the digit each button enters.
     */
    private int RtxtBtn[] = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4,
            R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    /**
     * Android key codes for digits 0 to 9, in the same order as RtxtBtn, so button i injects digit
     * i.
     */
    private int keyNum[] = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_coupon_new);
        setTitle("返券");
        helper = new DBHelper();
        parentView = (RelativeLayout) findViewById(R.id.return_coupon_layout);
        couponsListView = (ListView) findViewById(R.id.available_return_coupons_listview);
        layout_keyboard = (LinearLayout) findViewById(R.id.keyboard_view);
        // Gives the keypad 40% of the height left after the status bar and a 48dp title bar, e.g.
        // (1920 - 72 - 144) * 4 / 10 = 681 px.
        RelativeLayout.LayoutParams scoreLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this)
                        - ScreenUtils.dip2px(this, 48)) * 4 / 10);
        scoreLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        sendCouponRecordInfos=new ArrayList<>();
        layout_keyboard.setLayoutParams(scoreLayoutParam);

        inputLay = (LinearLayout) findViewById(R.id.down_view);
        inputEditText = (EditText) findViewById(R.id.input_cost);
        // API 10 and below can only block the soft keyboard by making the field take no input
        // type; newer versions keep the field editable but hide the keyboard.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            inputEditText.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Calls setShowSoftInputOnFocus(false) by reflection; if the call fails, the stack
            // trace is printed and the keyboard can still appear on focus.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        clearButton = (ImageView) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        noCouponTip = (LinearLayout) findViewById(R.id.no_coupon_tip);
        noCouponTip.setVisibility(View.GONE);

        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        txtBtnSend = (TextView) findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView) findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);
        amounts = new ArrayList<>();
        couponRules = helper.getAllReturnRules();
        if (couponRules == null) {
            // The download runs asynchronously, so rules are only shown from this callback; on
            // failure nothing is listed and no tip is shown.
            GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
                @Override
                public void downloadReturnActivity(boolean isSuccess, List<ReturnCouponActivityBean> returnCouponActivityBeans,
                                                   List<CouponRulesInfo> returnCouponRules) {
                    if (isSuccess) {
                        List<CouponRulesInfo> rules = new ArrayList<CouponRulesInfo>();
                        for (CouponRulesInfo couponRule : returnCouponRules) {
                            if (couponRule.getIs_deleted() == 0) {
                                rules.add(couponRule);
                            }
                        }
                        couponRules = rules;
                        showAvailableRules();
                    }

                }
            });
        } else {
            showAvailableRules();
        }
    }
    /**
     * 选择出最佳方案
     */
    private void showAvailableRules() {
        // Sorting largest first makes the following loop greedy: it takes as many of the biggest
        // coupon as fit before moving to smaller ones.
        Collections.sort(couponRules, new Comparator<CouponRulesInfo>() {
            public int compare(CouponRulesInfo arg0, CouponRulesInfo arg1) {
                Integer hits0 = arg0.getAmount();
                Integer hits1 = arg1.getAmount();
                // 降序排序
                return hits1.compareTo(hits0);
            }
        });
        for (int i = 0; i < couponRules.size(); i++) {
            int mClass = couponRules.get(i).getAmount();
            amounts.add(mClass);
        }
        // The purchase amount arrives as a string extra "cost"; a value that is not an integer
        // throws NumberFormatException here.
        customerCost = Integer.parseInt(getIntent().getExtras().getString("cost"));
        ArrayList<Integer> select = new ArrayList<>();
        int index = -1;
        int remainder = customerCost;
        // Greedy split, e.g. cost 250 with amounts [100, 50, 30]: 100 gives count 2 with remainder
        // 50, 50 gives count 1 with remainder 0, and 30 no longer fits, so the counts are [2, 1].
        for (int j = 0; j < amounts.size(); j++) {
            // Zero amounts are skipped so the division and modulo below never divide by zero.
            if (remainder - amounts.get(j) >= 0 && amounts.get(j) != 0) {
                couponCounts.add(remainder / amounts.get(j));
                select.add(amounts.get(j));
                remainder = remainder % amounts.get(j);
                if (index == -1) {
                    index = j;
                }
            }
        }
        sendCouponRecordInfos.clear();
        List<CouponRulesInfo> bestRules = new ArrayList<>();
        // Matches each chosen amount back to a rule. A matched amount is removed from select, so
        // with two rules of equal value only as many are taken as were chosen.
        if (couponCounts.size() > 0) {
            for (int k = 0; k < couponRules.size(); k++) {
                for (int f = 0; f < select.size(); f++) {
                    if (couponRules.get(k).getAmount() == select.get(f)) {
                        bestRules.add(couponRules.get(k));
                        select.remove(f);
                        break;
                    }
                }
            }

            // Every record of this send shares one UUID, so the server can group them as a single
            // return.
            String id = CommonUtils.getUUIDString();//生成UUID

            // Index h pairs bestRules with couponCounts; both follow the descending amount order.
            for (int h = 0; h < bestRules.size(); h++) {
                SendCouponRecordInfo sendInfo = new SendCouponRecordInfo();
                sendInfo.setId(id);
                sendInfo.setCount(String.valueOf(couponCounts.get(h)));
                sendInfo.setAmount(String.valueOf(bestRules.get(h).getAmount()));
                sendInfo.setCoupon_content(bestRules.get(h).getCoupon_content());
                sendInfo.setCoupon_item_id(bestRules.get(h).getId());
                sendInfo.setLinkman_name("");
                sendCouponRecordInfos.add(sendInfo);
            }
        } else {
            // With no coupon to give, the phone input and keypad are hidden and the empty tip is
            // shown instead.
            inputLay.setVisibility(View.GONE);
            layout_keyboard.setVisibility(View.GONE);
            noCouponTip.setVisibility(View.VISIBLE);
        }
        availableCouponsAdapter = new AvailableCouponsAdapter(this, sendCouponRecordInfos);
        couponsListView.setAdapter(availableCouponsAdapter);
    }

    @Override
    public void onClick(View v) {
            // Digit taps are fed through onKeyDown as real key events, so the EditText inserts at
            // its cursor as a hardware key would.
            for (int i = 0; i <= 9; i++) {
                if (v.getId() == RtxtBtn[i]) {
                    int keyCode = keyNum[i];
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                    inputEditText.onKeyDown(keyNum[i], event);
                }
            }
            switch (v.getId()) {
                case R.id.clear_btn:
                    inputEditText.setText("");
                    break;
                case R.id.txt_btn_back:
                    // Backspace sends KEYCODE_DEL, removing the character before the cursor
                    // instead of clearing the field.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    break;
                case R.id.txt_btn_send:
                    final String customerPhone = inputEditText.getText().toString();
                    // The phone number is checked before anything is built or sent.
                    if (!CommonUtils.phonenumberCheck(customerPhone)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (couponCounts.size() == 0) {
                            Toast.makeText(this, "没有可返的券", Toast.LENGTH_SHORT).show();
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = simpleDateFormat.format(new Date());
                            // Each record gets the phone and one shared timestamp at send time,
                            // because the number is only known now.
                            for (int h = 0; h < sendCouponRecordInfos.size(); h++) {
                                sendCouponRecordInfos.get(h).setLinkman_Tel(customerPhone);
                                sendCouponRecordInfos.get(h).setCreate_time(date);
                            }
                            Map<String, String> params = new HashMap<>();
                            // The records are wrapped as {"data":[...]} and posted with the
                            // purchase amount and a flag marking this as a return coupon activity.
                            String sendCoupons="{\"data\":" + new Gson().toJson(sendCouponRecordInfos) + "}";
                            LogUtils.e("发送返券上传的json",sendCoupons);
                            params.put("params", sendCoupons);
                            params.put("consumeAmount", customerCost + "");
                            params.put("isReturnCouponActivity", "1");
                            GGSJHttpRequest.sendCoupon(this, params, new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Syncs send records every 5 s, starting at once. A page
                                        // under 20 items cancels the timer, a full page moves to
                                        // the next page, and a failed sync retries the same page.
                                        // The timer is also cancelled when this screen is
                                        // destroyed.
                                        final Timer timer = new Timer();
                                        // The local final copy is what the task cancels; the field
                                        // only lets onDestroy stop it.
                                        syncTimer = timer;
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                GGSJHttpRequest.syncSendCouponRecordsInfo(NewReturnCouponActivity.this, pageIndex, new DownloadReturnRecordListener() {
                                                    @Override
                                                    public void downloadResult(boolean isSuccess, int size) {
                                                        if (isSuccess) {
                                                            if (size < 20) {
                                                                timer.cancel();
                                                            } else {
                                                                pageIndex++;
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        timer.schedule(timerTask, 0, 5000);
                                        UITools.Toast(getString(R.string.send_coupon_sucess));
                                        // Passes the phone, cost, records and the summed coupon
                                        // count to the success screen, e.g. counts [2, 1] give
                                        // totalCount 3.
                                        Intent intent = new Intent(NewReturnCouponActivity.this, ReturnCouponsSuccessActivity.class);
                                        intent.putExtra("phone", customerPhone);
                                        intent.putExtra("cost", customerCost);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("coupons", sendCouponRecordInfos);
                                        intent.putExtras(bundle);
                                        int couponCount = 0;
                                        for (Integer i : couponCounts) {
                                            couponCount += i;
                                        }
                                        intent.putExtra("totalCount", couponCount);
                                        // Request code 2 lets onActivityResult close this screen
                                        // whenever the success screen returns.
                                        startActivityForResult(intent, 2);
                                    } else {
                                        UITools.Toast(getString(R.string.send_coupon_failure));
                                    }
                                }
                            });
                        }
                        break;
                    }
                    break;
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2 finishes this screen, whatever the result code, so the user
        // goes back past the coupon form.
        if (requestCode == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further sync runs once the screen is gone; the timer is null if nothing was sent.
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        super.onDestroy();
    }
}
