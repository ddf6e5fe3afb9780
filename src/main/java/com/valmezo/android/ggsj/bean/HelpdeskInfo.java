/*
 * Wraps a login response: a return code, a message and a nested `HelpdeskExtraInfo`. Gson converts
 * single objects and lists to and from JSON, and the nested extra info rides inside the JSON
 * object. For a `Parcel`, the two strings are written directly and the nested object is written as
 * its own parcelable. The write order and read order must stay matched.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description : 登录返回值的javabean
 */
public class HelpdeskInfo implements Parcelable {

    /**
     * Serializes the whole list into a JSON array, and nested `extraInfo` objects become nested
     * JSON objects.
     */
    public static String toJson(List<HelpdeskInfo> list){
        Gson gson=new Gson();
        return gson.toJson(list);
    }

    public static String toJson(HelpdeskInfo bean){
        Gson gson=new Gson();
        return gson.toJson(bean);
    }

    public static HelpdeskInfo show(String jsonData){
        Gson gson=new Gson();
        return gson.fromJson(jsonData,HelpdeskInfo.class);
    }

    /**
     * The `TypeToken` keeps the generic element type, so Gson builds `HelpdeskInfo` elements. With
     * a raw `List.class`, the elements would come back as generic maps and fail on cast.
     */
    public static List<HelpdeskInfo> jsonToList(String jsonData){
        Gson gson=new Gson();
        Type type=new TypeToken<List<HelpdeskInfo>>(){}.getType();
        return gson.fromJson(jsonData,type);
    }

    /**
     * 返回代码
     */
    private String returnCode;
    /**
     * 返回消息
     */
    private String returnMsg;
    /**额外信息*/
    private HelpdeskExtraInfo extraInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public HelpdeskExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HelpdeskExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
        // `writeParcelable` records the class name before the object, and a null `extraInfo` is
        // allowed. The incoming `flags` are passed down to the nested write.
        dest.writeParcelable(this.extraInfo, flags);
    }

    public HelpdeskInfo() {
    }

    protected HelpdeskInfo(Parcel in) {
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
        // The class loader of `HelpdeskExtraInfo` is passed so the recorded class name can be
        // resolved to its `CREATOR`. A null that was written comes back as null.
        this.extraInfo = in.readParcelable(HelpdeskExtraInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<HelpdeskInfo> CREATOR = new Parcelable.Creator<HelpdeskInfo>() {
        @Override
        public HelpdeskInfo createFromParcel(Parcel source) {
            return new HelpdeskInfo(source);
        }

        @Override
        public HelpdeskInfo[] newArray(int size) {
            return new HelpdeskInfo[size];
        }
    };


}
