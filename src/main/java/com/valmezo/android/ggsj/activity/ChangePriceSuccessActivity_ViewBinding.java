/*
 * Connects ChangePriceSuccessActivity's three annotated views to the layout views with the
 * matching ids, and clears them again on unbind.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChangePriceSuccessActivity_ViewBinding implements Unbinder {
  private ChangePriceSuccessActivity target;

  @UiThread
  public ChangePriceSuccessActivity_ViewBinding(ChangePriceSuccessActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePriceSuccessActivity_ViewBinding(ChangePriceSuccessActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView, naming the field in the message.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btnAddMember = Utils.findRequiredViewAsType(source, R.id.btn_add_member, "field 'btnAddMember'", TextView.class);
    target.backOrder = Utils.findRequiredViewAsType(source, R.id.back_order, "field 'backOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePriceSuccessActivity target = this.target;
    // Unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.btnAddMember = null;
    target.backOrder = null;
  }
}
