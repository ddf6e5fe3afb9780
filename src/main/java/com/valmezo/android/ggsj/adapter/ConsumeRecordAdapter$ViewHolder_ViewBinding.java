/*
 * Butter Knife style binder for a ConsumeRecordAdapter row. The constructor finds the time,
 * content, amount and root views and stores them in the holder. unbind sets all four fields to
 * null.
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

public class ConsumeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumeRecordAdapter.ViewHolder target;

  @UiThread
  public ConsumeRecordAdapter$ViewHolder_ViewBinding(ConsumeRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not the expected widget type.
    // The quoted text only names the field in that error.
    target.createTimeTxt = Utils.findRequiredViewAsType(source, R.id.create_time_txt, "field 'createTimeTxt'", TextView.class);
    target.middleContent = Utils.findRequiredViewAsType(source, R.id.middle_content, "field 'middleContent'", TextView.class);
    target.rightNumOrType = Utils.findRequiredViewAsType(source, R.id.right_num_or_type, "field 'rightNumOrType'", TextView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordAdapter.ViewHolder target = this.target;
    // unbind may be called once. A second call finds the target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createTimeTxt = null;
    target.middleContent = null;
    target.rightNumOrType = null;
    target.rootLl = null;
  }
}
