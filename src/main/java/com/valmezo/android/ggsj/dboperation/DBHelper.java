package com.valmezo.android.ggsj.dboperation;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.greendao.CouponRulesInfoDao;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

/**
 * DBHelper
 */
public class DBHelper {

    private final String TAG = "DBHelper";

    /**
     * 保存优惠券规则
     * @param couponRulesInfo
     */
    public void saveCouponRule(CouponRulesInfo couponRulesInfo){
        // Replaces any stored rule that has the same id. If the query matches more than one row,
        // unique() throws, and the error is only logged. Delete and insert are separate calls, so
        // a failed insert leaves the old row deleted.
        try {
            CouponRulesInfoDao couponRulesInfoDao = GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao();
            CouponRulesInfo rulesInfo = couponRulesInfoDao.queryBuilder().where(CouponRulesInfoDao.Properties.Id.eq(couponRulesInfo.getId())).build().unique();
            if(null != rulesInfo){
                couponRulesInfoDao.delete(rulesInfo);
            }
            // A null argument fails on getId() before this line and is only logged. Callers get no
            // failure signal from this method.
            couponRulesInfoDao.insert(couponRulesInfo);
        } catch (Exception e) {
            LogUtils.e(TAG,"saveCouponRule -- > 错误");
            e.printStackTrace();
        }
    }

    /**
     * 保存优惠券发送记录
     * @param sendCouponRecordInfo
     */
    public void saveReturnCouponRecord(SendCouponRecordInfo sendCouponRecordInfo){
        // Same delete-then-insert replace-by-id as saveCouponRule, with the same logging-only
        // error handling.
        try {
            SendCouponRecordInfoDao sendCouponRecordInfoDao = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao();
            SendCouponRecordInfo recordInfo = sendCouponRecordInfoDao.queryBuilder().where(SendCouponRecordInfoDao.Properties.Id.eq(sendCouponRecordInfo.getId())).build().unique();
            if(null != recordInfo){
                sendCouponRecordInfoDao.delete(recordInfo);
            }
            sendCouponRecordInfoDao.insert(sendCouponRecordInfo);
        } catch (Exception e) {
            LogUtils.e(TAG,"saveReturnCouponRecord -- > 错误");
            e.printStackTrace();
        }
    }

    /**
     * 保存返券活动
     * @param returnCouponActivityBean
     */
    public void saveReturnCouponActivity(ReturnCouponActivityBean returnCouponActivityBean){
        // Plain insert with no replace. Inserting a key that already exists fails, and the error
        // is only logged.
        try {
            GlobalContext.getInstance().getDaoSession().getReturnCouponActivityBeanDao().insert(returnCouponActivityBean);
        } catch (Exception e) {
            LogUtils.e(TAG,"saveReturnCouponActivity -- > 错误");
            e.printStackTrace();
        }
    }

    /**
     * 获取当前返券券包的有效天数
     */
    public String getReturnCouponActivityDeadlineDay(){
        List<ReturnCouponActivityBean> list = null;
        try {
            list = GlobalContext.getInstance().getDaoSession().getReturnCouponActivityBeanDao().queryBuilder().build().list();
        } catch (Exception e) {
            LogUtils.e(TAG,"getReturnCouponActivityDeadlineDay -- > 错误");
            e.printStackTrace();
        }
        if(null == list){
            return "0";
        }
        if (list.size() > 0){
            return null == list.get(0) ? "0" : list.get(0).getDeadline_day();
        }
        return "0";
    }

    /**
     * 获取当前所有规则
     */
    public List<CouponRulesInfo> getAllReturnRules(){
       // Not wrapped in try, so query exceptions reach the caller.
       return GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().queryBuilder().build().list();
    }

    /**
     * 删除数据
     */
    public void deleteDbData(){
        // No try here: the first failing delete stops the rest, so some tables may stay filled.
        deleteAllCouponRules();
        deleteAllReturnCouponActivitys();
        GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao().deleteAll();
    }

    /**
     * 删除所有返券规则
     */
    public void deleteAllCouponRules(){
        GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().deleteAll();
    }

    /**
     * 删除所有返券券包
     */
    public void deleteAllReturnCouponActivitys(){
        GlobalContext.getInstance().getDaoSession().getReturnCouponActivityBeanDao().deleteAll();
    }
}
