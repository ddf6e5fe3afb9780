/*
 * Single-field variant: edits one money value prefilled from balance and reports it as
 * sendingPrice in a one-key map on confirm, or as null on cancel. Either button hides the keyboard
 * and dismisses, with or without a listener, and outside touches do not close the dialog.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class DeliveryPriceDialog extends Dialog {
    final CommitPriceListener listener;
    private TextView title_txt;
    private MoneyEditText price_edt;
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView preName;
    /**
     * A separate type from DeliveryChargeDialog.CommitPriceListener even though the shape matches,
     * so an implementation of one cannot be passed where the other is expected.
     */
    public interface CommitPriceListener{
        void onCommit(HashMap<String, String> map);
    }
    public  DeliveryPriceDialog(Context context, String title, String prefix, String balance, String deliveryReliefAmount, String deliveryCharge, CommitPriceListener commitPriceListener){
        super(context);
        this.listener=commitPriceListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delivery_price);
        // The back key still cancels by the Dialog default, and in that case onCommit is not
        // called.
        setCanceledOnTouchOutside(false);
        title_txt = (TextView)findViewById(R.id.title_txt);
        price_edt = (MoneyEditText)findViewById(R.id.price_edt);
        tv_sure = (TextView)findViewById(R.id.tv_sure);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        preName=(TextView)findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);
        title_txt.setText(title);
        // balance must parse as a double, or new Double throws. Zero shows as "0.00" and anything
        // else as given, with the cursor at the end.
        if (!TextUtils.isEmpty(balance)) {
            Double data = new Double(balance);
            if (data == 0) {
                price_edt.setText("0.00");
                price_edt.setSelection("0.00".length());
            } else {
                price_edt.setText(balance);
                price_edt.setSelection(balance.length());
            }
        }
        // An empty prefix leaves pre_name with its layout text.
        if (!TextUtils.isEmpty(prefix)){
            preName.setText(prefix);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(price_edt.getWindowToken(), 0);
                String data2 = price_edt.getMoney();
                // An empty amount shows a toast and keeps the dialog open; nothing is reported.
                if (TextUtils.isEmpty(data2)) {
                    UITools.Toast("价格不能为空");
                    return;
                }
                if (listener != null) {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("sendingPrice", OrderHelpUtils.subZeroAndDot(data2));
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
                imm.hideSoftInputFromWindow(price_edt.getWindowToken(), 0);
                // Cancel passes null, so onCommit must handle a null map.
                if (listener != null) {
                    listener.onCommit(null);
                }
                dismiss();
            }
        });
    }
    /**
     * Same dialog without a prefix; it passes "" so the pre_name label keeps its layout text.
     */
    public  DeliveryPriceDialog(Context context, String title, String balance, String deliveryReliefAmount, String deliveryCharge, CommitPriceListener commitPriceListener){
        this(context,title,"", balance,  deliveryReliefAmount,  deliveryCharge,  commitPriceListener);

    }
}
