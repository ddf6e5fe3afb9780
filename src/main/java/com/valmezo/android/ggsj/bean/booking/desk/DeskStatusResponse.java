/*
 * Pairs the inherited return code and message with the list of desk areas, each holding its desks.
 * The list stays null until set.
 */
package com.valmezo.android.ggsj.bean.booking.desk;

import com.valmezo.android.ggsj.bean.booking.BaseInfo;

import java.util.List;

public class DeskStatusResponse extends BaseInfo {
    /**
     * returnCode	返回编码	"00"表示成功,其他表示失败	string
     * returnMsg	返回信息	对编码的描述	string
     */
    private List<DeskGroupInfo> groupList;

    public List<DeskGroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<DeskGroupInfo> groupList) {
        this.groupList = groupList;
    }


}
