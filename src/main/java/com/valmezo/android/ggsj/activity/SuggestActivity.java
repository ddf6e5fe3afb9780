/*
 * Collects free-text feedback capped at 200 characters and submits it through
 * HttpRequestNew.sendSuggest when the confirm button from BaseActivity is tapped. onCreate sets up
 * the views, and a TextWatcher keeps a remaining-characters label in step with the input. onClick
 * checks for non-blank text and a network connection before sending. A successful response clears
 * isCanClick so further taps are ignored, then closes the screen after 1.5 seconds.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.SmsInputEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

/**
 * 说明 : 意见反馈
 */

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout_title_btn;
    /**
     * Starts true and is cleared only after a successful submission, so taps during the closing
     * delay cannot send the same feedback twice.
     */
    private boolean isCanClick = true;
    private SmsInputEditText suggest_edittext;
    private LoginValueUtils loginInfo;
    private String suggestTxt;
    private TextView suggest_word_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        setTitle("意见反馈");
        loginInfo = new LoginValueUtils();
        initView();
    }

    private void initView() {
        // tv_ensure comes from BaseActivity; here it is relabelled as the submit button and routed
        // to this activity's onClick.
        tv_ensure.setText("提交");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        suggest_edittext = (SmsInputEditText) findViewById(R.id.suggest_edittext);
        suggest_word_count = (TextView) findViewById(R.id.suggest_word_count);

        suggest_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Measures the whole text rather than just the latest edit, so pasted text is
                // counted too.
                int length = s.toString().length();
                if (length > 200) {
                    // Removes the final character. Because this edits the Editable, the watcher
                    // runs again and keeps trimming until the length is 200: 202 characters pass
                    // through 201 to 200, and the label ends at 0.
                    s.delete(length - 1, length);
                    suggest_word_count.setText("还能输入0字");
                } else {
                    // For example, 150 characters gives a label of 50 remaining.
                    suggest_word_count.setText("还能输入" + (200 - length) + "字");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            if (!isCanClick) {
                return;
            }

            Editable text = suggest_edittext.getText();
            // Whitespace-only input counts as empty, but the untrimmed text is what gets sent
            // below.
            if (text == null || text.toString().trim().length() == 0) {
                UITools.Toast("请输入意见内容");
            } else {
                if (!CommonUtils.netIsConnect(this)) {
                    UITools.Toast("请检查网络连接");

                } else {
                    suggestTxt = text.toString();
                    //请求意见反馈
                    HttpRequestNew.sendSuggest(this, new CommonRequestListener() {
                        @Override
                        public void response(Object in) {
                            // A null response is treated as a failed request; otherwise the result
                            // is read as a Boolean success flag.
                            if (in == null) {
                                UITools.Toast("提交失败");
                            } else {
                                if ((Boolean) in) {
                                    isCanClick = false;
                                    UITools.Toast("感谢您的建议，我们会努力做得更好");
                                    // The 1500 ms delay leaves the thank-you toast visible before
                                    // the activity finishes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SuggestActivity.this.finish();
                                        }
                                    }, 1500);
                                } else {
                                    UITools.Toast("提交失败");
                                }
                            }

                        }
                    }, text.toString());
                }

            }
        }
    }
}
