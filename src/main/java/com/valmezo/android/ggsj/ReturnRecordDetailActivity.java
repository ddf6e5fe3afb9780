/*
 * Inflates activity_return_record_detail as its content and adds nothing else; it extends
 * AppCompatActivity directly rather than BaseActivity.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ReturnRecordDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_record_detail);
    }
}
