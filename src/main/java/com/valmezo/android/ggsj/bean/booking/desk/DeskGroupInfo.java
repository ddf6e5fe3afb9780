/*
 * Holds one desk area, with its id, name and desk list, as a Parcelable whose equality rests on
 * the area id. The desk list is parceled through DeskInfo.CREATOR, so each desk's own parcel order
 * nests inside this one.
 */
package com.valmezo.android.ggsj.bean.booking.desk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeskGroupInfo implements Parcelable {

    //    deskArr	桌位分区组	string;
//            id	区域id	string
//    name	区域名称	string
//    deskList	桌子信息	array of object(桌子数据关系，只返回桌子基本数据（编号，状态）不  返回具体的预约，点损等信息）
    //区域id
    private String id;
    //区域名称
    private String name;
    private List<DeskInfo> deskList;

    public DeskGroupInfo() {
    }

    /**
     * Reads id, name and then the typed desk list, the same order writeToParcel uses. A null list
     * written by writeTypedList comes back as null.
     */
    protected DeskGroupInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        deskList = in.createTypedArrayList(DeskInfo.CREATOR);
    }

    public List<DeskInfo> getDeskList() {
        return deskList;
    }

    public void setDeskList(List<DeskInfo> deskList) {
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

    public static final Creator<DeskGroupInfo> CREATOR = new Creator<DeskGroupInfo>() {
        @Override
        public DeskGroupInfo createFromParcel(Parcel in) {
            return new DeskGroupInfo(in);
        }

        @Override
        public DeskGroupInfo[] newArray(int size) {
            return new DeskGroupInfo[size];
        }
    };

    /**
     * Two groups are equal when this group's id is non-null and matches the other group's id.
     * Otherwise the check falls back to Object identity, so a group with a null id equals only
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeskGroupInfo)) {
            return false;
        }
        DeskGroupInfo info = (DeskGroupInfo) obj;
        if (this.id != null && this.id.equals(info.getId())) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Hashes the id, or returns 0 for a null id, so groups that are equal by id share a hash.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
