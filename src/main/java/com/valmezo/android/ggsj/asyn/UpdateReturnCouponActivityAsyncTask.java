/*
 * Replaces the local return-coupon activity list on the AsyncTask background thread. It deletes
 * every stored activity, then saves every bean in the given list without filtering. Afterwards, on
 * the UI thread, onPostExecute reports true to the listener if one was given.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.List;

/**
 * 更新本地退券活动列表
 */
public class UpdateReturnCouponActivityAsyncTask extends AsyncTask<Void,Void,Void>{

    Context context;
    private DBHelper mDBHelper;
    List<ReturnCouponActivityBean> returnCouponActivityBeans;
    private OnRequestListener onListener;

    public UpdateReturnCouponActivityAsyncTask(Context context, List<ReturnCouponActivityBean> returnCouponActivityBeans,OnRequestListener onListener) {
        this.context = context;
        this.returnCouponActivityBeans=returnCouponActivityBeans;
        this.onListener=onListener;
        mDBHelper = new DBHelper();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The delete happens before the null or empty check, so passing an empty or null list
        // clears the stored activities.
        mDBHelper.deleteAllReturnCouponActivitys();
        if (returnCouponActivityBeans!=null&&returnCouponActivityBeans.size()>0){
            for (ReturnCouponActivityBean returnCouponActivityBean:returnCouponActivityBeans){
                mDBHelper.saveReturnCouponActivity(returnCouponActivityBean);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void o) {
        super.onPostExecute(o);
        if(onListener!=null){
            // The flag is always true; no result from the database calls is passed back.
            onListener.onRequest(true);
        }
    }
}
