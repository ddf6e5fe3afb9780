/*
 * Connects a BaseDialog to its layout by looking up each annotated view in the source tree and
 * storing it in the dialog's fields. It wires the close icon to cancelDialog and both text buttons
 * to onClick. The views that get listeners are kept in fields so unbind can detach those listeners
 * and clear every reference; a second unbind throws.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  /**
   * These three hold the close icon, the left button and the right button, in the order they are
   * wired below.
   */
  private View view2131296561;

  private View view2131297541;

  private View view2131298318;

  /**
   * With only a target, the dialog window's decor view is the search root, so the dialog's content
   * must already be set.
   */
  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Required lookups throw if the id is absent, naming the field or method in the message;
    // castView also throws if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.cancel_dialog_iv, "field 'cancel_dialog_iv' and method 'cancelDialog'");
    target.cancel_dialog_iv = Utils.castView(view, R.id.cancel_dialog_iv, "field 'cancel_dialog_iv'", ImageView.class);
    view2131296561 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks across the bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'left_tv' and method 'onClick'");
    target.left_tv = Utils.castView(view, R.id.left_tv, "field 'left_tv'", TextView.class);
    view2131297541 = view;
    // Both text buttons share one abstract handler; the subclass tells them apart by the id of the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131298318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.title_tv = null;
    target.cancel_dialog_iv = null;
    target.content_layout = null;
    target.left_tv = null;
    target.right_tv = null;
    target.bottom_layout = null;

    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
    view2131298318.setOnClickListener(null);
    view2131298318 = null;
  }
}
