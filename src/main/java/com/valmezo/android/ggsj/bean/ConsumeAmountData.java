/*
 * Pairs a statistics date with a consumed amount, both kept as strings. Callers must parse either
 * one before comparing or summing, and nothing here validates them.
 */
package com.valmezo.android.ggsj.bean;

public class ConsumeAmountData {

	/**
	 * "consumeAmountByFen": "42760",
                "statisticsDate": "2015-08-03"
	 * 
	 */
	private String statisticsDate;
	private String consumeAmountByFen;
	public String getStatisticsDate() {
		return statisticsDate;
	}
	public void setStatisticsDate(String statisticsDate) {
		this.statisticsDate = statisticsDate;
	}
	public String getConsumeAmountByFen() {
		return consumeAmountByFen;
	}
	public void setConsumeAmountByFen(String consumeAmountByFen) {
		this.consumeAmountByFen = consumeAmountByFen;
	}
	
	
}
