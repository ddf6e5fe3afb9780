/*
 * Binds the fragment's two buttons and card container from the inflated view and sends clicks on
 * both buttons to the fragment's onClick through debouncing listeners. unbind clears those fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MemberShipManageFragment_ViewBinding implements Unbinder {
  private MemberShipManageFragment target;

  /**
   * Kept so unbind can remove the add button's click listener.
   */
  private View view2131296354;

  private View view2131297096;

  @UiThread
  public MemberShipManageFragment_ViewBinding(final MemberShipManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.add_membership_btn, "field 'addMembershipBtn' and method 'onClick'");
    target.addMembershipBtn = Utils.castView(view, R.id.add_membership_btn, "field 'addMembershipBtn'", TextView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'onClick'");
    target.exchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'exchangeBtn'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCardField = Utils.findRequiredViewAsType(source, R.id.ll_card_field, "field 'llCardField'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShipManageFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMembershipBtn = null;
    target.exchangeBtn = null;
    target.llCardField = null;

    // Removing the listeners drops the listeners' hold on the fragment once it is unbound.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
