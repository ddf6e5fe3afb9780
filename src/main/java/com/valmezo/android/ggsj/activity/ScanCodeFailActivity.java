/*
 * Shows the scan-failure layout and uses the "title" intent extra as the screen title.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class ScanCodeFailActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_fail);
        setTitle(getIntent().getStringExtra("title"));
    }
}
