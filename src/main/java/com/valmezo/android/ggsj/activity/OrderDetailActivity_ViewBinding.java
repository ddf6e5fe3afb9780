/*
 * Connects the views of an OrderDetailActivity layout to the activity's fields and later
 * disconnects them, following the Butter Knife Unbinder contract. Construction looks up each view
 * once under a root view and writes it into the matching field of the target. unbind() then nulls
 * those same fields and forgets the target. The two steps must run in that order, and unbind() may
 * run only once, since a second call finds the target already cleared and throws. The fields set
 * here must stay in step with both the layout ids and the list nulled in unbind().
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is non-null from construction until unbind(), which uses null here to
   * detect a repeated call.
   */
  private OrderDetailActivity target;

  /**
   * Binds against the whole activity window by taking its decor view as the search root, so every
   * id below must already exist in the content set on the activity before this runs.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the actual lookups under source; a caller that already holds a root view can pass it
   * directly.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup finds the view by id under source and casts it to the given class. If
    // the id is absent or the view has another type, the lookup fails with an exception whose
    // message uses the quoted field description, so binding stops at the first bad entry.
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
    target.invoiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
    target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    target.invoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_tv, "field 'invoiceTimeTv'", TextView.class);
    target.seeDetailTv = Utils.findRequiredViewAsType(source, R.id.see_detail_tv, "field 'seeDetailTv'", TextView.class);
    target.invoiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_time_layout, "field 'invoiceTimeLayout'", LinearLayout.class);
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.invoice_top_tv = Utils.findRequiredViewAsType(source, R.id.invoice_top_tv, "field 'invoice_top_tv'", TextView.class);
    target.cancel_order_tv = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv, "field 'cancel_order_tv'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.linearSub = Utils.findRequiredViewAsType(source, R.id.linear_sub, "field 'linearSub'", LinearLayout.class);
    target.contact_tv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contact_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.prepDeliveryTime_tv = Utils.findRequiredViewAsType(source, R.id.prepDeliveryTime_tv, "field 'prepDeliveryTime_tv'", TextView.class);
    target.delivery_layout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'delivery_layout'", LinearLayout.class);
    target.confirm_arrived_btn = Utils.findRequiredViewAsType(source, R.id.confirm_arrived_btn, "field 'confirm_arrived_btn'", Button.class);
    target.btn1_tv = Utils.findRequiredViewAsType(source, R.id.btn1_tv, "field 'btn1_tv'", TextView.class);
    target.btn2_tv = Utils.findRequiredViewAsType(source, R.id.btn2_tv, "field 'btn2_tv'", TextView.class);
    target.btn1_iv = Utils.findRequiredViewAsType(source, R.id.btn1_iv, "field 'btn1_iv'", ImageView.class);
    target.btn3_iv = Utils.findRequiredViewAsType(source, R.id.btn3_iv, "field 'btn3_iv'", ImageView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llPrepDelivery = Utils.findRequiredViewAsType(source, R.id.ll_prepDelivery, "field 'llPrepDelivery'", LinearLayout.class);
    target.shop_guke_msg_tv = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_tv, "field 'shop_guke_msg_tv'", TextView.class);
    target.shop_phone_layout = Utils.findRequiredViewAsType(source, R.id.shop_phone_layout, "field 'shop_phone_layout'", LinearLayout.class);
    target.shop_guke_msg_layout = Utils.findRequiredViewAsType(source, R.id.shop_guke_msg_layout, "field 'shop_guke_msg_layout'", LinearLayout.class);
    target.btnArrangeRider = Utils.findRequiredViewAsType(source, R.id.btn_arrange_rider, "field 'btnArrangeRider'", Button.class);
    target.btnSendGoods = Utils.findRequiredViewAsType(source, R.id.btn_send_goods, "field 'btnSendGoods'", Button.class);
    // The id and the field name differ here: layout_logistics fills llLogistics, so renaming
    // either side means updating this line.
    target.llLogistics = Utils.findRequiredViewAsType(source, R.id.layout_logistics, "field 'llLogistics'", LinearLayout.class);
    target.llDeliveryChannel = Utils.findRequiredViewAsType(source, R.id.ll_delivery_channel, "field 'llDeliveryChannel'", LinearLayout.class);
    target.llLogisticsNo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_no, "field 'llLogisticsNo'", LinearLayout.class);
    target.tvLogisticsNo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_no, "field 'tvLogisticsNo'", TextView.class);
    target.tvDeliveryChannel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_channel, "field 'tvDeliveryChannel'", TextView.class);
    target.tvRider = Utils.findRequiredViewAsType(source, R.id.tv_rider, "field 'tvRider'", TextView.class);
    target.llRider = Utils.findRequiredViewAsType(source, R.id.ll_rider, "field 'llRider'", LinearLayout.class);
    // Another mismatch: the view with id icon_pay_delivery is bound as a TextView into
    // tvPayDelivery, so the layout must keep it a TextView or a subclass.
    target.tvPayDelivery = Utils.findRequiredViewAsType(source, R.id.icon_pay_delivery, "field 'tvPayDelivery'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the target can be cleared before the per-field nulling,
    // which still needs the activity.
    OrderDetailActivity target = this.target;
    // Guards against a second unbind(): after the first call the field is null, and this throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity drops its
    // references to these views; a field added above must be added here too.
    target.invoiceTypeTv = null;
    target.invoiceTypeLayout = null;
    target.invoiceTopLayout = null;
    target.invoiceTimeTv = null;
    target.seeDetailTv = null;
    target.invoiceTimeLayout = null;
    target.invoiceLayout = null;
    target.invoice_top_tv = null;
    target.cancel_order_tv = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.linearSub = null;
    target.contact_tv = null;
    target.phone_tv = null;
    target.address_tv = null;
    target.prepDeliveryTime_tv = null;
    target.delivery_layout = null;
    target.confirm_arrived_btn = null;
    target.btn1_tv = null;
    target.btn2_tv = null;
    target.btn1_iv = null;
    target.btn3_iv = null;
    target.llContact = null;
    target.llPhone = null;
    target.llAddress = null;
    target.llPrepDelivery = null;
    target.shop_guke_msg_tv = null;
    target.shop_phone_layout = null;
    target.shop_guke_msg_layout = null;
    target.btnArrangeRider = null;
    target.btnSendGoods = null;
    target.llLogistics = null;
    target.llDeliveryChannel = null;
    target.llLogisticsNo = null;
    target.tvLogisticsNo = null;
    target.tvDeliveryChannel = null;
    target.tvRider = null;
    target.llRider = null;
    target.tvPayDelivery = null;
    target.tv_copy = null;
  }
}
