/*
 * Binds the two coupon-type buttons of MemberTicketReceiveModeAcitivty to its fields and sends
 * their clicks to its next method. Each button is found as a required view, cast to TextView,
 * stored on the activity, and kept in a field here so unbind can detach its listener.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberTicketReceiveModeAcitivty_ViewBinding implements Unbinder {
  private MemberTicketReceiveModeAcitivty target;

  /**
   * Held only so unbind can clear the open-card button's listener; the next field does the same
   * for the birthday button.
   */
  private View view2131299070;

  private View view2131298850;

  @UiThread
  public MemberTicketReceiveModeAcitivty_ViewBinding(MemberTicketReceiveModeAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberTicketReceiveModeAcitivty_ViewBinding(final MemberTicketReceiveModeAcitivty target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_card_give_ticket, "field 'tvOpenCardGiveTicket' and method 'next'");
    target.tvOpenCardGiveTicket = Utils.castView(view, R.id.tv_open_card_give_ticket, "field 'tvOpenCardGiveTicket'", TextView.class);
    view2131299070 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not start the coupon editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday_give_ticket, "field 'tvBirthdayGiveTicket' and method 'next'");
    target.tvBirthdayGiveTicket = Utils.castView(view, R.id.tv_birthday_give_ticket, "field 'tvBirthdayGiveTicket'", TextView.class);
    view2131298850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTicketReceiveModeAcitivty target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenCardGiveTicket = null;
    target.tvBirthdayGiveTicket = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131299070.setOnClickListener(null);
    view2131299070 = null;
    view2131298850.setOnClickListener(null);
    view2131298850 = null;
  }
}
