/*
 * Keeps a per-order flag in its own preference file: an order id stored with the value "1" means
 * that order should show a new-message red dot. Instances read and write through the context given
 * to the constructor. The static deletePreferences clears the whole file through the
 * application-wide GlobalContext, so it needs no instance. Writes use apply, which queues the
 * change for disk rather than waiting for it, so a true result from the delete methods only means
 * no exception was raised while queuing.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.application.GlobalContext;

import java.util.List;
import java.util.Map;

public class NewMsgRedDotUtils {

    private static final String PREFERENCE_FILE = "ggsj_new_msg_red_dot.preferences";

    private Context mContext;

    public NewMsgRedDotUtils(Context context) {
        this.mContext = context;
    }

    public static boolean deletePreferences() {
        boolean bRet = false;
        try {
            SharedPreferences sp = GlobalContext.getInstance().getSharedPreferences(
                    PREFERENCE_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
            bRet = true;
        } catch (Exception e) {

        }
        return bRet;
    }

    /**
     * 保存某个订单id进存储,（表示需要显示新消息小红点）
     *
     * @param orderId
     */
    public void saveNewMsgRedDot(String orderId) {
        // Skips the write when the flag is already "1", so repeated notices for the same order
        // cause no extra disk work.
        if (!"1".equals(getPreferences(orderId))) {
            save(orderId, "1");
        }
    }

    /**
     * 获取某个订单id的缓存
     *
     * @param orderId
     * @return
     */
    public String getValueByOrderId(String orderId) {
        // Returns "1" for a flagged order, and "" when the id was never stored or has been
        // removed, because getPreferences supplies "" as the default.
        return getPreferences(orderId);
    }

    /**
     * 清楚某个订单的缓存
     *
     * @param orderId
     * @return
     */
    public boolean deletDataByOrderId(String orderId) {
        boolean bRet = false;
        try {
            SharedPreferences sp = mContext.getSharedPreferences(
                    PREFERENCE_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(orderId);
            editor.apply();
            bRet = true;
        } catch (Exception e) {

        }
        return bRet;
    }

    /**
     * 批量清楚订单的缓存
     *
     * @param orderIds
     * @return
     */
    public boolean deletDataByOrderIds(List<String> orderIds) {
        boolean bRet = false;
        try {
            // A null or empty list touches nothing, yet the method still returns true.
            if(orderIds!=null&&orderIds.size()>0) {
                SharedPreferences sp = mContext.getSharedPreferences(
                        PREFERENCE_FILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // All removals go into one editor and one apply, so the batch is written together.
                for (String orderId : orderIds) {
                    editor.remove(orderId);
                }
                editor.apply();
            }
            bRet = true;
        } catch (Exception e) {

        }
        return bRet;
    }

    /**
     * 保存制定orderId
     *
     * @param key
     * @param value
     */
    private void save(String key, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 查找制定orderId
     *
     * @param key
     */
    private String getPreferences(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 获得该存储文件中所有数据
     *
     * @return
     */
    public Map<String, String> getAllData() {
        SharedPreferences sp = mContext.getSharedPreferences(
                PREFERENCE_FILE, Context.MODE_PRIVATE);
        // This unchecked cast holds only because every write in this class uses putString.
        Map<String, String> allData = (Map<String, String>) sp.getAll();
        return allData;
    }

}
