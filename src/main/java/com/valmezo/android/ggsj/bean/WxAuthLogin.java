/*
 * Reads a login reply on top of BaseInfo: company info, a tenant with its own two fields, and the
 * swipeCard, bScanC and cScanB strings.
 */
package com.valmezo.android.ggsj.bean;

public class WxAuthLogin extends BaseInfo {
	private CompanyInfo companyInfo;
	private String swipeCard;
	private TenantBean tenant;
	private String bScanC;
	private String cScanB;

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	public String getSwipeCard() {
		return swipeCard;
	}

	public TenantBean getTenant() {
		return tenant;
	}

	public String getbScanC() {
		return bScanC;
	}

	public String getcScanB() {
		return cScanB;
	}

	/**
	 * Static nested, so it can be created without a WxAuthLogin instance.
	 */
	public static class TenantBean {
		private String uploadPrintLog;
		private String adminNo;

		public String getUploadPrintLog() {
			return uploadPrintLog;
		}

		public String getAdminNo() {
			return adminNo;
		}
	}
}
