/*
 * Lets the user review, edit, add and delete coupon return rules, then sends the whole set to the
 * server when the screen is left. The rule list comes from the launching intent, is shown through
 * ReturnRuleAdapter, and is changed in place by the delete callback and by results from other
 * screens. Deleted rules move to deleteBeans so they can still be sent, flagged as deleted. Both
 * the title-bar back image and the hardware back key go through updateCouponRules, which closes
 * the activity once the request completes or when there is nothing to send.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ReturnRuleAdapter;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrModifyReturnRuleActivity extends BaseActivity {

    private Button confirmButton;
    private ListView ruleDetailListview;
    private ReturnRuleAdapter returnRuleAdapter;
    /**
     * Rules still shown, in display order; the adapter works on this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    private List<CouponRulesInfo> ruleBeans;
    /**
     * Rules the user removed, with is_deleted set to 1, kept only so the next update can send
     * them.
     */
    private List<CouponRulesInfo> deleteBeans;
    private int count = 1;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_return_rule);
        setTitle("返券规则");
        setRigthImageResource(R.mipmap.add_rule_btn);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full current list as allRules; request code 6 makes onActivityResult
                // append the rule that comes back.
                Intent intent = new Intent(AddOrModifyReturnRuleActivity.this, EditReturnRuleActivity.class);
                intent.putExtra("allRules", (Serializable) ruleBeans);
                intent.putExtra("from", "activity");
                startActivityForResult(intent, 6);
            }
        });
        deleteBeans = new ArrayList<>();
        if (ruleBeans == null) {
            ruleBeans = (List<CouponRulesInfo>) getIntent().getSerializableExtra("rules");
        }
        ruleDetailListview = (ListView) findViewById(R.id.rule_detail_listview);
        returnRuleAdapter = new ReturnRuleAdapter(AddOrModifyReturnRuleActivity.this, ruleBeans, new ReturnRuleAdapter.ReturnRuleDeleteListener() {
            @Override
            public void onDeleteRule(int position) {
                // The rule is read and flagged before removal, because remove shifts the later
                // items and the index would then point at the next rule.
                CouponRulesInfo info = ruleBeans.get(position);
                info.setIs_deleted(1);
                deleteBeans.add(info);
                ruleBeans.remove(position);
                returnRuleAdapter.notifyDataSetChanged();
            }
        });
        ruleDetailListview.setAdapter(returnRuleAdapter);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCouponRules();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5 for request 5 edits existing rules: every rule with an equal id takes the
        // returned amount, content and use, while its id and delete flag stay unchanged.
        if (requestCode == 5 && resultCode == 5) {
            CouponRulesInfo info = data.getParcelableExtra("new_rule");
            for (int i = 0; i < ruleBeans.size(); i++) {
                if (ruleBeans.get(i).getId().equals(info.getId())) {
                    ruleBeans.get(i).setAmount(info.getAmount());
                    ruleBeans.get(i).setCoupon_content(info.getCoupon_content());
                    ruleBeans.get(i).setCoupon_use(info.getCoupon_use());
                    returnRuleAdapter.notifyDataSetChanged();
                }
            }
        }
        // Result 5 for request 6 appends the returned rule to the end of the list.
        if (requestCode == 6 && resultCode == 5) {
            CouponRulesInfo info = data.getParcelableExtra("new_rule");
            ruleBeans.add(info);
            returnRuleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the save; the method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateCouponRules();
        }
        return false;
    }

    private void updateCouponRules() {
        List<CouponRulesInfo> list = new ArrayList<>();
        // With no rules left and nothing deleted, the screen closes without a request.
        if (ruleBeans == null || (ruleBeans.size() <= 0 && deleteBeans.isEmpty())) {
            finish();
        } else {
            // Kept rules come first and deleted ones after, so removed rules still reach the
            // server, marked by isDeleted.
            list.addAll(ruleBeans);
            list.addAll(deleteBeans);
            String amountAndContent = "[";
            String amount;
            String couponContent;
            String couponUse;
            String id;
            // Builds the JSON array by string concatenation, one object per rule, with every value
            // written as a quoted string; e.g. amount 100, content 10, use 50, id 7, is_deleted 0
            // gives
            // [{"amount":"100","couponContent":"10","consumeAmountLimit":"50","id":"7","isDeleted":"0"}].
            for (int i = 0; i < list.size(); i++) {
                amount = "{\"amount\":\"" + list.get(i).getAmount() + "\",";
                couponContent = "\"couponContent\":\"" + list.get(i).getCoupon_content() + "\",";
                couponUse = "\"consumeAmountLimit\":\"" + list.get(i).getCoupon_use() + "\",";
                id = "\"id\":\"" + list.get(i).getId() + "\",";
                String isDeleted = "\"isDeleted\":\"" + list.get(i).getIs_deleted() + "\"";
                amountAndContent += amount + couponContent + couponUse + id + isDeleted;
                // The last object closes the array; every other object ends with a comma.
                if (i == list.size() - 1) {
                    amountAndContent += "}]";
                } else {
                    amountAndContent += "},";
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("params", amountAndContent);
            GGSJHttpRequest.updateReturnCouponActivityInfo(params, this, new LoginListener() {
                @Override
                public void onLoginOkListener(boolean responseFlag) {
                    // On success the summary lists only the rules still shown, two lines each,
                    // e.g. amount 100, content 10, use 50 gives "满100元返10元\n 满50元可用\n".
                    if (responseFlag == true) {
                        LogUtils.d("更新返券规则", "成功");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < ruleBeans.size(); i++) {
                            sb.append("满");
                            sb.append(ruleBeans.get(i).getAmount());
                            sb.append("元返");
                            sb.append(ruleBeans.get(i).getCoupon_content());
                            sb.append("元\n");
                            sb.append(" 满");
                            sb.append(ruleBeans.get(i).getCoupon_use());
                            sb.append("元可用\n");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("rules", sb.toString());
                        // Result code 9 hands the summary to the caller under "rules".
                        setResult(9, intent);
                        finish();
                        // The async task starts after finish with the kept rules only; deleted
                        // rules are not passed to it.
                        new UpdateCouponRulesAsyncTask(AddOrModifyReturnRuleActivity.this, ruleBeans, null).execute();
                    } else {
                        // On failure the screen still closes with no result set, so the caller
                        // receives none of the edits made here.
                        UITools.Toast("更新返券规则失败，请重试");
                        finish();
                    }
                }
            });
        }
    }
}
