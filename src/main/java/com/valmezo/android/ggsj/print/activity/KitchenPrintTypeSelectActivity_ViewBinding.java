/*
 * Binds KitchenPrintTypeSelectActivity's recycler view and ensure label to the layout, and routes
 * clicks on the ensure label and the back image to onSelectAllCkicked and onBackClick. A required
 * view that is missing or of the wrong type throws during construction. unbind clears the fields
 * and both listeners, and throws if it is called a second time.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class KitchenPrintTypeSelectActivity_ViewBinding implements Unbinder {
  private KitchenPrintTypeSelectActivity target;

  /**
   * view2131298966 and view2131296421 hold the ensure label and the back image so that unbind can
   * detach their listeners.
   */
  private View view2131298966;

  private View view2131296421;

  @UiThread
  public KitchenPrintTypeSelectActivity_ViewBinding(KitchenPrintTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KitchenPrintTypeSelectActivity_ViewBinding(final KitchenPrintTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.dishTypeRv = Utils.findRequiredViewAsType(source, R.id.rv_dish_type, "field 'dishTypeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'ensureTv' and method 'onSelectAllCkicked'");
    target.ensureTv = Utils.castView(view, R.id.tv_ensure, "field 'ensureTv'", TextView.class);
    view2131298966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllCkicked();
      }
    });
    // The back image gets only a click handler, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenPrintTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishTypeRv = null;
    target.ensureTv = null;

    // Removing the listeners drops their references to the activity.
    view2131298966.setOnClickListener(null);
    view2131298966 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
