/*
 * Binds CloudConnectionActivity's serial-number field and hooks the scan icon and the connect
 * button to getSNCodeByScan and connectPrinter. Neither clickable view has a field on the
 * activity, so only this object keeps them, for unbind. unbind removes their listeners and may run
 * only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CloudConnectionActivity_ViewBinding implements Unbinder {
  private CloudConnectionActivity target;

  private View view2131296470;

  private View view2131297453;

  @UiThread
  public CloudConnectionActivity_ViewBinding(CloudConnectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudConnectionActivity_ViewBinding(final CloudConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.etSNCode = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSNCode'", EditText.class);
    // Looked up without a cast because only its listener is needed; the description names the
    // method for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'getSNCodeByScan'");
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSNCodeByScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_conn_net, "method 'connectPrinter'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectPrinter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudConnectionActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSNCode = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
