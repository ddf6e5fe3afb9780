/*
 * Binds SpecialPriceDishSortActivity's annotated fields to views in its window and routes clicks
 * on the cancel and confirm views to its onClick. The constructor looks up each required view by
 * id and keeps the two clickable views. unbind later detaches their listeners and clears the
 * activity's fields. Calling unbind a second time throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SpecialPriceDishSortActivity_ViewBinding implements Unbinder {
  private SpecialPriceDishSortActivity target;

  private View view2131296557;

  private View view2131299240;

  @UiThread
  public SpecialPriceDishSortActivity_ViewBinding(SpecialPriceDishSortActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialPriceDishSortActivity_ViewBinding(final SpecialPriceDishSortActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296557 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txt_Ok, "field 'txtOk'", TextView.class);
    view2131299240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fails immediately if the layout lacks either view or the view has the wrong type.
    target.listDish = Utils.findRequiredViewAsType(source, R.id.list_dish, "field 'listDish'", RecyclerView.class);
    target.tvDishSort = Utils.findRequiredViewAsType(source, R.id.tv_dish_sort, "field 'tvDishSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPriceDishSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.txtOk = null;
    target.listDish = null;
    target.tvDishSort = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131299240.setOnClickListener(null);
    view2131299240 = null;
  }
}
