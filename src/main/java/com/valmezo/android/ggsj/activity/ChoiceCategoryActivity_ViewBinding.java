/*
 * Binds ButterKnife views for ChoiceCategoryActivity: the constructor finds the required
 * list_category RecyclerView in the given root, by default the window's decor view, and assigns it
 * to listCategory.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoiceCategoryActivity_ViewBinding implements Unbinder {
  private ChoiceCategoryActivity target;

  @UiThread
  public ChoiceCategoryActivity_ViewBinding(ChoiceCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceCategoryActivity_ViewBinding(ChoiceCategoryActivity target, View source) {
    this.target = target;

    target.listCategory = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'listCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCategoryActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCategory = null;
  }
}
