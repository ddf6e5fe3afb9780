/*
 * Sends ticket font size settings by posting the given params through MyHttpUtil.post_Gbk, so the
 * response is read as GBK and passed to the caller's callback.
 */
package com.valmezo.android.ggsj.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 小票字体设置
 */
public class TextFontHttpRequest{
    /**
     * 设置小票字体大小
     * @param context
     * @param param
     * @param callBack
     * */
    public static void changeFont(Context context, RequestParams param,RequestCallBack callBack){
        String url="";

        MyHttpUtil.post_Gbk(url,param,callBack);
    }
}
