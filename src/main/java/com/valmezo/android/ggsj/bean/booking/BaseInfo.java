/*
 * Carries the return code and message that the response types here extend, with factories for the
 * success and failure results.
 */
package com.valmezo.android.ggsj.bean.booking;

public class BaseInfo {
	

	//操作成功
	public static BaseInfo DB_SUCCESS(){
		// Each call builds a new object, so a caller can change its code or message without
		// touching any other result.
		return  new BaseInfo("00", "操作成功");
	}
	
	//操作失败
	public static BaseInfo DB_ERROR(){
		return  new BaseInfo("-1", "操作失败");
	}

//	returnCode	返回代码	00：成功  -1：失败	string
//	returnMsg	返回描述	返回对应代码的描述	string

	private String returnCode;

	private String returnMsg;
	
	/**
	 * Leaves both fields null until they are set.
	 */
	public BaseInfo(){
		
	}
	
	public BaseInfo(String returnCode, String returnMsg){
		this.returnCode = returnCode;
		this.returnMsg = returnMsg;
	}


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

	@Override
	public String toString() {
		return "BaseInfo{" +
				"returnCode='" + returnCode + '\'' +
				", returnMsg='" + returnMsg + '\'' +
				'}';
	}
}
