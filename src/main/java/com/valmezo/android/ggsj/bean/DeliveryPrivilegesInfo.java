/*
 * Wraps a DeliveryPrivileges object together with its own privilegeStatus int on top of BaseInfo.
 * The two status fields are separate, and nothing here keeps them in step.
 */
package com.valmezo.android.ggsj.bean;

public class DeliveryPrivilegesInfo extends BaseInfo {
    private int privilegeStatus;
    private DeliveryPrivileges deliveryPrivileges;

    public DeliveryPrivileges getDeliveryPrivileges() {
        return deliveryPrivileges;
    }

    public void setDeliveryPrivileges(DeliveryPrivileges deliveryPrivileges) {
        this.deliveryPrivileges = deliveryPrivileges;
    }

    public int getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(int privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

}
