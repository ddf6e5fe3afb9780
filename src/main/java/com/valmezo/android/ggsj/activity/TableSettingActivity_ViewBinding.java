/*
 * Binds TableSettingActivity's annotated fields to views found under a root view and sends clicks
 * from four of them to the activity's single onClick. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses the work: it nulls the activity's fields and
 * detaches the click listeners, and calling it a second time throws IllegalStateException.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class TableSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TableSettingActivity target;

  /**
   * The views that got click listeners are kept so unbind can remove those listeners.
   */
  private View rlOpenView;
  private View llSelectAllView;
  private View btnDeleteTableView;
  private View btnAddTableView;

  @UiThread
  public TableSettingActivity_ViewBinding(TableSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableSettingActivity_ViewBinding(final TableSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenView = view;
    // The debouncing listener ignores repeated rapid clicks, then hands the view to the activity's
    // onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pagerDesk = Utils.findRequiredViewAsType(source, R.id.pager_desk, "field 'pagerDesk'", ViewPager.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onClick'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_table, "field 'btnDeleteDesk' and method 'onClick'");
    target.btnDeleteDesk = Utils.castView(view, R.id.btn_delete_table, "field 'btnDeleteDesk'", Button.class);
    btnDeleteTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_table, "field 'btnAddDesk' and method 'onClick'");
    target.btnAddDesk = Utils.castView(view, R.id.btn_add_table, "field 'btnAddDesk'", Button.class);
    btnAddTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // rlBg is declared as a plain View, so it needs no cast.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TableSettingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpen = null;
    target.pagerDesk = null;
    target.flMiddle = null;
    target.indicator = null;
    target.ivSelect = null;
    target.llSelectAll = null;
    target.btnDeleteDesk = null;
    target.btnAddDesk = null;
    target.llBottom = null;
    target.rlBg = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
    btnDeleteTableView.setOnClickListener(null);
    btnDeleteTableView = null;
    btnAddTableView.setOnClickListener(null);
    btnAddTableView = null;
  }
}
