/*
 * Finds the four views of ActivateCashSuccessActivity by id, wires the success button to its
 * onClick, and clears everything on unbind. The one-argument constructor binds against the
 * window's decor view. The findRequired calls throw when a view is missing or has the wrong type,
 * and the error message names the field.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ActivateCashSuccessActivity_ViewBinding implements Unbinder {
  private ActivateCashSuccessActivity target;

  private View activateSuccessTv;

  @UiThread
  public ActivateCashSuccessActivity_ViewBinding(ActivateCashSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateCashSuccessActivity_ViewBinding(final ActivateCashSuccessActivity target,
      View source) {
    this.target = target;

    target.ent_name_tv = Utils.findRequiredViewAsType(source, R.id.ent_name_tv, "field 'ent_name_tv'", TextView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.login_password_tv = Utils.findRequiredViewAsType(source, R.id.login_password_tv, "field 'login_password_tv'", TextView.class);
    target.accountMsgLayout = Utils.findRequiredViewAsType(source, R.id.account_msg_layout, "field 'accountMsgLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activate_success_tv, "method 'onClick'");
    activateSuccessTv = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-loop pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateCashSuccessActivity target = this.target;
    // unbind works only once: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ent_name_tv = null;
    target.user_name_tv = null;
    target.login_password_tv = null;
    target.accountMsgLayout = null;

    // The listener is removed and the view reference dropped, so the button no longer holds the
    // activity.
    activateSuccessTv.setOnClickListener(null);
    activateSuccessTv = null;
  }
}
