/*
 * Holds return-coupon counters as Strings with plain accessors: sends, verifications,
 * consumptions, consumed amount and repeat users. No parsing or arithmetic happens here, so each
 * value stays the text it was given and is null until set.
 */
package com.valmezo.android.ggsj.bean;

public class ReturnCouponDetail {
	private String sendNum;//发送次数
	private String verifyNum;//验证次数
	private String consumeNum;//消费次数
	private String consumeAmount;//消费金额
	private String repeatUserNum;//复购用户数

	public String getSendNum() {
		return sendNum;
	}

	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}

	public String getVerifyNum() {
		return verifyNum;
	}

	public void setVerifyNum(String verifyNum) {
		this.verifyNum = verifyNum;
	}

	public String getConsumeNum() {
		return consumeNum;
	}

	public void setConsumeNum(String consumeNum) {
		this.consumeNum = consumeNum;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getRepeatUserNum() {
		return repeatUserNum;
	}

	public void setRepeatUserNum(String repeatUserNum) {
		this.repeatUserNum = repeatUserNum;
	}

}
