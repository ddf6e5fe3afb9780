/*
 * Carries one member privilege choice as an int type code, adding only that field and its
 * accessors to BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

/**
 * @Title:MemberPrivilegeType
 * @Description:会员专属权益选择实体
 */
public class MemberPrivilegeType extends BaseInfo {
    private int privilegeType;

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }
}
