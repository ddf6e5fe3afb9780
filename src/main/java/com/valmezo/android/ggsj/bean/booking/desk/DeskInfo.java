/*
 * Holds one desk with its status, seat count, number, type, lists of order and reservation
 * entries, and a local selection flag, as a Parcelable keyed by desk id. DeskGroupInfo parcels its
 * desks through CREATOR, and both equality and hashing rest on deskId.
 */
package com.valmezo.android.ggsj.bean.booking.desk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DeskInfo implements Parcelable {

    //    deskId	桌子ID	string
//    status	状态	int	桌子状态 （1 空闲，2 已加锁，3 已预点正餐，4 已点正餐，5订座中，6等位中）
//    count	人数	int	桌条人数
//    deskNo	编号	string
//    deskType	类型	string	桌子类型（散座，包房）
//    orderInfoList	桌子点单信息	array of object	桌子订单信息，关联类型要注意（点菜订单与预点菜订单），
//                                  只返回订单的中的总金额，总人数，时段（如果是预点菜则返回，时段餐种，下一个时段）
//    reservationList	桌子预约信息	array of object	桌子预约信息（用户，总金额，总人数）

    @Expose
    private String deskId;
    private int status;

    private int count;
    @Expose
    private String deskNo;
    @Expose
    private String deskType;
    private List<DeskOrderInfo> orderInfoList;
    private List<DeskReserveInfo> reservationList;

    //手动拟定此桌子是否被选中
    private boolean isCheckOut;

    public DeskInfo() {
    }

    /**
     * Reads in the write order of writeToParcel. The two typed lists are built through each
     * element type's CREATOR, and isCheckOut is restored from a byte where any nonzero value means
     * true.
     */
    protected DeskInfo(Parcel in) {
        deskId = in.readString();
        status = in.readInt();
        count = in.readInt();
        deskNo = in.readString();
        deskType = in.readString();
        orderInfoList = in.createTypedArrayList(DeskOrderInfo.CREATOR);
        reservationList = in.createTypedArrayList(DeskReserveInfo.CREATOR);
        isCheckOut = in.readByte() != 0;
    }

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

    public List<DeskOrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<DeskOrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public List<DeskReserveInfo> getReservationList() {
        return reservationList;
    }

    public void setReservationList(List<DeskReserveInfo> reservationList) {
        this.reservationList = reservationList;
    }

    /**
     * isCheckOut is parceled with the other fields, so a selection survives when the desk is
     * passed between components.
     */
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
        dest.writeByte((byte) (isCheckOut ? 1 : 0));
    }

    public static final Creator<DeskInfo> CREATOR = new Creator<DeskInfo>() {
        @Override
        public DeskInfo createFromParcel(Parcel in) {
            return new DeskInfo(in);
        }

        @Override
        public DeskInfo[] newArray(int size) {
            return new DeskInfo[size];
        }
    };

    /**
     * Matches on deskId when this desk's id is non-null; a desk with a null id equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeskInfo)) {
            return false;
        }
        DeskInfo info = (DeskInfo) obj;
        if (this.deskId != null && this.deskId.equals(info.getDeskId())) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Falls back to the identity hash for a null deskId, which matches the identity fallback in
     * equals.
     */
    @Override
    public int hashCode() {
        return deskId != null ? deskId.hashCode() : super.hashCode();
    }

    /**
     * Parses id as a decimal int and returns 0 for null, empty or unparsable input. So "15" gives
     * 15, while "abc", "1.5" or a value past Integer.MAX_VALUE gives 0, the same as "0".
     */
    public int stringTOInt(String id) {
        if (TextUtils.isEmpty(id))
            return 0;
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
