/*
 * Only inflates the activity_redeem_point__nodata layout on top of BaseActivity's setup; it reads
 * no extras and sets no handlers.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class RedeemPointNoDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_point__nodata);
    }
}
