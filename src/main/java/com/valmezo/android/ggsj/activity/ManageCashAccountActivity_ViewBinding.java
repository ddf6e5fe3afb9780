/*
 * Attaches ManageCashAccountActivity's account RecyclerView and its bt_conn_net button through
 * ButterKnife, and detaches them on unbind. The button has no field of its own, so it is kept in
 * btConnNetView; that lets unbind later remove its click listener, which forwards to onClick. A
 * second unbind throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ManageCashAccountActivity_ViewBinding implements Unbinder {
  private ManageCashAccountActivity target;

  private View btConnNetView;

  @UiThread
  public ManageCashAccountActivity_ViewBinding(ManageCashAccountActivity target) {
    // The decor view serves as the lookup root, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageCashAccountActivity_ViewBinding(final ManageCashAccountActivity target, View source) {
    this.target = target;

    View view;
    target.accounts_rv = Utils.findRequiredViewAsType(source, R.id.accounts_rv, "field 'accounts_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_conn_net, "method 'onClick'");
    btConnNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageCashAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accounts_rv = null;

    btConnNetView.setOnClickListener(null);
    btConnNetView = null;
  }
}
