package com.valmezo.android.ggsj.bean;

/**
 * A mutable record of a Bluetooth device's address, name and status string; this class does not
 * define what the status values mean.
 */
public class BluetoothInfo {
	private String address;
	private String name;
	private String status;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
