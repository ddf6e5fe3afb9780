/*
 * Base class for response handlers. Each anonymous subclass fixes T, and the constructor stores
 * that type argument, canonicalized through Gson, in mType. The optional dialog callback and
 * message let onStart show a dialog and onFinish dismiss it. Subclasses supply onSuccess and
 * onError.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CommonCallBack<T>{

    Type mType;
    private String dialogMsg;
    private BaseDialogCallback dialogCallback;

    public CommonCallBack(BaseDialogCallback dialogCallback, String dialogMsg){
        this.dialogMsg = dialogMsg;
        this.dialogCallback = dialogCallback;
        mType = getSuperclassTypeParameter(getClass());
    }

    public CommonCallBack(){
        mType = getSuperclassTypeParameter(getClass());
    }
    /**
     * Reads the type argument from the direct generic superclass, so new
     * CommonCallBack<BaseInfo>() {} yields BaseInfo. A raw subclass, or one whose parent is a
     * plain class, has a Class superclass and throws.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }


    public void onStart() {
        // Needs both a callback and a non-empty message, so the no-arg constructor never shows a
        // dialog. onFinish dismisses whenever a callback is set, whatever the message.
        if(dialogCallback != null && !TextUtils.isEmpty(dialogMsg)){
            dialogCallback.showBaseDialog(dialogMsg);
        }
    }

    public void onFinish() {
        if(dialogCallback != null){
            dialogCallback.dismissBaseDialog();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Exception e);
}
