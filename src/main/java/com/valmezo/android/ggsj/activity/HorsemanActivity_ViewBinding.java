/*
 * Looks up the RecyclerView with id mRecyclerView in the activity's view tree and stores it in the
 * activity's mRecyclerView field; unbind() later clears that field and this binder's reference to
 * the activity.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds HorsemanActivity's rider list.
 */
public class HorsemanActivity_ViewBinding implements Unbinder {
  private HorsemanActivity target;

  @UiThread
  public HorsemanActivity_ViewBinding(HorsemanActivity target) {
    // With no view given, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorsemanActivity_ViewBinding(HorsemanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorsemanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind() throw above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
