/*
 * Builds one byte array by appending chunks in call order. add returns this so calls can be
 * chained, and getByte hands back the accumulated result.
 */
package com.valmezo.android.ggsj.print.dataformat;

public class ByteMerger {

	byte[] byteData;

	public ByteMerger() {

	}

	/**
	 * Each call allocates a new array and copies everything gathered so far, so n appends copy the
	 * earlier bytes n times. A null data throws NullPointerException.
	 */
	public ByteMerger add(byte[] data) {
		if (byteData == null) {
			byteData = new byte[]{};
		}
		byte[] tempData = new byte[byteData.length + data.length];
		System.arraycopy(byteData, 0, tempData, 0, byteData.length);
		System.arraycopy(data, 0, tempData, byteData.length, data.length);
		byteData = tempData;
		return this;
	}

	/**
	 * Returns null if add was never called.
	 */
	public byte[] getByte() {
		return this.byteData;
	}
}
