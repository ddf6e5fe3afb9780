/*
 * Connects ChooseDishesActivity to its layout. The constructor fills thirteen activity fields from
 * views under a root view and gives four of them debouncing click listeners: three share onClick
 * and the done button calls confirm. unbind nulls the fields and detaches those four listeners,
 * and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class ChooseDishesActivity_ViewBinding implements Unbinder {
  private ChooseDishesActivity target;

  /**
   * Kept only so unbind can clear the listeners of the four clickable views.
   */
  private View rlOpenClickView;
  private View imgShoppingCartClickView;
  private View rlBottomClickView;
  private View btnChosenDoneClickView;

  @UiThread
  public ChooseDishesActivity_ViewBinding(ChooseDishesActivity target) {
    // The activity's window decor view is the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDishesActivity_ViewBinding(final ChooseDishesActivity target, View source) {
    this.target = target;

    View view;
    // rl_open, img_shopping_cart and rl_bottom all call onClick with the tapped view, so onClick
    // must branch on its id.
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without a listener; a missing id or a view of another type throws here.
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_shopping_cart, "field 'imgShoppingCart' and method 'onClick'");
    target.imgShoppingCart = Utils.castView(view, R.id.img_shopping_cart, "field 'imgShoppingCart'", ImageView.class);
    imgShoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    rlBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    // The id original_total_price fills the field orginalTotal; match by id, not by field name,
    // when editing the layout.
    target.orginalTotal = Utils.findRequiredViewAsType(source, R.id.original_total_price, "field 'orginalTotal'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    // rl_bg is stored as a plain View with no type check, so any widget type under that id binds.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_chosen_done' and method 'confirm'");
    target.btn_chosen_done = Utils.castView(view, R.id.btn_chosen_done, "field 'btn_chosen_done'", Button.class);
    btnChosenDoneClickView = view;
    // confirm takes no argument, so unlike the other handlers it gets no view; in this binding it
    // is reached only from this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDishesActivity target = this.target;
    // A second unbind throws, because the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpen = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.imgShoppingCart = null;
    target.rlBottom = null;
    target.indicator = null;
    target.rlTop = null;
    target.totalPrice = null;
    target.orginalTotal = null;
    target.rlImg = null;
    target.rlBg = null;
    target.btn_chosen_done = null;
    target.txtWeighTips = null;

    // Listeners are detached so the four views no longer call into the activity after unbind.
    rlOpenClickView.setOnClickListener(null);
    rlOpenClickView = null;
    imgShoppingCartClickView.setOnClickListener(null);
    imgShoppingCartClickView = null;
    rlBottomClickView.setOnClickListener(null);
    rlBottomClickView = null;
    btnChosenDoneClickView.setOnClickListener(null);
    btnChosenDoneClickView = null;
  }
}
