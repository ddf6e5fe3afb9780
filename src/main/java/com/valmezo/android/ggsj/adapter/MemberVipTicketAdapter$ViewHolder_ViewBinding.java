/*
 * Connects the eight child views of one MemberVipTicketAdapter card row to the fields of its
 * ViewHolder, and later clears those fields. The constructor looks up each view by id under the
 * row's root view and casts it to the field's widget type. unbind drops the holder reference first
 * and then nulls every field.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberVipTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberVipTicketAdapter.ViewHolder target;

  @UiThread
  public MemberVipTicketAdapter$ViewHolder_ViewBinding(MemberVipTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type, so a layout change fails here at bind time rather than later. The quoted field name is
    // used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvTicketCondition = Utils.findRequiredViewAsType(source, R.id.tv_ticket_condition, "field 'tvTicketCondition'", TextView.class);
    target.tvTicketLimit = Utils.findRequiredViewAsType(source, R.id.tv_ticket_limit, "field 'tvTicketLimit'", TextView.class);
    target.tvTicketDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_ticket_dead_line, "field 'tvTicketDeadLine'", TextView.class);
    target.llTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberVipTicketAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call hits the check
    // above.
    this.target = null;

    target.tvName = null;
    target.tvMoney = null;
    target.tvTicketType = null;
    target.tvTicketCondition = null;
    target.tvTicketLimit = null;
    target.tvTicketDeadLine = null;
    target.llTicket = null;
    target.ivDelete = null;
  }
}
