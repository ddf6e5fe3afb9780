/*
 * Binds InvoiceListActivity's list view and invoicing button from a root view and sends debounced
 * button clicks to the activity's no-argument onClick. unbind nulls both fields and detaches the
 * listener, and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field has been nulled.
   */
  private View customizeMoneyBtnView;

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    target.invoice_lv = Utils.findRequiredViewAsType(source, R.id.invoice_lv, "field 'invoice_lv'", PullToRefreshPinnedHeaderListView.class);
    view = Utils.findRequiredView(source, R.id.customize_money_btn, "field 'customize_money_btn' and method 'onClick'");
    target.customize_money_btn = Utils.castView(view, R.id.customize_money_btn, "field 'customize_money_btn'", Button.class);
    customizeMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Drops the clicked view because the target's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoice_lv = null;
    target.customize_money_btn = null;

    customizeMoneyBtnView.setOnClickListener(null);
    customizeMoneyBtnView = null;
  }
}
