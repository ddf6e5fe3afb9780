/*
 * Shows two choices and reports the tapped one back to the caller, then closes: the money option
 * returns integralWay 1 and the number option returns 2, both with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;

/**
 * Description：选择积分方式
 */
public class ChooseIntegralMethodActivity  extends BaseActivity {


 @BindView(R.id.money_integral_tv)
 TextView money_integral_tv;

 @BindView(R.id.number_integral_tv)
 TextView number_integral_tv;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_choose_integral_method);
  ButterKnife.bind(this);
  setTitle("选择积分类型");
 }


 @OnClick({R.id.money_integral_tv, R.id.number_integral_tv})
 void onClick(View v){
  // The intent only carries the result extra through setResult and is never started, so its target
  // class has no effect here.
  Intent intent = new Intent(this,IntegralProgramActivity.class);
  switch (v.getId()){
   case R.id.money_integral_tv:
   intent.putExtra("integralWay",1);
   setResult(RESULT_OK,intent);
   this.finish();
    break;
   case R.id.number_integral_tv:
    intent.putExtra("integralWay",2);
    setResult(RESULT_OK,intent);
    this.finish();
    break;
  }

 }

}
