/*
 * Fills the five TextView fields of CashListAdapter.ViewHolder from a row view by id, and unbind
 * sets them back to null. Each lookup is required, so a row layout lacking any of the ids fails
 * while the holder is built instead of leaving a null field behind.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashListAdapter.ViewHolder target;

  @UiThread
  public CashListAdapter$ViewHolder_ViewBinding(CashListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.label_tv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'label_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    target.receive_tv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receive_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashListAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; afterwards target is null and the call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_tv = null;
    target.label_tv = null;
    target.integral_tv = null;
    target.receive_tv = null;
    target.order_num_tv = null;
  }
}
