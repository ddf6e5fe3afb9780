/*
 * Collects a name, an edit_card value and a bank card number, and keeps the card number grouped in
 * blocks of four digits while the user types. onCreate finds the views first, then sets the
 * starting state (unchecked, button disabled), then builds the bind-result callback. Toggling the
 * agreement image in onClick flips isAgree and enables or disables the next button to match.
 * Pressing next trims the three inputs into fields and shows a toast if any of them is empty. A
 * success callback clears the inputs and fields and opens WithdrawCashActivity, while a failure
 * only shows a toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.BindBankCardListener;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_check_agreement;
    private EditText edit_name;
    private EditText edit_card;
    private EditText edit_bank_num;
    private TextView txt_btn_next;
    private TextView user_agreement;
    private RelativeLayout rl_bank_name;
    /**
     * Mirrors the agreement image. It starts false to match the unchecked image and disabled
     * button set in initData, and only the img_check_agreement branch of onClick flips it.
     */
    private boolean isAgree = false;
    private String bankName;
    private String name;
    private String bodyCard;
    /**
     * trim removes only leading and trailing blanks, so this keeps the grouping spaces the watcher
     * inserts, e.g. "1234 5678".
     */
    private String bankNum;
    private ThirdAccountInfo thirdAccountInfo;
    private BindBankCardListener bindBankCardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        setTitle("绑定银行卡");
        // The back arrow closes the screen and keeps none of the typed input.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView has to run before initData, because initData uses img_check_agreement,
        // txt_btn_next and user_agreement, which stay null until findViewById assigns them.
        initView();

        initData();

        initListener();

    }

    private void initData() {
        img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
        txt_btn_next.setEnabled(false);
        // Html.fromHtml reads the font tag, so only the agreement title is coloured. Tapping this
        // text opens UserAgreementActivity.
        user_agreement.setText(Html.fromHtml("同意《<font color='#155EB5'>用户协议</font>》"));
        txt_btn_next.setBackgroundResource(R.color.deep_divide_color);

    }

    private void initView() {
        findViewById(R.id.ll_root).setOnClickListener(this);
        rl_bank_name = (RelativeLayout) findViewById(R.id.rl_bank_name);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_card = (EditText) findViewById(R.id.edit_card);
        edit_bank_num = (EditText) findViewById(R.id.edit_bank_num);
        // The watcher is attached as soon as the field is found, so every edit, including the
        // first keystroke, passes through the grouping logic.
        bankCardNumAddSpace(edit_bank_num);
        user_agreement = (TextView) findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        txt_btn_next = (TextView) findViewById(R.id.txt_btn_next);
        txt_btn_next.setOnClickListener(this);
        img_check_agreement = (ImageView) findViewById(R.id.img_check_agreement);
        img_check_agreement.setOnClickListener(this);
    }

    private void initListener(){
        bindBankCardListener = new BindBankCardListener(){
            @Override
            public void onBindBankCardListener(boolean success){
                if (success) {
                    // Clearing edit_bank_num also fires its watcher. The new length is 0, which is
                    // no more than 3, so no reformatting runs.
                    edit_card.setText("");
                    edit_name.setText("");
                    edit_bank_num.setText("");
                    name= "";
                    bodyCard= "";
                    bankName = "";
                    bankNum = "";
                    UITools.Toast("添加银行卡成功");
                    Intent intent = new Intent(BindBankCardActivity.this, WithdrawCashActivity.class);
                    startActivity(intent);
                } else{
                    UITools.Toast("添加银行卡失败");
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_btn_next:
                // This case can only fire while the button is enabled, that is, after the
                // agreement has been checked.
                name = edit_name.getText().toString().trim();
                bodyCard = edit_card.getText().toString().trim();
                bankNum = edit_bank_num.getText().toString().trim();
                if(name.equals("") || bodyCard.equals("") || bankNum.equals("")) {
                    UITools.Toast("请输入完整信息");
                }
                break;
            case R.id.ll_root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.user_agreement:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.img_check_agreement:
                // The branch reads the old value and flips it afterwards, so the image, the
                // enabled flag and the colour all match isAgree after every tap.
                if (!isAgree) {
                    img_check_agreement.setImageResource(R.mipmap.use_limit_checked);
                    txt_btn_next.setEnabled(true);
                    txt_btn_next.setBackgroundResource(R.color.common_green);
                } else {
                    img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
                    txt_btn_next.setEnabled(false);
                    txt_btn_next.setBackgroundResource(R.color.deep_divide_color);
                }
                isAgree = !isAgree;
                break;
            default:
                break;
        }
    }

    /**
     * Reformats the field whenever its length changes and it holds more than 3 characters.
     * beforeTextChanged records the old length and space count, onTextChanged copies the new text
     * and decides whether to act, and afterTextChanged rewrites the text and moves the cursor.
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check below skips changes that keep the length the same, text of 3
                // characters or fewer, and the nested call caused by setText in afterTextChanged,
                // where isChanged is already true.
                onTextLength = s.length();
                buffer.append(s.toString());
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The old space count is what later decides how far the cursor moves.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips every existing space so the groups are rebuilt from the digits alone.
                    // index only advances when no character was removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Each inserted space shifts the later characters, so the gaps fall at 4, 9,
                    // 14 and 19. For example, "12345" becomes "1234 5" and "123456789" becomes
                    // "1234 5678 9".
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9
                                || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor only moves forward for newly added spaces. Typing "5" after
                    // "1234" puts the cursor at 5, adds one space, and moves it to 6, just after
                    // the "5".
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor position is clamped to the new text so setSelection cannot go out
                    // of range.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText runs this watcher again. The length stays the same, so that nested
                    // pass returns without formatting.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }

            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Spaces counted in the text before the current edit.
            int konggeNumberB = 0;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
        });
    }
}
