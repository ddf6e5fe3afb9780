/*
 * Binds the activity's six annotated view fields to views found by id in a given root view and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. unbind may run only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DefaultMemberLevelSettingActivity_ViewBinding implements Unbinder {
  private DefaultMemberLevelSettingActivity target;

  @UiThread
  public DefaultMemberLevelSettingActivity_ViewBinding(DefaultMemberLevelSettingActivity target) {
    // Views are looked up under the whole window, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultMemberLevelSettingActivity_ViewBinding(DefaultMemberLevelSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated class; the quoted field name
    // is used when reporting a missing or mismatched view.
    target.tvDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_default_member_level, "field 'tvDefaultMemberLevel'", TextView.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
    target.shSelfApplication = Utils.findRequiredViewAsType(source, R.id.sh_self_application, "field 'shSelfApplication'", CheckBox.class);
    target.llSelfApplication = Utils.findRequiredViewAsType(source, R.id.ll_self_application, "field 'llSelfApplication'", LinearLayout.class);
    target.tvApplyCondition = Utils.findRequiredViewAsType(source, R.id.tv_apply_condition, "field 'tvApplyCondition'", TextView.class);
    target.llApplyCondition = Utils.findRequiredViewAsType(source, R.id.ll_apply_condition, "field 'llApplyCondition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMemberLevelSettingActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it no longer uses.
    target.tvDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
    target.shSelfApplication = null;
    target.llSelfApplication = null;
    target.tvApplyCondition = null;
    target.llApplyCondition = null;
  }
}
