/*
 * Connects a MemberLevelSettingActivity to its layout by looking up ten views into the activity's
 * fields in the constructor. No click listeners are set here, because the activity registers its
 * own in initView. unbind() nulls the same fields and may be called only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

@UiThread
public class MemberLevelSettingActivity_ViewBinding implements Unbinder {
  private MemberLevelSettingActivity target;

  @UiThread
  public MemberLevelSettingActivity_ViewBinding(MemberLevelSettingActivity target) {
    // With no view given, lookups search the window's decor view, so setContentView must already
    // have run, as it does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelSettingActivity_ViewBinding(MemberLevelSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field. A layout change therefore fails at bind time rather than later as a
    // null field.
    target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tvTermOfValidity'", TextView.class);
    target.llTermOfValidity = Utils.findRequiredViewAsType(source, R.id.ll_term_of_validity, "field 'llTermOfValidity'", LinearLayout.class);
    target.etMemberNotice = Utils.findRequiredViewAsType(source, R.id.et_member_notice, "field 'etMemberNotice'", EditText.class);
    target.tvNoticeLimit = Utils.findRequiredViewAsType(source, R.id.tv_notice_limit, "field 'tvNoticeLimit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.shDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.sh_default_member_level, "field 'shDefaultMemberLevel'", CheckBox.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLevelSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // passing quietly.
    this.target = null;

    target.etMemberName = null;
    target.tvNameLimit = null;
    target.tvTermOfValidity = null;
    target.llTermOfValidity = null;
    target.etMemberNotice = null;
    target.tvNoticeLimit = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.shDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
  }
}
