/*
 * Connects AddLabelActivity's name field, length counter and delete text to its fields. Clicks on
 * the delete text go through a debounced listener to deleteLabel. The delete view is also kept
 * here so unbind can detach that listener after nulling the three activity fields, and a second
 * unbind throws.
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

public class AddLabelActivity_ViewBinding implements Unbinder {
  private AddLabelActivity target;

  private View tvDeleteLabelView;

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
    this.target = target;

    View view;
    // These two views are looked up and type-checked in one call with no listener, so nothing is
    // stored for them for unbind.
    target.etLabelName = Utils.findRequiredViewAsType(source, R.id.et_label_name, "field 'etLabelName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_label, "field 'tvDeleteLabel' and method 'deleteLabel'");
    target.tvDeleteLabel = Utils.castView(view, R.id.tv_delete_label, "field 'tvDeleteLabel'", TextView.class);
    tvDeleteLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLabel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLabelName = null;
    target.tvNameLimit = null;
    target.tvDeleteLabel = null;

    // Removing the listener drops the view's reference to the activity through it.
    tvDeleteLabelView.setOnClickListener(null);
    tvDeleteLabelView = null;
  }
}
