/*
 * Connects ReletDialog's annotated fields and click handler to views in its layout, and detaches
 * them again. The constructor looks up each required view by id and stores tv_notice,
 * mRecyclerView and tv_sure in the dialog. It gives tv_sure and tv_cancel debouncing click
 * listeners that call onViewClicked. unbind clears those fields and listeners and may run only
 * once.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ReletDialog_ViewBinding implements Unbinder {
  private ReletDialog target;

  /**
   * Kept only so unbind can remove the listeners from the same view objects.
   */
  private View view2131298861;
  private View view2131299169;

  @UiThread
  public ReletDialog_ViewBinding(ReletDialog target) {
    // Uses the window's decor view as the search root, so the dialog must call setContentView
    // before binding, as ReletDialog does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReletDialog_ViewBinding(final ReletDialog target, View source) {
    this.target = target;

    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131299169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131298861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReletDialog target = this.target;
    // A second call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.mRecyclerView = null;
    target.tvSure = null;

    view2131299169.setOnClickListener(null);
    view2131299169 = null;
    view2131298861.setOnClickListener(null);
    view2131298861 = null;
  }
}
