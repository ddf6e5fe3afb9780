/*
 * Attaches a click handler to the more_img view that calls OrderLeaseActivity.onClick(), and
 * removes it again in unbind().
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class OrderLeaseActivity_ViewBinding implements Unbinder {
  private OrderLeaseActivity target;

  /**
   * Kept so that unbind() can clear the listener on the same view.
   */
  private View moreImg;

  @UiThread
  public OrderLeaseActivity_ViewBinding(OrderLeaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderLeaseActivity_ViewBinding(final OrderLeaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
    moreImg = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap opens the history screen once.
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
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    moreImg.setOnClickListener(null);
    moreImg = null;
  }
}
