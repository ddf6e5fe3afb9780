/*
 * Binds the cash coupon form's fields and sends taps on five views to the activity's
 * onClick(View), which switches on the tapped view's id. The two-argument constructor finds each
 * view under the given root and stores each click target so unbind can detach its listener. unbind
 * nulls the fields and listeners and can run only once.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class MoneyedCouponActivity_ViewBinding implements Unbinder {
  private MoneyedCouponActivity target;

  /**
   * The five stored views are the click targets; two of them also fill activity fields.
   */
  private View view2131297097;

  private View view2131299394;

  private View view2131298966;

  private View view2131297102;

  private View view2131297104;

  @UiThread
  public MoneyedCouponActivity_ViewBinding(MoneyedCouponActivity target) {
    // The decor view is the window's root, so any id in the content layout resolves; the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyedCouponActivity_ViewBinding(final MoneyedCouponActivity target, View source) {
    this.target = target;

    View view;
    target.money_coupon_et = Utils.findRequiredViewAsType(source, R.id.money_coupon_et, "field 'money_coupon_et'", MoneyEditText.class);
    target.consume_et = Utils.findRequiredViewAsType(source, R.id.consume_et, "field 'consume_et'", MoneyEditText.class);
    target.valid_period_tv = Utils.findRequiredViewAsType(source, R.id.valid_period_tv, "field 'valid_period_tv'", TextView.class);
    // For a view that is both a field and a click target, findRequiredView gets it once. castView
    // then checks its type before it is assigned.
    view = Utils.findRequiredView(source, R.id.exist_moneyed_coupon_layout, "field 'exist_moneyed_coupon_layout' and method 'onClick'");
    target.exist_moneyed_coupon_layout = Utils.castView(view, R.id.exist_moneyed_coupon_layout, "field 'exist_moneyed_coupon_layout'", RelativeLayout.class);
    view2131297097 = view;
    // The debouncing listener ignores rapid repeat taps and passes the tapped view along, which
    // onClick needs in order to pick its case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_tv, "field 'explanation_tv' and method 'onClick'");
    target.explanation_tv = Utils.castView(view, R.id.explanation_tv, "field 'explanation_tv'", TextView.class);
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.explanation_rules_tv = Utils.findRequiredViewAsType(source, R.id.explanation_rules_tv, "field 'explanation_rules_tv'", TextView.class);
    // These three views have no field in the activity; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.valid_period_layout, "method 'onClick'");
    view2131299394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    view2131298966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_label, "method 'onClick'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyedCouponActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money_coupon_et = null;
    target.consume_et = null;
    target.valid_period_tv = null;
    target.exist_moneyed_coupon_layout = null;
    target.explanation_tv = null;
    target.explanation_rules_tv = null;

    // Each listener is removed so the anonymous classes no longer reference the activity.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
    view2131299394.setOnClickListener(null);
    view2131299394 = null;
    view2131298966.setOnClickListener(null);
    view2131298966 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
