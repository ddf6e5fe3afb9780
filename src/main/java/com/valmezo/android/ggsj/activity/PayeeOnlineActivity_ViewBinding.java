/*
 * Fills PayeeOnlineActivity's view fields from a view tree and attaches one debouncing click
 * listener to each id in CLICKS. Every listener forwards to target.onClick with the clicked view,
 * so that method can branch on the view's id. Some ids, such as ed_amount and ll_bankcard, are
 * both stored in a field and listened to, while txt_cash_payee_btn is only listened to. The views
 * that got listeners are kept in clickViews in the same order as CLICKS, which lets unbind()
 * detach exactly those listeners after it nulls the fields.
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
import com.valmezo.android.ggsj.ui.MoneyEditText;

/**
 * Binds the amount field, the keypad and the payment buttons, and routes clicks on the views the
 * activity's @OnClick names to onClick. unbind() undoes this.
 */
public class PayeeOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Twenty-one ids whose views forward clicks to onClick; each must exist in the layout or the
   * constructor throws.
   */
  private static final int[] CLICKS = {R.id.txt_payee_btn, R.id.rl_qr_pay, R.id.txt_btn1, R.id.txt_btn2,
      R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9,
      R.id.txt_btn_back, R.id.txt_btn0, R.id.txt_btn_send, R.id.ed_amount, R.id.ll_bankcard, R.id.ll_qr_code,
      R.id.gathering_textview, R.id.txt_cash_payee_btn, R.id.txt_cash_payee_btn_one, R.id.ll_cash_payee};

  private PayeeOnlineActivity target;

  /**
   * Slot i holds the view found for CLICKS[i], so both arrays have the same length.
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public PayeeOnlineActivity_ViewBinding(PayeeOnlineActivity target) {
    // With no view given, every id is searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayeeOnlineActivity_ViewBinding(final PayeeOnlineActivity target, View source) {
    this.target = target;

    // The amount field is typed as MoneyEditText; a view of another type under ed_amount makes
    // this lookup throw.
    target.edAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'edAmount'", MoneyEditText.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.gatheringTextview = Utils.findRequiredViewAsType(source, R.id.gathering_textview, "field 'gatheringTextview'", TextView.class);
    target.txtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.txt_payee_btn, "field 'txtPayeeBtn'", TextView.class);
    target.rlQrPay = Utils.findRequiredViewAsType(source, R.id.rl_qr_pay, "field 'rlQrPay'", RelativeLayout.class);
    target.llTxtPayeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_txt_payee_btn, "field 'llTxtPayeeBtn'", LinearLayout.class);
    target.txtCashPayeeBtnOne = Utils.findRequiredViewAsType(source, R.id.txt_cash_payee_btn_one, "field 'txtCashPayeeBtnOne'", TextView.class);
    target.llCashPayee = Utils.findRequiredViewAsType(source, R.id.ll_cash_payee, "field 'llCashPayee'", LinearLayout.class);
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.txtBtn1 = Utils.findRequiredViewAsType(source, R.id.txt_btn1, "field 'txtBtn1'", TextView.class);
    target.txtBtn2 = Utils.findRequiredViewAsType(source, R.id.txt_btn2, "field 'txtBtn2'", TextView.class);
    target.txtBtn3 = Utils.findRequiredViewAsType(source, R.id.txt_btn3, "field 'txtBtn3'", TextView.class);
    target.txtBtn4 = Utils.findRequiredViewAsType(source, R.id.txt_btn4, "field 'txtBtn4'", TextView.class);
    target.txtBtn5 = Utils.findRequiredViewAsType(source, R.id.txt_btn5, "field 'txtBtn5'", TextView.class);
    target.txtBtn6 = Utils.findRequiredViewAsType(source, R.id.txt_btn6, "field 'txtBtn6'", TextView.class);
    target.txtBtn7 = Utils.findRequiredViewAsType(source, R.id.txt_btn7, "field 'txtBtn7'", TextView.class);
    target.txtBtn8 = Utils.findRequiredViewAsType(source, R.id.txt_btn8, "field 'txtBtn8'", TextView.class);
    target.txtBtn9 = Utils.findRequiredViewAsType(source, R.id.txt_btn9, "field 'txtBtn9'", TextView.class);
    target.txtBtnBack = Utils.findRequiredViewAsType(source, R.id.txt_btn_back, "field 'txtBtnBack'", ImageView.class);
    target.txtBtn0 = Utils.findRequiredViewAsType(source, R.id.txt_btn0, "field 'txtBtn0'", TextView.class);
    // The field txtBtnPoint receives the view with id txt_btn_send, which is also in CLICKS.
    target.txtBtnPoint = Utils.findRequiredViewAsType(source, R.id.txt_btn_send, "field 'txtBtnPoint'", TextView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", LinearLayout.class);
    target.imgQrPay = Utils.findRequiredViewAsType(source, R.id.img_qr_pay, "field 'imgQrPay'", ImageView.class);
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankcard'", TextView.class);
    target.tvCScanBPay = Utils.findRequiredViewAsType(source, R.id.tv_c_scan_b_pay, "field 'tvCScanBPay'", TextView.class);
    target.llBankcard = Utils.findRequiredViewAsType(source, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    // line is fetched with findRequiredView, so any View type is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The debouncing listener drops a second click that arrives before the first is handled.
    for (int i = 0; i < CLICKS.length; i++) {
      // The description names onClick, so a missing id reports the method that needed it.
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the constructor's final target, not this.target, so the call does not depend on
          // unbind clearing that field; unbind removes the listener instead.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PayeeOnlineActivity target = this.target;
    // The check also keeps a second call away from the loop below, whose entries are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views through them.
    target.edAmount = null;
    target.rlTop = null;
    target.gatheringTextview = null;
    target.txtPayeeBtn = null;
    target.rlQrPay = null;
    target.llTxtPayeeBtn = null;
    target.txtCashPayeeBtnOne = null;
    target.llCashPayee = null;
    target.llMiddle = null;
    target.txtBtn1 = null;
    target.txtBtn2 = null;
    target.txtBtn3 = null;
    target.txtBtn4 = null;
    target.txtBtn5 = null;
    target.txtBtn6 = null;
    target.txtBtn7 = null;
    target.txtBtn8 = null;
    target.txtBtn9 = null;
    target.txtBtnBack = null;
    target.txtBtn0 = null;
    target.txtBtnPoint = null;
    target.keyboardView = null;
    target.imgQrPay = null;
    target.tvBankcard = null;
    target.tvCScanBPay = null;
    target.llBankcard = null;
    target.llQrCode = null;
    target.line = null;

    // The listeners are removed so the views stop calling into a finished activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      // Emptying the slot drops this binder's own reference to the view.
      clickViews[i] = null;
    }
  }
}
