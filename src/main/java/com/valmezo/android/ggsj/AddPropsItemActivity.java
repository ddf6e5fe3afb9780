/*
 * Asks for the name of a new item of the kind given by the "name" extra, and builds the title,
 * label and hint from that kind. The save button returns the typed text under "item" with
 * RESULT_OK, or shows a toast and stays open when the field is empty.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
        // tv_ensure is shown and relabelled so that it acts as this screen's save button.
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        // This kind name feeds the title, the label, the hint and the empty-input toast.
        String name = getIntent().getStringExtra("name");
        title_txt.setText("添加" + name);
        itemName.setText(name + "名称");
        etItemName.setHint("请输入" + name + "名称");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so input made of spaces passes
                // and is returned unchanged.
                if(TextUtils.isEmpty(etItemName.getText().toString())){
                    UITools.Toast(name + "名不能为空");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("item", etItemName.getText().toString());
                    // The typed text comes back under "item", and the calling activity must
                    // request a result to receive it.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
