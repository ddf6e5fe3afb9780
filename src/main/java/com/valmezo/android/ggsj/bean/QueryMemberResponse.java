/*
 * Adds a list of MemberShipContactBean contact entries to the BaseInfo fields. The list is null
 * until set, and the getter returns the stored list itself.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class QueryMemberResponse extends BaseInfo{
        private List<MemberShipContactBean> contactDetail;

        public List<MemberShipContactBean> getContactDetail() {
            return contactDetail;
        }

        public void setContactDetail(List<MemberShipContactBean> contactDetail) {
            this.contactDetail = contactDetail;
        }
}
