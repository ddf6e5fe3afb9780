/*
 * Binds AddGiftActivity's views and click handler with ButterKnife. The constructor finds each
 * view by id under the source root and stores it in the matching activity field. It also attaches
 * debounced listeners to the limit label, the points-way layout, the top-up link and the ensure
 * view, all calling one onClick that switches on the view id. These four clickable views are also
 * kept here so unbind can detach their listeners after it nulls the activity's fields. unbind can
 * run only once, and a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddGiftActivity_ViewBinding implements Unbinder {
  private AddGiftActivity target;

  private View viewLimitNum;

  private View viewIntegralWay;

  private View viewAddLimitNum;

  private View viewEnsure;

  @UiThread
  public AddGiftActivity_ViewBinding(AddGiftActivity target) {
    // Binding to the decor view searches the whole window, so views outside the activity's content
    // layout, such as tv_ensure, can also be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGiftActivity_ViewBinding(final AddGiftActivity target, View source) {
    this.target = target;

    View view;
    target.gift_name_et = Utils.findRequiredViewAsType(source, R.id.gift_name_et, "field 'gift_name_et'", EditText.class);
    target.need_integral_et = Utils.findRequiredViewAsType(source, R.id.need_integral_et, "field 'need_integral_et'", EditText.class);
    target.add_gift_layout = Utils.findRequiredViewAsType(source, R.id.add_gift_layout, "field 'add_gift_layout'", RelativeLayout.class);
    // The view is found untyped for the listener and then cast for the field. The description
    // string names both the field and the method in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.limit_num_tv, "field 'limit_num_tv' and method 'onClick'");
    target.limit_num_tv = Utils.castView(view, R.id.limit_num_tv, "field 'limit_num_tv'", TextView.class);
    viewLimitNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_way_layout, "field 'integral_way_layout' and method 'onClick'");
    target.integral_way_layout = Utils.castView(view, R.id.integral_way_layout, "field 'integral_way_layout'", RelativeLayout.class);
    viewIntegralWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_limit_num_tv, "field 'add_limit_num_tv' and method 'onClick'");
    target.add_limit_num_tv = Utils.castView(view, R.id.add_limit_num_tv, "field 'add_limit_num_tv'", TextView.class);
    viewAddLimitNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.remaining_gifts_tv = Utils.findRequiredViewAsType(source, R.id.remaining_gifts_tv, "field 'remaining_gifts_tv'", TextView.class);
    target.add_limit_num_layout = Utils.findRequiredViewAsType(source, R.id.add_limit_num_layout, "field 'add_limit_num_layout'", RelativeLayout.class);
    target.warn_layout = Utils.findRequiredViewAsType(source, R.id.warn_layout, "field 'warn_layout'", LinearLayout.class);
    // tv_ensure gets only a listener and no field here, so the id must still exist in the window
    // or this lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    viewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity instance itself is
    // still referenced.
    target.gift_name_et = null;
    target.need_integral_et = null;
    target.add_gift_layout = null;
    target.limit_num_tv = null;
    target.integral_way_layout = null;
    target.add_limit_num_tv = null;
    target.remaining_gifts_tv = null;
    target.add_limit_num_layout = null;
    target.warn_layout = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener.
    viewLimitNum.setOnClickListener(null);
    viewLimitNum = null;
    viewIntegralWay.setOnClickListener(null);
    viewIntegralWay = null;
    viewAddLimitNum.setOnClickListener(null);
    viewAddLimitNum = null;
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
  }
}
