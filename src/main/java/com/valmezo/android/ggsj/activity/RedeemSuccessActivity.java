/*
 * Shows the result of a completed gift redemption using values passed in the launching intent:
 * gift name, points used, points left, member level and phone number, plus the time of display.
 * initView reads the extras once after binding and fills the six text views, and the confirm
 * button just closes the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.DateUtils;

/**
 *   兑换积分的领取成功页面
 */
public class RedeemSuccessActivity extends BaseActivity{
    @BindView(R.id.redeemed_gifts_tv)
    TextView redeemed_gifts_tv;//已兑换的礼品名称
    @BindView(R.id.used_points_tv)
    TextView used_points_tv;//已使用的积分
    @BindView(R.id.remaining_points_tv)
    TextView remaining_points_tv;//剩余积分
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;//会员等级
    @BindView(R.id.phone_num_tv)
    TextView phone_num_tv;//用户手机号
    @BindView(R.id.redeemed_time_tv)
    TextView redeemed_time_tv;//用户兑换时间

    private int costPoint;//兑换该礼品消耗的积分
    private int point;//该会员剩余的积分
    private String giftName;//兑换礼品的名称
    private String levelName;//该会员等级的名称
    private String telNo;//会员电话号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_success);
        ButterKnife.bind(this);
        initView();
    }
    public void initView(){
        setTitle("兑换成功");
        giftName= getIntent().getStringExtra("giftName");
        // A missing point extra shows as 0.
        point=getIntent().getIntExtra("leftPoint",0);
        costPoint= getIntent().getIntExtra("costPoint",0);
        levelName= getIntent().getStringExtra("levelName");
        telNo= getIntent().getStringExtra("telNo");
        redeemed_gifts_tv.setText(giftName);
        // Concatenating with an empty string turns the int into a String; setText with a bare int
        // would treat it as a resource id.
        used_points_tv.setText(costPoint+"");
        remaining_points_tv.setText(point+"");
        member_level_tv.setText(levelName);
        phone_num_tv.setText(telNo);
        // The time comes from the device clock when the screen opens, not from the redemption
        // request.
        redeemed_time_tv.setText(DateUtils.getCurrentDateMinute());
    }
    @OnClick(R.id.sure_btn)
    public void onClick(){
        // Finishing returns to whichever screen started this one.
        finish();
    }

}
