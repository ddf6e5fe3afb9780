/*
 * Binds each view field of an OrderHistoryListAdapter.RentViewHolder to a child of an inflated
 * rent row, and clears those fields again. The constructor looks up every id under the given
 * source view, checks it against the declared type and writes it straight into the holder's
 * package-visible fields. unbind nulls the same 29 fields and drops the holder reference, so each
 * binding can be released once. The ids and field names here must match the @BindView annotations
 * in RentViewHolder and the views in the row layout.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.OrderListAdapterViewGroup;

/**
 * Returned by the ButterKnife.bind call in the RentViewHolder constructor; as an Unbinder it lets
 * a caller release the row's views later.
 */
public class OrderHistoryListAdapter$RentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by unbind, and that null is the marker that the bindings
     * are already cleared.
     */
    private OrderHistoryListAdapter.RentViewHolder target;

    /**
     * Runs on the UI thread because it reads the view tree. Each findRequiredViewAsType call fails
     * with an exception if the id is absent under source or has an incompatible type, and the
     * quoted field name goes into that error message.
     */
    @UiThread
    public OrderHistoryListAdapter$RentViewHolder_ViewBinding(OrderHistoryListAdapter.RentViewHolder target, View source) {
        this.target = target;

        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.order_status_time_layout = Utils.findRequiredViewAsType(source, R.id.order_status_time_layout, "field 'order_status_time_layout'", LinearLayout.class);
        target.dishNum = Utils.findRequiredViewAsType(source, R.id.dish_num, "field 'dishNum'", TextView.class);
        target.orderSummaryPrice = Utils.findRequiredViewAsType(source, R.id.order_summary_price, "field 'orderSummaryPrice'", TextView.class);
        target.thirdLay = Utils.findRequiredViewAsType(source, R.id.third_lay, "field 'thirdLay'", LinearLayout.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.dishInfo = Utils.findRequiredViewAsType(source, R.id.dish_info, "field 'dishInfo'", TextView.class);
        target.bottomLay = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'bottomLay'", LinearLayout.class);
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
        target.depositLay = Utils.findRequiredViewAsType(source, R.id.deposit_lay, "field 'depositLay'", LinearLayout.class);
        target.topLay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", LinearLayout.class);
        target.renewTv = Utils.findRequiredViewAsType(source, R.id.renew_tv, "field 'renewTv'", TextView.class);
        target.depositBtn = Utils.findRequiredViewAsType(source, R.id.deposit_btn, "field 'depositBtn'", TextView.class);
        target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
        target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
        // ll_root must be the custom OrderListAdapterViewGroup in the layout, not a plain layout,
        // or the typed lookup fails.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", OrderListAdapterViewGroup.class);
        target.user_lay_top = Utils.findRequiredViewAsType(source, R.id.user_lay_top, "field 'user_lay_top'", LinearLayout.class);
        target.table_info = Utils.findRequiredViewAsType(source, R.id.table_info, "field 'table_info'", TextView.class);
        target.center_lay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'center_lay'", LinearLayout.class);
        target.user_lay_center = Utils.findRequiredViewAsType(source, R.id.user_lay_center, "field 'user_lay_center'", LinearLayout.class);
        target.call_lay_center = Utils.findRequiredViewAsType(source, R.id.call_lay_center, "field 'call_lay_center'", LinearLayout.class);
        target.tv_guke = Utils.findRequiredViewAsType(source, R.id.tv_guke, "field 'tv_guke'", TextView.class);
        target.user_info_center = Utils.findRequiredViewAsType(source, R.id.user_info_center, "field 'user_info_center'", TextView.class);
        target.call_lay = Utils.findRequiredViewAsType(source, R.id.call_lay, "field 'call_lay'", LinearLayout.class);
        target.user_info_top = Utils.findRequiredViewAsType(source, R.id.user_info_top, "field 'user_info_top'", TextView.class);
        target.tv_guke_top = Utils.findRequiredViewAsType(source, R.id.tv_guke_top, "field 'tv_guke_top'", TextView.class);
        target.img_table_warn = Utils.findRequiredViewAsType(source, R.id.img_table_warn, "field 'img_table_warn'", ImageView.class);
        target.img_guke_warn = Utils.findRequiredViewAsType(source, R.id.img_guke_warn, "field 'img_guke_warn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local before the field is nulled, so the clearing below can
        // still reach it.
        OrderHistoryListAdapter.RentViewHolder target = this.target;
        // A second unbind on the same binding hits this check and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the row's views be collected even while the holder object itself
        // is still referenced.
        target.status = null;
        target.orderTime = null;
        target.order_status_time_layout = null;
        target.dishNum = null;
        target.orderSummaryPrice = null;
        target.thirdLay = null;
        target.ll_btn = null;
        target.dishInfo = null;
        target.bottomLay = null;
        target.depositTv = null;
        target.depositLay = null;
        target.topLay = null;
        target.renewTv = null;
        target.depositBtn = null;
        target.cancel_tv = null;
        target.confirm_btn = null;
        target.llRoot = null;
        target.user_lay_top = null;
        target.table_info = null;
        target.center_lay = null;
        target.user_lay_center = null;
        target.call_lay_center = null;
        target.tv_guke = null;
        target.user_info_center = null;
        target.call_lay = null;
        target.user_info_top = null;
        target.tv_guke_top = null;
        target.img_table_warn = null;
        target.img_guke_warn = null;
    }
}
