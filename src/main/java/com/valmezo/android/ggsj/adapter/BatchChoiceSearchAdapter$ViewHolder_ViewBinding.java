/*
 * Wires the five annotated view fields of BatchChoiceSearchAdapter.ViewHolder to views found by id
 * in a search result row, and nulls them on unbind. The holder's badgeView is not touched here, so
 * binding leaves it unset.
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

public class BatchChoiceSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchChoiceSearchAdapter.ViewHolder target;

  @UiThread
  public BatchChoiceSearchAdapter$ViewHolder_ViewBinding(BatchChoiceSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    // point is looked up as a plain View, so no type check is made for it.
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out1, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchChoiceSearchAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
