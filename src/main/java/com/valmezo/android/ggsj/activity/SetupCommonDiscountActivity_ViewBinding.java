/*
 * Connects SetupCommonDiscountActivity to its layout: the constructor looks up distance_list and
 * custom_distance into the activity's fields and routes clicks on custom_distance and tv_ensure to
 * its onClick through debouncing listeners. unbind later clears those fields and removes both
 * listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SetupCommonDiscountActivity_ViewBinding implements Unbinder {
  private SetupCommonDiscountActivity target;

  /**
   * Kept so unbind can detach the listener from custom_distance; view2131298966 does the same for
   * tv_ensure.
   */
  private View view2131296765;

  private View view2131298966;

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(SetupCommonDiscountActivity target) {
    // All lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupCommonDiscountActivity_ViewBinding(final SetupCommonDiscountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field in the message.
    target.distanceList = Utils.findRequiredViewAsType(source, R.id.distance_list, "field 'distanceList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.custom_distance, "field 'customDistance' and method 'onClick'");
    target.customDistance = Utils.castView(view, R.id.custom_distance, "field 'customDistance'", TextView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    view2131298966 = view;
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
    SetupCommonDiscountActivity target = this.target;
    // A second unbind throws, because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceList = null;
    target.customDistance = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131298966.setOnClickListener(null);
    view2131298966 = null;
  }
}
