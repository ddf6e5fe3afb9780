/*
 * Connects the popup to its layout: the constructor finds the five views by id, stores them in the
 * popup's fields, and sends clicks on the close icon and confirm button to onClick. unbind clears
 * those fields and listeners and may run only once.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PopWinSelectDiscountDish_ViewBinding implements Unbinder {
  private PopWinSelectDiscountDish target;

  /**
   * Kept so unbind can remove the close icon's listener.
   */
  private View view2131297252;

  /**
   * Kept so unbind can remove the confirm button's listener.
   */
  private View view2131296540;

  @UiThread
  public PopWinSelectDiscountDish_ViewBinding(final PopWinSelectDiscountDish target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the field name in its message.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131297252 = view;
    // The debouncing listener ignores a click that follows another too quickly, so commit is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llProps = Utils.findRequiredViewAsType(source, R.id.ll_props, "field 'llProps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWinSelectDiscountDish target = this.target;
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.imgClose = null;
    target.llProps = null;
    target.btnSure = null;
    target.rlBottom = null;

    // Removing the listeners stops the views from keeping the popup reachable.
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
