/*
 * Asks for one text value and returns it to the caller; the kind of item being named comes from
 * the "name" extra and is worked into the title, label and hint.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class AddPropsItemActivity extends BaseActivity {

    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.et_item_name)
    EditText etItemName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_props_item);
        ButterKnife.bind(this);
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        // name is final because the click listener reads it; if the extra is missing, the labels
        // show the text "null".
        final String name = getIntent().getStringExtra("name");
        title_txt.setText("添加" + name);
        itemName.setText(name + "名称");
        etItemName.setHint("请输入" + name + "名称");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only checks for zero length, so input made only of spaces is
                // accepted; valid input goes back under "item" with RESULT_OK and the screen
                // closes.
                if (TextUtils.isEmpty(etItemName.getText().toString())) {
                    UITools.Toast(name + "名不能为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("item", etItemName.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
