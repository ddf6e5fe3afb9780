/*
 * Extends BaseInfo with one MemberShipContactBean, returned by getContactDetail, or null until
 * set.
 */
package com.valmezo.android.ggsj.bean;

public class GetMembershipDetailResponse extends BaseInfo {
	public MemberShipContactBean getContactDetail() {
		return contactDetail;
	}

	public void setContactDetail(MemberShipContactBean contactDetail) {
		this.contactDetail = contactDetail;
	}

	private MemberShipContactBean contactDetail;
}
