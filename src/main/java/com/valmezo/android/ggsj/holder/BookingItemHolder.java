/*
 * Holds the views of one booking reminder list item. The constructor has ButterKnife fill the
 * public view fields by id, so the item layout must contain every listed id.
 */
package com.valmezo.android.ggsj.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;

/**
 * 预约客位提醒
 */

public class BookingItemHolder extends BaseViewHolder{
    @BindView(R.id.itemLayout)
    public LinearLayout itemLayout;
    @BindView(R.id.ivBooking)
    public ImageView ivBooking;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvTel)
    public TextView tvTel;
    @BindView(R.id.tvBookingStatus)
    public TextView tvBookingStatus;
    @BindView(R.id.tvTimeNumDesk)
    public TextView tvTimeNumDesk;
    @BindView(R.id.layoutAction)
    public LinearLayout layoutAction;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.tvArrive)
    public TextView tvArrive;
    public BookingItemHolder(View itemView) {
        super(itemView);
        // Runs after super so itemView is set; the fields stay null until this binding finishes.
        ButterKnife.bind(this,itemView);
    }
}
