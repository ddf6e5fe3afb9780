/*
 * Binds and releases the views of EditMemberDiscountRuleActivity. The constructor looks up every
 * required view by id under a source view and stores each one in the activity's matching field.
 * unbind clears those fields, and it may run only once per binding.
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

public class EditMemberDiscountRuleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs, which sets it to null to mark the bindings as cleared.
   */
  private EditMemberDiscountRuleActivity target;

  @UiThread
  public EditMemberDiscountRuleActivity_ViewBinding(EditMemberDiscountRuleActivity target) {
    // Searches the whole window by using the decor view as the source, so ids anywhere in the
    // content view resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemberDiscountRuleActivity_ViewBinding(EditMemberDiscountRuleActivity target,
      View source) {
    this.target = target;

    // Throws an exception if the id is missing or the view has another type, and the quoted field
    // name appears in that message.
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
    EditMemberDiscountRuleActivity target = this.target;
    // A second unbind call fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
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
