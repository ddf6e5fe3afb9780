/*
 * Wires ActivateRegisterActivity's views with ButterKnife. The constructor finds the ent_name text
 * view and the activate_tv view under a root view, and gives activate_tv a debouncing click
 * listener that calls target.onClick(). unbind() clears the field and the listener and drops the
 * target, so it can run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ActivateRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings were already cleared.
   */
  private ActivateRegisterActivity target;

  private View activateTvView;

  @UiThread
  public ActivateRegisterActivity_ViewBinding(ActivateRegisterActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateRegisterActivity_ViewBinding(final ActivateRegisterActivity target, View source) {
    this.target = target;

    // Throws if ent_name is absent from the layout or is not a TextView.
    target.ent_name = Utils.findRequiredViewAsType(source, R.id.ent_name, "field 'ent_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activate_tv, "method 'onClick'");
    activateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateRegisterActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ent_name = null;

    activateTvView.setOnClickListener(null);
    activateTvView = null;
  }
}
