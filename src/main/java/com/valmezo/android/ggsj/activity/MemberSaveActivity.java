/*
 * Shows the member stored-value settings: an on/off checkbox whose starting state comes from
 * LoginValueUtils, and a list of stored-value rules shown by MemberSaveRuleAdapter in a
 * RecyclerView. onCreate binds the views, sets the title, then initData sets the checkbox and
 * builds the list. Taps on the checkbox row and the add-rule text reach onViewClicked through
 * listeners attached by ButterKnife.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.MemberSaveRuleAdapter;
import com.valmezo.android.ggsj.bean.MemberSaveRule;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员储值
 */
public class MemberSaveActivity extends BaseActivity {
    @BindView(R.id.check_member_save)
    CheckBox checkMemberSave;
    @BindView(R.id.rl_member_save)
    RelativeLayout rlMemberSave;
    @BindView(R.id.txt_save_rule)
    TextView txtSaveRule;
    @BindView(R.id.rc_member_rule)
    RecyclerView rcMemberRule;
    @BindView(R.id.txt_add_member_rule)
    TextView txtAddMemberRule;
    /**
     * Mirrors the checkbox: set in initData and flipped on each row tap, so the two stay in step.
     */
    private boolean isOpen;
    private List<MemberSaveRule> memberSaveRules; //储值类型列表
    private MemberSaveRuleAdapter memberSaveRuleAdapter;
    private LoginValueUtils loginValueUtils = new LoginValueUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_save);
        ButterKnife.bind(this);
        title_txt.setText("会员储值");
        initListener();
        initData();
    }

    private void initData(){
        // With the literal first, a null stored value simply counts as off instead of throwing.
        if ("1".equals(loginValueUtils.getMemberSaveCheck())){
            checkMemberSave.setChecked(true);
            isOpen = true;
        }else{
            checkMemberSave.setChecked(false);
            isOpen = false;
        }
        memberSaveRules = new ArrayList<>();
        //固定的储值规则数据
        MemberSaveRule memberSaveRule = new MemberSaveRule();
        memberSaveRule.setGiveType("0");
        memberSaveRule.setGiveValue(0);
        memberSaveRule.setLimitCoupon(0);
        memberSaveRule.setSaveAmount(100);
        memberSaveRules.add(memberSaveRule);
        MemberSaveRule memberSaveRule1 = new MemberSaveRule();
        memberSaveRule1.setGiveType("2");
        memberSaveRule1.setGiveValue(10);
        memberSaveRule1.setLimitCoupon(0);
        memberSaveRule1.setSaveAmount(300);
        memberSaveRules.add(memberSaveRule1);
        MemberSaveRule memberSaveRule2 = new MemberSaveRule();
        memberSaveRule2.setGiveType("3");
        memberSaveRule2.setGiveValue(50);
        memberSaveRule2.setLimitCoupon(0);
        memberSaveRule2.setSaveAmount(500);
        memberSaveRules.add(memberSaveRule2);
        MemberSaveRule memberSaveRule3 = new MemberSaveRule();
        memberSaveRule3.setGiveType("1");
        memberSaveRule3.setGiveValue(100);
        memberSaveRule3.setLimitCoupon(0);
        memberSaveRule3.setSaveAmount(1000);
        memberSaveRules.add(memberSaveRule3);


        memberSaveRuleAdapter = new MemberSaveRuleAdapter(this,memberSaveRules);
        rcMemberRule.setAdapter(memberSaveRuleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcMemberRule.setLayoutManager(linearLayoutManager);
        // Auto-measure lets the RecyclerView size itself from its items rather than its layout
        // bounds.
        linearLayoutManager.setAutoMeasureEnabled(true);

    }
    private void initListener() {
    }
    @OnClick({R.id.rl_member_save, R.id.txt_add_member_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_member_save:
                // The row takes the tap and the box is set from isOpen, so both stay in step;
                // starting unchecked, one tap makes both true and a second makes both false.
                isOpen = !isOpen;
                checkMemberSave.setChecked(isOpen);
                break;
            case R.id.txt_add_member_rule:
                break;
        }
    }
}
