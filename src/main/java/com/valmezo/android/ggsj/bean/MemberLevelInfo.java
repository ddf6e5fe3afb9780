/*
 * Describes one membership level: id, name, notes, validity settings, a visibility code and a
 * default marker. It passes between Android components as a `Parcel`. The fields are written in
 * the order three strings, three ints, one string, and the `Parcel` constructor reads them back in
 * that same order. There is no validation, so any value set is carried unchanged.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberLevelInfo implements Parcelable {

    private String levelId;
    private String levelName;
    private String memberNotes;
    /**
     * `validityTimeType`, `validityTimes` and `visible` are int codes that default to 0. Their
     * meanings are not defined here.
     */
    private int validityTimeType;
    private int validityTimes;
    private int visible;
    /**
     * Kept as a string rather than a boolean, so the default marker is whatever text was set,
     * possibly null.
     */
    private String isDefaultLevel;

    public MemberLevelInfo() {
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMemberNotes() {
        return memberNotes;
    }

    public void setMemberNotes(String memberNotes) {
        this.memberNotes = memberNotes;
    }

    public int getValidityTimeType() {
        return validityTimeType;
    }

    public void setValidityTimeType(int validityTimeType) {
        this.validityTimeType = validityTimeType;
    }

    public int getValidityTimes() {
        return validityTimes;
    }

    public void setValidityTimes(int validityTimes) {
        this.validityTimes = validityTimes;
    }

    public String getIsDefaultLevel() {
        return isDefaultLevel;
    }

    public void setIsDefaultLevel(String isDefaultLevel) {
        this.isDefaultLevel = isDefaultLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, three strings, three ints then one string, must match the reads in the
        // `Parcel` constructor. A mismatch between a string and an int position would misread the
        // parcel.
        dest.writeString(this.levelId);
        dest.writeString(this.levelName);
        dest.writeString(this.memberNotes);
        dest.writeInt(this.validityTimeType);
        dest.writeInt(this.validityTimes);
        dest.writeInt(this.visible);
        dest.writeString(this.isDefaultLevel);
    }

    /**
     * Mirrors `writeToParcel` field by field. A null string that was written comes back as null,
     * and the ints come back as written.
     */
    protected MemberLevelInfo(Parcel in) {
        this.levelId = in.readString();
        this.levelName = in.readString();
        this.memberNotes = in.readString();
        this.validityTimeType = in.readInt();
        this.validityTimes = in.readInt();
        this.visible = in.readInt();
        this.isDefaultLevel = in.readString();
    }

    /**
     * Android finds this field by the exact name `CREATOR` when it rebuilds instances or arrays
     * from a parcel.
     */
    public static final Creator<MemberLevelInfo> CREATOR = new Creator<MemberLevelInfo>() {
        @Override
        public MemberLevelInfo createFromParcel(Parcel source) {
            return new MemberLevelInfo(source);
        }

        @Override
        public MemberLevelInfo[] newArray(int size) {
            return new MemberLevelInfo[size];
        }
    };
}
