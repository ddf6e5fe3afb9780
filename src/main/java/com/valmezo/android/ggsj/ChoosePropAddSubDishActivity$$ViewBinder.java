/*
 * Looks up each view the activity's layout must contain, casts it and stores it in the matching
 * activity field. It also routes clicks on the confirm button to the activity's confirm method
 * through a debouncing listener. bind returns an InnerUnbinder that keeps the button view so
 * unbind can later detach that listener. unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.View.NoScrollGridView;

public class ChoosePropAddSubDishActivity$$ViewBinder<T extends ChoosePropAddSubDishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when the id is absent, and the description string names the field
    // in that failure, so a layout change shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.main_dish_name, "field 'main_dish_name'");
    target.main_dish_name = (TextView) finder.castView(view, R.id.main_dish_name, "field 'main_dish_name'");
    view = finder.findRequiredView(source, R.id.the_lowest_price, "field 'the_lowest_price'");
    target.the_lowest_price = (TextView) finder.castView(view, R.id.the_lowest_price, "field 'the_lowest_price'");
    view = finder.findRequiredView(source, R.id.main_dish_unit, "field 'main_dish_unit'");
    target.main_dish_unit = (TextView) finder.castView(view, R.id.main_dish_unit, "field 'main_dish_unit'");
    view = finder.findRequiredView(source, R.id.props_layout, "field 'props_layout'");
    target.props_layout = (LinearLayout) finder.castView(view, R.id.props_layout, "field 'props_layout'");
    view = finder.findRequiredView(source, R.id.sub_dishes_lay, "field 'sub_dishes_lay'");
    target.sub_dishes_lay = (LinearLayout) finder.castView(view, R.id.sub_dishes_lay, "field 'sub_dishes_lay'");
    view = finder.findRequiredView(source, R.id.sub_dish_grid_view, "field 'sub_dish_grid_view'");
    target.sub_dish_grid_view = (NoScrollGridView) finder.castView(view, R.id.sub_dish_grid_view, "field 'sub_dish_grid_view'");
    view = finder.findRequiredView(source, R.id.confirm_verify_btn, "field 'confirm_verify_btn' and method 'confirm_verify_btn'");
    target.confirm_verify_btn = (TextView) finder.castView(view, R.id.confirm_verify_btn, "field 'confirm_verify_btn'");
    // The button view is kept on the unbinder because unbind nulls the activity field but must
    // still reach the view to remove its click listener.
    unbinder.confirmVerifyBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the activity's
    // confirm method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm_verify_btn();
      }
    });
    return unbinder;
  }

  /**
   * Returning the unbinder from an overridable method lets a subclass supply one whose unbind(T)
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChoosePropAddSubDishActivity> implements Unbinder {
    private T target;

    View confirmVerifyBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.main_dish_name = null;
      target.the_lowest_price = null;
      target.main_dish_unit = null;
      target.props_layout = null;
      target.sub_dishes_lay = null;
      target.sub_dish_grid_view = null;
      // The anonymous listener holds the activity, so it is removed here to stop the view from
      // keeping the activity alive.
      confirmVerifyBtnView.setOnClickListener(null);
      target.confirm_verify_btn = null;
    }
  }
}
