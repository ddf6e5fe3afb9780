/*
 * Carries the extra enterprise and user details that come with a successful login, all held as
 * strings. The same object travels two ways: as JSON through Gson (`toJson` and `show`) and
 * between Android components as a `Parcel`. `writeToParcel` writes the 19 fields in a fixed order,
 * and the `Parcel` constructor reads them back in that same order, so the two lists must always
 * change together. `CREATOR` is the entry point Android uses to rebuild an instance from a parcel.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Description : 登录成功后的额外信息
 */
public class HelpdeskExtraInfo implements Parcelable {

    /**企业唯一标识*/
    private String entId;
    /**企业名称*/
    private String entName;
    /**企业别名*/
    private String entAlias;
    /**商家简称*/
    private String entShortName;
    /**行业*/
    private String entType;
    /**省份编码*/
    private String sdId;
    /**市区编码*/
    private String adId;
    /**城市编码**/
    private String areaCode;
    /**区号*/
    private String telCode;
    /**企业开通日期*/
    private String openTime;
    /**到期时间*/
    private String expireDate;
    /**天气编码*/
    private String weatherCode;
    /**座席组编号*/
    private String agentTel;
    /**座席数*/
    private String agentTelCount;
    /**绑定的固定电话号码*/
    private String bindingTels;
    /**终端类型*/
    private String terminalType;
    /**登录名*/
    private String loginName;
    /**用户ID*/
    private String userId;
    /**用户角色*/
    private String userRole;

    /**
     * Gson serializes by reflection, so each JSON key is the field name (for example `entId`), and
     * renaming a field changes the key. With a default Gson, null fields are left out of the
     * output, and a fresh Gson is built on every call.
     */
    public static String toJson(HelpdeskExtraInfo info){
        Gson gson=new Gson();
        return gson.toJson(info);
    }

    /**
     * Builds a new instance from JSON by matching keys to field names. Unknown keys are ignored,
     * missing keys leave the field null, and malformed JSON makes Gson throw
     * `JsonSyntaxException`.
     */
    public static HelpdeskExtraInfo show(String jsonData){
        Gson gson=new Gson();
        return gson.fromJson(jsonData,HelpdeskExtraInfo.class);
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntAlias() {
        return entAlias;
    }

    public void setEntAlias(String entAlias) {
        this.entAlias = entAlias;
    }

    public String getEntShortName() {
        return entShortName;
    }

    public void setEntShortName(String entShortName) {
        this.entShortName = entShortName;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getSdId() {
        return sdId;
    }

    public void setSdId(String sdId) {
        this.sdId = sdId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getAgentTelCount() {
        return agentTelCount;
    }

    public void setAgentTelCount(String agentTelCount) {
        this.agentTelCount = agentTelCount;
    }

    public String getBindingTels() {
        return bindingTels;
    }

    public void setBindingTels(String bindingTels) {
        this.bindingTels = bindingTels;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // `writeString` accepts null and the matching `readString` returns null, so unset fields
        // survive the round trip. Each write here pairs with the read at the same position in the
        // `Parcel` constructor.
        dest.writeString(this.entId);
        dest.writeString(this.entName);
        dest.writeString(this.entAlias);
        dest.writeString(this.entShortName);
        dest.writeString(this.entType);
        dest.writeString(this.sdId);
        dest.writeString(this.adId);
        dest.writeString(this.areaCode);
        dest.writeString(this.telCode);
        dest.writeString(this.openTime);
        dest.writeString(this.expireDate);
        dest.writeString(this.weatherCode);
        dest.writeString(this.agentTel);
        dest.writeString(this.agentTelCount);
        dest.writeString(this.bindingTels);
        dest.writeString(this.terminalType);
        dest.writeString(this.loginName);
        dest.writeString(this.userId);
        dest.writeString(this.userRole);
    }

    /**
     * Gson can use this no-argument constructor when it creates instances in `show`.
     */
    public HelpdeskExtraInfo() {
    }

    /**
     * Reads fields in exactly the order `writeToParcel` wrote them. If one position is swapped,
     * values silently land in the wrong fields, because every entry is a string.
     */
    protected HelpdeskExtraInfo(Parcel in) {
        this.entId = in.readString();
        this.entName = in.readString();
        this.entAlias = in.readString();
        this.entShortName = in.readString();
        this.entType = in.readString();
        this.sdId = in.readString();
        this.adId = in.readString();
        this.areaCode = in.readString();
        this.telCode = in.readString();
        this.openTime = in.readString();
        this.expireDate = in.readString();
        this.weatherCode = in.readString();
        this.agentTel = in.readString();
        this.agentTelCount = in.readString();
        this.bindingTels = in.readString();
        this.terminalType = in.readString();
        this.loginName = in.readString();
        this.userId = in.readString();
        this.userRole = in.readString();
    }

    /**
     * Android looks up this static field by the exact name `CREATOR`. `newArray` lets a parcel
     * rebuild typed arrays of this class.
     */
    public static final Parcelable.Creator<HelpdeskExtraInfo> CREATOR = new Parcelable.Creator<HelpdeskExtraInfo>() {
        @Override
        public HelpdeskExtraInfo createFromParcel(Parcel source) {
            return new HelpdeskExtraInfo(source);
        }

        @Override
        public HelpdeskExtraInfo[] newArray(int size) {
            return new HelpdeskExtraInfo[size];
        }
    };

}
