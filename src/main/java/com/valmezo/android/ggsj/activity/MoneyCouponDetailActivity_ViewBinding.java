/*
 * Binds the coupon detail screen's views into the activity's fields and routes taps on the
 * add-gift button to the activity's no-argument onClick. The two-argument constructor does all the
 * work, and the one-argument form uses the window's decor view as the root. unbind undoes the
 * binding: it nulls the fields and detaches the listener. It can run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MoneyCouponDetailActivity_ViewBinding implements Unbinder {
  private MoneyCouponDetailActivity target;

  /**
   * The add-gift button is kept here only so unbind can detach its click listener later.
   */
  private View view2131296346;

  @UiThread
  public MoneyCouponDetailActivity_ViewBinding(MoneyCouponDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it. The activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyCouponDetailActivity_ViewBinding(final MoneyCouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field text goes into that error message.
    target.coupon_title_tv = Utils.findRequiredViewAsType(source, R.id.coupon_title_tv, "field 'coupon_title_tv'", TextView.class);
    target.publish_wap_lv = Utils.findRequiredViewAsType(source, R.id.publish_wap_iv, "field 'publish_wap_lv'", ImageView.class);
    target.money_count_tv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'money_count_tv'", TextView.class);
    target.money_coupon_detail_tv = Utils.findRequiredViewAsType(source, R.id.money_coupon_detail_tv, "field 'money_coupon_detail_tv'", TextView.class);
    target.valid_period_tv = Utils.findRequiredViewAsType(source, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    target.used_rule_tv = Utils.findRequiredViewAsType(source, R.id.used_rule_tv, "field 'used_rule_tv'", TextView.class);
    target.used_rule_layout = Utils.findRequiredViewAsType(source, R.id.used_rule_layout, "field 'used_rule_layout'", LinearLayout.class);
    target.used_explanation_layout = Utils.findRequiredViewAsType(source, R.id.used_explanation_layout, "field 'used_explanation_layout'", LinearLayout.class);
    target.used_explanation_tv = Utils.findRequiredViewAsType(source, R.id.used_explanation_tv, "field 'used_explanation_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_gift_btn, "method 'onClick'");
    view2131296346 = view;
    // The debouncing listener suppresses rapid repeat taps, so the activity's onClick is not fired
    // twice by one double tap.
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
    MoneyCouponDetailActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // on an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_title_tv = null;
    target.publish_wap_lv = null;
    target.money_count_tv = null;
    target.money_coupon_detail_tv = null;
    target.valid_period_tv = null;
    target.used_rule_tv = null;
    target.used_rule_layout = null;
    target.used_explanation_layout = null;
    target.used_explanation_tv = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
