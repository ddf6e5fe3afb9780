/*
 * Activity for adding or editing one garnish item, a name and a price, whose values go back to the
 * caller as the activity result. The "from" extra picks the mode: 1 adds an item, 2 edits one and
 * fills the fields from the "price", "name" and "position" extras. Labels and hints are built from
 * text held by the CartingToDeliveryUtils singleton. The confirm button checks that the name and
 * price are not empty and that the name is not already in the "names" list before returning the
 * trimmed name, the price text and the position.
 */
package com.valmezo.android.ggsj.activity;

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
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;

public class EditGarnishActivity extends BaseActivity {

    @BindView(R.id.tv_garnish_name)
    TextView tvGarnishName;
    @BindView(R.id.et_garnish_name)
    EditText etGarnishName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.et_garnish_price)
    MoneyEditText etGarnishPrice;
    private LoginValueUtils mLoginValueUtils;
    private ArrayList<String> names;
    /**
     * Stays -1 when adding; when editing it is copied from the intent and returned unchanged, so
     * the caller knows which item to replace.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_garnish);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        if (getIntent().getIntExtra("from", 0) == 1) {
            setTitle(String.format("新增%s", CartingToDeliveryUtils.getInstance(null).subDish));
            tvGarnishName.setText(String.format("%s名", CartingToDeliveryUtils.getInstance(null).subDish));
            etGarnishName.setHint(String.format("请输入%s名", CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            etGarnishPrice.setHint(String.format("请输入%s单价", CartingToDeliveryUtils.getInstance(null).collocationOrDish));
        } else if (getIntent().getIntExtra("from", 0) == 2) {

            setTitle(String.format("编辑%s", CartingToDeliveryUtils.getInstance(null).subDish));
            tvGarnishName.setText(String.format("%s名", CartingToDeliveryUtils.getInstance(null).subDish));
            etGarnishName.setHint(String.format("请输入%s名", CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            etGarnishPrice.setHint(String.format("请输入%s单价", CartingToDeliveryUtils.getInstance(null).collocationOrDish));
            // The price extra must be an integer string, since it is parsed before
            // OrderHelpUtils.formatTotal formats it for display.
            etGarnishPrice.setText(OrderHelpUtils.formatTotal(Integer.parseInt(getIntent().getStringExtra("price"))));
            etGarnishName.setText(getIntent().getStringExtra("name"));
            // Puts the cursor after the prefilled name; this needs the "name" extra in edit mode.
            etGarnishName.setSelection(getIntent().getStringExtra("name").length());
            position = getIntent().getIntExtra("position", -1);
        }
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("确定");
        // The caller's existing names, used for the duplicate check; it has to be supplied
        // whenever "from" is 1 or 2.
        names = getIntent().getStringArrayListExtra("names");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etGarnishName.getText().toString().trim())) {
                    UITools.Toast(String.format("请输入%s名", CartingToDeliveryUtils.getInstance(null).subDish));
                    return;
                }


                if (TextUtils.isEmpty(etGarnishPrice.getText().toString().trim())) {
                    UITools.Toast(String.format("请输入%s价格", CartingToDeliveryUtils.getInstance(null).subDish));
                    return;
                }
                // When "from" is neither 1 nor 2, no duplicate check runs.
                if (getIntent().getIntExtra("from", 0) == 1) {
                    // The duplicate check uses the trimmed text, like the empty check above.
                    if (names.contains(etGarnishName.getText().toString().trim())) {
                        UITools.Toast(String.format("已包含同名%s，请修改%s名称", CartingToDeliveryUtils.getInstance(null).subDish, CartingToDeliveryUtils.getInstance(null).subDish));
                        return;
                    }
                } else if (getIntent().getIntExtra("from", 0) == 2) {
                    // In edit mode the item may keep its own original name: with names ["A", "B"],
                    // editing "A" and leaving it as "A" passes, while renaming it to "B" is
                    // rejected.
                    if (names.contains(etGarnishName.getText().toString().trim()) && !etGarnishName.getText().toString().trim().equals(getIntent().getStringExtra("name"))) {
                        UITools.Toast(String.format("已包含同名%s，请修改%s名称", CartingToDeliveryUtils.getInstance(null).subDish, CartingToDeliveryUtils.getInstance(null).subDish));
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", etGarnishName.getText().toString().trim());
                // The name goes back trimmed, but the price text is returned exactly as typed.
                intent.putExtra("price", etGarnishPrice.getText().toString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

    }
}
