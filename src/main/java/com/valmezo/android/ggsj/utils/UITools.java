/*
 * Static UI helpers: one shows a short Toast, and the other maps an error text to a localized
 * message.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;

/**
 * UI相关的工具函数如布局操作等
 * @ClassName: UITools
 */
public class UITools {
    private static LayoutInflater inflater = null;
    private static View view = null;
    private static TextView textView = null;

	/**
	 * 显示一个Toast
	 *
	 * @param content 显示的内容
	 */
	public static void makeToast(String content, Context context) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

    /**
     * Matches by substring: text containing SocketTimeoutException, or anything that matches
     * neither check, gives error_so_timeout; only ConnectTimeoutException gives
     * error_connect_timeout. Passing null for e throws NullPointerException at indexOf.
     */
    public static String fromError(Context context,String e){

        String s = "";

            if(e.indexOf("SocketTimeoutException")>-1){
                s = context.getString(R.string.error_so_timeout);

            }else if(e.indexOf("ConnectTimeoutException")>-1){
                s = context.getString(R.string.error_connect_timeout);

            }else{
                s = context.getString(R.string.error_so_timeout);
            }


        return s;
    }
}
