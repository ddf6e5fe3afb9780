/*
 * Connects the three @BindView fields of SpecialsActivity to their views and clears them again.
 * Binding looks each id up under a source view and fails if it is missing or of the wrong type;
 * unbind nulls the same fields and can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SpecialsActivity_ViewBinding implements Unbinder {
  private SpecialsActivity target;

  @UiThread
  public SpecialsActivity_ViewBinding(SpecialsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialsActivity_ViewBinding(SpecialsActivity target, View source) {
    this.target = target;

    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.btnAddSpecialDishs = Utils.findRequiredViewAsType(source, R.id.btn_add_special_dishs, "field 'btnAddSpecialDishs'", TextView.class);
    target.noDataHint = Utils.findRequiredViewAsType(source, R.id.no_data_hint, "field 'noDataHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecial = null;
    target.btnAddSpecialDishs = null;
    target.noDataHint = null;
  }
}
