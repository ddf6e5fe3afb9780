/*
 * Connects six views of ChooseGiftTypeActivity to its onClick method through ButterKnife and
 * detaches them again on unbind. The one-argument constructor passes the activity's window decor
 * view to the two-argument constructor. That constructor looks up each required view, stores it in
 * a numbered field and attaches a listener that forwards the clicked view to target.onClick.
 * unbind clears the target first, then removes every listener and drops each stored view, and the
 * target check makes a second unbind throw.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseGiftTypeActivity_ViewBinding implements Unbinder {
  private ChooseGiftTypeActivity target;

  private View view2131297916;

  private View view2131297919;

  private View view2131297913;

  private View view2131298122;

  private View view2131298123;

  private View view2131297152;

  @UiThread
  public ChooseGiftTypeActivity_ViewBinding(ChooseGiftTypeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGiftTypeActivity_ViewBinding(final ChooseGiftTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // bound member in that error message.
    view = Utils.findRequiredView(source, R.id.money_coupon_layout, "method 'onClick'");
    view2131297916 = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon_tv, "method 'onClick'");
    view2131297919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon_explanation_tv, "method 'onClick'");
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.physical_gift_layout, "method 'onClick'");
    view2131298122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.physical_gift_tv, "method 'onClick'");
    view2131298123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_coupon_explanation_tv, "method 'onClick'");
    view2131297152 = view;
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
    // The target doubles as the bound flag: once it is null, the views below have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297916.setOnClickListener(null);
    view2131297916 = null;
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
    view2131298122.setOnClickListener(null);
    view2131298122 = null;
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
  }
}
