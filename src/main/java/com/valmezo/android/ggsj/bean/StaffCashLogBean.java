/*
 * Read-only staff session log: id, login and user names, login and logout times, and int order and
 * refund counts and amounts.
 */
package com.valmezo.android.ggsj.bean;

public class StaffCashLogBean {
	private String id;
	/**
	 * Field names keep their underscores, so the getters are named getLogin_name and so on rather
	 * than camel case.
	 */
	private String login_name;
	private String login_time;
	private String logout_time;
	private int order_counts;
	private int order_income;
	private int refund_counts;
	private int refund_out;
	private String user_name;

	public String getId() {
		return id;
	}

	public String getLogin_name() {
		return login_name;
	}

	public String getLogin_time() {
		return login_time;
	}

	public String getLogout_time() {
		return logout_time;
	}

	public int getOrder_counts() {
		return order_counts;
	}

	public int getOrder_income() {
		return order_income;
	}

	public int getRefund_counts() {
		return refund_counts;
	}

	public int getRefund_out() {
		return refund_out;
	}

	public String getUser_name() {
		return user_name;
	}
}
