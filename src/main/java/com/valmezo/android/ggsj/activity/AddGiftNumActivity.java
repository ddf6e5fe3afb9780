/*
 * Lets the user set a gift's quantity limit either as unlimited or as a typed number, entered on
 * an on-screen digit keypad in place of the system keyboard. initView preselects a mode from the
 * "limitNum" extra, sizes the keypad and keeps the soft keyboard from opening for the number
 * field. Digit and delete buttons become key events sent to the field, but digits only while
 * limited mode is on. Tapping the field, its layout or the limited icon turns limited mode on, and
 * the unlimited icon turns it off. Saving returns the typed text, or "0" for unlimited, as the
 * "limitNum" extra with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 添加礼品数量界面
 */

public class AddGiftNumActivity extends BaseActivity {

    @BindView(R.id.keyboard_view)
    LinearLayout keyboard_layout;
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
    ImageView txtBack;
    @BindView(R.id.txt_btn_send)
    TextView txtBtnSend;
    @BindView(R.id.limit_num_et)
    EditText limitNum_et;
    @BindView(R.id.limit_iv)
    ImageView limit_iv;
    @BindView(R.id.not_limit_iv)
    ImageView not_limit_iv;

    private String limitNum; // 限制数量
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5
            , txtBtn6, txtBtn7, txtBtn8, txtBtn9};

    /**
     * RtxtBtn and keyNum are parallel arrays: index i holds the button id and the key code for
     * digit i, and onClick relies on that order.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3
            , R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7
            , R.id.txt_btn8, R.id.txt_btn9};

    private int[] keyNum = {KeyEvent.KEYCODE_0,KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2,KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9};

    /**
     * True while limited mode is chosen. It gates digit input and decides whether saving reads the
     * field or returns "0".
     */
    private boolean isLimitNum; // 是否限量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gift_num);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        setTitle("礼品数量");
        // A missing extra becomes "", which falls into the limited branch with an empty field.
        String limitNum = getIntent().hasExtra("limitNum") ? getIntent().getStringExtra("limitNum") : "";
        if ("0".equals(limitNum)) {
            limit_iv.setImageResource(R.mipmap.is_not_choosed);
            not_limit_iv.setImageResource(R.mipmap.is_choosed);
            not_limit_iv.requestFocus();
            limitNum_et.clearFocus();
        } else {
            limit_iv.setImageResource(R.mipmap.is_choosed);
            not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
            isLimitNum = true;
            limitNum_et.setText(limitNum);
            limitNum_et.requestFocus();
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        //动态设置键盘的高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - ScreenUtils.dip2px(this, 48)) * 4 / 10);
        // The height set above is (screen height − status bar − 48dp) × 4 / 10 with integer
        // division. For example, if those terms come to 1920, 60 and 144 px, the keypad is 1716 ×
        // 4 / 10 = 686 px, pinned to the parent's bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        keyboard_layout.setLayoutParams(params);

        // On API 10 and below the field gets no input type, so no soft keyboard opens. Newer
        // versions hide the keyboard for the window and turn off showing it on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            limitNum_et.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Looked up by reflection. If the lookup or the call fails, the error is only
                // printed and the field keeps its default focus behaviour.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(limitNum_et, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Touching the field switches to limited mode. Returning false lets the field still handle
        // the touch itself, for example to place the cursor.
        limitNum_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                return false;
            }
        });
    }

    @OnClick({R.id.limit_num_et, R.id.limit_iv, R.id.not_limit_iv, R.id.tv_ensure, R.id.et_layout,
            R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5,
            R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9, R.id.txt_btn_back, R.id.txt_btn_send})
    public void onClick(View view) {
        // Digits are sent as KEYCODE_0 to KEYCODE_9 key-down events, so the field inserts them at
        // its cursor as for a hardware key. While unlimited is chosen, digit taps do nothing.
        for (int i = 0; i <= 9; i++) {
            if (view.getId() == RtxtBtn[i] && isLimitNum) {
                KeyEvent topKey = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                limitNum_et.onKeyDown(keyNum[i], topKey);
            }
        }

        switch (view.getId()) {
            case R.id.et_layout:
            case R.id.limit_num_et:
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                break;

            case R.id.limit_iv:
                limit_iv.setImageResource(R.mipmap.is_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_not_choosed);
                isLimitNum = true;
                limitNum_et.requestFocus();
                break;

            case R.id.not_limit_iv:
                limit_iv.setImageResource(R.mipmap.is_not_choosed);
                not_limit_iv.setImageResource(R.mipmap.is_choosed);
                // Text typed earlier stays in the field but is not read on save while unlimited is
                // selected.
                limitNum_et.clearFocus();
                isLimitNum = false;
                break;

            // Delete is not gated by isLimitNum, so it edits the field in either mode.
            case R.id.txt_btn_back:
                KeyEvent topKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                limitNum_et.onKeyDown(KeyEvent.KEYCODE_DEL, topKey);
                break;
            case R.id.tv_ensure:
            case R.id.txt_btn_send:
                // An empty field blocks saving. Any typed text, such as "007" or "0", is returned
                // exactly as typed, and AddGiftActivity shows "0" as unlimited.
                if (isLimitNum) {
                    limitNum = limitNum_et.getText().toString();
                    if (TextUtils.isEmpty(limitNum)) {
                        UITools.makeToast("请输入限制数量", this);
                        return;
                    }
                } else {
                    limitNum = "0";
                }
                // The intent names AddGiftActivity but only carries the result through setResult;
                // finish then returns control to the caller.
                Intent intent = new Intent(this, AddGiftActivity.class);
                intent.putExtra("limitNum", limitNum);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }
}
