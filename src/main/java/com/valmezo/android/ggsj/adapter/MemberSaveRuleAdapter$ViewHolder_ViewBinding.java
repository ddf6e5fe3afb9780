/*
 * Looks up the three views of a MemberSaveRuleAdapter row by id and stores them in the holder's
 * fields, failing at once if a view is missing or of the wrong type. unbind clears those fields
 * and the target, so a second call throws IllegalStateException.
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

public class MemberSaveRuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberSaveRuleAdapter.ViewHolder target;

  @UiThread
  public MemberSaveRuleAdapter$ViewHolder_ViewBinding(MemberSaveRuleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSaveAmount = Utils.findRequiredViewAsType(source, R.id.txt_save_amount, "field 'txtSaveAmount'", TextView.class);
    target.txtGiveInfo = Utils.findRequiredViewAsType(source, R.id.txt_give_info, "field 'txtGiveInfo'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSaveRuleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.txtSaveAmount = null;
    target.txtGiveInfo = null;
    target.llRoot = null;
  }
}
