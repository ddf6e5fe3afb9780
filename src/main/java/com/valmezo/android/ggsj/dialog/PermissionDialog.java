package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * Explains why a permission is needed. The positive button (its listener decides: ask again or
 * open the system settings, and closes the dialog); the optional cancel button closes the dialog
 * and calls the cancel listener. Back and taps outside do not close it.
 */
public class PermissionDialog extends Dialog {

    private View.OnClickListener onSettingListener;
    private CommonListener onCancelSettingListener;

    /**
     * @param message      the explanation
     * @param showCancel   whether there is a cancel button, labelled negativeText
     * @param showSetting  whether there is the positive button, labelled positiveText
     */
    public PermissionDialog(Context context, String message, boolean showCancel, boolean showSetting,
                            String negativeText, String positiveText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        SimpleDialogLayout layout = new SimpleDialogLayout(context, "权限申请");
        layout.addMessage(message);
        if (showCancel) {
            layout.addButton(negativeText == null ? "取消" : negativeText, SimpleDialogLayout.TEXT_DARK,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (onCancelSettingListener != null) {
                                onCancelSettingListener.response(null);
                            }
                        }
                    });
        }
        if (showSetting) {
            layout.addButton(positiveText == null ? "确定" : positiveText, SimpleDialogLayout.TEXT_GREEN,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onSettingListener != null) {
                                onSettingListener.onClick(v);
                            } else {
                                dismiss();
                            }
                        }
                    });
        }
        layout.applyTo(this);
    }

    public void setOnSettingListener(View.OnClickListener listener) {
        this.onSettingListener = listener;
    }

    public void setOnCancelSettingListener(CommonListener listener) {
        this.onCancelSettingListener = listener;
    }
}
