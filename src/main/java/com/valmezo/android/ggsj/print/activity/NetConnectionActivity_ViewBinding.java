/*
 * Binds NetConnectionActivity's IP field, port field and connect button from a view tree and sends
 * button clicks to onConn_1_Clicked. unbind clears those fields and the click listener, and a
 * second call throws.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class NetConnectionActivity_ViewBinding implements Unbinder {
  private NetConnectionActivity target;

  private View connectNetView;

  @UiThread
  public NetConnectionActivity_ViewBinding(NetConnectionActivity target) {
    // With no view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetConnectionActivity_ViewBinding(final NetConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.inputIpEt = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'inputIpEt'", EditText.class);
    target.inputPortEt = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'inputPortEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_conn_net, "field 'connectNetBT' and method 'onConn_1_Clicked'");
    target.connectNetBT = Utils.castView(view, R.id.bt_conn_net, "field 'connectNetBT'", Button.class);
    connectNetView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConn_1_Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetConnectionActivity target = this.target;
    // The target is nulled after the first unbind, so this check makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputIpEt = null;
    target.inputPortEt = null;
    target.connectNetBT = null;

    connectNetView.setOnClickListener(null);
    connectNetView = null;
  }
}
