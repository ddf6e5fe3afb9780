/*
 * Connects UsbConnectionActivity's view fields and its refresh click to views found under a root
 * view, and unbind reverses that by clearing the fields and the click listener.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class UsbConnectionActivity_ViewBinding implements Unbinder {
  private UsbConnectionActivity target;

  /**
   * Keeps the refresh view so unbind can detach its click listener.
   */
  private View view2131299126;

  @UiThread
  public UsbConnectionActivity_ViewBinding(UsbConnectionActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsbConnectionActivity_ViewBinding(final UsbConnectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so a layout change fails here rather than later.
    target.sv_data = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'sv_data'", ScrollView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.recognitionDevicesLay = Utils.findRequiredViewAsType(source, R.id.ll_recognition_devices, "field 'recognitionDevicesLay'", LinearLayout.class);
    target.recognitionDevicesLv = Utils.findRequiredViewAsType(source, R.id.lv_recognition_devices, "field 'recognitionDevicesLv'", NoScrollListView.class);
    target.unrecognizedDevicesLay = Utils.findRequiredViewAsType(source, R.id.ll_unrecognized_devices, "field 'unrecognizedDevicesLay'", LinearLayout.class);
    target.unrecognizedDevicesLv = Utils.findRequiredViewAsType(source, R.id.lv_unrecognized_devices, "field 'unrecognizedDevicesLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_reference, "method 'onReferenceClicked'");
    view2131299126 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick double taps start only
    // one rescan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferenceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsbConnectionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer refers to the views after unbinding.
    target.sv_data = null;
    target.ll_no_data = null;
    target.recognitionDevicesLay = null;
    target.recognitionDevicesLv = null;
    target.unrecognizedDevicesLay = null;
    target.unrecognizedDevicesLv = null;

    view2131299126.setOnClickListener(null);
    view2131299126 = null;
  }
}
