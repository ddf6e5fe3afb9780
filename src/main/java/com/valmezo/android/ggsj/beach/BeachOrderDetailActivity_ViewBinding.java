/*
 * Binds a BeachOrderDetailActivity to its views: the constructor finds the RecyclerView and the
 * more_img view under the given root and sends taps on more_img to onViewClicked. unbind clears
 * those references and the listener, and may run only once.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BeachOrderDetailActivity_ViewBinding implements Unbinder {
  private BeachOrderDetailActivity target;

  private View view2131297928;

  @UiThread
  public BeachOrderDetailActivity_ViewBinding(BeachOrderDetailActivity target) {
    // With no root given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeachOrderDetailActivity_ViewBinding(final BeachOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_img, "method 'onViewClicked'");
    view2131297928 = view;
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
    BeachOrderDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener keeps taps from reaching the cleared activity.
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
  }
}
