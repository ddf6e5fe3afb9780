/*
 * Butter Knife style binder for a CommonDiscountAdapter row. The constructor finds three views in
 * the row and stores them in the holder's fields. unbind clears them and may run only once.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CommonDiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonDiscountAdapter.ViewHolder target;

  @UiThread
  public CommonDiscountAdapter$ViewHolder_ViewBinding(CommonDiscountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is only used in that error message.
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.itemLay = Utils.findRequiredViewAsType(source, R.id.item_lay, "field 'itemLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDiscountAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceTv = null;
    target.selectImg = null;
    target.itemLay = null;
  }
}
