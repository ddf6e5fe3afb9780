/*
 * Binds the two option text views of ChooseIntegralMethodActivity into its fields and routes taps
 * on both to its onClick. Each view is found once, cast to TextView into the activity field, kept
 * in a numbered field and given a debouncing listener. unbind reverses this, nulling the activity
 * fields and removing both listeners, and throws if the bindings were already cleared.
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

public class ChooseIntegralMethodActivity_ViewBinding implements Unbinder {
  private ChooseIntegralMethodActivity target;

  private View view2131297922;

  private View view2131298016;

  @UiThread
  public ChooseIntegralMethodActivity_ViewBinding(ChooseIntegralMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseIntegralMethodActivity_ViewBinding(final ChooseIntegralMethodActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.money_integral_tv, "field 'money_integral_tv' and method 'onClick'");
    // castView checks the found view against TextView and throws with the quoted field name if the
    // layout uses another type.
    target.money_integral_tv = Utils.castView(view, R.id.money_integral_tv, "field 'money_integral_tv'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_integral_tv, "field 'number_integral_tv' and method 'onClick'");
    target.number_integral_tv = Utils.castView(view, R.id.number_integral_tv, "field 'number_integral_tv'", TextView.class);
    view2131298016 = view;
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
    // A local copy is taken so the activity's fields can still be nulled after this.target is
    // cleared.
    ChooseIntegralMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money_integral_tv = null;
    target.number_integral_tv = null;

    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131298016.setOnClickListener(null);
    view2131298016 = null;
  }
}
