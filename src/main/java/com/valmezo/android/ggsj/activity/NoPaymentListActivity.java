package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.fragment.NoPaymentOrderFragment;

/**
 * The unpaid orders, opened from the payee screen: it hosts NoPaymentOrderFragment, which lists,
 * searches and collects them.
 */
public class NoPaymentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_payment_list);
        setTitle("未支付订单");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_no_payment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_no_payment, new NoPaymentOrderFragment())
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment dials from its rows; its permission results come through here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_no_payment);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
