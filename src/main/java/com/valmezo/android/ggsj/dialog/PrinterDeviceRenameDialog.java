package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;

/**
 * Asks for a name: renaming a printer (the current name filled in) or adding a dish property
 * (isAdd, an empty field). Confirm hands (true, name) to the listener and closes; cancel hands
 * (false, null). An empty name keeps the dialog open.
 */
public class PrinterDeviceRenameDialog extends Dialog {

    private final EditText input;

    public PrinterDeviceRenameDialog(Context context, boolean isAdd, String title, String name,
                                     final OnDialogClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SimpleDialogLayout layout = new SimpleDialogLayout(context, title);
        input = new EditText(context);
        input.setSingleLine();
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        input.setHint("请输入名称");
        int pad = layout.dp(20);
        input.setPadding(pad, pad / 2, pad, pad / 2);
        layout.addBody(input);
        setName(name);
        layout.addButton("取消", SimpleDialogLayout.TEXT_DARK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.OnClick(false, null);
                }
            }
        });
        layout.addButton(isAdd ? "添加" : "确定", SimpleDialogLayout.TEXT_GREEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    UITools.Toast("名称不能为空");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.OnClick(true, text);
                }
            }
        });
        layout.applyTo(this);
    }

    /** Puts name into the field, cursor at its end. */
    public void setName(String name) {
        input.setText(name == null ? "" : name);
        input.setSelection(input.getText().length());
    }
}
