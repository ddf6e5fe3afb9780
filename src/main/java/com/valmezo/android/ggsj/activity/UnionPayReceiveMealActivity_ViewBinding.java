/*
 * Binds the views of UnionPayReceiveMealActivity's layout into the activity's fields and routes
 * clicks on four views to the activity's onClick handlers, using Butter Knife's helpers. The
 * constructor looks up each required view under the given root, casts it to the field's type and
 * stores it on the target. For the four clickable views it also keeps the view in a field of its
 * own, so unbind can later detach the listener. unbind may run only once; afterwards the
 * activity's bound fields and the kept click views are all null.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class UnionPayReceiveMealActivity_ViewBinding implements Unbinder{
    /**
     * The activity being bound. The constructor sets it and unbind clears it, so a null value
     * means the bindings were already released.
     */
    private UnionPayReceiveMealActivity target;
    /**
     * These fields exist only so unbind can remove the click listeners installed on them, one
     * field per clickable view.
     */
    private View txtSureClickView;
    private View textviewSeeDetailClickView;
    private View seeDetailTvClickView;
    private View moreImgClickView;

    @UiThread
    public UnionPayReceiveMealActivity_ViewBinding(UnionPayReceiveMealActivity target){
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window. The content view must already be set, otherwise the required lookups
        // below find nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnionPayReceiveMealActivity_ViewBinding(final UnionPayReceiveMealActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present under source and to have the named type. The
        // quoted description goes into the exception Butter Knife throws when it is not, so a
        // layout missing any of these ids stops binding at that point.
        target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
        target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", TextView.class);
        target.txtPayTime = Utils.findRequiredViewAsType(source, R.id.txt_pay_time, "field 'txtPayTime'", TextView.class);
        target.txtPayWay = Utils.findRequiredViewAsType(source, R.id.txt_pay_way, "field 'txtPayWay'", TextView.class);
        target.returnCouponInfo = Utils.findRequiredViewAsType(source, R.id.return_coupon_info, "field 'returnCouponInfo'", TextView.class);
        target.llReturnCoupon = Utils.findRequiredViewAsType(source, R.id.ll_return_coupon, "field 'llReturnCoupon'", LinearLayout.class);
        // Clickable views are found as a plain View first and then cast for the field. The same
        // instance is also needed for the listener and for the cleanup field.
        View view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txtSure' and method 'onClick'");
        target.txtSure = Utils.castView(view, R.id.txt_sure, "field 'txtSure'", TextView.class);
        txtSureClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on this view reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle_coupon, "field 'llMiddle'", LinearLayout.class);
        target.txtDeskTypeNo = Utils.findRequiredViewAsType(source, R.id.txt_desk_type_no, "field 'txtDeskTypeNo'", TextView.class);
        target.textviewOrderNumber = Utils.findRequiredViewAsType(source, R.id.textview_order_number, "field 'textviewOrderNumber'", TextView.class);
        target.orderIdLay = Utils.findRequiredViewAsType(source, R.id.order_id_lay, "field 'orderIdLay'", LinearLayout.class);
        target.orderTimeTxt = Utils.findRequiredViewAsType(source, R.id.order_time_txt, "field 'orderTimeTxt'", TextView.class);
        target.textviewOrderTime = Utils.findRequiredViewAsType(source, R.id.textview_order_time, "field 'textviewOrderTime'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.textview_see_detail, "field 'textviewSeeDetail' and method 'onClick'");
        target.textviewSeeDetail = Utils.castView(view1, R.id.textview_see_detail, "field 'textviewSeeDetail'", TextView.class);
        textviewSeeDetailClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.orderTimeLay = Utils.findRequiredViewAsType(source, R.id.order_time_lay, "field 'orderTimeLay'", RelativeLayout.class);
        target.layoutShowOrder = Utils.findRequiredViewAsType(source, R.id.layout_show_order, "field 'layoutShowOrder'", LinearLayout.class);
        target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
        target.invoiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
        target.invoiceTopTv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoiceTopTv'", TextView.class);
        target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
        target.invoiceContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_content_tv, "field 'invoiceContentTv'", TextView.class);
        target.invoiceContentLayout = Utils.findRequiredViewAsType(source, R.id.invoice_content_layout, "field 'invoiceContentLayout'", LinearLayout.class);
        target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
        target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.see_detail_tv, "field 'seeDetailTv' and method 'onClick'");
        target.seeDetailTv = Utils.castView(view2, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
        seeDetailTvClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other three listeners, this one calls the activity's no-argument
                // onClick, so the clicked view is not passed along.
                target.onClick();
            }
        });
        target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
        target.distributionLay = Utils.findRequiredViewAsType(source, R.id.distribution_lay, "field 'distributionLay'", LinearLayout.class);
        target.distribution = Utils.findRequiredViewAsType(source, R.id.distribution, "field 'distribution'", TextView.class);
        // more_img is only wired to onClick. No activity field receives it, so unbind touches only
        // its listener field.
        View view3 = Utils.findRequiredView(source, R.id.more_img, "method 'onClick'");
        moreImgClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnionPayReceiveMealActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call trips the check above.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view hierarchy. Any use
        // of them after unbind then gives a NullPointerException rather than a stale view.
        target.txtPayAmount = null;
        target.txtTotalAmount = null;
        target.txtPayTime = null;
        target.txtPayWay = null;
        target.returnCouponInfo = null;
        target.llReturnCoupon = null;
        target.txtSure = null;
        target.edPhone = null;
        target.llMiddle = null;
        target.txtDeskTypeNo = null;
        target.textviewOrderNumber = null;
        target.orderIdLay = null;
        target.orderTimeTxt = null;
        target.textviewOrderTime = null;
        target.textviewSeeDetail = null;
        target.orderTimeLay = null;
        target.layoutShowOrder = null;
        target.invoiceTypeTv = null;
        target.invoiceTypeLayout = null;
        target.invoiceTopTv = null;
        target.invoiceTopLayout = null;
        target.invoiceContentTv = null;
        target.invoiceContentLayout = null;
        target.invoiceTimeTv = null;
        target.invoiceTimeLayout = null;
        target.seeDetailTv = null;
        target.invoiceLayout = null;
        target.distributionLay = null;
        target.distribution = null;

        // Listeners are removed from the kept views as well. Each anonymous listener captures the
        // activity as target and would otherwise keep it reachable from those views.
        txtSureClickView.setOnClickListener(null);
        txtSureClickView = null;
        textviewSeeDetailClickView.setOnClickListener(null);
        textviewSeeDetailClickView = null;
        seeDetailTvClickView.setOnClickListener(null);
        seeDetailTvClickView = null;
        moreImgClickView.setOnClickListener(null);
        moreImgClickView = null;
    }
}
