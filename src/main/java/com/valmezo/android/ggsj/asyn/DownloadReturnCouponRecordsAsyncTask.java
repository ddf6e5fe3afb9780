/*
 * Saves each return-coupon record from the given list into the local database through DBHelper on
 * the AsyncTask background thread. Nothing is deleted beforehand, and a null or empty list saves
 * nothing. onPostExecute only calls the superclass and does not notify the stored listener.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;

import java.util.List;

/**
 * 保存退券记录到本地数据库
 */
public class DownloadReturnCouponRecordsAsyncTask extends AsyncTask<String,String,String>{

    Context context;
    private DBHelper mDBHelper;
    List<SendCouponRecordInfo> sendCouponRecordInfos;
    private DownloadReturnRecordListener onListener;

    public DownloadReturnCouponRecordsAsyncTask(Context context, List<SendCouponRecordInfo> sendCouponRecordInfos,DownloadReturnRecordListener onListener) {
        this.context = context;
        this.sendCouponRecordInfos=sendCouponRecordInfos;
        this.onListener=onListener;
        mDBHelper = new DBHelper();
    }

    @Override
    protected String doInBackground(String... params) {
        // The size check skips the loop for an empty list; the null check keeps the enhanced for
        // from failing on a null list.
        if (sendCouponRecordInfos!=null&&sendCouponRecordInfos.size()>0){
            for (SendCouponRecordInfo sendCouponRecordInfo:sendCouponRecordInfos){
                mDBHelper.saveReturnCouponRecord(sendCouponRecordInfo);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String o) {
        super.onPostExecute(o);
    }
}
