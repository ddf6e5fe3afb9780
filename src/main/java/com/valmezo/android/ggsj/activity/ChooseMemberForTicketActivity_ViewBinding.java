/*
 * Binds the textView2 and llMembers views of ChooseMemberForTicketActivity into its fields, with
 * no click listeners. Both lookups throw if the id is missing or the view has another type. unbind
 * nulls both fields and throws if the bindings were already cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseMemberForTicketActivity_ViewBinding implements Unbinder {
  private ChooseMemberForTicketActivity target;

  @UiThread
  public ChooseMemberForTicketActivity_ViewBinding(ChooseMemberForTicketActivity target) {
    // Looking up from the decor view covers the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberForTicketActivity_ViewBinding(ChooseMemberForTicketActivity target,
      View source) {
    this.target = target;

    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.llMembers = Utils.findRequiredViewAsType(source, R.id.ll_members, "field 'llMembers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberForTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.llMembers = null;
  }
}
