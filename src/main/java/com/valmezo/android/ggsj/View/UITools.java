/*
 * Static helpers for common UI pieces: a styled loading dialog built from an inflated layout,
 * short toasts shown through the application context, a mapping from network error text to a user
 * message, and a permission dialog. That dialog either resumes a pending permission request or
 * sends the user to the app's system settings page.
 */
package com.valmezo.android.ggsj.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.PermissionDialog;
import com.valmezo.android.ggsj.listener.CommonListener;

import permissions.dispatcher.PermissionRequest;

public class UITools {
	private static LayoutInflater inflater;
	private static View view;
	private static TextView textView;
	public static Dialog createLoadingDialog(Context context, String msg, boolean canCancel) {
		 
        LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.loadingdialog, null);// 得到加载view  
        // Only the dialog_lay LinearLayout becomes the dialog content, filling the parent; a null
        // msg keeps the layout's default tip text.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_lay);// 加载布局  
        TextView tipTextView = (TextView) v.findViewById(R.id.loading_txt);// 提示文字  
        if (msg != null) {
			tipTextView.setText(msg);// 设置加载信息  
		}
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog  
          
        // canCancel governs the back key only; touches outside never dismiss the dialog.
        loadingDialog.setCancelable(canCancel);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.FILL_PARENT,  
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
        return loadingDialog;  
  
    }
	
	public static void Toast(String str){
		  makeToast(str, GlobalContext.getInstance());
	}
	
	/**
	 * ctx is ignored; the toast is always made with the GlobalContext instance.
	 */
	public static void makeToast(String str, Context ctx) {
		Toast.makeText(GlobalContext.getInstance(), str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Matches substrings in order: SocketTimeoutException, then ConnectTimeoutException, and any
	 * other text yields error_so_timeout; a null error throws NullPointerException.
	 */
	public static String fromError(Context ctx, String error) {
		String returnErr = "联接服务器失败，请重试";
		if (error.contains("SocketTimeoutException")) {
			return returnErr;
		} else if (error.contains("ConnectTimeoutException")) {
		    returnErr = ctx.getString(R.string.error_connect_timeout);
			
		} else {
		    returnErr = ctx.getString(R.string.error_so_timeout);
		}
		return returnErr;
	}
	//显示权限申请弹窗
	public static void showPermissionDialog(final Context context, final PermissionRequest request, boolean cancelable, CommonListener listener, String[] msg, final String toastContent){
		// msg must hold exactly title, content and tip in that order; otherwise no dialog is shown
		// and no listener is called.
		if(msg == null || msg.length != 3) {
			return;
		}
		
		String title = msg[0];
		String content = msg[1];
		String tip = msg[2];
		final PermissionDialog dialog = new PermissionDialog(context, title, cancelable, true, content, tip);
		dialog.setOnCancelSettingListener(new CommonListener() {
			@Override
			public void response(Object obj) {
				makeToast(toastContent, context);
			}
		});
		dialog.setOnSettingListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// With no pending request the button opens this app's details page in system
				// settings and reports true to listener; with one it calls proceed instead, and
				// either way the dialog is then dismissed.
				if (request == null){
					Uri uri = Uri.parse("package:com.valmezo.android.ggsj");
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
					context.startActivity(intent);
					if(listener != null) {
						listener.response(true);
					}
				} else {
					request.proceed();
				}

				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
