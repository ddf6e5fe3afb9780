/*
 * Connects CustomeDiscountPW to its inflated layout. The constructor stores each required view in
 * the popup's fields and wires the confirm button to the popup's no-argument onClick. unbind
 * clears those fields and the button's listener, and it throws if called a second time.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyNumberPicker;

public class CustomeDiscountPW_ViewBinding implements Unbinder {
  private CustomeDiscountPW target;

  /**
   * Holds the confirm button so unbind can detach its click listener.
   */
  private View view2131298615;

  @UiThread
  public CustomeDiscountPW_ViewBinding(final CustomeDiscountPW target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.leftDistanceNp = Utils.findRequiredViewAsType(source, R.id.left_distance_np, "field 'leftDistanceNp'", MyNumberPicker.class);
    target.rightDistanceNp = Utils.findRequiredViewAsType(source, R.id.right_distance_np, "field 'rightDistanceNp'", MyNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    view2131298615 = view;
    // Clicks are debounced and forwarded without the view, matching onClick's empty parameter
    // list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.llPopWin = Utils.findRequiredViewAsType(source, R.id.ll_pop_win, "field 'llPopWin'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomeDiscountPW target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws instead of
    // clearing a popup that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.leftDistanceNp = null;
    target.rightDistanceNp = null;
    target.sureBtn = null;
    target.llPopWin = null;
    target.bottomLayout = null;

    view2131298615.setOnClickListener(null);
    view2131298615 = null;
  }
}
