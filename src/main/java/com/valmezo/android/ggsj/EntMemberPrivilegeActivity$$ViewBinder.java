/*
 * Looks up each required view of the member price-change screen by resource id from the source,
 * casts it and stores it in the activity's package-visible fields. It also wires debounced click
 * listeners on the cancel and sure views to notChangePrice and sureChangePrice. bind returns an
 * InnerUnbinder that keeps the target and both clickable views, so that unbind can null every
 * field and detach both listeners. Unbinding works once only, because the target reference is
 * cleared after the first call and a second call throws.
 */
package com.valmezo.android.ggsj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valmezo.android.ggsj.View.NoScrollListView;

public class EntMemberPrivilegeActivity$$ViewBinder<T extends EntMemberPrivilegeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and for clickable views also the method, so the
    // error Butter Knife raises when a required view is absent points at the binding that failed.
    view = finder.findRequiredView(source, R.id.tv_guke, "field 'tvGuke'");
    target.tvGuke = finder.castView(view, R.id.tv_guke, "field 'tvGuke'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_before_privilege, "field 'tvBeforePrivilege'");
    target.tvBeforePrivilege = finder.castView(view, R.id.tv_before_privilege, "field 'tvBeforePrivilege'");
    view = finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
    target.tvBlock = finder.castView(view, R.id.tv_block, "field 'tvBlock'");
    view = finder.findRequiredView(source, R.id.order_lay, "field 'orderLay'");
    target.orderLay = finder.castView(view, R.id.order_lay, "field 'orderLay'");
    view = finder.findRequiredView(source, R.id.list_privilege, "field 'listPrivilege'");
    target.listPrivilege = finder.castView(view, R.id.list_privilege, "field 'listPrivilege'");
    view = finder.findRequiredView(source, R.id.order_details_dish_list, "field 'order_details_dish_list'");
    target.order_details_dish_list = finder.castView(view, R.id.order_details_dish_list, "field 'order_details_dish_list'");
    view = finder.findRequiredView(source, R.id.ll_privilege, "field 'llPrivilege'");
    target.llPrivilege = finder.castView(view, R.id.ll_privilege, "field 'llPrivilege'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'notChangePrice'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The unbinder keeps its own reference to this view, so it can remove the listener even after
    // the target's fields are cleared.
    unbinder.cancelView = view;
    // The debouncing listener ignores rapid repeat taps until the main thread has handled the
    // first one, so a double tap triggers notChangePrice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.notChangePrice();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureChangePrice'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sureChangePrice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_lay, "field 'btnLay'");
    target.btnLay = finder.castView(view, R.id.btn_lay, "field 'btnLay'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return an unbinder that clears
   * additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EntMemberPrivilegeActivity>
      implements Unbinder {
    private T target;

    View cancelView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so any later call fails here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached through the stored view before the matching field is nulled, so
     * nothing in the activity remains reachable from the views.
     */
    protected void unbind(T target) {
      target.tvGuke = null;
      target.scrollView = null;
      target.tvBeforePrivilege = null;
      target.tvBlock = null;
      target.orderLay = null;
      target.listPrivilege = null;
      target.order_details_dish_list = null;
      target.llPrivilege = null;
      target.line = null;
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      sureView.setOnClickListener(null);
      target.tvSure = null;
      target.btnLay = null;
    }
  }
}
