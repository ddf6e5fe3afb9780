/*
 * Connects a SureDeliveryDialog's layout views to its fields and sends clicks on three of those
 * views to the dialog's onClick. The constructor looks up each view by id inside the source view
 * and assigns the ones that have a field on the target. It also keeps its own reference to each
 * clickable view, so that unbind can detach their listeners and clear the target's fields. unbind
 * can run only once, because a second call throws.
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

public class SureDeliveryDialog_ViewBinding implements Unbinder {
  private SureDeliveryDialog target;

  private View neverWarnIvView;
  private View rightBtnTvView;
  private View leftBtnTvView;

  @UiThread
  public SureDeliveryDialog_ViewBinding(SureDeliveryDialog target) {
    // The one-argument form searches the dialog window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureDeliveryDialog_ViewBinding(final SureDeliveryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.never_warn_iv, "field 'never_warn_iv' and method 'onClick'");
    target.never_warn_iv = Utils.castView(view, R.id.never_warn_iv, "field 'never_warn_iv'", ImageView.class);
    neverWarnIvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches the
    // dialog's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn_tv, "field 'rightBtnTv' and method 'onClick'");
    target.rightBtnTv = Utils.castView(view, R.id.right_btn_tv, "field 'rightBtnTv'", TextView.class);
    rightBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left button has no field on the dialog and only its click is bound, so this reference
    // exists just for unbind.
    view = Utils.findRequiredView(source, R.id.left_btn_tv, "method 'onClick'");
    leftBtnTvView = view;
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
    SureDeliveryDialog target = this.target;
    // The target is cleared first, so a second call to unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.never_warn_iv = null;
    target.contentTv = null;
    target.titleTv = null;
    target.rightBtnTv = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    neverWarnIvView.setOnClickListener(null);
    neverWarnIvView = null;
    rightBtnTvView.setOnClickListener(null);
    rightBtnTvView = null;
    leftBtnTvView.setOnClickListener(null);
    leftBtnTvView = null;
  }
}
