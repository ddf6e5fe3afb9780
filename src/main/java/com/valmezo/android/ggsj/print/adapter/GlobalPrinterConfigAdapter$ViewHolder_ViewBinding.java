/*
 * Looks up the four row views of GlobalPrinterConfigAdapter.ViewHolder by resource id in an
 * inflated row and stores them in the holder's fields, then sets them back to null in unbind. The
 * constructor does all the lookups at once. unbind may run only once per binding: it clears
 * target, so a second call throws IllegalStateException.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class GlobalPrinterConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GlobalPrinterConfigAdapter.ViewHolder target;

    @UiThread
    public GlobalPrinterConfigAdapter$ViewHolder_ViewBinding(GlobalPrinterConfigAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not of
        // the given class, and the quoted field name goes into that error message.
        target.dishTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dish_type, "field 'dishTypeTv'", TextView.class);
        target.typeConfigTv = Utils.findRequiredViewAsType(source, R.id.tv_type_config, "field 'typeConfigTv'", TextView.class);
        target.shortDiverLine = Utils.findRequiredView(source, R.id.short_diver_line, "field 'shortDiverLine'");
        target.longDiverLine = Utils.findRequiredView(source, R.id.long_diver_line, "field 'longDiverLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GlobalPrinterConfigAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dishTypeTv = null;
        target.typeConfigTv = null;
        target.shortDiverLine = null;
        target.longDiverLine = null;
    }
}
