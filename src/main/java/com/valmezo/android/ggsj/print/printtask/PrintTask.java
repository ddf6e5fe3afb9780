/*
 * Carries one print job: target printer id, copy count, raw byte buffer, outline id and a creation
 * time used for expiry. PrintHelper's print thread reads these fields and calls isExpired before
 * printing.
 */
package com.valmezo.android.ggsj.print.printtask;

import java.util.UUID;

/**
 * Description：打印任务类
 */

public class PrintTask {
    /**
     * The default is 300 s; isExpired multiplies it by 1000 to compare with an age in
     * milliseconds.
     */
    private int usefulTime = 5 * 60;  //任务有效时间 单位：s
    /**
     * Milliseconds on the System.currentTimeMillis clock, because isExpired subtracts it from that
     * clock's current value.
     */
    private long createTime;

    private byte[] printBuf;
    private String printStrBuf;
    private boolean isTestTask = false;

    /**
     * Number of copies; both constructors replace this default of 1.
     */
    private int printNum = 1;
    private String printerId;
    private String printOutlineId;

    /**
     * 创建打印Task
     *
     * @param createTime 创建时间
     * @param printerId
     */
    public PrintTask(long createTime, String printerId, int printNum, String printOutlineId) {
        //默认非测试打印
        isTestTask = false;
        this.createTime = createTime;
        this.printerId = printerId;
        this.printNum = printNum;
        this.printOutlineId = printOutlineId;
    }

    /**
     * 创建打印Task
     * @param createTime 创建时间
     * @param printerId
     * @param isTestTask 是否是测试打印
     */
    public PrintTask(long createTime, String printerId,int printNum, boolean isTestTask) {
        // Unlike the other constructor, this one takes no outline id and assigns a fresh random
        // UUID, so each task gets a distinct id.
        this.isTestTask = isTestTask;
        this.createTime = createTime;
        this.printerId = printerId;
        this.printNum = printNum;
        this.printOutlineId = UUID.randomUUID().toString();
    }

    /**
     * 任务是否已过期
     * @return true： 已过期，不能执行
     *         false：可以执行
     */
    public boolean isExpired() {
        // Example: usefulTime 300 gives a limit of 300000 ms. A task created 300000 ms ago is not
        // expired, and one created 300001 ms ago is. usefulTime*1000 is int arithmetic, so values
        // above 2147483 s overflow.
        boolean result = false;
        long interval = System.currentTimeMillis() - createTime; //已经过的时间
        if(interval > usefulTime*1000) {
            result = true;
        }
        return result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUsefulTime() {
        return usefulTime;
    }

    public void setUsefulTime(int usefulTime) {
        this.usefulTime = usefulTime;
    }

    /**
     * Has the same effect as setTestTask.
     */
    public void setIsTestTask(boolean isTestTask) {
        this.isTestTask = isTestTask;
    }

    public boolean isTestTask() {
        return isTestTask;
    }

    public void setTestTask(boolean testTask) {
        isTestTask = testTask;
    }

    public int getPrintNum() {
        return printNum;
    }

    public void setPrintNum(int printNum) {
        this.printNum = printNum;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    /**
     * Returns the stored array itself, not a copy, and it is null until setPrintBuf is called.
     */
    public byte[] getPrintBuf() {
        return printBuf;
    }

    public void setPrintBuf(byte[] printBuf) {
        this.printBuf = printBuf;
    }

    public String getPrintOutlineId() {
        return printOutlineId;
    }

    public void setPrintOutlineId(String printOutlineId) {
        this.printOutlineId = printOutlineId;
    }

    public String getPrintStrBuf() { return printStrBuf; }

    public void setPrintStrBuf(String sendPrintStrBuf) {
        this.printStrBuf = sendPrintStrBuf;
    }
}
