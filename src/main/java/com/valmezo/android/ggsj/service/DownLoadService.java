/*
 * While a session id exists, the service polls the server on two timers. The first runs every 10
 * seconds after a 2 second delay. It downloads return-coupon activities and rules and stores them
 * through two async tasks, and a successful store cancels it. The second runs every 2 minutes and
 * pages through coupon send records until a short page arrives. Static fields hold the timers of
 * the latest start, so a new start cancels those of the previous one.
 */
package com.valmezo.android.ggsj.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.asyn.UpdateReturnCouponActivityAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载服务
 *
 */
public class DownLoadService extends IntentService{
    public String tag = "DownLoadService_downloadReturnActivityInfo";
    /**
     * Created with the service instance and shared with saveActivityAndRuleToDb, whose success
     * callbacks cancel it.
     */
    Timer timer = new Timer();
    /**
     * Index of the next page of coupon records to request; only the record timer advances it.
     */
    private int pageIndex = 0;
    private static Timer sActiveTimer;
    private static Timer sActiveTimer2;

    public DownLoadService(){
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Timer() uses a non-daemon thread, so polling continues after onHandleIntent returns.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An empty session id cancels this timer permanently, because a cancelled Timer
                // cannot be scheduled again.
                if(TextUtils.isEmpty(new LoginValueUtils().getSessionId())){
                    timer.cancel();
                    return;
                }
                // 1、下载返券活动规则信息（向后台请求）
                if(!QNHttp.exist(tag)){
                    GGSJHttpRequest.downloadReturnActivityInfo(tag, new DownloadReturnActivityListener() {
                        @Override
                        public void downloadReturnActivity(boolean result, List<ReturnCouponActivityBean> activityList, List<CouponRulesInfo> rules) {
                            if(result){
                                // When the first activity has status "0", the default activity
                                // info is fetched and stored instead of this response.
                                if("0".equals(activityList.get(0).getStatus())){
                                    GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean result,
                                                                           List<ReturnCouponActivityBean> activityList, List<CouponRulesInfo> rules) {
                                            if(result){
                                                saveActivityAndRuleToDb(activityList, rules);
                                            }
                                        }
                                    } );
                                }else{
                                    saveActivityAndRuleToDb(activityList, rules);
                                }
                            }
                        }
                    });
                }
            }
        }, 2000, 10000);
        // 2、发券记录信息
        final Timer timer2 = new Timer();
        // A new start replaces the timers left running by the previous one.
        synchronized (DownLoadService.class) {
            // The identity check stops a second intent on the same instance from cancelling the
            // shared timer it has just scheduled again.
            if (sActiveTimer != null && sActiveTimer != timer) {
                sActiveTimer.cancel();
            }
            if (sActiveTimer2 != null) {
                sActiveTimer2.cancel();
            }
            sActiveTimer = timer;
            sActiveTimer2 = timer2;
        }
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(new LoginValueUtils().getSessionId())){
                    timer2.cancel();
                    return;
                }
                GGSJHttpRequest.syncSendCouponRecordsInfo(DownLoadService.this, pageIndex, new DownloadReturnRecordListener() {
                    @Override
                    public void downloadResult(boolean result, int count) {
                        if(result){
                            LogUtils.d("DownLoadService", "下载返券记录成功");
                            // A page shorter than 20 is treated as the last: counts 20, 20, 7
                            // request pages 0, 1, 2 and then stop. A failed result keeps
                            // pageIndex, so the same page is retried two minutes later.
                            if(count < 20){
                                timer2.cancel();
                            }else{
                                pageIndex ++;
                            }
                        }
                    }
                });
            }
        }, 2000, 120000);
    }

    /**
     * Activities and rules are stored by two independent async tasks. Each success broadcasts a
     * home page refresh and cancels the polling timer, so one success is enough to end polling.
     */
    private void saveActivityAndRuleToDb(List<ReturnCouponActivityBean> activityList, List<CouponRulesInfo> rules)
    {
        new UpdateReturnCouponActivityAsyncTask(this, activityList, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if(result){
                    sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                    timer.cancel();
                }
            }
        }).execute( new Void[0] );
        new UpdateCouponRulesAsyncTask(this, rules, new OnRequestListener() {
            @Override
            public void onRequest(boolean result) {
                if(result){
                    sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                    timer.cancel();
                }
            }
        }).execute( new String[0] );
    }
}
