/*
 * Binds each view field of AddSuitOfDishsActivity to its view by resource id and returns an
 * Unbinder that later clears those same fields. bind looks up every id through the Finder's
 * findRequiredView, which throws when the view is absent, then casts it to the field's declared
 * type. createUnbinder supplies the InnerUnbinder that holds the target. That unbinder works once:
 * after unbind it drops its target, and a second call throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.ui.MoneyEditText;

public class AddSuitOfDishsActivity$$ViewBinder<T extends AddSuitOfDishsActivity> implements ViewBinder<T> {
  /**
   * Fields are filled one after another. Each step finds the view by id, passing the field name as
   * the error description, then casts it, so a wrong widget type fails here at bind time rather
   * than on first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_dish_name, "field 'etDishName'");
    target.etDishName = (EditText) finder.castView(view, R.id.et_dish_name, "field 'etDishName'");
    view = finder.findRequiredView(source, R.id.et_dish_price, "field 'etDishPrice'");
    // The price field is declared as the custom MoneyEditText, so the view at this id must be that
    // class or a subclass for the cast to pass.
    target.etDishPrice = (MoneyEditText) finder.castView(view, R.id.et_dish_price, "field 'etDishPrice'");
    view = finder.findRequiredView(source, R.id.et_dish_info, "field 'etDishInfo'");
    target.etDishInfo = (EditText) finder.castView(view, R.id.et_dish_info, "field 'etDishInfo'");
    view = finder.findRequiredView(source, R.id.iv_dish_image, "field 'ivDishImage'");
    target.ivDishImage = (ImageView) finder.castView(view, R.id.iv_dish_image, "field 'ivDishImage'");
    view = finder.findRequiredView(source, R.id.tv_txt_dish_img, "field 'tvTxtDishImg'");
    target.tvTxtDishImg = (TextView) finder.castView(view, R.id.tv_txt_dish_img, "field 'tvTxtDishImg'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = (TextView) finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = (TextView) finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.ll_select_all_dishes, "field 'llSelectAllDishes'");
    target.llSelectAllDishes = (LinearLayout) finder.castView(view, R.id.ll_select_all_dishes, "field 'llSelectAllDishes'");
    view = finder.findRequiredView(source, R.id.tv_select_dishes_price, "field 'tvSelectDishesPrice'");
    target.tvSelectDishesPrice = (TextView) finder.castView(view, R.id.tv_select_dishes_price, "field 'tvSelectDishesPrice'");
    view = finder.findRequiredView(source, R.id.ll_dishes, "field 'llDishes'");
    target.llDishes = (LinearLayout) finder.castView(view, R.id.ll_dishes, "field 'llDishes'");
    view = finder.findRequiredView(source, R.id.tv_info_limit, "field 'tvInfoLimit'");
    target.tvInfoLimit = (TextView) finder.castView(view, R.id.tv_info_limit, "field 'tvInfoLimit'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass that also clears any
   * extra fields it binds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddSuitOfDishsActivity> implements Unbinder {
    /**
     * Set to null once unbind has run; that null is the guard against a repeated call.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the guard and reset always run; subclasses extend the cleanup through the
     * protected unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the eleven fields set in bind, so the activity stops holding views after
     * teardown; any newly bound field needs a matching line here.
     */
    protected void unbind(T target) {
      target.etDishName = null;
      target.etDishPrice = null;
      target.etDishInfo = null;
      target.ivDishImage = null;
      target.tvTxtDishImg = null;
      target.btnSelect = null;
      target.btnChange = null;
      target.llSelectAllDishes = null;
      target.tvSelectDishesPrice = null;
      target.llDishes = null;
      target.tvInfoLimit = null;
    }
  }
}
