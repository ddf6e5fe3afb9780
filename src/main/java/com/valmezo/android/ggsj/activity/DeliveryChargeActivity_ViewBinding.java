/*
 * Connects a DeliveryChargeActivity to its layout: it looks up each view by id, stores it in the
 * activity's fields, and routes events back to the activity. Three money edit texts send focus
 * changes to onViewFocus. Three other views send clicks through a debouncing listener to
 * onViewClicked. The views that carry listeners are also kept in this object so unbind can detach
 * them. unbind clears every field and listener, and a second call throws because target is already
 * null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DeliveryChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is what marks the bindings
   * as cleared.
   */
  private DeliveryChargeActivity target;

  /**
   * Kept only so unbind can remove the focus listener attached to this view. The other View fields
   * below play the same role for their focus or click listeners.
   */
  private View chargeFreeMoneyView;

  private View chargeOverMoneyView;

  private View chargeOverSubMoneyView;

  private View ensureView;

  private View chargeModeView;

  private View chargeMinimumView;

  @UiThread
  public DeliveryChargeActivity_ViewBinding(DeliveryChargeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryChargeActivity_ViewBinding(final DeliveryChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.overBaseKM = Utils.findRequiredViewAsType(source, R.id.et_charge_over, "field 'overBaseKM'", EditText.class);
    target.overAddKM = Utils.findRequiredViewAsType(source, R.id.et_charge_over_2, "field 'overAddKM'", EditText.class);
    target.overAddCharge = Utils.findRequiredViewAsType(source, R.id.et_charge_add, "field 'overAddCharge'", EditText.class);
    // The raw view is fetched before the cast because it is also needed to attach the focus
    // listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.et_charge_free, "field 'chargeFreeMoney' and method 'onViewFocus'");
    target.chargeFreeMoney = Utils.castView(view, R.id.et_charge_free, "field 'chargeFreeMoney'", EditText.class);
    chargeFreeMoneyView = view;
    // Both gaining and losing focus are forwarded, together with the view itself, so onViewFocus
    // can tell the three edit texts apart by view or id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_charge_sub_1, "field 'chargeOverMoney' and method 'onViewFocus'");
    target.chargeOverMoney = Utils.castView(view, R.id.et_charge_sub_1, "field 'chargeOverMoney'", EditText.class);
    chargeOverMoneyView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_charge_sub_2, "field 'chargeOverSubMoney' and method 'onViewFocus'");
    target.chargeOverSubMoney = Utils.castView(view, R.id.et_charge_sub_2, "field 'chargeOverSubMoney'", EditText.class);
    chargeOverSubMoneyView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocus(p0, p1);
      }
    });
    // The views from here to rb_charge_sub only fill fields. No listeners are attached, so unbind
    // just nulls them.
    target.ll_charge_owner = Utils.findRequiredViewAsType(source, R.id.ll_charge_owner, "field 'll_charge_owner'", LinearLayout.class);
    target.tv_charge_tripartite = Utils.findRequiredViewAsType(source, R.id.tv_charge_tripartite, "field 'tv_charge_tripartite'", TextView.class);
    target.tv_u_charge_mode = Utils.findRequiredViewAsType(source, R.id.tv_u_charge_mode, "field 'tv_u_charge_mode'", TextView.class);
    target.tv_charge_minimum = Utils.findRequiredViewAsType(source, R.id.tv_charge_minimum, "field 'tv_charge_minimum'", TextView.class);
    target.tv_u_charge_minimum = Utils.findRequiredViewAsType(source, R.id.tv_u_charge_minimum, "field 'tv_u_charge_minimum'", TextView.class);
    target.cl_charge_over = Utils.findRequiredViewAsType(source, R.id.cl_charge_over, "field 'cl_charge_over'", ConstraintLayout.class);
    target.rg_charge = Utils.findRequiredViewAsType(source, R.id.rg_charge, "field 'rg_charge'", RadioGroup.class);
    target.rb_charge_no = Utils.findRequiredViewAsType(source, R.id.rb_charge_no, "field 'rb_charge_no'", RadioButton.class);
    target.rb_charge_free = Utils.findRequiredViewAsType(source, R.id.rb_charge_free, "field 'rb_charge_free'", RadioButton.class);
    target.rb_charge_sub = Utils.findRequiredViewAsType(source, R.id.rb_charge_sub, "field 'rb_charge_sub'", RadioButton.class);
    // This view gets a click handler but no field on the activity, so only the local copy in
    // ensureView keeps it.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    ensureView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, which guards against double taps on the confirm view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_mode, "method 'onViewClicked'");
    chargeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_minimum, "method 'onViewClicked'");
    chargeMinimumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and checked first, so a repeated unbind fails with a clear
    // message instead of a NullPointerException further down.
    DeliveryChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.overBaseKM = null;
    target.overAddKM = null;
    target.overAddCharge = null;
    target.chargeFreeMoney = null;
    target.chargeOverMoney = null;
    target.chargeOverSubMoney = null;
    target.ll_charge_owner = null;
    target.tv_charge_tripartite = null;
    target.tv_u_charge_mode = null;
    target.tv_charge_minimum = null;
    target.tv_u_charge_minimum = null;
    target.cl_charge_over = null;
    target.rg_charge = null;
    target.rb_charge_no = null;
    target.rb_charge_free = null;
    target.rb_charge_sub = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view left attached would still call into the activity.
    chargeFreeMoneyView.setOnFocusChangeListener(null);
    chargeFreeMoneyView = null;
    chargeOverMoneyView.setOnFocusChangeListener(null);
    chargeOverMoneyView = null;
    chargeOverSubMoneyView.setOnFocusChangeListener(null);
    chargeOverSubMoneyView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
    chargeModeView.setOnClickListener(null);
    chargeModeView = null;
    chargeMinimumView.setOnClickListener(null);
    chargeMinimumView = null;
  }
}
