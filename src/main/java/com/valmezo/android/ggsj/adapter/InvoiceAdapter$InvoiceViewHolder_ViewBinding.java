/*
 * Fills the eight view fields of an InvoiceAdapter.InvoiceViewHolder from an inflated item_invoice
 * row, and clears them again on unbind. The holder's constructor reaches this class through
 * ButterKnife.bind, which finds a binding class by the holder's class name. The constructor does
 * every lookup at once and unbind nulls the same fields, so both lists must stay in step with the
 * holder's @BindView fields.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class InvoiceAdapter$InvoiceViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; it is null once unbind has run.
   */
  private InvoiceAdapter.InvoiceViewHolder target;

  @UiThread
  public InvoiceAdapter$InvoiceViewHolder_ViewBinding(InvoiceAdapter.InvoiceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the named class. A missing id
    // or a view of another class makes it throw, with the quoted field name in the message.
    target.customer_msg1_tv = Utils.findRequiredViewAsType(source, R.id.customer_msg1_tv, "field 'customer_msg1_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.customer_msg2_tv = Utils.findRequiredViewAsType(source, R.id.customer_msg2_tv, "field 'customer_msg2_tv'", TextView.class);
    target.total_amount_tv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'total_amount_tv'", TextView.class);
    target.payment_amount_tv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'payment_amount_tv'", TextView.class);
    target.view_layout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'view_layout'", RelativeLayout.class);
    target.icon_member_dot = Utils.findRequiredViewAsType(source, R.id.icon_member_dot, "field 'icon_member_dot'", ImageView.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAdapter.InvoiceViewHolder target = this.target;
    // A second unbind call fails here. Target is cleared before the fields are nulled, so this
    // check keeps holding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_msg1_tv = null;
    target.time_tv = null;
    target.customer_msg2_tv = null;
    target.total_amount_tv = null;
    target.payment_amount_tv = null;
    target.view_layout = null;
    target.icon_member_dot = null;
    target.avatar_iv = null;
  }
}
