/*
 * Shows member discount settings as one card per member level, plus the dish groups excluded from
 * discounts. Member levels come from the locally cached settings at creation. On each resume, the
 * excluded groups and privilege rules come either from that cache or from a server request, chosen
 * by from, and init then fills the excluded-dish text and rebuilds the cards. Tapping a card opens
 * the rule editor for that level, and tapping the excluded-dish row opens the category chooser
 * with the current group ids; both pass from along.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

public class MemberDiscountActivity extends BaseActivity {
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;

    /**
     * Card backgrounds used in turn: the index is the container's child count modulo 4, so the
     * fifth card reuses the first background.
     */
    private int[] bgEntMember = {R.mipmap.bg_ent_meber_discount_1, R.mipmap.bg_ent_meber_discount_2,
            R.mipmap.bg_ent_meber_discount_3, R.mipmap.bg_ent_meber_discount_4};

    /**
     * Read once in onCreate from the cache in both modes; it stays null when no cached settings
     * exist, and then no cards are shown.
     */
    private List<MemberLevelInfo> memberLevelInfos;
    /**
     * Replaced on each successful load; both lists keep their previous values when the server
     * returns nothing.
     */
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    private List<EntMemberPrivilegeSetting> privilege;
    // 0: use locally cached member settings, otherwise request privileges from the server
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_discount);
        ButterKnife.bind(this);
        setTitle("会员优惠");

        // Defaults to 0, the cached mode, when the starting intent carries no value.
        from = getIntent().getIntExtra("from", 0);
        if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
            memberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so changes made in the editor screens are reloaded on return.
        if (from == 0) {
            showBaseDialog("正在加载...");
            // Without cached settings the lists keep their earlier values, which are null on the
            // first resume, so init shows 无 and placeholder chips.
            if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
                dishGroupsOfCanNotUsePrivilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDishGroups();
                privilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege();
            }
            init();
            dismissBaseDialog();
        } else {
            // The server path shows no progress dialog; a null result keeps the earlier data on
            // screen and only shows a toast.
            MemberHttpRequest.getAllMemberPrivilege(this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        AllMemberPrivilegeResponse response = (AllMemberPrivilegeResponse) obj;
                        dishGroupsOfCanNotUsePrivilege = response.getDishGroupsOfCanNotUsePrivilege();
                        privilege = response.getMemberPrivileges();
                        init();
                    } else {
                        UITools.Toast("获取信息失败！");
                    }
                }
            });
        }
    }

    private void init() {
        // Names are joined with 、 and the trailing separator is cut off: groups A and B give A、B、,
        // then A、B. With no groups the text reads 无.
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (DishGroupsOfCanNotUsePrivilege dishGroupsOfCanNotUsePrivilege : dishGroupsOfCanNotUsePrivilege) {
                stringBuffer.append(dishGroupsOfCanNotUsePrivilege.getDishGroupName() + "、");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            tvNoDiscountDish.setText(stringBuffer.toString());
        }else{
            tvNoDiscountDish.setText("无");
        }

        initMemberDetail();
    }

    private void initMemberDetail() {
        // Clearing first keeps repeated resumes from stacking duplicate cards.
        llDiscountDetail.removeAllViews();
        if (memberLevelInfos != null && memberLevelInfos.size() > 0) {
            for (int i = 0; i < memberLevelInfos.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_member_discount, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sets margins of 6dp on every side, converted to pixels for this screen.
                layoutParams.setMargins(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6),
                        ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));

                TextView tvTitleInfo = (TextView) view.findViewById(R.id.tv_title_info);
                WordWrapView wordWrapView = (WordWrapView) view.findViewById(R.id.word_wrap_view);

                EntMemberPrivilegeSetting editInfo = null;
                final String levelId = memberLevelInfos.get(i).getLevelId();
                final String levelName = memberLevelInfos.get(i).getLevelName();
                tvTitleInfo.setText(levelName);

                boolean hasPrivilege = false;
                if (privilege != null && privilege.size() > 0) {
                    // Only the first setting whose levelId matches is used; the break stops the
                    // scan, and settings with a null levelId are skipped.
                    for (EntMemberPrivilegeSetting info : privilege) {
                        if (info.getLevelId() != null && info.getLevelId().equals(memberLevelInfos.get(i).getLevelId())) {
                            hasPrivilege = true;
                            editInfo = info;
                            // Adds one opaque white chip per rule, worded by getRuleInfoStr from
                            // the setting's privilege type.
                            for (DiscountRuleInfo ruleInfo : info.getPrivileges()) {
                                TextView textView = new TextView(this);
                                textView.setTextColor(0xFFFFFFFF);
                                textView.setTextSize(17);
                                textView.setText(getRuleInfoStr(info.getPrivilegeType(), ruleInfo));
                                wordWrapView.addView(textView);
                            }
                            break;
                        }
                    }
                }
                // Levels with no matching setting get a single semi-transparent placeholder chip
                // instead.
                if (!hasPrivilege) {
                    TextView textView = new TextView(this);
                    textView.setTextColor(0x88FFFFFF);
                    textView.setTextSize(17);
                    textView.setText("请设置优惠");
                    wordWrapView.addView(textView);
                }
                // Hidden levels are hidden only in cached mode; their card is still added, so it
                // counts toward the background index.
                if (from == 0 && memberLevelInfos.get(i).getVisible() == 0) {
                    view.setVisibility(View.GONE);
                }
                // The child count is read before addView, so the first card gets index 0; the
                // sixth card, with five children already present, gets index 1.
                view.setBackgroundResource(bgEntMember[llDiscountDetail.getChildCount() % 4]);

                // Copies into final locals so that the click listener captures this iteration's
                // values.
                final boolean finalHasPrivilege = hasPrivilege;
                final EntMemberPrivilegeSetting finalEditInfo = editInfo;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberDiscountRuleActivity.class);
                        intent.putExtra("levelId", levelId);
                        intent.putExtra("levelName", levelName);
                        intent.putExtra("from", from);
                        // With a setting, the editor gets type 1, the current privilege type and
                        // its rules; otherwise it gets type 0 and a preset selection of 3.
                        if (finalHasPrivilege) {
                            intent.putExtra("type", 1);
                            intent.putExtra("currentSelect", finalEditInfo.getPrivilegeType());
                            intent.putParcelableArrayListExtra("ruleInfos", finalEditInfo.getPrivileges());
                        } else {
                            intent.putExtra("type", 0);
                            intent.putExtra("currentSelect", 3);
                        }
                        startActivity(intent);
                    }
                });
                view.setLayoutParams(layoutParams);
                llDiscountDetail.addView(view);
            }
        }
    }

    /**
     * Builds a rule's text from a condition part and a benefit part. Types 0 and 1 use
     * 满{condition}元, except that type 0 with condition 0 uses 任意消费; type 2 uses 每满{condition}元.
     * Type 0 then adds 享{discount}折, and types 1 and 2 add 减{discount}元. Any other type yields an
     * empty string. For example, type 0 with condition 0 gives 任意消费享{discount}折.
     */
    public static String getRuleInfoStr(int type, DiscountRuleInfo ruleInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        if (type == 0 || type == 1) {
            if (type == 0 && ruleInfo.getCondition() == 0) {
                stringBuffer.append("任意消费");
            } else {
                stringBuffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getCondition()) + "元");
            }
        } else if (type == 2) {
            stringBuffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getCondition()) + "元");
        }
        if (type == 0) {
            stringBuffer.append("享" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getDiscount()) + "折");
        } else if (type == 1 || type == 2) {
            stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getDiscount()) + "元");
        }
        return stringBuffer.toString();
    }


    @OnClick(R.id.ll_no_discount_dish)
    public void setNoDiscountDish() {
        Intent intent = new Intent(this, ChoiceCategoryActivity.class);
        // The chooser receives a caller marker string, the load mode as whereFrom, and the
        // comma-joined ids of the currently excluded groups.
        intent.putExtra("from", "MemberDiscountActivity");
        intent.putExtra("whereFrom", from);
        intent.putExtra("groupIds", getNoDiscountDishGroupIds());
        startActivity(intent);
    }

    /**
     * Joins group ids with commas and trims the last comma: ids 5 and 9 give 5,9. With no groups
     * it returns an empty string.
     */
    private String getNoDiscountDishGroupIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            for (DishGroupsOfCanNotUsePrivilege dishGroupsOfCanNotUsePrivilege : dishGroupsOfCanNotUsePrivilege) {
                stringBuffer.append(dishGroupsOfCanNotUsePrivilege.getDishGroupId() + ",");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        return stringBuffer.toString();
    }
}
