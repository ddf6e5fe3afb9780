/*
 * Looks up the views of SuitOfDishesActivity by resource id, assigns them to its package-visible
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's decor view, so setContentView must already have run. Each required lookup throws if
 * the id is missing or the view has the wrong type, naming the field in its message. unbind nulls
 * the target reference first and then each field, and a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class SuitOfDishesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null value marks the binding as already cleared.
   */
  private SuitOfDishesActivity target;

  @UiThread
  public SuitOfDishesActivity_ViewBinding(SuitOfDishesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuitOfDishesActivity_ViewBinding(SuitOfDishesActivity target, View source) {
    this.target = target;

    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.upListview = Utils.findRequiredViewAsType(source, R.id.up_listview, "field 'upListview'", NoScrollListView.class);
    target.downListview = Utils.findRequiredViewAsType(source, R.id.down_listview, "field 'downListview'", NoScrollListView.class);
    // noData is bound as a plain View, so no type check is applied to it.
    target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.btnAddSuitDishs = Utils.findRequiredViewAsType(source, R.id.btn_add_suit_dishs, "field 'btnAddSuitDishs'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llNoNormal = Utils.findRequiredViewAsType(source, R.id.ll_no_normal, "field 'llNoNormal'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitOfDishesActivity target = this.target;
    // Guards against unbinding twice, which would otherwise clear fields that may already have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort = null;
    target.upListview = null;
    target.downListview = null;
    target.noData = null;
    target.btnAddSuitDishs = null;
    target.llBottom = null;
    target.llNormal = null;
    target.llNoNormal = null;
    target.scrollView = null;
  }
}
