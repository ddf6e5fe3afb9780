/*
 * Wires the views of ChooseDishesForHospitalActivity's layout into the activity's fields and sends
 * clicks on five views to its single onViewClicked method, then undoes both on unbind. The
 * two-argument constructor does every lookup against a source view; the one-argument form passes
 * the activity window's decor view. The clicked views are also kept in this object, so unbind can
 * detach their listeners after it has cleared the target's fields. Unbind may run only once per
 * binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class ChooseDishesForHospitalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind sets it to null, and that is how a second unbind call is detected
   * and rejected.
   */
  private ChooseDishesForHospitalActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listeners. title_txt and
   * title_right_img have no field on the target, so these are the only references to them.
   */
  private View rlOpenClickView;
  private View btnChosenDoneClickView;
  private View rlDepartmentClickView;
  private View titleTxtClickView;
  private View titleRightImgClickView;

  @UiThread
  public ChooseDishesForHospitalActivity_ViewBinding(ChooseDishesForHospitalActivity target) {
    // The decor view spans the whole window, so every id in the activity's content view can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDishesForHospitalActivity_ViewBinding(final ChooseDishesForHospitalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    // The view is looked up once and then cast, so the same instance both fills rlOpen and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenClickView = view;
    // A debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClicked, which must tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    target.imgShoppingCart = Utils.findRequiredViewAsType(source, R.id.img_shopping_cart, "field 'imgShoppingCart'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.originalTotalPrice = Utils.findRequiredViewAsType(source, R.id.original_total_price, "field 'originalTotalPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.txtWeighTips = Utils.findRequiredViewAsType(source, R.id.txt_weigh_tips, "field 'txtWeighTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onViewClicked'");
    target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
    btnChosenDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // rlBg is bound as a plain View with no cast, so any view type under that id is accepted.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_department, "field 'rlDepartment' and method 'onViewClicked'");
    target.rlDepartment = Utils.castView(view, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
    rlDepartmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtDepartment = Utils.findRequiredViewAsType(source, R.id.txt_department, "field 'txtDepartment'", TextView.class);
    target.nullRsultTxt = Utils.findRequiredViewAsType(source, R.id.null_result_txt, "field 'nullRsultTxt'", TextView.class);
    // Bound only for its click. The activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.title_txt, "method 'onViewClicked'");
    titleTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_img, "method 'onViewClicked'");
    titleRightImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDishesForHospitalActivity target = this.target;
    // Guard against a second unbind, which would otherwise null fields and touch listeners on
    // views already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so any later call hits the guard above.
    this.target = null;

    target.indicator = null;
    target.rlOpen = null;
    target.rlTop = null;
    target.pagerDishes = null;
    target.flMiddle = null;
    target.imgShoppingCart = null;
    target.rlImg = null;
    target.totalPrice = null;
    target.originalTotalPrice = null;
    target.llPrice = null;
    target.txtWeighTips = null;
    target.btnChosenDone = null;
    target.rlBottom = null;
    target.rlBg = null;
    target.llRoot = null;
    target.llNoData = null;
    target.rlDepartment = null;
    target.txtDepartment = null;
    target.nullRsultTxt = null;

    // The constructor assigns all five click views, so each is non-null here once construction has
    // completed.
    rlOpenClickView.setOnClickListener(null);
    rlOpenClickView = null;
    btnChosenDoneClickView.setOnClickListener(null);
    btnChosenDoneClickView = null;
    rlDepartmentClickView.setOnClickListener(null);
    rlDepartmentClickView = null;
    titleTxtClickView.setOnClickListener(null);
    titleTxtClickView = null;
    titleRightImgClickView.setOnClickListener(null);
    titleRightImgClickView = null;
  }
}
