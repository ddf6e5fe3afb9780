/*
 * Screen where the user types a new unit name and returns it to the screen that started it. A
 * counter under the field shows the current length out of 5 as the user types. Pressing save
 * rejects the two built-in units, "斤" and "份". Any other text goes back under the "add_unit" extra
 * with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

/**
 * 新建单位的Activity
 */
public class AddUnitActivity extends BaseActivity
{
    private EditText add_unit_editText;
    private TextView word_limit_textView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add);
        setTitle("添加单位");

        //保存按钮
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        word_limit_textView = (TextView) findViewById(R.id.word_limit_textView);
        add_unit_editText = (EditText) findViewById(R.id.add_unit_editText);
        //添加文本改变的监听器
        add_unit_editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Uses the field's full length, not the changed span, so typing "公斤" shows "2/5";
                // the 5 is only displayed here.
                String textNow = add_unit_editText.getText().length() + "/5";
                word_limit_textView.setText(textNow);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // The starting intent is reused as the result, so any extras it already carries are
        // returned along with "add_unit".
        final Intent intent = getIntent();

        tv_ensure.setClickable(true);
        tv_ensure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Matching is exact, so only those two strings are blocked; on a match the screen
                // stays open.
                if (add_unit_editText.getText().toString().equals("斤") || add_unit_editText.getText().toString().equals("份"))
                {
                    UITools.Toast("该单位已存在");
                } else
                {
                    intent.putExtra("add_unit", add_unit_editText.getText().toString());
                    setResult(RESULT_OK, intent);//添加要返回的数据
                    finish();//返回原来的Activity
                }
            }
        });
    }
}
