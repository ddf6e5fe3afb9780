/*
 * Links the four views of a desk-area row to the fields of DeskSettingAreaAdapter.ViewHolder by
 * resource id, and clears those fields again on unbind.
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

public class DeskSettingAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeskSettingAreaAdapter.ViewHolder target;

  @UiThread
  public DeskSettingAreaAdapter$ViewHolder_ViewBinding(DeskSettingAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or its view is not of the
    // expected class, so the layout and the holder fields must stay in step.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvDeskGroup = Utils.findRequiredViewAsType(source, R.id.tv_desk_group, "field 'tvDeskGroup'", TextView.class);
    target.tvDeskNum = Utils.findRequiredViewAsType(source, R.id.tv_desk_num, "field 'tvDeskNum'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskSettingAreaAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than clearing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.tvDeskGroup = null;
    target.tvDeskNum = null;
    target.rlAll = null;
  }
}
