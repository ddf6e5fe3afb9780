/*
 * Connects the activity's annotated view fields to views found by id under a root view. Clicks on
 * rl_open and btn_add_vip_dish are routed to onViewClicked through debouncing listeners. unbind
 * releases those references and listeners, and it may run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class DishVipPriceListActivity_ViewBinding implements Unbinder {
  private DishVipPriceListActivity target;

  private View view2131298370;

  private View view2131296495;

  @UiThread
  public DishVipPriceListActivity_ViewBinding(DishVipPriceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishVipPriceListActivity_ViewBinding(final DishVipPriceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    // The clickable view is kept so that unbind can remove its listener later.
    view2131298370 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_vip_dish, "field 'btnAddVipDish' and method 'onViewClicked'");
    target.btnAddVipDish = Utils.castView(view, R.id.btn_add_vip_dish, "field 'btnAddVipDish'", Button.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // Bound as a plain View with no cast, matching the View type of the field.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DishVipPriceListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.rlOpen = null;
    target.rlTop = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.btnAddVipDish = null;
    target.rlBottom = null;
    target.rlBg = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    view2131298370.setOnClickListener(null);
    view2131298370 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
