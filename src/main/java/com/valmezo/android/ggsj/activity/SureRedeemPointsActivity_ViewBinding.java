/*
 * Connects SureRedeemPointsActivity's annotated fields to views found by id under a source view,
 * and routes clicks on the redeem-record link and the confirm button to the activity's onClick.
 * The one-argument constructor uses the activity window's decor view as that source. unbind
 * releases every bound field and both click listeners, and can succeed only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class SureRedeemPointsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where setting it to null marks the bindings as cleared.
     */
    private SureRedeemPointsActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2131297888;
    private View view2131298618;

    @UiThread
    public SureRedeemPointsActivity_ViewBinding(SureRedeemPointsActivity target) {
        // The decor view is the root of the activity's window, so every id set through
        // setContentView can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SureRedeemPointsActivity_ViewBinding(final SureRedeemPointsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.member_name_tv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'member_name_tv'", TextView.class);
        target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
        // The view is looked up once and serves both as the field value and as the click target.
        view = Utils.findRequiredView(source, R.id.member_redeem_record_tv, "field 'member_redeem_record_tv' and method 'onClick'");
        target.member_redeem_record_tv = Utils.castView(view, R.id.member_redeem_record_tv, "field 'member_redeem_record_tv'", TextView.class);
        view2131297888 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.member_phone_tv = Utils.findRequiredViewAsType(source, R.id.member_phone_tv, "field 'member_phone_tv'", TextView.class);
        target.member_point_tv = Utils.findRequiredViewAsType(source, R.id.member_point_tv, "field 'member_point_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure_redeem_btn, "field 'sure_redeem_btn' and method 'onClick'");
        target.sure_redeem_btn = Utils.castView(view, R.id.sure_redeem_btn, "field 'sure_redeem_btn'", Button.class);
        view2131298618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.need_cost_points_tv = Utils.findRequiredViewAsType(source, R.id.need_cost_points_tv, "field 'need_cost_points_tv'", TextView.class);
        target.lack_points_tv = Utils.findRequiredViewAsType(source, R.id.lack_points_tv, "field 'lack_points_tv'", TextView.class);
        target.gifts_rv = Utils.findRequiredViewAsType(source, R.id.gifts_rv, "field 'gifts_rv'", RecyclerView.class);
        target.msg_layout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msg_layout'", RelativeLayout.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'no_data_layout'", LinearLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // no_click_view is declared as a plain View, so no type cast is needed.
        target.no_click_view = Utils.findRequiredView(source, R.id.no_click_view, "field 'no_click_view'");
        target.warn_label_tv = Utils.findRequiredViewAsType(source, R.id.warn_label_tv, "field 'warn_label_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled.
        SureRedeemPointsActivity target = this.target;
        // A second unbind call ends here with an exception, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.member_name_tv = null;
        target.member_level_tv = null;
        target.member_redeem_record_tv = null;
        target.member_phone_tv = null;
        target.member_point_tv = null;
        target.sure_redeem_btn = null;
        target.need_cost_points_tv = null;
        target.lack_points_tv = null;
        target.gifts_rv = null;
        target.msg_layout = null;
        target.no_data_layout = null;
        target.bottom_layout = null;
        target.no_click_view = null;
        target.warn_label_tv = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        view2131297888.setOnClickListener(null);
        view2131297888 = null;
        view2131298618.setOnClickListener(null);
        view2131298618 = null;
    }
}
