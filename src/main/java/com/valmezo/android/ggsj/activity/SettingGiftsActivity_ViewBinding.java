/*
 * Wires SettingGiftsActivity's views through ButterKnife. The constructor finds the gift
 * RecyclerView and puts it in show_gifts_rv, then attaches a debounced click listener to the add
 * button that calls addGift. unbind clears both and may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SettingGiftsActivity_ViewBinding implements Unbinder {
  private SettingGiftsActivity target;

  private View view2131296346;

  @UiThread
  public SettingGiftsActivity_ViewBinding(SettingGiftsActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGiftsActivity_ViewBinding(final SettingGiftsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a RecyclerView; the quoted text names the field in
    // that error.
    target.show_gifts_rv = Utils.findRequiredViewAsType(source, R.id.show_gifts_rv, "field 'show_gifts_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_gift_btn, "method 'addGift'");
    // Kept so unbind can detach the click listener later.
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGiftsActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_gifts_rv = null;

    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
