/*
 * Binds EditMemberPriceActivity's list view and delete button from a source view, and wires the
 * button's clicks to onViewClicked. unbind nulls both fields and detaches the click listener, and
 * it may run only once.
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

public class EditMemberPriceActivity_ViewBinding implements Unbinder {
  private EditMemberPriceActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View deleteVipPriceDishView;

  @UiThread
  public EditMemberPriceActivity_ViewBinding(EditMemberPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemberPriceActivity_ViewBinding(final EditMemberPriceActivity target,
      View source) {
    this.target = target;

    target.dishListView = Utils.findRequiredViewAsType(source, R.id.dish_listView, "field 'dishListView'", RecyclerView.class);
    // Looks the view up once and then casts it, so the same view serves both as the field and as
    // the click target.
    View view = Utils.findRequiredView(source, R.id.delete_vip_price_dish, "field 'deleteVipPriceDish' and method 'onViewClicked'");
    target.deleteVipPriceDish = Utils.castView(view, R.id.delete_vip_price_dish, "field 'deleteVipPriceDish'", TextView.class);
    deleteVipPriceDishView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemberPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishListView = null;
    target.deleteVipPriceDish = null;

    // Removing the listener stops the view from holding a handler that calls into the cleared
    // activity.
    deleteVipPriceDishView.setOnClickListener(null);
    deleteVipPriceDishView = null;
  }
}
