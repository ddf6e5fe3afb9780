/*
 * Looks up the four row views of a CategorySortAdapter.Holder by id and assigns them to its
 * fields; the Holder constructor reaches this through ButterKnife.bind. unbind() nulls the same
 * fields and releases the target, so a second unbind throws.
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

public class CategorySortAdapter$Holder_ViewBinding implements Unbinder {
  private CategorySortAdapter.Holder target;

  @UiThread
  public CategorySortAdapter$Holder_ViewBinding(CategorySortAdapter.Holder target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // class, so layout and field types must change together.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.imgStick = Utils.findRequiredViewAsType(source, R.id.img_stick, "field 'imgStick'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'imgOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySortAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.imgStick = null;
    target.root = null;
    target.imgOrder = null;
  }
}
