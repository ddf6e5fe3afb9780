/*
 * Wraps one PrintInfo so that an order ticket can cross Android component boundaries as a
 * Parcelable. The nested object is written with writeParcelable and read back through the
 * protected Parcel constructor that CREATOR calls.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单小票打印信息
 */
public class OrderTicketPrintInfo implements Parcelable{
    private PrintInfo ticketInfo;

    public PrintInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(PrintInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so a null ticketInfo is
        // written as null and read back as null.
        dest.writeParcelable(this.ticketInfo, 0);
    }

    public OrderTicketPrintInfo() {
    }

    protected OrderTicketPrintInfo(Parcel in) {
        // PrintInfo's class loader lets the Parcel resolve the recorded class name and find that
        // class's CREATOR.
        this.ticketInfo = in.readParcelable(PrintInfo.class.getClassLoader());
    }

    public static final Creator<OrderTicketPrintInfo> CREATOR = new Creator<OrderTicketPrintInfo>() {
        @Override
        public OrderTicketPrintInfo createFromParcel(Parcel source) {
            return new OrderTicketPrintInfo(source);
        }

        @Override
        public OrderTicketPrintInfo[] newArray(int size) {
            return new OrderTicketPrintInfo[size];
        }
    };
}
