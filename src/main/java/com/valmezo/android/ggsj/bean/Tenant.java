/*
 * Holds an admin number and an uploadPrintLog value, both strings that are stored and returned
 * with no parsing or checks.
 */
package com.valmezo.android.ggsj.bean;

public class Tenant {
	private String adminNo;
    private String uploadPrintLog;

    public String getUploadPrintLog() {
        return uploadPrintLog;
    }

    public void setUploadPrintLog(String uploadPrintLog) {
        this.uploadPrintLog = uploadPrintLog;
    }

    public String getAdminNo() {
		return adminNo;
	}

	public void setAdminNo(String adminNo) {
		this.adminNo = adminNo;
	}
	
}
