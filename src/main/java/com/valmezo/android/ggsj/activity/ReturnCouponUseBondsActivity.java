/*
 * Edits a coupon's usage rules: a text field holds the free-form description, and a
 * DiscountLimitFragment placed in discount_limit_lay holds the structured limits. The title-bar
 * back image and the Back key end the screen the same way. If the extra "from" equals
 * GiveTicketActivity, the edits go straight back to the caller with RESULT_OK. Otherwise
 * updateAndSaveUseLimitDetail sends them to the server and finishes with result code 10 only when
 * the request reports success.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.fragment.DiscountLimitFragment;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.LoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销中心-优惠券使用规则
 */

public class ReturnCouponUseBondsActivity extends BaseActivity {


  @BindView(R.id.et_use_limit)
  EditText etUseLimit;
  @BindView(R.id.discount_limit_lay)
  FrameLayout discountLimitLay;
  private String useLimitDetail;

  /**
   * Caller tag read from the intent; only the value GiveTicketActivity changes how leaving works.
   */
  private String from;
  private String content;
  private DiscountLimitFragment mFragment;
  /**
   * Limits passed in under "limit"; this stays null when the intent has no extras and is handed to
   * the fragment as it is.
   */
  private DiscountLimit mLimit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_coupon_use_bonds);

    // Must run after setContentView so the bound views can be found in the inflated layout.
    ButterKnife.bind(this);
    from = getIntent().getStringExtra("from");
    setTitle("优惠券使用规则");
    if (getIntent() != null && getIntent().getExtras() != null) {
      content = getIntent().getExtras().getString("content", "");
      etUseLimit.setText(content);
      mLimit = getIntent().getExtras().getParcelable("limit");
    }

    // mFragment is assigned further down in onCreate; the listener reads it only at click time,
    // after the fragment exists.
    back_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if ("GiveTicketActivity".equals(from)) {
          Intent intent = new Intent();
          intent.putExtra("limit", mFragment.getDiscountLimit());
          intent.putExtra("content", etUseLimit.getText().toString());
          setResult(RESULT_OK, intent);
          ReturnCouponUseBondsActivity.this.finish();
        } else {
          useLimitDetail = etUseLimit.getText().toString();
          updateAndSaveUseLimitDetail(mFragment.getDiscountLimit(), useLimitDetail);
        }
      }
    });
    mFragment = DiscountLimitFragment.newInstance(3, mLimit);

    this.getSupportFragmentManager().beginTransaction().add(R.id.discount_limit_lay, mFragment).commit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if ("GiveTicketActivity".equals(from)) {
        Intent intent = new Intent();
        intent.putExtra("limit", mFragment.getDiscountLimit());
        intent.putExtra("content", etUseLimit.getText().toString());
        setResult(RESULT_OK, intent);
        ReturnCouponUseBondsActivity.this.finish();
      } else {
        useLimitDetail = etUseLimit.getText().toString();
        updateAndSaveUseLimitDetail(mFragment.getDiscountLimit(), useLimitDetail);
      }
    }
    return false;
  }

  /**
   * 请求接口更新返券活动使用规则
   */
  private void updateAndSaveUseLimitDetail(final DiscountLimit useLimit, final String useLimitDetail){


    // Every value is sent as a string; concatenating with "" turns the getters' results into text.
    Map<String, String> mMap = new HashMap<>();
    mMap.put("useLimitDetail",useLimitDetail);
    mMap.put("useLimit",useLimit.getIsShare()+"");
    mMap.put("timeType",useLimit.getUseTime().getTimeType()+"");
    mMap.put("isWeekendUse",useLimit.getIsWeekendUse()+"");
    mMap.put("isHolidayUse",useLimit.getIsHolidayUse()+"");
    GGSJHttpRequest.updateReturnCouponActivityInfo(
        mMap,
        this,new LoginListener(){
          @Override
          public void onLoginOkListener(boolean status) {
            if(status){
              Intent intent = new Intent();
              intent.putExtra("useLimitDetail", useLimitDetail);
              intent.putExtra("useLimit", useLimit.getIsShare()+"");
              intent.putExtra("discountLimit",useLimit);
              // Result code 10, not RESULT_OK, marks this path; the caller receives the text, the
              // share flag as a string and the whole DiscountLimit.
              setResult(10,intent);
              ReturnCouponUseBondsActivity.this.finish();
            }else{
              // On failure the screen stays open with the edits intact, so leaving again retries
              // the request.
              UITools.Toast("返券使用说明更新失败，请重试");
            }
          }
        }
    );
  }
}
