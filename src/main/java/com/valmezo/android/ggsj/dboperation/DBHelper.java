/*
 * Keeps the app's local records in three stores: a private SQLite table of received coupons,
 * managed here through a nested SQLiteOpenHelper, plus greenDAO tables (coupon rules, coupon send
 * records, print records, return-coupon activities) and an xUtils table of images, both reached
 * through GlobalContext. Every DBHelper shares one static helper for the coupon table. It is
 * created by whichever constructor runs first, so later Context arguments are ignored. Coupon rows
 * go through toValues on the way in and fromCursor on the way out, and both depend on the column
 * order in COUPON_COLUMNS. Most methods catch and log failures and return false, "0", the input or
 * an empty list instead of throwing.
 */
package com.valmezo.android.ggsj.dboperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.MarketingCouponInfo;
import com.valmezo.android.ggsj.bean.PicInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.databasecolumns.VerifyCouponsRecordColumn;
import com.valmezo.android.ggsj.greendao.CouponRulesInfoDao;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * DBHelper
 */
public class DBHelper {

    private final String TAG = "DBHelper";

    /**
     * 本地优惠券表（VerifyCouponsRecordColumn.TABLENAME）所在的库，整个进程共用一个
     */
    private static CouponsOpenHelper couponsOpenHelper;

    /**
     * Uses GlobalContext.getInstance() as the Context, so the coupon database can be opened
     * without an Activity at hand.
     */
    public DBHelper() {
        this(GlobalContext.getInstance());
    }

    /**
     * The class-level lock stops two threads from each building a helper. Only the application
     * context is kept, so the static helper never holds on to an Activity.
     */
    public DBHelper(Context context) {
        synchronized (DBHelper.class) {
            if (couponsOpenHelper == null) {
                couponsOpenHelper = new CouponsOpenHelper(context.getApplicationContext());
            }
        }
    }

    /**
     * 本地优惠券表：每行一张领取的优惠券（MarketingCouponInfo），以id为主键
     */
    private static class CouponsOpenHelper extends SQLiteOpenHelper {

        /**
         * The file name and version 1 are fixed. Any schema change would need a higher version
         * here and matching work in onUpgrade.
         */
        CouponsOpenHelper(Context context) {
            super(context, "ggsj_coupons.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds the CREATE statement from COUPON_COLUMNS. Every column is TEXT, and ID is the
            // primary key, so the loop skips ID to avoid declaring it twice. Adding a column to
            // COUPON_COLUMNS changes only tables created from now on.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + VerifyCouponsRecordColumn.TABLENAME + " (")
                    .append(VerifyCouponsRecordColumn.ID).append(" TEXT PRIMARY KEY");
            for (String column : COUPON_COLUMNS) {
                if (!VerifyCouponsRecordColumn.ID.equals(column)) {
                    sql.append(", ").append(column).append(" TEXT");
                }
            }
            db.execSQL(sql.append(")").toString());
        }

        /**
         * SQLiteOpenHelper calls this only when the version passed to super is higher than the
         * stored one. With the version fixed at 1, it does not run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Columns in the order that toValues and fromCursor use.
     */
    private static final String[] COUPON_COLUMNS = {
            VerifyCouponsRecordColumn.ID, VerifyCouponsRecordColumn.DESK_NUM, VerifyCouponsRecordColumn.KEY_STATUS,
            VerifyCouponsRecordColumn.VERIFY_TYPE, VerifyCouponsRecordColumn.APPLY_TIME, VerifyCouponsRecordColumn.ROCK_OVER_TIME,
            VerifyCouponsRecordColumn.MARKETING_ACTIVITY_ID, VerifyCouponsRecordColumn.COUPON_IS_PRIZE, VerifyCouponsRecordColumn.COUPON_IS_SMS,
            VerifyCouponsRecordColumn.KEY_TYPE, VerifyCouponsRecordColumn.COUPON_DETAIL, VerifyCouponsRecordColumn.MARKET_NAME,
            VerifyCouponsRecordColumn.ACTIVITY_RECORD_ID, VerifyCouponsRecordColumn.COUPONS_TYPE, VerifyCouponsRecordColumn.CONTENT,
            VerifyCouponsRecordColumn.COUPONS_VALUE, VerifyCouponsRecordColumn.USER_LIMIT, VerifyCouponsRecordColumn.USE_LIMIT,
            VerifyCouponsRecordColumn.PHONE, VerifyCouponsRecordColumn.MONEY, VerifyCouponsRecordColumn.VERSION,
            VerifyCouponsRecordColumn.END_TIME, VerifyCouponsRecordColumn.CREATE_TIME, VerifyCouponsRecordColumn.USE_TIME,
            VerifyCouponsRecordColumn.CC};

    /**
     * The v array must list the getters in exactly the COUPON_COLUMNS order and hold the same 25
     * entries. For example, getTitle sits at index 11, so it is stored under MARKET_NAME. A
     * shorter array throws ArrayIndexOutOfBoundsException in the loop below.
     */
    private static ContentValues toValues(MarketingCouponInfo info) {
        String[] v = {info.getId(), info.getDeskNum(), info.getCouponsStatus(), info.getVerifyType(), info.getApplyTime(),
                info.getRockoverTime(), info.getMarketingActivityID(), info.getCouponIsPrize(), info.getCouponIsSms(),
                info.getCouponType(), info.getCouponDetail(), info.getTitle(), info.getActivityRecordID(), info.getCouponsType(),
                info.getContent(), info.getCouponsValue(), info.getUserLimit(), info.getUseLimit(), info.getPhone(),
                info.getMoney(), info.getVersion(), info.getEndTime(), info.getCreateTime(), info.getUseTime(), info.getCc()};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COUPON_COLUMNS.length; i++) {
            values.put(COUPON_COLUMNS[i], v[i]);
        }
        return values;
    }

    /**
     * Reads columns by position, not by name. This works only because queryCoupons always asks for
     * COUPON_COLUMNS in order, so index 0 is ID and index 24 is CC.
     */
    private static MarketingCouponInfo fromCursor(Cursor c) {
        MarketingCouponInfo info = new MarketingCouponInfo();
        int i = 0;
        info.setId(c.getString(i++));
        info.setDeskNum(c.getString(i++));
        info.setCouponsStatus(c.getString(i++));
        info.setVerifyType(c.getString(i++));
        info.setApplyTime(c.getString(i++));
        info.setRockoverTime(c.getString(i++));
        info.setMarketingActivityID(c.getString(i++));
        info.setCouponIsPrize(c.getString(i++));
        info.setCouponIsSms(c.getString(i++));
        info.setCouponType(c.getString(i++));
        info.setCouponDetail(c.getString(i++));
        info.setTitle(c.getString(i++));
        info.setActivityRecordID(c.getString(i++));
        info.setCouponsType(c.getString(i++));
        info.setContent(c.getString(i++));
        info.setCouponsValue(c.getString(i++));
        info.setUserLimit(c.getString(i++));
        info.setUseLimit(c.getString(i++));
        info.setPhone(c.getString(i++));
        info.setMoney(c.getString(i++));
        info.setVersion(c.getString(i++));
        info.setEndTime(c.getString(i++));
        info.setCreateTime(c.getString(i++));
        info.setUseTime(c.getString(i++));
        info.setCc(c.getString(i));
        return info;
    }

    /**
     * Runs one query on the coupon table with an optional WHERE clause and bound args. Every row
     * is mapped through fromCursor.
     */
    private List<MarketingCouponInfo> queryCoupons(String where, String[] args) {
        List<MarketingCouponInfo> list = new ArrayList<MarketingCouponInfo>();
        // APPLY_TIME is a TEXT column, so DESC sorts by string comparison. The newest coupon comes
        // first only if the stored times sort correctly as text.
        try (Cursor c = couponsOpenHelper.getReadableDatabase().query(VerifyCouponsRecordColumn.TABLENAME, COUPON_COLUMNS,
                where, args, null, null, VerifyCouponsRecordColumn.APPLY_TIME + " DESC")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } catch (Exception e) {
            // After a failure the list is returned holding only the rows read so far. Callers
            // cannot tell a failed query from an empty table.
            LogUtils.e(TAG, "queryCoupons -- > 错误");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 本地全部优惠券，申请时间新的在前
     */
    public List<MarketingCouponInfo> getDataFromMarketingCouponTable() {
        // A null selection with null args selects every row.
        return queryCoupons(null, null);
    }

    /**
     * 保存服务器下发的优惠券，id相同的覆盖
     */
    public boolean insert_Into_Coupons_Table(List<MarketingCouponInfo> list) {
        // A null list returns false. An empty list opens and commits an empty transaction and
        // returns true.
        if (list == null) {
            return false;
        }
        SQLiteDatabase db = couponsOpenHelper.getWritableDatabase();
        // One transaction wraps the whole list, so either every coupon is written or, on an
        // exception, none are.
        db.beginTransaction();
        try {
            for (MarketingCouponInfo info : list) {
                // CONFLICT_REPLACE deletes the old row with the same ID and inserts the new one.
                // Every column is overwritten, including with nulls from the incoming object.
                db.insertWithOnConflict(VerifyCouponsRecordColumn.TABLENAME, null, toValues(info), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "insert_Into_Coupons_Table -- > 错误");
            e.printStackTrace();
            return false;
        } finally {
            // Without setTransactionSuccessful having run, endTransaction rolls back every write
            // made in the loop.
            db.endTransaction();
        }
    }

    /**
     * 按id修改本地优惠券的状态（callers fill only id and couponsStatus）
     */
    public boolean updateCouponsTableById(List<MarketingCouponInfo> list) {
        if (list == null) {
            return false;
        }
        SQLiteDatabase db = couponsOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MarketingCouponInfo info : list) {
                ContentValues values = new ContentValues();
                values.put(VerifyCouponsRecordColumn.KEY_STATUS, info.getCouponsStatus());
                // Only KEY_STATUS changes. An ID with no matching row updates nothing and raises
                // no error, so the method still returns true.
                db.update(VerifyCouponsRecordColumn.TABLENAME, values, VerifyCouponsRecordColumn.ID + " = ?", new String[]{info.getId()});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "updateCouponsTableById -- > 错误");
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 本地优惠券的最大版本号，没有时为"0"；同步时据此只取更新的券
     */
    public String getMaxVersionFromVerity() {
        // CAST to INTEGER makes the comparison numeric. With versions "9" and "10" the result is
        // 10, where a plain text MAX would give "9".
        try (Cursor c = couponsOpenHelper.getReadableDatabase().rawQuery("SELECT MAX(CAST(" + VerifyCouponsRecordColumn.VERSION
                + " AS INTEGER)) FROM " + VerifyCouponsRecordColumn.TABLENAME, null)) {
            // MAX over an empty table yields one row holding NULL. That case falls through to "0",
            // as does any failure.
            if (c.moveToFirst() && !c.isNull(0)) {
                return String.valueOf(c.getLong(0));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getMaxVersionFromVerity -- > 错误");
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 按手机号查询本地优惠券，条件见 queryCouponsBy
     */
    public List<MarketingCouponInfo> getMarketingCouponListByPhone(String phone, boolean isCheck, String rockoverTime, String couponsStatus) {
        return queryCouponsBy(VerifyCouponsRecordColumn.PHONE, phone, isCheck, rockoverTime, couponsStatus);
    }

    /**
     * 按桌位号查询本地优惠券，条件见 queryCouponsBy
     */
    public List<MarketingCouponInfo> getMarketingCouponListByDesk(String deskNum, boolean isCheck, String rockoverTime, String couponsStatus) {
        return queryCouponsBy(VerifyCouponsRecordColumn.DESK_NUM, deskNum, isCheck, rockoverTime, couponsStatus);
    }

    /**
     * isCheck: only coupons still waiting to be handled (status "3"). rockoverTime: "WithoutCheck"
     * or "withoutDeskNum" set no time bound; "WithoutCheckByFace" takes the face-verified coupons
     * (verify type "1"); any other value takes the coupons handled at that time (an empty or null
     * time: the ones not handled yet). couponsStatus: null sets no bound, "3" takes the waiting
     * coupons, any other value the handled ones.
     */
    private List<MarketingCouponInfo> queryCouponsBy(String column, String value, boolean isCheck, String rockoverTime, String couponsStatus) {
        // Builds the WHERE clause step by step and collects bound args in placeholder order. For
        // example, column PHONE, value "p", isCheck false, rockoverTime "" and couponsStatus null
        // give "PHONE = ? AND IFNULL(ROCK_OVER_TIME, '') = ?" with args ["p", ""].
        StringBuilder where = new StringBuilder(column + " = ?");
        List<String> args = new ArrayList<String>();
        // A null value is bound as "", so it matches rows whose column holds an empty string but
        // not rows where it is NULL.
        args.add(value == null ? "" : value);
        if (isCheck) {
            where.append(" AND ").append(VerifyCouponsRecordColumn.KEY_STATUS).append(" = '3'");
        }
        // "WithoutCheckByFace" replaces the time condition with the verify-type condition and adds
        // no arg.
        if ("WithoutCheckByFace".equals(rockoverTime)) {
            where.append(" AND ").append(VerifyCouponsRecordColumn.VERIFY_TYPE).append(" = '1'");
        } else if (!"WithoutCheck".equals(rockoverTime) && !"withoutDeskNum".equals(rockoverTime)) {
            where.append(" AND IFNULL(").append(VerifyCouponsRecordColumn.ROCK_OVER_TIME).append(", '') = ?");
            // IFNULL maps a NULL time to "", so an empty or null rockoverTime selects both NULL
            // and empty times.
            args.add(rockoverTime == null ? "" : rockoverTime);
        }
        // IFNULL also makes "<> '3'" include rows whose status is NULL. Without it, those rows
        // would be left out.
        if (couponsStatus != null) {
            where.append(" AND IFNULL(").append(VerifyCouponsRecordColumn.KEY_STATUS).append(", '')")
                    .append("3".equals(couponsStatus) ? " = '3'" : " <> '3'");
        }
        return queryCoupons(where.toString(), args.toArray(new String[args.size()]));
    }

    /**
     * 根据手机号取客户名（返券记录里的联系人名），没有时返回手机号本身
     */
    public String getNameByPhone(String phone) {
        try {
            // Returns the first send record for this phone that has a non-empty linkman name.
            // Records with blank names are skipped.
            List<SendCouponRecordInfo> records = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao().queryBuilder()
                    .where(SendCouponRecordInfoDao.Properties.LinkmanTel.eq(phone)).list();
            for (SendCouponRecordInfo record : records) {
                if (!TextUtils.isEmpty(record.getLinkmanName())) {
                    return record.getLinkmanName();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getNameByPhone -- > 错误");
            e.printStackTrace();
        }
        // Reached when no record has a name or the lookup failed.
        return phone;
    }

    /**
     * 根据桌号ID取桌号名。Desk names are not stored on the device, so the desk field the coupon
     * came with is shown as it is.
     */
    public String getDeskNoById(String deskId) {
        // Returns deskId unchanged, so callers show the stored desk field directly.
        return deskId;
    }

    /**
     * 订单的厨房单是否已打印：本地打印记录中有该订单号且状态为1（打印成功）
     */
    public boolean isPrint(String orderNo) {
        try {
            // count() runs a COUNT query instead of loading the records. Any failure is reported
            // as not printed.
            return GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao().queryBuilder()
                    .where(PrintRecordInfoDao.Properties.OrderNo.eq(orderNo), PrintRecordInfoDao.Properties.PrintStatus.eq(1)).count() > 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "isPrint -- > 错误");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 本地返券规则；onlyNotDeleted为true时只取未删除的
     */
    public List<CouponRulesInfo> getCouponRules(boolean onlyNotDeleted) {
        try {
            if (onlyNotDeleted) {
                // Is_deleted equal to 0 keeps only rules not marked deleted.
                return GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().queryBuilder()
                        .where(CouponRulesInfoDao.Properties.Is_deleted.eq(0)).list();
            }
            // getAllReturnRules does not catch errors itself, so its failures are caught by the
            // handler below.
            return getAllReturnRules();
        } catch (Exception e) {
            LogUtils.e(TAG, "getCouponRules -- > 错误");
            e.printStackTrace();
            return new ArrayList<CouponRulesInfo>();
        }
    }

    /**
     * 本地保存的全部图片信息
     */
    public List<PicInfo> queryAllImage() {
        try {
            // Selector.from(PicInfo.class) with no conditions loads every row. A failure gives an
            // empty list.
            List<PicInfo> images = GlobalContext.getInstance().getDbUtils().findAll(Selector.from(PicInfo.class));
            return images;
        } catch (Exception e) {
            LogUtils.e(TAG, "queryAllImage -- > 错误");
            e.printStackTrace();
            return new ArrayList<PicInfo>();
        }
    }

    /**
     * 保存优惠券规则
     * @param couponRulesInfo
     */
    public void saveCouponRule(CouponRulesInfo couponRulesInfo){
        try {
            CouponRulesInfoDao couponRulesInfoDao = GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao();
            // A lookup by Id followed by delete and insert acts as a replace. If unique() fails,
            // for example because it finds more than one match, the exception is logged and the
            // new rule is not inserted.
            CouponRulesInfo rulesInfo = couponRulesInfoDao.queryBuilder().where(CouponRulesInfoDao.Properties.Id.eq(couponRulesInfo.getId())).build().unique();
            if(null != rulesInfo){
                couponRulesInfoDao.delete(rulesInfo);
            }
            // Runs after any old row is deleted, so at most one row per Id comes from this method.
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
        try {
            SendCouponRecordInfoDao sendCouponRecordInfoDao = GlobalContext.getInstance().getDaoSession().getSendCouponRecordInfoDao();
            SendCouponRecordInfo recordInfo = sendCouponRecordInfoDao.queryBuilder().where(SendCouponRecordInfoDao.Properties.Id.eq(sendCouponRecordInfo.getId())).build().unique();
            if(null != recordInfo){
                sendCouponRecordInfoDao.delete(recordInfo);
            }
            // Same replace by Id as saveCouponRule, applied to send records.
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
        try {
            // A plain insert with no lookup first. Saving a bean whose key already exists fails
            // and is only logged.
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
            // Loads every activity row, and only the first row's deadline is used.
            list = GlobalContext.getInstance().getDaoSession().getReturnCouponActivityBeanDao().queryBuilder().build().list();
        } catch (Exception e) {
            LogUtils.e(TAG,"getReturnCouponActivityDeadlineDay -- > 错误");
            e.printStackTrace();
        }
        // The result is "0" when the query failed, when there are no rows, or when the first entry
        // is null. Otherwise it is the stored deadline_day, which may itself be null.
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
       // No try/catch here, so database errors reach the caller.
       return GlobalContext.getInstance().getDaoSession().getCouponRulesInfoDao().queryBuilder().build().list();
    }

    /**
     * 删除数据
     */
    public void deleteDbData(){
        // Clears rules, activities and send records. The coupon table, print records and images
        // are left as they are. Errors are not caught, so a failure in one step skips the steps
        // after it.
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
