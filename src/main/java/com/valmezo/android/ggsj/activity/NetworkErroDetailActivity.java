/*
 * Shows a static network-unavailable layout and sets the inherited title text; onCreate is its
 * only method.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

import com.valmezo.android.ggsj.R;

public class NetworkErroDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_erro_detail);
        title_txt.setText("网络无法连接");
    }
}
