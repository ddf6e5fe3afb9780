/*
 * Saves and reads the user's name, session id, phone and sex through PreferenceUtils, each under
 * its own fixed key. A non-empty saved session id is what counts as user info being stored.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;

/**
 * user info to shared preference
 *
 */
public class UserInfoUtils {

    private static final String USER_NAME = "user_name";
    private static final String SESSION_ID = "session_id";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_SEX = "user_sex";
    private Context mContext;
    private PreferenceUtils utils;
        /**
         * Gets the PreferenceUtils instance for the given context once; every save and get call
         * goes through it.
         */
        public UserInfoUtils(Context context){
        mContext = context;
        utils = PreferenceUtils.getInstance(context);
    }
    public void saveUserName(String name){
        utils.save(USER_NAME, name);
    }
    public void saveSessionId(String sessionId){
        utils.save(SESSION_ID, sessionId);
    }
    public void saveUserPhone(String phone){ utils.save(USER_PHONE, phone);}

    public void saveUserSex(String sex){ utils.save(USER_SEX, sex);}

    public String getUserName(){
        return utils.get(USER_NAME);
    }

    public  String getUserPhone(){ return utils.get(USER_PHONE);}

    public  String getUserSex(){ return utils.get(USER_SEX);}

    public String getSessionId(){
        return utils.get(SESSION_ID);
    }
    
	/**
	 * Returns false when the stored session id is null or empty and true otherwise; the preference
	 * is read twice.
	 */
	public boolean isSaveUserInfo(){
		if(getSessionId() == null || getSessionId().equals(""))
			return false;
		else
			return true;
		
	}
}
