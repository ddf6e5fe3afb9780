/*
 * Represents a label that may arrive with either `labelId`/`labelName` or `id`/`name`. The getters
 * return the `label*` value and fall back to `id` or `name` when it is null. The parcel form
 * stores only the resolved id, name and count, so after a round trip the value sits in
 * `labelId`/`labelName` while `id` and `name` are null.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelBean implements Parcelable {
    private String labelId;
    /**
     * `id` and `name` have setters but no getters. They are read only through the fallbacks in
     * `getLabelId`, `getLabelName` and `writeToParcel`.
     */
    private String id;
    private String name;
    private String labelName;
    private int contactCount;

    public LabelBean() {
    }


    /**
     * Reads the three resolved values in the order `writeToParcel` wrote them. `id` and `name`
     * stay null.
     */
    protected LabelBean(Parcel in) {
        this.labelId = in.readString();
        this.labelName = in.readString();
        this.contactCount = in.readInt();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelId() {
        // For example, with `labelId` null and `id` "7", this returns "7". When both are null, it
        // returns null.
        return labelId==null?id:labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        // Same fallback as `getLabelId`: `name` is used only when `labelName` is null, not when it
        // is an empty string.
        return labelName==null?name:labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the resolved values, so the fallback fields are folded into `labelId` and
        // `labelName` on the receiving side.
        dest.writeString(labelId==null?id:labelId);
        dest.writeString(labelName==null?name:labelName);
        // `contactCount` is written last, as an int, and read last by the `Parcel` constructor.
        dest.writeInt(this.contactCount);
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel in) {
            return new LabelBean(in);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
