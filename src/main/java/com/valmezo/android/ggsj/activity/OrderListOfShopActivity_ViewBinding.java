/*
 * Binds OrderListOfShopActivity to its layout. The constructor fills the slidingTabLayout and
 * viewPager fields and hooks a debounced listener on more_img that calls onClick, which opens
 * order history. unbind nulls those fields, removes the listener, and throws if it is called a
 * second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderListOfShopActivity_ViewBinding implements Unbinder {
  private OrderListOfShopActivity target;

  /**
   * Holds the clicked view itself so that its listener can be removed in unbind.
   */
  private View view2131297928;

  @UiThread
  public OrderListOfShopActivity_ViewBinding(OrderListOfShopActivity target) {
    // Binding from the decor view requires setContentView to have run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListOfShopActivity_ViewBinding(final OrderListOfShopActivity target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListOfShopActivity target = this.target;
    // The first unbind sets target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
