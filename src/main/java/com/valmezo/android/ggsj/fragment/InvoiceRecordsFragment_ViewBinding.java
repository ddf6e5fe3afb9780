/*
 * Connects an InvoiceRecordsFragment to the five views its @BindView fields name, and later
 * releases them. The constructor finds each view by id under the root view and assigns it with the
 * field's type. unbind nulls those fields and drops the target.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InvoiceRecordsFragment_ViewBinding implements Unbinder {
  private InvoiceRecordsFragment target;

  @UiThread
  public InvoiceRecordsFragment_ViewBinding(InvoiceRecordsFragment target, View source) {
    this.target = target;

    // A view missing from source makes ButterKnife's Utils fail here, and the error names the
    // quoted field.
    target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvInvoiceMoneyDecimal = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money_decimal, "field 'tvInvoiceMoneyDecimal'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.pullScroll = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pullScroll'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordsFragment target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binder no longer holds the
    // fragment.
    this.target = null;

    target.tvInvoiceNum = null;
    target.tvInvoiceMoney = null;
    target.tvInvoiceMoneyDecimal = null;
    target.llNoData = null;
    target.pullScroll = null;
  }
}
