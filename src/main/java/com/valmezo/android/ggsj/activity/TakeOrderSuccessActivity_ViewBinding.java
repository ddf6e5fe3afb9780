/*
 * Connects TakeOrderSuccessActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each view by id, casts it into the matching field, and attaches
 * click listeners to the checkout and detail buttons. unbind reverses this and can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class TakeOrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private TakeOrderSuccessActivity target;

  /**
   * The checkout and detail buttons are kept so unbind can detach their listeners.
   */
  private View view2131296658;

  private View view2131297820;

  @UiThread
  public TakeOrderSuccessActivity_ViewBinding(TakeOrderSuccessActivity target) {
    // Uses the window's decor view as the root, so every bound id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOrderSuccessActivity_ViewBinding(final TakeOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The "field ..." text names the target member in the error raised when a view is missing or
    // of the wrong type.
    target.tv_desk = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tv_desk'", TextView.class);
    target.desk_no = Utils.findRequiredViewAsType(source, R.id.desk_no, "field 'desk_no'", TextView.class);
    target.has_ordered = Utils.findRequiredViewAsType(source, R.id.has_ordered, "field 'has_ordered'", TextView.class);
    target.total_cost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'total_cost'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.returnCouponLayout = Utils.findRequiredViewAsType(source, R.id.return_coupon_layout, "field 'returnCouponLayout'", RelativeLayout.class);
    target.printResultTv = Utils.findRequiredViewAsType(source, R.id.tv_print_result, "field 'printResultTv'", TextView.class);
    target.rlOrderNo = Utils.findRequiredViewAsType(source, R.id.rl_orderNo, "field 'rlOrderNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.checkout_btn, "method 'checkout_btn'");
    view2131296658 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run
    // checkout_btn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkout_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_up_detail, "method 'look_up_detail'");
    view2131297820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.look_up_detail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOrderSuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desk = null;
    target.desk_no = null;
    target.has_ordered = null;
    target.total_cost = null;
    target.order_id = null;
    target.order_time = null;
    target.returnCouponLayout = null;
    target.printResultTv = null;
    target.rlOrderNo = null;

    // Detaching the listeners stops the buttons from still reaching the activity through these
    // anonymous classes.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297820.setOnClickListener(null);
    view2131297820 = null;
  }
}
