/*
 * Wires the three views of one meal-time row holder: the constructor finds type_name, ll_root and
 * view_badge in the inflated row and stores them on the holder, and unbind clears them again.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class MealTimeTitleListPopup$TypesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MealTimeTitleListPopup.TypesAdapter.ViewHolder target;

  @UiThread
  public MealTimeTitleListPopup$TypesAdapter$ViewHolder_ViewBinding(
      MealTimeTitleListPopup.TypesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both typed lookups throw if the id is missing or the view has another type; viewBadge is
    // taken as a plain View with no type check.
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.viewBadge = Utils.findRequiredView(source, R.id.view_badge, "field 'viewBadge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MealTimeTitleListPopup.TypesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the guard above and throws
    // instead of silently doing nothing.
    this.target = null;

    target.typeName = null;
    target.llRoot = null;
    target.viewBadge = null;
  }
}
