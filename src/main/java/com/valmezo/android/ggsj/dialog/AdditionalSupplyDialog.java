/*
 * Shows a small dialog that asks for a dish quantity in a single text field. Confirm passes the
 * untrimmed text to AddSupplyListener.addSupply and closes the dialog, while empty text shows a
 * toast and keeps it open. Cancel only closes.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;

public class AdditionalSupplyDialog extends Dialog {

    private TextView tvEnsure;
    private TextView tvCancel;
    EditText etname;

    public interface AddSupplyListener{
        void addSupply(String num);
    }

    private AddSupplyListener listener;

    public AdditionalSupplyDialog(Context context,AddSupplyListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_additional_supply);
        // Because touches outside are ignored, only the two buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
        tvEnsure = (TextView)findViewById(R.id.tv_sure);
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        etname = (EditText)findViewById(R.id.et_dish_num);
        etname.requestFocus();
        if (etname != null){
            // Puts the cursor after any text the layout preset in the field.
            etname.setSelection(etname.length());
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etname.getText().toString())) {
                    UITools.Toast("请输入数量");
                }else {
                    // The listener must be non-null, since it is called without a check. The text
                    // is passed as typed, so any conversion to a number is up to the caller.
                    AdditionalSupplyDialog.this.listener.addSupply(etname.getText().toString());
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
