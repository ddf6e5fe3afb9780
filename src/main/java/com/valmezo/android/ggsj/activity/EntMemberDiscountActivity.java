/*
 * Edits one member discount: its name, its discount rules and the dish groups tied to it. initData
 * reads the intent extras and draws the rules as text chips. It then copies the original info into
 * newInfo, and only newInfo is changed afterwards by the rule editor (request 102) and the
 * category chooser (request 99). Saving checks the input, then either creates the discount (from
 * == 0) or sends an update when something changed. Leaving compares the edit box and newInfo with
 * the untouched original to decide whether to ask before discarding.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.View.WordWrapView;
import com.valmezo.android.ggsj.bean.DiscountPrivilegeInfo;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class EntMemberDiscountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.word_wrap_view)
    WordWrapView wordWrapView;
    @BindView(R.id.ll_discount_rule)
    LinearLayout llDiscountRule;
    @BindView(R.id.tv_no_discount)
    TextView tvNoDiscount;
    @BindView(R.id.tv_no_discount_dish)
    TextView tvNoDiscountDish;
    @BindView(R.id.ll_no_discount_dish)
    LinearLayout llNoDiscountDish;

    /**
     * Request code for the category chooser; the rule editor uses the literal 102 instead.
     */
    private static final int CHOICE_CATEGORY_REQUESTCODE = 99;
    private HashMap<String, String> params;
    /**
     * Snapshot as received, kept unchanged so hasChangeAll can compare against it; it must come in
     * the "info" extra because initData dereferences it without a null check.
     */
    private DiscountPrivilegeInfo discountPrivilegeInfo;
    /**
     * Every existing discount, used for the duplicate-name check and passed on to the rule editor.
     */
    private ArrayList<DiscountPrivilegeInfo> allDiscountInfos;

    private DiscountPrivilegeInfo newInfo = new DiscountPrivilegeInfo();
    private int from = -1;//0——新增；1——修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_member_discount);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("优惠设置");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        llNoDiscountDish.setOnClickListener(this);
        llDiscountRule.setOnClickListener(this);

        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Counts raw characters including spaces and does not trim, so typing "VIP 1"
                // shows "5/15".
                tvNameLimit.setText(s.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initData() {
        // A missing "from" extra yields 0, so the screen falls back to add mode.
        from = getIntent().getIntExtra("from", 0);
        discountPrivilegeInfo = getIntent().getParcelableExtra("info");
        allDiscountInfos = getIntent().getParcelableArrayListExtra("allPrivilegeInfo");
        // Add mode resets the passed info to type 1 with no rules and an empty name, and shows the
        // "no discount" placeholder that later blocks saving until rules are chosen.
        if (from == 0) {// 新增
            discountPrivilegeInfo.setPrivilegeType(1);
            discountPrivilegeInfo.setRules(new ArrayList<DiscountRuleInfo>());
            discountPrivilegeInfo.setPrivilegeName("");
            tvNoDiscount.setVisibility(View.VISIBLE);
            llDiscountRule.setBackgroundColor(0xFFF6F6F6);
        }

        if (discountPrivilegeInfo != null && discountPrivilegeInfo.getRules() != null) {
            // Old chips are removed first so a redraw does not duplicate them; each rule's text
            // comes from DiscountActivity.getRuleInfoStr using the privilege type.
            wordWrapView.removeAllViews();
            for (DiscountRuleInfo ruleInfo : discountPrivilegeInfo.getRules()) {
                TextView textView = new TextView(this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(17);
                String ruleInfoStr = DiscountActivity.getRuleInfoStr(discountPrivilegeInfo.getPrivilegeType(), ruleInfo);
                textView.setText(ruleInfoStr);
                wordWrapView.addView(textView);
            }
        }

        if (!TextUtils.isEmpty(discountPrivilegeInfo.getPrivilegeName())) {
            etMemberName.setText(discountPrivilegeInfo.getPrivilegeName());
            // Puts the caret after the prefilled name.
            etMemberName.setSelection(etMemberName.getText().length());
        }
        if (!TextUtils.isEmpty(discountPrivilegeInfo.getGroupNames())) {
            tvNoDiscountDish.setText(discountPrivilegeInfo.getGroupNames());
        } else {
            tvNoDiscountDish.setText("无");
        }
        // The copy is taken after the add-mode reset, so in add mode both objects start equal and
        // only later edits count as changes.
        newInfo = discountPrivilegeInfo.copyBean();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_img:
                OnBack();
                break;
            case R.id.tv_ensure:
                // Emptiness is tested on trimmed text, and the requests send the trimmed name.
                if (TextUtils.isEmpty(etMemberName.getText().toString().trim())) {
                    UITools.Toast("会员名称不能为空！");
                    return;
                }

                // The checks run in order and each returns early, so only the first failing one
                // shows its toast.
                if (isMemberNameSimple()) {
                    UITools.Toast("会员名称不能重复！");
                    return;
                }

                // The placeholder's visibility stands for "no rules chosen"; only a rule-editor
                // result hides it, and in edit mode it is never shown.
                if (tvNoDiscount.getVisibility() == View.VISIBLE) {
                    UITools.Toast("优惠不能为空！");
                    return;
                }
                if (from == 0) {
                    addNewPrivilegeInfo();
                } else {
                    updatePrivilegeInfo();
                }
                break;
            case R.id.ll_discount_rule:
                // The rule editor receives the working type and rules; its answer is handled in
                // onActivityResult under request 102.
                intent = new Intent(this, EditDiscountRuleActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("currentSelect", newInfo.getPrivilegeType());
                intent.putParcelableArrayListExtra("ruleInfos", newInfo.getRules());
                intent.putParcelableArrayListExtra("allPrivilegeInfo", allDiscountInfos);
                startActivityForResult(intent, 102);
                break;
            case R.id.ll_no_discount_dish:
                intent = new Intent(EntMemberDiscountActivity.this, ChoiceCategoryActivity.class);
                intent.putExtra("from", "discount");
                // The chooser receives the current group ids; its answer comes back as "names" and
                // "groupIds".
                intent.putExtra("groupIds", newInfo.getGroupIds());
                startActivityForResult(intent, CHOICE_CATEGORY_REQUESTCODE);
                break;
        }
    }

    /**
     * True when the trimmed name equals another discount's name. In add mode any match counts. In
     * edit mode a match is ignored while the name still equals the original: editing "Gold" and
     * keeping "Gold" passes, but renaming it to an existing "Silver" fails.
     */
    private boolean isMemberNameSimple() {
        String memberName = etMemberName.getText().toString().trim();
        if (allDiscountInfos != null && allDiscountInfos.size() > 0) {
            for (DiscountPrivilegeInfo info : allDiscountInfos) {
                if (memberName.equals(info.getPrivilegeName())) {
                    if (from == 0) {
                        return true;
                    } else if (from == 1 && !memberName.equals(discountPrivilegeInfo.getPrivilegeName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        OnBack();
    }

    /**
     * With unsaved changes a confirm dialog appears and the screen closes only when the dialog
     * reports type "1"; without changes it closes at once.
     */
    private void OnBack() {
        if (hasChangeAll()) {
            new CommonDialog(EntMemberDiscountActivity.this
                    , new CommonDialog.clickListener() {
                @Override
                public void clickSure(String type) {
                    if (type.equals("1")) {
                        finish();
                    }
                }
            }, "优惠内容未保存", "确定放弃修改？", "取消",
                    "确定", 0xFFF25555).show();
        } else {
            finish();
        }
    }

    /**
     * Creates the discount: rules go as a Gson JSON array, classify type is fixed at "2", and only
     * the reply string "00" counts as success.
     */
    private void addNewPrivilegeInfo() {
        params = new HashMap<>();
        params.put("privilegeClassifyType", "2");
        params.put("privilegeName", etMemberName.getText().toString().trim());
        params.put("privilegeType", newInfo.getPrivilegeType() + "");
        params.put("rules", new Gson().toJson(newInfo.getRules()));
        params.put("dishGroupId", newInfo.getGroupIds());
        GGSJHttpRequest.savePrivilegeForGGSJ(EntMemberDiscountActivity.this, params, new CommonRequestListener() {
            @Override
            public void response(Object response) {
                if (response != null && "00".equals((String) response)) {
                    UITools.Toast("保存成功！");
                    finish();
                } else {
                    UITools.Toast("保存失败！");
                }
            }
        });
    }

    private void updatePrivilegeInfo() {
        // Nothing changed, so no request is sent and the screen just closes.
        if (!hasChangeAll()) {
            LogUtils.v("OnlineOrderDiscountActivity", "数据未变，不保存！");
            finish();
            return;
        }
        params = new HashMap<>();
        // Rules are included only when they changed; name, type and group ids are always sent,
        // keyed by the original's getAllRulesId.
        if (hasChangeRuleInfos()) {
            params.put("rules", new Gson().toJson(newInfo.getRules()));
        }
        params.put("privilegeId", discountPrivilegeInfo.getAllRulesId());
        params.put("privilegeName", etMemberName.getText().toString().trim());
        params.put("privilegeClassifyType", "2");
        params.put("privilegeType", newInfo.getPrivilegeType() + "");
        params.put("dishGroupId", newInfo.getGroupIds());
        HttpRequestNew.SetValue(this, "/privilege/updatePrivilegesForGGSJ.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isFlag) {
                if (isFlag) {
                    UITools.Toast("保存成功！");
                    finish();
                } else {
                    UITools.Toast("保存失败！");
                }
            }
        }, params);
    }

    private boolean hasChangeAll() {
        return hasChangeRuleInfos() || hasChangeLimitCondition();
    }

    private boolean hasChangeLimitCondition() {
        // The trimmed name is compared with the original; in add mode the original is "", so any
        // non-blank name counts as a change.
        if (!etMemberName.getText().toString().trim().equals(discountPrivilegeInfo.getPrivilegeName())) {
            return true;
        }
        // Null to non-null is a change, and a non-null original is compared with equals, so
        // non-null to null is also a change; both null is not.
        if ((discountPrivilegeInfo.getGroupIds() == null && newInfo.getGroupIds() != null) || (discountPrivilegeInfo.getGroupIds() != null && !discountPrivilegeInfo.getGroupIds().equals(newInfo.getGroupIds()))) {
            return true;
        }
        return false;
    }

    private boolean hasChangeRuleInfos() {
        // A different type or rule count is a change. Otherwise rules are compared pairwise by
        // index on discount and condition, so the same rules in another order also count as
        // changed.
        if (discountPrivilegeInfo.getPrivilegeType() != newInfo.getPrivilegeType() || discountPrivilegeInfo.getRules().size() != newInfo.getRules().size()) {
            return true;
        }
        for (int i = 0; i < discountPrivilegeInfo.getRules().size(); i++) {
            if (discountPrivilegeInfo.getRules().get(i).getDiscount() != newInfo.getRules().get(i).getDiscount() || discountPrivilegeInfo.getRules().get(i).getCondition() != newInfo.getRules().get(i).getCondition()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The rule editor's result: the type defaults to 1 when it is absent, and a null rule list
        // leaves newInfo and the view untouched.
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data != null) {
                ArrayList<DiscountRuleInfo> ruleInfos = data.getParcelableArrayListExtra("ruleInfos");
                int currentSelect = data.getIntExtra("privilegeType", 1);
                if (ruleInfos != null) {
                    newInfo.setRules(ruleInfos);
                    newInfo.setPrivilegeType(currentSelect);
                    if (newInfo != null && newInfo.getRules() != null) {
                        // A returned list switches the rule area to blue, hides the placeholder so
                        // saving is allowed, and redraws the chips from newInfo.
                        llDiscountRule.setBackgroundColor(0xFF229AFF);
                        tvNoDiscount.setVisibility(View.GONE);
                        wordWrapView.removeAllViews();
                        for (DiscountRuleInfo ruleInfo : newInfo.getRules()) {
                            TextView textView = new TextView(this);
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(17);
                            String ruleInfoStr = DiscountActivity.getRuleInfoStr(newInfo.getPrivilegeType(), ruleInfo);
                            textView.setText(ruleInfoStr);
                            wordWrapView.addView(textView);
                        }
                    }
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == CHOICE_CATEGORY_REQUESTCODE) {
            // An empty name list shows "无", but the names and ids are still stored in newInfo as
            // returned, even if null.
            if (data != null) {
                String names = data.getStringExtra("names");
                if (!TextUtils.isEmpty(names)) {
                    tvNoDiscountDish.setText(names);
                } else {
                    tvNoDiscountDish.setText("无");
                }
                newInfo.setGroupNames(names);
                newInfo.setGroupIds(data.getStringExtra("groupIds"));
            }
        }
        // The parent handler runs after this screen's own handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
