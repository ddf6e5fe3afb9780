/*
 * Dialog that edits two money values, deliveryReliefAmount and deliveryCharge, prefilled from
 * strings the caller passes. Confirming requires both fields to be filled, hides the keyboard and
 * hands a two-key map to CommitPriceListener; cancelling hands it null. Either button dismisses
 * even when no listener is set, and an outside touch does not close the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;

public class DeliveryChargeDialog extends Dialog {
    /**
     * May be null; the buttons still dismiss, but nothing is reported.
     */
    final CommitPriceListener listener;
    private TextView title_txt;
    private MoneyEditText price__free_delivery;
    private MoneyEditText price_delivery;
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView preName;
    /**
     * Receives the map on confirm and null on cancel, so implementations must treat null as a
     * cancel.
     */
    public interface CommitPriceListener{
        void onCommit(HashMap<String,String> map);
    }
    public DeliveryChargeDialog(Context context, String title, String preNameStr, String deliveryReliefAmount, String deliveryCharge, CommitPriceListener commitPriceListener) {
        super(context);
        this.listener = commitPriceListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delivery_charge);
        // Outside touches are ignored, but the back key still cancels by the Dialog default, and
        // in that case onCommit is not called.
        setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price__free_delivery = (MoneyEditText) findViewById(R.id.price_free_delivery);
        price_delivery = (MoneyEditText) findViewById(R.id.price_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName = (TextView) findViewById(R.id.pre_name);
        if (!TextUtils.isEmpty(preNameStr)) {
            preName.setText(preNameStr);
        }
        title_txt.setGravity(Gravity.CENTER);
        title_txt.setText(title);
        // Each value must parse as a double, or new Double throws. A zero, such as "0" or "0.0",
        // shows as "0.00"; any other value shows as passed, with the cursor at its end.
        if (!TextUtils.isEmpty(deliveryReliefAmount)) {
            Double data = new Double(deliveryReliefAmount);
            if (data == 0) {
                price__free_delivery.setText("0.00");
                price__free_delivery.setSelection("0.00".length());
            } else {
                price__free_delivery.setText(deliveryReliefAmount);
                price__free_delivery.setSelection(deliveryReliefAmount.length());
            }
        }
        if (!TextUtils.isEmpty(deliveryCharge)) {
            Double data = new Double(deliveryCharge);
            if (data == 0) {
                price_delivery.setText("0.00");
                price_delivery.setSelection("0.00".length());

            } else {
                // Only a nonzero charge gets this text color; a zero keeps the layout's color.
                price_delivery.setTextColor(Color.parseColor("#1F1F1F"));
                price_delivery.setText(deliveryCharge);
                price_delivery.setSelection(deliveryCharge.length());
            }
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(price__free_delivery.getWindowToken(), 0);
                String data1 = price__free_delivery.getMoney();
                String data2 = price_delivery.getMoney();
                // If either amount is empty, a toast is shown and the dialog stays open, with
                // nothing reported.
                if (TextUtils.isEmpty(data1) || TextUtils.isEmpty(data2)) {
                    UITools.Toast("价格不能为空");
                    return;
                }
                if (listener != null) {
                    HashMap<String,String> params=new HashMap<>();
                    // Both values pass through OrderHelpUtils.subZeroAndDot before going into the
                    // map.
                    params.put("deliveryReliefAmount", OrderHelpUtils.subZeroAndDot(data1));
                    params.put("deliveryCharge", OrderHelpUtils.subZeroAndDot(data2));
                    listener.onCommit(params);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(price__free_delivery.getWindowToken(), 0);
                // Cancel reports null rather than the unchanged values.
                if (listener != null) {
                    listener.onCommit(null);
                }
                dismiss();
            }
        });
    }
}
