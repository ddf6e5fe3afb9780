/*
 * Links the name, intro and root views of a category row to DishCategoryAdapter.ViewHolder by id,
 * and clears those fields on unbind.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishCategoryAdapter.ViewHolder target;

  @UiThread
  public DishCategoryAdapter$ViewHolder_ViewBinding(DishCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing from the row layout or its view has another class; the message
    // names the field.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.categoryInfo = Utils.findRequiredViewAsType(source, R.id.category_info, "field 'categoryInfo'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCategoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.categoryInfo = null;
    target.rlRoot = null;
  }
}
