/*
 * Wires SMSContentDialog's annotated fields to its layout and sends left_tv and tv_SMS_know clicks
 * to onClickView through debouncing listeners. Looking up a required view fails with an error
 * naming the field or method when its id is missing from the layout. unbind nulls the four fields,
 * removes both listeners, and throws if called a second time.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SMSContentDialog_ViewBinding implements Unbinder {
  private SMSContentDialog target;

  private View view2131297541;
  private View view2131298826;

  @UiThread
  public SMSContentDialog_ViewBinding(SMSContentDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set, as it is in SMSContentDialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSContentDialog_ViewBinding(final SMSContentDialog target, View source) {
    this.target = target;

    target.content_title_tv = Utils.findRequiredViewAsType(source, R.id.content_title_tv, "field 'content_title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'left_tv' and method 'onClickView'");
    target.left_tv = Utils.castView(view, R.id.left_tv, "field 'left_tv'", TextView.class);
    view2131297541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_SMS_title = Utils.findRequiredViewAsType(source, R.id.tv_SMS_title, "field 'tv_SMS_title'", TextView.class);
    target.ivSMSCancel = Utils.findRequiredViewAsType(source, R.id.iv_SMS_cancel, "field 'ivSMSCancel'", ImageView.class);
    // The dialog's initView later sets its own listener on this same view, which replaces this
    // one.
    view = Utils.findRequiredView(source, R.id.tv_SMS_know, "method 'onClickView'");
    view2131298826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSContentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_title_tv = null;
    target.left_tv = null;
    target.tv_SMS_title = null;
    target.ivSMSCancel = null;

    // Removing the listeners drops their references to the dialog.
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
    view2131298826.setOnClickListener(null);
    view2131298826 = null;
  }
}
