/*
 * Binds PrintFailedContentActivity's failed-records list and its no-data layout from a view tree.
 * unbind clears both fields and throws if the bindings were already cleared.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class PrintFailedContentActivity_ViewBinding implements Unbinder {
  private PrintFailedContentActivity target;

  @UiThread
  public PrintFailedContentActivity_ViewBinding(PrintFailedContentActivity target) {
    // With no view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintFailedContentActivity_ViewBinding(PrintFailedContentActivity target, View source) {
    this.target = target;

    target.lv_print_failed = Utils.findRequiredViewAsType(source, R.id.lv_print_failed, "field 'lv_print_failed'", NoScrollListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintFailedContentActivity target = this.target;
    // The target is nulled after the first unbind, so a repeated call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_print_failed = null;
    target.ll_no_data = null;
  }
}
