/*
 * Connects OrderRemarkSettingActivity to its layout. The constructor finds five required views and
 * casts each to its field type. It sends clicks on the row, the checkbox and the save text to
 * onViewClick with the clicked view, so the activity can switch on the id. unbind clears the
 * fields and listeners and can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class OrderRemarkSettingActivity_ViewBinding implements Unbinder {
  private OrderRemarkSettingActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View rlOrderForcedRemarkView;
  private View cbOrderForcedRemarkView;
  private View tvSaveView;

  @UiThread
  public OrderRemarkSettingActivity_ViewBinding(OrderRemarkSettingActivity target) {
    // The lookup starts at the decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarkSettingActivity_ViewBinding(final OrderRemarkSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing. castView then fails if the view is not a
    // RelativeLayout, and the error names the field.
    view = Utils.findRequiredView(source, R.id.rl_order_forced_remark, "field 'rlOrderForcedRemark' and method 'onViewClick'");
    target.rlOrderForcedRemark = Utils.castView(view, R.id.rl_order_forced_remark, "field 'rlOrderForcedRemark'", RelativeLayout.class);
    rlOrderForcedRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 along lets onViewClick tell the row, the checkbox and the save button apart.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_order_forced_remark, "field 'cbOrderForcedRemark' and method 'onViewClick'");
    target.cbOrderForcedRemark = Utils.castView(view, R.id.cb_order_forced_remark, "field 'cbOrderForcedRemark'", CheckBox.class);
    cbOrderForcedRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The hint label and the text field have no click handler, so only their fields are set.
    target.tvRemarkHint = Utils.findRequiredViewAsType(source, R.id.tv_remark_hint, "field 'tvRemarkHint'", TextView.class);
    target.etRemarkHint = Utils.findRequiredViewAsType(source, R.id.et_remark_hint, "field 'etRemarkHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOrderForcedRemark = null;
    target.cbOrderForcedRemark = null;
    target.tvRemarkHint = null;
    target.etRemarkHint = null;
    target.tvSave = null;

    // Listeners are removed so the views no longer refer to the activity after it is unbound.
    rlOrderForcedRemarkView.setOnClickListener(null);
    rlOrderForcedRemarkView = null;
    cbOrderForcedRemarkView.setOnClickListener(null);
    cbOrderForcedRemarkView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
