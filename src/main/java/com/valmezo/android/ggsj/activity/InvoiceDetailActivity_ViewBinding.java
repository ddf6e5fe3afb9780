/*
 * Looks up every view InvoiceDetailActivity needs by id under one root view, stores each in the
 * activity's matching field, and sends clicks on seven of them to the activity's single
 * onClick(View). Either constructor does all lookups at once, so the layout must already be set
 * and must contain every id, or construction fails at the first missing one. Clickable views are
 * also kept in this object's own fields, because unbind uses them to detach the listeners after it
 * has nulled the activity fields. unbind reverses the binding and can run only once per instance.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Implements Unbinder so whoever holds this instance can release all view references and click
 * listeners in one call.
 */
public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which both marks the binding as cleared and
   * makes a second unbind throw.
   */
  private InvoiceDetailActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener. Two of them, for
   * no_invoice_money_layout and no_invoice_phone_layout, have no matching field on the activity,
   * so this object is the only place unbind can reach them from.
   */
  private View seeDetailTvView;
  private View downCodeTvView;
  private View sendMsgTvView;
  private View noProductNameLayoutView;
  private View deleteIvView;
  private View noInvoiceMoneyLayoutView;
  private View noInvoicePhoneLayoutView;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // Uses the window's decor view as the search root, so it only works after setContentView has
    // filled the window; otherwise the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, so the same instance is cast into the
    // activity field and also given the listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast to the expected class, and fails
    // rather than returning null when the id is absent.
    target.no_invoiced_money_tv = Utils.findRequiredViewAsType(source, R.id.no_invoiced_money_tv, "field 'no_invoiced_money_tv'", TextView.class);
    target.no_invoice_phone_tv = Utils.findRequiredViewAsType(source, R.id.no_invoice_phone_tv, "field 'no_invoice_phone_tv'", TextView.class);
    target.invoiced_top_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_top_tv, "field 'invoiced_top_tv'", TextView.class);
    target.product_name_tv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'product_name_tv'", TextView.class);
    target.invoiced_code_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_code_tv, "field 'invoiced_code_tv'", TextView.class);
    target.check_code_tv = Utils.findRequiredViewAsType(source, R.id.check_code_tv, "field 'check_code_tv'", TextView.class);
    target.invoice_money_tv = Utils.findRequiredViewAsType(source, R.id.invoice_money_tv, "field 'invoice_money_tv'", TextView.class);
    target.total_money_tv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'total_money_tv'", TextView.class);
    target.after_tax_tv = Utils.findRequiredViewAsType(source, R.id.after_tax_tv, "field 'after_tax_tv'", TextView.class);
    target.consumer_phone_tv = Utils.findRequiredViewAsType(source, R.id.consumer_phone_tv, "field 'consumer_phone_tv'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", TextView.class);
    target.invoiced_time_tv = Utils.findRequiredViewAsType(source, R.id.invoiced_time_tv, "field 'invoiced_time_tv'", TextView.class);
    target.order_no_tv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'order_no_tv'", TextView.class);
    target.dish_msg_tv = Utils.findRequiredViewAsType(source, R.id.dish_msg_tv, "field 'dish_msg_tv'", TextView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.leave_time_tv = Utils.findRequiredViewAsType(source, R.id.leave_time_tv, "field 'leave_time_tv'", TextView.class);
    target.order_layout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'order_layout'", LinearLayout.class);
    // Clickable views are fetched with findRequiredView first and cast separately, because the
    // uncast View is what gets stored for unbind and what receives the listener.
    view = Utils.findRequiredView(source, R.id.see_detail_tv, "field 'see_detail_tv' and method 'onClick'");
    target.see_detail_tv = Utils.castView(view, R.id.see_detail_tv, "field 'see_detail_tv'", TextView.class);
    seeDetailTvView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on the main thread, so a fast double tap runs onClick once; passing p0 lets the
    // activity tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, so adding a clickable view means
        // handling its id there too.
        target.onClick(p0);
      }
    });
    target.qr_code_layout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qr_code_layout'", RelativeLayout.class);
    target.qr_code_iv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qr_code_iv'", ImageView.class);
    target.noInvoicedLayout = Utils.findRequiredViewAsType(source, R.id.no_invoiced_layout, "field 'noInvoicedLayout'", LinearLayout.class);
    target.invoicedNoTv = Utils.findRequiredViewAsType(source, R.id.invoiced_no_tv, "field 'invoicedNoTv'", TextView.class);
    target.hasInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.has_invoice_layout, "field 'hasInvoiceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.down_code_tv, "field 'downCodeTv' and method 'onClick'");
    target.downCodeTv = Utils.castView(view, R.id.down_code_tv, "field 'downCodeTv'", TextView.class);
    downCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg_tv, "field 'sendMsgTv' and method 'onClick'");
    target.sendMsgTv = Utils.castView(view, R.id.send_msg_tv, "field 'sendMsgTv'", TextView.class);
    sendMsgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_product_name_layout, "field 'no_product_name_layout' and method 'onClick'");
    target.no_product_name_layout = Utils.castView(view, R.id.no_product_name_layout, "field 'no_product_name_layout'", LinearLayout.class);
    noProductNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.product_name_layout = Utils.findRequiredViewAsType(source, R.id.product_name_layout, "field 'product_name_layout'", LinearLayout.class);
    target.no_invoiced_time_tv = Utils.findRequiredViewAsType(source, R.id.no_invoiced_time_tv, "field 'no_invoiced_time_tv'", TextView.class);
    target.no_remark_tv = Utils.findRequiredViewAsType(source, R.id.no_remark_tv, "field 'no_remark_tv'", TextView.class);
    target.no_remark_layout = Utils.findRequiredViewAsType(source, R.id.no_remark_layout, "field 'no_remark_layout'", LinearLayout.class);
    target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    target.invoiceCodeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_code_layout, "field 'invoiceCodeLayout'", LinearLayout.class);
    target.invoiceNoLayout = Utils.findRequiredViewAsType(source, R.id.invoice_no_layout, "field 'invoiceNoLayout'", LinearLayout.class);
    target.checkCodeLayout = Utils.findRequiredViewAsType(source, R.id.check_code_layout, "field 'checkCodeLayout'", LinearLayout.class);
    target.invoicedLayout = Utils.findRequiredViewAsType(source, R.id.invoiced_layout, "field 'invoicedLayout'", LinearLayout.class);
    target.invoiceMoneyLayout = Utils.findRequiredViewAsType(source, R.id.invoice_money_layout, "field 'invoiceMoneyLayout'", LinearLayout.class);
    target.totalMoneyLayout = Utils.findRequiredViewAsType(source, R.id.total_money_layout, "field 'totalMoneyLayout'", LinearLayout.class);
    target.afterTaxLayout = Utils.findRequiredViewAsType(source, R.id.after_tax_layout, "field 'afterTaxLayout'", LinearLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.consumerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.consumer_phone_layout, "field 'consumerPhoneLayout'", LinearLayout.class);
    target.invoicedTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoiced_time_layout, "field 'invoicedTimeLayout'", LinearLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.orderMsgLayout = Utils.findRequiredViewAsType(source, R.id.order_msg_layout, "field 'orderMsgLayout'", LinearLayout.class);
    target.dishLayout = Utils.findRequiredViewAsType(source, R.id.dish_layout, "field 'dishLayout'", LinearLayout.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", LinearLayout.class);
    target.leaveTimeLayout = Utils.findRequiredViewAsType(source, R.id.leave_time_layout, "field 'leaveTimeLayout'", LinearLayout.class);
    // The divider is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onClick'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dish_label_tv = Utils.findRequiredViewAsType(source, R.id.dish_label_tv, "field 'dish_label_tv'", TextView.class);
    // Bound for its click only: the activity has no field for this layout, which is why the
    // description mentions just method 'onClick'.
    view = Utils.findRequiredView(source, R.id.no_invoice_money_layout, "method 'onClick'");
    noInvoiceMoneyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as the layout above: click-only, and remembered here solely so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.no_invoice_phone_layout, "method 'onClick'");
    noInvoicePhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and nulls the field before clearing anything, so a repeated
    // call hits the null check and throws instead of clearing twice.
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; activity code that touches
    // them after unbind will get a NullPointerException.
    target.no_invoiced_money_tv = null;
    target.no_invoice_phone_tv = null;
    target.invoiced_top_tv = null;
    target.product_name_tv = null;
    target.invoiced_code_tv = null;
    target.check_code_tv = null;
    target.invoice_money_tv = null;
    target.total_money_tv = null;
    target.after_tax_tv = null;
    target.consumer_phone_tv = null;
    target.remark_tv = null;
    target.invoiced_time_tv = null;
    target.order_no_tv = null;
    target.dish_msg_tv = null;
    target.order_time_tv = null;
    target.leave_time_tv = null;
    target.order_layout = null;
    target.see_detail_tv = null;
    target.qr_code_layout = null;
    target.qr_code_iv = null;
    target.noInvoicedLayout = null;
    target.invoicedNoTv = null;
    target.hasInvoiceLayout = null;
    target.downCodeTv = null;
    target.sendMsgTv = null;
    target.rlRoot = null;
    target.no_product_name_layout = null;
    target.product_name_layout = null;
    target.no_invoiced_time_tv = null;
    target.no_remark_tv = null;
    target.no_remark_layout = null;
    target.invoiceTopLayout = null;
    target.invoiceCodeLayout = null;
    target.invoiceNoLayout = null;
    target.checkCodeLayout = null;
    target.invoicedLayout = null;
    target.invoiceMoneyLayout = null;
    target.totalMoneyLayout = null;
    target.afterTaxLayout = null;
    target.moneyLayout = null;
    target.consumerPhoneLayout = null;
    target.invoicedTimeLayout = null;
    target.remarkLayout = null;
    target.phoneLayout = null;
    target.orderMsgLayout = null;
    target.dishLayout = null;
    target.orderTimeLayout = null;
    target.leaveTimeLayout = null;
    target.line = null;
    target.llBottom = null;
    target.deleteIv = null;
    target.dish_label_tv = null;

    // Listeners are removed because each anonymous listener captured the final target, and the
    // views would otherwise keep the activity reachable; this needs the saved View fields, since
    // the activity fields are already null here.
    seeDetailTvView.setOnClickListener(null);
    seeDetailTvView = null;
    downCodeTvView.setOnClickListener(null);
    downCodeTvView = null;
    sendMsgTvView.setOnClickListener(null);
    sendMsgTvView = null;
    noProductNameLayoutView.setOnClickListener(null);
    noProductNameLayoutView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    noInvoiceMoneyLayoutView.setOnClickListener(null);
    noInvoiceMoneyLayoutView = null;
    noInvoicePhoneLayoutView.setOnClickListener(null);
    noInvoicePhoneLayoutView = null;
  }
}
