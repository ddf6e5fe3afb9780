package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Binds DishCategoryActivity's views and sends clicks on sort_btn, txt_Ok, edit_btn,
 * add_new_category and cancel to its onClick.
 */
public class DishCategoryActivity_ViewBinding implements Unbinder {
  private DishCategoryActivity target;

  private View view_txt_Ok;

  private View view_sort_btn;

  private View view_edit_btn;

  private View view_add_new_category;

  private View view_cancel;

  @UiThread
  public DishCategoryActivity_ViewBinding(DishCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishCategoryActivity_ViewBinding(final DishCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txt_Ok, "field 'txtOk'", TextView.class);
    view_txt_Ok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    view_sort_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    view_edit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_category, "field 'addNewCategory' and method 'onClick'");
    target.addNewCategory = Utils.castView(view, R.id.add_new_category, "field 'addNewCategory'", TextView.class);
    view_add_new_category = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop1 = Utils.findRequiredViewAsType(source, R.id.rl_top1, "field 'rlTop1'", RelativeLayout.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'viewInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleList = null;
    target.line1 = null;
    target.rlBottom = null;
    target.txtOk = null;
    target.rlTop = null;
    target.sortBtn = null;
    target.editBtn = null;
    target.addNewCategory = null;
    target.rlTop1 = null;
    target.lineBottom = null;
    target.viewInfo = null;
    target.cancel = null;

    view_txt_Ok.setOnClickListener(null);
    view_txt_Ok = null;
    view_sort_btn.setOnClickListener(null);
    view_sort_btn = null;
    view_edit_btn.setOnClickListener(null);
    view_edit_btn = null;
    view_add_new_category.setOnClickListener(null);
    view_add_new_category = null;
    view_cancel.setOnClickListener(null);
    view_cancel = null;
  }
}
