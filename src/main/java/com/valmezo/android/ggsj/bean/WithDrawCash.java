/*
 * Holds the result of a withdrawal request: the expected audit end time, the amount, the receiving
 * account and a success flag, all with plain accessors.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 提现请求返回实体
 */
public class WithDrawCash {

    /**
     * 预计审核结束时间
     */
    private String auditThroughTime;
    /**
     * 提现金额
     */
    private double withDrawCash;
    /**
     * 到账账户
     */
    private String bankAccount;
    /**
     * 成功标记
     */
    private boolean isSuccess;

    public String getAuditThroughTime() {
        return auditThroughTime;
    }

    public void setAuditThroughTime(String auditThroughTime) {
        this.auditThroughTime = auditThroughTime;
    }

    /**
     * The amount is a double, so values such as 0.1 are held only approximately and should be
     * formatted before display.
     */
    public double getWithDrawCash() {
        return withDrawCash;
    }

    public void setWithDrawCash(double withDrawCash) {
        this.withDrawCash = withDrawCash;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * isSuccess starts false, so a result whose flag was never set reads as not successful.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean success) {
        isSuccess = success;
    }
}
