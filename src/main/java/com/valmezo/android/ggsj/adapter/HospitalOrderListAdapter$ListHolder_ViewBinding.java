/*
 * Connects each view field of HospitalOrderListAdapter.ListHolder to its child view in an inflated
 * order row, and later releases those views. The constructor looks up every id in the source view,
 * casts the view to the field's widget type and stores it on the holder. unbind() nulls the same
 * fields and drops the holder reference. The constructor runs first. unbind works once per
 * binding, because a second call finds the holder already cleared and throws.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class HospitalOrderListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private HospitalOrderListAdapter.ListHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class.
   * The quoted field description appears in that error, so the row layout must contain every id
   * below with a matching widget type.
   */
  @UiThread
  public HospitalOrderListAdapter$ListHolder_ViewBinding(HospitalOrderListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Order of lookups does not matter; each assignment is independent and only needs the id to
    // exist somewhere under source.
    target.order_status_iv = Utils.findRequiredViewAsType(source, R.id.order_status_iv, "field 'order_status_iv'", ImageView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.order_status_tv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'order_status_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    target.order_num_layout = Utils.findRequiredViewAsType(source, R.id.order_num_layout, "field 'order_num_layout'", LinearLayout.class);
    target.customer_contact_tv = Utils.findRequiredViewAsType(source, R.id.customer_contact_tv, "field 'customer_contact_tv'", TextView.class);
    target.call_layout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'call_layout'", LinearLayout.class);
    target.name_and_phone_layout = Utils.findRequiredViewAsType(source, R.id.name_and_phone_layout, "field 'name_and_phone_layout'", LinearLayout.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.customer_msg_detail_layout = Utils.findRequiredViewAsType(source, R.id.customer_msg_detail_layout, "field 'customer_msg_detail_layout'", LinearLayout.class);
    target.customer_msg_layout = Utils.findRequiredViewAsType(source, R.id.customer_msg_layout, "field 'customer_msg_layout'", RelativeLayout.class);
    target.meal_tv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'meal_tv'", TextView.class);
    target.dish_count_tv = Utils.findRequiredViewAsType(source, R.id.dish_count_tv, "field 'dish_count_tv'", TextView.class);
    target.total_money_tv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'total_money_tv'", TextView.class);
    target.meal_layout = Utils.findRequiredViewAsType(source, R.id.meal_layout, "field 'meal_layout'", LinearLayout.class);
    target.dish_detail_tv = Utils.findRequiredViewAsType(source, R.id.dish_detail_tv, "field 'dish_detail_tv'", TextView.class);
    target.dish_layout = Utils.findRequiredViewAsType(source, R.id.dish_layout, "field 'dish_layout'", LinearLayout.class);
    target.actual_pay_tv = Utils.findRequiredViewAsType(source, R.id.actual_pay_tv, "field 'actual_pay_tv'", TextView.class);
    target.money_calculation_layout = Utils.findRequiredViewAsType(source, R.id.money_calculation_layout, "field 'money_calculation_layout'", LinearLayout.class);
    target.cancel_order_tv = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv, "field 'cancel_order_tv'", TextView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    target.confirm_delivery_tv = Utils.findRequiredViewAsType(source, R.id.confirm_delivery_tv, "field 'confirm_delivery_tv'", TextView.class);
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", LinearLayout.class);
    target.receive_tv = Utils.findRequiredViewAsType(source, R.id.receive_tv, "field 'receive_tv'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.pay_flag_second_iv = Utils.findRequiredViewAsType(source, R.id.pay_flag_second_iv, "field 'pay_flag_second_iv'", ImageView.class);
    target.pay_flag_top_iv = Utils.findRequiredViewAsType(source, R.id.pay_flag_top_iv, "field 'pay_flag_top_iv'", ImageView.class);
    target.order_num_label = Utils.findRequiredViewAsType(source, R.id.order_num_label, "field 'order_num_label'", TextView.class);
    target.imv_call_1 = Utils.findRequiredViewAsType(source, R.id.imv_call_1, "field 'imv_call_1'", ImageView.class);
    target.remark_lay = Utils.findRequiredViewAsType(source, R.id.remark_lay, "field 'remark_lay'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // The field name iconRedDot differs from its layout id icon_red_dot; both must be kept in step
    // with the holder's annotation.
    target.iconRedDot = Utils.findRequiredViewAsType(source, R.id.icon_red_dot, "field 'iconRedDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and cleared before the fields are touched, so a second
    // call fails fast with IllegalStateException instead of working on a released holder.
    HospitalOrderListAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's views be released even while the holder object
    // itself is still referenced.
    target.order_status_iv = null;
    target.order_time_tv = null;
    target.order_status_tv = null;
    target.order_num_tv = null;
    target.order_num_layout = null;
    target.customer_contact_tv = null;
    target.call_layout = null;
    target.name_and_phone_layout = null;
    target.address_tv = null;
    target.customer_msg_detail_layout = null;
    target.customer_msg_layout = null;
    target.meal_tv = null;
    target.dish_count_tv = null;
    target.total_money_tv = null;
    target.meal_layout = null;
    target.dish_detail_tv = null;
    target.dish_layout = null;
    target.actual_pay_tv = null;
    target.money_calculation_layout = null;
    target.cancel_order_tv = null;
    target.confirm_btn = null;
    target.confirm_delivery_tv = null;
    target.btn_layout = null;
    target.receive_tv = null;
    target.item_view = null;
    target.ll_top = null;
    target.pay_flag_second_iv = null;
    target.pay_flag_top_iv = null;
    target.order_num_label = null;
    target.imv_call_1 = null;
    target.remark_lay = null;
    target.remark = null;
    target.iconRedDot = null;
  }
}
