/*
 * Edits an existing coupon-return rule or creates a new one, each holding three whole-number
 * amounts: spend, coupon value and minimum spend to use it. Intent extras say whether a rule is
 * being edited ("from" equal to "adapter") and carry the full rule list. On save, the fields are
 * validated and checked for a duplicate spend amount, then the rule is returned as the "new_rule"
 * extra with result code 5 and the screen closes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.util.List;
import java.util.UUID;

/**
 * 编辑返券规则的Activity
 */
public class EditReturnRuleActivity extends BaseActivity {
    private EditText cost;
    private EditText content;
    private EditText use;
    private String from;
    //若从adapter进入将传递一个id值过来
    private String id;
    /**
     * Set by the duplicate scan and reset to false before returning, so a later tap starts clean.
     */
    private boolean hasAmount=false;
    private List<CouponRulesInfo> ruleBeans;
    /**
     * Spend amount the edited rule started with, as text; it is empty for a new rule, so that
     * rule's typed amount never matches it.
     */
    private String oldAmount =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_return_rule);
        setTitle("编辑返券规则");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        cost = ((EditText) findViewById(R.id.rule_cost));
        content = ((EditText) findViewById(R.id.rule_return));
        use = ((EditText) findViewById(R.id.rule_use));
        // The no-argument DigitsKeyListener accepts only digits, with no sign or decimal point.
        KeyListener numListener = new DigitsKeyListener();
        cost.setKeyListener(numListener);
        content.setKeyListener(numListener);
        use.setKeyListener(numListener);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            from = extras.getString("from");
            // A missing id becomes an empty string, so the equals calls in the duplicate scan
            // compare against a non-null value.
            id = extras.getString("id")==null? "":extras.getString("id");
            if(from.equals("adapter")){
                cost.setText(extras.getInt("amount")+"");
                oldAmount = extras.getInt("amount")+"";
                content.setText(extras.getString("content"));
                use.setText(extras.getString("use"));
            }else{
                oldAmount="";
            }
            // The list is used only for the duplicate check; when it is null the check is skipped.
            ruleBeans = (List<CouponRulesInfo>)extras.getSerializable("allRules");
        }

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(cost.getText().toString().trim())){
                    UITools.Toast("消费金额为空，请填写");
                    return;
                }
                if(TextUtils.isEmpty(content.getText().toString().trim())){
                    UITools.Toast("返券金额为空，请填写");
                    return;
                }
                if(TextUtils.isEmpty(use.getText().toString().trim())){
                    UITools.Toast("满用金额为空，请填写");
                    return;
                }
                // Only spend and coupon must be above zero; the minimum-use amount may be 0.
                if(Integer.parseInt(cost.getText().toString().trim()) == 0){
                    UITools.Toast("请输入大于0的消费金额");
                    return;
                }
                if(Integer.parseInt(content.getText().toString().trim()) == 0){
                    UITools.Toast("请输入大于0的返券金额");
                    return;
                }
                if(ruleBeans!=null){
                    for(int i = 0 ;i<ruleBeans.size();i++){
                        // A clash needs a different id, an equal spend amount and a typed amount
                        // differing from oldAmount. Editing a rule first at 100 and leaving 100
                        // passes; a new rule typed as 100 while another rule has 100 is rejected.
                        if(!ruleBeans.get(i).getId().equals(id)
                                &&ruleBeans.get(i).getAmount()==Integer.parseInt(cost.getText().toString())
                                &&!oldAmount.equals(cost.getText().toString())){
                            hasAmount = true;

                            break;
                        }
                    }
                }
                if(hasAmount){
                    UITools.Toast("对不起，不能设置相同消费金额的返券规则");
                    hasAmount=false;
                    return;
                }
                //将填写的规则返回给上一页面
                CouponRulesInfo info = new CouponRulesInfo();
                info.setAmount(Integer.valueOf(cost.getText().toString()));
                // Parsing and turning back into text drops leading zeros, so "007" is stored as
                // "7".
                info.setCoupon_content(Integer.valueOf(content.getText().toString())+"");
                info.setCoupon_use(Integer.valueOf(use.getText().toString())+"");
                info.setIs_deleted(0);
                if(from.equals("adapter")){
                    info.setId(id);
                }else{
                    // New rules get a random UUID with its dashes removed, leaving 32 hex
                    // characters.
                    info.setId(UUID.randomUUID().toString().replace("-",""));
                }
                Intent intent = new Intent();
                intent.putExtra("new_rule",info);
                // Code 5 is the result code this screen hands back with the rule.
                setResult(5,intent);
                EditReturnRuleActivity.this.finish();
            }
        });
    }
}
