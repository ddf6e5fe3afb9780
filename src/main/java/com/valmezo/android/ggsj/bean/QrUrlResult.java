/*
 * Response with an order id, payment id, url and a list of returned coupon messages, which can
 * also be passed as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class QrUrlResult extends BaseInfo implements Parcelable {
	private String orderId;
	private String paymentId;
	private List<ReturnCouponMSG> returnCouponMSGs;
	private String url;

	public String getOrderId() {
		return orderId;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public List<ReturnCouponMSG> getReturnCouponMSGs() {
		return returnCouponMSGs;
	}

	public String getUrl() {
		return url;
	}

	public QrUrlResult() {
	}

	protected QrUrlResult(Parcel in) {
		this.orderId = in.readString();
		this.paymentId = in.readString();
		// Each coupon message is rebuilt through ReturnCouponMSG.CREATOR, so that type's own read
		// and write order must match as well.
		this.returnCouponMSGs = in.createTypedArrayList(ReturnCouponMSG.CREATOR);
		this.url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the four fields declared here; nothing inherited from BaseInfo goes into the
	 * parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeString(this.paymentId);
		dest.writeTypedList(this.returnCouponMSGs);
		dest.writeString(this.url);
	}

	public static final Creator<QrUrlResult> CREATOR = new Creator<QrUrlResult>() {
		@Override
		public QrUrlResult createFromParcel(Parcel source) {
			return new QrUrlResult(source);
		}

		@Override
		public QrUrlResult[] newArray(int size) {
			return new QrUrlResult[size];
		}
	};
}
