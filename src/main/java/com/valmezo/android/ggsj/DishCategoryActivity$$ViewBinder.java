/*
 * Connects the views of a DishCategoryActivity layout to the activity's fields, and later undoes
 * that connection. bind looks up each view by id in the given source, casts it to the field's type
 * and stores it on the target. Five views (edit, sort, cancel, Ok and add-category) also get a
 * click listener that forwards to the activity's single onClick. The returned InnerUnbinder keeps
 * those five views so that unbind can detach their listeners and null every field.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 菜品类别
 * */

public class DishCategoryActivity$$ViewBinder<T extends DishCategoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks the id, and the text names the field and method
    // for that error. The same view is kept on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    unbinder.editBtnView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap reaches
    // onClick only once. The activity tells the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = finder.castView(view, R.id.sort_btn, "field 'sortBtn'");
    unbinder.sortBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    // line1 is a plain View field, so no cast is needed; lineBottom below works the same way.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = finder.castView(view, R.id.txt_Ok, "field 'txtOk'");
    unbinder.txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top1, "field 'rlTop1'");
    target.rlTop1 = finder.castView(view, R.id.rl_top1, "field 'rlTop1'");
    view = finder.findRequiredView(source, R.id.view_info, "field 'viewInfo'");
    target.viewInfo = finder.castView(view, R.id.view_info, "field 'viewInfo'");
    view = finder.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
    target.addNewCategory = finder.castView(view, R.id.add_new_category, "field 'addNewCategory'");
    unbinder.addNewCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass of this binder can return a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the five clickable views, because their listeners can only
   * be cleared through the views themselves.
   */
  protected static class InnerUnbinder<T extends DishCategoryActivity> implements Unbinder {
    private T target;

    View editBtnView;

    View sortBtnView;

    View cancelView;

    View txtOkView;

    View addNewCategoryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws, so bindings can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as used and stops it from keeping the activity
      // reachable.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is cleared. The anonymous listeners hold the
      // activity, so leaving them on the views would keep it reachable.
      editBtnView.setOnClickListener(null);
      target.editBtn = null;
      sortBtnView.setOnClickListener(null);
      target.sortBtn = null;
      target.rlTop = null;
      target.line1 = null;
      target.recycleList = null;
      target.rlBottom = null;
      cancelView.setOnClickListener(null);
      target.cancel = null;
      txtOkView.setOnClickListener(null);
      target.txtOk = null;
      target.rlTop1 = null;
      target.viewInfo = null;
      addNewCategoryView.setOnClickListener(null);
      target.addNewCategory = null;
      target.lineBottom = null;
    }
  }
}
