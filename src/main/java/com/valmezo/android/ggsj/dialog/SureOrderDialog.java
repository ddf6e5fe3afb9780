/*
 * Shows a dialog with no title that asks staff to confirm a new order, an added-dish message or a
 * delivery order, built from a desk number, an order number, dish text and an amount. The
 * constructor inflates and binds the layout and fills the rows through initView. It then picks the
 * title from the type code and the button set from warType. refreshUI redraws the same dialog with
 * new values. In shop mode, both paths hide the order-number row and the dish layout and reuse
 * desk_num_tv for the dish text with its price. Each button calls the listener and then dismisses
 * the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 确认或查看详情
 */

public class SureOrderDialog extends Dialog  {
    /**
     * Type codes are compared against the type argument, and any other value, including null, gets
     * the default new-order title.
     */
    public final String ADD_ORDER_MESSAGE = "1107";// 接收加菜消息
    public final String DELIVERY_ORDER = "1120";// 外卖单

    /**
     * May be null, and then button clicks return early and the dialog stays open.
     */
    ConfirmOrderListener listener;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.desk_num_tv)
    TextView desk_num_tv;
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.dish_message_tv)
    TextView dish_message_tv;
    @BindView(R.id.dish_message_lay)
    LinearLayout dishMessageLay;
    @BindView(R.id.order_mon)
    TextView dish_order_money;

    private String deskNum;
    private String orderNum;
    private String dishMessage;
    private String orderMoney;
    private LoginValueUtils mLoginValueUtils;
    /**
     * Captured from the layout right after binding, so refreshUI can restore the confirm label
     * after warType "1" has replaced it with "查看详情".
     */
    private CharSequence defaultSureText;

    public SureOrderDialog(@NonNull Context context, ConfirmOrderListener listener,
                           String deskNum, String orderNum,
                           String dishMessage, String orderMoney,
                           String warType ,String type,String price) {
        super(context);
        this.listener = listener;
        this.deskNum = deskNum;
        this.orderNum = orderNum;
        this.dishMessage = dishMessage;
        this.orderMoney = orderMoney;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_order);
        // Binding must come after setContentView and before any use of the @BindView fields, which
        // stay null until this call.
        ButterKnife.bind(this);
        defaultSureText = tvSure.getText();
        mLoginValueUtils = new LoginValueUtils();
        setCanceledOnTouchOutside(false);

        // initView runs before the title, warType and shop-mode steps, so their visibility changes
        // override the ones it makes.
        initView();
        if (ADD_ORDER_MESSAGE.equals(type)) {
            tvTitle.setText("顾客加菜");
        } else if (DELIVERY_ORDER.equals(type)) {
            tvTitle.setText("有外送订单，请确认");
        } else {
            tvTitle.setText("有顾客下单，请确认");
        }
        // With warType "1" the dialog becomes a notice with a single "查看详情" button and no cancel
        // button. Otherwise the layout's own button defaults stay in place.
        if ("1".equals(warType)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvSure.setText("查看详情");
            tvCancel.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
        // In shop mode the desk row shows the dish text plus the price. For example, dishMessage
        // "Noodles" with price "12" gives "Noodles  ¥12".
        if (mLoginValueUtils.isShop()){
            if (TextUtils.isEmpty(price)){
                desk_num_tv.setVisibility(View.GONE);
                desk_num_tv.setText(dishMessage+"  ¥"+price);
            }else {
                desk_num_tv.setVisibility(View.VISIBLE);
                desk_num_tv.setText(dishMessage+"  ¥"+price);
            }
            order_num_tv.setVisibility(View.GONE);
            dishMessageLay.setVisibility(View.GONE);

        }
    }

    /**
     * Each row is shown only when its value is non-empty and hidden for null or "". The method
     * returns this so calls can be chained.
     */
    public SureOrderDialog initView() {
        if (!TextUtils.isEmpty(deskNum)) {
            desk_num_tv.setText("桌号 :" + deskNum);
            desk_num_tv.setVisibility(View.VISIBLE);
        } else {
            desk_num_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderNum)) {
            order_num_tv.setText("订单号 :" + orderNum);
            order_num_tv.setVisibility(View.VISIBLE);
        } else {
            order_num_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dishMessage)) {
            dish_message_tv.setText(dishMessage);
            dish_message_tv.setVisibility(View.VISIBLE);
        } else {
            dish_message_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderMoney)) {
            // orderMoney must parse as a double, and non-numeric text throws NumberFormatException
            // here. A value such as "25.5" is formatted by OrderHelpUtils.formatTotal and shown
            // after "￥".
            dish_order_money.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(orderMoney)));
            dish_order_money.setVisibility(View.VISIBLE);
        } else {
            dish_order_money.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The cancel button reports seeDetail and the sure button reports confirmOrder. In both cases
     * the dialog is dismissed only after the listener call returns.
     */
    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null == listener) {
                    return;
                } else {
                    listener.seeDetail();
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (null == listener) {
                    return;
                } else {
                    listener.confirmOrder();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Repeats the rendering of initView and the constructor for new values but does not store them
     * in the fields, so a later initView call would redraw the constructor's values.
     */
    public void refreshUI(String deskNum, String orderNum, String dishMessage, String orderMoney, String warType, String type,String price) {
        if (!TextUtils.isEmpty(deskNum)) {
            desk_num_tv.setText("桌号 :" + deskNum);
            desk_num_tv.setVisibility(View.VISIBLE);
        } else {
            desk_num_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderNum)) {
            order_num_tv.setText("订单号 :" + orderNum);
            order_num_tv.setVisibility(View.VISIBLE);
        } else {
            order_num_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dishMessage)) {
            dish_message_tv.setText(dishMessage);
            dish_message_tv.setVisibility(View.VISIBLE);
        } else {
            dish_message_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderMoney)) {
            dish_order_money.setVisibility(View.VISIBLE);
            dish_order_money.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(orderMoney)));
        } else {
            dish_order_money.setVisibility(View.GONE);
        }

        if ("1".equals(warType)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvSure.setText("查看详情");
            tvCancel.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.GONE);
            // Restores the label and the cancel button that an earlier warType "1" refresh may
            // have changed, which the constructor never needs to do on a fresh layout.
            tvSure.setText(defaultSureText);
            tvCancel.setVisibility(View.VISIBLE);
        }

        if (ADD_ORDER_MESSAGE.equals(type)) {
            tvTitle.setText("顾客加菜");
        } else if (DELIVERY_ORDER.equals(type)) {
            tvTitle.setText("有外送订单，请确认");
        } else {
            tvTitle.setText("有顾客下单，请确认");
        }

        // Applied last, so in shop mode it overrides the desk and order-number rows set above.
        if (mLoginValueUtils.isShop()){
            if (TextUtils.isEmpty(price)){
                desk_num_tv.setVisibility(View.GONE);
            }else {
                desk_num_tv.setVisibility(View.VISIBLE);
                desk_num_tv.setText(dishMessage+"  ¥"+price);
            }
            order_num_tv.setVisibility(View.GONE);
            dishMessageLay.setVisibility(View.GONE);

        }
    }

    public interface ConfirmOrderListener {
        void confirmOrder();

        void seeDetail();
    }
}
