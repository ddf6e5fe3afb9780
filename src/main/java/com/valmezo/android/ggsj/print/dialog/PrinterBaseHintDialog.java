/*
 * Two-button confirmation dialog that shows a title and an optional body text, and reports which
 * button was pressed through its own OnClickListener. The shorter constructor passes a null body,
 * which hides the body view.
 */
package com.valmezo.android.ggsj.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;

/**
 * 退出编辑提醒
 */
public class PrinterBaseHintDialog extends Dialog {

    private TextView tvEnsure, tvCancel,contentTv,tvHint;

    public PrinterBaseHintDialog(Context context, String title, OnClickListener listener) {
        this(context, title, null, listener);
    }

    public PrinterBaseHintDialog(Context context, String title, String contentStr, OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_printer_detting_back_hint);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        tvEnsure = findViewById(R.id.tv_sure);
        contentTv = findViewById(R.id.tv_content);
        tvHint = findViewById(R.id.tv_hint);
        tvCancel = findViewById(R.id.tv_cancel);

        tvHint.setText(title);
        // Only this exact title swaps the button labels to the continue-editing and
        // discard-editing wording; any other title keeps the labels from the layout.
        if("是否继续编辑？".equals(title)){
            tvEnsure.setText("继续编辑");
            tvCancel.setText("放弃编辑");
        }

        if (TextUtils.isEmpty(contentStr)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(contentStr);
        }

        // Without a listener neither button gets a click handler, so pressing them does not close
        // the dialog.
        if (onClickListener != null) {
            tvEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    onClickListener.onClick(true);
                    dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(false);
                    dismiss();
                }
            });
        }

    }

    /**
     * isEnsure is true for the confirm button and false for the cancel button.
     */
    public interface OnClickListener {
        void onClick(boolean isEnsure);
    }
}
