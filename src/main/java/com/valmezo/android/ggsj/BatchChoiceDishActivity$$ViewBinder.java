/*
 * Binds the activity's view fields. Each id is looked up in the source as a required view, cast to
 * the field's type and stored on the target. The open row and the done button also get debouncing
 * click listeners that both forward to the target's single onClick. bind returns an InnerUnbinder
 * that keeps those two clickable views. Its unbind detaches their listeners and nulls every bound
 * field, and it refuses to run a second time.
 */
package com.valmezo.android.ggsj;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class BatchChoiceDishActivity$$ViewBinder<T extends BatchChoiceDishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method wired to the id, so a failed lookup or
    // cast can report which binding broke.
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (PagerSlidingTabStrip) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = (RelativeLayout) finder.castView(view, R.id.rl_open, "field 'rlOpen'");
    // The raw view is kept on the unbinder because the listener is attached to it, and unbind
    // needs it to detach that listener after the target's fields are cleared.
    unbinder.rlOpenView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = (View) finder.findRequiredView(source, R.id.pager_dishes, "field 'pagerDishes'");
    target.pagerDishes = (ViewPager) finder.castView(view, R.id.pager_dishes, "field 'pagerDishes'");
    view = (View) finder.findRequiredView(source, R.id.fl_middle, "field 'flMiddle'");
    target.flMiddle = (FrameLayout) finder.castView(view, R.id.fl_middle, "field 'flMiddle'");
    view = (View) finder.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onClick'");
    target.btnChosenDone = (Button) finder.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'");
    unbinder.btnChosenDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = (View) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    // rlBg is declared as a plain View, so no cast is needed.
    target.rlBg = view;
    return unbinder;
  }

  /**
   * Kept as a protected hook so a subclass can return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BatchChoiceDishActivity> implements Unbinder {
    private T target;

    View rlOpenView;

    View btnChosenDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: the target is nulled right after, so a second call throws instead
      // of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.indicator = null;
      // The listener is removed first because the anonymous listener holds the target and would
      // otherwise keep the activity reachable from the view.
      rlOpenView.setOnClickListener(null);
      target.rlOpen = null;
      target.rlTop = null;
      target.pagerDishes = null;
      target.flMiddle = null;
      btnChosenDoneView.setOnClickListener(null);
      target.btnChosenDone = null;
      target.rlBottom = null;
      target.rlBg = null;
    }
  }
}
