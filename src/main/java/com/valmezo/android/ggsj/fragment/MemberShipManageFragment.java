/*
 * Shows each member level as a colored card listing its discount rules, point rule, open-card and
 * birthday coupons and a member count, and opens that level's member list when its card is tapped.
 * initData makes one settings request and, in its callback, inflates one card per level, builds
 * that level's benefit lines from the shared response, and starts a separate count request that
 * fills the card's count text when it returns. Loading starts from onCreateView through lazyLoad
 * when getBossLogin() is "0", and from onResume under other login and right conditions. Each load
 * first clears the card container. The two buttons open the add-membership and redeem-points
 * screens.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import com.valmezo.android.ggsj.activity.AddOrEditMembershipActivity;
import com.valmezo.android.ggsj.activity.MembershipListActivity;
import com.valmezo.android.ggsj.activity.RedeemPointsActivity;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.GetMemberCountResponse;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.bean.MembershipTypeInfo;
import com.valmezo.android.ggsj.bean.PointRule;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberShipManageFragment extends LazyFragment {
    @BindView(R.id.add_membership_btn)
    TextView addMembershipBtn;
    @BindView(R.id.exchange_btn)
    TextView exchangeBtn;
    @BindView(R.id.ll_card_field)
    LinearLayout llCardField;
    private View rootView;
    /**
     * Set true only in onCreateView when getBossLogin() is "0", and reset in onDestroyView;
     * lazyLoad does nothing while it is false.
     */
    private boolean isPrepared = false;
    private LayoutInflater mInflater;
    /**
     * Card backgrounds are picked by level index modulo 4, so the fifth level (index 4) reuses
     * "#229aff".
     */
    private String[] bgCards = {"#229aff", "#4982e2", "#687aba", "#2591b0"};
    private List<MembershipTypeInfo> membershipTypeInfos = new ArrayList<>();
    /**
     * Rebuilt for every card; each entry is one bullet-prefixed benefit, and entries are later
     * shown two per TextView.
     */
    private List<String> benifits;
    /**
     * Reset for every card; whether it is empty decides if the next rule starts with a bullet or a
     * space separator.
     */
    private StringBuffer privileges;
    private String pointString;
    /**
     * The latest response from getAllLevelSetting, replaced on every load.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;
    private LoginValueUtils mLoginValueUtils;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created once per view, shown at the start of initData and dismissed when the settings
        // response arrives.
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        rootView = inflater.inflate(R.layout.fragment_member_ship_manage, container, false);
        mLoginValueUtils = new LoginValueUtils();
        ButterKnife.bind(this, rootView);
        mInflater = LayoutInflater.from(getActivity());
        // Only this branch marks the fragment prepared, so with any other getBossLogin() value
        // lazyLoad never loads and only onResume can.
        if (mLoginValueUtils.getBossLogin().equals("0")) {
            isPrepared = true;
            lazyLoad();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when getBossLogin() is "1", or when isBossLogin() is false and
        // CompanyRightUtils.openFuc() is true; every such resume rebuilds all cards.
        if (mLoginValueUtils.getBossLogin().equals("1")
                || (!mLoginValueUtils.isBossLogin() && CompanyRightUtils.openFuc())) {
            initData();
        }
    }

    private void initData() {
        // Shows the dialog only if it is not already up and the activity is not finishing, which
        // avoids showing it on a window that is going away.
        if (dialog != null && !dialog.isShowing() && !getActivity().isFinishing()) {
            dialog.show();
        }
        // llCardField is null once the bindings are cleared, so the clear step is skipped then.
        if (llCardField != null) {
            llCardField.removeAllViews();
        }
        privileges = new StringBuffer();
        pointString = "";

        // Cards are built only inside this asynchronous callback, after the request ends.
        MemberHttpRequest.getAllLevelSetting(null, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                // Dismisses the dialog whether or not a response object came back, as long as the
                // activity is still alive.
                if (dialog != null && dialog.isShowing()
                        && getActivity() != null && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                // A null response or a detached fragment (no activity) leaves the container empty.
                if (o != null && getActivity() != null) {
                    memberLevelsSettingInfo = (MemberLevelsSettingInfo) o;
                    // One card per level, added in the order of getMemberLevel().
                    for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
                        final MemberLevelInfo memberLevelInfo = memberLevelsSettingInfo.getMemberLevel().get(i);
                        final LinearLayout fl = (LinearLayout) mInflater.inflate(R.layout.item_membership_card, null);
                        fl.setBackgroundColor(Color.parseColor(bgCards[i % 4]));
                        TextView cardName = (TextView) fl.findViewById(R.id.card_name);
                        // The tag carries this level to the click listener, which reads it back
                        // from the clicked view.
                        fl.setTag(memberLevelInfo);
                        cardName.setText(memberLevelInfo.getLevelName());
                        cardName.setWidth(ScreenUtils.dip2px(getActivity(), 192));
                        cardName.setMaxLines(1);
                        cardName.setTypeface(Typeface.DEFAULT_BOLD);
                        cardName.setEllipsize(TextUtils.TruncateAt.END);
                        // memberRight is the fallback text, shown only if the card ends up with no
                        // benefit text.
                        final TextView memberRight = (TextView) fl.findViewById(R.id.member_right);
                        final TextView numMembership = (TextView) fl.findViewById(R.id.num_membership);

                        // Each level gets its own count request. Its reply may come after the loop
                        // ends, so it writes into this card's captured numMembership. The text
                        // reads "共N位会员 新增M位会员" (N members in total, M new this month), with both
                        // numbers in large white type.
                        MemberHttpRequest.getCountById(memberLevelInfo.getLevelId(), new CommonRequestListener() {
                            @Override
                            public void response(Object o) {
                                if (o != null) {
                                    GetMemberCountResponse getMemberCountResponse = (GetMemberCountResponse) o;
                                    numMembership.setText(Html.fromHtml("共<font color='#ffffff'><big>" + getMemberCountResponse.getCount() + "</big></font>位会员 新增<font color='#ffffff'><big>" + getMemberCountResponse.getCountOfThisMonth() + "</big></font>位会员"));
                                }
                            }
                        });
                        benifits = new ArrayList<String>();
                        // Empty defaults let the later getCouponRuleId checks fail cleanly when no
                        // coupon matches this level. For each coupon kind, the first coupon whose
                        // levelIds contains this level wins.
                        MemberTicketInfo memberTicketInfo = new MemberTicketInfo();
                        MemberTicketInfo memberTicketInfo1 = new MemberTicketInfo();
                        for (MemberTicketInfo ticketInfo : memberLevelsSettingInfo.getOpenCardCoupon()) {
                            if (ticketInfo.getLevelIds().contains(memberLevelInfo.getLevelId())) {
                                memberTicketInfo = ticketInfo;
                                break;
                            }
                        }
                        for (MemberTicketInfo ticketInfo : memberLevelsSettingInfo.getBirthdayCoupon()) {
                            if (ticketInfo.getLevelIds().contains(memberLevelInfo.getLevelId())) {
                                memberTicketInfo1 = ticketInfo;
                                break;
                            }
                        }
                        LinearLayout ll = (LinearLayout) fl.findViewById(R.id.discount_filed_ll);
                        // Reset here so one level's rules do not carry over to the next card.
                        privileges = new StringBuffer();

                        // Every privilege setting for this level is joined into one string. Only
                        // its first rule gets the bullet, and the rest are separated by spaces.
                        // Within a setting, the first rule is prefixed "消费满" (or "消费每满" for type
                        // 2) and later rules just "满".
                        for (EntMemberPrivilegeSetting entMemberPrivilegeSetting : memberLevelsSettingInfo.getPrivilege()) {
                            if (memberLevelInfo.getLevelId().equals(entMemberPrivilegeSetting.getLevelId())) {
                                for (int j = 0; j < entMemberPrivilegeSetting.getPrivileges().size(); j++) {
                                    DiscountRuleInfo discountRuleInfo = entMemberPrivilegeSetting.getPrivileges().get(j);
                                    // Type 0 is a discount rate. Conditions 100 and 200 with
                                    // discounts 9 and 8 produce "• 消费满100元享9折 满200元享8折", with the
                                    // numbers as written by formatTotalNoLastZero.
                                    if (entMemberPrivilegeSetting.getPrivilegeType() == 0) {
                                        if (!TextUtils.isEmpty(privileges)) {
                                            privileges.append(" ");
                                        } else {
                                            privileges.append("\u2022 ");
                                        }
                                        privileges.append((j == 0 ? "消费满" : "满")
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())
                                                + "元享"
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())
                                                + "折");
                                    } else if (entMemberPrivilegeSetting.getPrivilegeType() == 1) {
                                        // Type 1 is a fixed reduction, written as "满X元减Y元".
                                        if (!TextUtils.isEmpty(privileges)) {
                                            privileges.append(" ");
                                        } else {
                                            privileges.append("\u2022 ");
                                        }
                                        privileges.append((j == 0 ? "消费满" : "满")
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())
                                                + "元减"
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())
                                                + "元");
                                    } else if (entMemberPrivilegeSetting.getPrivilegeType() == 2) {
                                        // Type 2 uses "消费每满" for its first rule, a reduction for
                                        // every full X spent. Other type values add nothing.
                                        if (!TextUtils.isEmpty(privileges)) {
                                            privileges.append(" ");
                                        } else {
                                            privileges.append("\u2022 ");
                                        }
                                        privileges.append((j == 0 ? "消费每满" : "满")
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition())
                                                + "元减"
                                                + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount())
                                                + "元");
                                    }
                                }
                            }
                        }
                        // All privileges form a single benefit entry, added only if some rule
                        // matched.
                        if (!TextUtils.isEmpty(privileges.toString()))
                            benifits.add(privileges.toString());

                        // An empty default rule means no point line unless a match is found.
                        // getLevelId() is text, matched against this level id with
                        // String.contains, and the first match wins.
                        PointRule.RulesInfo rulesInfo = new PointRule.RulesInfo();
                        pointString = "";
                        for (PointRule.RulesInfo rule : memberLevelsSettingInfo.getPointRule().getRules()) {
                            if (!TextUtils.isEmpty(rule.getLevelId())) {
                                if (rule.getLevelId().contains(memberLevelInfo.getLevelId())) {
                                    rulesInfo = rule;
                                    break;
                                }
                            }
                        }
                        // accumulatType 1 earns per amount spent ("• 消费D元积M分"), and 2 earns per
                        // visit ("• 消费D次积M分"). Any other type adds no point line.
                        if (!TextUtils.isEmpty(rulesInfo.getLevelId())) {
                            if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 1) {
                                pointString = "\u2022 消费" + rulesInfo.getPointDivisor() + "元积"
                                        + rulesInfo.getPointMultiple() + "分";
                            } else if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 2) {
                                pointString = "\u2022 消费" + rulesInfo.getPointDivisor() + "次积"
                                        + rulesInfo.getPointMultiple() + "分";
                            }
                        }
                        if (!TextUtils.isEmpty(pointString))
                            benifits.add(pointString);
                        String open = "";
                        // Coupon type 1 is a cash voucher ("元代金券"), and every other type is
                        // treated as a discount coupon ("折券"). For example, type 1 with discount
                        // "10" adds "• 开卡赠10元代金券".
                        if (!TextUtils.isEmpty(memberTicketInfo.getCouponRuleId())) {
                            String disName = "";
                            String discount = "";
                            if (memberTicketInfo.getCouponType() == 1) {// 1 代金券
                                discount = memberTicketInfo.getDiscount();
                                disName = "元代金券";
                            } else {// 折券
                                discount = memberTicketInfo.getDiscount();
                                disName = "折券";
                            }
                            open = "\u2022 开卡赠" + discount + disName;
                            benifits.add("\u2022 开卡赠" + discount + disName);
                        }
                        // The birthday coupon follows the same type rule, with the prefix "• 生日赠".
                        if (!TextUtils.isEmpty(memberTicketInfo1.getCouponRuleId())) {
                            if (!TextUtils.isEmpty(open))
                                open += "   ";
                            open += "\u2022 ";

                            String disName = "";
                            String discount = "";
                            if (memberTicketInfo1.getCouponType() == 1) {// 1 代金券
                                discount = memberTicketInfo1.getDiscount();
                                disName = "元代金券";
                            } else {// 折券
                                discount = memberTicketInfo1.getDiscount();
                                disName = "折券";
                            }
                            open += "生日赠" + discount + disName;
                            benifits.add("\u2022 生日赠" + discount + disName);
                        }
                        // Becomes 1 if any built line has non-blank text. This decides whether
                        // memberRight is shown.
                        int hasText = 0;
                        // two benefits per line
                        for (int j = 0; j < benifits.size(); j = j + 2) {
                            // Entries are paired with three spaces between them. With three
                            // benefits, j=0 shows "b0   b1", and j=2 hits j+1 == size, so "b2"
                            // stands alone.
                            String s = benifits.get(j);
                            TextView textView = new TextView(getActivity());
                            textView.setTextSize(13);
                            // A partly transparent white: the first byte "dc" is the alpha.
                            textView.setTextColor(Color.parseColor("#dcffffff"));
                            if ((j + 1) == benifits.size()) {
                                textView.setText(s);
                            } else {
                                textView.setText(s + "   " + benifits.get(j + 1));
                            }
                            if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
                                hasText = 1;
                            }
                            ll.addView(textView);
                        }
                        if (hasText != 0) {
                            memberRight.setVisibility(View.GONE);
                        } else {
                            memberRight.setVisibility(View.VISIBLE);
                        }

                        // The listener reads the level from the view's tag, so each card opens its
                        // own level. It passes levelId and levelName to MembershipListActivity.
                        fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MemberLevelInfo tag = (MemberLevelInfo) v.getTag();
                                Intent levelIntent = new Intent(getActivity(), MembershipListActivity.class);
                                levelIntent.putExtra("levelId",tag.getLevelId());
                                levelIntent.putExtra("levelName",tag.getLevelName());
                                startActivity(levelIntent);
                            }
                        });
                        // The card is appended only after its benefit lines are in place. Its
                        // count text may still arrive later.
                        llCardField.addView(fl);
                    }
                }
            }
        });

    }

    /**
     * Runs initData only when the view is prepared and isVisible (from LazyFragment) is true.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initData();
    }

    /**
     * One handler for both buttons, told apart by view id.
     */
    @OnClick({R.id.add_membership_btn, R.id.exchange_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_membership_btn:
                Intent intent = new Intent(getActivity(), AddOrEditMembershipActivity.class);
                startActivity(intent);
                break;
            case R.id.exchange_btn:
                Intent excshangeIntent = new Intent(getActivity(), RedeemPointsActivity.class);
                startActivity(excshangeIntent);
                break;
        }
    }

    /**
     * Clearing the flag keeps lazyLoad from loading into a destroyed view until onCreateView runs
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }
}
