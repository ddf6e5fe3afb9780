/*
 * Connects ShopOrderDetailActivity's view fields to the views of its layout, and later detaches
 * them, under ButterKnife's Unbinder contract. The two-argument constructor looks up 88 ids under
 * a source view, casts each match to the field's widget type and stores it straight into the
 * activity. The one-argument form uses the activity's window decor view as that source. unbind()
 * nulls the same 88 fields, in the same order, and forgets the activity, so it must follow
 * construction and may run only once. Adding or removing a bound view means editing both lists to
 * keep them matched.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;

/**
 * Assigns the activity's fields directly, so every field named here must be visible from this
 * package, that is, not private in ShopOrderDetailActivity.
 */
public class ShopOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind(); its null state is what marks the
     * bindings as already cleared.
     */
    private ShopOrderDetailActivity target;

    @UiThread
    public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target) {
        // The decor view is the root of the whole window, so any id placed by setContentView is
        // found under it. This only works once the content view is set; if it is not, the first
        // required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target, View source) {
        // Kept so unbind() can later clear the same activity's fields.
        this.target = target;

        // Each call finds the id under source and casts it to the given class. It throws
        // IllegalStateException, with the quoted field label in the message, if the id is missing
        // or the view has another type. Every one of these ids is therefore required: taking one
        // out of the layout fails at bind time instead of leaving a null field.
        target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
        target.delivery_layout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'delivery_layout'", LinearLayout.class);
        target.confirm_arrived_btn = Utils.findRequiredViewAsType(source, R.id.confirm_arrived_btn, "field 'confirm_arrived_btn'", Button.class);
        // The label names the field, not the id (field llContact, id ll_contact), so a binding
        // error points at the Java field to look for.
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        target.contact_tv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contact_tv'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
        // Field and id differ here more than elsewhere (llLogistics is bound to layout_logistics);
        // renaming the id in the layout means changing this line as well.
        target.llLogistics = Utils.findRequiredViewAsType(source, R.id.layout_logistics, "field 'llLogistics'", LinearLayout.class);
        target.llLogisticsNo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_no, "field 'llLogisticsNo'", LinearLayout.class);
        target.tvLogisticsNo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_no, "field 'tvLogisticsNo'", TextView.class);
        target.llRider = Utils.findRequiredViewAsType(source, R.id.ll_rider, "field 'llRider'", LinearLayout.class);
        target.tvRider = Utils.findRequiredViewAsType(source, R.id.tv_rider, "field 'tvRider'", TextView.class);
        target.llDeliveryChannel = Utils.findRequiredViewAsType(source, R.id.ll_delivery_channel, "field 'llDeliveryChannel'", LinearLayout.class);
        target.tvDeliveryChannel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_channel, "field 'tvDeliveryChannel'", TextView.class);
        target.llPrepDelivery = Utils.findRequiredViewAsType(source, R.id.ll_prepDelivery, "field 'llPrepDelivery'", LinearLayout.class);
        target.prepDeliveryTime_tv = Utils.findRequiredViewAsType(source, R.id.prepDeliveryTime_tv, "field 'prepDeliveryTime_tv'", TextView.class);
        target.user_lay_top = Utils.findRequiredViewAsType(source, R.id.user_lay_top, "field 'user_lay_top'", LinearLayout.class);
        target.table_info = Utils.findRequiredViewAsType(source, R.id.table_info, "field 'table_info'", TextView.class);
        target.bottom_user_lay = Utils.findRequiredViewAsType(source, R.id.bottom_user_lay, "field 'bottom_user_lay'", LinearLayout.class);
        target.shop_guke_msg_layout = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_layout, "field 'shop_guke_msg_layout'", LinearLayout.class);
        target.shop_guke_msg_tv = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_tv, "field 'shop_guke_msg_tv'", TextView.class);
        target.call_lay = Utils.findRequiredViewAsType(source, R.id.call_lay, "field 'call_lay'", LinearLayout.class);
        target.tv_guke_top = Utils.findRequiredViewAsType(source, R.id.tv_guke_top, "field 'tv_guke_top'", TextView.class);
        target.user_info_top = Utils.findRequiredViewAsType(source, R.id.user_info_top, "field 'user_info_top'", TextView.class);
        // Despite the icon prefix on the id, the widget must be a TextView or a subclass, or the
        // cast check fails.
        target.tvPayDelivery = Utils.findRequiredViewAsType(source, R.id.icon_pay_delivery, "field 'tvPayDelivery'", TextView.class);
        target.call_lay_bottom = Utils.findRequiredViewAsType(source, R.id.call_lay_bottom, "field 'call_lay_bottom'", LinearLayout.class);
        target.tv_guke_bottom = Utils.findRequiredViewAsType(source, R.id.tv_guke_bottom, "field 'tv_guke_bottom'", TextView.class);
        target.user_info_bottom = Utils.findRequiredViewAsType(source, R.id.user_info_bottom, "field 'user_info_bottom'", TextView.class);
        target.member_info_bottom = Utils.findRequiredViewAsType(source, R.id.member_info_bottom, "field 'member_info_bottom'", TextView.class);
        target.dish_num = Utils.findRequiredViewAsType(source, R.id.dish_num, "field 'dish_num'", TextView.class);
        target.pay_flag = Utils.findRequiredViewAsType(source, R.id.pay_flag, "field 'pay_flag'", TextView.class);
        // payee and seat below are bound as Buttons, so the layout must declare Button (or a
        // subclass) for these ids.
        target.payee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'payee'", Button.class);
        target.cancel_order_tv = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv, "field 'cancel_order_tv'", TextView.class);
        target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", Button.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.top_btn_lay = Utils.findRequiredViewAsType(source, R.id.top_btn_lay, "field 'top_btn_lay'", LinearLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.icon_member_dot = Utils.findRequiredViewAsType(source, R.id.icon_member_dot, "field 'icon_member_dot'", ImageView.class);
        target.main_order = Utils.findRequiredViewAsType(source, R.id.main_order, "field 'main_order'", LinearLayout.class);
        target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
        target.print_sign = Utils.findRequiredViewAsType(source, R.id.print_sign, "field 'print_sign'", TextView.class);
        target.sub_order_lay = Utils.findRequiredViewAsType(source, R.id.sub_order_lay, "field 'sub_order_lay'", LinearLayout.class);
        target.reduce_order_lay = Utils.findRequiredViewAsType(source, R.id.reduce_order_lay, "field 'reduce_order_lay'", LinearLayout.class);
        target.llTotalLay = Utils.findRequiredViewAsType(source, R.id.ll_total_lay, "field 'llTotalLay'", LinearLayout.class);
        target.delivery_price = Utils.findRequiredViewAsType(source, R.id.delivery_price, "field 'delivery_price'", TextView.class);
        target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
        target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", TextView.class);
        target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
        target.refund_amount = Utils.findRequiredViewAsType(source, R.id.refund_amount, "field 'refund_amount'", TextView.class);
        target.ll_used_coupon = Utils.findRequiredViewAsType(source, R.id.ll_used_coupon, "field 'll_used_coupon'", LinearLayout.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.used_coupon = Utils.findRequiredViewAsType(source, R.id.used_coupon, "field 'used_coupon'", TextView.class);
        target.btn1_tv = Utils.findRequiredViewAsType(source, R.id.btn1_tv, "field 'btn1_tv'", TextView.class);
        target.btn1_iv = Utils.findRequiredViewAsType(source, R.id.btn1_iv, "field 'btn1_iv'", ImageView.class);
        target.btn3_iv = Utils.findRequiredViewAsType(source, R.id.btn3_iv, "field 'btn3_iv'", ImageView.class);
        target.btnArrangeRider = Utils.findRequiredViewAsType(source, R.id.btn_arrange_rider, "field 'btnArrangeRider'", Button.class);
        target.btnSendGoods = Utils.findRequiredViewAsType(source, R.id.btn_send_goods, "field 'btnSendGoods'", Button.class);
        target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
        target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
        target.seeDetailTv = Utils.findRequiredViewAsType(source, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
        target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
        target.invoice_top_tv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoice_top_tv'", TextView.class);
        target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
        target.remark_lay = Utils.findRequiredViewAsType(source, R.id.remark_lay, "field 'remark_lay'", LinearLayout.class);
        target.remark_txt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'remark_txt'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.time_1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time_1'", TextView.class);
        target.time_2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'time_2'", TextView.class);
        target.time_4 = Utils.findRequiredViewAsType(source, R.id.time_4, "field 'time_4'", TextView.class);
        target.time_5 = Utils.findRequiredViewAsType(source, R.id.time_5, "field 'time_5'", TextView.class);
        target.time_6 = Utils.findRequiredViewAsType(source, R.id.time_6, "field 'time_6'", TextView.class);
        // Another field whose name differs from its id (textview_cancel_order_reason); search by
        // id when tracing it in the layout.
        target.cancelOrderReasonTextView = Utils.findRequiredViewAsType(source, R.id.textview_cancel_order_reason, "field 'cancelOrderReasonTextView'", TextView.class);
        target.order_num_txt = Utils.findRequiredViewAsType(source, R.id.order_num_txt, "field 'order_num_txt'", TextView.class);
        // Unlike the btn_lay_* containers bound as LinearLayout, this one must be a FrameLayout;
        // changing its tag in the layout needs the field type and this class changed too.
        target.btn_lay = Utils.findRequiredViewAsType(source, R.id.btn_lay, "field 'btn_lay'", FrameLayout.class);
        target.btn_lay_1 = Utils.findRequiredViewAsType(source, R.id.btn_lay_1, "field 'btn_lay_1'", LinearLayout.class);
        target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", LinearLayout.class);
        target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", LinearLayout.class);
        target.btn_lay_4 = Utils.findRequiredViewAsType(source, R.id.btn_lay_4, "field 'btn_lay_4'", LinearLayout.class);
        target.return_coupon_tv = Utils.findRequiredViewAsType(source, R.id.return_coupon_tv, "field 'return_coupon_tv'", TextView.class);
        target.return_coupon_statu_tv = Utils.findRequiredViewAsType(source, R.id.return_coupon_statu_tv, "field 'return_coupon_statu_tv'", TextView.class);
        // These two coupon rows are RelativeLayouts, not LinearLayouts like most other containers
        // here.
        target.return_coupon_lay = Utils.findRequiredViewAsType(source, R.id.return_coupon_lay, "field 'return_coupon_lay'", RelativeLayout.class);
        target.used_coupon_lay = Utils.findRequiredViewAsType(source, R.id.used_coupon_lay, "field 'used_coupon_lay'", RelativeLayout.class);
        target.btn_lay3_tv = Utils.findRequiredViewAsType(source, R.id.btn_lay3_tv, "field 'btn_lay3_tv'", TextView.class);
        target.shop_phone_layout = Utils.findRequiredViewAsType(source, R.id.shop_phone_layout, "field 'shop_phone_layout'", LinearLayout.class);
        // Bound to the app's own NoScrollListView class, so the layout must use that class for
        // this id; a plain ListView fails the cast check.
        target.order_details_dish_list = Utils.findRequiredViewAsType(source, R.id.order_details_dish_list, "field 'order_details_dish_list'", NoScrollListView.class);
        target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopOrderDetailActivity target = this.target;
        // A second unbind() finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call fails even though the local variable still reaches the
        // activity for the clearing below.
        this.target = null;

        // Dropping these references lets the view tree be collected while the activity object
        // lives on. Any activity code that touches these fields after unbind(), such as a late
        // network callback, gets null and must check for it.
        target.lay = null;
        target.delivery_layout = null;
        target.confirm_arrived_btn = null;
        target.llContact = null;
        target.contact_tv = null;
        target.llPhone = null;
        target.phone_tv = null;
        target.llAddress = null;
        target.address_tv = null;
        target.llLogistics = null;
        target.llLogisticsNo = null;
        target.tvLogisticsNo = null;
        target.llRider = null;
        target.tvRider = null;
        target.llDeliveryChannel = null;
        target.tvDeliveryChannel = null;
        target.llPrepDelivery = null;
        target.prepDeliveryTime_tv = null;
        target.user_lay_top = null;
        target.table_info = null;
        target.bottom_user_lay = null;
        target.shop_guke_msg_layout = null;
        target.shop_guke_msg_tv = null;
        target.call_lay = null;
        target.tv_guke_top = null;
        target.user_info_top = null;
        target.tvPayDelivery = null;
        target.call_lay_bottom = null;
        target.tv_guke_bottom = null;
        target.user_info_bottom = null;
        target.member_info_bottom = null;
        target.dish_num = null;
        target.pay_flag = null;
        target.payee = null;
        target.cancel_order_tv = null;
        target.seat = null;
        target.time = null;
        target.top_btn_lay = null;
        target.icon = null;
        target.icon_member_dot = null;
        target.main_order = null;
        target.order_type = null;
        target.print_sign = null;
        target.sub_order_lay = null;
        target.reduce_order_lay = null;
        target.llTotalLay = null;
        target.delivery_price = null;
        target.total_price = null;
        target.discount_price = null;
        target.pay_price = null;
        target.refund_amount = null;
        target.ll_used_coupon = null;
        target.tv_1 = null;
        target.used_coupon = null;
        target.btn1_tv = null;
        target.btn1_iv = null;
        target.btn3_iv = null;
        target.btnArrangeRider = null;
        target.btnSendGoods = null;
        target.invoiceTimeLayout = null;
        target.invoiceLayout = null;
        target.seeDetailTv = null;
        target.invoiceTopLayout = null;
        target.invoice_top_tv = null;
        target.invoiceTimeTv = null;
        target.remark_lay = null;
        target.remark_txt = null;
        target.remark = null;
        target.time_1 = null;
        target.time_2 = null;
        target.time_4 = null;
        target.time_5 = null;
        target.time_6 = null;
        target.cancelOrderReasonTextView = null;
        target.order_num_txt = null;
        target.btn_lay = null;
        target.btn_lay_1 = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.btn_lay_4 = null;
        target.return_coupon_tv = null;
        target.return_coupon_statu_tv = null;
        target.return_coupon_lay = null;
        target.used_coupon_lay = null;
        target.btn_lay3_tv = null;
        target.shop_phone_layout = null;
        target.order_details_dish_list = null;
        // Last of the 88 fields; the list ends in the same order as the constructor's assignments.
        target.tv_copy = null;
    }
}
