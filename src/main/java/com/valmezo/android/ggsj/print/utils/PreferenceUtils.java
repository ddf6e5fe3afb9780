/*
 * Keeps string and int values in one private SharedPreferences file, encrypting the value of key
 * "pw" with DesUtil in save and decrypting it in getPreferences, while get returns any stored
 * string exactly as written. Each method reopens the file through the held Context, so instances
 * share only that file.
 */
package com.valmezo.android.ggsj.print.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.utils.DesUtil;

/**
 * 偏好文件工具类<br/>
 */
public class PreferenceUtils {
	private Context context;
	private static final String PREFERENCE_FILE = "ggsj.print";
	private DesUtil des;

	public PreferenceUtils(Context context) {
		this.context = context;
		des = new DesUtil("DES_KEY_PLACEHOLDER");
	}

	public static PreferenceUtils getInstance(Context context) {
		// Builds a new instance, and so a new DesUtil, on every call; nothing is cached.
		return new PreferenceUtils(context);
	}

	/**
	 * 保存
	 * @param preferenceKey
	 * @param preferenceValue
	 */
	public void save(String preferenceKey, String preferenceValue) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				PREFERENCE_FILE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		
		// Only the exact key "pw" is encrypted, and a null key throws NullPointerException from
		// compareTo. If encryption throws, the plain value is stored as is.
		if ("pw".compareTo(preferenceKey) == 0) {
			try {
				preferenceValue = des.encrypt(preferenceValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		editor.putString(preferenceKey, preferenceValue);
		editor.commit();
	}

	/**
	 * 获取
	 * 
	 * @param preferenceKey
	 * @return 值
	 */
	public String getPreferences(String preferenceKey) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				PREFERENCE_FILE, Activity.MODE_PRIVATE);
		
		if ("pw".compareTo(preferenceKey) == 0) {
			try {
				// A missing key passes "" to decrypt; if decrypt throws, control falls through and
				// the stored text is returned undecrypted.
				return des.decrypt(mySharedPreferences.getString(preferenceKey, ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mySharedPreferences.getString(preferenceKey, "");
	}

	/**
	 * 获取
	 * @param preferenceKey
	 * @return 值
	 */
	public int getIntPreferences(String preferenceKey) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				PREFERENCE_FILE, Activity.MODE_PRIVATE);
		return mySharedPreferences.getInt(preferenceKey, 0);
	}

	public boolean deletePreferences() {
		boolean result = false;
		SharedPreferences mySharedPreferences = null;
		try {
			mySharedPreferences = context.getSharedPreferences(PREFERENCE_FILE,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.clear();
			editor.commit();
			// The result is true whenever no exception escapes, whatever commit itself returned.
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 获取
	 * 
	 * @param preferenceKey
	 * @return 值
	 */
	public String get(String preferenceKey) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				PREFERENCE_FILE, Activity.MODE_PRIVATE);
		return mySharedPreferences.getString(preferenceKey, "");
	}
}
