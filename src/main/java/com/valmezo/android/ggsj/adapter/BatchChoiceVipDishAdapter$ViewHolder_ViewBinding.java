/*
 * Wires the three view fields of BatchChoiceVipDishAdapter.ViewHolder to views found by id in a
 * row, and nulls them on unbind, which may run only once.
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

public class BatchChoiceVipDishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchChoiceVipDishAdapter.ViewHolder target;

  @UiThread
  public BatchChoiceVipDishAdapter$ViewHolder_ViewBinding(BatchChoiceVipDishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once, naming the field, if the id is absent or the view has
    // another type.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceVipDishAdapter.ViewHolder target = this.target;
    // Calling unbind after the target is cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.imgIschoice = null;
    target.rlItem = null;
  }
}
