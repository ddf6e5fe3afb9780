/*
 * Binds the seven annotated views of EntMemberDiscountActivity. The constructor looks each one up
 * by id in the source view and assigns it to the matching activity field, failing if a view is
 * missing or of the wrong type. unbind nulls those fields and drops the target so views are not
 * kept after the screen ends.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.WordWrapView;

public class EntMemberDiscountActivity_ViewBinding implements Unbinder {
    private EntMemberDiscountActivity target;

    @UiThread
    public EntMemberDiscountActivity_ViewBinding(EntMemberDiscountActivity target) {
        // Without an explicit root, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntMemberDiscountActivity_ViewBinding(EntMemberDiscountActivity target, View source) {
        this.target = target;

        target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
        target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
        target.wordWrapView = Utils.findRequiredViewAsType(source, R.id.word_wrap_view, "field 'wordWrapView'", WordWrapView.class);
        target.llDiscountRule = Utils.findRequiredViewAsType(source, R.id.ll_discount_rule, "field 'llDiscountRule'", LinearLayout.class);
        target.tvNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_no_discount, "field 'tvNoDiscount'", TextView.class);
        target.tvNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_dish, "field 'tvNoDiscountDish'", TextView.class);
        target.llNoDiscountDish = Utils.findRequiredViewAsType(source, R.id.ll_no_discount_dish, "field 'llNoDiscountDish'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntMemberDiscountActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMemberName = null;
        target.tvNameLimit = null;
        target.wordWrapView = null;
        target.llDiscountRule = null;
        target.tvNoDiscount = null;
        target.tvNoDiscountDish = null;
        target.llNoDiscountDish = null;
    }
}
