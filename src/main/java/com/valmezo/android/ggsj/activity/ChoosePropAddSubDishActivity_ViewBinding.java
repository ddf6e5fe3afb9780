/*
 * Connects ChoosePropAddSubDishActivity to its layout. It fills the activity's text, container and
 * grid fields by id and sends confirm-button clicks to the activity's confirm_verify_btn method.
 * unbind nulls the same fields and detaches the button listener, so after it runs the activity
 * holds no bound views.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollGridView;

public class ChoosePropAddSubDishActivity_ViewBinding implements Unbinder {
  private ChoosePropAddSubDishActivity target;

  private View view2131296701;

  @UiThread
  public ChoosePropAddSubDishActivity_ViewBinding(ChoosePropAddSubDishActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePropAddSubDishActivity_ViewBinding(final ChoosePropAddSubDishActivity target,
      View source) {
    this.target = target;

    View view;
    target.theOriginLowestPrice = Utils.findRequiredViewAsType(source, R.id.the_origin_lowest_price, "field 'theOriginLowestPrice'", TextView.class);
    target.main_dish_name = Utils.findRequiredViewAsType(source, R.id.main_dish_name, "field 'main_dish_name'", TextView.class);
    target.the_lowest_price = Utils.findRequiredViewAsType(source, R.id.the_lowest_price, "field 'the_lowest_price'", TextView.class);
    target.main_dish_unit = Utils.findRequiredViewAsType(source, R.id.main_dish_unit, "field 'main_dish_unit'", TextView.class);
    target.props_layout = Utils.findRequiredViewAsType(source, R.id.props_layout, "field 'props_layout'", LinearLayout.class);
    target.sub_dishes_lay = Utils.findRequiredViewAsType(source, R.id.sub_dishes_lay, "field 'sub_dishes_lay'", LinearLayout.class);
    target.sub_dish_grid_view = Utils.findRequiredViewAsType(source, R.id.sub_dish_grid_view, "field 'sub_dish_grid_view'", NoScrollGridView.class);
    // The confirm button is needed both as a field and as a click source. It is found once as a
    // plain View and then cast, and castView fails if that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.confirm_verify_btn, "field 'confirm_verify_btn' and method 'confirm_verify_btn'");
    target.confirm_verify_btn = Utils.castView(view, R.id.confirm_verify_btn, "field 'confirm_verify_btn'", TextView.class);
    // Kept only so unbind can remove the listener from the same view later.
    view2131296701 = view;
    // Debounced like the other bindings, so a rapid double tap reaches confirm_verify_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm_verify_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePropAddSubDishActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theOriginLowestPrice = null;
    target.main_dish_name = null;
    target.the_lowest_price = null;
    target.main_dish_unit = null;
    target.props_layout = null;
    target.sub_dishes_lay = null;
    target.sub_dish_grid_view = null;
    target.confirm_verify_btn = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which it
    // captured through target.
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
  }
}
