/*
 * Callback that delivers one CompanyInfo object to the receiver.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.CompanyInfo;

public interface GetCompanyInfoListener {
    void onGetCompanyInfo(CompanyInfo companyInfo);
}
