/*
 * Wires a FooterView's form views and its click handling. The constructor finds four views in the
 * inflated source view and stores them in the target's fields. It also sends clicks on the two
 * address views to the target's onViewClicked through debounced listeners. unbind reverses this by
 * clearing the fields and both listeners, and it may run only once after construction.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishCart_HospitalActivity$FooterView_ViewBinding implements Unbinder {
  private DishCart_HospitalActivity.FooterView target;

  private View view2131298839;

  private View view2131298840;

  @UiThread
  public DishCart_HospitalActivity$FooterView_ViewBinding(final DishCart_HospitalActivity.FooterView target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The address-choose view both fills a field and gets a click listener. So the found view is
    // cast for the field and also kept in view2131298839 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address_choose, "field 'tvAddressChoose' and method 'onViewClicked'");
    target.tvAddressChoose = Utils.castView(view, R.id.tv_address_choose, "field 'tvAddressChoose'", TextView.class);
    view2131298839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scan view has no field on the target; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_address_scan, "method 'onViewClicked'");
    view2131298840 = view;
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
    DishCart_HospitalActivity.FooterView target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btn1 = null;
    target.etPhone = null;
    target.tvAddressChoose = null;

    view2131298839.setOnClickListener(null);
    view2131298839 = null;
    view2131298840.setOnClickListener(null);
    view2131298840 = null;
  }
}
