/*
 * Bundles a printer's connection record and its configuration record into one Parcelable, so both
 * can travel together between Android components.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;

public class PrinterDataToShow implements Parcelable{
	private PrinterConnectData connectData;
	private PrinterConfigData config;
	public PrinterConnectData getConnectData() {
		return connectData;
	}
	public void setConnectData(PrinterConnectData connectData) {
		this.connectData = connectData;
	}
	public PrinterConfigData getConfig() {
		return config;
	}
	public void setConfig(PrinterConfigData config) {
		this.config = config;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records each object's class name with its contents, and readParcelable
		// uses the given class loader to find that type's CREATOR; the two reads must stay in this
		// order.
		dest.writeParcelable(connectData, flags);
		dest.writeParcelable(config, flags);
	}
	
	public static final Creator<PrinterDataToShow> CREATOR = new Creator<PrinterDataToShow>() {

		@Override
		public PrinterDataToShow createFromParcel(Parcel source) {
			PrinterDataToShow data = new PrinterDataToShow();
			data.connectData = source.readParcelable(PrinterConnectData.class.getClassLoader());
			data.config = source.readParcelable(PrinterConfigData.class.getClassLoader());
			return data;
		}

		@Override
		public PrinterDataToShow[] newArray(int size) {
			return new PrinterDataToShow[size];
		}
	};
}
