/*
 * Binds llRules and the add button of an EditDiscountRuleFragment from a root view. A debounced
 * click on the add button calls the fragment's no-argument onClick. unbind nulls both fields,
 * removes the listener and drops target, so calling it twice throws IllegalStateException.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class EditDiscountRuleFragment_ViewBinding implements Unbinder {
  private EditDiscountRuleFragment target;

  /**
   * Holds the add button so unbind can remove its click listener.
   */
  private View view2131232800;

  @UiThread
  public EditDiscountRuleFragment_ViewBinding(final EditDiscountRuleFragment target, View source) {
    this.target = target;

    View view;
    target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_discount, "field 'btnAddDiscount' and method 'onClick'");
    target.btnAddDiscount = Utils.castView(view, R.id.btn_add_discount, "field 'btnAddDiscount'", LinearLayout.class);
    view2131232800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDiscountRuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRules = null;
    target.btnAddDiscount = null;

    view2131232800.setOnClickListener(null);
    view2131232800 = null;
  }
}
