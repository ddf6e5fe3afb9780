/*
 * Static factories for fixed-text confirmation dialogs built on CommonDialog, plus a helper that
 * opens the SMS template dialog. The factories only construct the dialog, so callers must call
 * show() themselves.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valmezo.android.ggsj.listener.SMSContentListener;

public class DialogUtils {
    /**
     * 确认收款框
     */
    public static Dialog ReceivablesDialog(Context context, CommonDialog.clickListener clickListener){
        // Arguments are the title, the message, then the cancel and confirm labels; the message
        // warns that collecting payment returns unweighed dishes automatically.
        Dialog dialog=new CommonDialog(context,clickListener,"确认收款","当前订单包含未称重菜品，收款将会使未称重菜品自动退菜，确认收款？","取消","收款");
        return dialog;
    }
    /**
     * 确认离店框
     */
    public static Dialog DepartureDialog(Context context, CommonDialog.clickListener clickListener){
        Dialog dialog=new CommonDialog(context,clickListener,"确认离店","当前订单包含未称重菜品，离店将会使未称重菜品自动退菜，确认离店？","取消","离店");
        return dialog;
    }
    /**
     * 切换到先吃后付
     */
    public static Dialog ChangePayModeDialog(Context context, CommonDialog.clickListener clickListener){
        // Uses CommonDialog's single-button form: one acknowledge label plus a color int passed as
        // is.
        Dialog dialog=new CommonDialog(context,clickListener,"切换结账模式","您的菜单中包含称重菜品，仅支持餐后结账模式，需要下架称重菜品后才能切换模式。","知道了",-16676353);
        return dialog;
    }

     /**
     * 短信模板弹窗
     */
     public static void showSMSDialog(Context context,String data,SMSContentListener listener) {
        // Builds a new dialog on each call in SHOW_SMS mode, handing data and listener to
        // SMSContentDialog.
        SMSContentDialog smsContentDialog = new SMSContentDialog(context, data, SMSContentDialog.SHOW_SMS, listener);
        if (smsContentDialog.isShowing()) {
            smsContentDialog.dismiss();
            smsContentDialog.show();
        } else {
            smsContentDialog.show();
        }
    }

}
