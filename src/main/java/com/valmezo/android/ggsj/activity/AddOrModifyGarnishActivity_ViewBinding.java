/*
 * Connects AddOrModifyGarnishActivity to its four views when ButterKnife.bind(activity) builds it
 * in onCreate. Only the add button gets a listener; unbind clears the four fields and removes that
 * listener, and may run once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddOrModifyGarnishActivity_ViewBinding implements Unbinder {
  private AddOrModifyGarnishActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View addNewCategoryView;

  /**
   * Searches from the decor view, so the ids must exist in the activity's window.
   */
  @UiThread
  public AddOrModifyGarnishActivity_ViewBinding(AddOrModifyGarnishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyGarnishActivity_ViewBinding(final AddOrModifyGarnishActivity target, View source) {
    this.target = target;

    View view;
    target.garnishListview = Utils.findRequiredViewAsType(source, R.id.garnish_listview, "field 'garnishListview'", RecyclerView.class);
    target.noGarnishLay = Utils.findRequiredViewAsType(source, R.id.no_garnish_lay, "field 'noGarnishLay'", LinearLayout.class);
    // Missing ids or a view of the wrong class cause an exception naming the field.
    view = Utils.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
    target.addNewCategory = Utils.castView(view, R.id.add_new_category, "field 'addNewCategory'", TextView.class);
    addNewCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, which is the method marked with @OnClick for this id.
        target.onClick();
      }
    });
    target.tvNoSide = Utils.findRequiredViewAsType(source, R.id.tv_no_side, "field 'tvNoSide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyGarnishActivity target = this.target;
    // A null target shows the binding was already released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garnishListview = null;
    target.noGarnishLay = null;
    target.addNewCategory = null;
    target.tvNoSide = null;

    // Removing the listener drops its reference to the activity.
    addNewCategoryView.setOnClickListener(null);
    addNewCategoryView = null;
  }
}
