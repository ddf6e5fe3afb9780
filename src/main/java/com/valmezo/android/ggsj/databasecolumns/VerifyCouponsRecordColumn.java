/*
 * Names the table and its column strings for verified coupon records. Each constant is the exact
 * column name used in SQL or content values. Renaming a value changes the schema that queries see,
 * so existing data would no longer match. The columns cover identity and versioning, the coupon
 * and its source and activity, times for applying, using, locking and ending, verification status
 * and type, desk number, value, content, limits, prize and SMS flags, four reserve fields, and a
 * soft-delete flag.
 */
package com.valmezo.android.ggsj.databasecolumns;

/**
 * Has only static string constants and no instance state.
 */
public class VerifyCouponsRecordColumn {
    /**
     * 表名
     */
    public static final String TABLENAME = "T_Verify_Coupons_Record";

    /**
     * ID
     */
    public static final String ID = "id";
    /**
     * 版本
     */
    public static final String VERSION = "version";
    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "create_time";
    /**
     * 餐厅ID
     */
    public static final String ENT_ID = "ent_id";
    /**
     * 优惠劵ID
     */
    public static final String COUPON_ID = "coupon_id";
    /**
     * 优惠券来源ID
     */
    public static final String COUPONS_ORIGIN_ID = "coupons_origin_id";
    /**
     * 申请时间
     */
    public static final String APPLY_TIME = "apply_time";
    /**
     * 卡券使用时限
     */
    public static final String USE_TIME = "use_time";
    /**
     * 优惠券名字
     */
    public static final String MARKET_NAME = "market_name";
    /**
     * 手机号
     */
    public static final String PHONE = "phone";
    /**
     * 活动ID
     */
    public static final String MARKETING_ACTIVITY_ID = "marketing_activity_id";
    /**
     * 2-营销活动中创建的优惠券
     */
    public static final String KEY_TYPE = "key_type";
    /**
     * 优惠券使用状态
     */
    public static final String KEY_STATUS = "key_status";
    /**
     * 预留1
     */
    public static final String RESERVE1 = "reserve1";
    /**
     * 预留2
     */
    public static final String RESERVE2 = "reserve2";
    /**
     * 预留3
     */
    public static final String RESERVE3 = "reserve3";
    /**
     * 预留4
     */
    public static final String RESERVE4 = "reserve4";
    /**
     * 是否删除 是:1 否:0
     */
    public static final String IS_DELETED = "is_deleted";
    /**
     * 1-新优惠券;2-老优惠券
     */
    public static final String KEY_VALUE = "key_value";
    /**
     * 优惠券是否延长时间
     */
    public static final String IS_DELAY = "is_delay";
    /**
     * 使用限制(使用限制为一个活动每天可使用的总次数)
     */
    public static final String USE_LIMIT = "use_limit";
    /**
     * 锁定时间
     */
    public static final String ROCK_OVER_TIME = "rock_over_time";
    /**
     * 核销的状态
     */
    public static final String VERIFY_STATUS = "verify_status";
    /**
     * 核销的类型
     */
    public static final String VERIFY_TYPE = "verify_type";

    /**
     * Column name for the activity record id.
     */
    public static final String ACTIVITY_RECORD_ID = "activity_record_id";

    /**
     * 使用的时间
     */
    public static final String END_TIME= "end_time";

    /**
     * 桌位号
     */
    public static final String DESK_NUM = "desk_num";
    /**
     * 优惠券类型（下发时的couponsType）
     */
    public static final String COUPONS_TYPE = "coupons_type";
    /**
     * 优惠券面值
     */
    public static final String COUPONS_VALUE = "coupons_value";
    /**
     * 优惠券内容
     */
    public static final String CONTENT = "content";
    /**
     * 优惠券详情
     */
    public static final String COUPON_DETAIL = "coupon_detail";
    /**
     * 用户限制
     */
    public static final String USER_LIMIT = "user_limit";
    /**
     * 金额
     */
    public static final String MONEY = "money";
    /**
     * 是否中奖券
     */
    public static final String COUPON_IS_PRIZE = "coupon_is_prize";
    /**
     * 是否短信券
     */
    public static final String COUPON_IS_SMS = "coupon_is_sms";
    /**
     * 张数
     */
    public static final String CC = "cc";
}
