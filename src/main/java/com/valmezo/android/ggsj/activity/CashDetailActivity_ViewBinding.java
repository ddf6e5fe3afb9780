/*
 * Links CashDetailActivity's @BindView fields to views in a layout and clears them again. One
 * constructor searches the activity's window decor view, and the other searches a given view,
 * looking up each id and casting it to the field's type. unbind sets every bound field back to
 * null and works only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

@SuppressWarnings("all")
public class CashDetailActivity_ViewBinding implements Unbinder {
  private CashDetailActivity target;

  @UiThread
  public CashDetailActivity_ViewBinding(CashDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing from the source view or the view has another type.
    target.staff_message_tv = Utils.findRequiredViewAsType(source, R.id.staff_message_tv, "field 'staff_message_tv'", TextView.class);
    target.login_time_tv = Utils.findRequiredViewAsType(source, R.id.login_time_tv, "field 'login_time_tv'", TextView.class);
    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    target.cash_num_tv = Utils.findRequiredViewAsType(source, R.id.cash_num_tv, "field 'cash_num_tv'", TextView.class);
    target.cash_money_tv = Utils.findRequiredViewAsType(source, R.id.cash_money_tv, "field 'cash_money_tv'", TextView.class);
    target.cash_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.cash_money_decimal_tv, "field 'cash_money_decimal_tv'", TextView.class);
    target.cash_money_rv = Utils.findRequiredViewAsType(source, R.id.cash_money_rv, "field 'cash_money_rv'", RecyclerView.class);
    target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
    target.refund_money_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refund_money_tv'", TextView.class);
    target.refund_money_decimal_tv = Utils.findRequiredViewAsType(source, R.id.refund_money_decimal_tv, "field 'refund_money_decimal_tv'", TextView.class);
    target.refund_money_rv = Utils.findRequiredViewAsType(source, R.id.refund_money_rv, "field 'refund_money_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashDetailActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here rather than clearing
    // an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code touching them after unbind would hit
    // null views.
    target.staff_message_tv = null;
    target.login_time_tv = null;
    target.duration_tv = null;
    target.cash_num_tv = null;
    target.cash_money_tv = null;
    target.cash_money_decimal_tv = null;
    target.cash_money_rv = null;
    target.refund_count_tv = null;
    target.refund_money_tv = null;
    target.refund_money_decimal_tv = null;
    target.refund_money_rv = null;
  }
}
