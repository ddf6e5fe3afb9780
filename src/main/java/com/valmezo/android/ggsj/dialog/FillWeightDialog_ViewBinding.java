/*
 * Connects FillWeightDialog's annotated fields and its click method to the views of its layout,
 * for ButterKnife.bind. The constructor finds each view by id in the given root, throwing if a
 * view is missing or of the wrong type, and routes both button clicks to onViewClicked. unbind
 * undoes this once: it nulls every field and button listener, and a second call throws.
 */
package com.valmezo.android.ggsj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class FillWeightDialog_ViewBinding implements Unbinder {
    private FillWeightDialog target;

    private View leftTvView;
    private View rightTvView;

    @UiThread
    public FillWeightDialog_ViewBinding(FillWeightDialog target) {
        // The one-argument form searches the dialog's decor view, so setContentView must have run
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FillWeightDialog_ViewBinding(final FillWeightDialog target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
        View view;
        // The button views are kept in fields so that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
        target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
        leftTvView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a rapid
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.unitLabelTv = Utils.findRequiredViewAsType(source, R.id.unit_label_tv, "field 'unitLabelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FillWeightDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second unbind fails the check above.
        this.target = null;

        target.tvName = null;
        target.tvUnitPrice = null;
        target.inputEt = null;
        target.leftTv = null;
        target.rightTv = null;
        target.tvPrice = null;
        target.unitLabelTv = null;

        leftTvView.setOnClickListener(null);
        leftTvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
