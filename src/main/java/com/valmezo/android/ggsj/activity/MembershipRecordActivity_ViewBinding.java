/*
 * Connects MembershipRecordActivity's four annotated view fields to their views and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given view. Each id must resolve to a view of the stated type.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MembershipRecordActivity_ViewBinding implements Unbinder {
  private MembershipRecordActivity target;

  @UiThread
  public MembershipRecordActivity_ViewBinding(MembershipRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipRecordActivity_ViewBinding(MembershipRecordActivity target, View source) {
    this.target = target;

    target.lvRecordContent = Utils.findRequiredViewAsType(source, R.id.lv_record_content, "field 'lvRecordContent'", PullToRefreshListView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipRecordActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecordContent = null;
    target.imgNoData = null;
    target.txtNoData = null;
    target.llNoData = null;
  }
}
