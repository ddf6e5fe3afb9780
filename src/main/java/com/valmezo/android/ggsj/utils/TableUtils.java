/*
 * Stores table names, private-room names and one waiter name in a single SharedPreferences file.
 * Table and room names are each kept as one string under their own key, with every name followed
 * by a comma. The save methods append a name only when it is not already in that string, and the
 * list methods split the string back into an array. All reads and writes go through getPreferences
 * and save, which open the same file each time.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 餐桌工具类
 */
public class TableUtils {
	
	/**
	 * Preference keys; each one maps to a single string value in PREFERENCE_FILE.
	 */
	private final String TABLE_NAME="table_name";
	private final String COMPARTMENT_NAME="compartment_name";
	private final String WAITER_NAME="waiter_name";
	private static final String PREFERENCE_FILE = "gugu_table.preferences";
	private Context mContext;
	
	public TableUtils(Context context) {
		mContext=context;
	}
	
	/**
	 * 保存桌位名
	 * @param tableName
	 */
	public void saveTableName(String tableName){
		// A missing key comes back as "" from getPreferences, so the first save builds "" + "A" +
		// "," = "A,". A second save of "B" gives "A,B,".
		String table=getTableName();
		if(table!=null){
			String[] tables=table.split(",");
			if(tables!=null){
				for(String item:tables){
					// The duplicate check is an exact, case-sensitive match, so saving "A" twice
					// leaves "A," unchanged.
					if(item.equals(tableName)){
						return;
					}
				}
				table=table+tableName+",";
				save(TABLE_NAME, table);
			}
		}
		
	}
	
	/**
	 * 获取桌位名
	 */
	public String[] getTableList(){
		String table=getTableName();
		if(table!=null){
			// "".split(",") yields one empty element, so an empty stored value is mapped to an
			// empty array here. A value such as "A,B," splits to ["A","B"] because split drops
			// trailing empty strings.
			String[] tables=table.length()==0?new String[0]:table.split(",");
			return tables;
		}
		return null;
		
	}
	
	/**
	 * 保存包间名称
	 * @param compartmentName
	 */
	public void saveCompartmentName(String compartmentName){
		String compartment=getCompartmentName();
		if(compartment!=null){
			String[] tables=compartment.split(",");
			if(tables!=null){
				for(String item:tables){
					if(item.equals(compartmentName)){
						return;
					}
				}
				// Uses the same comma-terminated format as table names, but under
				// COMPARTMENT_NAME.
				compartment=compartment+compartmentName+",";
				save(COMPARTMENT_NAME, compartment);
			}
		}
		
	}
	
	/**
	 * 获取包间名
	 * @return
	 */
	public String[] getCompartmentList(){
		String compartment=getCompartmentName();
		if(compartment!=null){
			String[] tables=compartment.length()==0?new String[0]:compartment.split(",");
			return tables;
		}
		return null;
	}

	/**
	 * 获取包间名(逗号分隔)
	 * @return
	 */
	private String getCompartmentName(){
		String compartmentName=getPreferences(COMPARTMENT_NAME);
		return compartmentName;
	}
	
	/**
	 * 获取桌位名(逗号分隔)
	 * @return
	 */
	private String getTableName(){
		String tableName=getPreferences(TABLE_NAME);
		return tableName;
	}
	
	/**
	 * 保存服务员名
	 * @param waiterName
	 */
	public void saveWaiterName(String waiterName){
		save(WAITER_NAME, waiterName);
	}
	/**
	 * 获取服务员名
	 */
	public String getWaiterName(){
		return getPreferences(WAITER_NAME);
	}
		
	
	
	
	/**
	 * 保存内容
	 * @param key
	 * @param val
	 */
	private void save(String key,String val){
		// Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, and its success result is
		// ignored.
		SharedPreferences preferences =mContext.getSharedPreferences(PREFERENCE_FILE, 0);
	   	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString(key, val);
    	editor.commit();
	}
	
	
	/**
	 * 获取存在参数
	 * @param key
	 */
	private String getPreferences(String key){
		SharedPreferences preferences =mContext.getSharedPreferences(PREFERENCE_FILE, 0);
		// Returns "" when the key has never been saved, which is what the list and save methods
		// rely on.
		return preferences.getString(key, "");
	}
	
	/**
	 * 删除参数
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean deletePreferences(){
		boolean isCommit=false;
		try{
			SharedPreferences preferences =mContext.getSharedPreferences(PREFERENCE_FILE, 0);
			SharedPreferences.Editor editor = preferences.edit();
			// Clears every key in the file at once: tables, rooms and the waiter name.
			editor.clear();
	    	editor.commit();
	    	isCommit=true;
		}catch(Exception e){
			return false;
		}
		return isCommit;
		
	}
	

}
