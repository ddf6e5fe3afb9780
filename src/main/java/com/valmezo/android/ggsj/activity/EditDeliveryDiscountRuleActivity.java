/*
 * Edits a delivery discount. The user picks either no discount or one of three rule types, each
 * rule type edited in its own EditDiscountRuleFragment, and saving sends the choice to the server.
 * currentSelect is the screen index shared by every step: 0 to 2 index the rule fragments and 3
 * the empty placeholder fragment for no discount. At start the incoming privileges are mapped to
 * that index, changeFragment switches the shown fragment and checkmarks, and save maps the index
 * back to a server privilege type. With from 0 the current rules are sent as they are. Otherwise
 * unchanged data is not sent, and the rules of a replaced type go along marked as deleted.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DeliveryPrivileges;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditDeliveryDiscountRuleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_no_discount)
    LinearLayout llNoDiscount;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    @BindView(R.id.fl_rule)
    FrameLayout flRule;
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    /**
     * Holds -1 only until initView sets it to a value from 0 to 3. It indexes fragmentList
     * directly.
     */
    private int currentSelect = -1;
    /**
     * Order matters: positions 0 to 2 match the rule-type indexes passed to newInstance, and
     * position 3 is an empty Fragment for no discount.
     */
    private ArrayList<Fragment> fragmentList;
    private DeliveryPrivileges deliveryPrivileges;
    private EditDiscountRuleFragment fragment0;
    private EditDiscountRuleFragment fragment1;
    private EditDiscountRuleFragment fragment2;

    /**
     * 来源，通过Intent的key:from传入，value为0时直接提交修改到接口
     */
    private int from;

    /**
     * The rules from the incoming privileges. It stays null when none were passed, and the screen
     * then opens on index 0.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_discount_rule);
        ButterKnife.bind(this);
        initView();
        initFragment();
    }

    private void initView() {
        setTitle("编辑优惠");
        // Defaults to 0 when the extra is absent, so save then takes the direct submission branch.
        from = getIntent().getIntExtra("from",0);
        deliveryPrivileges = getIntent().getParcelableExtra("info");
        if(deliveryPrivileges != null && deliveryPrivileges.getPrivileges() != null)
            ruleInfos = deliveryPrivileges.getPrivileges();
        if(ruleInfos != null) {
            // A stored type 3 stays 3, and other types are mapped to screen indexes. For example,
            // privilege type 0 becomes index 2.
            currentSelect = deliveryPrivileges.getPrivilegeType();
            if(currentSelect != 3) {
                currentSelect = changePrivilegeTypeToUse(currentSelect);
            }
        } else {
            currentSelect = 0;
        }
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llNoDiscount.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);
    }

    private void initFragment() {
        // setCheck must run after initView has set currentSelect.
        setCheck();
        fragmentList = new ArrayList<>();
        // Each fragment gets its own index, the starting selection and the incoming rules.
        fragment0 = EditDiscountRuleFragment.newInstance(0,currentSelect,ruleInfos);
        fragment1 = EditDiscountRuleFragment.newInstance(1,currentSelect,ruleInfos);
        fragment2 = EditDiscountRuleFragment.newInstance(2,currentSelect,ruleInfos);
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(new Fragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored after the activity is recreated are removed, so only this list's
        // fragments are in the container.
        for (Fragment restored : getSupportFragmentManager().getFragments())
            transaction.remove(restored);
        // The detail area is made visible only for a rule type. For index 3 its visibility is left
        // as the layout sets it.
        if(currentSelect != 3)
            llDiscountDetail.setVisibility(View.VISIBLE);
        // Only the current fragment is added here. changeFragment adds each of the others the
        // first time it is chosen.
        transaction.add(R.id.fl_rule, fragmentList.get(currentSelect)).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each option shows or hides the detail area, and switches fragments only when a
            // different option is picked.
            case R.id.ll_discount:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if(currentSelect != 2)
                    changeFragment(2);
                break;
            case R.id.ll_every_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if(currentSelect != 1)
                    changeFragment(1);
                break;
            case R.id.ll_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if(currentSelect != 0) {
                    changeFragment(0);
                }
                break;
            case R.id.ll_no_discount:
                llDiscountDetail.setVisibility(View.GONE);
                if(currentSelect != 3)
                    changeFragment(3);
                break;
            case R.id.tv_ensure:
                // Saves "no discount" at once, and a rule type only when its fragment reports its
                // input as complete.
                if(currentSelect == 3 || ((EditDiscountRuleFragment)fragmentList.get(currentSelect)).isCouldSave())
                    save();
                break;
            default:
                break;
        }
    }

    /**
     * Rules are read from the fragment at currentSelect. onClick calls this only after isCouldSave
     * has passed for a rule type.
     */
    private void save() {
        if(from == 0) {
            HashMap<String, String> param = new HashMap<>();
            // Converts the screen index to a server type: for example, index 2 is sent as
            // privilegeType 0.
            param.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect) + "");
            param.put("rules", new Gson().toJson(currentSelect == 3 ? new ArrayList<DiscountRuleInfo>() : ((EditDiscountRuleFragment)fragmentList.get(currentSelect)).getDiscountInfos()));
            HttpRequestNew.SetValue(this, "privilege/updateDeliveryPrivilege.action", new OnRequestListener() {
                @Override
                public void onRequest(boolean success) {
                    if (success) {
                        UITools.Toast("保存优惠成功！");
                        finish();
                    } else {
                        UITools.Toast("保存优惠失败！");
                    }
                }
            }, param);
        } else {/////////////////保存会员优惠的操作/////////////////
            // When no privileges were passed in and from is not 0, nothing is sent and the screen
            // stays open.
            if(deliveryPrivileges != null) {
                // The data counts as unchanged when the privilege type is the same, stored rules
                // exist, and either no discount is chosen or the rules match pairwise. The screen
                // then closes without a request.
                if (deliveryPrivileges.getPrivilegeType() == changeUseTypeToPrivilegeType(currentSelect) && deliveryPrivileges.getPrivileges() != null && (currentSelect == 3 || hasRuleSimple(deliveryPrivileges.getPrivileges(), ((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfos()))) {
                    LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
                    finish();
                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("privilegeType", changeUseTypeToPrivilegeType(currentSelect) + "");

                    ArrayList<DiscountRuleInfo> list = new ArrayList<>();
                    // On a type change the old rules are sent again with isDeleted set to 1. For
                    // example, two old type-1 rules plus one new rule for index 2 give a list of
                    // three.
                    if (changeUseTypeToPrivilegeType(currentSelect) != deliveryPrivileges.getPrivilegeType() && deliveryPrivileges.getPrivileges() != null) {
                        for (DiscountRuleInfo ruleInfo : deliveryPrivileges.getPrivileges()) {///如果优惠的规则类型切换了，将之前的规则的删除位置为删除：1
                            ruleInfo.setIsDeleted(1);
                        }
                        list.addAll(deliveryPrivileges.getPrivileges());//将之前的规则添加到参数中
                    }
                    // No discount adds no new rules, so the list then holds only the deleted old
                    // rules, or nothing.
                    if (currentSelect != 3)
                        list.addAll(((EditDiscountRuleFragment)fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    param.put("rules", new Gson().toJson(list));
                    HttpRequestNew.SetValue(this, "privilege/updateDeliveryPrivilege.action", new OnRequestListener() {
                        @Override
                        public void onRequest(boolean success) {
                            if (success) {
                                UITools.Toast("保存优惠成功！");
                                finish();
                            } else {
                                UITools.Toast("保存优惠失败！");
                            }
                        }
                    }, param);
                }
            }

        }
    }

    private void setCheck() {//刷新显示状态
        // All four marks are reset first, so exactly one check icon shows.
        iv0.setImageResource(R.mipmap.table_compartment_normal);
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);
        // The marks are offset by one: iv1 to iv3 mark indexes 0 to 2, while iv0 marks no discount
        // and any other value.
        if(currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if(currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        } else if(currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        } else {
            iv0.setImageResource(R.mipmap.icon_gou);
        }
    }

    private void changeFragment(int to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction hides the fragment at the old currentSelect, so currentSelect is updated
        // only after the commit. A fragment is added the first time it is chosen and only shown
        // after that, so each one keeps the input entered in it.
        if (!fragmentList.get(to).isAdded()) {
            transaction
                    .hide(fragmentList.get(currentSelect))
                    .add(R.id.fl_rule, fragmentList.get(to))
                    .commit();
        } else {
            transaction
                    .hide(fragmentList.get(currentSelect))
                    .show(fragmentList.get(to))
                    .commit();
        }
        currentSelect = to;
        setCheck();
    }


    /**
     * 将界面选中的优惠方式转换为优惠规则类型
     * @param useType
     * @return
     */
    public int changeUseTypeToPrivilegeType(int useType) {
        // Screen choice to server type: 0→1, 1→2, 2→0, and 3 (no discount) stays 3.
        return useType == 3 ? 3 : (useType+1)%3;
    }

    /**
     * 对比两套优惠规则是否相同
     * @param rules
     * @param discountInfos
     * @return 如果不相同，返回false，相同则返回true
     */
    private boolean hasRuleSimple(ArrayList<DiscountRuleInfo> rules, ArrayList<DiscountRuleInfo> discountInfos) {
        // Rules are compared by position, using only condition and discount. The same rules in
        // another order count as different, and two empty lists count as the same.
        boolean isHas = true;
        if(rules.size() != discountInfos.size()) {
            return false;
        } else {
            DiscountRuleInfo ruleInfo1;
            DiscountRuleInfo ruleInfo2;
            for (int i = 0; i < rules.size(); i++) {
                ruleInfo1 = rules.get(i);
                ruleInfo2 = discountInfos.get(i);
                if(ruleInfo1.getCondition() != ruleInfo2.getCondition() || ruleInfo1.getDiscount() != ruleInfo2.getDiscount()) {
                    return false;
                }
            }
        }
        return  isHas;
    }

    /**
     * 获取优惠信息的Id用","连接
     * @param discountRuleInfos
     * @return
     */
    public String getAllRulesId(List<DiscountRuleInfo> discountRuleInfos) {
        // Joins the ids with commas: ids 5 and 8 give "5,8". Null or empty input gives "".
        boolean isFirst = true;
        StringBuffer ruleIds = new StringBuffer();
        if(discountRuleInfos != null) {
            for (DiscountRuleInfo ruleInfo : discountRuleInfos) {
                if (!isFirst) {
                    ruleIds.append(",");
                }
                ruleIds.append(ruleInfo.getId());
                isFirst = false;
            }
        }
        return ruleIds.toString();
    }

    /**
     * 将优惠规则类型转换为界面选中的优惠方式
     * @param privilegeType
     * @return
     */
    public int changePrivilegeTypeToUse(int privilegeType) {
        // Inverse of changeUseTypeToPrivilegeType for types 0 to 2: 1 becomes 0, 2 becomes 1, and
        // 0 gives -1, which is turned into 2.
        int type = privilegeType - 1;
        if(type == -1) {
            type = 2;
        }
        return type;
    }
}
