/*
 * Assigns the desk, order id and order time text views and the nested record list of
 * PrintFailedRecordAdapter.ViewHolder from the inflated order row by resource id, and clears those
 * four fields in unbind. recordLv must be a NoScrollListView in the layout, or the typed lookup
 * throws. unbind works once and then throws IllegalStateException, since target is already null.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

public class PrintFailedRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PrintFailedRecordAdapter.ViewHolder target;

    @UiThread
    public PrintFailedRecordAdapter$ViewHolder_ViewBinding(PrintFailedRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        target.deskTv = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'deskTv'", TextView.class);
        target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderIdTv'", TextView.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTimeTv'", TextView.class);
        target.recordLv = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'recordLv'", NoScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintFailedRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deskTv = null;
        target.orderIdTv = null;
        target.orderTimeTv = null;
        target.recordLv = null;
    }
}
