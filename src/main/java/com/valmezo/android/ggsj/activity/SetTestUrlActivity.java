/*
 * Lets the user edit two server base addresses, the API address and the micro-web address, and
 * hand them back to the calling activity as result extras. Both fields start with the current
 * URLs.IP value and the stored micro-web URL. Four preset buttons fill both fields with fixed
 * pairs, and the save button checks that both are filled before finishing with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.URLs;

public class SetTestUrlActivity extends BaseActivity {

    @BindView(R.id.et_ip_setting)
    EditText etIpSetting;
    @BindView(R.id.et_microurl_setting)
    EditText etMicrourlSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_test_url);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * The tv_1 to tv_4 ids choose presets 1 to 4 and tv_ensure saves; the binding class routes all
     * five clicks here.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                setEditText(1);
                break;
            case R.id.tv_2:
                setEditText(2);
                break;
            case R.id.tv_3:
                setEditText(3);
                break;
            case R.id.tv_4:
                setEditText(4);
                break;
            case R.id.tv_ensure:
                backToQRActivity();
                break;
        }
    }

    //设置顶部view
    private void initView() {
        setTitle("环境设置");

        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        etIpSetting.setText(URLs.IP);
        etMicrourlSetting.setText(new LoginValueUtils().getMicrowebUrl());
        // Puts the cursor at the end of each prefilled address so typing appends to it.
        etMicrourlSetting.setSelection(etMicrourlSetting.getText().toString().length());
        etIpSetting.setSelection(etIpSetting.getText().toString().length());
    }

    /**
     * Fills both fields from a fixed preset; a type outside 1 to 4 changes no text but still moves
     * the cursors to the end.
     */
    public void setEditText(int type) {
        switch (type) {
            case 1:
                etIpSetting.setText("https://ops.service.example/");
                etMicrourlSetting.setText("https://v.service.example/");
                break;
            case 2:
                etIpSetting.setText("https://dev.service.example/");
                etMicrourlSetting.setText("https://t.service.example/");
                break;
            case 3:
                etIpSetting.setText("https://Third.service.example/");
                etMicrourlSetting.setText("https://m.third.service.example/");
                break;
            case 4:
                etIpSetting.setText("https://www.service.example/");
                etMicrourlSetting.setText("https://m.service.example/");
                break;
        }
        etMicrourlSetting.setSelection(etMicrourlSetting.getText().toString().length());
        etIpSetting.setSelection(etIpSetting.getText().toString().length());
    }

    /**
     * Both fields must be non-empty after trimming; the trimmed values are returned under
     * "ipSetting" and "microurlSetting", while empty input shows a toast and keeps the screen
     * open. This method stores nothing itself.
     */
    void backToQRActivity() {
        if (!TextUtils.isEmpty(etIpSetting.getText().toString().trim())
                && !TextUtils.isEmpty(etMicrourlSetting.getText().toString().trim())) {
            Intent intent = new Intent();
            intent.putExtra("ipSetting", etIpSetting.getText().toString().trim());
            intent.putExtra("microurlSetting", etMicrourlSetting.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UITools.makeToast("请输入地址", this);
        }


    }
}
