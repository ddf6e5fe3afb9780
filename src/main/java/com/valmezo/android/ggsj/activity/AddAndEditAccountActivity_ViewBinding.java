/*
 * Binds AddAndEditAccountActivity's views. The constructor fills the four EditText fields and
 * delete_account_tv from the root view, and attaches debouncing click listeners to
 * delete_account_tv and tv_ensure. Both listeners call the same target.onClick(View) with the
 * clicked view, so the activity tells the buttons apart by id. unbind() nulls the fields, detaches
 * both listeners and drops the target, and a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddAndEditAccountActivity_ViewBinding implements Unbinder {
  private AddAndEditAccountActivity target;

  /**
   * This field and the next keep the clicked views so that unbind() can detach their listeners.
   */
  private View deleteAccountTvView;

  private View tvEnsureView;

  @UiThread
  public AddAndEditAccountActivity_ViewBinding(AddAndEditAccountActivity target) {
    // The decor view is the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAndEditAccountActivity_ViewBinding(final AddAndEditAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not an EditText.
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.repeat_password_et = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'repeat_password_et'", EditText.class);
    View view;
    // One lookup supplies both the delete_account_tv field and its click handler.
    view = Utils.findRequiredView(source, R.id.delete_account_tv, "field 'delete_account_tv' and method 'onClick'");
    target.delete_account_tv = Utils.castView(view, R.id.delete_account_tv, "field 'delete_account_tv'", TextView.class);
    deleteAccountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClick switch on the view id.
        target.onClick(p0);
      }
    });
    // tv_ensure gets no field here, only a click handler, yet it must still be found under the
    // root.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAndEditAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_et = null;
    target.account_et = null;
    target.password_et = null;
    target.repeat_password_et = null;
    // Fields are cleared before the listeners; the saved view references keep listener removal
    // working after that.
    target.delete_account_tv = null;

    deleteAccountTvView.setOnClickListener(null);
    deleteAccountTvView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
