/*
 * A form for creating or editing one coupon-return rule, with three digit-only fields: spend
 * amount, coupon value and minimum spend to use the coupon. onCreate reads the launch extras. When
 * "from" is "adapter", it pre-fills the fields from an existing rule and remembers that rule's
 * amount. Otherwise the rule is treated as new. The save button checks that the fields are filled
 * and within range, rejects a spend amount that another rule in "allRules" already uses, then
 * returns the built CouponRulesInfo under result code 5.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.util.List;
import java.util.UUID;

public class EditReturnRuleActivity extends BaseActivity {

	private EditText cost;
	private EditText content;
	private EditText use;
	private String from;
	private String id;
	private List<CouponRulesInfo> ruleBeans;
	/**
	 * Set by the duplicate scan in the save handler and reset right after its toast, so the next
	 * tap starts with no leftover clash.
	 */
	private boolean hasAmount=false;
	/**
	 * The amount the rule had when the screen opened, kept as a string. For a new rule it is
	 * empty, so any amount that another rule uses counts as a clash.
	 */
	private String oldAmount=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_return_rule);
		setTitle("编辑返券规则");
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setText("保存");
		
		cost = (EditText) findViewById(R.id.rule_cost);
		content =  (EditText) findViewById(R.id.rule_return);
		use =  (EditText) findViewById(R.id.rule_use);
		// The no-argument DigitsKeyListener accepts only the characters 0-9, with no sign or
		// decimal point, so the parse calls below only see digit strings.
		cost.setKeyListener(new DigitsKeyListener());
		content.setKeyListener(new DigitsKeyListener());
		use.setKeyListener(new DigitsKeyListener());
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			from = bundle.getString("from");
			// A missing id becomes an empty string, so the duplicate loop compares each rule's id
			// against a non-null value.
			id= bundle.getString("id")==null?"":bundle.getString("id");
			if(from.equals("adapter")){
				cost.setText(bundle.getInt("amount")+"");
				oldAmount=bundle.getInt("amount")+"";
				content.setText(bundle.getString("content"));
				use.setText(bundle.getString("use"));
			}else{
				oldAmount="";
			}
			ruleBeans=(List<CouponRulesInfo>) bundle.getSerializable("allRules");
		}
		
		tv_ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(cost.getText().toString().trim())){
					UITools.Toast("消费额为空，请填写");
				}else if(TextUtils.isEmpty(content.getText().toString().trim())){
					UITools.Toast("返券金额为空，请填写");
				}else if(TextUtils.isEmpty(use.getText().toString().trim())){
					UITools.Toast("满用金额为空，请填写");
				}else if(Integer.parseInt(cost.getText().toString().trim())<=0|| Integer.parseInt(cost.getText().toString().trim())>=100000){
					UITools.Toast("消费金额不能是0或者大于100000，请修改");
				}else if(Integer.parseInt(content.getText().toString().trim())<=0|| Integer.parseInt(content.getText().toString().trim())>=100000){
					UITools.Toast("返券金额不能是0或者大于100000，请修改");
				}else if(Integer.parseInt(use.getText().toString().trim())<0|| Integer.parseInt(use.getText().toString().trim())>=100000){
					UITools.Toast("满用金额不能大于100000，请修改");
				}else{
					if(ruleBeans!=null){
						for(int i=0;i<ruleBeans.size();i++){
						
							// A clash needs all three conditions: a different rule id, the same
							// amount, and a typed amount that differs from oldAmount. For example,
							// editing a rule of 50 and keeping 50 passes, but changing it to 80
							// while another rule has 80 is rejected.
							if(!ruleBeans.get(i).getId().equals(id)&&ruleBeans.get(i).getAmount()==Integer.parseInt(cost.getText().toString())&&!oldAmount.equals(cost.getText().toString())){
								hasAmount = true;
								break;
							}
							
						}
					}
					if(hasAmount){
						UITools.Toast("对不起，不能设置相同消费额的返券规则");
						hasAmount=false;
						
					}else{
						CouponRulesInfo info = new CouponRulesInfo();
						info.setAmount(Integer.valueOf(cost.getText().toString()));
						// Passing the text through Integer.valueOf and back to a string drops
						// leading zeros, so "007" is stored as "7".
						info.setCoupon_content(""+Integer.valueOf(content.getText().toString()));
						info.setCoupon_use(""+Integer.valueOf(use.getText().toString()));
						info.setIs_deleted(0);
						// An edited rule keeps its id, while a new one gets a random UUID with its
						// dashes removed, which is 32 hex characters.
						if(from.equals("adapter")){
							info.setId(id);
						}else{
							String id = UUID.randomUUID().toString().replace("-","");
							info.setId(id);
						}
						Intent intent=new Intent();
						intent.putExtra("new_rule", info);
						// The caller reads result code 5 and the "new_rule" extra.
						setResult(5,intent);
						finish();
					}
				}
			}
		});
	}

}
