/*
 * Connects DishOperateActivity's views to its fields with Butter Knife, sends clicks from nine of
 * them to its one onClick(View), and undoes all of this in unbind. Each required lookup throws
 * IllegalStateException if the id is missing or the view has the wrong type, and the message names
 * the field. Each clickable view is also kept in a private field so unbind can remove its listener
 * later. unbind clears the target before anything else, so calling it a second time throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DishOperateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards is how a repeated unbind is detected.
   */
  private DishOperateActivity target;

  /**
   * This field and the eight like it keep the clickable views, because unbind has to reach them
   * after the target's own fields are nulled.
   */
  private View view2131297009;

  private View view2131298549;

  private View view2131296636;

  private View view2131299245;

  private View view2131299271;

  private View view2131296557;

  private View view2131299240;

  private View view2131296560;

  private View view2131299270;

  @UiThread
  public DishOperateActivity_ViewBinding(DishOperateActivity target) {
    // Uses the window's decor view as the root for every lookup, so setContentView must already
    // have run or each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishOperateActivity_ViewBinding(final DishOperateActivity target, View source) {
    this.target = target;

    // A single temporary holds each clickable view across its lookup, cast, field store and
    // listener setup.
    View view;
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    view2131297009 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick with the clicked view, so the activity must
        // tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    view2131298549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_category, "field 'changeCategory' and method 'onClick'");
    target.changeCategory = Utils.castView(view, R.id.change_category, "field 'changeCategory'", TextView.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_new_dish, "field 'txtAddNewDish' and method 'onClick'");
    target.txtAddNewDish = Utils.castView(view, R.id.txt_add_new_dish, "field 'txtAddNewDish'", TextView.class);
    view2131299245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_choose_dish, "field 'txtChooseDish' and method 'onClick'");
    target.txtChooseDish = Utils.castView(view, R.id.txt_choose_dish, "field 'txtChooseDish'", TextView.class);
    view2131299271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and type-checked in one call, and no reference is
    // kept for unbind.
    target.recycleDish = Utils.findRequiredViewAsType(source, R.id.recycle_dish, "field 'recycleDish'", RecyclerView.class);
    target.dishNum = Utils.findRequiredViewAsType(source, R.id.dish_num, "field 'dishNum'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.txtDishSortOrEdit = Utils.findRequiredViewAsType(source, R.id.txt_dish_sort_or_edit, "field 'txtDishSortOrEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Ok, "field 'txtOk' and method 'onClick'");
    target.txtOk = Utils.castView(view, R.id.txt_Ok, "field 'txtOk'", TextView.class);
    view2131299240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopDishSortoredit = Utils.findRequiredViewAsType(source, R.id.rl_top_dish_sortoredit, "field 'rlTopDishSortoredit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_change, "field 'cancelChange' and method 'onClick'");
    target.cancelChange = Utils.castView(view, R.id.cancel_change, "field 'cancelChange'", TextView.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txtChange' and method 'onClick'");
    target.txtChange = Utils.castView(view, R.id.txt_change, "field 'txtChange'", TextView.class);
    view2131299270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopChange = Utils.findRequiredViewAsType(source, R.id.rl_top_change, "field 'rlTopChange'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // line1 is stored as a plain View, so no type cast is checked.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.dishesNoDataLay = Utils.findRequiredViewAsType(source, R.id.dishes_no_data_lay, "field 'dishesNoDataLay'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.tvNoDish = Utils.findRequiredViewAsType(source, R.id.tv_no_dish, "field 'tvNoDish'", TextView.class);
    target.tvTopChange = Utils.findRequiredViewAsType(source, R.id.tv_top_change, "field 'tvTopChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second call
    // fails at the null check instead of clearing twice.
    DishOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbind.
    target.editBtn = null;
    target.sortBtn = null;
    target.changeCategory = null;
    target.txtAddNewDish = null;
    target.txtChooseDish = null;
    target.recycleDish = null;
    target.dishNum = null;
    target.rlTop = null;
    target.txtDishSortOrEdit = null;
    target.cancel = null;
    target.txtOk = null;
    target.rlTopDishSortoredit = null;
    target.cancelChange = null;
    target.txtChange = null;
    target.rlTopChange = null;
    target.llBottom = null;
    target.line1 = null;
    target.rlRoot = null;
    target.dishesNoDataLay = null;
    target.bottomLine = null;
    target.tvNoDish = null;
    target.tvTopChange = null;

    // Removing each listener breaks the view-to-listener link, because each anonymous listener
    // captures the activity.
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131298549.setOnClickListener(null);
    view2131298549 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131299245.setOnClickListener(null);
    view2131299245 = null;
    view2131299271.setOnClickListener(null);
    view2131299271 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131299240.setOnClickListener(null);
    view2131299240 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131299270.setOnClickListener(null);
    view2131299270 = null;
  }
}
