/*
 * Connects each annotated TextView field of a StaffCashHolder to the view with the same id inside
 * the row view, and clears those fields again on unbind. A missing view or one of the wrong type
 * fails binding, with the field name included in the error message.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class StaffCashAdapter$StaffCashHolder_ViewBinding implements Unbinder {
  private StaffCashAdapter.StaffCashHolder target;

  /**
   * Keeps the target so unbind can clear the fields that are filled in here.
   */
  @UiThread
  public StaffCashAdapter$StaffCashHolder_ViewBinding(StaffCashAdapter.StaffCashHolder target,
      View source) {
    this.target = target;

    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.income_money_tv = Utils.findRequiredViewAsType(source, R.id.income_money_tv, "field 'income_money_tv'", TextView.class);
    target.income_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.income_money_decimal_tv, "field 'income_money_decimal_tv'", TextView.class);
    target.income_count_tv = Utils.findRequiredViewAsType(source, R.id.income_count_tv, "field 'income_count_tv'", TextView.class);
    target.refund_money_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refund_money_tv'", TextView.class);
    target.refund_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_decimal_tv, "field 'refund_money_decimal_tv'", TextView.class);
    target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
    target.icon_money = Utils.findRequiredViewAsType(source, R.id.icon_money, "field 'icon_money'", TextView.class);
    target.icon_cont1 = Utils.findRequiredViewAsType(source, R.id.icon_cont1, "field 'icon_cont1'", TextView.class);
  }

  /**
   * Subclasses must call this method when they override it.
   */
  @Override
  @CallSuper
  public void unbind() {
    StaffCashAdapter.StaffCashHolder target = this.target;
    // Unbinding twice throws, because the target reference is already cleared after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_tv = null;
    target.time_tv = null;
    target.income_money_tv = null;
    target.income_money_decimal_tv = null;
    target.income_count_tv = null;
    target.refund_money_tv = null;
    target.refund_money_decimal_tv = null;
    target.refund_count_tv = null;
    target.icon_money = null;
    target.icon_cont1 = null;
  }
}
