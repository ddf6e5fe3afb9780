package com.valmezo.android.ggsj.bean;

/**
 * Base for result beans whose subclasses write returnCode and returnMsg themselves (e.g. into a
 * Parcel). A returnCode of "00" means success.
 */
public class BaseResultInfo {

	protected String returnCode;

	protected String returnMsg;

	public String getReturnCode() {
		return returnCode;
	}
}
