package com.valmezo.android.ggsj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds deviceListView by id. findRequiredViewAsType throws if the id is missing from the layout.
 */
public class PrintSelectDeviceActivity_ViewBinding implements Unbinder {
  private PrintSelectDeviceActivity target;

  @UiThread
  public PrintSelectDeviceActivity_ViewBinding(PrintSelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintSelectDeviceActivity_ViewBinding(PrintSelectDeviceActivity target, View source) {
    this.target = target;

    target.deviceListView = Utils.findRequiredViewAsType(source, R.id.print_device_list, "field 'deviceListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintSelectDeviceActivity target = this.target;
    // Unbinding is one-shot; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListView = null;
  }
}
