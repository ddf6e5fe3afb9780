/*
 * Shows and edits the tiers of a membership level setup; the launching intent's "type" extra picks
 * one of three flows (0, 1 or 2). onResume loads a MemberLevelsSettingInfo, either from the
 * network or from the MemberSettingManage singleton, and initView then builds a row of count
 * buttons and one detail card per level. Choosing a count rewrites each level's visible flag, and
 * the default level is kept consistent with the levels left visible. Tapping a card opens
 * MemberLevelSettingActivity for result, and the returned level replaces the list entry at the
 * tapped index. In flow 1 the original values are saved in onCreate so that back() can restore
 * them.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberLevelActivity extends BaseActivity {

    @BindView(R.id.ll_level_num)
    LinearLayout llLevelNum;
    @BindView(R.id.ll_level_detail)
    LinearLayout llLevelDetail;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * One button per level, built by initMemberNum; button i shows the number i + 1 and is
     * highlighted when it equals the default level count.
     */
    private TextView[] memberNum;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    private static final int CHANGE_MEMBER_LEVEL_INFO = 999; // 编辑会员等级信息。
    private static final int MEMBER_SETTING = 9999; // 会员设置

    /**
     * Read once from the launching intent in onCreate; nearly every method branches on it, and
     * flow 2 skips the count buttons entirely.
     */
    private int type = 0; //0: 创建企业   1：从商家中进来  2：从添加会员等级进来
    /**
     * The settings object every method reads and mutates; it is always taken from
     * MemberSettingManage or stored into it before use.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;
    /**
     * Index of the detail card opened for editing, used by onActivityResult to refresh that card
     * and replace the matching list entry.
     */
    private int currentEditInfoIndex = 0;
    /**
     * Card backgrounds, cycled by position modulo 4.
     */
    private int[] bgEntMember = {R.mipmap.bg_member_level_1, R.mipmap.bg_member_level_2, R.mipmap.bg_member_level_3, R.mipmap.bg_member_level_4};
    /**
     * When true, flow 0 fetches a fresh template on resume; it is cleared after a load and set
     * again when moving on to member settings.
     */
    private boolean isInitialization = true;
    private ArrayList<String> allNames; //所有会员等级名字集合，进入编辑会员等级界面用来判断是否有重复的名字。
    private int where = 0;
    /**
     * The level count, level list, default level id and auto-apply value from before editing,
     * captured in flow 1 so that back() can undo changes.
     */
    private int beforeLevelCount = 0;
    private List<MemberLevelInfo> beforeMemberLevelInfos;
    private String beforeDefaultMemberLevelId;
    private int beforeAutoApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        ButterKnife.bind(this);
        // Both extras default to 0, so an intent without "type" runs the template flow.
        type = getIntent().getIntExtra("type", 0);
        where = getIntent().getIntExtra("where", 0);
        // The level list is stored through copyMemberLevelInfo rather than as the current list, so
        // edits made on this screen do not reach the values that back() restores.
        if (type == 1) {
            beforeLevelCount = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelCount();
            beforeMemberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().copyMemberLevelInfo();
            beforeDefaultMemberLevelId = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelSetting().getDefaultLevelId();
            beforeAutoApply = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDefaultLevelSetting().getAutoApply();


        }

    }

    @Override
    protected void onResume() {

        // Flow 0 requests the template only on the first resume, or after next() resets the flag;
        // on other resumes it reuses the object already held by the manager.
        if (type == 0) {
            setTitle("会员等级");
            if (isInitialization) {
                MemberHttpRequest.getMemberLevelTemplate(MemberLevelActivity.this, new CommonRequestListener() {
                    @Override
                    public void response(Object o) {
                        if (o != null) {
                            // The template is stored in the manager so that the next screen and
                            // later resumes read the same object.
                            memberLevelsSettingInfo = (MemberLevelsSettingInfo) o;

                            MemberSettingManage.getInstance().setMemberLevelsSettingInfo(memberLevelsSettingInfo);
                            isInitialization = false;
                            initView();
                        }
                    }
                });
            } else {
                memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
                initView();
            }
        } else if (type == 1) {
            setTitle("会员等级");
            memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
            initView();
        } else if (type == 2) {
            setTitle("会员等级设置");
            // Flow 2 refetches on every resume, which picks up a level added through next(). The
            // default level is fetched only after the level list has arrived, and initView runs
            // only once both are in place; a null response at either step leaves the screen
            // unbuilt.
            MemberHttpRequest.getAllMemberLevel(MemberLevelActivity.this, new CommonRequestListener() {
                @Override
                public void response(Object o) {
                    if (o != null) {
                        List<MemberLevelInfo> memberLevelInfoList = (List<MemberLevelInfo>) o;
                        MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setMemberLevel(memberLevelInfoList);
                        MemberHttpRequest.getDefaultMemberLevel(MemberLevelActivity.this, new CommonRequestListener() {
                            @Override
                            public void response(Object o) {
                                if (o != null) {
                                    DefaultLevelSetting defaultLevelSetting = (DefaultLevelSetting) o;
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDefaultLevelSetting(defaultLevelSetting);
                                    memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
                                    initView();
                                }
                            }
                        });

                    }
                }
            });

        }

        super.onResume();

    }

    /**
     * Builds the count buttons before they are highlighted, because changeMemberNumStatus loops
     * over the memberNum array. The cards are built before visibility is applied, because
     * changeMemberDetailNum looks them up by child index.
     */
    private void initView() {
        if (type == 0) {
            llTop.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            llTop.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);
            tvNext.setText("保存");
        } else if (type == 2) {
            // Adding is offered only while fewer than four levels exist, matching the four card
            // backgrounds.
            if (memberLevelsSettingInfo.getMemberLevel().size() < 4) {
                llNext.setVisibility(View.VISIBLE);
            } else {
                llNext.setVisibility(View.GONE);
            }
            tvNext.setText("添加会员等级");
            llTop.setVisibility(View.GONE);

        }
        initMemberNum(memberLevelsSettingInfo.getMemberLevel().size());
        initMemberDetail();
        changeMemberNumStatus();
        //根据选中的会员等级个数，显示对应的会员等级详情
        changeMemberDetailNum();

    }

    /**
     * 根据会员等级,初始化会员等级个数
     */
    public void initMemberNum(int memberSize) {
        // Flow 2 shows every level and hides the count row, so no buttons are built;
        // changeMemberNumStatus and changeMemberDetailNum return early in that flow for the same
        // reason.
        if (type == 2) {
            return;
        }
        llLevelNum.removeAllViews();
        memberNum = new TextView[memberSize];
        for (int i = 0; i < memberSize; i++) {
            // Width 0 with weight 1 shares the row equally; a right margin is added to every
            // button except the last, so four levels give three gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ScreenUtils.dip2px(this, 38), 1);
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_member_level_num,
                    null);
            if (i != memberSize - 1) {
                layoutParams.rightMargin = ScreenUtils.dip2px(this, 11);
            }
            layoutParams.gravity = Gravity.CENTER;

            // The tag holds the 1-based count the button stands for, e.g. the third button sets a
            // count of 3.
            final int data = i + 1;
            textView.setText(data + "");
            textView.setTextColor(0xff1f1f1f);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_frame_1));
            textView.setLayoutParams(layoutParams);
            textView.setTag(data);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // Tapping the count that is already selected changes nothing.
                    if (tag == memberLevelsSettingInfo.getDefaultLevelCount()) {
                        return;
                    } else {
                        int defaultLevelCount = (int) v.getTag();
                        memberLevelsSettingInfo.setDefaultLevelCount(defaultLevelCount);
                        changeMemberNumStatus();
                        changeMemberDetailNum();
                        // With one level left, that first level becomes the default and auto-apply
                        // is reset, but only when the default was some other level.
                        if (defaultLevelCount == 1) {
                            //设置城一个默认等级
                            if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(memberLevelsSettingInfo.getMemberLevel().get(0).getLevelId())) {
                                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(memberLevelsSettingInfo.getMemberLevel().get(0).getLevelId());
                                memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                            }
                            return;

                        } else {
                            // With more than one level, the default is kept only if it is still
                            // visible; otherwise it is cleared to an empty id with auto-apply 0.
                            // For example, lowering the count from 3 to 2 clears a default that
                            // pointed at the third level.
                            List<MemberLevelInfo> memberLevelInfos = new ArrayList<>();
                            for (MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                                if (memberLevelInfo.getVisible() == 1) {
                                    memberLevelInfos.add(memberLevelInfo);
                                }
                            }
                            boolean isDefault = false;
                            for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                                if (memberLevelInfo.getLevelId().equals(memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId())) {
                                    isDefault = true;
                                    break;
                                }
                            }
                            //默认等级不是被选中者。
                            if (!isDefault) {
                                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId("");
                                memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                            }
                        }


                    }
                }
            });
            memberNum[i] = textView;
            llLevelNum.addView(textView);
        }
    }

    //会员等级个数减少后，删除会员特权、生日礼和开卡礼中已不可见等级的引用
    private void changeDefaultSettingAndMemberTicket() {
        // Collects the level ids that remain visible; every list below is checked against them.
        List<MemberLevelInfo> memberLevelInfos = new ArrayList<>();
        for (MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
            if (memberLevelInfo.getVisible() == 1) {
                memberLevelInfos.add(memberLevelInfo);
            }
        }
        if (memberLevelsSettingInfo.getPrivilege() != null && memberLevelsSettingInfo.getPrivilege().size() > 0) {
            // Removes each privilege entry whose level is no longer visible, using the iterator so
            // that removing during the loop is allowed.
            Iterator<EntMemberPrivilegeSetting> entMemberPrivilegeSettingIterator = memberLevelsSettingInfo.getPrivilege().iterator();
            while (entMemberPrivilegeSettingIterator.hasNext()) {
                EntMemberPrivilegeSetting entMemberPrivilegeSetting = entMemberPrivilegeSettingIterator.next();
                boolean isExist = false;
                for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                    if (memberLevelInfo.getLevelId().equals(entMemberPrivilegeSetting.getLevelId())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    entMemberPrivilegeSettingIterator.remove();
                }
            }
        }

        // For each birthday coupon, ids of hidden levels are dropped from its level list; a coupon
        // left with no ids is removed. For example, with A and B visible, [B, C] becomes [B] and
        // [C] is deleted.
        if (memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo.getBirthdayCoupon().size() > 0) {
            //删除已不可见的等级。
            Iterator<MemberTicketInfo> memberTicketInfoIterator = memberLevelsSettingInfo.getBirthdayCoupon().iterator();
            while (memberTicketInfoIterator.hasNext()) {
                MemberTicketInfo memberTicketInfo = memberTicketInfoIterator.next();
                Iterator<String> stringIterator = memberTicketInfo.getLevelIds().iterator();
                while (stringIterator.hasNext()) {
                    String levelId = stringIterator.next();
                    boolean isExist = false;
                    for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                        if (memberLevelInfo.getLevelId().equals(levelId)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        stringIterator.remove();
                    }

                }
                if (memberTicketInfo.getLevelIds().size() == 0) {
                    memberTicketInfoIterator.remove();
                }
            }
        }
        // Applies the same pruning to the open-card coupons.
        if (memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo.getOpenCardCoupon().size() > 0) {
            //删除已不可见的等级。
            Iterator<MemberTicketInfo> memberTicketInfoIterator = memberLevelsSettingInfo.getOpenCardCoupon().iterator();
            while (memberTicketInfoIterator.hasNext()) {
                MemberTicketInfo memberTicketInfo = memberTicketInfoIterator.next();
                Iterator<String> stringIterator = memberTicketInfo.getLevelIds().iterator();
                while (stringIterator.hasNext()) {
                    String levelId = stringIterator.next();
                    boolean isExist = false;
                    for (MemberLevelInfo memberLevelInfo : memberLevelInfos) {
                        if (memberLevelInfo.getLevelId().equals(levelId)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        stringIterator.remove();
                    }

                }
                if (memberTicketInfo.getLevelIds().size() == 0) {
                    memberTicketInfoIterator.remove();
                }
            }
        }

    }

    /**
     * Shows card i only when level i is visible; this relies on initMemberDetail having added one
     * child per level in list order.
     */
    private void changeMemberDetailNum() {
        if (type == 2) {
            return;
        }
        changeVisibleFlag();
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            if (memberLevelsSettingInfo.getMemberLevel().get(i).getVisible() == 1) {
                llLevelDetail.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                llLevelDetail.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    //改变visible的值，用来改变在界面上的显示。
    private void changeVisibleFlag() {
        // The first getDefaultLevelCount() levels are visible and the rest are hidden; a count of
        // 2 over four levels shows indices 0 and 1 and hides 2 and 3.
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            if (memberLevelsSettingInfo.getDefaultLevelCount() >= i + 1) {
                memberLevelsSettingInfo.getMemberLevel().get(i).setVisible(1);
            } else {
                memberLevelsSettingInfo.getMemberLevel().get(i).setVisible(0);
            }

        }
    }

    private void changeMemberNumStatus() {
        if (type == 2) {
            return;
        }
        // Only the button whose number equals the current count gets the highlight colours; all
        // others go back to the framed background.
        for (int i = 0; i < memberNum.length; i++) {
            if (memberLevelsSettingInfo.getDefaultLevelCount() == (i + 1)) {
                memberNum[i].setBackgroundColor(0xff229aff);
                memberNum[i].setTextColor(0xffffffff);
            } else {
                memberNum[i].setBackground(ContextCompat.getDrawable(this, R.drawable.bg_frame_1));
                memberNum[i].setTextColor(0xff000000);
            }
        }
    }

    private void initMemberDetail() {
        // The names are collected before the cards are built so each click can pass the full list
        // for the duplicate-name check.
        initAllNames();
        llLevelDetail.removeAllViews();
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            // Each card is 100dp tall with a 9dp margin on every side.
            View view = LayoutInflater.from(this).inflate(R.layout.item_member_level_detail, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 100));
            layoutParams.setMargins(ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9));
            final MemberLevelInfo memberLevelInfo = memberLevelsSettingInfo.getMemberLevel().get(i);
            final int levelIndex = i;
            setMemberLevelInfo(memberLevelInfo, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level is read from the view tag, not from the captured variable, so
                    // after an edit has replaced the tag the updated level is the one sent.
                    MemberLevelInfo memberLevelInfo1 = (MemberLevelInfo) v.getTag();
                    Intent intent = new Intent(MemberLevelActivity.this, MemberLevelSettingActivity.class);
                    currentEditInfoIndex = levelIndex;
                    intent.putExtra("memberLevelInfo", memberLevelInfo1);
                    List<MemberLevelInfo> memberLevelInfos = new ArrayList<>();
                    for (MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                        if (memberLevelInfo.getVisible() == 1) {
                            memberLevelInfos.add(memberLevelInfo);
                        }
                    }
                    // When exactly one level is visible it is made the default before the flags
                    // are computed, so isDefaultMemberLevel and onlyOneMemberLevel agree.
                    if (memberLevelInfos.size() == 1) {
                        if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(memberLevelInfos.get(0).getLevelId())) {
                            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(memberLevelInfos.get(0).getLevelId());
                            memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                        }
                    }
                    intent.putExtra("isDefaultMemberLevel", memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(memberLevelInfo1.getLevelId()));
                    intent.putExtra("onlyOneMemberLevel", memberLevelInfos.size() == 1);
                    intent.putExtra("type", 1);
                    // The "from" extra is 1 for flow 2 and 0 for the other flows; "type" 1 opens
                    // the setting screen for editing, while next() sends 0 to add a level.
                    intent.putExtra("from", type == 2 ? 1 : 0);

                    intent.putStringArrayListExtra("allNames", allNames);

                    startActivityForResult(intent, CHANGE_MEMBER_LEVEL_INFO);
                }
            });
            // Outside flow 2 the cards start hidden, and changeMemberDetailNum then shows those
            // within the selected count.
            if (type != 2) {
                view.setVisibility(View.GONE);
            }
            view.setLayoutParams(layoutParams);
            // The background is chosen by the number of cards already added, so the fifth card
            // reuses the first background.
            view.setBackgroundResource(bgEntMember[llLevelDetail.getChildCount() % 4]);
            llLevelDetail.addView(view);
        }

    }

    private void initAllNames() {
        // The list is reused and cleared on rebuilds, so the same object gets refilled with
        // current names.
        if (allNames != null) {
            allNames.clear();
        } else {
            allNames = new ArrayList<>();
        }

        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            allNames.add(memberLevelsSettingInfo.getMemberLevel().get(i).getLevelName());
        }
    }

    private void setMemberLevelInfo(MemberLevelInfo memberLevelInfo, View view) {
        TextView tvLevelName = (TextView) view.findViewById(R.id.tv_member_level_name);
        TextView tvMemberLevelTime = (TextView) view.findViewById(R.id.tv_period_of_validity);
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_member_notice);
        tvLevelName.setText(memberLevelInfo.getLevelName());
        // A validity type of 1 shows a one-year-from-receipt text; any other value shows
        // "permanent".
        if (memberLevelInfo.getValidityTimeType() == 1) {

            tvMemberLevelTime.setText("自领取之日起" + CommonUtils.toChinese("1") + "年内有效");
        } else {
            tvMemberLevelTime.setText("永久有效");
        }
        String memberNotes = memberLevelInfo.getMemberNotes();
        // Empty or null notes are shown as "none" rather than as a blank label.
        if (TextUtils.isEmpty(memberNotes)) {
            tvNotice.setText("会员须知：无");
        } else {
            tvNotice.setText("会员须知：" + memberNotes);
        }
        // The tag links the card to its level; the click handler reads it back.
        view.setTag(memberLevelInfo);
    }

    @OnClick(R.id.tv_next)
    void next() {
        // Flow 0: with one visible level, that level is made the default, and member settings open
        // for result. Setting the flag again means a later resume fetches a new template.
        if (type == 0) {
            List<MemberLevelInfo> memberLevelInfos = new ArrayList<MemberLevelInfo>();
            for (MemberLevelInfo memberLevelInfo : memberLevelsSettingInfo.getMemberLevel()) {
                if (memberLevelInfo.getVisible() == 1) {
                    memberLevelInfos.add(memberLevelInfo);
                }
            }
            if (memberLevelInfos.size() == 1) {
                memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(memberLevelInfos.get(0).getLevelId());
            }
            Intent intent = new Intent(GlobalContext.getInstance(), MemberSettingActivity.class);
            intent.putExtra("from", 0);
            intent.putExtra("where", where);
            startActivityForResult(intent, MEMBER_SETTING);
            isInitialization = true;
        } else if (type == 1) {

            // Flow 1 prunes privilege and coupon references only when the count did not grow,
            // since only then can levels have been hidden; then it closes without restoring the
            // saved values.
            if (beforeLevelCount >= memberLevelsSettingInfo.getDefaultLevelCount()) {
                changeDefaultSettingAndMemberTicket();
            }
            finish();
        } else if (type == 2) {
            // Flow 2 opens the add-level screen without waiting for a result; the refetch in
            // onResume shows the new level.
            Intent intent = new Intent(this, MemberLevelSettingActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("from", 1);
            intent.putStringArrayListExtra("allNames", allNames);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press finishes the activity first, then back() restores the saved values
        // in flow 1.
        super.onBackPressed();
        back();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Only flow 1 saved earlier values; they are written back into the settings object so that
        // leaving without saving discards the edits.
        if (type == 1) {
            memberLevelsSettingInfo.setMemberLevel(beforeMemberLevelInfos);
            memberLevelsSettingInfo.setDefaultLevelCount(beforeLevelCount);
            memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(beforeDefaultMemberLevelId);
            memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(beforeAutoApply);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the settings as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGE_MEMBER_LEVEL_INFO) {
                MemberLevelInfo newMemberLevelInfo = data.getParcelableExtra("memberLevelInfo");
                boolean isDefaultLevel = data.getBooleanExtra("isDefaultMemberLevel", false);
                // A level returned as the default becomes the default, with auto-apply reset when
                // the id changes. A level returned as not default that had been the default clears
                // the default.
                if (isDefaultLevel) {
                    if (!memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(newMemberLevelInfo.getLevelId())) {
                        memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId(newMemberLevelInfo.getLevelId());
                        memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                    }
                } else {
                    if (memberLevelsSettingInfo.getDefaultLevelSetting().getDefaultLevelId().equals(newMemberLevelInfo.getLevelId())) {
                        memberLevelsSettingInfo.getDefaultLevelSetting().setAutoApply(0);
                        memberLevelsSettingInfo.getDefaultLevelSetting().setDefaultLevelId("");
                    }
                }

                // Both the card and the list entry use the index saved at click time, which stays
                // valid because the list is not reordered on this screen.
                setMemberLevelInfo(newMemberLevelInfo, llLevelDetail.getChildAt(currentEditInfoIndex));
                memberLevelsSettingInfo.getMemberLevel().set(currentEditInfoIndex, newMemberLevelInfo);

            } else if (requestCode == MEMBER_SETTING) {
                // Returning OK from member settings closes this screen as well.
                finish();
            }
        }
    }


}
