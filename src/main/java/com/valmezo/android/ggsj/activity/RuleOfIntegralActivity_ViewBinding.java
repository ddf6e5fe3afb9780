/*
 * Binds the views of a RuleOfIntegralActivity layout into its fields and routes clicks on the
 * tv_ensure view to onSureClick, then undoes both on unbind. Each required lookup throws if its id
 * is missing, so construction fails on a layout that lacks any of these views. unbind may run only
 * once; a second call throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RuleOfIntegralActivity_ViewBinding implements Unbinder {
  private RuleOfIntegralActivity target;

  private View view2131691014;

  @UiThread
  public RuleOfIntegralActivity_ViewBinding(RuleOfIntegralActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleOfIntegralActivity_ViewBinding(final RuleOfIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.integral_type_tv = Utils.findRequiredViewAsType(source, R.id.integral_type_tv, "field 'integral_type_tv'", TextView.class);
    target.consume_et = Utils.findRequiredViewAsType(source, R.id.consume_et, "field 'consume_et'", EditText.class);
    target.integral_et = Utils.findRequiredViewAsType(source, R.id.integral_et, "field 'integral_et'", EditText.class);
    target.consume_unit_label = Utils.findRequiredViewAsType(source, R.id.consume_unit_label, "field 'consume_unit_label'", TextView.class);
    target.money_type_layout = Utils.findRequiredViewAsType(source, R.id.money_type_layout, "field 'money_type_layout'", RelativeLayout.class);
    target.money_line = Utils.findRequiredView(source, R.id.money_line, "field 'money_line'");
    target.point_warn_tv = Utils.findRequiredViewAsType(source, R.id.point_warn_tv, "field 'point_warn_tv'", TextView.class);
    // The confirm view gets no field of its own; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onSureClick'");
    view2131691014 = view;
    // Butterknife's debouncing listener filters rapid repeat clicks, so a fast double tap calls
    // onSureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleOfIntegralActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral_type_tv = null;
    target.consume_et = null;
    target.integral_et = null;
    target.consume_unit_label = null;
    target.money_type_layout = null;
    target.money_line = null;
    target.point_warn_tv = null;

    // The anonymous listener captures target, so clearing it stops the view from holding the
    // activity.
    view2131691014.setOnClickListener(null);
    view2131691014 = null;
  }
}
