/*
 * Replaces the local coupon rule table with the given list on the AsyncTask background thread. All
 * rules are deleted first, then only those with is_deleted equal to 0 are saved. Back on the UI
 * thread, onPostExecute reports true to the listener if one was given.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.List;

/**
 * 更新本地优惠券规则列表
 */
public class UpdateCouponRulesAsyncTask extends AsyncTask<String,String,String>{

    Context context;
    private DBHelper mDBHelper;
    List<CouponRulesInfo> couponRulesInfos;
    private OnRequestListener onListener;

    public UpdateCouponRulesAsyncTask(Context context, List<CouponRulesInfo> couponRulesInfos,OnRequestListener onListener) {
        this.context = context;
        this.couponRulesInfos=couponRulesInfos;
        this.onListener=onListener;
        mDBHelper = new DBHelper();
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs even when the list is null or empty, so such a call leaves no rules stored.
        mDBHelper.deleteAllCouponRules();
        if (couponRulesInfos!=null&&couponRulesInfos.size()>0){
            for (CouponRulesInfo couponRulesInfo:couponRulesInfos){
                //只保存未删除的规则
                if(couponRulesInfo .getIs_deleted()==0){
                    mDBHelper.saveCouponRule(couponRulesInfo);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String o) {
        super.onPostExecute(o);
        if(onListener!=null){
            // Always reports true; doInBackground returns no status to report.
            onListener.onRequest(true);
        }
    }
}
