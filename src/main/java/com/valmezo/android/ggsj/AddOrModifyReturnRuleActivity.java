/*
 * Lets the shop edit the coupon-return rules received under "rules", keeping deleted rules aside
 * so their deletion is also sent. Deleting from the adapter marks a rule with is_deleted 1 and
 * moves it out of ruleBeans into deleteBeans. The top-right image opens EditReturnRuleActivity to
 * add a rule. onActivityResult applies an edited rule or appends a new one. Both the back image
 * and the back key call updateCouponRules. That method posts all rules as a JSON string and, on
 * success, returns a text summary with result code 9 before running UpdateCouponRulesAsyncTask.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ReturnRuleAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.LoginListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:修改返券规则页面，店家可根据需求自定义指定满额返券的额度
 */
public class AddOrModifyReturnRuleActivity extends BaseActivity {

    //添加/编辑返券规则列表

    private ListView ruleDetailListview;

    //返券规则列表
    private List<CouponRulesInfo> ruleBeans;

    /**
     * Deleted rules stay here so the upload can still send them with isDeleted 1, even though they
     * are gone from the visible list.
     */
    private List<CouponRulesInfo> deleteBeans;///要删除的规则集

    private Button confirmButton;

    private int count = 1;


    private ReturnRuleAdapter returnRuleAdapter;

    private UpdateCouponRulesAsyncTask updateCouponRulesAsyncTask;

    private DbUtils dbUtils;



    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_return_rule);
        setTitle("返券规则");
        // The right-hand title image serves as the add-rule button.
        setRigthImageResource(R.mipmap.add_rule_btn);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full current list goes along with the request. Request code 6 matches the
                // branch in onActivityResult that appends the returned rule.
                Intent intent = new Intent(AddOrModifyReturnRuleActivity.this,EditReturnRuleActivity.class);//添加规则，不传递者条规则
                intent.putExtra("allRules",(Serializable)ruleBeans);
                intent.putExtra("from","activity");
                AddOrModifyReturnRuleActivity.this.startActivityForResult(intent,6);
            }
        });
        dbUtils=GlobalContext.getInstance().getDbUtils();
        deleteBeans=new ArrayList<>();
        // ruleBeans is always null on a fresh create, so the list comes from the "rules" extra.
        // The adapter and the upload both work on this same list object.
        if (ruleBeans==null){
            ruleBeans= (List<CouponRulesInfo>) getIntent().getSerializableExtra("rules");
        }
        ruleDetailListview= (ListView) findViewById(R.id.rule_detail_listview);
        // position indexes ruleBeans. The rule is flagged and kept in deleteBeans before being
        // removed, so it disappears from the list but is still uploaded.
        returnRuleAdapter=new ReturnRuleAdapter(AddOrModifyReturnRuleActivity.this, ruleBeans, new ReturnRuleAdapter.ReturnRuleDeleteListener() {
            @Override
            public void onDeleteRule(int position) {
               CouponRulesInfo couponRulesInfo= ruleBeans.get(position);
                couponRulesInfo.setIs_deleted(1);
                deleteBeans.add(couponRulesInfo);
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
        // A result for request 5 is matched to an existing rule by id, and its amount, coupon
        // content and use limit are copied over. If no id matches, the list stays unchanged.
        if (requestCode==5&&resultCode==5){
            CouponRulesInfo newRule= data.getParcelableExtra("new_rule");
            for (int i=0;i<ruleBeans.size();i++){
                if (ruleBeans.get(i).getId().equals(newRule.getId())){
                    ruleBeans.get(i).setAmount(newRule.getAmount());
                    ruleBeans.get(i).setCoupon_content(newRule.getCoupon_content());
                    ruleBeans.get(i).setCoupon_use(newRule.getCoupon_use());
                    returnRuleAdapter.notifyDataSetChanged();
                }
            }
        }
        // A result for request 6 is a brand-new rule and is added to the end of the list.
        if (requestCode==6&&resultCode==5){
            CouponRulesInfo newRule= data.getParcelableExtra("new_rule");
            ruleBeans.add(newRule);
            returnRuleAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back starts the upload, and the upload's callback decides when the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateCouponRules();
        }
        return false;
    }

    //上传修改后的全部返券规则（含已删除的规则）
    private void updateCouponRules(){
        List<CouponRulesInfo> beans=new ArrayList<>();
        // When no rules remain and none were deleted, the screen closes and nothing is uploaded.
        if (ruleBeans!=null&&(ruleBeans.size()>0||deleteBeans.size()>0)){

            // Live rules go first and deleted ones after. The guard above makes sure beans is not
            // empty, so the loop below always closes the array.
            beans.addAll(ruleBeans);
            beans.addAll(deleteBeans);

            // For example, one rule with amount 100, content 10, use limit 50, id 7 and isDeleted
            // 0 yields
            // [{"amount":"100","couponContent":"10","consumeAmountLimit":"50","id":"7","isDeleted":"0"}].
            // Every value is written as a quoted string.
            String data="[";
            for (int i=0;i<beans.size();i++){

                data+="{\"amount\":\""+beans.get(i).getAmount()+"\",";
                data+="\"couponContent\":\""+beans.get(i).getCoupon_content()+"\",";
                data+="\"consumeAmountLimit\":\""+beans.get(i).getCoupon_use()+"\",";
                data+="\"id\":\""+beans.get(i).getId()+"\",";
                data+="\"isDeleted\":\""+beans.get(i).getIs_deleted()+"\"";

                // Only the last element closes with "}]". Every other element ends with "}," so
                // the elements stay comma-separated.
                if (i==beans.size()-1){
                    data+="}]";
                }else {

                    data+="},";
                }
            }
            // The request parameters are encoded as GBK, and the whole JSON array travels as the
            // single "params" field.
            RequestParams requestParams=new RequestParams("GBK");
            requestParams.addBodyParameter("params",data);

            // The isLogin flag passed to this listener reports whether the update succeeded.
            NewHttpReguest.updateReturnCouponActivityInfo(AddOrModifyReturnRuleActivity.this, requestParams, new LoginListener() {
                @Override
                public void onLoginOkListener(boolean isLogin) {
                    if (isLogin){

                        LogUtils.d("更新返券规则","成功");

                        // The summary covers only the remaining rules, with one block per rule
                        // giving the threshold amount, the coupon value and the minimum spend for
                        // use.
                        StringBuffer sb=new StringBuffer();
                        for (int i=0;i<ruleBeans.size();i++){

                            sb.append("满").append(ruleBeans.get(i).getAmount()).append("元返")
                                    .append(ruleBeans.get(i).getCoupon_content()).append("元\n")
                                    .append(" 满").append(ruleBeans.get(i).getCoupon_use()).append("元可用\n");

                        }
                        Intent intent=new Intent();
                        intent.putExtra("rules",sb.toString());
                        // Result code 9 carries the readable summary under "rules", not the rule
                        // objects themselves.
                        AddOrModifyReturnRuleActivity.this.setResult(9,intent);

                        AddOrModifyReturnRuleActivity.this.finish();

                        // The task gets the remaining rules without the deleted ones. It starts
                        // after finish has been called, and its outcome is only logged.
                        updateCouponRulesAsyncTask=new UpdateCouponRulesAsyncTask(AddOrModifyReturnRuleActivity.this, ruleBeans, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isRequestOk) {
                                if (isRequestOk){
                                    LogUtils.d("返券规则","存储成功");
                                }
                            }
                        });
                        updateCouponRulesAsyncTask.execute();

                    }else {
                        // On failure the screen shows a toast and closes without setting a result.
                        UITools.Toast("更新返券规则失败，请重试");
                        AddOrModifyReturnRuleActivity.this.finish();

                    }
                }
            });
        }else {
            // There is nothing to send, so the screen closes with no result and no request.
            finish();

        }
    }
}
