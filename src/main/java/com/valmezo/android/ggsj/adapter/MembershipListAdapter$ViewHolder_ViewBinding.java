/*
 * Connects the six child views of one MembershipListAdapter contact row to its ViewHolder fields,
 * and clears them on unbind. Each view is looked up by id under the row's root view and cast to
 * its field's type. After one unbind, any further call throws.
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

public class MembershipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MembershipListAdapter.ViewHolder target;

  @UiThread
  public MembershipListAdapter$ViewHolder_ViewBinding(MembershipListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched widget type makes this lookup throw, naming the field in the
    // error message.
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
    MembershipListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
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
