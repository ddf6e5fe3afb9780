/*
 * Binds the fragment's six @BindView fields to views in its inflated layout and clears them again
 * on unbind. The constructor looks up each id with findRequiredViewAsType, which fails if a view
 * is absent or of the wrong type; unbind nulls the fields and rejects a second call.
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

public class HospitalBookLiFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private HospitalBookLiFragment target;

  @UiThread
  public HospitalBookLiFragment_ViewBinding(HospitalBookLiFragment target, View source) {
    this.target = target;

    target.listOrder = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'listOrder'", PullToRefreshListView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.pullScroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pullScroll'", PullToRefreshScrollView.class);
    target.choose_part = Utils.findRequiredViewAsType(source, R.id.ll_choose_part, "field 'choose_part'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search'", LinearLayout.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time_tv, "field 'choose_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalBookLiFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listOrder = null;
    target.llNo = null;
    target.pullScroll = null;
    target.choose_part = null;
    target.search = null;
    target.choose_time = null;
  }
}
