/*
 * Edits one member level's point-earning rule. The Intent supplies the level id, the rule type and
 * the current divisor and multiple; initData derives labels and input setup from the type, and
 * initView fills the fields. onSureClick validates both inputs, posts memberLevelId, pointDivisor
 * and pointMultiple through IntegralHttpRequest, then closes the screen. initData touches bound
 * views, so it must run after ButterKnife.bind.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.HashMap;
import java.util.Map;

public class RuleOfIntegralActivity extends BaseActivity {
    @BindView(R.id.consume_et)
    EditText consume_et;
    @BindView(R.id.consume_unit_label)
    TextView consume_unit_label;
    @BindView(R.id.point_warn_tv)
    TextView point_warn_tv;
    //金额 or 次数
    @BindView(R.id.money_type_layout)
    RelativeLayout money_type_layout;
    @BindView(R.id.money_line)
    View money_line;

    @BindView(R.id.integral_type_tv)
    TextView integral_type_tv;
    @BindView(R.id.integral_et)
    EditText integral_et;


    private String title, memberType, levelId, consume, consumeUnit, returnIntegral, integralType,
        integralTypeLabel;
    /**
     * Current rule values shown in consume_et and integral_et; each defaults to 1 when the Intent
     * lacks it.
     */
    private int pointDivisor, pointMultiple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_integral);

        ButterKnife.bind(this);
        Intent mIntent = getIntent();
        initData(mIntent);
        initView();
    }

    public void initData(Intent intent) {
        // Missing or empty extras become empty strings, so these three fields are never null
        // afterwards.
        memberType = TextUtils.isEmpty(intent.getStringExtra("memberType")) ? "" : intent.getStringExtra("memberType");
        integralType = TextUtils.isEmpty(intent.getStringExtra("integralType")) ? "" : intent.getStringExtra("integralType");
        levelId = TextUtils.isEmpty(intent.getStringExtra("levelId")) ? "" : intent.getStringExtra("levelId");
        pointDivisor = intent.getIntExtra("pointDivisor", 1);
        pointMultiple = intent.getIntExtra("pointMultiple", 1);

        title = memberType + "积分规则";

        // Type "1" counts by amount spent and type "2" by number of visits. Any other value sets
        // nothing here, leaving consumeUnit and integralTypeLabel null for initView.
        if ("1".equals(integralType)) {
            consumeUnit = "元";
            integralTypeLabel = "按消费金额积分";
            consume_et.setHint("输入金额");
            money_type_layout.setVisibility(View.VISIBLE);
            money_line.setVisibility(View.VISIBLE);
            point_warn_tv.setVisibility(View.GONE);
        } else if ("2".equals(integralType)) {
            consumeUnit = "次";
            integralTypeLabel = "按消费次数积分";
            consume_et.setHint("输入次数");
            // Only the count type forces a digits-only keyboard; the amount type keeps whatever
            // input type the layout gives the field.
            consume_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            money_type_layout.setVisibility(View.GONE);
            money_line.setVisibility(View.GONE);
            point_warn_tv.setVisibility(View.VISIBLE);
        }
    }


    public void initView() {
        setTitle(title);

        integral_type_tv.setText(integralTypeLabel);
        consume_unit_label.setText(consumeUnit);
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);

        // Concatenation turns the int into text; a divisor of 10 shows "10".
        consume_et.setText(pointDivisor + "");
        integral_et.setText(pointMultiple + "");
    }

    /**
     * Checks run in order: empty consumption, empty points, an amount below 1 (type "1" only),
     * then points below 1. The first failure shows a toast and stops.
     */
    @OnClick(R.id.tv_ensure)
    void onSureClick() {

        consume = consume_et.getText().toString();
        returnIntegral = integral_et.getText().toString();

        if (TextUtils.isEmpty(consume)) {
            UITools.makeToast("请输入消费金额", this);
            return;
        }

        // Points are required for every type.
        if (TextUtils.isEmpty(returnIntegral)) {
            UITools.makeToast("请输入积分数量", this);
            return;
        }

        // The amount check applies only to type "1", so for example "0.5" is rejected there.
        if (Double.parseDouble(consume) < 1 && "1".equals(integralType)) {
            UITools.makeToast("消费金额必须大于0", this);
            return;
        }

        if (Double.parseDouble(returnIntegral) < 1) {
            UITools.makeToast("积分必须大于0", this);
            return;
        }

        if ("2".equals(integralType)) {
            // For the count type the sent divisor is forced to "1", whatever was typed in
            // consume_et.
            consume = "1";
        }

        showBaseDialog("正在上传...");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("memberLevelId", levelId);
        paramMap.put("pointDivisor", consume);
        paramMap.put("pointMultiple", returnIntegral);

        // The screen finishes after every response; a false response only adds a failure toast
        // first.
        IntegralHttpRequest.setMemberAccumnlatPointRule(paramMap, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean response) {
                dismissBaseDialog();
                if (!response) {
                    UITools.makeToast("保存失败", RuleOfIntegralActivity.this);
                }
                finish();
            }
        });

    }

}
