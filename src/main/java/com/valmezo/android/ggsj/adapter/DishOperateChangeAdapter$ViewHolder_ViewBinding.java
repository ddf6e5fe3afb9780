/*
 * Binds the five views of a DishOperateChangeAdapter row, including the selection image, into its
 * ViewHolder by resource id, and releases them on unbind. Every lookup is required, so the row
 * layout must contain all five ids or creating the holder fails.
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

public class DishOperateChangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishOperateChangeAdapter.ViewHolder target;

  /**
   * Each description string names the field in the error message when its view is missing or has
   * another type.
   */
  @UiThread
  public DishOperateChangeAdapter$ViewHolder_ViewBinding(DishOperateChangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
    target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
    target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
    target.imgChioce = Utils.findRequiredViewAsType(source, R.id.img_chioce, "field 'imgChioce'", ImageView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishOperateChangeAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is cleared before its view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDish = null;
    target.txtDishName = null;
    target.txtDishPrice = null;
    target.imgChioce = null;
    target.unit = null;
  }
}
