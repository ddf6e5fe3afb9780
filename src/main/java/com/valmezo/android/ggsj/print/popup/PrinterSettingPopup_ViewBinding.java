/*
 * ButterKnife binding for PrinterSettingPopup: the constructor assigns ll_connect_all and attaches
 * debouncing click listeners that send the connect and change rows to onBtnClicked and the dismiss
 * area to dismissPopup. Each clicked view is kept in a field so that unbind can detach its
 * listener.
 */
package com.valmezo.android.ggsj.print.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterSettingPopup_ViewBinding implements Unbinder {
  private PrinterSettingPopup target;

  private View view2131298348;

  private View view2131297647;

  private View view2131297638;

  @UiThread
  public PrinterSettingPopup_ViewBinding(final PrinterSettingPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from the given
    // view, so all four ids must exist in the inflated popup_printer_setting layout.
    target.ll_connect_all = Utils.findRequiredViewAsType(source, R.id.ll_connect_all, "field 'll_connect_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_connect, "method 'onBtnClicked'");
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "method 'onBtnClicked'");
    view2131297638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dismiss, "method 'dismissPopup'");
    view2131298348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissPopup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterSettingPopup target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_connect_all = null;

    // Removing the listeners stops later clicks from reaching the popup after unbind.
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
    view2131298348.setOnClickListener(null);
    view2131298348 = null;
  }
}
