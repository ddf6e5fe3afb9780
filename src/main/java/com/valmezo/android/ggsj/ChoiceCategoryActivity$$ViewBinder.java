/*
 * Connects ChoiceCategoryActivity's listCategory field to the view with id list_category and
 * clears it again on unbind. bind looks the view up through the Finder as a required view, casts
 * it, and returns an unbinder that holds the target.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChoiceCategoryActivity$$ViewBinder<T extends com.valmezo.android.ggsj.ChoiceCategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_category, "field 'listCategory'");
    target.listCategory = finder.castView(view, R.id.list_category, "field 'listCategory'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valmezo.android.ggsj.ChoiceCategoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, because the first call clears
      // target after nulling the field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listCategory = null;
    }
  }
}
