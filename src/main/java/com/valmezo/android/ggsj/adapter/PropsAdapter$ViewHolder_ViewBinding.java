/*
 * Looks up the six child views of one props row inside the given source view and stores each into
 * the matching field of a PropsAdapter.ViewHolder. All lookups happen at once in the constructor.
 * unbind nulls those same fields again and can run only once per binding.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PropsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the same holder. It is set to null by the first unbind, which is
   * how a second call is detected.
   */
  private PropsAdapter.ViewHolder target;

  @UiThread
  public PropsAdapter$ViewHolder_ViewBinding(PropsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view with that id and class under source. The quoted field name is
    // only used in the error the library raises when it does not.
    target.propName = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'propName'", TextView.class);
    target.etDishContent = Utils.findRequiredViewAsType(source, R.id.et_dish_content, "field 'etDishContent'", TextView.class);
    target.addNewProp = Utils.findRequiredViewAsType(source, R.id.add_new_prop, "field 'addNewProp'", LinearLayout.class);
    target.propImg = Utils.findRequiredViewAsType(source, R.id.prop_img, "field 'propImg'", ImageView.class);
    target.ivPropDelete = Utils.findRequiredViewAsType(source, R.id.iv_prop_delete, "field 'ivPropDelete'", ImageView.class);
    target.propLay = Utils.findRequiredViewAsType(source, R.id.prop_lay, "field 'propLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropsAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propName = null;
    target.etDishContent = null;
    target.addNewProp = null;
    target.propImg = null;
    target.ivPropDelete = null;
    target.propLay = null;
  }
}
