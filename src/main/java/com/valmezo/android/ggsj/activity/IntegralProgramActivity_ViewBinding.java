/*
 * Connects IntegralProgramActivity to its layout. Each required view is looked up by id and cast
 * into the activity's field, then given a listener that forwards clicks to onClick or checkbox
 * changes to onOnClickAutoInteral. Every view that receives a listener is also kept in a field of
 * its own so that unbind can detach it later. ButterKnife.bind(this) in the activity's onCreate
 * creates this binding against the window's decor view, and unbind may run only once.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class IntegralProgramActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private IntegralProgramActivity target;

    /**
     * Views that received listeners, kept only so that unbind can remove those listeners.
     */
    private View view2131298518;
    private View view2131298516;
    private View view2131296406;
    private View view2131297304;
    private View view2131297296;
    private View view2131298515;

    @UiThread
    public IntegralProgramActivity_ViewBinding(IntegralProgramActivity target) {
        // Uses the decor view as the root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralProgramActivity_ViewBinding(final IntegralProgramActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from the layout,
        // so a layout that drops any of these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.show_integral_way_tv, "field 'show_integral_way_tv' and method 'onClick'");
        target.show_integral_way_tv = Utils.castView(view, R.id.show_integral_way_tv, "field 'show_integral_way_tv'", TextView.class);
        view2131298518 = view;
        // The debounced listener ignores a rapid repeat click, so one tap does not start the
        // target page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.integral_type_rv = Utils.findRequiredViewAsType(source, R.id.integral_type_rv, "field 'integral_type_rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.show_gift_tv, "field 'show_gift_tv' and method 'onClick'");
        target.show_gift_tv = Utils.castView(view, R.id.show_gift_tv, "field 'show_gift_tv'", TextView.class);
        view2131298516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_integral_checkbox, "field 'auto_integral_checkbox' and method 'onOnClickAutoInteral'");
        target.auto_integral_checkbox = Utils.castView(view, R.id.auto_integral_checkbox, "field 'auto_integral_checkbox'", CheckBox.class);
        view2131296406 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onOnClickAutoInteral(isChecked);
            }
        });
        target.members_layout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'members_layout'", LinearLayout.class);
        // These views have no field in the activity; only their click handling is bound.
        view = Utils.findRequiredView(source, R.id.integral_way_layout, "method 'onClick'");
        view2131297304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.integral_gifts_layout, "method 'onClick'");
        view2131297296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_gift_label, "method 'onClick'");
        view2131298515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralProgramActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.show_integral_way_tv = null;
        target.integral_type_rv = null;
        target.show_gift_tv = null;
        target.auto_integral_checkbox = null;
        target.members_layout = null;

        // Detaching the listeners drops the views' references to the activity through those
        // listeners.
        view2131298518.setOnClickListener(null);
        view2131298518 = null;
        view2131298516.setOnClickListener(null);
        view2131298516 = null;
        ((CompoundButton) view2131296406).setOnCheckedChangeListener(null);
        view2131296406 = null;
        view2131297304.setOnClickListener(null);
        view2131297304 = null;
        view2131297296.setOnClickListener(null);
        view2131297296 = null;
        view2131298515.setOnClickListener(null);
        view2131298515 = null;
    }
}
