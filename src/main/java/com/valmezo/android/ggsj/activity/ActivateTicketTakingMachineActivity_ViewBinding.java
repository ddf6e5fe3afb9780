/*
 * Connects ActivateTicketTakingMachineActivity to its layout. The constructor sets the activity's
 * ent_name from the root view and makes activate_tv call target.onClick() through a debouncing
 * click listener. unbind() reverses both steps and nulls the target, so a second call throws.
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

public class ActivateTicketTakingMachineActivity_ViewBinding implements Unbinder {
  private ActivateTicketTakingMachineActivity target;

  /**
   * Kept only so unbind() can detach the click listener.
   */
  private View activateTvView;

  @UiThread
  public ActivateTicketTakingMachineActivity_ViewBinding(ActivateTicketTakingMachineActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateTicketTakingMachineActivity_ViewBinding(final ActivateTicketTakingMachineActivity target,
      View source) {
    this.target = target;

    target.ent_name = Utils.findRequiredViewAsType(source, R.id.ent_name, "field 'ent_name'", TextView.class);
    View view;
    // activate_tv is required even though no field holds it; a layout without it fails at bind
    // time.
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
    ActivateTicketTakingMachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind() hit the check above.
    this.target = null;

    target.ent_name = null;

    activateTvView.setOnClickListener(null);
    activateTvView = null;
  }
}
