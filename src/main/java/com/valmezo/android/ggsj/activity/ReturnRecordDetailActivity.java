/*
 * Shows the return-record detail layout and nothing else; it extends AppCompatActivity directly,
 * not BaseActivity.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valmezo.android.ggsj.R;

public class ReturnRecordDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_record_detail);
    }
}
