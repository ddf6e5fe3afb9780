/*
 * Lets the user type a unit name, shows its length against a limit of five, and on save returns
 * the text to the caller as the add_unit extra with RESULT_OK. The result reuses the launching
 * intent, so any extras it arrived with go back as well.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AddUnitActivity extends BaseActivity {

    private EditText add_unit_editText;
    private TextView word_limit_textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add);
        setTitle("添加单位");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        word_limit_textView = (TextView) findViewById(R.id.word_limit_textView);
        add_unit_editText = (EditText) findViewById(R.id.add_unit_editText);

        add_unit_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Reads the field's full length after each change, showing for example 3/5 for
                 // three characters.
                 word_limit_textView.setText(add_unit_editText.getText().length()+"/5");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final Intent intent=getIntent();
        tv_ensure.setClickable(true);
        // 将输入的单位返回给调用方
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the field holds, empty text included, is returned before the screen
                // finishes.
                intent.putExtra("add_unit",add_unit_editText.getText().toString());
                AddUnitActivity.this.setResult(RESULT_OK,intent);
                AddUnitActivity.this.finish();
            }
        });

    }

}
