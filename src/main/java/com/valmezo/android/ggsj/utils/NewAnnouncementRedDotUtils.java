/*
 * Stores one red-dot flag per announcement id in its own SharedPreferences file, where the value
 * "1" marks an announcement as new. Instance methods use the context passed to the constructor.
 * The static deletePreferences uses the application context, so LoginValueUtils.deleteAllInfos can
 * wipe every flag at logout without an instance. All writes use apply, which commits in memory at
 * once and writes to disk in the background.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.application.GlobalContext;

import java.util.Map;

public class NewAnnouncementRedDotUtils {
    private Context mContext;
    private static final String PREFERENCE_FILE = "ggsj_new_announcement_red_dot.preferences";

    public NewAnnouncementRedDotUtils(Context mContext){
        this.mContext = mContext;
    }

    public static boolean deletePreferences(){
        boolean result = false;
        try
        {
            SharedPreferences.Editor editor = GlobalContext.getInstance().getSharedPreferences(PREFERENCE_FILE,
                    Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            // True means only that no exception was thrown; apply gives no report on whether the
            // disk write succeeded.
            result = true;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * 保存默认为未读的新公告数据
     * announcementId 公告ID
     */
    public void saveNewAnnouncementRedDot(String announcementId){
        String value = getPreferences(announcementId);
        // Writes only when the flag is not already "1", so saving the same announcement again is a
        // no-op.
        if(!"1".equals(value)){
            save(announcementId, "1");
        }
    }

    /**
     *根据公告ID获取红点值
     */
    public String getValueByAnnouncementId(String announcementId){
        // Returns "" for an id that was never saved or has been deleted, and "1" for one that was
        // saved and not yet deleted.
        return getPreferences(announcementId);
    }

    /**
     *根据公告ID删除对应的红点数据
     */
    public boolean deletDataByannouncementIdId(String announcementId) {
        Boolean deleteTag = false;
        try
        {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE,
                    Context.MODE_PRIVATE).edit();
            // Removes the key rather than writing "0", so a later lookup for the id returns "".
            editor.remove(announcementId);
            editor.apply();
            deleteTag = true;
        }
        catch (Exception e)
        {
            deleteTag = false;
        }
        return deleteTag;
    }

    /**保存新公告红点数据*/
    private void save(String announcementId , String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putString(announcementId, value);
        editor.apply();
    }

    /**获取数据*/
    private String getPreferences(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }

    /**
     * 返回所有的值
     * @return 返回所有的kv数据
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getAllData()
    {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        // The unchecked cast holds for entries this class writes, because every one is saved with
        // putString.
        return (Map<String, String>) preferences.getAll();
    }
}
