/*
 * Wires the four option rows of the layout to AddPrinterActivity's click methods and later
 * detaches them. The constructor looks up each row by id, keeps it in a field and installs a
 * listener that calls the matching handler. unbind clears those listeners and references, and it
 * may be called only once.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class AddPrinterActivity_ViewBinding implements Unbinder {
    private AddPrinterActivity target;

    private View view2131298332;
    private View view2131298366;
    private View view2131298400;
    private View view2131298338;

    @UiThread
    public AddPrinterActivity_ViewBinding(AddPrinterActivity target) {
        // Uses the window's decor view as the root, so the rows are searched for across the whole
        // content set by setContentView; the layout must already be inflated, which matches
        // onCreate calling setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPrinterActivity_ViewBinding(final AddPrinterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the string names the bound
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.rl_blue, "method 'onAddBlueClicked'");
        view2131298332 = view;
        // The debouncing listener ignores further clicks until the main thread next runs, so a
        // quick double tap starts only one connection screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddBlueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_net, "method 'onAddNetClicked'");
        view2131298366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddNetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_usb, "method 'onAddUsbClicked'");
        view2131298400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddUsbClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cloud, "method 'onAddCloudClicked'");
        view2131298338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddCloudClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPrinterActivity target = this.target;
        // Clearing target first marks the binding as spent, so a second call to unbind throws
        // instead of running again on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131298332.setOnClickListener(null);
        view2131298332 = null;
        view2131298366.setOnClickListener(null);
        view2131298366 = null;
        view2131298400.setOnClickListener(null);
        view2131298400 = null;
        view2131298338.setOnClickListener(null);
        view2131298338 = null;
    }
}
