/*
 * Binds the transaction_lv list of a HandOverFragment from a root view. unbind nulls that field
 * and drops target, so calling it twice throws IllegalStateException.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HandOverFragment_ViewBinding implements Unbinder {
  private HandOverFragment target;

  @UiThread
  public HandOverFragment_ViewBinding(HandOverFragment target, View source) {
    this.target = target;

    target.transaction_lv = Utils.findRequiredViewAsType(source, R.id.transaction_lv, "field 'transaction_lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandOverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transaction_lv = null;
  }
}
