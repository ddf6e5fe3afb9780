/*
 * Extends BaseInfo with a list of WithDrawCash entries, returned as stored by getWithDrawCashs, or
 * null until set.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetWithDrawCash extends BaseInfo {

    private List<WithDrawCash> withDrawCashs;

    public List<WithDrawCash> getWithDrawCashs() {
        return withDrawCashs;
    }

    public void setWithDrawCashs(List<WithDrawCash> withDrawCashs) {
        this.withDrawCashs = withDrawCashs;
    }
}
