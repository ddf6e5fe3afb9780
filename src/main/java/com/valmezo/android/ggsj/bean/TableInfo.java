/*
 * Represents one table: its id, status, seats in use, number, type, the orders and reservations on
 * it, and a flag for whether it is selected for checkout. It is Parcelable, and the Parcel
 * constructor reads fields in the same order writeToParcel writes them, with isCheckOut last as a
 * byte. equals and hashCode are keyed on deskId, so list lookups match tables by id rather than by
 * their other fields.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TableInfo implements Parcelable {
    @Expose
    private String deskId;//	桌台ID
    private int status;//	状态 0:空闲 1:使用 2：预结账
    private int count;//	已用座位
    @Expose
    private String deskNo;//	桌号
    @Expose
    private String deskType;//	座位总数
    //是否选中结账
    private boolean isCheckOut;

    private List<TableOrderInfo> orderInfoList;
    private List<TableReserveInfo> reservationList;

    public TableInfo() {
    }

    protected TableInfo(Parcel in) {
        deskId = in.readString();
        status = in.readInt();
        count = in.readInt();
        deskNo = in.readString();
        deskType = in.readString();
        orderInfoList = in.createTypedArrayList(TableOrderInfo.CREATOR);
        reservationList = in.createTypedArrayList(TableReserveInfo.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isCheckOut = in.readByte() != 0;
    }

    public static final Creator<TableInfo> CREATOR = new Creator<TableInfo>() {
        @Override
        public TableInfo createFromParcel(Parcel in) {
            return new TableInfo(in);
        }

        @Override
        public TableInfo[] newArray(int size) {
            return new TableInfo[size];
        }
    };

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public List<TableOrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<TableOrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public List<TableReserveInfo> getReservationList() {
        return reservationList;
    }

    public void setReservationList(List<TableReserveInfo> reservationList) {
        this.reservationList = reservationList;
    }

    public boolean isCheckOut() {
        return isCheckOut;
    }

    public void setCheckOut(boolean checkOut) {
        isCheckOut = checkOut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deskId);
        dest.writeInt(status);
        dest.writeInt(count);
        dest.writeString(deskNo);
        dest.writeString(deskType);
        dest.writeTypedList(orderInfoList);
        dest.writeTypedList(reservationList);
        // Written as a single byte, 1 for true and 0 for false, and it must stay last to match the
        // constructor.
        dest.writeByte((byte) (isCheckOut ? 1 : 0));
    }

    /**
     * Equal when deskIds match, otherwise identity. Any other object, or a table without a
     * deskId, is equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo)o;
        // Only deskId is compared. For example, tables with deskId "12" and different statuses are
        // equal, so List.contains or remove match them by id. Without a deskId match, super.equals
        // falls back to identity.
        if(this.deskId != null && this.deskId.equals(other.getDeskId())){
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal deskIds hash alike, and a table without a deskId uses its identity
        // hash.
        return deskId != null ? deskId.hashCode() : super.hashCode();
    }


}
