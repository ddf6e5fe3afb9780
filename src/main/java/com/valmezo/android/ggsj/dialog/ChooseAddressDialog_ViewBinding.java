/*
 * Wires ChooseAddressDialog's two RecyclerView fields and its two dismiss clicks to views in the
 * dialog window, and undoes this wiring in unbind. ButterKnife.bind in the dialog reaches the
 * dialog through this class, so the field and method names here must match those in
 * ChooseAddressDialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class ChooseAddressDialog_ViewBinding implements Unbinder {
    private ChooseAddressDialog target;
    private View tvSpaceView;
    private View imvCloseView;
    @UiThread
    public ChooseAddressDialog_ViewBinding(ChooseAddressDialog dialog) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, as the dialog's constructor does before binding.
        this(dialog, dialog.getWindow().getDecorView());
    }
    @UiThread
    public ChooseAddressDialog_ViewBinding(final ChooseAddressDialog target, View source) {
        this.target = target;
        target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
        target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_space, "method 'onViewClicked'");
        tvSpaceView = view;
        // DebouncingOnClickListener ignores clicks that follow the first too quickly, so a fast
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_close, "method 'onViewClicked'");
        imvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        ChooseAddressDialog target = this.target;
        // A second unbind throws instead of passing silently, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView1 = null;
        target.mRecyclerView2 = null;
        tvSpaceView.setOnClickListener(null);
        tvSpaceView = null;
        imvCloseView.setOnClickListener(null);
        imvCloseView = null;
    }
}
