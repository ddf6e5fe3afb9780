/*
 * Fills DishMenuStyleActivity's view fields from a root view and sends clicks on the three style
 * images to the activity's onClick, then reverses both steps in unbind. Each id is looked up under
 * source and cast to its widget type; a missing or mismatched view fails with the quoted field
 * description. Three view fields keep the clickable images so unbind can remove their listeners.
 * unbind works once: a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishMenuStyleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; set to null by unbind, which marks the binding as cleared.
   */
  private DishMenuStyleActivity target;

  /**
   * Holds the big_style image so unbind can remove its listener; the next two fields do the same
   * for small_style and super_big_style.
   */
  private View view2131296438;

  private View view2131298540;

  private View view2131298613;

  @UiThread
  public DishMenuStyleActivity_ViewBinding(DishMenuStyleActivity target) {
    // Searches from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishMenuStyleActivity_ViewBinding(final DishMenuStyleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.big_style, "field 'bigStyle' and method 'onClick'");
    target.bigStyle = Utils.castView(view, R.id.big_style, "field 'bigStyle'", ImageView.class);
    view2131296438 = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends one style update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_style, "field 'smallStyle' and method 'onClick'");
    target.smallStyle = Utils.castView(view, R.id.small_style, "field 'smallStyle'", ImageView.class);
    view2131298540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text and layout views are only looked up and cast; with no listener they need no stored
    // view.
    target.bigStyleTv = Utils.findRequiredViewAsType(source, R.id.big_style_tv, "field 'bigStyleTv'", TextView.class);
    target.smallStyleTv = Utils.findRequiredViewAsType(source, R.id.small_style_tv, "field 'smallStyleTv'", TextView.class);
    target.noPicLay = Utils.findRequiredViewAsType(source, R.id.no_pic_lay, "field 'noPicLay'", LinearLayout.class);
    target.havaPicLay = Utils.findRequiredViewAsType(source, R.id.hava_pic_lay, "field 'havaPicLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.super_big_style, "field 'superBigStyle' and method 'onClick'");
    target.superBigStyle = Utils.castView(view, R.id.super_big_style, "field 'superBigStyle'", ImageView.class);
    view2131298613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.superBigStyleTv = Utils.findRequiredViewAsType(source, R.id.super_big_style_tv, "field 'superBigStyleTv'", TextView.class);
    target.tvDishMenuStyle = Utils.findRequiredViewAsType(source, R.id.tv_dish_menu_style, "field 'tvDishMenuStyle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishMenuStyleActivity target = this.target;
    // A second unbind fails here instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigStyle = null;
    target.smallStyle = null;
    target.bigStyleTv = null;
    target.smallStyleTv = null;
    target.noPicLay = null;
    target.havaPicLay = null;
    target.superBigStyle = null;
    target.superBigStyleTv = null;
    target.tvDishMenuStyle = null;

    // Listeners are removed through the saved views since the activity fields are already null;
    // each listener holds the activity, so this stops later taps reaching it.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131298540.setOnClickListener(null);
    view2131298540 = null;
    view2131298613.setOnClickListener(null);
    view2131298613 = null;
  }
}
