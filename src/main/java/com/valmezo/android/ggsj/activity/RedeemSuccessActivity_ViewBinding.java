/*
 * Binds RedeemSuccessActivity to its layout. The six text views are looked up by id and stored in
 * the activity, and sure_btn gets a debounced listener that calls the activity's no-argument
 * onClick. The button is kept here only so unbind can detach its listener; unbind works once and
 * then throws.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class RedeemSuccessActivity_ViewBinding implements Unbinder {
    private RedeemSuccessActivity target;
    private View sureBtn;

    @UiThread
    public RedeemSuccessActivity_ViewBinding(RedeemSuccessActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedeemSuccessActivity_ViewBinding(final RedeemSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
        target.redeemed_gifts_tv = Utils.findRequiredViewAsType(source, R.id.redeemed_gifts_tv, "field 'redeemed_gifts_tv'", TextView.class);
        target.used_points_tv = Utils.findRequiredViewAsType(source, R.id.used_points_tv, "field 'used_points_tv'", TextView.class);
        target.remaining_points_tv = Utils.findRequiredViewAsType(source, R.id.remaining_points_tv, "field 'remaining_points_tv'", TextView.class);
        target.member_level_tv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'member_level_tv'", TextView.class);
        target.phone_num_tv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phone_num_tv'", TextView.class);
        target.redeemed_time_tv = Utils.findRequiredViewAsType(source, R.id.redeemed_time_tv, "field 'redeemed_time_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onClick'");
        sureBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's onClick takes no argument, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RedeemSuccessActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.redeemed_gifts_tv = null;
        target.used_points_tv = null;
        target.remaining_points_tv = null;
        target.member_level_tv = null;
        target.phone_num_tv = null;
        target.redeemed_time_tv = null;

        // Removing the listener stops the button from holding the activity.
        sureBtn.setOnClickListener(null);
        sureBtn = null;

    }
}
