/*
 * Holds the status that each reply bean carries; a returnCode of "00" means success.
 */
package com.valmezo.android.ggsj.bean;

public class BaseInfo {

	private String returnCode;

	private String returnMsg;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	/**
	 * A null returnCode counts as failure.
	 */
	public boolean isOk() {
		return "00".equals(returnCode);
	}
}
