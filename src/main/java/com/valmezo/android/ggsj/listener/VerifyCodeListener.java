/*
 * Callback with a status flag and the ArrayList of BossCompanyInfo returned by verification.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.BossCompanyInfo;

import java.util.ArrayList;

public interface VerifyCodeListener {
    void verifyCodeListener(boolean status, ArrayList<BossCompanyInfo> bossCompanyInfoList);
}
