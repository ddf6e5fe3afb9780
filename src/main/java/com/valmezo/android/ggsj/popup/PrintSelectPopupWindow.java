/*
 * A full-screen pop-up, shown from the bottom, for printing an order as a receipt or a kitchen
 * ticket, either in full or only the added items. The caller passes an OnPrintListener to the
 * constructor, must call setData before a print option is tapped, and may call setIsKitchen to
 * switch the title and flag. A print option builds a comma-separated list of order IDs through
 * getPrintIds, passes it to the listener with the order, the type string and the kitchen flag, and
 * then dismisses.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 打印小票弹窗
 */
public class PrintSelectPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener {
    private LayoutInflater inflater;
    private View view;
    private Context mContext;
    private OnPrintListener onPrintListener;
    private String mOrderId;
    private OrderInfo mOrderInfo;
    private String printOrderIds = "";
    private LoginValueUtils utils;
    private List<String> orderIds;
    private LinearLayout print_add, print_all;
    private LinearLayout cancel;
    /**
     * Passed unchanged to the listener with each print request.
     */
    private boolean isKitchen;

    private TextView txtTitle;

    public PrintSelectPopupWindow(Context mContext, OnPrintListener onPrintListener) {
        super(mContext);
        this.mContext = mContext;
        this.onPrintListener = onPrintListener;
        utils = new LoginValueUtils();
        this.inflater = LayoutInflater.from(this.mContext);
        this.view = inflater.inflate(R.layout.popup_print_select, null);
        initView();
        //设置SelectPicPopupWindow的View
        this.setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_popup);
        //刷新状态
        this.update();
        //实例化一个完全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);//完全透明 0x00000000
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置触摸
        view.setOnTouchListener(this);
        //设置返回键
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * txtTitle is found by initView during construction, so this can be called any time after the
     * constructor.
     */
    public void setIsKitchen(boolean isKitchen) {
        this.isKitchen = isKitchen;
        if (isKitchen) {
            txtTitle.setText("打印厨房单");
        } else {
            txtTitle.setText("打印小票");
        }

    }

    /**
     * Must be called before a print option is tapped, because getPrintIds reads this order's
     * fields.
     */
    public void setData(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
    }

    private void initView() {
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        print_add = (LinearLayout) view.findViewById(R.id.print_add);
        print_all = (LinearLayout) view.findViewById(R.id.print_all);
        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        print_add.setOnClickListener(this);
        print_all.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            //在底部显示
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch that reaches the root content view closes the pop-up; returning false leaves the
        // event unconsumed.
        dismiss();
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_add:
                if (onPrintListener != null) {
                    // The same "add" or "all" string selects the ID rule in getPrintIds and is
                    // passed to the listener.
                    onPrintListener.OnPrint(mOrderInfo,"add",getPrintIds("add"),isKitchen);
                }
                dismiss();
                break;
            case R.id.print_all:
                if (onPrintListener != null) {
                    onPrintListener.OnPrint(mOrderInfo,"all",getPrintIds("all"),isKitchen);
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    //pType=all:打印所有订单,add：打印新增加的订单
    private String getPrintIds(String pType) {
        String retOrder = "";
        if(pType.equals("all")){//打印全部
            OrderInfo orderInfo = mOrderInfo;
            String masterId = orderInfo.getOrderId();
            // retOrder is still empty here, so the master ID always comes first with no leading
            // comma, and each later ID is prefixed with a comma.
            if ("".equals(retOrder)) {
                retOrder += masterId;
            } else {
                retOrder += "," + masterId;
            }
            if (orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {
                for (OrderInfo orderInfoSub : orderInfo.getSubOrderList()) {
                    String subOrder = orderInfoSub.getOrderId();
                    if (retOrder.equals("")) {
                        retOrder += subOrder;
                    } else {
                        retOrder += "," + subOrder;
                    }
                }
            }
        }else if(pType.equals("add")){//打印加菜
            OrderInfo orderInfo = mOrderInfo;
            String masterId = orderInfo.getOrderId();
            // A print flag of "0" marks an order not yet printed, so only those are included.
            if (orderInfo.getPrint().equals("0")) {
                if ("".equals(retOrder)) {
                    retOrder += masterId;
                } else {
                    retOrder += "," + masterId;
                }
            }
            if (orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {
                for (OrderInfo orderInfoSub : orderInfo.getSubOrderList()) {
                    String subOrder = orderInfoSub.getOrderId();
                    if (orderInfoSub.getPrint().equals("0")) {
                        if (retOrder.equals("")) {
                            retOrder += subOrder;
                        } else {
                            retOrder += "," + subOrder;
                        }
                    }
                }
            }
            // This fallback lists sub-orders only; the master ID is left out even when it has
            // already been printed.
            if (retOrder.equals("") && orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {//无未打印的单，则取所有子单
                for (OrderInfo orderInfoSub : orderInfo.getSubOrderList()) {
                    String subOrder = orderInfoSub.getOrderId();
                    if (retOrder.equals("")) {
                        retOrder += subOrder;
                    } else {
                        retOrder += "," + subOrder;
                    }
                }
            }
        }

       return retOrder;
    }
}
