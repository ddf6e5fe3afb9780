/*
 * Binds PromotionsActivity's annotated fields to views in its layout and routes clicks from the
 * four buttons to its single onClick. The constructor looks up each required view by id, casts it
 * into the target field, and keeps the clickable ones so unbind can detach their listeners. unbind
 * clears every target field and listener, and calling it a second time throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PromotionsActivity_ViewBinding implements Unbinder {
  private PromotionsActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View returnCouponView;
  private View orderDishView;
  private View payInStoreView;
  private View moveTxtAdView;

  @UiThread
  public PromotionsActivity_ViewBinding(PromotionsActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set; onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionsActivity_ViewBinding(final PromotionsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message built from this description if the id is not present in the layout.
    view = Utils.findRequiredView(source, R.id.return_coupon, "field 'returnCoupon' and method 'onClick'");
    target.returnCoupon = Utils.castView(view, R.id.return_coupon, "field 'returnCoupon'", ImageButton.class);
    returnCouponView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, then forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_dish, "field 'orderDish' and method 'onClick'");
    target.orderDish = Utils.castView(view, R.id.order_dish, "field 'orderDish'", ImageButton.class);
    orderDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_in_store, "field 'payInStore' and method 'onClick'");
    target.payInStore = Utils.castView(view, R.id.pay_in_store, "field 'payInStore'", ImageButton.class);
    payInStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_txt_ad, "field 'moveTxtAd' and method 'onClick'");
    target.moveTxtAd = Utils.castView(view, R.id.move_txt_ad, "field 'moveTxtAd'", ImageButton.class);
    moveTxtAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts are only looked up and cast; they get no listeners.
    target.letecom_merchant_warn_lay = Utils.findRequiredViewAsType(source, R.id.letecom_merchant_warn_lay, "field 'letecom_merchant_warn_lay'", LinearLayout.class);
    target.second_layout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'second_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnCoupon = null;
    target.orderDish = null;
    target.payInStore = null;
    target.moveTxtAd = null;
    target.letecom_merchant_warn_lay = null;
    target.second_layout = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    returnCouponView.setOnClickListener(null);
    returnCouponView = null;
    orderDishView.setOnClickListener(null);
    orderDishView = null;
    payInStoreView.setOnClickListener(null);
    payInStoreView = null;
    moveTxtAdView.setOnClickListener(null);
    moveTxtAdView = null;
  }
}
