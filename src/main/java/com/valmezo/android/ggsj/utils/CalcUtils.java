/*
 * Two methods scan arrays of numeric strings for their maximum. The other two read the current day
 * of week or month in the GMT+8 zone and return a Chinese label. Each date method first stores its
 * label in the shared field mway, so mway keeps the last label produced.
 */
package com.valmezo.android.ggsj.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalcUtils {

	String mway;

	/**
	 * 数据中的最大值（取整）
	 * @param dataAll 数值字符串数组
	 * @return 最大值，不小于0
	 */
	public int getMaxData(String[] dataAll) {
		// Starting at 0 means an empty or all-negative array returns 0. Each value is parsed and
		// truncated toward zero, so {"3.7","-2","5.9"} gives 3, -2 and 5, and the method returns
		// 5.
		int maxData = 0;
		for (int i = 0; i < dataAll.length; i++) {
			int data = (int) Float.valueOf(dataAll[i]).floatValue();
			if (data > maxData) {
				maxData = data;
			}
		}
		return maxData;
	}
	
	/**
	 * 数据中的最大值
	 * @param dataAll 数值字符串数组
	 * @return 最大值，不小于0
	 */
	public Float getMaxData2(String[] dataAll) {
		Float maxData = 0f;
		for (int i = 0; i < dataAll.length; i++) {
			// Here the fraction is kept, so the same input returns 5.9. A null or non-numeric
			// element makes Float.valueOf throw.
			Float data = Float.valueOf(dataAll[i]);
			if (data > maxData) {
				maxData = data;
			}
		}
		return maxData;
	}
	
	//获得当天是周几
	public String getWeekName(){
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 周日.
		mway = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		if("1".equals(mway)){
			mway ="周日";
		}else if("2".equals(mway)){
			mway ="周一";
		}else if("3".equals(mway)){
			mway ="周二";
		}else if("4".equals(mway)){
			mway ="周三";
		}else if("5".equals(mway)){
			mway ="周四";
		}else if("6".equals(mway)){
			mway ="周五";
		}else if("7".equals(mway)){
			mway ="周六";
		}
		return mway;
	}
	
	//获得当月是几月
	public String getMouthName(){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // MONTH is zero-based, so 0 maps to 1月 and each label is the value plus one.
        mway = String.valueOf(calendar.get(Calendar.MONTH));
        if("0".equals(mway)){
            mway ="1月";
        }else if("1".equals(mway)){
            mway ="2月";
        }else if("2".equals(mway)){
            mway ="3月";
        }else if("3".equals(mway)){
            mway ="4月";
        }else if("4".equals(mway)){
            mway ="5月";
        }else if("5".equals(mway)){
            mway ="6月";
        }else if("6".equals(mway)){
            mway ="7月";
        }else if("7".equals(mway)){
            mway ="8月";
        }else if("8".equals(mway)){
            mway ="9月";
        }else if("9".equals(mway)){
            mway ="10月";
        }else if("10".equals(mway)){
            mway ="11月";
        }else if("11".equals(mway)){
            mway ="12月";
        }
		return mway;
	}

}
