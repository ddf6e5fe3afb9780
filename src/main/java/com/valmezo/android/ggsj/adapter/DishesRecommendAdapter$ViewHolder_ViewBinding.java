/*
 * Looks up each view of a recommended-dish row by id inside the source view and assigns it to the
 * matching ViewHolder field. unbind nulls those fields again and may be called only once; a second
 * call throws.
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

public class DishesRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  private DishesRecommendAdapter.ViewHolder target;

  @UiThread
  public DishesRecommendAdapter$ViewHolder_ViewBinding(DishesRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted field name is used in that error.
    target.dishIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_dish_iv, "field 'dishIv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_recommend_name, "field 'name'", TextView.class);
    target.priceNowTv = Utils.findRequiredViewAsType(source, R.id.price_now_tv, "field 'priceNowTv'", TextView.class);
    target.notRecommendTv = Utils.findRequiredViewAsType(source, R.id.not_recommend_tv, "field 'notRecommendTv'", TextView.class);
    target.moveToTop = Utils.findRequiredViewAsType(source, R.id.move_to_top, "field 'moveToTop'", TextView.class);
    target.itemDishUnit = Utils.findRequiredViewAsType(source, R.id.item_dish_unit, "field 'itemDishUnit'", TextView.class);
    target.rootLay = Utils.findRequiredViewAsType(source, R.id.item_root_lay, "field 'rootLay'", RelativeLayout.class);
    // The field tvDishNum is bound to the id tv_dish_nu.
    target.tvDishNum = Utils.findRequiredViewAsType(source, R.id.tv_dish_nu, "field 'tvDishNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishesRecommendAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.dishIv = null;
    target.name = null;
    target.priceNowTv = null;
    target.notRecommendTv = null;
    target.moveToTop = null;
    target.itemDishUnit = null;
    target.rootLay = null;
    target.tvDishNum = null;
  }
}
