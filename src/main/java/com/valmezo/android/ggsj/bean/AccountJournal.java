/*
 * Holds one account ledger entry: its direction codes, amounts in the smallest currency unit,
 * time, fee, status, counterpart type and two text descriptions. It has plain getters and setters
 * and a toString that prints every field.
 */
package com.valmezo.android.ggsj.bean;

public class AccountJournal {
	/**
	 * 收入或支出 0收入 1 支出（连续充值包括两种类型，该字段无效）0
	 */
	private int inOrOut ;
	/**
	 * 账户资金（单笔账户流水消费后，账户余额）单位：分
	 */
	private int accountAmount ;
	/**
	 * 消费、提现或充值 时间。精确到秒。
	 */
	private String createTime ;
	
	/**
	 * 服务费，单位：分
	 */
	private int serviceCharge;
	/**
	 * 处理状态 为提现业务增加
	 */
	private String status;
	/**
	 * 对方账户类型
	 */
	private int oppositetype;
	/**
	 * 账户流水描述
	 */
	private String accountJouralDesc;
	/**
	 * 账户流水描述
	 */
	private String accountJouralContent;
	/**
	 * 账户流水金额， 单位：分
	 */
	private int accountJouralAmount;
	/**
	 * 收入支出类型  0 支出 1收入   20支出
	 */
	private int pay_way;

	/**
	 * pay_way and inOrOut both encode direction, but their field notes give opposite codes: 0 is
	 * income in inOrOut and expense in pay_way. Check which field a caller reads before comparing
	 * it to 0.
	 */
	public int getPay_way() {
		return pay_way;
	}

	public void setPay_way(int pay_way) {
		this.pay_way = pay_way;
	}

	public String getAccountJouralContent() {
		return accountJouralContent;
	}

	public void setAccountJouralContent(String accountJouralContent) {
		this.accountJouralContent = accountJouralContent;
	}

	/**
	 * This is the amount of the entry itself, as opposed to accountAmount, which is the balance
	 * left after it.
	 */
	public int getAccountJouralAmount() {
		return accountJouralAmount;
	}
	public void setAccountJouralAmount(int accountJouralAmount) {
		this.accountJouralAmount = accountJouralAmount;
	}

	public String getAccountJouralDesc() {
		return accountJouralDesc;
	}
	public void setAccountJouralDesc(String accountJouralDesc) {
		this.accountJouralDesc = accountJouralDesc;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public int getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(int serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	/**
	 * The accessors are named OppositeType while the field is oppositetype; both refer to the same
	 * int.
	 */
	public int getOppositeType() {
		return oppositetype;
	}
	public void setOppositeType(int oppositetype) {
		this.oppositetype = oppositetype;
	}
	public int getInOrOut() {
		return inOrOut;
	}
	public void setInOrOut(int inOrOut) {
		this.inOrOut = inOrOut;
	}
	public int getAccountAmount() {
		return accountAmount;
	}
	public void setAccountAmount(int accountAmount) {
		this.accountAmount = accountAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Prints all ten fields on one line; pay_way is wrapped in single quotes like the string
	 * fields even though it is an int.
	 */
	@Override
	public String toString() {
		return "AccountJournal{" +
				"inOrOut=" + inOrOut +
				", accountAmount=" + accountAmount +
				", accountJouralAmount=" + accountJouralAmount +
				", createTime='" + createTime + '\'' +
				", serviceCharge=" + serviceCharge +
				", status='" + status + '\'' +
				", oppositeType=" + oppositetype +
				", accountJouralDesc='" + accountJouralDesc + '\'' +
				", accountJouralContent='" + accountJouralContent + '\'' +
				", pay_way='" + pay_way + '\'' +
				'}';
	}
}
