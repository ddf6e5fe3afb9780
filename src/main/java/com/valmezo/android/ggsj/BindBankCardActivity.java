/*
 * Form for binding a bank card, with name, ID card and card number fields and an agreement
 * checkbox that gates the next button. initView looks up the views and attaches the card number
 * spacing watcher. initData must run after it, because it starts the form unchecked with next
 * disabled. initListener builds bindBankCardListener, which on success clears the form and opens
 * WithdrawCashActivity, and on failure shows a toast. The next button trims the three fields and
 * shows a toast when any of them is empty.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.BindBankCardListener;

/**
 * 绑定银行卡界面
 * */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_name;
    private EditText edit_card;
    private EditText edit_bank_num;
    private RelativeLayout rl_bank_name;
    private ImageView img_check_agreement;
    private TextView txt_btn_next;
    private TextView user_agreement;///<用户协议
    /**
     * Tracks the checkbox; the next button is enabled exactly when this is true.
     */
    private boolean isAgree=false;///<是否同意


    private String name;
    private String bodyCard;
    private ThirdAccountInfo thirdAccountInfo;
    private String bankName;
    private String bankNum;
    private BindBankCardListener bindBankCardListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        setTitle("绑定银行卡");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        initData();
        initListener();

    }

    private void initData() {
        //默认未选中
        img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
        txt_btn_next.setEnabled(false);
        // Html.fromHtml renders only the agreement name in the accent colour inside the plain
        // sentence.
        user_agreement.setText(Html.fromHtml("同意《<font color='#155EB5'>用户协议</font>》"));
        txt_btn_next.setBackgroundResource(R.color.deep_divide_color);
    }

    private void initView() {
        // A tap on the root layout hides the soft keyboard.
        findViewById(R.id.ll_root).setOnClickListener(this);
        rl_bank_name=(RelativeLayout)findViewById(R.id.rl_bank_name);
        edit_name=(EditText)findViewById(R.id.edit_name);
        edit_card=(EditText)findViewById(R.id.edit_card);
        edit_bank_num=(EditText)findViewById(R.id.edit_bank_num);
        // The spacing watcher is attached once, when the field is first looked up.
        bankCardNumAddSpace(edit_bank_num);
        user_agreement=(TextView)findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        txt_btn_next=(TextView)findViewById(R.id.txt_btn_next);
        txt_btn_next.setOnClickListener(this);
        img_check_agreement=(ImageView) findViewById(R.id.img_check_agreement);
        img_check_agreement.setOnClickListener(this);
    }
    private void initListener(){
        bindBankCardListener=new BindBankCardListener() {
            @Override
            public void onBindBankCardListener(boolean isOK) {
                // On success, both the inputs and the cached strings are reset, so returning to
                // this screen shows an empty form.
                if(isOK){
                    edit_card.setText("");
                    edit_name.setText("");
                    edit_bank_num.setText("");
                    name="";
                    bodyCard="";
                    bankName="";
                    bankNum="";
                    UITools.Toast("添加银行卡成功");
                    Intent intent = new Intent(BindBankCardActivity.this,WithdrawCashActivity.class);
                    startActivity(intent);
                }else{
                    UITools.Toast("添加银行卡失败");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击空白处隐藏输入法
            case R.id.ll_root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                break;
            case  R.id.img_check_agreement:
                // The icon, the enabled state and the background of next are switched together,
                // and then the flag flips.
                if(!isAgree){
                    img_check_agreement.setImageResource(R.mipmap.use_limit_checked);
                    txt_btn_next.setEnabled(true);
                    txt_btn_next.setBackgroundResource(R.color.common_green);
                }else{
                    img_check_agreement.setImageResource(R.mipmap.use_limit_unchecked);
                    txt_btn_next.setEnabled(false);
                    txt_btn_next.setBackgroundResource(R.color.deep_divide_color);
                }
                isAgree=!isAgree;
                break;
            case R.id.user_agreement:
                //用户协议
                Intent intent=new Intent(this,UserAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_btn_next:
                name=edit_name.getText().toString().trim();
                bodyCard=edit_card.getText().toString().trim();
                // The card number still contains the spaces inserted by the watcher; trim only
                // removes them at the ends.
                bankNum=edit_bank_num.getText().toString().trim();

                if(name.equals("")||bodyCard.equals("")||bankNum.equals("")){
                    UITools.Toast("请输入完整信息");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示银行卡号添加空格
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        // Regroups the card number into blocks of four digits by rewriting the whole text after
        // each real edit and moving the cursor past any newly added spaces.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();

            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records the length and the space count before the edit, so afterTextChanged can
                // tell how many spaces its regrouping added.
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting is skipped when the length is unchanged or the text is 3 characters
                // or shorter. It is also skipped when isChanged is already set, which happens
                // during the watcher's own setText: that nested pass resets the flag and returns,
                // and the nested afterTextChanged then does nothing.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // All spaces are stripped first, so regrouping always starts from bare digits
                    // wherever the user typed or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions 4, 9, 14 and 19 account for the spaces already inserted. For
                        // example, "12345678" becomes "1234 5678". At most four spaces are added,
                        // so digits beyond the twentieth stay ungrouped.
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            /// 判断四位间距，并空出一个位置放置空格
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor only moves forward. For example, typing the fifth digit turns
                    // "1234" into "1234 5" with no spaces before and one after, so the cursor
                    // moves from 5 to 6, after the new digit.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor position is clamped into the new text, so setSelection gets a
                    // valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires the watcher again, and the isChanged flag still set here makes
                    // that nested pass return early.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }

        });
    }
}
