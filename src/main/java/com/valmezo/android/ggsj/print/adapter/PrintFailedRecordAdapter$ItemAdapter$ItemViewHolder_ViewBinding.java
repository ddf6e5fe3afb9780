/*
 * Looks up the info, error and print text views of a failed-record row by resource id and stores
 * them in PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder; unbind sets them back to null. Each
 * lookup throws when its id is missing or the view is not a TextView. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PrintFailedRecordAdapter$ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target;

    @UiThread
    public PrintFailedRecordAdapter$ItemAdapter$ItemViewHolder_ViewBinding(PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
        target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
        target.printTv = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'printTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintFailedRecordAdapter.ItemAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoTv = null;
        target.errorTv = null;
        target.printTv = null;
    }
}
