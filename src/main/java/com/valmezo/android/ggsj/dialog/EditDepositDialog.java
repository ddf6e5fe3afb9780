/*
 * Asks for a deposit amount in a MoneyEditText prefilled with the given price, and on confirm
 * checks that it is non-empty and not above that price before passing it to the
 * OnDialogClickListener. The price argument does double duty, as the initial text and as the upper
 * limit. Both buttons hide the soft keyboard first, then report and dismiss. After a failed check
 * the dialog stays open so the amount can be edited.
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
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class EditDepositDialog extends Dialog {

    private TextView title_txt;
    private TextView preName;
    private MoneyEditText price_edt;
    private TextView tv_sure;
    private TextView tv_cancel;

    private String mPrice;

    final OnDialogClickListener listener;

    public EditDepositDialog(final Context context, String title, String price, final OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deposit_price);
        setCanceledOnTouchOutside(false);

        title_txt = (TextView) findViewById(R.id.title_txt);
        price_edt = (MoneyEditText) findViewById(R.id.price_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName = (TextView) findViewById(R.id.pre_name);

        title_txt.setGravity(Gravity.CENTER);
        // Kept as the maximum checked on confirm; when empty, no maximum is checked.
        this.mPrice = price;
        this.title_txt.setText(title);
        // Putting the cursor at the end of the prefilled text makes typing append to it. A null or
        // empty price leaves the field blank.
        if (!TextUtils.isEmpty(price)) {
            this.price_edt.setText(price);
            this.price_edt.setSelection(price.length());
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first on every confirm path, including the ones that
                // return early with a toast.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(price_edt.getWindowToken(), 0);
                // The text from getMoney is what gets checked. Empty input shows a toast and keeps
                // the dialog open.
                String new_price = price_edt.getMoney();
                if (!TextUtils.isEmpty(new_price)) {
                    // The same subZeroAndDot result is both compared and sent to the listener. The
                    // comparison is strict: with a maximum of 50, an input of 50 is accepted,
                    // while 60 shows a toast and returns without dismissing.
                    double price = Double.parseDouble(OrderHelpUtils.subZeroAndDot(new_price));
                    if (!TextUtils.isEmpty(mPrice)) {
                        double mMaxPrice = Double.parseDouble(mPrice);
                        if (price > mMaxPrice) {
                            UITools.Toast("金额不能大于应退押金");
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.OnClick(true, OrderHelpUtils.subZeroAndDot(new_price));
                    }
                    dismiss();
                } else {
                    UITools.Toast("金额不能为空");
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(price_edt.getWindowToken(), 0);
                // Cancel skips all checks and reports false with an empty string.
                if (listener != null) {
                    listener.OnClick(false, "");
                }
                dismiss();
            }
        });
    }

}
