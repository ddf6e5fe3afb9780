/*
 * Connects the views of CMCCBookingActivity's layout to that activity's fields, wires one click
 * handler, and undoes all of it on unbind. The constructor looks up each id under a root view and
 * assigns the result to the matching target field. rl_network_erro also gets a click listener that
 * calls onViewClicked, and that view is kept in a field so unbind can detach the listener later.
 * The constructor must run after the layout is set and before any bound field is read, and unbind
 * may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CMCCBookingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CMCCBookingActivity target;

  /**
   * Same view as rlNetworkErro, kept separately so unbind can still clear its click listener after
   * the target's field has been nulled.
   */
  private View view2131298367;

  /**
   * Uses the window's decor view as the lookup root, so any id in the whole window can be found;
   * the content view must already be set or the required lookups fail.
   */
  @UiThread
  public CMCCBookingActivity_ViewBinding(CMCCBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: if an id is missing from source, Butter Knife throws, and the
   * quoted field text appears in the error. The activity therefore fails at bind time instead of
   * later with a null field.
   */
  @UiThread
  public CMCCBookingActivity_ViewBinding(final CMCCBookingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTodayBookCount = Utils.findRequiredViewAsType(source, R.id.tv_today_book_count, "field 'tvTodayBookCount'", TextView.class);
    target.linCount = Utils.findRequiredViewAsType(source, R.id.lin_count, "field 'linCount'", LinearLayout.class);
    target.llTodayBookCount = Utils.findRequiredViewAsType(source, R.id.ll_today_book_count, "field 'llTodayBookCount'", LinearLayout.class);
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
    target.linTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.lin_today_order_count, "field 'linTodayOrderCount'", LinearLayout.class);
    target.llOrderTodayCount = Utils.findRequiredViewAsType(source, R.id.ll_order_today_count, "field 'llOrderTodayCount'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'ivLeftTop'", ImageView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.llLeftTop = Utils.findRequiredViewAsType(source, R.id.ll_left_top, "field 'llLeftTop'", LinearLayout.class);
    target.ivCentreTop = Utils.findRequiredViewAsType(source, R.id.iv_centre_top, "field 'ivCentreTop'", ImageView.class);
    target.tvCentreTop = Utils.findRequiredViewAsType(source, R.id.tv_centre_top, "field 'tvCentreTop'", TextView.class);
    target.llCentreTop = Utils.findRequiredViewAsType(source, R.id.ll_centre_top, "field 'llCentreTop'", LinearLayout.class);
    target.ivRightTop = Utils.findRequiredViewAsType(source, R.id.iv_right_top, "field 'ivRightTop'", ImageView.class);
    target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'tvRightTop'", TextView.class);
    target.llRightTop = Utils.findRequiredViewAsType(source, R.id.ll_right_top, "field 'llRightTop'", LinearLayout.class);
    target.ivLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'ivLeftBottom'", ImageView.class);
    target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    target.llLeftBottom = Utils.findRequiredViewAsType(source, R.id.ll_left_bottom, "field 'llLeftBottom'", LinearLayout.class);
    target.ivCentreBottom = Utils.findRequiredViewAsType(source, R.id.iv_centre_bottom, "field 'ivCentreBottom'", ImageView.class);
    target.tvCentreBottom = Utils.findRequiredViewAsType(source, R.id.tv_centre_bottom, "field 'tvCentreBottom'", TextView.class);
    target.llCentreBottom = Utils.findRequiredViewAsType(source, R.id.ll_centre_bottom, "field 'llCentreBottom'", LinearLayout.class);
    target.llRightBottom = Utils.findRequiredViewAsType(source, R.id.ll_right_bottom, "field 'llRightBottom'", LinearLayout.class);
    target.tvTodayOrderCountText = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count_text, "field 'tvTodayOrderCountText'", TextView.class);
    target.layBookCount = Utils.findRequiredViewAsType(source, R.id.lay_book_count, "field 'layBookCount'", LinearLayout.class);
    target.layOrderCount = Utils.findRequiredViewAsType(source, R.id.lay_order_count, "field 'layOrderCount'", LinearLayout.class);
    target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
    // Uses findRequiredView then castView instead of one typed lookup because the untyped view is
    // needed for both the field and the listener; the description names the method too, so a
    // missing id points to both.
    view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
    target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
    view2131298367 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These two are bound as plain View with no cast, because no narrower type is requested for
    // them.
    target.view1pxHight = Utils.findRequiredView(source, R.id.view_1px_hight, "field 'view1pxHight'");
    target.view1pxWidth = Utils.findRequiredView(source, R.id.view_1px_width, "field 'view1pxWidth'");
    target.llFunctionButton = Utils.findRequiredViewAsType(source, R.id.ll_function_button, "field 'llFunctionButton'", LinearLayout.class);
  }

  /**
   * The target is captured and the field cleared first, so a second call throws
   * IllegalStateException instead of nulling fields twice. Removing the listener at the end breaks
   * the path from the view back to the activity held by the anonymous click class.
   */
  @Override
  @CallSuper
  public void unbind() {
    CMCCBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayBookCount = null;
    target.linCount = null;
    target.llTodayBookCount = null;
    target.tvTodayOrderCount = null;
    target.linTodayOrderCount = null;
    target.llOrderTodayCount = null;
    target.llTop = null;
    target.ivLeftTop = null;
    target.tvLeftTop = null;
    target.llLeftTop = null;
    target.ivCentreTop = null;
    target.tvCentreTop = null;
    target.llCentreTop = null;
    target.ivRightTop = null;
    target.tvRightTop = null;
    target.llRightTop = null;
    target.ivLeftBottom = null;
    target.tvLeftBottom = null;
    target.llLeftBottom = null;
    target.ivCentreBottom = null;
    target.tvCentreBottom = null;
    target.llCentreBottom = null;
    target.llRightBottom = null;
    target.tvTodayOrderCountText = null;
    target.layBookCount = null;
    target.layOrderCount = null;
    target.txtNetworkErro = null;
    target.rlNetworkErro = null;
    target.view1pxHight = null;
    target.view1pxWidth = null;
    target.llFunctionButton = null;

    view2131298367.setOnClickListener(null);
    view2131298367 = null;
  }
}
