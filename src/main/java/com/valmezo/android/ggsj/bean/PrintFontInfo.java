/*
 * Pairs a lookup key with the font size found for it and carries the inherited return code and
 * message, parceling all four strings so the object can cross Android components.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：获取字号大小
 */
public class PrintFontInfo extends BaseInfo implements Parcelable {

    /**
     * 小票根据 该值获取字号大小
     */
    private String param;

    /**
     * 需要根据param获取的字号大小
     */
    private String fontSize;



    public PrintFontInfo() {


    }

    /**
     * Reads param, fontSize, return code and return message in writeToParcel's order. The two
     * inherited values are restored through setters and written through getters, so any change to
     * these four reads must be mirrored in writeToParcel.
     */
    protected PrintFontInfo(Parcel in) {
        param = in.readString();
        fontSize = in.readString();
        setReturnCode(in.readString());
        setReturnMsg(in.readString());
    }

    public static final Creator<PrintFontInfo> CREATOR = new Creator<PrintFontInfo>() {
        @Override
        public PrintFontInfo createFromParcel(Parcel in) {
            return new PrintFontInfo(in);
        }

        @Override
        public PrintFontInfo[] newArray(int size) {
            return new PrintFontInfo[size];
        }
    };

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(param);
        dest.writeString(fontSize);
        dest.writeString(getReturnCode());
        dest.writeString(getReturnMsg());
    }
}
