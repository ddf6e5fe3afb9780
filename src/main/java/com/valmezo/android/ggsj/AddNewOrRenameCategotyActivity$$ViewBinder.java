/*
 * Binds the five annotated views of AddNewOrRenameCategotyActivity by looking each one up by id,
 * casting it and assigning the matching field, and returns an unbinder that later clears those
 * same fields.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AddNewOrRenameCategotyActivity$$ViewBinder<T extends AddNewOrRenameCategotyActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, so every field is set once this returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_category_name, "field 'etCategoryName'");
    target.etCategoryName = finder.castView(view, R.id.et_category_name, "field 'etCategoryName'");
    view = finder.findRequiredView(source, R.id.tv_name_limit, "field 'tvNameLimit'");
    target.tvNameLimit = finder.castView(view, R.id.tv_name_limit, "field 'tvNameLimit'");
    view = finder.findRequiredView(source, R.id.et_intro, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.et_intro, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.tv_intro_limit, "field 'tvIntroLimit'");
    target.tvIntroLimit = finder.castView(view, R.id.tv_intro_limit, "field 'tvIntroLimit'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.category_name, "field 'categoryName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddNewOrRenameCategotyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: target is cleared after the fields are nulled, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields bind assigned, releasing the views the activity held.
     */
    protected void unbind(T target) {
      target.etCategoryName = null;
      target.tvNameLimit = null;
      target.etIntro = null;
      target.tvIntroLimit = null;
      target.categoryName = null;
    }
  }
}
