/*
 * Edits a block of rule text, prefilled from the "rule" extra when one is given. The confirm
 * button rejects blank or overlong text, and otherwise returns the text under "rule" with result
 * code 0 and closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class EditReturnCouponActivityRuleActivity extends BaseActivity {
    private EditText etRule;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rule);
        etRule = (EditText) findViewById(R.id.et_rule);
        // Whether the extra is present decides both the title and whether the field starts filled.
        if (getIntent().hasExtra("rule")) {
            setTitle("编辑活动规则");
            etRule.setText(getIntent().getStringExtra("rule"));
        } else {
            setTitle("编辑文字");
        }
        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace is rejected.
                if (etRule.getText().toString().trim().equals("")) {
                    UITools.Toast("文本不能为空！");
                } else if (etRule.getText().toString().length() > 500) {
                    UITools.Toast("文本不能超过500字！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("rule", etRule.getText().toString());
                    // Result code 0 is the value of Activity.RESULT_CANCELED; the text itself
                    // travels in the "rule" extra.
                    setResult(0, intent);
                    finish();
                }
            }
        });

    }
}
