/*
 * Wires the two text views of an IncomeListAdapter.IncomeHolder from its item view by id, and
 * clears them again on unbind. Each view is looked up as required, so a missing id fails when the
 * holder is built.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class IncomeListAdapter$IncomeHolder_ViewBinding implements Unbinder {
  private IncomeListAdapter.IncomeHolder target;

  @UiThread
  public IncomeListAdapter$IncomeHolder_ViewBinding(IncomeListAdapter.IncomeHolder target,
      View source) {
    this.target = target;

    target.pay_way_tv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'pay_way_tv'", TextView.class);
    target.money_detail_tv = Utils.findRequiredViewAsType(source, R.id.money_detail_tv, "field 'money_detail_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListAdapter.IncomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above and throw
    // IllegalStateException.
    this.target = null;

    target.pay_way_tv = null;
    target.money_detail_tv = null;
  }
}
