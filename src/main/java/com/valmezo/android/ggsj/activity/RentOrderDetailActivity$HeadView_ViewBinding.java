/*
 * Connects the rent order header layout to RentOrderDetailActivity.HeadView. It finds each view by
 * id, stores it on the holder, and routes clicks on the three buttons to HeadView.onViewClicked.
 * The constructor keeps its own reference to every clickable view, so unbind() can detach the
 * listeners after it has nulled the holder's fields. Field lookups and listener teardown must
 * cover the same ids: a button added to one method but not the other would either keep its
 * listener or lose its field.
 */
package com.valmezo.android.ggsj.activity;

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

public class RentOrderDetailActivity$HeadView_ViewBinding implements Unbinder {
  private RentOrderDetailActivity.HeadView target;

  /**
   * Kept apart from target.btn2 because unbind nulls the holder's fields before it removes the
   * listeners.
   */
  private View btn2Click;

  private View btn3Click;

  private View btn4Click;

  @UiThread
  public RentOrderDetailActivity$HeadView_ViewBinding(final RentOrderDetailActivity.HeadView target,
      View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The view is first fetched untyped so one lookup serves both as the field value and as the
    // click source. castView then checks that it really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    btn2Click = view;
    // The debouncing listener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap starts only one action. All three buttons share one
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    btn3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", Button.class);
    btn4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopButton = Utils.findRequiredViewAsType(source, R.id.ll_top_button, "field 'llTopButton'", LinearLayout.class);
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvOrderNo2 = Utils.findRequiredViewAsType(source, R.id.tv_orderNo2, "field 'tvOrderNo2'", TextView.class);
    target.llOrderNo2 = Utils.findRequiredViewAsType(source, R.id.ll_orderNo2, "field 'llOrderNo2'", LinearLayout.class);
    target.imvWarning = Utils.findRequiredViewAsType(source, R.id.imv_warning, "field 'imvWarning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentOrderDetailActivity.HeadView target = this.target;
    // A second call fails here because target is already null.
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

    // The listeners can be removed after the holder fields are cleared only because btn2Click to
    // btn4Click hold their own references to the buttons.
    btn2Click.setOnClickListener(null);
    btn2Click = null;
    btn3Click.setOnClickListener(null);
    btn3Click = null;
    btn4Click.setOnClickListener(null);
    btn4Click = null;
  }
}
