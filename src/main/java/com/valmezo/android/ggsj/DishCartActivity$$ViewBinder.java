/*
 * Looks up each view DishCartActivity needs by id in the given source, casts it to its field's
 * type and stores it on the activity, and makes the confirm button call submitOrder on click. bind
 * returns an InnerUnbinder that remembers the button view, so that unbind can later detach the
 * click listener and null every bound field exactly once.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DishCartActivity$$ViewBinder<T extends DishCartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted description names
    // the field, plus the method for the button, in that error.
    view = finder.findRequiredView(source, R.id.cart_dish_count, "field 'cart_dish_count'");
    target.cart_dish_count = finder.castView(view, R.id.cart_dish_count, "field 'cart_dish_count'");
    view = finder.findRequiredView(source, R.id.cart_parent_lay, "field 'cart_parent_lay'");
    target.cart_parent_lay = finder.castView(view, R.id.cart_parent_lay, "field 'cart_parent_lay'");
    view = finder.findRequiredView(source, R.id.cart_total_price, "field 'cart_total_price'");
    target.cart_total_price = finder.castView(view, R.id.cart_total_price, "field 'cart_total_price'");
    view = finder.findRequiredView(source, R.id.confirm_to_order, "field 'confirm_to_order' and method 'submitOrder'");
    target.confirm_to_order = finder.castView(view, R.id.confirm_to_order, "field 'confirm_to_order'");
    // The raw button view is kept here, so unbind can still clear its listener after
    // target.confirm_to_order has been set to null.
    unbinder.confirmToOrderView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again, so a quick double tap calls submitOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.cart_list, "field 'cart_list'");
    target.cart_list = finder.castView(view, R.id.cart_list, "field 'cart_list'");
    // rlBg is declared as a plain View, so no cast step is needed.
    target.rlBg = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    return unbinder;
  }

  /**
   * An overridable hook, so a subclass can return its own unbinder that also clears its extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DishCartActivity> implements Unbinder {
    private T target;

    View confirmToOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cart_dish_count = null;
      target.cart_parent_lay = null;
      target.cart_total_price = null;
      // The listener is removed from the stored view, because the button reference on the target
      // is cleared on the next line.
      confirmToOrderView.setOnClickListener(null);
      target.confirm_to_order = null;
      target.cart_list = null;
      target.rlBg = null;
    }
  }
}
