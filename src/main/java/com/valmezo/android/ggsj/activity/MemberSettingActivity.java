/*
 * Shows a member-settings summary screen and sends taps on its rows to the screens that edit each
 * part. The int extra "from" picks the mode. Mode 0 reads the level settings from the
 * MemberSettingManage singleton and offers a finish button that uploads them. Mode 1 fetches them
 * from the server, stores them in that singleton, and shows the points-plan and label rows
 * instead. Every onResume reloads the settings, rebuilds the level cards through initData and
 * initMemberDetail, and separately asks the server for the privilege type behind the discount row.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class MemberSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_edit_member_level)
    ImageView ivEditMemberLevel;
    @BindView(R.id.ll_level_detail)
    LinearLayout llLevelDetail;
    @BindView(R.id.tv_default_member_level)
    TextView tvDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.ll_member_discount)
    LinearLayout llMemberDiscount;
    @BindView(R.id.tv_member_ticket)
    TextView tvMemberTicket;
    @BindView(R.id.ll_member_ticket)
    LinearLayout llMemberTicket;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.ll_ensure)
    LinearLayout llEnsure;
    /**
     * Mode flag read from the intent in onCreate; the code branches only on 0 and 1, and any other
     * value skips the settings load in onResume.
     */
    private int from;
    /**
     * Settings currently shown; it stays null until the first load finishes, which is why the
     * default-level and coupon click handlers check it.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;
    private LoginValueUtils loginValueUtils;
    @BindView(R.id.tv_integration_plan)
    TextView tvIntegrationPlan;
    @BindView(R.id.ll_integration_plan)
    LinearLayout llIntegrationPlan;
    @BindView(R.id.tv_label_manage)
    TextView tvLabelManage;
    @BindView(R.id.ll_label_manage)
    LinearLayout llLabelManage;
    /**
     * Read from the intent; after a successful upload, 0 reopens this screen in mode 1 and any
     * other value opens MemberShipManageActivity.
     */
    private int where = 0;
    /**
     * Request code used when the discount screen is started for a result.
     */
    private static final int MEMBER_DISCOUNT = 1003;
    @BindView(R.id.tv_member_save)
    TextView tvMemberSave;
    @BindView(R.id.ll_member_save)
    LinearLayout llMemberSave;
    /**
     * Card backgrounds used in rotation by initMemberDetail, in the order the cards are added.
     */
    private int[] bgEntMember = new int[]{
            R.mipmap.bg_member_level_1, R.mipmap.bg_member_level_2, R.mipmap.bg_member_level_3,
            R.mipmap.bg_member_level_4};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);
        ButterKnife.bind(this);
        // Both extras default to 0 when absent, so a bare intent opens the upload mode.
        from = getIntent().getIntExtra("from", 0);
        where = getIntent().getIntExtra("where", 0);
        loginValueUtils = new LoginValueUtils();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here instead of in onCreate so the summary is rebuilt each time the user
        // returns from one of the editing screens.
        if (from == 0) {
            setTitle("会员初始化");
            showBaseDialog("更新数据中...");
            // The read from the holder is synchronous, so the progress dialog is shown and
            // dismissed within this same call.
            memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
            initData();
            dismissBaseDialog();
        } else if (from == 1) {
            setTitle("会员设置");
            llEnsure.setVisibility(View.GONE);
            llIntegrationPlan.setVisibility(View.VISIBLE);
            llLabelManage.setVisibility(View.VISIBLE);
            llMemberSave.setVisibility(View.GONE);
            // A null response ends the screen with a toast; otherwise the result is also written
            // into the shared holder, so the finish and back handling work on the same object.
            MemberHttpRequest.getAllLevelSetting(this, new CommonRequestListener() {
                @Override
                public void response(Object responseBody) {
                    if (responseBody != null) {
                        memberLevelsSettingInfo = (MemberLevelsSettingInfo) responseBody;
                        MemberSettingManage.getInstance().setMemberLevelsSettingInfo(memberLevelsSettingInfo);
                        initData();
                    } else {
                        UITools.Toast("获取数据失败！");
                        finish();
                    }
                }
            });
        }
        // Runs in every mode and on every resume, apart from the level-settings load, so the
        // discount label may update before or after the rest.
        getMemberPrivilegeType();

    }

    /**
     * 获取会员特权类型
     */
    private void getMemberPrivilegeType() {
        // The enterprise ID of the logged-in account is the only parameter.
        Map<String, String> params = new HashMap<>();
        params.put("entId", loginValueUtils.getEntId());
        MemberHttpRequest.getMemberPrivilegeType(params, new CommonRequestListener() {
            @Override
            public void response(Object responseBody) {
                if (responseBody != null) {
                    // The response is unboxed as an Integer; 1 or 2 marks the discount as set, and
                    // any other value or a null response shows none.
                    int res = (int) responseBody;
                    if (res == 1 || res == 2) {
                        tvMemberDiscount.setText("已设置");
                    } else {
                        tvMemberDiscount.setText("无");
                    }
                } else {
                    tvMemberDiscount.setText("无");
                }

            }

        });
    }

    private void initData() {
        initMemberDetail();


        // The coupon row counts as set when either the birthday or the open-card coupon list has
        // at least one entry; null lists count as empty.
        if ((memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo.getBirthdayCoupon().size() > 0)
                || (memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo.getOpenCardCoupon().size() > 0)) {
            tvMemberTicket.setText("已设置");

        } else {
            tvMemberTicket.setText("无");
        }
        // With no point rule the plan label keeps its previous text. Auto-accumulation other than
        // 1 means no points. With it on, type 1 scores by amount, type 2 by visit count, and any
        // other type leaves the label unchanged.
        if (memberLevelsSettingInfo.getPointRule() != null) {
            if (memberLevelsSettingInfo.getPointRule().getAutoAccumnlat() == 1) {
                if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 1) {
                    tvIntegrationPlan.setText("按消费金额积分");
                } else if (memberLevelsSettingInfo.getPointRule().getAccumulatType() == 2) {
                    tvIntegrationPlan.setText("按消费次数积分");
                }
            } else {
                tvIntegrationPlan.setText("不积分");
            }
        }
        // This flag comes from stored login values, not from the level settings, and shows as on
        // only when it is exactly "1".
        String check = new LoginValueUtils().getMemberSaveCheck();
        if ("1".equals(check)) {
            tvMemberSave.setText("已开启");
        } else {
            tvMemberSave.setText("未开启");
        }
    }


    /**
     * Makes this activity the single click handler for every tappable row; onClick then dispatches
     * on the view ID.
     */
    private void initView() {
        back_img.setOnClickListener(this);
        ivEditMemberLevel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        llLabelManage.setOnClickListener(this);
        llIntegrationPlan.setOnClickListener(this);
        llDefaultMemberLevel.setOnClickListener(this);
        llMemberDiscount.setOnClickListener(this);
        llMemberTicket.setOnClickListener(this);
        llMemberSave.setOnClickListener(this);
        // The discount row is hidden entirely when CompanyRightUtils.openFuc() returns false.
        if (!CompanyRightUtils.openFuc()) {
            llMemberDiscount.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化会员详情
     */
    private void initMemberDetail() {
        // Clearing first keeps repeated onResume calls from stacking duplicate cards.
        llLevelDetail.removeAllViews();
        if (memberLevelsSettingInfo == null || memberLevelsSettingInfo.getMemberLevel() == null) {
            return;
        }
        // One card per level, each 100dp tall with 9dp margins on all sides, converted to pixels
        // for the current screen.
        for (int i = 0; i < memberLevelsSettingInfo.getMemberLevel().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_member_level_detail, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 100));
            params.setMargins(ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9)
                    , ScreenUtils.dip2px(this, 9), ScreenUtils.dip2px(this, 9));
            TextView tvMemberLevelName = view.findViewById(R.id.tv_member_level_name);
            TextView tvPeriodOfValidity = view.findViewById(R.id.tv_period_of_validity);
            TextView tvMemberNotice = view.findViewById(R.id.tv_member_notice);
            tvMemberLevelName.setText(memberLevelsSettingInfo.getMemberLevel().get(i).getLevelName());
            // Validity type 1 shows a fixed one-year text; every other type shows the level as
            // permanent.
            if (memberLevelsSettingInfo.getMemberLevel().get(i).getValidityTimeType() == 1) {
                tvPeriodOfValidity.setText("自领取之日起" + CommonUtils.toChinese("1") + "年内有效");
            } else {
                tvPeriodOfValidity.setText("永久有效");
            }
            String mNotice = memberLevelsSettingInfo.getMemberLevel().get(i).getMemberNotes();
            if (TextUtils.isEmpty(mNotice)) {
                tvMemberNotice.setText("会员须知：" + "无");
            } else {
                tvMemberNotice.setText("会员须知：" + mNotice);
            }
            // In mode 0, levels whose visible flag is 0 are still added but hidden, so they still
            // take a child slot.
            if (from == 0) {
                if (memberLevelsSettingInfo.getMemberLevel().get(i).getVisible() == 0) {
                    view.setVisibility(View.GONE);
                }
            }
            view.setLayoutParams(params);
            // The background index is the child count before adding, which equals the loop index
            // because the container was cleared. For example, the fifth level (index 4) gets
            // bgEntMember[4 % 4], the first background again. Hidden cards also advance the
            // rotation.
            view.setBackgroundResource(bgEntMember[llLevelDetail.getChildCount() % 4]);
            llLevelDetail.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Finish acts only in mode 0. It uploads the holder's settings. Only on success does
            // it clear the holder, report RESULT_OK, open the screen chosen by where and close
            // this one; a failed upload leaves the screen as it was.
            case R.id.tv_finish:
                if (from == 0) {
                    MemberHttpRequest.setAllLevelSetting(MemberSettingManage.getInstance().getMemberLevelsSettingInfo(), this,
                            new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isSuccess) {
                                    if (isSuccess) {
                                        UITools.Toast("保存成功！");
                                        MemberSettingManage.getInstance().clearData();
                                        setResult(RESULT_OK);
                                        if (where == 0) {
                                            // Reopens this same activity in mode 1, so the user
                                            // lands on the server-backed settings view.
                                            startActivity(new Intent(GlobalContext.getInstance(), MemberSettingActivity.class).putExtra("from", 1));
                                        } else {
                                            startActivity(new Intent(GlobalContext.getInstance(), MemberShipManageActivity.class));
                                        }
                                        finish();
                                    }
                                }
                            });
                }


                break;
            case R.id.ll_default_member_level:
                // Ignored until the settings are loaded; the default level setting and the current
                // mode are passed along.
                if (memberLevelsSettingInfo != null) {
                    Intent intent = new Intent(GlobalContext.getInstance(), DefaultMemberLevelSettingActivity.class);
                    intent.putExtra("defaultLevelSetting", memberLevelsSettingInfo.getDefaultLevelSetting());
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
                break;

            // Started for a result under MEMBER_DISCOUNT, with the current mode passed along.
            case R.id.ll_member_discount:
                Intent intent = new Intent(GlobalContext.getInstance(), NewMemberDiscountActivity.class);
                intent.putExtra("from", from);
                startActivityForResult(intent, MEMBER_DISCOUNT);
                break;
            // The level editor gets type 1 in mode 0 and type 2 in every other mode.
            case R.id.iv_edit_member_level:
                if (from == 0) {
                    intent = new Intent(GlobalContext.getInstance(), MemberLevelActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(GlobalContext.getInstance(), MemberLevelActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                break;
            case R.id.back_img:
                // The shared holder is cleared on back only in mode 1, where it was filled from
                // the server; in other modes it is left as is.
                if (from == 1) {
                    MemberSettingManage.getInstance().clearData();
                }
                finish();
                break;
            case R.id.ll_member_ticket:
                // With coupons already set, the coupon list opens; with none, the user first picks
                // how coupons are received. Ignored until the settings are loaded.
                if (memberLevelsSettingInfo == null) {
                    break;
                }
                if ((memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo.getOpenCardCoupon().size() != 0) ||
                        (memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo.getBirthdayCoupon().size() != 0)) {
                    startActivity(new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class).putExtra("from", from));

                } else {
                    startActivity(new Intent(GlobalContext.getInstance(), MemberTicketReceiveModeAcitivty.class).putExtra("from", from));
                }
                break;
            case R.id.ll_integration_plan:
                //积分方案
                startActivity(new Intent(GlobalContext.getInstance(), IntegralProgramActivity.class));
                break;
            case R.id.ll_label_manage:
                //标签管理
                startActivity(new Intent(GlobalContext.getInstance(), LabelManageActivity.class));
                break;
            case R.id.ll_member_save:
                startActivity(new Intent(GlobalContext.getInstance(), MemberSaveActivity.class));
                break;
            default:
                break;
        }
    }
}
