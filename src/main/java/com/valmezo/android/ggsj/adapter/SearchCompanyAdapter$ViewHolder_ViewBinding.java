/*
 * Binds and clears the two TextView fields of a SearchCompanyAdapter.ViewHolder for ButterKnife.
 * The constructor looks up each view by id and fails if the view is missing or of another type.
 * unbind nulls the fields and throws IllegalStateException if it is called a second time.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SearchCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCompanyAdapter.ViewHolder target;

  @UiThread
  public SearchCompanyAdapter$ViewHolder_ViewBinding(SearchCompanyAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string appears in ButterKnife's error message when the id is not found or
    // has the wrong type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_txtcode = Utils.findRequiredViewAsType(source, R.id.tv_txtcode, "field 'tv_txtcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_txtcode = null;
  }
}
