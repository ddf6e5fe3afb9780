/*
 * Connects a DatePop to the views of a pop_date layout. The constructor finds each required view
 * by id, stores it in the matching DatePop field, and routes clicks on five views to
 * DatePop.onViewClicked. The clickable views are also kept here, so unbind can remove their
 * listeners and clear the DatePop fields. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.valmezo.android.ggsj.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class DatePop_ViewBinding implements Unbinder {
  private DatePop target;

  /**
   * Views that carry click listeners, kept so that unbind can detach them.
   */
  private View imgbtnPreView;
  private View imgbtnNextView;
  private View tvOutsideView;
  private View btnCancelView;
  private View btnSureView;

  @UiThread
  public DatePop_ViewBinding(final DatePop target, View source) {
    this.target = target;

    View view;
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.llYearormonth = Utils.findRequiredViewAsType(source, R.id.ll_yearormonth, "field 'llYearormonth'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_pre, "field 'imgbtnPre' and method 'onViewClicked'");
    target.imgbtnPre = Utils.castView(view, R.id.imgbtn_pre, "field 'imgbtnPre'", ImageButton.class);
    imgbtnPreView = view;
    // DebouncingOnClickListener lets a quick double tap on a button reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_next, "field 'imgbtnNext' and method 'onViewClicked'");
    target.imgbtnNext = Utils.castView(view, R.id.imgbtn_next, "field 'imgbtnNext'", ImageButton.class);
    imgbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
    // tv_outside, btn_cancel and btn_sure have no field in DatePop; only their click listener is
    // set.
    view = Utils.findRequiredView(source, R.id.tv_outside, "method 'onViewClicked'");
    tvOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is checked and then cleared before anything else, so a repeated unbind fails at
    // the check instead of touching the nulled views.
    DatePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDay = null;
    target.llYearormonth = null;
    target.tvYear = null;
    target.mRecyclerView = null;
    target.imgbtnPre = null;
    target.imgbtnNext = null;
    target.btn_layout = null;

    // Detaching the listeners stops clicks from reaching the DatePop after unbinding.
    imgbtnPreView.setOnClickListener(null);
    imgbtnPreView = null;
    imgbtnNextView.setOnClickListener(null);
    imgbtnNextView = null;
    tvOutsideView.setOnClickListener(null);
    tvOutsideView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
