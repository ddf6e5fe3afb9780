/*
 * Transaction result that greenDAO stores as one database row, with an auto-increment key and five
 * text columns. The all-argument constructor and the getter and setter pairs are how the generated
 * DAO builds entities and reads their columns.
 */
package com.valmezo.android.ggsj.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One successful smart-POS transaction, stored by IntelligentPosSuccessResultDao in table
 * INTELLIGENT_POS_SUCCESS_RESULT (_id, APP_NAME, TRANS_ID, RESULT_CODE, RESULT_MSG, TRANS_DATA).
 */
@Entity
public class IntelligentPosSuccessResult {
	/**
	 * A nullable Long so that an entity with a null _id can be inserted and receive a
	 * database-assigned key. With a primitive long this would not be possible.
	 */
	@Id(autoincrement = true)
	private Long _id;
	private String appName;
	private String transId;
	private String resultCode;
	private String resultMsg;
	private String transData;

	/**
	 * Parameters follow the column order _id, appName, transId, resultCode, resultMsg, transData.
	 * Passing null for _id marks a row not yet inserted.
	 */
	public IntelligentPosSuccessResult(Long _id, String appName, String transId, String resultCode,
			String resultMsg, String transData) {
		this._id = _id;
		this.appName = appName;
		this.transId = transId;
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
		this.transData = transData;
	}

	public Long get_id() {
		return _id;
	}

	/**
	 * Changing _id on a stored entity makes later updates or deletes through the DAO target
	 * whichever row has the new key.
	 */
	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getTransData() {
		return transData;
	}

	public void setTransData(String transData) {
		this.transData = transData;
	}
}
