/*
 * Binds the six views of a membership search row into the fields of
 * MembershipSearchAdapter.ViewHolder, and clears them again. The constructor looks up each view by
 * id in the inflated row and casts it to the field's type. unbind drops the holder reference
 * before nulling the fields, so a second unbind call throws instead of running twice.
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

public class MembershipSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MembershipSearchAdapter.ViewHolder target;

  @UiThread
  public MembershipSearchAdapter$ViewHolder_ViewBinding(MembershipSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or the view there has another
    // type, so the layout must contain all six ids with matching view classes.
    target.firstAlpha = Utils.findRequiredViewAsType(source, R.id.first_alpha, "field 'firstAlpha'", TextView.class);
    target.contactIconId = Utils.findRequiredViewAsType(source, R.id.contact_icon_id, "field 'contactIconId'", TextView.class);
    target.contactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'contactTitle'", TextView.class);
    target.membershipType = Utils.findRequiredViewAsType(source, R.id.membership_type, "field 'membershipType'", TextView.class);
    target.contactPhoneNum = Utils.findRequiredViewAsType(source, R.id.contact_phone_num, "field 'contactPhoneNum'", TextView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipSearchAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstAlpha = null;
    target.contactIconId = null;
    target.contactTitle = null;
    target.membershipType = null;
    target.contactPhoneNum = null;
    target.rootLl = null;
  }
}
