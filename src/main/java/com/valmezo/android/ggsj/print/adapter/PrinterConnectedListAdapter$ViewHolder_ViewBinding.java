/*
 * Links a PrinterConnectedListAdapter.ViewHolder to the views of one inflated row. The constructor
 * finds each view by id in the source view and stores it in a holder field, and unbind later sets
 * those same fields back to null. The holder keeps its view references only between these two
 * calls.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrinterConnectedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is cleared on unbind so that a second unbind can be detected.
   */
  private PrinterConnectedListAdapter.ViewHolder target;

  @UiThread
  public PrinterConnectedListAdapter$ViewHolder_ViewBinding(PrinterConnectedListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.printTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_print_type, "field 'printTypeIv'", ImageView.class);
    target.printerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_printer_name, "field 'printerNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.printerTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_printer_type, "field 'printerTypeIv'", ImageView.class);
    target.lineV = Utils.findRequiredView(source, R.id.v_line, "field 'lineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterConnectedListAdapter.ViewHolder target = this.target;
    // unbind works once per binding. A repeated call throws here because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.printTypeIv = null;
    target.printerNameTv = null;
    target.statusTv = null;
    target.printerTypeIv = null;
    target.lineV = null;
  }
}
