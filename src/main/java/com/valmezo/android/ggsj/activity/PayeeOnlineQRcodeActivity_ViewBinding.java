/*
 * Connects the activity's fifteen @BindView fields to their views and clears them again. The
 * constructor looks up each id under the source view and stores the typed view on the target;
 * unbind then nulls every field and drops the target. ButterKnife.bind in onCreate is what creates
 * this binding, so the fields are usable from that call on.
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
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;

public class PayeeOnlineQRcodeActivity_ViewBinding implements Unbinder {
  private PayeeOnlineQRcodeActivity target;

  @UiThread
  public PayeeOnlineQRcodeActivity_ViewBinding(PayeeOnlineQRcodeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayeeOnlineQRcodeActivity_ViewBinding(PayeeOnlineQRcodeActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type; the quoted field
    // name goes into that error message.
    target.aboutInfo = Utils.findRequiredViewAsType(source, R.id.about_info, "field 'aboutInfo'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'txtAmount'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", ImageView.class);
    target.txtChangeMoney = Utils.findRequiredViewAsType(source, R.id.change_money_textview, "field 'txtChangeMoney'", TextView.class);
    target.layoutShowReturnCoupons = Utils.findRequiredViewAsType(source, R.id.layout_show_return_coupons, "field 'layoutShowReturnCoupons'", RelativeLayout.class);
    target.cancelReturnCounponsTextView = Utils.findRequiredViewAsType(source, R.id.imageview_cancel_auto_returncoupons, "field 'cancelReturnCounponsTextView'", TextView.class);
    target.test_length = Utils.findRequiredViewAsType(source, R.id.test_length, "field 'test_length'", TextView.class);
    target.llayout_show_coupons = Utils.findRequiredViewAsType(source, R.id.llayout_show_coupons, "field 'llayout_show_coupons'", LinearLayout.class);
    target.textview_show = Utils.findRequiredViewAsType(source, R.id.textview_show, "field 'textview_show'", TextView.class);
    target.first_pay_iv = Utils.findRequiredViewAsType(source, R.id.first_pay_iv, "field 'first_pay_iv'", ImageView.class);
    target.second_pay_iv = Utils.findRequiredViewAsType(source, R.id.second_pay_iv, "field 'second_pay_iv'", ImageView.class);
    target.third_pay_iv = Utils.findRequiredViewAsType(source, R.id.third_pay_iv, "field 'third_pay_iv'", ImageView.class);
    target.four_pay_iv = Utils.findRequiredViewAsType(source, R.id.four_pay_iv, "field 'four_pay_iv'", ImageView.class);
    target.pay_way_lay = Utils.findRequiredViewAsType(source, R.id.pay_way_lay, "field 'pay_way_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayeeOnlineQRcodeActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so the view tree can be
    // released.
    target.aboutInfo = null;
    target.txtAmount = null;
    target.qrCodeIv = null;
    target.loadView = null;
    target.txtChangeMoney = null;
    target.layoutShowReturnCoupons = null;
    target.cancelReturnCounponsTextView = null;
    target.test_length = null;
    target.llayout_show_coupons = null;
    target.textview_show = null;
    target.first_pay_iv = null;
    target.second_pay_iv = null;
    target.third_pay_iv = null;
    target.four_pay_iv = null;
    target.pay_way_lay = null;
  }
}
