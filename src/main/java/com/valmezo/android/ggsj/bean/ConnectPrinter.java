/*
 * Describes one printer connection: link and device ids, a connection status, a name and a device
 * type. All of them are set and read through plain accessors.
 */
package com.valmezo.android.ggsj.bean;

public class ConnectPrinter {

	//连接打印机表id
	private String printLinkId;
	
	//打印机表id
	private String printDeviceId;
	
	//打印机链接状态 0:正常链接  1:已断开
	private int printStatus;
	
	//打印机名称
	private String printDevName;
	
	//打印机设备类型
	private int printDevType;

	public String getPrintLinkId() {
		return printLinkId;
	}

	public void setPrintLinkId(String printLinkId) {
		this.printLinkId = printLinkId;
	}

	public String getPrintDeviceId() {
		return printDeviceId;
	}

	public void setPrintDeviceId(String printDeviceId) {
		this.printDeviceId = printDeviceId;
	}

	/**
	 * Returns the stored int unchecked, so values other than the 0 and 1 listed in the field
	 * comment pass through unchanged.
	 */
	public int getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(int printStatus) {
		this.printStatus = printStatus;
	}

	public String getPrintDevName() {
		return printDevName;
	}

	public void setPrintDevName(String printDevName) {
		this.printDevName = printDevName;
	}

	public int getPrintDevType() {
		return printDevType;
	}

	public void setPrintDevType(int printDevType) {
		this.printDevType = printDevType;
	}
	
	
}
