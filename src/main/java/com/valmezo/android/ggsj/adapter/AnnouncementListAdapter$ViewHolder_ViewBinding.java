/*
 * Binds the views of one announcement list row to the fields of AnnouncementListAdapter.ViewHolder
 * through ButterKnife. The constructor looks up each required view in the row and assigns it, and
 * unbind clears those fields again.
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

public class AnnouncementListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnouncementListAdapter.ViewHolder target;

  @UiThread
  public AnnouncementListAdapter$ViewHolder_ViewBinding(AnnouncementListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if an id is missing from the
    // layout or has a different view type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.iconRedDot = Utils.findRequiredViewAsType(source, R.id.icon_red_dot, "field 'iconRedDot'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemContent = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tvItemContent'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rlDetails = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.iconRedDot = null;
    target.imageView = null;
    target.tvItemTitle = null;
    target.tvItemContent = null;
    target.ll1 = null;
    target.line1 = null;
    target.rlDetails = null;
  }
}
