/*
 * Edits one block of text and returns it to the caller. When the intent carries a "rule" extra,
 * that text is prefilled under the edit-rule title; otherwise a plain edit-text title is used. On
 * confirm, blank text or text longer than 500 characters shows a toast; any other text is returned
 * under "rule" through setResult before the screen finishes.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.View.UITools;

public class EditReturnCouponActivityRuleActivity extends BaseActivity {
    private EditText etRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rule);
        etRule = (EditText) findViewById(R.id.et_rule);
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
                // The blank check uses the trimmed text, but the 500-character limit counts the
                // untrimmed text, so leading and trailing spaces count toward it.
                if (etRule.getText().toString().trim().equals("")) {
                    UITools.Toast("文本不能为空！");
                } else if (etRule.getText().toString().length() > 500) {
                    UITools.Toast("文本不能超过500字！");
                } else {
                    Intent i = new Intent();
                    i.putExtra("rule", etRule.getText().toString());
                    setResult(0, i);
                    finish();
                }
            }
        });
    }
}
