/*
 * Assigns the seven views that MerchantAllPrintInfoActivity reads and writes, looked up in source
 * by id, and clears them in unbind. There are no click handlers, so unbind only nulls fields. A
 * missing or wrongly typed view throws during construction, and the message carries the quoted
 * field name. A second unbind throws because target is already cleared.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class MerchantAllPrintInfoActivity_ViewBinding implements Unbinder {
  private MerchantAllPrintInfoActivity target;

  @UiThread
  public MerchantAllPrintInfoActivity_ViewBinding(MerchantAllPrintInfoActivity target) {
    // The decor view is the window's root, so ids anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantAllPrintInfoActivity_ViewBinding(MerchantAllPrintInfoActivity target, View source) {
    // Stored only so unbind can reach the activity's fields.
    this.target = target;

    target.dataSv = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'dataSv'", ScrollView.class);
    target.customerLay = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'customerLay'", LinearLayout.class);
    target.customerTv = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'customerTv'", TextView.class);
    target.kitchen_label = Utils.findRequiredViewAsType(source, R.id.kitchen_label, "field 'kitchen_label'", TextView.class);
    target.kitchenLay = Utils.findRequiredViewAsType(source, R.id.ll_kitchen, "field 'kitchenLay'", LinearLayout.class);
    target.printerConfigLv = Utils.findRequiredViewAsType(source, R.id.lv_printer_config, "field 'printerConfigLv'", NoScrollListView.class);
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'noDataLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAllPrintInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the null check above.
    this.target = null;

    target.dataSv = null;
    target.customerLay = null;
    target.customerTv = null;
    target.kitchen_label = null;
    target.kitchenLay = null;
    target.printerConfigLv = null;
    target.noDataLay = null;
  }
}
