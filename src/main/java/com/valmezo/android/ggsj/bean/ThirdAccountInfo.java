/*
 * Describes one linked third-party platform account: platform type code, platform merchant number,
 * record id, notify flag, type name and account phone. It is Serializable with no
 * serialVersionUID, so the JVM derives one from the fields, and changing them breaks reading back
 * old serialized copies.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

public class ThirdAccountInfo implements Serializable{
	
	/**
	 * The type is kept as an int alongside typeName, and this class keeps no mapping between the
	 * code and the name.
	 */
	private int thirdAccountType;// 第三方平台类型
	private String thirdAccountNumber; //平台商ID
	private String id;
	private int isDefault; // 是否通知 0：不通知 1：通知
	private String typeName;
	private String thirdAccountPhone;// 账号
	public String getThirdAccountPhone() {
		return thirdAccountPhone;
	}
	public void setThirdAccountPhone(String thirdAccountPhone) {
		this.thirdAccountPhone = thirdAccountPhone;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public int getThirdAccountType() {
		return thirdAccountType;
	}
	public void setThirdAccountType(int thirdAccountType) {
		this.thirdAccountType = thirdAccountType;
	}
	public String getThirdAccountNumber() {
		return thirdAccountNumber;
	}
	public void setThirdAccountNumber(String thirdAccountNumber) {
		this.thirdAccountNumber = thirdAccountNumber;
	}
	

}
