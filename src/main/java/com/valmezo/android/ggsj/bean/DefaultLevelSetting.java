/*
 * Stores a default level choice as a Parcelable: its id and name plus two int settings, autoApply
 * and applyType. A copy method produces an independent snapshot. writeToParcel and the Parcel
 * constructor must keep the same field order (id, name, autoApply, applyType), or every later
 * field is read from the wrong slot.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultLevelSetting implements Parcelable{
    private String defaultLevelId;
    private String defaultLevelName;
    private int autoApply;
    private int applyType;

    public String getDefaultLevelId() {
        return defaultLevelId;
    }

    public void setDefaultLevelId(String defaultLevelId) {
        this.defaultLevelId = defaultLevelId;
    }

    public int getAutoApply() {
        return autoApply;
    }

    public void setAutoApply(int autoApply) {
        this.autoApply = autoApply;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getDefaultLevelName() {
        return defaultLevelName;
    }

    public void setDefaultLevelName(String defaultLevelName) {
        this.defaultLevelName = defaultLevelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultLevelId);
        dest.writeString(this.defaultLevelName);
        dest.writeInt(this.autoApply);
        dest.writeInt(this.applyType);
    }

    /**
     * Used by copy and by callers that fill the object through setters; all fields start as null
     * or 0.
     */
    public DefaultLevelSetting() {
    }

    protected DefaultLevelSetting(Parcel in) {
        this.defaultLevelId = in.readString();
        this.defaultLevelName = in.readString();
        this.autoApply = in.readInt();
        this.applyType = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DefaultLevelSetting> CREATOR = new Parcelable.Creator<DefaultLevelSetting>() {
        @Override
        public DefaultLevelSetting createFromParcel(Parcel source) {
            return new DefaultLevelSetting(source);
        }

        @Override
        public DefaultLevelSetting[] newArray(int size) {
            return new DefaultLevelSetting[size];
        }
    };
    /**
     * Builds a new instance through the setters with all four fields. Because they are Strings and
     * ints, later setter calls on either object leave the other unchanged.
     */
    public DefaultLevelSetting copy(){
        DefaultLevelSetting defaultLevelSetting = new DefaultLevelSetting();
        defaultLevelSetting.setAutoApply(this.getAutoApply());
        defaultLevelSetting.setDefaultLevelId( this.getDefaultLevelId());
        defaultLevelSetting.setDefaultLevelName(this.getDefaultLevelName());
        defaultLevelSetting.setApplyType(this.getApplyType());
        return defaultLevelSetting;
    }
}
