/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler. On a crash it queues one log line with the device model, merchant short name and full
 * stack trace, then exits the process.
 */
package com.valmezo.android.ggsj.application;

import android.content.Context;
import android.os.Build;

import com.valmezo.android.ggsj.print.utils.WriteLogHelper;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常捕获处理实现类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private CrashHandler(){}

    /**
     * The nested holder class creates the single instance lazily, and thread-safely, on the first
     * getInstance call.
     */
    private static class CrashHolder{
        public static final CrashHandler crashHandler = new CrashHandler();

    }


    public static CrashHandler getInstance(){
        return CrashHolder.crashHandler;
    }

    //Context对象
    private Context mContext;


    /**
     *
     * 初始化
     *
     */
    public void init(Context context) {
        //设置为默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        WriteLogHelper.getInstance().enqueue("设备型号[" + Build.MODEL + "]商家名称[" + new LoginValueUtils().getEntShortName() + "]ExceptionMessage[" + getCrashInfo(e) + "]");
        System.exit(0);
    }


    private String getCrashInfo(Throwable ex){
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // printStackTrace already prints the chain of causes, so each cause appears again here as
        // its own trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return stringWriter.toString();
    }

}
