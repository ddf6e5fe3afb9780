/*
 * Response entity carrying a list of ThirdAccountInfo entries alongside the fields inherited from
 * BaseInfo.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class GetBankCark extends  BaseInfo{

    private List<ThirdAccountInfo> thirdAccount;

    public List<ThirdAccountInfo> getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(List<ThirdAccountInfo> thirdAccount) {
        this.thirdAccount = thirdAccount;
    }
}
