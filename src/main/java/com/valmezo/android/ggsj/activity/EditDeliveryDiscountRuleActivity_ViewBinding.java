/*
 * Butter Knife view binding for EditDeliveryDiscountRuleActivity that looks up eleven views by id
 * under a root view and stores them in the activity's package-visible fields, then clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root and
 * delegates to the two-argument constructor, which does every lookup. After construction the
 * activity's fields stay valid until unbind, which must be called at most once.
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

public class EditDeliveryDiscountRuleActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields; null marks the bindings as already
   * cleared.
   */
  private EditDeliveryDiscountRuleActivity target;

  @UiThread
  public EditDeliveryDiscountRuleActivity_ViewBinding(EditDeliveryDiscountRuleActivity target) {
    // The decor view holds the whole window content, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeliveryDiscountRuleActivity_ViewBinding(EditDeliveryDiscountRuleActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is missing from the
    // layout or the view has another type, so every id here must exist in the bound layout.
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv0'", ImageView.class);
    target.llNoDiscount = Utils.findRequiredViewAsType(source, R.id.ll_no_discount, "field 'llNoDiscount'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.llFullCut = Utils.findRequiredViewAsType(source, R.id.ll_full_cut, "field 'llFullCut'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.llEveryFullCut = Utils.findRequiredViewAsType(source, R.id.ll_every_full_cut, "field 'llEveryFullCut'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.llDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'llDiscountType'", LinearLayout.class);
    target.flRule = Utils.findRequiredViewAsType(source, R.id.fl_rule, "field 'flRule'", FrameLayout.class);
    target.llDiscountDetail = Utils.findRequiredViewAsType(source, R.id.ll_discount_detail, "field 'llDiscountDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeliveryDiscountRuleActivity target = this.target;
    // A second unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv0 = null;
    target.llNoDiscount = null;
    target.iv1 = null;
    target.llFullCut = null;
    target.iv2 = null;
    target.llEveryFullCut = null;
    target.iv3 = null;
    target.llDiscount = null;
    target.llDiscountType = null;
    target.flRule = null;
    target.llDiscountDetail = null;
  }
}
