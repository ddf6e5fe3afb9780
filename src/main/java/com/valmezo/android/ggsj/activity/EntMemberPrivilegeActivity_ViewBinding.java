/*
 * Wires EntMemberPrivilegeActivity's annotated fields to views found under a source view, and
 * routes clicks on the cancel and confirm views to notChangePrice and sureChangePrice. The
 * constructor looks up each view, and Utils fails if a required one is missing or of the wrong
 * type. It also keeps the two clickable views so that unbind can detach their listeners. unbind
 * reverses this once by clearing the activity's fields and the listeners.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class EntMemberPrivilegeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the binding as already undone.
     */
    private EntMemberPrivilegeActivity target;

    /**
     * The cancel view, kept so unbind can remove its click listener.
     */
    private View view2131298861;
    /**
     * The confirm view, kept for the same reason.
     */
    private View view2131299169;

    @UiThread
    public EntMemberPrivilegeActivity_ViewBinding(EntMemberPrivilegeActivity target) {
        // Uses the window's decor view as the search root, so every bound view must be in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntMemberPrivilegeActivity_ViewBinding(final EntMemberPrivilegeActivity target, View source) {
        this.target = target;

        View view;
        target.tvGuke = Utils.findRequiredViewAsType(source, R.id.tv_guke, "field 'tvGuke'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvBeforePrivilege = Utils.findRequiredViewAsType(source, R.id.tv_before_privilege, "field 'tvBeforePrivilege'", TextView.class);
        target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
        target.orderLay = Utils.findRequiredViewAsType(source, R.id.order_lay, "field 'orderLay'", LinearLayout.class);
        target.listPrivilege = Utils.findRequiredViewAsType(source, R.id.list_privilege, "field 'listPrivilege'", NoScrollListView.class);
        target.order_details_dish_list = Utils.findRequiredViewAsType(source, R.id.order_details_dish_list, "field 'order_details_dish_list'", NoScrollListView.class);
        target.llPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // tvCancel is both a field and a click target, so it is looked up once as a plain View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'notChangePrice'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", CountDownTimerTextView.class);
        view2131298861 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate decline
        // requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.notChangePrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sureChangePrice'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131299169 = view;
        // The confirm click goes through the same debouncing, so a double tap does not send the
        // price update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sureChangePrice();
            }
        });
        target.btnLay = Utils.findRequiredViewAsType(source, R.id.btn_lay, "field 'btnLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntMemberPrivilegeActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGuke = null;
        target.scrollView = null;
        target.tvBeforePrivilege = null;
        target.tvBlock = null;
        target.orderLay = null;
        target.listPrivilege = null;
        target.order_details_dish_list = null;
        target.llPrivilege = null;
        target.line = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.btnLay = null;

        // Removing the listeners stops the views from calling back into the released activity.
        view2131298861.setOnClickListener(null);
        view2131298861 = null;
        view2131299169.setOnClickListener(null);
        view2131299169 = null;
    }
}
