/*
 * Binds DishSortActivity's cancel and OK buttons, its dish list and its hint text, and sends
 * clicks on the two buttons to the activity's onClick. unbind nulls those fields, removes both
 * listeners, and throws if it is called again.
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

public class DishSortActivity_ViewBinding implements Unbinder {
  private DishSortActivity target;

  /**
   * The clickable views are kept so their listeners can be removed in unbind.
   */
  private View view2131296557;

  private View view2131299240;

  @UiThread
  public DishSortActivity_ViewBinding(DishSortActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishSortActivity_ViewBinding(final DishSortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296557 = view;
    // A debounced listener, so a quick double tap on cancel or OK reaches onClick once.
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
    target.listDish = Utils.findRequiredViewAsType(source, R.id.list_dish, "field 'listDish'", RecyclerView.class);
    target.tvDishSort = Utils.findRequiredViewAsType(source, R.id.tv_dish_sort, "field 'tvDishSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so a repeated unbind hits the IllegalStateException above.
    this.target = null;

    target.cancel = null;
    target.txtOk = null;
    target.listDish = null;
    target.tvDishSort = null;

    // Clearing the listeners drops the views' references to the captured activity.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131299240.setOnClickListener(null);
    view2131299240 = null;
  }
}
