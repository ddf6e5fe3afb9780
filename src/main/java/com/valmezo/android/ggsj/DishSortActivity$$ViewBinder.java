/*
 * Wires DishSortActivity's three views into its fields and sends clicks on the cancel and OK views
 * to its onClick method. bind finds each view through the Finder and casts it into the target
 * field. For the two clickable views, it also keeps the view in the returned unbinder so unbind
 * can detach the listener later. unbind works once: the target is cleared after the first call,
 * and a second call throws.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishSortActivity$$ViewBinder<T extends DishSortActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent from source, Butter Knife reports an error that includes this
    // description string.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // The view is kept here because unbind must reach it to drop the listener after the target's
    // field has been nulled.
    unbinder.view2131624378 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = finder.castView(view, R.id.txt_Ok, "field 'txtOk'");
    unbinder.view2131624379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listDish has no click binding, so the unbinder keeps no view for it.
    view = finder.findRequiredView(source, R.id.list_dish, "field 'listDish'");
    target.listDish = finder.castView(view, R.id.list_dish, "field 'listDish'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DishSortActivity> implements Unbinder {
    private T target;

    View view2131624378;

    View view2131624379;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, then each of the three target fields is set
     * to null.
     */
    protected void unbind(T target) {
      view2131624378.setOnClickListener(null);
      target.cancel = null;
      view2131624379.setOnClickListener(null);
      target.txtOk = null;
      target.listDish = null;
    }
  }
}
