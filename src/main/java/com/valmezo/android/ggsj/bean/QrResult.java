/*
 * Adds a single QR code URL String, null until set, to the fields inherited from BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

public class QrResult extends BaseInfo{
	private String qrUrl;
	
	public QrResult()
	{
		
	}

	public String getQrUrl() {
		return qrUrl;
	}

	public void setQrUrl(String qrUrl) {
		this.qrUrl = qrUrl;
	}
	
	
	
}
