/*
 * Connects MemberSettingActivity's annotated view fields to the views in its layout for
 * ButterKnife. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each ID under the given root, casts it to the field's type and assigns it to the
 * activity. unbind reverses this by setting every field back to null and may run only once per
 * binding.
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

public class MemberSettingActivity_ViewBinding implements Unbinder {
  private MemberSettingActivity target;

  @UiThread
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target) {
    // The decor view is the window's root, so every view in the content layout can be reached from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type raises an error that names
    // the field, instead of leaving it null.
    target.ivEditMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_edit_member_level, "field 'ivEditMemberLevel'", ImageView.class);
    target.llLevelDetail = Utils.findRequiredViewAsType(source, R.id.ll_level_detail, "field 'llLevelDetail'", LinearLayout.class);
    target.tvDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_default_member_level, "field 'tvDefaultMemberLevel'", TextView.class);
    target.llDefaultMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_default_member_level, "field 'llDefaultMemberLevel'", LinearLayout.class);
    target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
    target.llMemberDiscount = Utils.findRequiredViewAsType(source, R.id.ll_member_discount, "field 'llMemberDiscount'", LinearLayout.class);
    target.tvMemberTicket = Utils.findRequiredViewAsType(source, R.id.tv_member_ticket, "field 'tvMemberTicket'", TextView.class);
    target.llMemberTicket = Utils.findRequiredViewAsType(source, R.id.ll_member_ticket, "field 'llMemberTicket'", LinearLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.llEnsure = Utils.findRequiredViewAsType(source, R.id.ll_ensure, "field 'llEnsure'", LinearLayout.class);
    target.tvIntegrationPlan = Utils.findRequiredViewAsType(source, R.id.tv_integration_plan, "field 'tvIntegrationPlan'", TextView.class);
    target.llIntegrationPlan = Utils.findRequiredViewAsType(source, R.id.ll_integration_plan, "field 'llIntegrationPlan'", LinearLayout.class);
    target.tvLabelManage = Utils.findRequiredViewAsType(source, R.id.tv_label_manage, "field 'tvLabelManage'", TextView.class);
    target.llLabelManage = Utils.findRequiredViewAsType(source, R.id.ll_label_manage, "field 'llLabelManage'", LinearLayout.class);
    target.tvMemberSave = Utils.findRequiredViewAsType(source, R.id.tv_member_save, "field 'tvMemberSave'", TextView.class);
    target.llMemberSave = Utils.findRequiredViewAsType(source, R.id.ll_member_save, "field 'llMemberSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSettingActivity target = this.target;
    // The target reference is the once-only guard; a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.ivEditMemberLevel = null;
    target.llLevelDetail = null;
    target.tvDefaultMemberLevel = null;
    target.llDefaultMemberLevel = null;
    target.tvMemberDiscount = null;
    target.llMemberDiscount = null;
    target.tvMemberTicket = null;
    target.llMemberTicket = null;
    target.tvFinish = null;
    target.llEnsure = null;
    target.tvIntegrationPlan = null;
    target.llIntegrationPlan = null;
    target.tvLabelManage = null;
    target.llLabelManage = null;
    target.tvMemberSave = null;
    target.llMemberSave = null;
  }
}
