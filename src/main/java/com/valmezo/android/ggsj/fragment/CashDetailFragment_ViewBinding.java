/*
 * ButterKnife binding that fills CashDetailFragment's five @BindView fields from the inflated view
 * and clears them again in unbind.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CashDetailFragment_ViewBinding implements Unbinder {
  private CashDetailFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view is of
   * another type.
   */
  @UiThread
  public CashDetailFragment_ViewBinding(CashDetailFragment target, View source) {
    this.target = target;

    target.cash_list_lv = Utils.findRequiredViewAsType(source, R.id.cash_list_lv, "field 'cash_list_lv'", PullToRefreshListView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.bar_order_count_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'bar_order_count_tv'", TextView.class);
    target.cash_total_tv = Utils.findRequiredViewAsType(source, R.id.cash_total_tv, "field 'cash_total_tv'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashDetailFragment target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer in use.
    target.cash_list_lv = null;
    target.time_tv = null;
    target.bar_order_count_tv = null;
    target.cash_total_tv = null;
    target.title_layout = null;
  }
}
