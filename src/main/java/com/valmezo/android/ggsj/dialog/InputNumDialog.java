/*
 * Builds a titled dialog with an optional note of the current limit, a digits-only field and two
 * buttons. Cancel only closes it. Confirm checks the field, closes the dialog and hands the parsed
 * number to the listener.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * Asks for a number of portions to add to a gift's limit (the current limit is shown). The
 * confirmed whole number goes to the listener; an empty field keeps the dialog open.
 */
public class InputNumDialog extends Dialog {

    public InputNumDialog(Context context, final CommonListener<Integer> listener, String currentNum) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SimpleDialogLayout layout = new SimpleDialogLayout(context, "增加份数");
        // The note is left out when currentNum is empty or "0": for example "0" shows no line,
        // while "5" shows the limit of 5.
        if (!TextUtils.isEmpty(currentNum) && !"0".equals(currentNum)) {
            layout.addMessage("当前限量" + currentNum + "份");
        }
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows at most six characters, so the largest digit string, 999999, fits in an int and
        // Integer.valueOf does not overflow.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.setHint("请输入增加的份数");
        int pad = layout.dp(20);
        // Vertical padding is half the horizontal; if dp(20) gives 40 px, that is 20 px at the top
        // and bottom.
        input.setPadding(pad, pad / 2, pad, pad / 2);
        layout.addBody(input);
        layout.addButton("取消", SimpleDialogLayout.TEXT_DARK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never calls the listener.
                dismiss();
            }
        });
        layout.addButton("确定", SimpleDialogLayout.TEXT_GREEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim runs before the empty check, so a field of only spaces counts as empty and
                // the dialog stays open with a toast.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    UITools.Toast("请输入份数");
                    return;
                }
                // The dialog closes before the listener is called, so the listener runs with the
                // dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.response(Integer.valueOf(text));
                }
            }
        });
        // Called last, after the message, the field and both buttons have been added.
        layout.applyTo(this);
    }
}
