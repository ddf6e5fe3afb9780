/*
 * Shows and switches the member discount mode: none, whole-order rules per member level, or
 * per-dish member prices, as three tabs backed by a server response. Each onResume calls initData,
 * which fetches the privilege data into memberPrivilege and can take the selected tab from the
 * server before initDetail redraws. initDetail shows one of three panels. The whole-order panel is
 * filled by init and initMemberDetail, either from cached MemberSettingManage settings or from the
 * response, depending on the "from" extra. Tab clicks set currentSelect first; switchPrivilege
 * then tells the server and reloads, taking the server's choice again on failure.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.adapter.DishDiscountAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AllMemberPrivilegeResponse;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewMemberDiscountActivity extends BaseActivity {
    @BindView(R.id.iv_no_discount)
    ImageView ivNoDiscount;
    @BindView(R.id.no_discount_line)
    View noDiscountLine;
    @BindView(R.id.no_discount_layout)
    LinearLayout noDiscountLayout;
    @BindView(R.id.iv_whole_discount)
    ImageView ivWholeDiscount;
    @BindView(R.id.whole_discount_line)
    View wholeDiscountLine;
    @BindView(R.id.whole_discount_layout)
    LinearLayout wholeDiscountLayout;
    @BindView(R.id.iv_member_price)
    ImageView ivMemberPrice;
    @BindView(R.id.member_price_line)
    View memberPriceLine;
    @BindView(R.id.member_price_layout)
    LinearLayout memberPriceLayout;
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;
    @BindView(R.id.ll_whole_order_discount)
    ScrollView llWholeOrderDiscount;
    @BindView(R.id.vip_price_setting)
    TextView vipPriceSetting;
    @BindView(R.id.list_vip_dish)
    RecyclerView listVipDish;
    @BindView(R.id.rl_dishes_discount)
    RelativeLayout rlDishesDiscount;
    @BindView(R.id.ll_member_discount_detail)
    LinearLayout llMemberDetail;
    @BindView(R.id.ll_no_discount)
    RelativeLayout llNoDiscount;

    /**
     * Selected tab: 0 shows the no-discount panel, 1 the whole-order rule cards, 2 the
     * member-price dish list. A value of 3 or more changes no panel. It is overwritten by the
     * server's privilege type whenever initData(true) succeeds.
     */
    private int currentSelect = 0;
    /**
     * Int extra "from", 0 when absent. With 0, level rules come from the cached
     * MemberSettingManage settings and levels whose visible flag is 0 are hidden. The value is
     * also passed on to the editing and category screens.
     */
    private int from;
    private AllMemberPrivilegeResponse memberPrivilege;
    /**
     * Dishes parsed from the response's VIP dish data. They feed the member-price adapter and
     * decide which screen the price-setting link opens.
     */
    private List<VipMenu> menuList;
    private DishDiscountAdapter adapter;
    /**
     * Member levels read once in onCreate from the cached settings; stays null if those settings
     * were not loaded, and then no rule cards are drawn.
     */
    private List<MemberLevelInfo> memberLevelInfos;
    /**
     * Dish groups excluded from discounts; shown as names by init and sent as ids to the category
     * picker.
     */
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    /**
     * Per-level rule settings, matched to memberLevelInfos by level id in initMemberDetail.
     */
    private List<EntMemberPrivilegeSetting> privilege;

    /**
     * Four card backgrounds, used in rotation by each card's position modulo 4.
     */
    private int bgEntMember[] = new int[]{R.mipmap.bg_ent_meber_discount_1, R.mipmap.bg_ent_meber_discount_2, R.mipmap.bg_ent_meber_discount_3, R.mipmap.bg_ent_meber_discount_4};

    /**
     * Builds a rule's display text from a condition prefix followed by a reward suffix, each
     * number formatted by OrderHelpUtils.formatTotalNoLastZero. Types 0 and 1 use a threshold
     * prefix and type 2 a per-each-threshold prefix. Type 0 ends with a discount-rate suffix,
     * types 1 and 2 with an amount-off suffix. Only type 0 with condition 0 swaps the threshold
     * for a fixed any-spend text. Any other type yields an empty string.
     */
    public static String getRuleInfoStr(int type, DiscountRuleInfo ruleInfo) {
        StringBuffer resBuf = new StringBuffer();
        if (type == 0 || type == 1) {
            if (type == 0 && ruleInfo.getCondition() == 0) resBuf.append("任意消费");
            else
                resBuf.append("满" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getCondition()) + "元");
        } else if (type == 2) {
            resBuf.append("每满" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getCondition()) + "元");
        }
        if (type == 0) {
            resBuf.append("享" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getDiscount()) + "折");
        } else if (type == 1 || type == 2) {
            resBuf.append("减" + OrderHelpUtils.formatTotalNoLastZero(ruleInfo.getDiscount()) + "元");
        }
        return resBuf.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_discount);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra("from", 0);
        if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
            memberLevelInfos = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();
        }
        initView();


    }

    /**
     * getType true shows a progress dialog and adopts the server's privilege type as
     * currentSelect. With false the locally chosen tab is kept; switchPrivilege uses this after a
     * successful switch, and its still-open dialog is dismissed by this response.
     */
    private void initData(final boolean getType) {
        if (getType) {
            showBaseDialog("正在获取信息，请稍候...");
        }
        MemberHttpRequest.getAllMemberPrivilege(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // Null means the request failed; memberPrivilege and the panels keep their
                // previous state.
                if (obj != null) {
                    dismissBaseDialog();
                    AllMemberPrivilegeResponse response = (AllMemberPrivilegeResponse) obj;
                    if (getType) {
                        currentSelect = response.getPrivilegeType();
                    }
                    memberPrivilege = response;
                    initDetail();
                } else {
                    dismissBaseDialog();
                    UITools.Toast("获取信息失败！");
                }
            }
        });
    }

    private void initView() {
        setTitle("会员优惠");

    }

    /**
     * Resets all three icons to their normal images first, so only the selected one ends up
     * highlighted. For a value outside 0..2 all icons stay normal and the underline visibility is
     * left unchanged.
     */
    private void setCheck() {
        ivNoDiscount.setImageResource(R.mipmap.no_discount_normal);
        ivWholeDiscount.setImageResource(R.mipmap.whole_discount_normal);
        ivMemberPrice.setImageResource(R.mipmap.member_price_normal);
        if (currentSelect == 0) {
            ivNoDiscount.setImageResource(R.mipmap.no_discount_selector);
            noDiscountLine.setVisibility(View.VISIBLE);
            wholeDiscountLine.setVisibility(View.INVISIBLE);
            memberPriceLine.setVisibility(View.INVISIBLE);
        } else if (currentSelect == 1) {
            ivWholeDiscount.setImageResource(R.mipmap.whole_discount_selector);
            noDiscountLine.setVisibility(View.INVISIBLE);
            wholeDiscountLine.setVisibility(View.VISIBLE);
            memberPriceLine.setVisibility(View.INVISIBLE);
        } else if (currentSelect == 2) {
            ivMemberPrice.setImageResource(R.mipmap.member_price_selector);
            noDiscountLine.setVisibility(View.INVISIBLE);
            wholeDiscountLine.setVisibility(View.INVISIBLE);
            memberPriceLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made in the screens opened from here show
        // up afterwards. The selected tab is reset to the server's.
        initData(true);
    }

    /**
     * Rebuilds menuList from every response before drawing, then picks a panel by currentSelect.
     * With no memberPrivilege yet, the no-discount panel is shown whatever the tab.
     */
    private void initDetail() {
        if (memberPrivilege != null) {
            if (menuList != null) {
                menuList.clear();
            }
            menuList = OrderHelpUtils.parseVipMenu(memberPrivilege.getVipDishData());
        }
        setCheck();
        if (currentSelect != 0 && memberPrivilege != null) {
            if (currentSelect == 1) {
                llNoDiscount.setVisibility(View.GONE);
                llMemberDetail.setVisibility(View.VISIBLE);
                llWholeOrderDiscount.setVisibility(View.VISIBLE);
                rlDishesDiscount.setVisibility(View.GONE);
                vipPriceSetting.setVisibility(View.GONE);
                // When from is 0, dish groups and privileges come from the cached
                // MemberSettingManage settings, not from the response; while those are not loaded the
                // lists stay as they are.
                if (from == 0) {
                    if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo() != null) {
                        dishGroupsOfCanNotUsePrivilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getDishGroups();
                        privilege = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege();
                    }
                    init();
                } else {
                    dishGroupsOfCanNotUsePrivilege = memberPrivilege.getDishGroupsOfCanNotUsePrivilege();
                    privilege = memberPrivilege.getMemberPrivileges();
                    init();
                }
            } else if (currentSelect == 2) {
                llNoDiscount.setVisibility(View.GONE);
                llMemberDetail.setVisibility(View.VISIBLE);
                llWholeOrderDiscount.setVisibility(View.GONE);
                rlDishesDiscount.setVisibility(View.VISIBLE);
                vipPriceSetting.setVisibility(View.VISIBLE);

                // The adapter and header view are created anew on each refresh, so headers do not
                // pile up across reloads.
                listVipDish.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                adapter = new DishDiscountAdapter(R.layout.vip_group_dish_item, R.layout.vip_group_dish_head, menuList);
                View head = LayoutInflater.from(this).inflate(R.layout.member_discount_head, null);
                // A non-empty list gets the header above the dishes. An empty one gets no header
                // and the no-member-price layout as its empty view.
                if (menuList.size() > 0) {
                    adapter.addHeaderView(head);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.removeAllHeaderView();
                    View view = getLayoutInflater().inflate(R.layout.no_member_price_dish, null);
                    adapter.setEmptyView(view);
                    adapter.notifyDataSetChanged();
                }
                listVipDish.setAdapter(adapter);

            }
        } else {
            // 默认选中不优惠
            llMemberDetail.setVisibility(View.GONE);
            llNoDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the excluded group names with "、" and then deletes the trailing separator; groups A
     * and B give "A、B". With a null or empty list a fixed placeholder text is shown instead. It
     * then redraws the level cards.
     */
    private void init() {
        //未优惠的菜品分类
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (DishGroupsOfCanNotUsePrivilege dis : dishGroupsOfCanNotUsePrivilege) {
                sb.append(dis.getDishGroupName() + "、");
            }
            sb.delete(sb.length() - 1, sb.length());
            tvNoDiscountDish.setText(sb.toString());
        } else {
            tvNoDiscountDish.setText("无");
        }
        initMemberDetail();
    }

    /**
     * Clears and redraws one card per member level. Each card lists the rules of the first
     * privilege entry whose level id equals the level's, or a dimmed prompt when no entry matches.
     * Entries with a null level id are skipped.
     */
    private void initMemberDetail() {
        llDiscountDetail.removeAllViews();
        if (memberLevelInfos != null && memberLevelInfos.size() > 0) {
            // 每个会员等级一张优惠卡片
            for (int i = 0; i < memberLevelInfos.size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_member_discount, null);
                LinearLayout.LayoutParams llParams;
                llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 6dp margin on every side, converted to pixels for this screen's density.
                llParams.setMargins(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
                TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title_info);
                WordWrapView wordWrapView = (WordWrapView) inflate.findViewById(R.id.word_wrap_view);
                final String levelId = memberLevelInfos.get(i).getLevelId();
                final String levelName = memberLevelInfos.get(i).getLevelName();
                tvTitle.setText(levelName);
                boolean hasPrivilege = false;
                EntMemberPrivilegeSetting editInfo = null;
                if (privilege != null && privilege.size() > 0) {
                    for (EntMemberPrivilegeSetting prive : privilege) {
                        if (prive.getLevelId() != null && prive.getLevelId().equals(memberLevelInfos.get(i).getLevelId())) {
                            editInfo = prive;
                            ArrayList<DiscountRuleInfo> ruleInfos = prive.getPrivileges();
                            // Each rule becomes its own white TextView so WordWrapView can wrap
                            // them across lines. Every rule is formatted with the matched entry's
                            // privilege type.
                            for (DiscountRuleInfo ruleInfo : ruleInfos) {
                                TextView textView = new TextView(this);
                                textView.setTextColor(Color.WHITE);
                                textView.setTextSize(17);
                                textView.setText(getRuleInfoStr(prive.getPrivilegeType(), ruleInfo));
                                wordWrapView.addView(textView);
                            }
                            hasPrivilege = true;
                            break;
                        }
                    }
                }
                if (!hasPrivilege) {
                    TextView textView = new TextView(this);
                    // Semi-transparent white (alpha 0x88), so the unset prompt looks dimmer than
                    // real rules.
                    textView.setTextColor(0x88ffffff);
                    textView.setTextSize(17);
                    textView.setText("请设置优惠");
                    wordWrapView.addView(textView);
                }
                // Hidden cards are still added to llDiscountDetail and counted by getChildCount,
                // so they take a background slot.
                if (from == 0 && memberLevelInfos.get(i).getVisible() == 0) {
                    inflate.setVisibility(View.GONE);
                }
                // The background cycles by how many cards are already added; the fifth card, added
                // after 4 children, gets index 0.
                inflate.setBackgroundResource(bgEntMember[llDiscountDetail.getChildCount() % 4]);
                final EntMemberPrivilegeSetting finalEditInfo1 = editInfo;
                final boolean finalHasPrivilege = hasPrivilege;
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberDiscountRuleActivity.class);
                        intent.putExtra("levelId", levelId);
                        intent.putExtra("levelName", levelName);
                        intent.putExtra("from", from);
                        // With rules, the editor gets type 1, the entry's privilege type and its
                        // rule list. Without, it gets type 0 and currentSelect 3, and no rules.
                        if (finalHasPrivilege) {
                            intent.putExtra("type", 1);
                            intent.putExtra("currentSelect", finalEditInfo1.getPrivilegeType());
                            intent.putParcelableArrayListExtra("ruleInfos", finalEditInfo1.getPrivileges());
                        } else {
                            intent.putExtra("type", 0);
                            intent.putExtra("currentSelect", 3);
                        }
                        startActivity(intent);
                    }
                });
                inflate.setLayoutParams(llParams);
                llDiscountDetail.addView(inflate);
            }
        }
    }

    /**
     * Sends the new type to the server behind a dialog. On success initData(false) reloads but
     * keeps the tab already set by onViewClicked. On a false or null result initData(true) reloads
     * and takes the server's type, so the earlier tab change is undone.
     */
    private void switchPrivilege(int type) {
        showBaseDialog("切换优惠类型...");
        MemberHttpRequest.switchMemberPrivilege(type, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    boolean ok = (boolean) obj;
                    if (ok) {
                        initData(false);
                    } else {
                        dismissBaseDialog();
                        UITools.Toast("切换优惠类型失败");
                        initData(true);
                    }
                } else {
                    dismissBaseDialog();
                    UITools.Toast("切换优惠类型失败");
                    initData(true);
                }
            }
        });
    }

    @OnClick({R.id.no_discount_layout, R.id.whole_discount_layout, R.id.member_price_layout,
            R.id.ll_no_discount_dish, R.id.vip_price_setting})
    public void onViewClicked(View view) {
        // The three tab cases act only when the tab actually changes. They set currentSelect and
        // the detail visibility at once, before the server confirms.
        switch (view.getId()) {
            case R.id.no_discount_layout:
                if (currentSelect != 0) {
                    currentSelect = 0;
                    llMemberDetail.setVisibility(View.GONE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.whole_discount_layout:
                if (currentSelect != 1) {
                    currentSelect = 1;
                    llMemberDetail.setVisibility(View.VISIBLE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.member_price_layout:
                if (currentSelect != 2) {
                    currentSelect = 2;
                    llMemberDetail.setVisibility(View.VISIBLE);
                    switchPrivilege(currentSelect);
                }
                break;
            case R.id.ll_no_discount_dish:
                Intent intent = new Intent(this, ChoiceCategoryActivity.class);
                intent.putExtra("from", "MemberDiscountActivity");
                intent.putExtra("whereFrom", from);
                // Excluded groups are passed as one comma-joined id string, which is empty when
                // there are none.
                String groupIds = getNoDiscountDishGroupIds();
                intent.putExtra("groupIds", groupIds);
                startActivity(intent);
                break;
            case R.id.vip_price_setting:
                // A non-empty member-price dish list opens the price list screen; an empty one
                // opens batch dish selection instead.
                if (menuList.size() > 0) {
                    startActivity(new Intent(this, DishVipPriceListActivity.class));
                } else {
                    startActivity(new Intent(this, BatchChoiceVipDishActivity.class));
                }
                break;
        }
    }

    /**
     * Joins group ids with commas and removes the trailing comma; ids 3 and 7 give "3,7". Returns
     * an empty string when the list is null or empty.
     */
    private String getNoDiscountDishGroupIds() {
        StringBuffer sb = new StringBuffer();
        if (dishGroupsOfCanNotUsePrivilege != null && dishGroupsOfCanNotUsePrivilege.size() > 0) {
            for (DishGroupsOfCanNotUsePrivilege dis : dishGroupsOfCanNotUsePrivilege) {
                sb.append(dis.getDishGroupId() + ",");
            }
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
}
