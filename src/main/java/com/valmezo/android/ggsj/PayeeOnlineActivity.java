/*
 * Takes a payment amount on an on-screen keypad and requests a payee QR link for it. The system
 * keyboard is suppressed, and each keypad tap becomes a synthetic key press sent to edAmount, so
 * the amount field edits itself as if typed. The pay button checks the text, shows a loading
 * dialog and calls HttpRequest.getWXPayeeUrl with the order id taken from the intent. The listener
 * built in initListener then either opens PayeeOnlineQRcodeActivity with the link and amount or
 * shows a failure toast. initListener runs in onCreate before any tap, so the request always gets
 * a non-null listener.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.OnGetQrUrlListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;

import java.lang.reflect.Method;

public class PayeeOnlineActivity extends BaseActivity {

    @BindView(R.id.ed_amount)
    MoneyEditText edAmount;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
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
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;
    @BindView(R.id.txt_btn_send)
    TextView txtBtnPoint;
    @BindView(R.id.keyboard_view)
    LinearLayout keyboardView;
    private Dialog dialog;
    private OnGetQrUrlListener onGetQrUrlListener;
    private String amount;
    private String orderId;
    private String mostPayAmount;
    /**
     * Index n for n from 0 to 9 holds the keycode of digit n, index 10 holds delete and index 11
     * holds the decimal point. onClick picks entries by these positions.
     */
    private int[] keyNum ={KeyEvent.KEYCODE_0,KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2,KeyEvent.KEYCODE_3
            ,KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7
            ,KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_DEL,KeyEvent.KEYCODE_PERIOD};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online);
        ButterKnife.bind(this);
        // Keep the system keyboard hidden; input comes from the on-screen keypad
        if (Build.VERSION.SDK_INT<=10) {
            // On these old versions a null input type keeps the soft keyboard from opening for the
            // field.
            edAmount.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method  setShowSoftInputOnFocus;
                // setShowSoftInputOnFocus is looked up by reflection so the focused field keeps
                // its cursor without raising the keyboard. If the lookup or the call fails, the
                // stack trace is printed and setup continues.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edAmount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        title_txt.setText("在线收款");
        // Created once and reused for each request. The listener dismisses it whichever way the
        // request ends.
        dialog = UITools.createLoadingDialog(this, "正在请求，请稍候...", true);
        initListener();
        initData();
    }

    private void initListener() {
        onGetQrUrlListener = new OnGetQrUrlListener() {
            @Override
            public void OnRequest(boolean success, String url) {
                if (success){
                    Intent intent = new Intent(PayeeOnlineActivity.this, PayeeOnlineQRcodeActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("amount",amount);
                    startActivity(intent);
                    // Finishing here means that going back from the QR screen skips this entry
                    // screen.
                    finish();
                }else{
                    UITools.makeToast("获取失败",PayeeOnlineActivity.this);
                }
                // Runs on both branches, including after finish, so the dialog is closed before
                // the activity goes away.
                dialog.dismiss();
            }
        };
    }

    private void initData() {
        Intent intent =getIntent();
        if (intent.hasExtra("mostPayAmount")){
            mostPayAmount = intent.getStringExtra("mostPayAmount");
            // Putting the cursor at the end of a prefilled amount makes keypad digits append and
            // delete remove the last character.
            edAmount.setText(mostPayAmount);
            edAmount.setSelection(edAmount.length());
        }else{
            edAmount.setText("");
        }
        if (intent.hasExtra("orderId")){
            // Without this extra, orderId stays null and is passed to the request as null.
            orderId = intent.getStringExtra("orderId");
        }
    }

    @OnClick({R.id.ed_amount, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_send, R.id.txt_btn0, R.id.txt_btn_back,R.id.txt_payee_btn})
    public void onClick(View view) {
        // ed_amount is among the bound ids but has no case, so tapping the field itself does
        // nothing here.
        switch (view.getId()) {
            case R.id.txt_btn1:
                // A synthetic ACTION_DOWN goes straight to the field's onKeyDown, so the field
                // handles it like a real key press at its cursor.
                KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[1]);
                edAmount.onKeyDown(keyNum[1], keyEvent1);
                break;
            case R.id.txt_btn2:
                KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[2]);
                edAmount.onKeyDown(keyNum[2], keyEvent2);
                break;
            case R.id.txt_btn3:
                KeyEvent keyEvent3 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[3]);
                edAmount.onKeyDown(keyNum[3], keyEvent3);
                break;
            case R.id.txt_btn4:
                KeyEvent keyEvent4 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[4]);
                edAmount.onKeyDown(keyNum[4], keyEvent4);
                break;
            case R.id.txt_btn5:
                KeyEvent keyEvent5 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[5]);
                edAmount.onKeyDown(keyNum[5], keyEvent5);
                break;

            case R.id.txt_btn6:
                KeyEvent keyEvent6 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[6]);
                edAmount.onKeyDown(keyNum[6], keyEvent6);
                break;
            case R.id.txt_btn7:
                KeyEvent keyEvent7 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[7]);
                edAmount.onKeyDown(keyNum[7], keyEvent7);
                break;
            case R.id.txt_btn8:
                KeyEvent keyEvent8 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[8]);
                edAmount.onKeyDown(keyNum[8], keyEvent8);
                break;
            case R.id.txt_btn9:
                KeyEvent keyEvent9 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[9]);
                edAmount.onKeyDown(keyNum[9], keyEvent9);
                break;
            case R.id.txt_btn0:
                KeyEvent keyEvent0 = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[0]);
                edAmount.onKeyDown(keyNum[0], keyEvent0);
                break;
            case R.id.txt_btn_back:
                // The back image acts as a delete key.
                KeyEvent keyEventDel = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[10]);
                edAmount.onKeyDown(keyNum[10], keyEventDel);
                break;
            case R.id.txt_btn_send:
                // The txt_btn_send button types the decimal point.
                KeyEvent keyEventPoint = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[11]);
                edAmount.onKeyDown(keyNum[11], keyEventPoint);
                break;
            case R.id.txt_payee_btn:
                amount = edAmount.getText().toString();
                if (amount.equals("")){
                    UITools.Toast("请输入金额");
                }
                else if(amount.equals("0.") || amount.equals("0.0") ||amount.equals("0.00") || amount.equals("0")){
                    UITools.Toast("请输入正确的金额格式");
                }else{
                    // A trailing point is removed before sending, so "12." is sent as "12".
                    if (amount.endsWith(".")){
                        amount = amount.replace(".","");
                    }
                    // The dialog is shown only when it is not already visible, so a repeated tap
                    // does not show it twice.
                    if(dialog != null && !dialog.isShowing())
                        dialog.show();

                    HttpRequest.getWXPayeeUrl(this,orderId,amount,onGetQrUrlListener);
                }
                break;
        }

    }

}
