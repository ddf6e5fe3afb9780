/*
 * Fills the nine view fields of an InvoiceRecordsAdapter.ViewHolder from an item_invoice_records
 * row and clears them on unbind. ButterKnife.bind in the holder's constructor reaches this class.
 * The field list here must match the holder's @BindView fields one for one.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class InvoiceRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind; it is null after unbind has run.
   */
  private InvoiceRecordsAdapter.ViewHolder target;

  @UiThread
  public InvoiceRecordsAdapter$ViewHolder_ViewBinding(InvoiceRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is of another class.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvMiddleRight = Utils.findRequiredViewAsType(source, R.id.tv_middle_right, "field 'tvMiddleRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
    target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
    // line is bound as a plain View, so only its presence is checked, not its class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordsAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here. Target is nulled first, so the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvHead = null;
    target.tvMoney = null;
    target.tvMiddle = null;
    target.tvMiddleRight = null;
    target.llBottom = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.line = null;
  }
}
