/*
 * Connects InvoicingSuccessActivity's QR image and loading image fields to its layout, and routes
 * clicks on the close and print views to its onClick, which tells them apart by id. Both clickable
 * views are kept here so unbind can remove their listeners after clearing the activity's fields.
 * Calling unbind twice throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class InvoicingSuccessActivity_ViewBinding implements Unbinder {
  private InvoicingSuccessActivity target;

  private View view2131296677;

  private View view2131298154;

  @UiThread
  public InvoicingSuccessActivity_ViewBinding(InvoicingSuccessActivity target) {
    // Looks views up from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicingSuccessActivity_ViewBinding(final InvoicingSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not an ImageView.
    target.invoicing_QrCode = Utils.findRequiredViewAsType(source, R.id.invoicing_qr_code, "field 'invoicing_QrCode'", ImageView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", ImageView.class);
    // close_tv and print_tv have no fields in the activity; they are looked up only to attach
    // clicks.
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClick'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_tv, "method 'onClick'");
    view2131298154 = view;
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
    InvoicingSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what marks the binding as cleared.
    this.target = null;

    target.invoicing_QrCode = null;
    target.load_view = null;

    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131298154.setOnClickListener(null);
    view2131298154 = null;
  }
}
