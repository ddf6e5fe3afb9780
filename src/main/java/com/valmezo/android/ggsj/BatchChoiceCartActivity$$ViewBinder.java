/*
 * Binds the activity's list, done button and bottom layout by id, and routes debounced clicks on
 * the done button to target.onClick(). The returned InnerUnbinder clears the same three fields and
 * removes that click listener. It works only once, since a second unbind throws.
 */
package com.valmezo.android.ggsj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BatchChoiceCartActivity$$ViewBinder<T extends com.valmezo.android.ggsj.BatchChoiceCartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.btn_chosen_done, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = finder.castView(view, R.id.btn_chosen_done, "field 'btn_sure'");
    // Kept on the unbinder because unbind has to remove this click listener from the view itself,
    // not only null the field.
    unbinder.btnChosenDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valmezo.android.ggsj.BatchChoiceCartActivity> implements Unbinder {
    private T target;

    View btnChosenDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is set to null after the first unbind, so a repeated
      // call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.recycleList = null;
      btnChosenDoneView.setOnClickListener(null);
      target.btn_sure = null;
      target.rlBottom = null;
    }
  }
}
