/*
 * Connects the label edit screen's layout to EditLabelActivity: the constructors find the two
 * TagGroupLabel groups and the bottom layout by id and store them in the activity's fields, and
 * unbind sets those three fields back to null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.TagGroupLabel;

public class EditLabelActivity_ViewBinding implements Unbinder {
  private EditLabelActivity target;

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target) {
    // Searches from the activity window's decor view, so the whole window's view hierarchy is the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target, View source) {
    this.target = target;

    target.tagGroupLabel = Utils.findRequiredViewAsType(source, R.id.tagGroup_label, "field 'tagGroupLabel'", TagGroupLabel.class);
    target.tagGroupMylabel = Utils.findRequiredViewAsType(source, R.id.tagGroup_mylabel, "field 'tagGroupMylabel'", TagGroupLabel.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagGroupLabel = null;
    target.tagGroupMylabel = null;
    target.rlBottom = null;
  }
}
