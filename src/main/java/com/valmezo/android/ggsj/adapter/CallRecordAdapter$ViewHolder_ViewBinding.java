/*
 * Binds the four views of a CallRecordAdapter row holder by view id and clears them again on
 * unbind. Each lookup throws with the field's name if the id is missing or the view has a
 * different type.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class CallRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallRecordAdapter.ViewHolder target;

  @UiThread
  public CallRecordAdapter$ViewHolder_ViewBinding(CallRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.createTimeTxt = Utils.findRequiredViewAsType(source, R.id.create_time_txt, "field 'createTimeTxt'", TextView.class);
    target.middleContent = Utils.findRequiredViewAsType(source, R.id.middle_content, "field 'middleContent'", TextView.class);
    target.rightNumOrType = Utils.findRequiredViewAsType(source, R.id.right_num_or_type, "field 'rightNumOrType'", TextView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call before its fields
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createTimeTxt = null;
    target.middleContent = null;
    target.rightNumOrType = null;
    target.rootLl = null;
  }
}
