/*
 * Connects ChoiceDiscountPeroidWin to its inflated layout. The constructor looks up each required
 * view by id, stores it in the popup's fields and attaches click handlers to the three row
 * layouts, each forwarding to the popup's onClick. unbind reverses this by clearing the fields and
 * handlers, and it may run only once.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoiceDiscountPeroidWin_ViewBinding implements Unbinder {
  private ChoiceDiscountPeroidWin target;

  /**
   * Kept so unbind can remove the listener from the all-day row; view2131297825 and view2131296893
   * do the same for the lunch and dinner rows.
   */
  private View view2131296380;

  private View view2131297825;

  private View view2131296893;

  @UiThread
  public ChoiceDiscountPeroidWin_ViewBinding(final ChoiceDiscountPeroidWin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or has
    // another type, so the layout and the fields must stay in step.
    target.allDayTxt = Utils.findRequiredViewAsType(source, R.id.all_day_txt, "field 'allDayTxt'", TextView.class);
    target.allDayExitTxt = Utils.findRequiredViewAsType(source, R.id.all_day_exit_txt, "field 'allDayExitTxt'", TextView.class);
    target.lunchTxt = Utils.findRequiredViewAsType(source, R.id.lunch_txt, "field 'lunchTxt'", TextView.class);
    target.lunchExitTxt = Utils.findRequiredViewAsType(source, R.id.lunch_exit_txt, "field 'lunchExitTxt'", TextView.class);
    target.dinnerTxt = Utils.findRequiredViewAsType(source, R.id.dinner_txt, "field 'dinnerTxt'", TextView.class);
    target.dinnerExitTxt = Utils.findRequiredViewAsType(source, R.id.dinner_exit_txt, "field 'dinnerExitTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_day_lay, "field 'allDayLay' and method 'onClick'");
    target.allDayLay = Utils.castView(view, R.id.all_day_lay, "field 'allDayLay'", RelativeLayout.class);
    view2131296380 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one's reset is
    // posted back to the main thread, so a fast double tap on a row is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lunch_lay, "field 'lunchLay' and method 'onClick'");
    target.lunchLay = Utils.castView(view, R.id.lunch_lay, "field 'lunchLay'", RelativeLayout.class);
    view2131297825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinner_lay, "field 'dinnerLay' and method 'onClick'");
    target.dinnerLay = Utils.castView(view, R.id.dinner_lay, "field 'dinnerLay'", RelativeLayout.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceDiscountPeroidWin target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allDayTxt = null;
    target.allDayExitTxt = null;
    target.lunchTxt = null;
    target.lunchExitTxt = null;
    target.dinnerTxt = null;
    target.dinnerExitTxt = null;
    target.allDayLay = null;
    target.lunchLay = null;
    target.dinnerLay = null;

    // Listeners are removed through the saved views, because the popup's fields were just set to
    // null; after this the rows no longer call into the popup.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297825.setOnClickListener(null);
    view2131297825 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
