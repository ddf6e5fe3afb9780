/*
 * Fills the view fields of a SetDiffPriceAdapter.GarnishViewHolder from an inflated row and clears
 * them again. The constructor looks up each field by its resource id, and unbind nulls the same
 * fields. A field added to the holder therefore has to be added to both places.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class SetDiffPriceAdapter$GarnishViewHolder_ViewBinding implements Unbinder {
  private SetDiffPriceAdapter.GarnishViewHolder target;

  @UiThread
  public SetDiffPriceAdapter$GarnishViewHolder_ViewBinding(SetDiffPriceAdapter.GarnishViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not in the row or the view
    // is not of the given class; the quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lastAttr = Utils.findRequiredViewAsType(source, R.id.last_attr, "field 'lastAttr'", TextView.class);
    target.attrPrice = Utils.findRequiredViewAsType(source, R.id.attr_price, "field 'attrPrice'", MoneyEditText.class);
    target.diffContentLay = Utils.findRequiredViewAsType(source, R.id.diff_content_lay, "field 'diffContentLay'", LinearLayout.class);
    // These two targets are plain View fields, so the lookup needs no cast.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.subDividerView = Utils.findRequiredView(source, R.id.sub_divider_view, "field 'subDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDiffPriceAdapter.GarnishViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lastAttr = null;
    target.attrPrice = null;
    target.diffContentLay = null;
    target.dividerView = null;
    target.subDividerView = null;
  }
}
