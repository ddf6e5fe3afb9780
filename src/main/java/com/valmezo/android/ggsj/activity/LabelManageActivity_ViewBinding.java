/*
 * Binds LabelManageActivity's RecyclerView, add-label text and no-data layout from the activity's
 * view tree, and forwards debounced clicks on the add-label text to addLable. unbind clears those
 * three fields and removes the one click listener it saved. A second unbind call throws
 * IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class LabelManageActivity_ViewBinding implements Unbinder {
  private LabelManageActivity target;

  private View view2131298833;

  @UiThread
  public LabelManageActivity_ViewBinding(LabelManageActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelManageActivity_ViewBinding(final LabelManageActivity target, View source) {
    this.target = target;

    View view;
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    // The add-label view is both a field and a click target, so it is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_add_lable, "field 'tvAddLable' and method 'addLable'");
    target.tvAddLable = Utils.castView(view, R.id.tv_add_lable, "field 'tvAddLable'", TextView.class);
    view2131298833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLable();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabel = null;
    target.tvAddLable = null;
    target.llNoData = null;

    // Removing the listener stops the view from keeping the activity reachable through it.
    view2131298833.setOnClickListener(null);
    view2131298833 = null;
  }
}
