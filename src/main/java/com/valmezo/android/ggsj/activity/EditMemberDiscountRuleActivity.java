/*
 * Lets the user pick one discount kind for a member level (none, full-cut, every-full-cut or
 * discount) and edit its rules in an EditDiscountRuleFragment. currentSelect indexes fragmentList,
 * where 0 to 2 are rule fragments and 3 is a blank Fragment used for the no-discount choice.
 * changeUseTypeToPrivilegeType and changePrivilegeTypeToUse translate between that index and the
 * stored privilege type. On save, a from value of 0 changes the shared MemberSettingManage
 * privilege list and finishes at once; any other value sends the change through MemberHttpRequest
 * and finishes only on success. A type of 0 adds a setting, and other values modify one.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeSetting;
import com.valmezo.android.ggsj.fragment.EditDiscountRuleFragment;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;

import java.util.ArrayList;
import java.util.Iterator;

public class EditMemberDiscountRuleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.ll_every_full_cut)
    LinearLayout llEveryFullCut;
    @BindView(R.id.ll_full_cut)
    LinearLayout llFullCut;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_no_discount)
    LinearLayout llNoDiscount;
    @BindView(R.id.ll_discount_type)
    LinearLayout llDiscountType;
    @BindView(R.id.ll_discount_detail)
    LinearLayout llDiscountDetail;
    @BindView(R.id.fl_rule)
    FrameLayout flRule;

    private EditDiscountRuleFragment fullCutFragment;
    private EditDiscountRuleFragment everyFullCutFragment;
    private EditDiscountRuleFragment discountFragment;
    /**
     * Indexed by currentSelect; the entries line up with the click handlers: 0 full-cut, 1
     * every-full-cut, 2 discount, 3 none.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Selects the visible fragment and, through setCheck, the ticked option.
     */
    private int currentSelect = -1;

    /**
     * Filled from the "ruleInfos" parcelable list extra, so it is null when that extra is absent.
     */
    public ArrayList<DiscountRuleInfo> ruleInfos;
    private String levelId;
    private String levelName;
    private int from;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_discount_rule);
        ButterKnife.bind(this);
        // levelId and levelName come from the caller and are copied into every setting saved
        // below; a non-empty name also sets the title to the name plus "优惠".
        levelId = getIntent().getStringExtra("levelId");
        levelName = getIntent().getStringExtra("levelName");

        if (!TextUtils.isEmpty(levelName)) {
            setTitle(levelName + "优惠");
        }
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        // Without a currentSelect extra the screen opens on no discount; a value of 3 is kept as
        // is, and any other is taken as a privilege type and converted, so privilege type 1 opens
        // index 0.
        if (getIntent().hasExtra("currentSelect")) {
            currentSelect = getIntent().getIntExtra("currentSelect", 1);
            if (currentSelect != 3) {
                currentSelect = changePrivilegeTypeToUse(currentSelect);
            }
        } else {
            currentSelect = 3;
        }

        // Passed unchanged to all three rule fragments in initFragment.
        ruleInfos = getIntent().getParcelableArrayListExtra("ruleInfos");

        initView();
        initFragment();
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);

        llNoDiscount.setOnClickListener(this);
        llDiscount.setOnClickListener(this);
        llEveryFullCut.setOnClickListener(this);
        llFullCut.setOnClickListener(this);
    }

    private void initFragment() {
        // setCheck only reads currentSelect, so it can run before the fragment list exists.
        setCheck();
        fragmentList = new ArrayList<>();
        fullCutFragment = EditDiscountRuleFragment.newInstance(0, currentSelect, ruleInfos);
        everyFullCutFragment = EditDiscountRuleFragment.newInstance(1, currentSelect, ruleInfos);
        discountFragment = EditDiscountRuleFragment.newInstance(2, currentSelect, ruleInfos);
        fragmentList.add(fullCutFragment);
        fragmentList.add(everyFullCutFragment);
        fragmentList.add(discountFragment);
        fragmentList.add(new Fragment());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager may bring back fragments tagged
        // "0" to "3"; removing them keeps them from sitting in fl_rule beside the new instance
        // added below.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                ft.remove(restored);
            }
        }
        if (currentSelect != 3) {
            // The rule area is shown for any kind other than no discount; onClick updates it on
            // later changes.
            llDiscountDetail.setVisibility(View.VISIBLE);
        }
        // Each fragment is tagged with its index, so the loop above can find it after recreation.
        ft.add(R.id.fl_rule, fragmentList.get(currentSelect), String.valueOf(currentSelect)).commit();
    }

    @Override
    public void onClick(View v) {
        // Each option first sets the rule area's visibility and then switches only if a different
        // option was chosen, so tapping the current option does not hide and re-add its fragment.
        int id = v.getId();
        switch (id) {
            case R.id.ll_every_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 1) {
                    changeFragment(1);
                }
                break;
            case R.id.ll_discount:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 2) {
                    changeFragment(2);
                }
                break;
            case R.id.ll_full_cut:
                llDiscountDetail.setVisibility(View.VISIBLE);
                if (currentSelect != 0) {
                    changeFragment(0);
                }
                break;
            case R.id.ll_no_discount:
                llDiscountDetail.setVisibility(View.GONE);
                if (currentSelect != 3) {
                    changeFragment(3);
                }
                break;
            case R.id.tv_ensure:
                save();
                break;
        }
    }

    /**
     * In every branch that asks the fragment's isCouldSave, a false answer saves nothing and
     * leaves the screen open.
     */
    private void save() {
        if (from == 0) {
            //会员等级
            if (type == 0) {
                //添加
                if (currentSelect == 3) {
                    // Adding with no discount creates nothing.
                    finish();
                } else {
                    // The fragment for the current index first validates its rules and then
                    // supplies them as the setting's privileges.
                    if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                        EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                        entMemberPrivilegeSetting.setLevelId(levelId);
                        entMemberPrivilegeSetting.setLevelName(levelName);
                        entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                        entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                        // The shared privilege list is created on first use, and the new setting
                        // is then appended.
                        if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege() == null) {
                            ArrayList<EntMemberPrivilegeSetting> entMemberPrivilegeSettings = new ArrayList<>();
                            entMemberPrivilegeSettings.add(entMemberPrivilegeSetting);
                            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setPrivilege(entMemberPrivilegeSettings);
                        } else {
                            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege().add(entMemberPrivilegeSetting);
                        }
                        finish();
                    }
                }
            } else {
                //修改
                if (currentSelect == 3) {
                    //目前正在点击不优惠，直接删除该类型
                    Iterator<EntMemberPrivilegeSetting> it = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege().iterator();
                    // Removes only the first entry whose level id equals levelId, then stops.
                    while (it.hasNext()) {
                        EntMemberPrivilegeSetting x = it.next();
                        if (x.getLevelId().equals(levelId)) {
                            it.remove();
                            break;
                        }
                    }
                    // Finishes even when no entry matched.
                    finish();
                } else {
                    if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                        // Only the first matching level gets the new privilege type and
                        // privileges. With no match a new entry is added for the level.
                        boolean found = false;
                        for (EntMemberPrivilegeSetting entMemberPrivilegeSetting : MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege()) {
                            if (entMemberPrivilegeSetting.getLevelId().equals(levelId)) {
                                entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                                entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            EntMemberPrivilegeSetting newSetting = new EntMemberPrivilegeSetting();
                            newSetting.setLevelId(levelId);
                            newSetting.setLevelName(levelName);
                            newSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                            newSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getPrivilege().add(newSetting);
                        }
                        finish();
                    }
                }
            }
        } else {
            //指定规则
            if (type == 0) {
                // Adding with no discount finishes without any request.
                if (currentSelect == 3) {
                    finish();
                } else {
                    if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                        EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                        entMemberPrivilegeSetting.setLevelId(levelId);
                        entMemberPrivilegeSetting.setLevelName(levelName);
                        entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                        entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                        // The screen closes only after the server reports success; on failure a
                        // toast is shown and the screen stays open.
                        MemberHttpRequest.addMemberPrivilege(entMemberPrivilegeSetting, this, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean success) {
                                if (success) {
                                    finish();
                                } else {
                                    UITools.Toast("保存失败！");
                                }
                            }
                        });
                    }
                }
            } else {
                // Unlike the add branch, choosing no discount here still sends a request.
                EntMemberPrivilegeSetting entMemberPrivilegeSetting = new EntMemberPrivilegeSetting();
                if (currentSelect == 3) {
                    //目前正在点击不优惠，直接删除该类型
                    entMemberPrivilegeSetting.setLevelId(levelId);
                    // Only the level id and privilege type 100 are set, with no name or
                    // privileges; the request goes out below like any other update.
                    entMemberPrivilegeSetting.setPrivilegeType(100);
                } else {
                    if (((EditDiscountRuleFragment) fragmentList.get(currentSelect)).isCouldSave()) {
                        entMemberPrivilegeSetting.setLevelId(levelId);
                        entMemberPrivilegeSetting.setLevelName(levelName);
                        entMemberPrivilegeSetting.setPrivilegeType(changeUseTypeToPrivilegeType(currentSelect));
                        entMemberPrivilegeSetting.setPrivileges(((EditDiscountRuleFragment) fragmentList.get(currentSelect)).getDiscountInfosForMemberDiscount());
                    } else {
                        return;
                    }
                }
                MemberHttpRequest.updateMemberPrivilege(entMemberPrivilegeSetting, this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean success) {
                        if (success) {
                            finish();
                        } else {
                            UITools.Toast("保存失败！");
                        }
                    }
                });
            }
        }
    }


    /**
     * Icons are offset by one from currentSelect: index 0 ticks iv1, 1 ticks iv2, 2 ticks iv3, and
     * 3 or any other value ticks iv0.
     */
    private void setCheck() {
        iv0.setImageResource(R.mipmap.table_compartment_normal);
        iv1.setImageResource(R.mipmap.table_compartment_normal);
        iv2.setImageResource(R.mipmap.table_compartment_normal);
        iv3.setImageResource(R.mipmap.table_compartment_normal);
        if (currentSelect == 0) {
            iv1.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 1) {
            iv2.setImageResource(R.mipmap.icon_gou);
        } else if (currentSelect == 2) {
            iv3.setImageResource(R.mipmap.icon_gou);
        } else {
            iv0.setImageResource(R.mipmap.icon_gou);
        }
    }

    /**
     * The current fragment is hidden before currentSelect moves to i; a fragment not yet in the
     * manager is added with its index as tag, and one already added is shown again as the same
     * instance.
     */
    private void changeFragment(int i) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragmentList.get(i).isAdded()) {
            ft.hide(fragmentList.get(currentSelect)).add(R.id.fl_rule, fragmentList.get(i), String.valueOf(i)).commit();
        } else {
            ft.hide(fragmentList.get(currentSelect)).show(fragmentList.get(i)).commit();
        }
        currentSelect = i;
        setCheck();
    }


    /**
     * Maps index to privilege type as (i + 1) % 3: 0 gives 1, 1 gives 2, 2 gives 0; save never
     * passes 3.
     */
    public int changeUseTypeToPrivilegeType(int useType) {
        return (useType + 1) % 3;
    }

    /**
     * Inverse of the method above for types 0 to 2: 1 gives 0, 2 gives 1, and 0 gives -1, which is
     * turned into 2.
     */
    public int changePrivilegeTypeToUse(int privilegeType) {
        int type = privilegeType - 1;
        return type == -1 ? 2 : type;
    }
}
