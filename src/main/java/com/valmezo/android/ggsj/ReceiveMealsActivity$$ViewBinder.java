/*
 * Wires the activity's views to their fields and clears them again, using Butter Knife's Finder
 * and Unbinder types. bind() looks up thirteen views by id in the source, casts each one to its
 * field's type, and stores it in the target activity. It returns an InnerUnbinder that holds the
 * same target until unbind() nulls those thirteen fields and then drops the target. Because the
 * target is dropped, unbind() can only succeed once.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ReceiveMealsActivity$$ViewBinder<T extends ReceiveMealsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and holds the target, so the fields filled below are exactly the
    // ones it will later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView fetches the view with that id from the source,
    // then castView fits it to the field's declared type. The quoted text names the field, so a
    // missing or wrongly typed view can be traced to its field.
    view = finder.findRequiredView(source, R.id.user_info_bottom, "field 'userInfoBottom'");
    target.userInfoBottom = finder.castView(view, R.id.user_info_bottom, "field 'userInfoBottom'");
    view = finder.findRequiredView(source, R.id.call_lay_bottom, "field 'callLayBottom'");
    target.callLayBottom = finder.castView(view, R.id.call_lay_bottom, "field 'callLayBottom'");
    view = finder.findRequiredView(source, R.id.user_lay, "field 'userLay'");
    target.userLay = finder.castView(view, R.id.user_lay, "field 'userLay'");
    view = finder.findRequiredView(source, R.id.total_comsumption, "field 'totalComsumption'");
    target.totalComsumption = finder.castView(view, R.id.total_comsumption, "field 'totalComsumption'");
    view = finder.findRequiredView(source, R.id.total_discount, "field 'totalDiscount'");
    target.totalDiscount = finder.castView(view, R.id.total_discount, "field 'totalDiscount'");
    view = finder.findRequiredView(source, R.id.pay_amount, "field 'payAmount'");
    target.payAmount = finder.castView(view, R.id.pay_amount, "field 'payAmount'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'payNum'");
    target.payNum = finder.castView(view, R.id.pay_num, "field 'payNum'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.pay_time, "field 'payTime'");
    view = finder.findRequiredView(source, R.id.desk_num, "field 'deskNum'");
    target.deskNum = finder.castView(view, R.id.desk_num, "field 'deskNum'");
    view = finder.findRequiredView(source, R.id.discount_details, "field 'discountDetails'");
    target.discountDetails = finder.castView(view, R.id.discount_details, "field 'discountDetails'");
    view = finder.findRequiredView(source, R.id.ll_discount_details, "field 'llDiscountDetails'");
    target.llDiscountDetails = finder.castView(view, R.id.ll_discount_details, "field 'llDiscountDetails'");
    view = finder.findRequiredView(source, R.id.receive_meals, "field 'receiveMeals'");
    target.receiveMeals = finder.castView(view, R.id.receive_meals, "field 'receiveMeals'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return its own InnerUnbinder that overrides unbind(T)
   * to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReceiveMealsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind() call throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing is what makes any repeat call reach the exception
      // above.
      target = null;
    }

    /**
     * Nulls the same thirteen fields that bind() set, so the activity no longer refers to those
     * views.
     */
    protected void unbind(T target) {
      target.userInfoBottom = null;
      target.callLayBottom = null;
      target.userLay = null;
      target.totalComsumption = null;
      target.totalDiscount = null;
      target.payAmount = null;
      target.payNum = null;
      target.payTime = null;
      target.deskNum = null;
      target.discountDetails = null;
      target.llDiscountDetails = null;
      target.receiveMeals = null;
      target.time = null;
    }
  }
}
