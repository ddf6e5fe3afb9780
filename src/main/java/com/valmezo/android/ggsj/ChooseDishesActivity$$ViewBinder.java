/*
 * Connects the views of ChooseDishesActivity's layout to its fields by resource id and routes
 * clicks on four of them back to the activity: three to onClick and the done button to confirm.
 * bind fills the fields and returns an InnerUnbinder that holds the clickable views. A single
 * unbind call later detaches those listeners and nulls every field. A second unbind call throws.
 */
package com.valmezo.android.ggsj;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class ChooseDishesActivity$$ViewBinder<T extends com.valmezo.android.ggsj.ChooseDishesActivity>
    implements ViewBinder<T> {
  /**
   * Each view is looked up in source by id with a required lookup, so a layout lacking any of
   * these ids fails binding rather than leaving a null field; castView converts to the field's
   * declared type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = finder.castView(view, R.id.rl_open, "field 'rlOpen'");
    // The view is kept on the unbinder because target.rlOpen is nulled during unbind, and the
    // listener must still be removable afterwards.
    unbinder.rlOpenView = view;
    // A debouncing listener collapses rapid repeated taps into one doClick, so onClick is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pager_dishes, "field 'pagerDishes'");
    target.pagerDishes = finder.castView(view, R.id.pager_dishes, "field 'pagerDishes'");
    view = finder.findRequiredView(source, R.id.fl_middle, "field 'flMiddle'");
    target.flMiddle = finder.castView(view, R.id.fl_middle, "field 'flMiddle'");
    view = finder.findRequiredView(source, R.id.img_shopping_cart, "field 'imgShoppingCart' and method 'onClick'");
    target.imgShoppingCart = finder.castView(view, R.id.img_shopping_cart, "field 'imgShoppingCart'");
    unbinder.imgShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    unbinder.rlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'");
    target.rlImg = finder.castView(view, R.id.rl_img, "field 'rlImg'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    // rlBg is declared as a plain View, so the found view is assigned without a cast.
    target.rlBg = view;
    view = finder.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_chosen_done' and method 'confirm'");
    target.btn_chosen_done = finder.castView(view, R.id.btn_chosen_done, "field 'btn_chosen_done'");
    unbinder.btnChosenDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The done button calls confirm, which takes no view, unlike the other three clickable
        // views.
        target.confirm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.valmezo.android.ggsj.ChooseDishesActivity>
      implements Unbinder {
    private T target;

    View rlOpenView;
    View imgShoppingCartView;
    View rlBottomView;
    View btnChosenDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call is what makes a repeated call hit the exception instead
     * of touching views that were already released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than through target fields, since the
     * matching fields are set to null in the same pass.
     */
    protected void unbind(T target) {
      rlOpenView.setOnClickListener(null);
      target.rlOpen = null;
      target.pagerDishes = null;
      target.flMiddle = null;
      imgShoppingCartView.setOnClickListener(null);
      target.imgShoppingCart = null;
      rlBottomView.setOnClickListener(null);
      target.rlBottom = null;
      target.indicator = null;
      target.rlTop = null;
      target.totalPrice = null;
      target.rlImg = null;
      target.rlBg = null;
      btnChosenDoneView.setOnClickListener(null);
      target.btn_chosen_done = null;
    }
  }
}
