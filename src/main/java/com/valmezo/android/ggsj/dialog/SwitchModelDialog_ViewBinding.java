/*
 * Connects the click on a SwitchModelDialog's sure button to the dialog's onClick, without
 * assigning any field on the dialog. The view reference is kept only so that unbind can detach the
 * listener. unbind can run only once, because a second call throws.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SwitchModelDialog_ViewBinding implements Unbinder {
  private SwitchModelDialog target;

  private View tvSureView;

  @UiThread
  public SwitchModelDialog_ViewBinding(SwitchModelDialog target) {
    // Searches the dialog window's decor view, which must already hold the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchModelDialog_ViewBinding(final SwitchModelDialog target, View source) {
    this.target = target;

    View view;
    // The view is required but has no field on the dialog, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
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
    // Reads and clears the field directly, since there are no dialog fields to null. A second call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class's reference to the dialog.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
