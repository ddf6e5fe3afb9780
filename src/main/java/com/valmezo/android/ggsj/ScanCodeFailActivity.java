/*
 * Shows the scan-failure screen, using the title passed in the intent's "title" extra.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;

public class ScanCodeFailActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_fail);
        setTitle(getIntent().getStringExtra("title"));
    }
}
