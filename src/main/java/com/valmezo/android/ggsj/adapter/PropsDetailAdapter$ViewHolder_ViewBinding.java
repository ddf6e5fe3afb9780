/*
 * Looks up the five child views of one option row inside the given source view and stores each
 * into the matching field of a PropsDetailAdapter.ViewHolder. The constructor performs every
 * lookup immediately. unbind clears those fields and may be called only once.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PropsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind. A later call finds it null and throws.
   */
  private PropsDetailAdapter.ViewHolder target;

  @UiThread
  public PropsDetailAdapter$ViewHolder_ViewBinding(PropsDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call requires a view of that id and class under source. The quoted name only labels the
    // library's error when it is missing.
    target.tvPropName = Utils.findRequiredViewAsType(source, R.id.tv_prop_name, "field 'tvPropName'", TextView.class);
    target.tvPropDelete = Utils.findRequiredViewAsType(source, R.id.tv_prop_delete, "field 'tvPropDelete'", ImageView.class);
    target.propCheckbox = Utils.findRequiredViewAsType(source, R.id.prop_checkbox, "field 'propCheckbox'", ImageView.class);
    target.addPropTv = Utils.findRequiredViewAsType(source, R.id.add_prop_tv, "field 'addPropTv'", TextView.class);
    target.addNewProp = Utils.findRequiredViewAsType(source, R.id.add_new_prop, "field 'addNewProp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropsDetailAdapter.ViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPropName = null;
    target.tvPropDelete = null;
    target.propCheckbox = null;
    target.addPropTv = null;
    target.addNewProp = null;
  }
}
