/*
 * Binds CMCCBookingDeskAreaActivity's grid and add button to its fields and routes add-button
 * clicks to addDeskArea, then undoes both on unbind. The clicked view is kept so its listener can
 * be removed after the target's fields are cleared, and unbind throws if it is called twice.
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

public class CMCCBookingDeskAreaActivity_ViewBinding implements Unbinder {
  private CMCCBookingDeskAreaActivity target;

  private View view2131296488;

  @UiThread
  public CMCCBookingDeskAreaActivity_ViewBinding(CMCCBookingDeskAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMCCBookingDeskAreaActivity_ViewBinding(final CMCCBookingDeskAreaActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'addDeskArea'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    view2131296488 = view;
    // Debounced, so a fast double tap does not open two add dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeskArea();
      }
    });
  }

  /**
   * Clears the target first so a repeat call throws, then removes the listener so the button no
   * longer keeps the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    CMCCBookingDeskAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnAdd = null;

    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
