/*
 * Binds five views from the fragment's inflated layout into its fields and later clears them; the
 * constructor looks each view up by id, and the lookup fails if a view is missing, while unbind
 * sets every field back to null.
 */
package com.valmezo.android.ggsj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class HospitalOrderDetailFragment_ViewBinding implements Unbinder {
  private HospitalOrderDetailFragment target;

  @UiThread
  public HospitalOrderDetailFragment_ViewBinding(HospitalOrderDetailFragment target, View source) {
    this.target = target;

    target.rvDishList = Utils.findRequiredViewAsType(source, R.id.rv_dish_list, "field 'rvDishList'", RecyclerView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", LinearLayout.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", LinearLayout.class);
    target.btnLay = Utils.findRequiredViewAsType(source, R.id.btn_lay, "field 'btnLay'", LinearLayout.class);
    target.btn_line = Utils.findRequiredView(source, R.id.line, "field 'btn_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalOrderDetailFragment target = this.target;
    // The first unbind call clears target, so any later call throws and the bindings can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDishList = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btnLay = null;
    target.btn_line = null;
  }
}
