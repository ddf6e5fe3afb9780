/*
 * Holds the response list of table groups, each carrying its own tables; it is null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class TableList extends BaseInfo {
    private List<TableGroupInfo> groupList;

    public List<TableGroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TableGroupInfo> groupList) {
        this.groupList = groupList;
    }
}
