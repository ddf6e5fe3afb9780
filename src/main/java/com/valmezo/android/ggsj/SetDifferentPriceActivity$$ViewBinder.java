/*
 * Butter Knife binder for SetDifferentPriceActivity. bind finds the required RecyclerView by id,
 * casts it and stores it in attrPriceListView, then returns an unbinder that holds the activity.
 * The unbinder's unbind clears that field and drops the activity reference.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SetDifferentPriceActivity$$ViewBinder<T extends SetDifferentPriceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    SetDifferentPriceActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.attr_price_listView, "field 'attrPriceListView'");
    target.attrPriceListView = finder.castView(view, R.id.attr_price_listView, "field 'attrPriceListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SetDifferentPriceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.attrPriceListView = null;
    }
  }
}
