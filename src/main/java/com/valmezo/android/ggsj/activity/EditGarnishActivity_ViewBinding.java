/*
 * Connects the garnish edit screen's layout to its activity: the constructors look up two edit
 * fields (one a MoneyEditText) and two text views by id and store them in the activity's fields,
 * and unbind sets all four back to null.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class EditGarnishActivity_ViewBinding implements Unbinder {
  private EditGarnishActivity target;

  @UiThread
  public EditGarnishActivity_ViewBinding(EditGarnishActivity target) {
    // With no explicit root, the activity window's decor view is searched, so any view in the
    // window's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGarnishActivity_ViewBinding(EditGarnishActivity target, View source) {
    this.target = target;

    target.etGarnishName = Utils.findRequiredViewAsType(source, R.id.et_garnish_name, "field 'etGarnishName'", EditText.class);
    target.etGarnishPrice = Utils.findRequiredViewAsType(source, R.id.et_garnish_price, "field 'etGarnishPrice'", MoneyEditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvGarnishName = Utils.findRequiredViewAsType(source, R.id.tv_garnish_name, "field 'tvGarnishName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGarnishActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGarnishName = null;
    target.etGarnishPrice = null;
    target.tvNameLimit = null;
    target.tvGarnishName = null;
  }
}
