/*
 * Bundles the five `PrintInfo` sections of a kitchen print ticket: top title, desk, order number
 * and time, kitchen info, and general print info. It passes them between Android components as one
 * `Parcel`, with each section written as a nested parcelable. The five writes and five reads must
 * stay in the same order.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 厨打信息
 */
public class KitchenListPrintInfo implements Parcelable {
    /**
     * Each section may be null. A nested `writeParcelable` records null and reads it back as null.
     */
    private PrintInfo titleTop;
    private PrintInfo deskPrint;
    private PrintInfo orderNumAndTime;
    private PrintInfo kitchenInfo;
    private PrintInfo printInfo;

    public KitchenListPrintInfo() {
    }

    public PrintInfo getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(PrintInfo titleTop) {
        this.titleTop = titleTop;
    }

    public PrintInfo getDeskPrint() {
        return deskPrint;
    }

    public void setDeskPrint(PrintInfo deskPrint) {
        this.deskPrint = deskPrint;
    }

    public PrintInfo getOrderNumAndTime() {
        return orderNumAndTime;
    }

    public void setOrderNumAndTime(PrintInfo orderNumAndTime) {
        this.orderNumAndTime = orderNumAndTime;
    }

    public PrintInfo getKitchenInfo() {
        return kitchenInfo;
    }

    public void setKitchenInfo(PrintInfo kitchenInfo) {
        this.kitchenInfo = kitchenInfo;
    }

    public PrintInfo getPrintInfo() {
        return printInfo;
    }

    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested write receives flags of 0 rather than the incoming `flags`.
        // `writeParcelable` records the class name ahead of each object, and `readParcelable` uses
        // it to rebuild the object.
        dest.writeParcelable(this.titleTop, 0);
        dest.writeParcelable(this.deskPrint, 0);
        dest.writeParcelable(this.orderNumAndTime, 0);
        dest.writeParcelable(this.kitchenInfo, 0);
        dest.writeParcelable(this.printInfo, 0);
    }

    protected KitchenListPrintInfo(Parcel in) {
        // `PrintInfo`'s class loader resolves the recorded class name to its `CREATOR`. The five
        // reads mirror the write order exactly; swapping two of them would put a section in the
        // wrong slot, because all five share one type.
        this.titleTop = in.readParcelable(PrintInfo.class.getClassLoader());
        this.deskPrint = in.readParcelable(PrintInfo.class.getClassLoader());
        this.orderNumAndTime = in.readParcelable(PrintInfo.class.getClassLoader());
        this.kitchenInfo = in.readParcelable(PrintInfo.class.getClassLoader());
        this.printInfo = in.readParcelable(PrintInfo.class.getClassLoader());
    }

    /**
     * Android finds this field by the exact name `CREATOR`.
     */
    public static final Parcelable.Creator<KitchenListPrintInfo> CREATOR = new Parcelable.Creator<KitchenListPrintInfo>() {
        @Override
        public KitchenListPrintInfo createFromParcel(Parcel source) {
            return new KitchenListPrintInfo(source);
        }

        @Override
        public KitchenListPrintInfo[] newArray(int size) {
            return new KitchenListPrintInfo[size];
        }
    };
}
