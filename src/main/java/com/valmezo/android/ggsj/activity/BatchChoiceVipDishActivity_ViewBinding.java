/*
 * Connects BatchChoiceVipDishActivity's annotated fields to views found under a root view, and
 * routes clicks on rl_open, btn_chosen_done and rl_bottom to the activity's onViewClicked. The
 * constructor does every lookup at once; unbind clears the fields and listeners and may run only
 * once.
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

public class BatchChoiceVipDishActivity_ViewBinding implements Unbinder {
  private BatchChoiceVipDishActivity target;

  private View rlOpenClickView;
  private View btnChosenDoneClickView;
  private View rlBottomClickView;

  @UiThread
  public BatchChoiceVipDishActivity_ViewBinding(BatchChoiceVipDishActivity target) {
    // Uses the activity's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchChoiceVipDishActivity_ViewBinding(final BatchChoiceVipDishActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is absent from the
    // layout, instead of leaving the field null.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    // The clicked view is kept so unbind can detach its listener later.
    rlOpenClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onViewClicked'");
    target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
    btnChosenDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    rlBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlBg is used only as a plain View, so no cast is made.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceVipDishActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.rlOpen = null;
    target.rlTop = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.btnChosenDone = null;
    target.rlBottom = null;
    target.rlBg = null;

    // Removing the listeners drops the references that the views hold back to the activity.
    rlOpenClickView.setOnClickListener(null);
    rlOpenClickView = null;
    btnChosenDoneClickView.setOnClickListener(null);
    btnChosenDoneClickView = null;
    rlBottomClickView.setOnClickListener(null);
    rlBottomClickView = null;
  }
}
