/*
 * Finds the RecyclerView with id attr_price_listView under the given root, which is the window's
 * decor view for the one-argument constructor, and assigns it to SetDifferentPriceActivity's
 * field; a missing id or another view type throws. unbind clears that field and the target, and a
 * second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SetDifferentPriceActivity_ViewBinding implements Unbinder {
  private SetDifferentPriceActivity target;

  @UiThread
  public SetDifferentPriceActivity_ViewBinding(SetDifferentPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDifferentPriceActivity_ViewBinding(SetDifferentPriceActivity target, View source) {
    this.target = target;

    target.attrPriceListView = Utils.findRequiredViewAsType(source, R.id.attr_price_listView, "field 'attrPriceListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDifferentPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attrPriceListView = null;
  }
}
