/*
 * Connects RegisterManageActivity's annotated fields and its click handler to views found under a
 * root view, and undoes that on unbind. The one-argument constructor uses the window's decor view
 * as root. The two-argument constructor looks up each required view, throwing if one is missing,
 * and sends clicks on both tab layouts to target.onClick through debouncing listeners. It keeps
 * references to those two layouts so that unbind can detach their listeners and drop the
 * references.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RegisterManageActivity_ViewBinding implements Unbinder {
  private RegisterManageActivity target;

  /**
   * The cash_detail_layout view, kept so unbind can clear its click listener.
   */
  private View view2131296587;

  /**
   * The hand_over_layout view, kept so unbind can clear its click listener.
   */
  private View view2131297172;

  @UiThread
  public RegisterManageActivity_ViewBinding(RegisterManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterManageActivity_ViewBinding(final RegisterManageActivity target, View source) {
    this.target = target;

    View view;
    target.cash_detail_line = Utils.findRequiredView(source, R.id.cash_detail_line, "field 'cash_detail_line'");
    target.hand_over_line = Utils.findRequiredView(source, R.id.hand_over_line, "field 'hand_over_line'");
    target.content_vp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'content_vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cash_detail_layout, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_over_layout, "method 'onClick'");
    view2131297172 = view;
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
    RegisterManageActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash_detail_line = null;
    target.hand_over_line = null;
    target.content_vp = null;

    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
  }
}
