/*
 * Connects ChoiceOmnivorousActivity to its layout. The constructor finds the meat and plain image
 * views under a root view, stores them in the activity's fields and routes clicks on both to its
 * onClick, and unbind undoes all of it once.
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

public class ChoiceOmnivorousActivity_ViewBinding implements Unbinder {
  private ChoiceOmnivorousActivity target;

  private View meatIvClickView;
  private View plainIvClickView;

  @UiThread
  public ChoiceOmnivorousActivity_ViewBinding(ChoiceOmnivorousActivity target) {
    // With only the activity given, its whole window decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceOmnivorousActivity_ViewBinding(final ChoiceOmnivorousActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without meat_iv fails here at bind
    // time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.meat_iv, "field 'meatIv' and method 'onClick'");
    target.meatIv = Utils.castView(view, R.id.meat_iv, "field 'meatIv'", ImageView.class);
    // The view is kept so that unbind can still detach its listener after it clears the activity's
    // field.
    meatIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plain_iv, "field 'plainIv' and method 'onClick'");
    target.plainIv = Utils.castView(view, R.id.plain_iv, "field 'plainIv'", ImageView.class);
    plainIvClickView = view;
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
    ChoiceOmnivorousActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meatIv = null;
    target.plainIv = null;

    meatIvClickView.setOnClickListener(null);
    meatIvClickView = null;
    plainIvClickView.setOnClickListener(null);
    plainIvClickView = null;
  }
}
