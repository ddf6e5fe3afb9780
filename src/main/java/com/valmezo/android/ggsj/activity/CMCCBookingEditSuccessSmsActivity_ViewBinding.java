/*
 * Wires the activity's click handler to its buttons for the ButterKnife.bind call. The constructor
 * looks up each of ten views by resource id and attaches a debouncing listener that forwards to
 * target.onClick with the clicked view. The activity then switches on the view id. Each view is
 * kept in its own field so unbind can detach the listener later. unbind drops the target and every
 * view reference, and it may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

/**
 * Created by ButterKnife.bind(this) in the activity's onCreate. The returned Unbinder releases the
 * listeners.
 */
public class CMCCBookingEditSuccessSmsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private CMCCBookingEditSuccessSmsActivity target;

  /**
   * Each of these view fields holds one bound view, so unbind can clear that view's listener.
   */
  private View view2131296340;

  private View view2131296341;

  private View view2131296365;

  private View view2131296343;

  private View view2131296361;

  private View view2131296360;

  private View view2131296362;

  private View view2131296337;

  private View view2131296358;

  private View view2131298619;

  @UiThread
  public CMCCBookingEditSuccessSmsActivity_ViewBinding(
      CMCCBookingEditSuccessSmsActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMCCBookingEditSuccessSmsActivity_ViewBinding(
      final CMCCBookingEditSuccessSmsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.add_customname_btn, "method 'onClick'");
    view2131296340 = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // which guards against double submits such as a repeated save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_day_btn, "method 'onClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_time_btn, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_deskNumber_btn, "method 'onClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopName_btn, "method 'onClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopAddress_btn, "method 'onClick'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shopTel_btn, "method 'onClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also forwarded to onClick; the activity's switch has no case for this id.
    view = Utils.findRequiredView(source, R.id.add_address_link_btn, "method 'onClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also forwarded to onClick; the activity's switch has no case for this id.
    view = Utils.findRequiredView(source, R.id.add_preferential_link_btn, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm control; its click starts the save request in the activity.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131298619 = view;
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
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous listeners' hold on the activity, and nulling
    // the field releases the view.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131298619.setOnClickListener(null);
    view2131298619 = null;
  }
}
