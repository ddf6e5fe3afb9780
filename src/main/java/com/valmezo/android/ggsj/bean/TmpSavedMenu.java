/*
 * A Dish subtype that adds a count, an id and sort letters. The xUtils Table annotation maps it to
 * the t_tmp_saved_menu table, and as a Parcelable it can be passed between Android components.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "t_tmp_saved_menu")
public class TmpSavedMenu extends Dish implements Parcelable{

	private String count;
	private String id;

	private String sortLetters;  //显示数据拼音的首字母


	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the dish id, name, price and count in that order; id and sortLetters are not
		// written, so they come back null after a parcel round trip.
		dest.writeString(getDishId());
		dest.writeString(getDishName());
		dest.writeDouble(getDishPrice());
		dest.writeString(count);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TmpSavedMenu> CREATOR = new Creator<TmpSavedMenu>(){

		@Override
		public TmpSavedMenu[] newArray(int size) {
			return new TmpSavedMenu[size];
		}

		@Override
		public TmpSavedMenu createFromParcel(Parcel source) {
			// Reads the values back in exactly the order writeToParcel wrote them; changing one
			// side without the other shifts every later value.
			TmpSavedMenu submitDish = new TmpSavedMenu();
			submitDish.setDishId(source.readString());
			submitDish.setDishName(source.readString());
			submitDish.setDishPrice(source.readDouble());
			submitDish.setCount(source.readString());
			return submitDish;
		}
	};

}
