/*
 * Binds the name field, the price field and the limit label of EditGarnishActivity to its fields,
 * and clears them on unbind. bind finds each required view by id and casts it into its field. No
 * listeners are attached, so the InnerUnbinder only keeps the target and nulls the three fields; a
 * call to unbind after the bindings are cleared throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.ui.MoneyEditText;

public class EditGarnishActivity$$ViewBinder<T extends EditGarnishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; the string names the field for that message.
    view = finder.findRequiredView(source, R.id.et_garnish_name, "field 'etGarnishName'");
    target.etGarnishName = (EditText) finder.castView(view, R.id.et_garnish_name, "field 'etGarnishName'");
    view = finder.findRequiredView(source, R.id.et_garnish_price, "field 'etGarnishPrice'");
    target.etGarnishPrice = (MoneyEditText) finder.castView(view, R.id.et_garnish_price, "field 'etGarnishPrice'");
    view = finder.findRequiredView(source, R.id.tv_name_limit, "field 'tvNameLimit'");
    target.tvNameLimit = (TextView) finder.castView(view, R.id.tv_name_limit, "field 'tvNameLimit'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an InnerUnbinder that does more on unbind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditGarnishActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etGarnishName = null;
      target.etGarnishPrice = null;
      target.tvNameLimit = null;
    }
  }
}
