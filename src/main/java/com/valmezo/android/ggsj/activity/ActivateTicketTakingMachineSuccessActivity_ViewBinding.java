/*
 * Binds ActivateTicketTakingMachineSuccessActivity's views. The constructor sets tvName and
 * btnSure from the root view, and routes clicks on btn_sure through a debouncing listener to
 * target.OK(). unbind() nulls both fields, removes the listener and drops the target, and it
 * throws if called twice.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ActivateTicketTakingMachineSuccessActivity_ViewBinding implements Unbinder {
  private ActivateTicketTakingMachineSuccessActivity target;

  /**
   * The same view as target.btnSure, held here so unbind() can remove its listener after the field
   * is cleared.
   */
  private View btnSureView;

  @UiThread
  public ActivateTicketTakingMachineSuccessActivity_ViewBinding(
      ActivateTicketTakingMachineSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateTicketTakingMachineSuccessActivity_ViewBinding(
      final ActivateTicketTakingMachineSuccessActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // One lookup serves both the btnSure field and the OK click handler.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'OK'");
    // castView fails if btn_sure is not a TextView.
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateTicketTakingMachineSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    // Listener removal below uses btnSureView, not the cleared field.
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
