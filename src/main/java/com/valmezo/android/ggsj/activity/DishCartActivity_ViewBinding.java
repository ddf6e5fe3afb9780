/*
 * Connects the cart screen's views to DishCartActivity's fields and sends taps on the
 * order-confirm button to its submitOrder method. The constructor looks up each view under the
 * given root and stores it on the activity. unbind reverses this by nulling those fields and
 * removing the click listener, and it may run only once per binding.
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

public class DishCartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind detects a second call when this is null.
   */
  private DishCartActivity target;

  /**
   * Kept so unbind can detach the confirm button's listener.
   */
  private View view2131296700;

  @UiThread
  public DishCartActivity_ViewBinding(DishCartActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCartActivity_ViewBinding(final DishCartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // given class; the quoted text only names the member in that error.
    target.cart_dish_count = Utils.findRequiredViewAsType(source, R.id.cart_dish_count, "field 'cart_dish_count'", TextView.class);
    target.cart_parent_lay = Utils.findRequiredViewAsType(source, R.id.cart_parent_lay, "field 'cart_parent_lay'", RelativeLayout.class);
    target.cart_total_price = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cart_total_price'", TextView.class);
    target.cartOriginal = Utils.findRequiredViewAsType(source, R.id.cart_original_total_price, "field 'cartOriginal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_to_order, "field 'confirm_to_order' and method 'submitOrder'");
    target.confirm_to_order = Utils.castView(view, R.id.confirm_to_order, "field 'confirm_to_order'", Button.class);
    view2131296700 = view;
    // A debouncing listener drops a tap that arrives before the previous one has been handled, so
    // a double tap does not call submitOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    target.cart_list = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cart_list'", RecyclerView.class);
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    target.txtWeighProduce = Utils.findRequiredViewAsType(source, R.id.txt_weigh_produce, "field 'txtWeighProduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCartActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later call throws here instead of
    // clearing a second time.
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
  }
}
