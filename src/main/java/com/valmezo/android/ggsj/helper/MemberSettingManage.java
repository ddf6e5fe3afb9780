/*
 * Keeps one process-wide member-level settings object and answers coupon-coverage questions over
 * it: which member levels are not yet covered by any open-card or birthday coupon, whether any
 * such level exists, and which level objects match given IDs. The settings must be stored with
 * setMemberLevelsSettingInfo before any query or update, since every method except the accessors
 * dereferences the field without a null check, including after clearData.
 * formatAndUpdateMemberTicketData rebuilds both coupon lists from a flat list, and
 * updateMemberTicketInfo then replaces single coupons in them. couponType 0 selects open-card
 * coupons and any other value selects birthday coupons.
 */
package com.valmezo.android.ggsj.helper;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会员设置管理器
 */

public class MemberSettingManage {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the shared state
     * has no synchronization.
     */
    private static MemberSettingManage ourInstance = new MemberSettingManage();
    /**
     * Null until set and again after clearData; all coupon lists and member levels are read from
     * this object.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;

    public static MemberSettingManage getInstance() {
        return ourInstance;
    }

    public MemberLevelsSettingInfo getMemberLevelsSettingInfo() {
        return memberLevelsSettingInfo;
    }

    public void setMemberLevelsSettingInfo(MemberLevelsSettingInfo memberLevelsSettingInfo) {
        this.memberLevelsSettingInfo = memberLevelsSettingInfo;
    }

    public void clearData() {
        memberLevelsSettingInfo = null;
    }

    /**
     * 根据优惠卷类型会员隐藏显示类型获取没有设置优惠券的会员
     *
     * @param couponType        优惠券类型 0:开卡，1：生日
     * @param memVisibleType    会员显示类型 0：显示，1：隐藏
     * @return
     */
    public List<MemberLevelInfo> getMemberNotSetTheCoupon(int couponType, int memVisibleType) {
        List<MemberLevelInfo> memberLevels = new ArrayList<>();
        // memVisibleType 0 keeps only levels whose getVisible() is 1; any other value keeps every
        // level, hidden ones included.
        if(memVisibleType == 0) {
            for(MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if(memberLevelInfo.getVisible() == 1) {
                    memberLevels.add(memberLevelInfo);
                }
            }
        }else {
            memberLevels.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<MemberTicketInfo> memberTicketInfos;
        if(couponType == 0) {
            memberTicketInfos = memberLevelsSettingInfo.getOpenCardCoupon();
        }else {
            memberTicketInfos = memberLevelsSettingInfo.getBirthdayCoupon();
        }
        // With no coupons of the chosen type, no level is covered, so every candidate level is
        // returned.
        if(memberTicketInfos == null || memberTicketInfos.size() == 0) {
            return memberLevels;
        }else{
            // Union of the level IDs of every coupon of the chosen type; duplicates are harmless
            // because the list is only searched with contains.
            List<String> memIds = new ArrayList<>();
            for(MemberTicketInfo memberTicketInfo : memberTicketInfos) {
                memIds.addAll(memberTicketInfo.getLevelIds());
            }
            List<MemberLevelInfo> noGiveMembers = new ArrayList<>();
            for(MemberLevelInfo memberLevelInfo : memberLevels) {
                // Example: candidate levels A, B and C with one coupon covering A and C gives
                // memIds [A, C] and the result [B].
                if(!memIds.contains(memberLevelInfo.getLevelId())) {
                    noGiveMembers.add(memberLevelInfo);
                }
            }
            return noGiveMembers;
        }
    }

    /**
     * 根据条件选择过的优惠券会员条件选择
     * @param couponType
     * @param memVisibleType
     * @param selectedMemIds  条件选择过的优惠券会员条件选择
     * @return
     */
    public List<MemberLevelInfo> getMemberNotSetTheCouponAndHasSelectd(int couponType,
                        int memVisibleType, List<String> selectedMemIds) {
        List<MemberLevelInfo> memberLevels = new ArrayList<>();
        if(memVisibleType == 0) {
            for(MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if(memberLevelInfo.getVisible() == 1) {
                    memberLevels.add(memberLevelInfo);
                }
            }
        }else {
            memberLevels.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<MemberTicketInfo> memberTicketInfos;
        if(couponType == 0) {
            memberTicketInfos = memberLevelsSettingInfo.getOpenCardCoupon();
        }else {
            memberTicketInfos = memberLevelsSettingInfo.getBirthdayCoupon();
        }
        if(memberTicketInfos == null || memberTicketInfos.size() == 0) {
            return memberLevels;
        }else{
            List<String> memIds = new ArrayList<>();
            for(MemberTicketInfo memberTicketInfo : memberTicketInfos) {
                memIds.addAll(memberTicketInfo.getLevelIds());
            }
            List<MemberLevelInfo> noGiveMembers = new ArrayList<>();
            for(MemberLevelInfo memberLevelInfo : memberLevels) {
                // A level is also kept when it is in selectedMemIds even though a coupon covers
                // it, so levels already chosen stay in the list; e.g. levels A, B, C, coupon
                // covering A and C, selected [A] gives [A, B]. selectedMemIds is only read when
                // coupons exist, and then it must not be null.
                if(selectedMemIds.contains(memberLevelInfo.getLevelId()) || !memIds.contains(memberLevelInfo.getLevelId())) {
                    noGiveMembers.add(memberLevelInfo);
                }
            }
            return noGiveMembers;
        }
    }

    /**
     * 是否有会员没有设置生日赠送券
     * @param memVisibleType 会员显示类型 0：显示，1：隐藏
     * @return
     */
    public boolean isMemberNoGiveTicketBirthday(int memVisibleType) {
        List<MemberLevelInfo> memberLevels = new ArrayList<>();
        if(memVisibleType == 0) {
            for(MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if(memberLevelInfo.getVisible() == 1) {
                    memberLevels.add(memberLevelInfo);
                }
            }
        }else {
            memberLevels.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<String> memIds = new ArrayList<>();
        // The empty branch leaves memIds empty when there are no birthday coupons, so any
        // candidate level makes the result true; false only when there are no candidate levels or
        // every one is covered.
        if(memberLevelsSettingInfo.getBirthdayCoupon() == null || memberLevelsSettingInfo.getBirthdayCoupon().size() <= 0) {
        }else {
            for(MemberTicketInfo memberTicketInfo : memberLevelsSettingInfo.getBirthdayCoupon()) {
                memIds.addAll(memberTicketInfo.getLevelIds());
            }
        }
        for(MemberLevelInfo memberLevelInfo : memberLevels) {
            if(!memIds.contains(memberLevelInfo.getLevelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有会员没有开卡设置送券
     * @param memVisibleType
     * @return
     */
    public boolean isMemberNoGiveTicketOpenCard(int memVisibleType) {
        List<MemberLevelInfo> memberLevels = new ArrayList<>();
        if(memVisibleType == 0) {
            for(MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if(memberLevelInfo.getVisible() == 1) {
                    memberLevels.add(memberLevelInfo);
                }
            }
        }else {
            memberLevels.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<String> memIds = new ArrayList<>();
        // Same rule as the birthday check: with no open-card coupons, true exactly when at least
        // one candidate level exists.
        if(memberLevelsSettingInfo.getOpenCardCoupon() == null || memberLevelsSettingInfo.getOpenCardCoupon().size() <= 0) {
        }else {
            for(MemberTicketInfo memberTicketInfo : memberLevelsSettingInfo.getOpenCardCoupon()) {
                memIds.addAll(memberTicketInfo.getLevelIds());
            }
        }
        for(MemberLevelInfo memberLevelInfo : memberLevels) {
            if(!memIds.contains(memberLevelInfo.getLevelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据会员ID获取会员对象
     * @param memberLevelIds
     * @return
     */
    public List<MemberLevelInfo> getMemberLevelInfosByIds(List<String> memberLevelIds) {
        List<MemberLevelInfo> memberLevelInfoList = new ArrayList<>();
        // The result follows the order of memberLevelIds; IDs with no matching level are skipped,
        // a repeated ID yields the same level twice, and levels with an empty ID never match.
        for(String memberLevelId : memberLevelIds) {
            for(MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if(!TextUtils.isEmpty(memberLevelInfo.getLevelId())) {
                    if(memberLevelInfo.getLevelId().equals(memberLevelId)) {
                        memberLevelInfoList.add(memberLevelInfo);
                        // Stops at the first level with this ID, so a duplicate level ID
                        // contributes only once per requested ID.
                        break;
                    }
                }
            }
        }
        return memberLevelInfoList;
    }

    /**
     * 更新会员优惠券的信息
     * @param memberTicketInfo
     */
    public void updateMemberTicketInfo(MemberTicketInfo memberTicketInfo, int couponType) {
        Iterator<MemberTicketInfo> iterator;
        if (couponType == 0){
            // If the chosen coupon list is null the method returns without adding the coupon.
            if (memberLevelsSettingInfo.getOpenCardCoupon() == null)
                return;
            iterator = memberLevelsSettingInfo.getOpenCardCoupon().iterator();
        }else{
            if (memberLevelsSettingInfo.getBirthdayCoupon() == null)
                return;
            iterator = memberLevelsSettingInfo.getBirthdayCoupon().iterator();
        }
        while (iterator.hasNext()){
            MemberTicketInfo mInfo = iterator.next();
            // Removes at most the first coupon with the same non-empty rule ID; the removal goes
            // through the iterator, which avoids a ConcurrentModificationException.
            if(!TextUtils.isEmpty(mInfo.getCouponRuleId())) {
                if(mInfo.getCouponRuleId().equals(memberTicketInfo.getCouponRuleId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The new coupon is appended to the end, so a replaced coupon moves to the end, and a
        // coupon with an unknown rule ID is simply added.
        if (couponType == 0){
            memberLevelsSettingInfo.getOpenCardCoupon().add(memberTicketInfo);
        }else{
            memberLevelsSettingInfo.getBirthdayCoupon().add(memberTicketInfo);
        }

    }

    /**
     * 整理和更新会员优惠券的数据
     * @param memberTicketInfoList
     */
    public void formatAndUpdateMemberTicketData(List<MemberTicketInfo> memberTicketInfoList) {
        // Null or empty input leaves the existing coupon lists unchanged rather than clearing
        // them.
        if(memberTicketInfoList == null || memberTicketInfoList.size() == 0) {
            return;
        }
        List<MemberTicketInfo> birthdayCoupon = new ArrayList<>();
        List<MemberTicketInfo> openCardCoupon = new ArrayList<>();
        for(MemberTicketInfo memberTicketInfo : memberTicketInfoList) {
            // Return type 2 goes to open-card, 3 to birthday; any other type is dropped.
            if(memberTicketInfo.getReturnCouponType() == 2) {   //开卡赠送
                openCardCoupon.add(memberTicketInfo);
            }else if(memberTicketInfo.getReturnCouponType() == 3) { //生日赠送
                birthdayCoupon.add(memberTicketInfo);
            }
        }
        // Both lists are replaced with new ArrayLists, so updateMemberTicketInfo can later remove
        // from and add to them.
        memberLevelsSettingInfo.setBirthdayCoupon(birthdayCoupon);
        memberLevelsSettingInfo.setOpenCardCoupon(openCardCoupon);
    }



}
