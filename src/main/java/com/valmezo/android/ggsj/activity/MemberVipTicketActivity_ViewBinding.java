/*
 * Connects MemberVipTicketActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up rvTicket, llAdd and the tv_add_lable view, and debounced clicks on
 * tv_add_lable call addCoupon. unbind clears each of these.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberVipTicketActivity_ViewBinding implements Unbinder {
  private MemberVipTicketActivity target;

  private View view2131298833;

  @UiThread
  public MemberVipTicketActivity_ViewBinding(MemberVipTicketActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberVipTicketActivity_ViewBinding(final MemberVipTicketActivity target, View source) {
    this.target = target;

    View view;
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_lable, "method 'addCoupon'");
    // Kept so unbind can detach the click listener.
    view2131298833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberVipTicketActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTicket = null;
    target.llAdd = null;

    view2131298833.setOnClickListener(null);
    view2131298833 = null;
  }
}
