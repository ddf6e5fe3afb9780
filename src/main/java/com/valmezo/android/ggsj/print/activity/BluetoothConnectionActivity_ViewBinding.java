/*
 * Wires BluetoothConnectionActivity's device list views and scan button to their layout views, and
 * undoes that in unbind. The constructor looks up each view in source and assigns it to the
 * activity's fields; a missing or wrongly typed view throws, and the message carries the quoted
 * field name. unbind may run only once: a second call throws because target is already null.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class BluetoothConnectionActivity_ViewBinding implements Unbinder {
  private BluetoothConnectionActivity target;

  /**
   * Kept only so unbind can remove the scan button's click listener.
   */
  private View view2131296545;

  @UiThread
  public BluetoothConnectionActivity_ViewBinding(BluetoothConnectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothConnectionActivity_ViewBinding(final BluetoothConnectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.boundDevicesLay = Utils.findRequiredViewAsType(source, R.id.bound_devices, "field 'boundDevicesLay'", LinearLayout.class);
    target.pairedDevicesLv = Utils.findRequiredViewAsType(source, R.id.paired_devices, "field 'pairedDevicesLv'", NoScrollListView.class);
    target.newDevicesLv = Utils.findRequiredViewAsType(source, R.id.new_devices, "field 'newDevicesLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.button_scan, "field 'scanBt' and method 'onScanClicked'");
    target.scanBt = Utils.castView(view, R.id.button_scan, "field 'scanBt'", Button.class);
    view2131296545 = view;
    // Debounced, so taps that arrive before the main thread handles its next queued task are
    // dropped rather than calling onScanClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boundDevicesLay = null;
    target.pairedDevicesLv = null;
    target.newDevicesLv = null;
    target.scanBt = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
