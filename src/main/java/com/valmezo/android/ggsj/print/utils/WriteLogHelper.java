/*
 * Runs one background HandlerThread that writes print log strings to file through
 * PrintLogUtils.FileWriterHelper under "PrintLog". Callers get the lazily created singleton from
 * getInstance and pass text to enqueue, and the thread writes the messages one at a time in the
 * order they were sent. quit stops the thread and clears the singleton.
 */
package com.valmezo.android.ggsj.print.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valmezo.android.ggsj.print.printtask.PrintTask;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class WriteLogHelper {
    private volatile static WriteLogHelper ourInstance;
    private volatile Looper mServiceLooper;

    private volatile ServiceHandler mServiceHandler;
    private CopyOnWriteArrayList<PrintTask> taskFailList = null;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintLogUtils.FileWriterHelper.getInstance().writeLog("PrintLog", (String) msg.obj);
        }

    }


    private WriteLogHelper() {
        HandlerThread handlerThread = new HandlerThread("printLog_write");
        handlerThread.start();
        // getLooper waits until the thread has prepared its looper, so the handler can be built
        // right after start.
        mServiceLooper = handlerThread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    public static WriteLogHelper getInstance() {
        if (ourInstance == null) {
            synchronized (WriteLogHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new WriteLogHelper();
                }
            }
        }
        return ourInstance;
    }



    /**
     * 将日志交给写日志线程
     *
     * @param taskLog
     */
    public void enqueue(String taskLog) {
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = taskLog;
        mServiceHandler.sendMessage(msg);
    }


    public void quit() {
        if (mServiceLooper != null) {
            // Looper.quit drops messages still queued. After quit, get a new instance from
            // getInstance, because enqueue on the old one fails with a null handler.
            mServiceLooper.quit();
        }
        mServiceLooper = null;
        mServiceHandler = null;
        ourInstance = null;
    }
}
