/*
 * Binds and unbinds the row views held by SuitOfDishesAdapter.ViewHolder. The constructor looks up
 * each child of the inflated row by id and stores it in the holder's matching field, cast to its
 * view type where needed. unbind clears those fields again. The binding keeps its target only
 * until unbind, which may run once; a second call throws.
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

public class SuitOfDishesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuitOfDishesAdapter.ViewHolder target;

  @UiThread
  public SuitOfDishesAdapter$ViewHolder_ViewBinding(SuitOfDishesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: ButterKnife's findRequiredView throws an exception naming the
    // field when the id is absent from source, so the row layout must contain all ten of these
    // ids.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.ivDishImage = Utils.findRequiredViewAsType(source, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
    target.tvDishName = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tvDishName'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDishPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tvDishPrice'", TextView.class);
    target.tvDishUnit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tvDishUnit'", TextView.class);
    target.tvDishOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_dish_original_price, "field 'tvDishOriginalPrice'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvDailySupply = Utils.findRequiredViewAsType(source, R.id.tv_daily_supply, "field 'tvDailySupply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the own reference is nulled first, so a repeated unbind
    // hits the null check and throws instead of clearing fields twice.
    SuitOfDishesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views; any field added to the
    // constructor needs a matching line here.
    target.divideLine = null;
    target.ivDishImage = null;
    target.tvDishName = null;
    target.tvDown = null;
    target.tvDelete = null;
    target.tvDishPrice = null;
    target.tvDishUnit = null;
    target.tvDishOriginalPrice = null;
    target.rlRoot = null;
    target.tvDailySupply = null;
  }
}
