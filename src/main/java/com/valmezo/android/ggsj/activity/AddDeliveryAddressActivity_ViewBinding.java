/*
 * Binds the add-delivery-address screen to its activity with ButterKnife. The constructor finds
 * the address field and the save button by id and stores both in the activity. Clicks on the save
 * button and on the cancel view all go to the activity's onViewClicked method. unbind clears those
 * fields and listeners, and it can run only once, since a second call finds target null and
 * throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddDeliveryAddressActivity_ViewBinding implements Unbinder {
  private AddDeliveryAddressActivity target;

  private View viewBtnSave;

  private View viewTvCancel;

  @UiThread
  public AddDeliveryAddressActivity_ViewBinding(AddDeliveryAddressActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout, and a required id that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeliveryAddressActivity_ViewBinding(final AddDeliveryAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.etAddAddress = Utils.findRequiredViewAsType(source, R.id.et_addAddress, "field 'etAddAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_deliveryAddress, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save_deliveryAddress, "field 'btnSave'", Button.class);
    // Kept here only so unbind can later remove the listener from this same view.
    viewBtnSave = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished
    // dispatching, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cancel view gets only a click listener and no field, so onViewClicked has to tell the
    // two views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeliveryAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddAddress = null;
    target.btnSave = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
