/*
 * Fills the three view fields of a LabelManageAdapter.ViewHolder from an item_label_manage row and
 * nulls them on unbind. ButterKnife.bind in the holder's constructor reaches this class, and its
 * lookups must match the holder's @BindView fields.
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

public class LabelManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LabelManageAdapter.ViewHolder target;

  @UiThread
  public LabelManageAdapter$ViewHolder_ViewBinding(LabelManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class.
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManageAdapter.ViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLabel = null;
    target.tvName = null;
    target.tvNum = null;
  }
}
