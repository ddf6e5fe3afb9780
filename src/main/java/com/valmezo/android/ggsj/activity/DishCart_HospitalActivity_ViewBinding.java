/*
 * Connects the hospital cart screen's views to DishCart_HospitalActivity's fields. It routes taps
 * on two views, the order-confirm button and the cart-clear view, to the same onViewClicked
 * method. Both listeners pass the tapped view on, so onViewClicked has to tell the two apart by
 * that view. unbind nulls every bound field and detaches both listeners, and it throws if called a
 * second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishCart_HospitalActivity_ViewBinding implements Unbinder {
  private DishCart_HospitalActivity target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  private View view2131296700;

  /**
   * The cart-clear view has no field on the activity, so this is its only reference, used by
   * unbind to detach the listener.
   */
  private View view2131296570;

  @UiThread
  public DishCart_HospitalActivity_ViewBinding(DishCart_HospitalActivity target) {
    // Lookups search the window's decor view, so the content view must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCart_HospitalActivity_ViewBinding(final DishCart_HospitalActivity target, View source) {
    this.target = target;

    View view;
    target.cart_dish_count = Utils.findRequiredViewAsType(source, R.id.cart_dish_count, "field 'cart_dish_count'", TextView.class);
    target.cart_parent_lay = Utils.findRequiredViewAsType(source, R.id.cart_parent_lay, "field 'cart_parent_lay'", RelativeLayout.class);
    target.cart_total_price = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cart_total_price'", TextView.class);
    target.cartOriginal = Utils.findRequiredViewAsType(source, R.id.cart_original_total_price, "field 'cartOriginal'", TextView.class);
    // Looked up as a plain View first so the same reference can take the listener and also be cast
    // to Button for the field; a view of the wrong type fails at the cast.
    view = Utils.findRequiredView(source, R.id.confirm_to_order, "field 'confirm_to_order' and method 'onViewClicked'");
    target.confirm_to_order = Utils.castView(view, R.id.confirm_to_order, "field 'confirm_to_order'", Button.class);
    view2131296700 = view;
    // Debounced: a tap that arrives before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cart_list = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cart_list'", RecyclerView.class);
    // rlBg is stored as a plain View, so no type check or cast is done.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    target.txtWeighProduce = Utils.findRequiredViewAsType(source, R.id.txt_weigh_produce, "field 'txtWeighProduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_clean, "method 'onViewClicked'");
    view2131296570 = view;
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
    DishCart_HospitalActivity target = this.target;
    // A second unbind throws rather than silently doing nothing; the target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cart_dish_count = null;
    target.cart_parent_lay = null;
    target.cart_total_price = null;
    target.cartOriginal = null;
    target.confirm_to_order = null;
    target.cart_list = null;
    target.rlBg = null;
    target.txtWeighTips = null;
    target.txtWeighProduce = null;

    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
