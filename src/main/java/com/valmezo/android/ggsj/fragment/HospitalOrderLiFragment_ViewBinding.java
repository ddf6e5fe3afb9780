/*
 * Connects a HospitalOrderLiFragment to the views of its inflated layout and later releases them.
 * The constructor looks up six required views by id under the given root view, casts each to its
 * field's type and stores it in the fragment. unbind nulls the same six fields and drops the
 * target reference, so a binding can be cleared only once.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HospitalOrderLiFragment_ViewBinding implements Unbinder {
  private HospitalOrderLiFragment target;

  @UiThread
  public HospitalOrderLiFragment_ViewBinding(HospitalOrderLiFragment target, View source) {
    this.target = target;

    // ButterKnife's Utils fails here when the id is not found under source, and uses the quoted
    // text to name the field in that error.
    target.order_lv = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'order_lv'", PullToRefreshListView.class);
    target.pull_scroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pull_scroll'", PullToRefreshScrollView.class);
    target.no_layout = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'no_layout'", LinearLayout.class);
    target.choose_part = Utils.findRequiredViewAsType(source, R.id.ll_choose_part, "field 'choose_part'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search'", LinearLayout.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time_tv, "field 'choose_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalOrderLiFragment target = this.target;
    // A second unbind finds target already null from the first and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_lv = null;
    target.pull_scroll = null;
    target.no_layout = null;
    target.choose_part = null;
    target.search = null;
    target.choose_time = null;
  }
}
