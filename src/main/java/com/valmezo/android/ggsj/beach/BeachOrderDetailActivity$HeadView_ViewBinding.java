/*
 * Binds the header holder: it fills the holder's fields with views found by ID in the header
 * layout, and routes clicks on three buttons to the holder's single onViewClicked handler. The
 * three clickable views are also kept here, so unbind can detach their listeners after nulling the
 * holder's fields. unbind may run only once; a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.beach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BeachOrderDetailActivity$HeadView_ViewBinding implements Unbinder {
  private BeachOrderDetailActivity.HeadView target;

  /**
   * These references are kept only so unbind can remove the click listeners. The holder's own
   * button fields are nulled first, so they cannot be used for that.
   */
  private View clickableBtn2;
  private View clickableBtn3;
  private View clickableBtn4;

  @UiThread
  public BeachOrderDetailActivity$HeadView_ViewBinding(final BeachOrderDetailActivity.HeadView target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is looked up once as a plain View, cast to Button for the field, and reused as the
    // click target. The description names both the field and the handler, for the error
    // ButterKnife raises when the ID is missing.
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    clickableBtn2 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons call the same handler, which tells them apart by the ID of the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    clickableBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", Button.class);
    clickableBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTopButton = Utils.findRequiredViewAsType(source, R.id.ll_top_button, "field 'llTopButton'", LinearLayout.class);
    // lineTop is typed as a plain View, so no cast is needed.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvOrderNo2 = Utils.findRequiredViewAsType(source, R.id.tv_orderNo2, "field 'tvOrderNo2'", TextView.class);
    target.llOrderNo2 = Utils.findRequiredViewAsType(source, R.id.ll_orderNo2, "field 'llOrderNo2'", LinearLayout.class);
    target.imvWarning = Utils.findRequiredViewAsType(source, R.id.imv_warning, "field 'imvWarning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeachOrderDetailActivity.HeadView target = this.target;
    // Same single-use rule as the footer binding: once target is null, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvTime = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.llTopButton = null;
    target.lineTop = null;
    target.tvOrderNo2 = null;
    target.llOrderNo2 = null;
    target.imvWarning = null;

    // Removing the listeners stops the buttons from keeping references back to the holder.
    clickableBtn2.setOnClickListener(null);
    clickableBtn2 = null;
    clickableBtn3.setOnClickListener(null);
    clickableBtn3 = null;
    clickableBtn4.setOnClickListener(null);
    clickableBtn4 = null;
  }
}
