/*
 * A loading dialog whose message is set each time it is shown; showing it again while it is
 * visible only updates the text.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

public class BaseWaittingDialog extends Dialog {

    private TextView content;

    public BaseWaittingDialog(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates the loading layout and finds the message view; show(String)
     * relies on it, since content stays null otherwise.
     */
    public BaseWaittingDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.loadingdialog, null);
        // 加载布局
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_lay);
        content = (TextView) v.findViewById(R.id.loading_txt);
        // Outside taps are ignored, while the back key can still cancel.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected BaseWaittingDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * Null or empty text falls back to the default loading message. The text is applied before the
     * showing check, so a visible dialog is relabeled instead of shown twice.
     */
    public void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
        } else {
            content.setText("加载中...");
        }
        //如果有记录这个dailog正在显示，就不再显示一个新dailog
        if (isShowing()) {
            return;
        }
        super.show();
    }


}
