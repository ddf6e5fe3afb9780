/*
 * Butter Knife view binding for EditDiscountRuleActivity that finds eight views by id under a root
 * view and writes them into the activity's package-visible fields. The one-argument constructor
 * roots the search at the window's decor view, and unbind nulls the same fields, which can be done
 * only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EditDiscountRuleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private EditDiscountRuleActivity target;

  @UiThread
  public EditDiscountRuleActivity_ViewBinding(EditDiscountRuleActivity target) {
    // The content view must be set before this runs, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDiscountRuleActivity_ViewBinding(EditDiscountRuleActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with the quoted field name.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.llFullCut = Utils.findRequiredViewAsType(source, R.id.ll_full_cut, "field 'llFullCut'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.llEveryFullCut = Utils.findRequiredViewAsType(source, R.id.ll_every_full_cut, "field 'llEveryFullCut'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.llDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'llDiscountType'", LinearLayout.class);
    target.flRule = Utils.findRequiredViewAsType(source, R.id.fl_rule, "field 'flRule'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDiscountRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.llFullCut = null;
    target.iv2 = null;
    target.llEveryFullCut = null;
    target.iv3 = null;
    target.llDiscount = null;
    target.llDiscountType = null;
    target.flRule = null;
  }
}
