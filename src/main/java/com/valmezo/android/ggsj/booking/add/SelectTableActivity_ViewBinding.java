/*
 * Looks up the activity's seven bound views by id and sends clicks on rl_open and ll_select_all to
 * its onClick through debouncing listeners. It keeps references to those two views so unbind can
 * remove their listeners along with clearing the fields. A binding can be unbound once; any later
 * call throws.
 */
package com.valmezo.android.ggsj.booking.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class SelectTableActivity_ViewBinding implements Unbinder {
  private SelectTableActivity target;

  private View rlOpenView;

  private View llSelectAllView;

  @UiThread
  public SelectTableActivity_ViewBinding(SelectTableActivity target) {
    // Searches the whole window decor view, so setContentView must have run before the activity
    // binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTableActivity_ViewBinding(final SelectTableActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and cast afterwards, so the same instance serves as both the field
    // and the click source; the message names both uses for the error thrown when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    rlOpenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOpen = null;
    target.pagerDesk = null;
    target.flMiddle = null;
    target.indicator = null;
    target.ivSelect = null;
    target.llSelectAll = null;
    target.rlBg = null;

    // Removing the listeners stops these views from calling onClick on the activity after
    // unbinding.
    rlOpenView.setOnClickListener(null);
    rlOpenView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
  }
}
