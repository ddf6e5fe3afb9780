/*
 * Finds the fragment's three list views by id in the inflated layout and assigns them to its
 * fields. unbind clears those fields again and may run only once per binding.
 */
package com.valmezo.android.ggsj.booking.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseBookingFragment_ViewBinding implements Unbinder {
    private BaseBookingFragment target;

    @UiThread
    public BaseBookingFragment_ViewBinding(BaseBookingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBookingFragment target = this.target;
        // Clearing target means a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
