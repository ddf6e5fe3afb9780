package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

/**
 * One returned coupon on the return-success screen: its content and an "x" count, in the same
 * row layout as the verify-success rows.
 */
public class ReturnCouponSuccessContent extends LinearLayout {

    public ReturnCouponSuccessContent(Context context, SendCouponRecordInfo info) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.return_coupon_success_item, null);
        TextView content = view.findViewById(R.id.success_content);
        TextView count = view.findViewById(R.id.success_count);
        content.setText(info.getCouponContent());
        count.setText("x" + info.getCount());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }
}
