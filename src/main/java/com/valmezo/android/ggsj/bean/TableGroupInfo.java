/*
 * Groups tables under an id and a name, and is Parcelable so a group and its TableInfo list travel
 * together. The Parcel constructor reads id, name and then the desk list, in the same order
 * writeToParcel writes them. equals and hashCode are keyed on id, so collections treat two copies
 * of the same group as one.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TableGroupInfo implements Parcelable {
    private String id;
    private String name;
    private List<TableInfo> deskList;

    public TableGroupInfo() {
    }

    protected TableGroupInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Each desk is rebuilt through TableInfo.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        deskList = in.createTypedArrayList(TableInfo.CREATOR);
    }

    public static final Creator<TableGroupInfo> CREATOR = new Creator<TableGroupInfo>() {
        @Override
        public TableGroupInfo createFromParcel(Parcel in) {
            return new TableGroupInfo(in);
        }

        @Override
        public TableGroupInfo[] newArray(int size) {
            return new TableGroupInfo[size];
        }
    };

    public List<TableInfo> getDeskList() {
        return deskList;
    }

    public void setDeskList(List<TableInfo> deskList) {
        this.deskList = deskList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(deskList);
    }

    /**
     * Equal when the ids match, otherwise falls back to identity. Returns false when o is not a
     * TableGroupInfo; a null id only matches by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableGroupInfo)) {
            return false;
        }
        TableGroupInfo other = (TableGroupInfo)o;
        // Only the id is compared. For example, two groups both with id "A" but named "Hall" and
        // "Patio" are equal.
        if(this.id != null && this.id.equals(other.getId())){
            return true;
        }
        // Without an id match this falls back to Object.equals, which is reference identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Keeps hashCode consistent with equals: equal ids give equal hashes, and a null id uses
        // the identity hash, matching the identity fallback in equals.
        return id != null ? id.hashCode() : super.hashCode();
    }

}
