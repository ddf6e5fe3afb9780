package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valmezo.android.ggsj.R;

/**
 * Asks whether to log out. Both buttons go to the given listener, which tells them apart by id:
 * R.id.tv_sure confirms, R.id.tv_cancel keeps the session; the listener closes the dialog.
 */
public class LoginOutDialog extends Dialog {

    public LoginOutDialog(Context context, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SimpleDialogLayout layout = new SimpleDialogLayout(context, "退出登录");
        layout.addMessage("确定退出当前账号吗？");
        layout.addButton("取消", SimpleDialogLayout.TEXT_DARK, listener).setId(R.id.tv_cancel);
        layout.addButton("退出", SimpleDialogLayout.TEXT_GREEN, listener).setId(R.id.tv_sure);
        layout.applyTo(this);
    }
}
