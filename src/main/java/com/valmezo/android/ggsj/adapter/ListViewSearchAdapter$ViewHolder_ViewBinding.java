/*
 * Looks up the five views of one search-result row by resource ID and stores them in a
 * ListViewSearchAdapter.ViewHolder, then nulls those fields again in unbind, which may run only
 * once per binding.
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

public class ListViewSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewSearchAdapter.ViewHolder target;

  @UiThread
  public ListViewSearchAdapter$ViewHolder_ViewBinding(ListViewSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the ID is missing from the row or the view has
    // the wrong type, and the quoted text names the field in that error; point is fetched with no
    // type check.
    target.dishName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'dishName'", TextView.class);
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgIschoice = Utils.findRequiredViewAsType(source, R.id.img_ischoice, "field 'imgIschoice'", ImageView.class);
    target.sellOut = Utils.findRequiredViewAsType(source, R.id.sell_out, "field 'sellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewSearchAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishName = null;
    target.point = null;
    target.rlRoot = null;
    target.imgIschoice = null;
    target.sellOut = null;
  }
}
