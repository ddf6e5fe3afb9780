/*
 * Wraps a list of Department entries alongside the BaseInfo fields. The list is stored and
 * returned by reference and is null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class SectionResouceResponse extends BaseInfo {

    private List<Department> sectionResourceList;

    public List<Department> getSectionResourceList() {
        return sectionResourceList;
    }

    public void setSectionResourceList(List<Department> sectionResourceList) {
        this.sectionResourceList = sectionResourceList;
    }
}
