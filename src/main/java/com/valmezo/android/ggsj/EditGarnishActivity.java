/*
 * Form that adds or edits one garnish, a name and a price, and hands it back to the caller as an
 * activity result. The "from" extra picks the mode: 1 is add, while 2 is edit, which prefills the
 * fields from the "name", "price" and "position" extras. The confirm button checks that both
 * fields are non-blank, then returns the name, the price text and the position with RESULT_OK and
 * finishes.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class EditGarnishActivity extends BaseActivity {
    @BindView(R.id.et_garnish_name)
    EditText etGarnishName;

    @BindView(R.id.et_garnish_price)
    MoneyEditText etGarnishPrice;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    /**
     * Stays -1 in add mode, so the caller receives -1 for a new garnish and the passed index for
     * an edit.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_garnish);
        ButterKnife.bind(this);
        if (getIntent().getIntExtra("from", 0) == 1) {
            setTitle("新增配菜");
        } else if (getIntent().getIntExtra("from", 0) == 2) {
            setTitle("编辑配菜");
            // The price extra is read as an integer string and shown through
            // OrderHelpUtils.formatTotal.
            etGarnishPrice.setText(OrderHelpUtils.formatTotal(Integer.parseInt(getIntent().getStringExtra("price"))));

            etGarnishName.setText(getIntent().getStringExtra("name"));
            // Puts the cursor at the end of the prefilled name.
            etGarnishName.setSelection(getIntent().getStringExtra("name").length());
            position = getIntent().getIntExtra("position", -1);
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("确定");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name made only of spaces is rejected, though the values sent
                // back are the untrimmed text.
                if (TextUtils.isEmpty(etGarnishName.getText().toString().trim())) {
                    UITools.Toast("请输入配菜名");
                } else if (TextUtils.isEmpty(etGarnishPrice.getText().toString().trim())) {
                    UITools.Toast("请输入配菜价格");
                } else {
                    Intent i = new Intent();
                    i.putExtra("name", etGarnishName.getText().toString());
                    i.putExtra("price", etGarnishPrice.getText().toString());
                    i.putExtra("position", position);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
    }
}
