/*
 * Binds the title and edContent views of an AddOrEditMembershipActivity.ViewHolder from a source
 * view by resource id, and unbind clears them again.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddOrEditMembershipActivity$ViewHolder_ViewBinding implements Unbinder {
  private AddOrEditMembershipActivity.ViewHolder target;

  @UiThread
  public AddOrEditMembershipActivity$ViewHolder_ViewBinding(AddOrEditMembershipActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditMembershipActivity.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edContent = null;
  }
}
