/*
 * Wires the views of the rent order footer layout into the fields of
 * RentOrderDetailActivity.FootView and releases them again. ButterKnife.bind(this, view) in the
 * FootView constructor reaches this constructor, which looks up each id under the inflated footer
 * root and stores the typed view on the holder. unbind() later nulls the same fields, so the two
 * methods must change together whenever a field is added to or removed from FootView.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RentOrderDetailActivity$FootView_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private RentOrderDetailActivity.FootView target;

  @UiThread
  public RentOrderDetailActivity$FootView_ViewBinding(RentOrderDetailActivity.FootView target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has the wrong class, so the footer layout must contain every id listed here.
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.order_num_txt = Utils.findRequiredViewAsType(source, R.id.order_num_txt, "field 'order_num_txt'", TextView.class);
    target.time_1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time_1'", TextView.class);
    target.time_2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'time_2'", TextView.class);
    target.time_3 = Utils.findRequiredViewAsType(source, R.id.time_3, "field 'time_3'", TextView.class);
    target.time_4 = Utils.findRequiredViewAsType(source, R.id.time_4, "field 'time_4'", TextView.class);
    target.cancelOrderReasonTextView = Utils.findRequiredViewAsType(source, R.id.textview_cancel_order_reason, "field 'cancelOrderReasonTextView'", TextView.class);
    target.time_5 = Utils.findRequiredViewAsType(source, R.id.time_5, "field 'time_5'", TextView.class);
    target.time_6 = Utils.findRequiredViewAsType(source, R.id.time_6, "field 'time_6'", TextView.class);
    // orderNumLay is the only field checked against LinearLayout rather than TextView.
    target.orderNumLay = Utils.findRequiredViewAsType(source, R.id.order_num_lay, "field 'orderNumLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentOrderDetailActivity.FootView target = this.target;
    // Unbinding twice throws instead of silently doing nothing. The holder reference is cleared
    // before its fields, so the binding counts as released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvRemark = null;
    target.order_num_txt = null;
    target.time_1 = null;
    target.time_2 = null;
    target.time_3 = null;
    target.time_4 = null;
    target.cancelOrderReasonTextView = null;
    target.time_5 = null;
    target.time_6 = null;
    target.orderNumLay = null;
  }
}
