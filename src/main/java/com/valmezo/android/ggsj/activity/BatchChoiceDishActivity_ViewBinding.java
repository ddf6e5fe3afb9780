/*
 * Binds the activity's view fields to their layout ids and routes clicks on rl_open and
 * btn_chosen_done to the activity's onClick through debouncing listeners. unbind reverses this: it
 * nulls every bound field, detaches both click listeners, and fails if called a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

public class BatchChoiceDishActivity_ViewBinding implements Unbinder {
    private BatchChoiceDishActivity target;

    /**
     * Kept only so unbind can detach the rl_open click listener; the next field does the same for
     * the done button.
     */
    private View view2131298370;
    private View view2131296503;

    @UiThread
    public BatchChoiceDishActivity_ViewBinding(BatchChoiceDishActivity target) {
        // Views are looked up from the window's decor view, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchChoiceDishActivity_ViewBinding(final BatchChoiceDishActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from the layout, so every bound view
        // must exist in activity_batch_choice_dish.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
        view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
        target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        view2131298370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.pagerDishes = Utils.findRequiredViewAsType(source, R.id.pager_dishes, "field 'pagerDishes'", ViewPager.class);
        target.flMiddle = Utils.findRequiredViewAsType(source, R.id.fl_middle, "field 'flMiddle'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_chosen_done, "field 'btnChosenDone' and method 'onClick'");
        target.btnChosenDone = Utils.castView(view, R.id.btn_chosen_done, "field 'btnChosenDone'", Button.class);
        view2131296503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // rlBg is bound as a plain View, with no cast to a narrower type.
        target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchChoiceDishActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.rlOpen = null;
        target.rlTop = null;
        target.pagerDishes = null;
        target.flMiddle = null;
        target.btnChosenDone = null;
        target.rlBottom = null;
        target.rlBg = null;

        view2131298370.setOnClickListener(null);
        view2131298370 = null;
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
    }
}
