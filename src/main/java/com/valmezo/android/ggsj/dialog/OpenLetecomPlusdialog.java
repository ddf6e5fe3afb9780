package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Tells a merchant whose plan lacks a function that it has to be opened first. type picks the
 * function: "0" coupon checking, "1" coupon returning, "2" member management.
 */
public class OpenLetecomPlusdialog extends Dialog {

    public OpenLetecomPlusdialog(Context context, String type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String function;
        if ("0".equals(type)) {
            function = "验券";
        } else if ("1".equals(type)) {
            function = "返券";
        } else {
            function = "会员管理";
        }
        SimpleDialogLayout layout = new SimpleDialogLayout(context, "功能未开通");
        layout.addMessage("您当前的版本暂不支持" + function + "功能，开通后即可使用");
        layout.addButton("知道了", SimpleDialogLayout.TEXT_GREEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.applyTo(this);
    }
}
