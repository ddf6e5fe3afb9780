/*
 * Holds one dish category's print settings (an id, a name, a string of print config names and a
 * selection flag) and carries them between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: three strings, then one byte for the
 * flag.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DishTypePrintConfig implements Parcelable {
	private String dishTypeId;
	private String dishTypeName;
	private String printConfigNames;
	
	/**
	 * Selection flag; it goes into the parcel as a single byte, 1 for true and 0 for false.
	 */
	private boolean isSelected;
	public String getDishTypeId() {
		return dishTypeId;
	}
	public void setDishTypeId(String dishTypeId) {
		this.dishTypeId = dishTypeId;
	}
	public String getDishTypeName() {
		return dishTypeName;
	}
	public void setDishTypeName(String dishTypeName) {
		this.dishTypeName = dishTypeName;
	}
	public String getPrintConfigNames() {
		return printConfigNames;
	}
	public void setPrintConfigNames(String printConfigNames) {
		this.printConfigNames = printConfigNames;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order has to match the read order in createFromParcel, or the values are read
		// back into the wrong fields.
		dest.writeString(dishTypeId);
		dest.writeString(dishTypeName);
		dest.writeString(printConfigNames);
		dest.writeByte((byte)(isSelected?1:0));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<DishTypePrintConfig> CREATOR = new Creator<DishTypePrintConfig>() {
		
		@Override
		public DishTypePrintConfig[] newArray(int size) {
			return new DishTypePrintConfig[size];
		}
		
		@Override
		public DishTypePrintConfig createFromParcel(Parcel source) {
			DishTypePrintConfig config = new DishTypePrintConfig();
			config.dishTypeId = source.readString();
			config.dishTypeName = source.readString();
			config.printConfigNames = source.readString();
			// Only a byte equal to 1 restores true; any other byte reads back as false.
			config.isSelected = source.readByte() == 1 ? true : false;
			return config;
		}

	};
	
}
