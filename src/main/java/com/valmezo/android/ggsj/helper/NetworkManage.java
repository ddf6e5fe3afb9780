/*
 * Holds process-wide network flags in one lazily created instance: netType starts at 0,
 * accessInternet at 1 and isNotify at 0, each read and set directly without synchronization.
 */
package com.valmezo.android.ggsj.helper;

public class NetworkManage {

	/**
	 * 单例
	 */
	private static NetworkManage instance;

	/**
	 * 网络类型
	 */
	private int netType = 0;
	/**
	 * Internet access
	 */
	private int accessInternet = 1;
	/**
	 * 防止重复提示notify
	 */
	private int isNotify = 0;

	public static NetworkManage getInstance() {
		if (instance == null) {
			instance = new NetworkManage();
		}
		return instance;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public int getAccessInternet() {
		return accessInternet;
	}

	public void setAccessInternet(int accessInternet) {
		this.accessInternet = accessInternet;
	}

	public int getIsNotify() {
		return isNotify;
	}

	public void setIsNotify(int isNotify) {
		this.isNotify = isNotify;
	}

}
