/*
 * Binds the six row views of the dish-edit list holder to the views in an inflated row, and clears
 * them again on unbind. The constructor looks up each view by resource id and casts it to the
 * field's type. Unbind may run only once: it nulls the stored target first, so a second call
 * throws.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishOperateEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishOperateEditAdapter.ViewHolder target;

  @UiThread
  public DishOperateEditAdapter$ViewHolder_ViewBinding(DishOperateEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // and the quoted field name is used in that error message.
    target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
    target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
    target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.soldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'soldOut'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishOperateEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields is what makes a repeated unbind fail at
    // the check above instead of silently passing.
    this.target = null;

    target.imgDish = null;
    target.txtDishName = null;
    target.txtDishPrice = null;
    target.txtEdit = null;
    target.soldOut = null;
    target.unit = null;
  }
}
