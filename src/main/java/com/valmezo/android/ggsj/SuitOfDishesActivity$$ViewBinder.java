/*
 * Generated binder that fills the view fields of SuitOfDishesActivity from a layout source and
 * later clears them. bind looks up each view by id with findRequiredView, casts it to the field's
 * type, and assigns it. It returns an InnerUnbinder that holds the target until unbind is called.
 * Unbinding nulls the same nine fields bind set, and a second call throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.View.NoScrollListView;

public class SuitOfDishesActivity$$ViewBinder<T extends SuitOfDishesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
      // Each findRequiredView passes the field description, which the Finder uses in its error
      // message when the view with that id is absent.
      view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
      target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
      view = finder.findRequiredView(source, R.id.up_listview, "field 'upListview'");
      target.upListview = finder.castView(view, R.id.up_listview, "field 'upListview'");
      view = finder.findRequiredView(source, R.id.down_listview, "field 'downListview'");
      target.downListview = finder.castView(view, R.id.down_listview, "field 'downListview'");
      view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
      // noData is declared as a plain View, so it is assigned without castView.
      target.noData = view;
      view = finder.findRequiredView(source, R.id.btn_add_suit_dishs, "field 'btnAddSuitDishs'");
      target.btnAddSuitDishs = finder.castView(view, R.id.btn_add_suit_dishs, "field 'btnAddSuitDishs'");
      view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
      target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
      view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
      target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
      view = finder.findRequiredView(source, R.id.ll_no_normal, "field 'llNoNormal'");
      target.llNoNormal = finder.castView(view, R.id.ll_no_normal, "field 'llNoNormal'");
      view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
      target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SuitOfDishesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call lands here rather than
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear every field that bind assigns, in the same set, so the activity keeps no
     * references to views after unbinding.
     */
    protected void unbind(T target) {
      target.tvSort = null;
      target.upListview = null;
      target.downListview = null;
      target.noData = null;
      target.btnAddSuitDishs = null;
      target.llBottom = null;
      target.llNormal = null;
      target.llNoNormal = null;
      target.scrollView = null;
    }
  }
}
