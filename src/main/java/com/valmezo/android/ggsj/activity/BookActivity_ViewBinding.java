/*
 * Binds BookActivity's view fields to the views in its layout, wires the network-error panel's
 * click to onViewClicked, and undoes all of this in unbind. The one-argument constructor searches
 * the window's decor view, so it needs the content view to be set already. The two-argument form
 * searches whatever root it is given. Each lookup throws an exception that names the field if the
 * id is missing or the view has the wrong type. unbind nulls every bound field, clears the click
 * listener and refuses to run a second time.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class BookActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. A null value here marks the bindings as cleared.
     */
    private BookActivity target;

    /**
     * Kept apart from the activity's field so unbind can still remove the listener after that
     * field has been set to null.
     */
    private View rlNetworkErroView;

    @UiThread
    public BookActivity_ViewBinding(BookActivity target) {
        // The decor view holds the whole window's tree, so every id used below must already exist
        // in the content that has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookActivity_ViewBinding(final BookActivity target, View source) {
        this.target = target;

        // The quoted text only appears in the error raised when this lookup fails.
        target.tvTodayBookCount = Utils.findRequiredViewAsType(source, R.id.tv_today_book_count, "field 'tvTodayBookCount'", TextView.class);
        target.linCount = Utils.findRequiredViewAsType(source, R.id.lin_count, "field 'linCount'", LinearLayout.class);
        target.llTodayBookCount = Utils.findRequiredViewAsType(source, R.id.ll_today_book_count, "field 'llTodayBookCount'", LinearLayout.class);
        target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
        target.linTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.lin_today_order_count, "field 'linTodayOrderCount'", LinearLayout.class);
        target.llOrderTodayCount = Utils.findRequiredViewAsType(source, R.id.ll_order_today_count, "field 'llOrderTodayCount'", LinearLayout.class);
        target.tvTradeCount = Utils.findRequiredViewAsType(source, R.id.tv_trade_count, "field 'tvTradeCount'", TextView.class);
        target.tvIncomeCharge = Utils.findRequiredViewAsType(source, R.id.tv_income_charge, "field 'tvIncomeCharge'", TextView.class);
        target.tvIncomeDecial = Utils.findRequiredViewAsType(source, R.id.tv_income_decial, "field 'tvIncomeDecial'", TextView.class);
        target.linIncomeCharge = Utils.findRequiredViewAsType(source, R.id.lin_income_charge, "field 'linIncomeCharge'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.ivLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'ivLeftTop'", ImageView.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
        target.llLeftTop = Utils.findRequiredViewAsType(source, R.id.ll_left_top, "field 'llLeftTop'", LinearLayout.class);
        target.ivCentreTop = Utils.findRequiredViewAsType(source, R.id.iv_centre_top, "field 'ivCentreTop'", ImageView.class);
        target.tvCentreTop = Utils.findRequiredViewAsType(source, R.id.tv_centre_top, "field 'tvCentreTop'", TextView.class);
        target.llCentreTop = Utils.findRequiredViewAsType(source, R.id.ll_centre_top, "field 'llCentreTop'", LinearLayout.class);
        target.ivRightTop = Utils.findRequiredViewAsType(source, R.id.iv_right_top, "field 'ivRightTop'", ImageView.class);
        target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'tvRightTop'", TextView.class);
        target.llRightTop = Utils.findRequiredViewAsType(source, R.id.ll_right_top, "field 'llRightTop'", LinearLayout.class);
        target.ivLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'ivLeftBottom'", ImageView.class);
        target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
        target.llLeftBottom = Utils.findRequiredViewAsType(source, R.id.ll_left_bottom, "field 'llLeftBottom'", LinearLayout.class);
        target.ivCentreBottom = Utils.findRequiredViewAsType(source, R.id.iv_centre_bottom, "field 'ivCentreBottom'", ImageView.class);
        target.tvCentreBottom = Utils.findRequiredViewAsType(source, R.id.tv_centre_bottom, "field 'tvCentreBottom'", TextView.class);
        target.llCentreBottom = Utils.findRequiredViewAsType(source, R.id.ll_centre_bottom, "field 'llCentreBottom'", LinearLayout.class);
        target.llRightBottom = Utils.findRequiredViewAsType(source, R.id.ll_right_bottom, "field 'llRightBottom'", LinearLayout.class);
        target.llEmptyBottom = Utils.findRequiredViewAsType(source, R.id.ll_empty_bottom, "field 'llEmptyBottom'", LinearLayout.class);
        target.tvTodayOrderCountText = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count_text, "field 'tvTodayOrderCountText'", TextView.class);
        target.layBookCount = Utils.findRequiredViewAsType(source, R.id.lay_book_count, "field 'layBookCount'", LinearLayout.class);
        target.layOrderCount = Utils.findRequiredViewAsType(source, R.id.lay_order_count, "field 'layOrderCount'", LinearLayout.class);
        target.txtNetworkErro = Utils.findRequiredViewAsType(source, R.id.txt_network_erro, "field 'txtNetworkErro'", TextView.class);
        // The view is looked up as a plain View first, so the same instance can get the listener
        // and also be cast into the typed field.
        View view = Utils.findRequiredView(source, R.id.rl_network_erro, "field 'rlNetworkErro' and method 'onViewClicked'");
        // Throws if the view with this id is not a RelativeLayout.
        target.rlNetworkErro = Utils.castView(view, R.id.rl_network_erro, "field 'rlNetworkErro'", RelativeLayout.class);
        rlNetworkErroView = view;
        // DebouncingOnClickListener ignores clicks that come too soon after an earlier one, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // These two fields are plain View, so no type check is done.
        target.view1pxHight = Utils.findRequiredView(source, R.id.view_1px_hight, "field 'view1pxHight'");
        target.view1pxWidth = Utils.findRequiredView(source, R.id.view_1px_width, "field 'view1pxWidth'");
        target.llFunctionButton = Utils.findRequiredViewAsType(source, R.id.ll_function_button, "field 'llFunctionButton'", LinearLayout.class);
    }

    /**
     * Releases every reference taken in the constructor. It may run only once per binding object.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means this binding object no longer keeps the activity alive.
        this.target = null;

        target.tvTodayBookCount = null;
        target.linCount = null;
        target.llTodayBookCount = null;
        target.tvTodayOrderCount = null;
        target.linTodayOrderCount = null;
        target.llOrderTodayCount = null;
        target.tvTradeCount = null;
        target.tvIncomeCharge = null;
        target.tvIncomeDecial = null;
        target.linIncomeCharge = null;
        target.llTop = null;
        target.ivLeftTop = null;
        target.tvLeftTop = null;
        target.llLeftTop = null;
        target.ivCentreTop = null;
        target.tvCentreTop = null;
        target.llCentreTop = null;
        target.ivRightTop = null;
        target.tvRightTop = null;
        target.llRightTop = null;
        target.ivLeftBottom = null;
        target.tvLeftBottom = null;
        target.llLeftBottom = null;
        target.ivCentreBottom = null;
        target.tvCentreBottom = null;
        target.llCentreBottom = null;
        target.llRightBottom = null;
        target.llEmptyBottom = null;
        target.tvTodayOrderCountText = null;
        target.layBookCount = null;
        target.layOrderCount = null;
        target.txtNetworkErro = null;
        target.rlNetworkErro = null;
        target.view1pxHight = null;
        target.view1pxWidth = null;
        target.llFunctionButton = null;

        // Removing the listener stops a later tap from calling onViewClicked on an activity whose
        // view fields are now null.
        rlNetworkErroView.setOnClickListener(null);
        rlNetworkErroView = null;
    }
}
