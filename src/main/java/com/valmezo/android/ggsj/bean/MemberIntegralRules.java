/*
 * Describes how points accrue: two int mode flags plus a list of per-level rules, each pairing a
 * level id and name with an int divisor and multiple.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class MemberIntegralRules {
	private int accumulatType;
	private int autoAccumnlat;
	private List<RulesBean> rules;

	public int getAccumulatType() {
		return accumulatType;
	}

	public int getAutoAccumnlat() {
		return autoAccumnlat;
	}

	public List<RulesBean> getRules() {
		return rules;
	}

	/**
	 * RulesBean has setters for the id, divisor and multiple but not for the name, so an edited
	 * rule keeps the name it already held.
	 */
	public static class RulesBean {
		private String levelId;
		private String levelName;
		/**
		 * Divisor and multiple are stored as given, and nothing here checks them, so a zero
		 * divisor is passed on unchanged.
		 */
		private int pointDivisor;
		private int pointMultiple;

		public String getLevelId() {
			return levelId;
		}

		public String getLevelName() {
			return levelName;
		}

		public int getPointDivisor() {
			return pointDivisor;
		}

		public int getPointMultiple() {
			return pointMultiple;
		}

		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}

		public void setPointDivisor(int pointDivisor) {
			this.pointDivisor = pointDivisor;
		}

		public void setPointMultiple(int pointMultiple) {
			this.pointMultiple = pointMultiple;
		}
	}
}
