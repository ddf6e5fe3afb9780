/*
 * Connects a SureOrderDialog's layout views to its fields and sends clicks on the sure and cancel
 * buttons to the dialog's onClick. The constructor looks up every view by id inside the source
 * view and assigns each one to the target. It keeps its own references to the two clickable views
 * so that unbind can remove their listeners. unbind nulls all nine fields and the listeners, and
 * it throws if it is called a second time.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SureOrderDialog_ViewBinding implements Unbinder {
  private SureOrderDialog target;

  private View tvSureView;
  private View tvCancelView;

  @UiThread
  public SureOrderDialog_ViewBinding(SureOrderDialog target) {
    // Defaults to the dialog window's decor view, so the dialog must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderDialog_ViewBinding(final SureOrderDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The
    // description string names the field in that error.
    target.desk_num_tv = Utils.findRequiredViewAsType(source, R.id.desk_num_tv, "field 'desk_num_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    target.dish_message_tv = Utils.findRequiredViewAsType(source, R.id.dish_message_tv, "field 'dish_message_tv'", TextView.class);
    // The field dish_order_money is bound to the id order_mon, so the field name and the id differ
    // here.
    target.dish_order_money = Utils.findRequiredViewAsType(source, R.id.order_mon, "field 'dish_order_money'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // tv_sure is both stored in a field and given a debounced click listener, so it is looked up
    // once and reused through view.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button is handled the same way, and both buttons go through the single onClick,
    // which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dishMessageLay = Utils.findRequiredViewAsType(source, R.id.dish_message_lay, "field 'dishMessageLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderDialog target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desk_num_tv = null;
    target.order_num_tv = null;
    target.dish_message_tv = null;
    target.dish_order_money = null;
    target.tvNotice = null;
    target.tvSure = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.dishMessageLay = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
