/*
 * Shows the order screen with a search icon that opens SearchLeaseOrderActivity, passing extra
 * from as "3", and a record icon that opens OrderHistoryActivity.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

public class OrderLeaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_order_list);

        // Binding runs before initView() and attaches the record icon's click handler declared by
        // @OnClick below.
        ButterKnife.bind(this);
        initView();

    }


    public void initView() {
        setTitle("订单");

        more_img_right.setImageResource(R.mipmap.img_search);
        more_img_right.setVisibility(View.VISIBLE);
        more_img_right.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchLeaseOrderActivity.class);
            intent.putExtra("from", "3");
            startActivity(intent);
        });

        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.more_img)
    void onClick() {
        //点击记录查询
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }

}
