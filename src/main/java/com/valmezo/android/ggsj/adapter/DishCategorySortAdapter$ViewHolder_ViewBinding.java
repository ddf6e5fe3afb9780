/*
 * Connects a DishCategorySortAdapter.ViewHolder to the views of its item layout and later releases
 * them. The constructor looks up four required views by id and assigns them to the holder's
 * fields. unbind clears the holder reference and those fields, so it can succeed only once per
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

public class DishCategorySortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DishCategorySortAdapter.ViewHolder target;

  @UiThread
  public DishCategorySortAdapter$ViewHolder_ViewBinding(DishCategorySortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing from source or the
    // view's class differs from the one given.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'imgOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCategorySortAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.imgStick = null;
    target.root = null;
    target.imgOrder = null;
  }
}
