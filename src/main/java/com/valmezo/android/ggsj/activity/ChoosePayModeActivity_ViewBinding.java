/*
 * Connects ChoosePayModeActivity to its layout. It looks up the two tick images and the two mode
 * rows by id, and both rows send their clicks to the activity's single onClick, which tells them
 * apart by view id. unbind undoes this by clearing the activity fields and the row listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChoosePayModeActivity_ViewBinding implements Unbinder {
  private ChoosePayModeActivity target;

  private View view2131298086;

  private View view2131298083;

  @UiThread
  public ChoosePayModeActivity_ViewBinding(ChoosePayModeActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayModeActivity_ViewBinding(final ChoosePayModeActivity target, View source) {
    this.target = target;

    View view;
    target.pay_before_eating_iv = Utils.findRequiredViewAsType(source, R.id.pay_before_eating_iv, "field 'pay_before_eating_iv'", ImageView.class);
    target.pay_after_eating_iv = Utils.findRequiredViewAsType(source, R.id.pay_after_eating_iv, "field 'pay_after_eating_iv'", ImageView.class);
    // The row views are kept in fields only so unbind can later detach their listeners. A missing
    // id makes findRequiredView fail with a message naming the onClick method.
    view = Utils.findRequiredView(source, R.id.pay_before_eating_layout, "method 'onClick'");
    view2131298086 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been released
    // back to the main thread, which keeps a rapid double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_after_eating_layout, "method 'onClick'");
    view2131298083 = view;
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
    ChoosePayModeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_before_eating_iv = null;
    target.pay_after_eating_iv = null;

    view2131298086.setOnClickListener(null);
    view2131298086 = null;
    view2131298083.setOnClickListener(null);
    view2131298083 = null;
  }
}
