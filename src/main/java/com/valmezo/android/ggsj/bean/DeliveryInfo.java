/*
 * Carries the delivery side of an order as a Parcelable: recipient name, sex code, phone, address
 * and house number, creation time, charge and charge discount, method, planned delivery time,
 * channel, logistics company and order number, rider and rider phone. It is either filled through
 * setters after the empty constructor or rebuilt from a Parcel. toString renders every field.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryInfo implements Parcelable {
    private String name;
    private int sex;
    private String phone;
    private String address;
    private String houseNumber;
    private String createTime;

    /**
     * Kept as doubles and parcelled with writeDouble/readDouble, so fractional amounts keep their
     * value across a Parcel round trip. This class never combines the charge and the discount into
     * a payable amount.
     */
    private double deliveryCharge;
    private double deliveryChargeDiscount;

    /**
     * Method and channel are plain int codes; nothing here restricts them to known values.
     */
    private int deliveryMethod;
    private String prepDeliveryTime;
    private int deliveryChannel;
    private String logisticsCompany;
    private String logisticsOrderNo;
    private String riderPhone;
    private String rider;

    /**
     * Leaves the strings null and the numbers 0, so callers must set what they need afterward.
     */
    public DeliveryInfo() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public double getDeliveryChargeDiscount() {
        return deliveryChargeDiscount;
    }

    public void setDeliveryChargeDiscount(double deliveryChargeDiscount) {
        this.deliveryChargeDiscount = deliveryChargeDiscount;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getPrepDeliveryTime() {
        return prepDeliveryTime;
    }

    public void setPrepDeliveryTime(String prepDeliveryTime) {
        this.prepDeliveryTime = prepDeliveryTime;
    }

    public int getDeliveryChannel() {
        return deliveryChannel;
    }

    public void setDeliveryChannel(int deliveryChannel) {
        this.deliveryChannel = deliveryChannel;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsOrderNo() {
        return logisticsOrderNo;
    }

    public void setLogisticsOrderNo(String logisticsOrderNo) {
        this.logisticsOrderNo = logisticsOrderNo;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getRider() {
        return rider;
    }

    public void setRider(String rider) {
        this.rider = rider;
    }

    /**
     * Reads the fifteen fields in exactly the order writeToParcel writes them, with type-matched
     * calls: readString for text, readInt for codes and readDouble for the two amounts. A mismatch
     * in order or type is not detected and would shift or corrupt every later field.
     */
    protected DeliveryInfo(Parcel in) {
        this.name = in.readString();
        this.sex = in.readInt();
        this.phone = in.readString();
        this.address = in.readString();
        this.houseNumber = in.readString();
        this.createTime = in.readString();
        this.deliveryCharge = in.readDouble();
        this.deliveryChargeDiscount = in.readDouble();
        this.deliveryMethod = in.readInt();
        this.prepDeliveryTime = in.readString();
        this.deliveryChannel = in.readInt();
        this.logisticsCompany = in.readString();
        this.logisticsOrderNo = in.readString();
        this.riderPhone = in.readString();
        this.rider = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor above. Adding a field means
     * appending the matching write here and the matching read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.houseNumber);
        dest.writeString(this.createTime);
        dest.writeDouble(this.deliveryCharge);
        dest.writeDouble(this.deliveryChargeDiscount);
        dest.writeInt(this.deliveryMethod);
        dest.writeString(this.prepDeliveryTime);
        dest.writeInt(this.deliveryChannel);
        dest.writeString(this.logisticsCompany);
        dest.writeString(this.logisticsOrderNo);
        dest.writeString(this.riderPhone);
        dest.writeString(this.rider);
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel source) {
            return new DeliveryInfo(source);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };

    /**
     * Wraps each string field in single quotes and prints numbers bare, so a null string shows as
     * 'null'. Doubles use Java's default rendering, for example 5.0 for a charge of 5.
     */
    @Override
    public String toString() {
        return "DeliveryInfo{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", createTime='" + createTime + '\'' +
                ", deliveryCharge=" + deliveryCharge +
                ", deliveryChargeDiscount=" + deliveryChargeDiscount +
                ", deliveryMethod=" + deliveryMethod +
                ", prepDeliveryTime='" + prepDeliveryTime + '\'' +
                ", deliveryChannel=" + deliveryChannel +
                ", logisticsCompany='" + logisticsCompany + '\'' +
                ", logisticsOrderNo='" + logisticsOrderNo + '\'' +
                ", riderPhone='" + riderPhone + '\'' +
                ", rider='" + rider + '\'' +
                '}';
    }
}
