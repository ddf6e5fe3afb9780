/*
 * Binds the eight view fields of a desk-row holder to the views found by id in the row layout, and
 * sets them back to null on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails here, when the holder is created, rather than on first use.
 */
package com.valmezo.android.ggsj.booking.add;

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

public class SelectDeskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectDeskAdapter.ViewHolder target;

  @UiThread
  public SelectDeskAdapter$ViewHolder_ViewBinding(SelectDeskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument only names the field in the exception thrown when the id is absent or
    // the view has another type.
    target.ivReserveTime = Utils.findRequiredViewAsType(source, R.id.iv_reserve_time, "field 'ivReserveTime'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvDeskName = Utils.findRequiredViewAsType(source, R.id.tv_desk_name, "field 'tvDeskName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rl_frame, "field 'rlFrame'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeskAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a binding can be unbound once; any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReserveTime = null;
    target.tvTop = null;
    target.llTop = null;
    target.tvDeskName = null;
    target.tvSize = null;
    target.ivCheck = null;
    target.rlFrame = null;
    target.rlAll = null;
  }
}
