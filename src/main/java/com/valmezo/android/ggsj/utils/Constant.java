package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.provider.Settings;

import com.valmezo.android.ggsj.application.GlobalContext;

/**
 * Device id and labels for member record codes.
 */
public class Constant {

    /** This device's id (the system's ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return getDeviceId(GlobalContext.getInstance());
    }

    /**
     * Label of a consume type: 5 order, 6 in-store payment, 7 coupon return, others plain consume.
     */
    public static String getConsumeType(int consumeType) {
        switch (consumeType) {
            case 5:
                return "点菜消费￥";
            case 6:
                return "店内付消费￥";
            case 7:
                return "返券消费￥";
            default:
                return "消费￥";
        }
    }

    /**
     * Label of a booking status: 0 not arrived, 1 arrived, 2 cancelled, others empty.
     */
    public static String getArriveType(int bookStatus) {
        switch (bookStatus) {
            case 0:
                return "未到店";
            case 1:
                return "已到店";
            case 2:
                return "已取消";
            default:
                return "";
        }
    }
}
