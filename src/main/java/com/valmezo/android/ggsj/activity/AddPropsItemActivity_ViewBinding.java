/*
 * Binds AddPropsItemActivity's two view fields to the views with ids item_name and et_item_name,
 * and clears them again on unbind.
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

public class AddPropsItemActivity_ViewBinding implements Unbinder {
  private AddPropsItemActivity target;

  @UiThread
  public AddPropsItemActivity_ViewBinding(AddPropsItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups throw if the id is missing under source or the view has another type.
   */
  @UiThread
  public AddPropsItemActivity_ViewBinding(AddPropsItemActivity target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.etItemName = Utils.findRequiredViewAsType(source, R.id.et_item_name, "field 'etItemName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPropsItemActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.etItemName = null;
  }
}
