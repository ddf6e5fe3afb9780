/*
 * Connects NewMemberDiscountActivity's annotated fields to the views in its layout and routes five
 * clickable views to its onViewClicked handler. The constructor looks up each view by id under a
 * root view, which defaults to the window's decor view. It keeps the clickable views so unbind can
 * later detach their listeners. unbind clears every field and listener once; a null target marks
 * the binding as already cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * ButterKnife.bind(this) in the activity creates this binding; it holds the target only until
 * unbind.
 */
public class NewMemberDiscountActivity_ViewBinding implements Unbinder {
  private NewMemberDiscountActivity target;

  /**
   * Clickable views are kept apart from the target's fields because unbind nulls those fields
   * before removing the listeners.
   */
  private View noDiscountLayoutView;
  private View wholeDiscountLayoutView;
  private View memberPriceLayoutView;
  private View llNoDiscountDishView;
  private View vipPriceSettingView;

  @UiThread
  public NewMemberDiscountActivity_ViewBinding(NewMemberDiscountActivity target) {
    // Uses the whole window's decor view as root, so the layout must already be set; the activity
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMemberDiscountActivity_ViewBinding(final NewMemberDiscountActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw IllegalStateException with the description string when the id
    // is missing from the layout. The AsType and castView variants also fail when the view has the
    // wrong class.
    target.ivNoDiscount = Utils.findRequiredViewAsType(source, R.id.iv_no_discount, "field 'ivNoDiscount'", ImageView.class);
    target.noDiscountLine = Utils.findRequiredView(source, R.id.no_discount_line, "field 'noDiscountLine'");
    View view;
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.no_discount_layout, "field 'noDiscountLayout' and method 'onViewClicked'");
    target.noDiscountLayout = Utils.castView(view, R.id.no_discount_layout, "field 'noDiscountLayout'", LinearLayout.class);
    noDiscountLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs. A quick double tap therefore does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWholeDiscount = Utils.findRequiredViewAsType(source, R.id.iv_whole_discount, "field 'ivWholeDiscount'", ImageView.class);
    target.wholeDiscountLine = Utils.findRequiredView(source, R.id.whole_discount_line, "field 'wholeDiscountLine'");
    view = Utils.findRequiredView(source, R.id.whole_discount_layout, "field 'wholeDiscountLayout' and method 'onViewClicked'");
    target.wholeDiscountLayout = Utils.castView(view, R.id.whole_discount_layout, "field 'wholeDiscountLayout'", LinearLayout.class);
    wholeDiscountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMemberPrice = Utils.findRequiredViewAsType(source, R.id.iv_member_price, "field 'ivMemberPrice'", ImageView.class);
    target.memberPriceLine = Utils.findRequiredView(source, R.id.member_price_line, "field 'memberPriceLine'");
    view = Utils.findRequiredView(source, R.id.member_price_layout, "field 'memberPriceLayout' and method 'onViewClicked'");
    target.memberPriceLayout = Utils.castView(view, R.id.member_price_layout, "field 'memberPriceLayout'", LinearLayout.class);
    memberPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
    target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish' and method 'onViewClicked'");
    target.llNoDiscountDish = Utils.castView(view, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    llNoDiscountDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWholeOrderDiscount = Utils.findRequiredViewAsType(source, R.id.ll_whole_order_discount, "field 'llWholeOrderDiscount'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.vip_price_setting, "field 'vipPriceSetting' and method 'onViewClicked'");
    target.vipPriceSetting = Utils.castView(view, R.id.vip_price_setting, "field 'vipPriceSetting'", TextView.class);
    vipPriceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listVipDish = Utils.findRequiredViewAsType(source, R.id.list_vip_dish, "field 'listVipDish'", RecyclerView.class);
    target.rlDishesDiscount = Utils.findRequiredViewAsType(source, R.id.rl_dishes_discount, "field 'rlDishesDiscount'", RelativeLayout.class);
    target.llMemberDetail = Utils.findRequiredViewAsType(source, R.id.ll_member_discount_detail, "field 'llMemberDetail'", LinearLayout.class);
    target.llNoDiscount = Utils.findRequiredViewAsType(source, R.id.ll_no_discount, "field 'llNoDiscount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMemberDiscountActivity target = this.target;
    // A second unbind fails at once instead of running on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views while the activity itself
    // lives on.
    target.ivNoDiscount = null;
    target.noDiscountLine = null;
    target.noDiscountLayout = null;
    target.ivWholeDiscount = null;
    target.wholeDiscountLine = null;
    target.wholeDiscountLayout = null;
    target.ivMemberPrice = null;
    target.memberPriceLine = null;
    target.memberPriceLayout = null;
    target.llDiscountDetail = null;
    target.tvNoDiscountDish = null;
    target.llNoDiscountDish = null;
    target.llWholeOrderDiscount = null;
    target.vipPriceSetting = null;
    target.listVipDish = null;
    target.rlDishesDiscount = null;
    target.llMemberDetail = null;
    target.llNoDiscount = null;

    // Listeners are removed through the kept views because the target's fields are already null at
    // this point.
    noDiscountLayoutView.setOnClickListener(null);
    noDiscountLayoutView = null;
    wholeDiscountLayoutView.setOnClickListener(null);
    wholeDiscountLayoutView = null;
    memberPriceLayoutView.setOnClickListener(null);
    memberPriceLayoutView = null;
    llNoDiscountDishView.setOnClickListener(null);
    llNoDiscountDishView = null;
    vipPriceSettingView.setOnClickListener(null);
    vipPriceSettingView = null;
  }
}
