/*
 * Result bean carrying a list of coupon rules plus the return code and message inherited from
 * BaseResultInfo. It implements Parcelable so it can be passed between Android components.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetCouponRulesResult extends BaseResultInfo implements Parcelable {
    private ArrayList<CouponRulesInfo> data;

    public ArrayList<CouponRulesInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CouponRulesInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the rule list first, then returnCode, then returnMsg. The Parcel constructor
        // reads in exactly this order, so reordering either side misreads the fields.
        dest.writeTypedList(this.data);
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
    }

    public GetCouponRulesResult() {
    }

    protected GetCouponRulesResult(Parcel in) {
        // Uses CouponRulesInfo.CREATOR to rebuild each element of the typed list.
        this.data = in.createTypedArrayList(CouponRulesInfo.CREATOR);
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR and calls it to rebuild the
     * object through the protected Parcel constructor.
     */
    public static final Creator<GetCouponRulesResult> CREATOR = new Creator<GetCouponRulesResult>() {
        @Override
        public GetCouponRulesResult createFromParcel(Parcel source) {
            return new GetCouponRulesResult(source);
        }

        @Override
        public GetCouponRulesResult[] newArray(int size) {
            return new GetCouponRulesResult[size];
        }
    };
}
