/*
 * Runs print tasks one at a time on a single background looper thread and keeps a list of failed
 * online tasks. getInstance lazily builds the single instance, and its constructor starts that
 * thread. enqueue posts a task as a message, and ServiceHandler calls work on it, so tasks run in
 * the order they arrive. Failed tasks go back to the queue only when takeFailTaskToPrint is
 * called. quit stops the looper and clears the instance, so the next getInstance starts a new
 * thread.
 */
package com.valmezo.android.ggsj.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class PrintHelper {

    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    private static volatile PrintHelper ourInstance = null;
    private CopyOnWriteArrayList<PrintTask> taskFailList = null;
    private PrintHelper() {
        taskFailList = new CopyOnWriteArrayList<>();
        HandlerThread thread = new HandlerThread("print_helper");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    public static PrintHelper getInstance(){
        if(ourInstance==null){
            synchronized (PrintHelper.class){
                if(ourInstance==null){
                    ourInstance = new PrintHelper();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Needs a live handler, so call it through getInstance rather than on an instance kept after
     * quit.
     */
    public void enqueue(PrintTask task) {
        Message msg = mServiceHandler.obtainMessage();
        msg.obj = task;
        mServiceHandler.sendMessage(msg);
    }

    public CopyOnWriteArrayList<PrintTask> getTaskFailList() {
        return taskFailList;
    }

    public void addFailTask(PrintTask task){
        if(taskFailList!=null) {
            taskFailList.add(task);
        }
    }

    public void takeFailTaskToPrint(){
        // Drains the list from the front, removing each task before it is queued. The remove check
        // stops a task that another caller already took from being queued twice.
        while(taskFailList.size()>0){
            PrintTask task=null;
            try {
                task = taskFailList.get(0);
            }catch (IndexOutOfBoundsException e){
                //取值异常，不处理
            }
            if(task!=null){
                if(taskFailList.remove(task)){
                    enqueue(task);
                }
            }
        }
    }

    public void quit() {
        if(mServiceLooper!=null){
            mServiceLooper.quit();
        }
        mServiceLooper = null;
        mServiceHandler = null;
        ourInstance = null;
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            PrintTask printTask = (PrintTask) msg.obj;
            if(printTask!= null) {
                printTask.work();
            }
        }
    }

}
