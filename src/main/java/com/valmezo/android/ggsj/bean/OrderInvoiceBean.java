/*
 * Holds the four text fields of an order's invoice record and carries them between Android
 * components as a Parcelable nested inside OrderInfoInner.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发票bean
 *
 */
public class OrderInvoiceBean implements Parcelable{
    public String getInvoiceRecordId() {
        return invoiceRecordId;
    }

    public void setInvoiceRecordId(String invoiceRecordId) {
        this.invoiceRecordId = invoiceRecordId;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    private String invoiceRecordId;
    private String invoiceHeader;
    private String issueDate;
    private String invoiceStatus;
    public OrderInvoiceBean() {
    }
    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<OrderInvoiceBean> CREATOR = new Parcelable.Creator<OrderInvoiceBean>() {
        @Override
        public OrderInvoiceBean createFromParcel(Parcel source) {
            return new OrderInvoiceBean(source);
        }

        @Override
        public OrderInvoiceBean[] newArray(int size) {
            return new OrderInvoiceBean[size];
        }
    };

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one side's
     * order alone would swap the values between fields.
     */
    protected OrderInvoiceBean(Parcel in) {
        this.invoiceRecordId = in.readString();
        this.invoiceHeader = in.readString();
        this.issueDate = in.readString();
        this.invoiceStatus = in.readString();
    }

    /**
     * Returns 0 because the four written fields are strings, none of them a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceRecordId);
        dest.writeString(this.invoiceHeader);
        dest.writeString(this.issueDate);
        dest.writeString(this.invoiceStatus);
    }
}
