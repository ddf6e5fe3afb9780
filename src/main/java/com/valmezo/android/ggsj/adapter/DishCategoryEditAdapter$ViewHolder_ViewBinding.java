/*
 * Connects a DishCategoryEditAdapter.ViewHolder to the views of its item layout and later releases
 * them. The constructor looks up four required views by id and stores them in the holder's fields.
 * unbind drops the holder reference and nulls those same fields, so it can succeed only once per
 * binding.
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

public class DishCategoryEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishCategoryEditAdapter.ViewHolder target;

  @UiThread
  public DishCategoryEditAdapter$ViewHolder_ViewBinding(DishCategoryEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with that id or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCategoryEditAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.imgEdit = null;
    target.imgDelete = null;
    target.rlRoot = null;
  }
}
