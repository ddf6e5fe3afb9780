package com.valmezo.android.ggsj.activity;

import android.os.Bundle;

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
}
