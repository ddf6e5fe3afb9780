/*
 * Queries the coupons stored on the device for a phone number or a desk number on a worker thread,
 * then reports the list to a listener. The constructor records the lookup key, the check flag, a
 * time value and a coupon status. doInBackground uses type to choose between the phone query and
 * the desk query. onPostExecute uses its first listener argument to tell the listener which kind
 * of key was used.
 */
package com.valmezo.android.ggsj.asyn;

import android.content.Context;
import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.listener.GetMarketingCouponListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步查询（POS机上）所有合法卡券
 */
public class GetCouponListByPhoneOrDeskNumAsyncTask extends AsyncTask<String,String,Integer>{
    private Context context=null;
    private GetMarketingCouponListListener listener=null;
    /**
     * Starts as an empty list, so the listener receives an empty list rather than null when type
     * is neither 0 nor 1.
     */
    private List<MarketingCouponInfo>marketingListSelect=new ArrayList<MarketingCouponInfo>();
    private int type=0;//0=手机号码 1=桌号
    private String no="";//手机号或者桌号
    private boolean isCheck=false;//true=查看合法卡券
    private DBHelper helper =null;
    private String rockoverTime;
    private String couponsStatus;
    public GetCouponListByPhoneOrDeskNumAsyncTask(Context context,boolean check,int type,String no,String rockoverTime,GetMarketingCouponListListener getMarketingCouponListListener,String couponsStatus){
        this.context=context;
        this.type = type;
        this.no = no;
        this.isCheck = check;
        this.listener= getMarketingCouponListListener;
        helper=new DBHelper(context);
        this.rockoverTime=rockoverTime;
        this.couponsStatus=couponsStatus;
    }
    @Override
    protected Integer doInBackground(String... params) {
        // Type 0 runs the phone query and type 1 the desk query; any other value runs no query and
        // keeps the initial empty list.
        if(type==0)
            marketingListSelect = helper.getMarketingCouponListByPhone(no, isCheck,rockoverTime,couponsStatus);
        else if(type==1)
            marketingListSelect= helper.getMarketingCouponListByDesk(no, isCheck,rockoverTime,couponsStatus);

        // Returns 1 on every path, so the result check in onPostExecute passes whenever a listener
        // is set.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer resultInfo) {
        if (listener != null && resultInfo == 1) {
            // The first listener argument is true only for a phone lookup; type 1 and any unknown
            // type report false. The second argument is always false in this task.
            if(type==0)
                listener.onMarketingCoupon(true, false, marketingListSelect);
            else
                listener.onMarketingCoupon(false, false, marketingListSelect);
        }
    }
}
