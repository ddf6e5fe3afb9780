/*
 * Binds the views of DishOperateActivity's layout into the activity's fields and sends nine
 * clickable views to its single onClick method. bind looks up each id through the Finder, casts
 * the view to the field's type and stores it on the target. For each clickable view it also
 * records the view on an InnerUnbinder and installs a debouncing listener. The returned
 * InnerUnbinder later undoes exactly that work, so bind runs after the layout is set and unbind
 * runs at most once after it.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generic over T so a subclass of the activity can reuse the same bindings; the target's fields
 * must be visible from this package for the direct assignments below to compile.
 */
public class DishOperateActivity$$ViewBinder<T extends DishOperateActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws with the description string when an id is absent, so every id here
   * must exist in the layout that source holds; the string names onClick only for views that also
   * get a click handler.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is bound; createUnbinder is
    // the hook a subclass binder can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    unbinder.editBtnView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until a re-enable it posts
    // to the main thread has run, so a fast double tap reaches onClick once; every listener passes
    // the clicked View, and onClick tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = finder.castView(view, R.id.sort_btn, "field 'sortBtn'");
    unbinder.sortBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_category, "field 'changeCategory' and method 'onClick'");
    target.changeCategory = finder.castView(view, R.id.change_category, "field 'changeCategory'");
    unbinder.changeCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_add_new_dish, "field 'txtAddNewDish' and method 'onClick'");
    target.txtAddNewDish = finder.castView(view, R.id.txt_add_new_dish, "field 'txtAddNewDish'");
    unbinder.txtAddNewDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_choose_dish, "field 'txtChooseDish' and method 'onClick'");
    target.txtChooseDish = finder.castView(view, R.id.txt_choose_dish, "field 'txtChooseDish'");
    unbinder.txtChooseDishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only found and cast; none of them is recorded on the
    // unbinder, because unbinding just nulls their fields.
    view = finder.findRequiredView(source, R.id.recycle_dish, "field 'recycleDish'");
    target.recycleDish = finder.castView(view, R.id.recycle_dish, "field 'recycleDish'");
    view = finder.findRequiredView(source, R.id.dish_num, "field 'dishNum'");
    target.dishNum = finder.castView(view, R.id.dish_num, "field 'dishNum'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.txt_dish_sort_or_edit, "field 'txtDishSortOrEdit'");
    target.txtDishSortOrEdit = finder.castView(view, R.id.txt_dish_sort_or_edit, "field 'txtDishSortOrEdit'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = finder.castView(view, R.id.txt_Ok, "field 'txtOk'");
    unbinder.txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_dish_sortoredit, "field 'rlTopDishSortoredit'");
    target.rlTopDishSortoredit = finder.castView(view, R.id.rl_top_dish_sortoredit, "field 'rlTopDishSortoredit'");
    view = finder.findRequiredView(source, R.id.cancel_change, "field 'cancelChange' and method 'onClick'");
    target.cancelChange = finder.castView(view, R.id.cancel_change, "field 'cancelChange'");
    unbinder.cancelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_change, "field 'txtChange' and method 'onClick'");
    target.txtChange = finder.castView(view, R.id.txt_change, "field 'txtChange'");
    unbinder.txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_change, "field 'rlTopChange'");
    target.rlTopChange = finder.castView(view, R.id.rl_top_change, "field 'rlTopChange'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // line1 and bottomLine are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.dishes_no_data_lay, "field 'dishesNoDataLay'");
    target.dishesNoDataLay = finder.castView(view, R.id.dishes_no_data_lay, "field 'dishesNoDataLay'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target plus each view that got a listener, because unbinding must reach those views
   * to clear their listeners, not just the target's fields.
   */
  protected static class InnerUnbinder<T extends DishOperateActivity> implements Unbinder {
    private T target;

    View editBtnView;
    View sortBtnView;
    View changeCategoryView;
    View txtAddNewDishView;
    View txtChooseDishView;
    View cancelView;
    View txtOkView;
    View cancelChangeView;
    View txtChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled only after the subclass hook has run, so a second call finds null and
     * throws instead of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing each listener drops the anonymous listener that captured the activity, so the views
     * no longer keep it reachable; the fields are then nulled in the same order bind set them.
     */
    protected void unbind(T target) {
      editBtnView.setOnClickListener(null);
      target.editBtn = null;
      sortBtnView.setOnClickListener(null);
      target.sortBtn = null;
      changeCategoryView.setOnClickListener(null);
      target.changeCategory = null;
      txtAddNewDishView.setOnClickListener(null);
      target.txtAddNewDish = null;
      txtChooseDishView.setOnClickListener(null);
      target.txtChooseDish = null;
      target.recycleDish = null;
      target.dishNum = null;
      target.rlTop = null;
      target.txtDishSortOrEdit = null;
      cancelView.setOnClickListener(null);
      target.cancel = null;
      txtOkView.setOnClickListener(null);
      target.txtOk = null;
      target.rlTopDishSortoredit = null;
      cancelChangeView.setOnClickListener(null);
      target.cancelChange = null;
      txtChangeView.setOnClickListener(null);
      target.txtChange = null;
      target.rlTopChange = null;
      target.llBottom = null;
      target.line1 = null;
      target.rlRoot = null;
      target.dishesNoDataLay = null;
      target.bottomLine = null;
    }
  }
}
