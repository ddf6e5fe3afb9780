/*
 * Carries the member coupon rule response, made up of a return code, a message and a list of
 * MemberTicketInfo, and implements Parcelable so it can be passed between Android components.
 * Unlike the privilege response, it also has a public no-argument constructor, which leaves all
 * three fields null.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 查询所有可用的用户会员规即包括：会员最大折扣、会员准入规则、会员折扣菜品规则
 */

public class AllMemberRulesResponse implements Parcelable {

    private String returnCode;
    private String returnMsg;
    private List<MemberTicketInfo> memberCouponRules;

    /**
     * Reads in the same order writeToParcel writes: return code, message, then the typed list,
     * which comes back null if it was written as null.
     */
    protected AllMemberRulesResponse(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        memberCouponRules = in.createTypedArrayList(MemberTicketInfo.CREATOR);
    }

    /**
     * CREATOR is required by the Parcelable contract; newArray only allocates the array and leaves
     * every slot null.
     */
    public static final Creator<AllMemberRulesResponse> CREATOR =
            new Creator<AllMemberRulesResponse>() {
                @Override
                public AllMemberRulesResponse createFromParcel(Parcel in) {
                    return new AllMemberRulesResponse(in);
                }

                @Override
                public AllMemberRulesResponse[] newArray(int size) {
                    return new AllMemberRulesResponse[size];
                }
            };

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

    public List<MemberTicketInfo> getMemberCouponRules() {
        return memberCouponRules;
    }

    public void setMemberCouponRules(List<MemberTicketInfo> memberCouponRules) {
        this.memberCouponRules = memberCouponRules;
    }

    public AllMemberRulesResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        dest.writeTypedList(memberCouponRules);
    }
}
