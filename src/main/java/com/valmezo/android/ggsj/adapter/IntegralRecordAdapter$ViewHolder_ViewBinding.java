/*
 * Wires the four views of an IntegralRecordAdapter.ViewHolder from a record row by id, and
 * releases them on unbind. Each lookup is required, so a layout missing any of these ids fails
 * when the holder is created.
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

public class IntegralRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralRecordAdapter.ViewHolder target;

  @UiThread
  public IntegralRecordAdapter$ViewHolder_ViewBinding(IntegralRecordAdapter.ViewHolder target,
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
    IntegralRecordAdapter.ViewHolder target = this.target;
    // unbind works once: clearing target makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.createTimeTxt = null;
    target.middleContent = null;
    target.rightNumOrType = null;
    target.rootLl = null;
  }
}
