/*
 * Describes one dish group: its ID, name, type, intro text, a String of dish IDs and the list of
 * dishes in it. It implements Parcelable so it can travel inside the Parcel of VipDishData. Only
 * the five String fields are written to the Parcel. dishList is kept in memory but not written, so
 * a group read back from a Parcel has a null dishList.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VipGroupInfo implements Parcelable {

    /**分组ID*/
    private String id;

    /**分组名称*/
    private String dishGroupName;

    /**类型（1首页展示类型  2 具体的菜品分组）*/
    private String groupType;

    /**介绍*/
    private String intro;

    /**菜品ID集合*/
    private String dishIds;


    /**分组下的菜品信息*/
    private List<VipDishInfo> dishList;


    /**
     * Fields are read in the exact order writeToParcel writes them: id, name, type, intro and dish
     * IDs. A new field must be added at the same position in both methods.
     */
    protected VipGroupInfo(Parcel in) {
        id = in.readString();
        dishGroupName = in.readString();
        groupType = in.readString();
        intro = in.readString();
        dishIds = in.readString();
    }

    /**
     * The VipDishData constructor passes this creator to createTypedArrayList to rebuild each
     * group.
     */
    public static final Creator<VipGroupInfo> CREATOR = new Creator<VipGroupInfo>() {
        @Override
        public VipGroupInfo createFromParcel(Parcel in) {
            return new VipGroupInfo(in);
        }

        @Override
        public VipGroupInfo[] newArray(int size) {
            return new VipGroupInfo[size];
        }
    };

    public List<VipDishInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<VipDishInfo> dishList) {
        this.dishList = dishList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDishIds() {
        return dishIds;
    }

    public void setDishIds(String dishIds) {
        this.dishIds = dishIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dishIds is written as one String, so it travels unchanged and is never split into dishList
     * entries.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dishGroupName);
        dest.writeString(groupType);
        dest.writeString(intro);
        dest.writeString(dishIds);
    }
}
