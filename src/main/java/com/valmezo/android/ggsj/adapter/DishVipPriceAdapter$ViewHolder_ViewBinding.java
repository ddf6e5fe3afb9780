/*
 * Looks up each view of a member-price dish row by id inside the source view and stores it into
 * the matching ViewHolder field, so the holder can use them directly. unbind clears those fields
 * again and may run only once per binder.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishVipPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private DishVipPriceAdapter.ViewHolder target;

  @UiThread
  public DishVipPriceAdapter$ViewHolder_ViewBinding(DishVipPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the found view is not of
    // the given class; the quoted field name is used in that error message.
    target.imgDish = Utils.findRequiredViewAsType(source, R.id.img_dish, "field 'imgDish'", ImageView.class);
    target.txtDishName = Utils.findRequiredViewAsType(source, R.id.txt_dish_name, "field 'txtDishName'", TextView.class);
    target.txtDishPrice = Utils.findRequiredViewAsType(source, R.id.txt_dish_price, "field 'txtDishPrice'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txt_original_price, "field 'txtOriginalPrice'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.llDishVipDelete = Utils.findRequiredViewAsType(source, R.id.ll_dish_vip_delete, "field 'llDishVipDelete'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishVipPriceAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.imgDish = null;
    target.txtDishName = null;
    target.txtDishPrice = null;
    target.tvDishUnit = null;
    target.txtOriginalPrice = null;
    target.imgDelete = null;
    target.llDishVipDelete = null;
    target.rlRoot = null;
  }
}
