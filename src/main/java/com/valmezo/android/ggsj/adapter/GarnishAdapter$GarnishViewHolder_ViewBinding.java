/*
 * Binds the five views of a garnish row to a GarnishAdapter.GarnishViewHolder and later clears
 * them. The constructor looks up each view by id in source and casts it to its field's type;
 * Utils.findRequiredViewAsType throws when an id is missing or the type does not match. unbind
 * nulls the fields and the held holder, and a second call throws IllegalStateException because the
 * target has already been cleared.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class GarnishAdapter$GarnishViewHolder_ViewBinding implements Unbinder {
  private GarnishAdapter.GarnishViewHolder target;

  @UiThread
  public GarnishAdapter$GarnishViewHolder_ViewBinding(GarnishAdapter.GarnishViewHolder target,
      View source) {
    this.target = target;

    target.tvGarnishName = Utils.findRequiredViewAsType(source, R.id.tv_garnish_name, "field 'tvGarnishName'", TextView.class);
    target.tvGarnishPrice = Utils.findRequiredViewAsType(source, R.id.tv_garnish_price, "field 'tvGarnishPrice'", TextView.class);
    target.tvGarnishDelete = Utils.findRequiredViewAsType(source, R.id.tv_garnish_delete, "field 'tvGarnishDelete'", ImageView.class);
    target.tvGarnishEdit = Utils.findRequiredViewAsType(source, R.id.tv_garnish_edit, "field 'tvGarnishEdit'", ImageView.class);
    target.garnishLay = Utils.findRequiredViewAsType(source, R.id.garnish_lay, "field 'garnishLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarnishAdapter.GarnishViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGarnishName = null;
    target.tvGarnishPrice = null;
    target.tvGarnishDelete = null;
    target.tvGarnishEdit = null;
    target.garnishLay = null;
  }
}
