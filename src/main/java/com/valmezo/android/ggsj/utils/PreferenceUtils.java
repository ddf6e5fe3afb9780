/*
 * Reads and writes string settings in the shared "ggsj.preferences" file and treats the key "pw"
 * specially. save encrypts its value with the DesUtil built in the constructor, and getPreferences
 * decrypts it, while get returns whatever is stored without decrypting. saveByMap writes many
 * entries in one commit and sends an ACTION_ENTID_CHANGE broadcast when an "entId" entry is
 * stored. Writes use commit, so they reach disk before the call returns.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

public class PreferenceUtils {	
	private static final String PREFERENCE_FILE = "ggsj.preferences";
	private DesUtil des;
	private Context context;
	
	public PreferenceUtils(Context context) {
		this.context = context;
		des = new DesUtil("DES_KEY_PLACEHOLDER");
	}
	
	/**
	 * Creates a new instance on each call rather than caching one; every instance reads the same
	 * file.
	 */
	public static PreferenceUtils getInstance(Context context) {
		return new PreferenceUtils(context);
	}
	
	/**
	 * 缓存Map
	 * @param map
	 */
	public void saveByMap(Map<String,String> map){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		if (map != null && map.size()>0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Entries with a null or empty key are skipped, but null values are still put.
				if (!TextUtils.isEmpty(key)) {
					editor.putString(key, value);
					//保存entId时发送广播通知entId已改变
					if (key.equals("entId")) {
						Intent intent = new Intent("ACTION_ENTID_CHANGE");
						GlobalContext.getInstance().sendBroadcast(intent);
					}
				}
			}
		}
		editor.commit();
	}
	
	public void save(String key,String value){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE
				, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit(); 
		// key must not be null, because compareTo is called on the literal with key as its
		// argument.
		if("pw".compareTo(key) == 0){
			try {
				value = des.encrypt(value);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getPreferences(String key){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);

		if("pw".compareTo(key) == 0){
			try {
				// If decryption throws, control falls through to return the stored text unchanged.
				return des.decrypt(sp.getString(key, ""));
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return sp.getString(key, "");
	}
	
	public int getIntPreferences(String key){
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);

		return sp.getInt(key, 0);
	}
	
	public boolean deletePreferences(){
		boolean bRet = false;
		try {
			SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE
					, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			return true;

		} catch (Exception e) {

		}
		return bRet;
	}
	
	/**
	 * Unlike getPreferences, this applies no decryption, so for "pw" it returns the stored,
	 * encrypted form.
	 */
	public String get(String setKey) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
		return sp.getString(setKey, "");
	}

	/**
	 * 清除SP数据
	 * @param key
	 * @return
	 */
	public boolean removePreferences(String key){
		boolean bRet = false;
		try {
			SharedPreferences sp = context.getSharedPreferences(PREFERENCE_FILE
					, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
			bRet = true;

		} catch (Exception e) {

		}
		return bRet;
	}

}
