/*
 * Looks up every view the TakeOrderSuccessActivity screen needs by resource id, stores each one in
 * the matching field of the target activity, and attaches click listeners that call the activity's
 * checkout_btn, look_up_detail and onClick methods. bind returns an InnerUnbinder made through
 * createUnbinder, which keeps the three clickable views so that unbind can later detach their
 * listeners and null every field bind set. bind must run after the layout is in place, because
 * every lookup is a required one, and the returned unbinder can be used only once.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TakeOrderSuccessActivity$$ViewBinder<T extends TakeOrderSuccessActivity> implements ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast to the field's declared type with
   * castView; the description string names the field (and method) so that a missing id or a wrong
   * type can be reported. Each clickable view must be stored on the unbinder right after its cast,
   * while the local view still refers to it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_success_printer_state, "field 'order_success_printer_state'");
    target.order_success_printer_state = finder.castView(view, R.id.order_success_printer_state, "field 'order_success_printer_state'");
    view = finder.findRequiredView(source, R.id.desk_no, "field 'desk_no'");
    target.desk_no = finder.castView(view, R.id.desk_no, "field 'desk_no'");
    view = finder.findRequiredView(source, R.id.has_ordered, "field 'has_ordered'");
    target.has_ordered = finder.castView(view, R.id.has_ordered, "field 'has_ordered'");
    view = finder.findRequiredView(source, R.id.total_cost, "field 'total_cost'");
    target.total_cost = finder.castView(view, R.id.total_cost, "field 'total_cost'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = finder.castView(view, R.id.order_time, "field 'order_time'");
    view = finder.findRequiredView(source, R.id.checkout_btn, "field 'checkout_btn' and method 'checkout_btn'");
    target.checkout_btn = finder.castView(view, R.id.checkout_btn, "field 'checkout_btn'");
    // Kept on the unbinder because the local view is reassigned by the next lookup, and unbind
    // needs this reference to clear the listener.
    unbinder.view2131624698 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // forwards to the target's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkout_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.look_up_detail, "field 'look_up_detail' and method 'look_up_detail'");
    target.look_up_detail = finder.castView(view, R.id.look_up_detail, "field 'look_up_detail'");
    unbinder.view2131624699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.look_up_detail();
      }
    });
    // The layout id go_printe maps to the field goPrinte and to the activity's onClick method, not
    // to a method named after the id.
    view = finder.findRequiredView(source, R.id.go_printe, "field 'goPrinte' and method 'onClick'");
    target.goPrinte = finder.castView(view, R.id.go_printe, "field 'goPrinte'");
    unbinder.view2131624688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_print_status, "field 'rlPrintStatus'");
    target.rlPrintStatus = finder.castView(view, R.id.rl_print_status, "field 'rlPrintStatus'");
    view = finder.findRequiredView(source, R.id.info_lay, "field 'infoLay'");
    target.infoLay = finder.castView(view, R.id.info_lay, "field 'infoLay'");
    view = finder.findRequiredView(source, R.id.return_coupon_layout, "field 'returnCouponLayout'");
    target.returnCouponLayout = finder.castView(view, R.id.return_coupon_layout, "field 'returnCouponLayout'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return its own InnerUnbinder subclass; bind
   * stores the three click views on whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three views that have click listeners; target also serves as a
   * used-once flag and is set to null after the first unbind.
   */
  protected static class InnerUnbinder<T extends TakeOrderSuccessActivity> implements Unbinder {
    private T target;

    View view2131624698;

    View view2131624699;

    View view2131624688;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that subclasses cannot skip the guard: a second call finds target null and throws
     * instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view's listener is removed through this unbinder's own reference, so clearing
     * the target's fields does not stop the listeners from being detached.
     */
    protected void unbind(T target) {
      target.order_success_printer_state = null;
      target.desk_no = null;
      target.has_ordered = null;
      target.total_cost = null;
      target.order_id = null;
      target.order_time = null;
      view2131624698.setOnClickListener(null);
      target.checkout_btn = null;
      view2131624699.setOnClickListener(null);
      target.look_up_detail = null;
      view2131624688.setOnClickListener(null);
      target.goPrinte = null;
      target.rlPrintStatus = null;
      target.infoLay = null;
      target.returnCouponLayout = null;
    }
  }
}
