/*
 * Binds the nine views of one privilege list row into the fields of an
 * EntMemberPrivilegeAdapter.ViewHolder, and clears them again. The constructor looks up each view
 * by id in the row's root view and assigns it to the holder. unbind() nulls the same fields and
 * drops the holder reference, so it can run only once per binding.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EntMemberPrivilegeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind(), which is how a second unbind() call is
   * detected.
   */
  private EntMemberPrivilegeAdapter.ViewHolder target;

  @UiThread
  public EntMemberPrivilegeAdapter$ViewHolder_ViewBinding(EntMemberPrivilegeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type. A layout change that drops one of these ids therefore breaks the row as soon
    // as it is bound.
    target.tvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tvPrivilegePrice = Utils.findRequiredViewAsType(source, R.id.tv_privilege_price, "field 'tvPrivilegePrice'", TextView.class);
    target.llDoNotConfirm = Utils.findRequiredViewAsType(source, R.id.ll_do_not_confirm, "field 'llDoNotConfirm'", LinearLayout.class);
    target.llEntMemberPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_ent_member_privilege, "field 'llEntMemberPrivilege'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.llInputPrice = Utils.findRequiredViewAsType(source, R.id.ll_input_price, "field 'llInputPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntMemberPrivilegeAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivilege = null;
    target.iv1 = null;
    target.tvPrivilegePrice = null;
    target.llDoNotConfirm = null;
    target.llEntMemberPrivilege = null;
    target.iv2 = null;
    target.iv3 = null;
    target.etInputPrice = null;
    target.llInputPrice = null;
  }
}
