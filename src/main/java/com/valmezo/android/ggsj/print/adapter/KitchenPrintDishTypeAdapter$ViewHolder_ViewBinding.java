/*
 * Looks up the six views of KitchenPrintDishTypeAdapter.ViewHolder by resource id in the inflated
 * row, including the row layout and the select check box, and assigns them to the holder's fields;
 * unbind sets all six back to null. Each lookup throws when its id is missing or has the wrong
 * view class. unbind throws IllegalStateException if called a second time, because the first call
 * clears target.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class KitchenPrintDishTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KitchenPrintDishTypeAdapter.ViewHolder target;

    @UiThread
    public KitchenPrintDishTypeAdapter$ViewHolder_ViewBinding(KitchenPrintDishTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemLay = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'itemLay'", LinearLayout.class);
        target.dishTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dish_type, "field 'dishTypeTv'", TextView.class);
        target.typeConfigTv = Utils.findRequiredViewAsType(source, R.id.tv_type_config, "field 'typeConfigTv'", TextView.class);
        // The check box is typed as CheckBox here because the adapter switches off its direct
        // clicks and toggles it from the row layout instead.
        target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
        target.shortDiverLine = Utils.findRequiredView(source, R.id.short_diver_line, "field 'shortDiverLine'");
        target.longDiverLine = Utils.findRequiredView(source, R.id.long_diver_line, "field 'longDiverLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KitchenPrintDishTypeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLay = null;
        target.dishTypeTv = null;
        target.typeConfigTv = null;
        target.selectCb = null;
        target.shortDiverLine = null;
        target.longDiverLine = null;
    }
}
