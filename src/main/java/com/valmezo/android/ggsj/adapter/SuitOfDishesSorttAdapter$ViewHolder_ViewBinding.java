/*
 * Binds and unbinds the row views held by SuitOfDishesSorttAdapter.ViewHolder. The constructor
 * looks up each child by id and stores it in the holder's fields, and unbind nulls them. The
 * binding can be cleared only once; a second unbind throws.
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

public class SuitOfDishesSorttAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuitOfDishesSorttAdapter.ViewHolder target;

  @UiThread
  public SuitOfDishesSorttAdapter$ViewHolder_ViewBinding(SuitOfDishesSorttAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing, so
    // item_suit_of_dishes must provide all nine ids.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.ivDishImage = Utils.findRequiredViewAsType(source, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    target.tvDishName = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tvDishName'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDishPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tvDishPrice'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.tvDishOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_original_price, "field 'tvDishOriginalPrice'", TextView.class);
    // The rl_root view goes into the field named root, not rlRoot as in the list adapter's holder.
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitOfDishesSorttAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are, so a repeated call is caught here rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideLine = null;
    target.ivDishImage = null;
    target.tvDishName = null;
    target.tvDown = null;
    target.tvDelete = null;
    target.tvDishPrice = null;
    target.tvDishUnit = null;
    target.tvDishOriginalPrice = null;
    target.root = null;
  }
}
