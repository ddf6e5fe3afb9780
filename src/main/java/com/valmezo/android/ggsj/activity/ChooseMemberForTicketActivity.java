/*
 * Lets the user pick which member levels a coupon applies to, then saves the choice. onCreate
 * reads the coupon and three int extras, and initView fills a list of level rows from
 * MemberSettingManage. Each row keeps its selected state in its view tag, and each tap updates the
 * coupon's level id list to match. The confirm action either writes the coupon into the settings
 * held by MemberSettingManage (from 0) or sends an add or update request to the server (other from
 * values). On success it returns to MemberVipTicketActivity.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择使用券的会员等级
 */
public class ChooseMemberForTicketActivity  extends BaseActivity{
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ll_members)
    LinearLayout llMembers;

    /**
     * The coupon being set up; its level id list is the selection state shared by the rows and the
     * confirm action.
     */
    private MemberTicketInfo ticketInfo;
    /**
     * With a new coupon saved locally, 1 appends it to the birthday coupon list and 0 to the
     * open-card list.
     */
    private int ticketType = 0;
    /**
     * 0 saves into the settings held by MemberSettingManage; any other value saves through a
     * server request.
     */
    private int from = 0;
    /**
     * 0 means a new coupon, and any other value an existing one being changed.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member_for_ticket);
        ButterKnife.bind(this);
        setTitle("选择会员");
        ticketInfo = getIntent().getParcelableExtra("ticketInfo");
        // A null list is replaced with an empty one because the rows skip recording a selection
        // when the list is null.
        if (ticketInfo != null&& ticketInfo.getLevelIds() == null){
            ticketInfo.setLevelIds(new ArrayList<>());
        }
        // Missing extras default to 0, which means local saving, a new coupon and the open-card
        // list.
        from = getIntent().getIntExtra("from",0);
        type = getIntent().getIntExtra("type",0);
        ticketType = getIntent().getIntExtra("ticketType",0);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // For a new coupon every level returned is preselected, so each row adds its id; with
        // three levels returned, the list starts with all three ids.
        if (type == 0){
            List<MemberLevelInfo> memberNotSetTheCoupon = MemberSettingManage.getInstance().getMemberNotSetTheCoupon(ticketType,from);
            if (memberNotSetTheCoupon!= null && memberNotSetTheCoupon.size() > 0){
                for (MemberLevelInfo levelInfo : memberNotSetTheCoupon){
                    addMemberView(levelInfo, true);
                }
            }
        }else {
            // When editing, the current level ids are passed into the lookup, and only rows whose
            // id is already in the coupon's list start selected; with levels A, B, C and a stored
            // list [B], only B is marked, and tapping A makes it [B, A].
            List<MemberLevelInfo> memberNotSetTheCouponAndHasSelectd = MemberSettingManage.getInstance().getMemberNotSetTheCouponAndHasSelectd(ticketType,from,ticketInfo.getLevelIds());
            if (memberNotSetTheCouponAndHasSelectd!= null && memberNotSetTheCouponAndHasSelectd.size() > 0){
                for (MemberLevelInfo levelInfo : memberNotSetTheCouponAndHasSelectd){
                    if (ticketInfo.getLevelIds().contains(levelInfo.getLevelId())){
                        addMemberView(levelInfo, true);
                    }else {
                        addMemberView(levelInfo, false);
                    }
                }
            }
        }
        // The confirm view is set up after all rows exist, so its handler reads the selection they
        // built.
        tv_ensure.setText("完成");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops here with a toast; nothing is saved and the screen
                // stays open.
                if (ticketInfo.getLevelIds() == null || ticketInfo.getLevelIds().size() <= 0){
                    UITools.Toast("请至少选择一个会员等级");
                }else {
                    if (from == 0){
                        if(type == 0){
                            // Any ticketType other than 1 or 0 appends nothing here but still
                            // navigates back below.
                            if (ticketType == 1){
                                if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getBirthdayCoupon()==null){
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setBirthdayCoupon(new ArrayList<MemberTicketInfo>());
                                }
                                MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getBirthdayCoupon().add(ticketInfo);
                            }else if (ticketType == 0){
                                if (MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getOpenCardCoupon() == null){
                                    MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setOpenCardCoupon(new ArrayList<MemberTicketInfo>());
                                }
                                MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getOpenCardCoupon().add(ticketInfo);
                            }
                        }else {
                            // An existing coupon is handed to updateMemberTicketInfo with the same
                            // ticketType instead of being appended.
                            MemberSettingManage.getInstance().updateMemberTicketInfo(ticketInfo,ticketType);
                        }
                        Intent intent = new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing
                        // MemberVipTicketActivity in the task instead of stacking another copy on
                        // top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from",from);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        if (type == 0){
                            // The result comes back through the listener: a non-null result counts
                            // as success, and null shows a failure toast while the screen stays
                            // open.
                            MemberHttpRequest.addMemberRule(ticketType, ticketInfo, ChooseMemberForTicketActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object result) {
                                    if (result != null){
                                        UITools.Toast("添加专享券成功！");
                                        Intent intent = new Intent(GlobalContext.getInstance(), MemberVipTicketActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("from",from);
                                        // change 1 is added only after a successful server call,
                                        // not on the local path above.
                                        intent.putExtra("change", 1);
                                        startActivity(intent);
                                        setResult(RESULT_OK);
                                        finish();
                                    }else {
                                        UITools.Toast("添加专享券失败！");
                                    }
                                }
                            });
                        }else {
                            // Editing an existing coupon goes through setMemberRule with the same
                            // ticket type and coupon.
                            MemberHttpRequest.setMemberRule(ticketType, ticketInfo, ChooseMemberForTicketActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object result) {
                                    if (result != null){
                                        UITools.Toast("修改专享券成功！");
                                        Intent intent = new Intent(ChooseMemberForTicketActivity.this, MemberVipTicketActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("from",from);
                                        intent.putExtra("change", 1);
                                        startActivity(intent);
                                    }else {
                                        UITools.Toast("修改专享券失败！");
                                    }
                                }
                            });
                        }

                    }

                }

            }
        });
    }

    /**
     * Adds one level row to llMembers. isAdd true draws it selected and records its level id, and
     * false draws it unselected. The view tag holds the state, 1 for selected and 0 for not, and
     * the click handler flips it.
     */
    public void addMemberView(final MemberLevelInfo levelInfo, boolean isAdd){
        // Inflating with a null parent drops the layout's own root parameters, so explicit
        // parameters are set below before the row is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_member_for_ticket,null);
        final LinearLayout ll_member = (LinearLayout) view.findViewById(R.id.ll_member);
        // Each row fills the width, is 80dp high and has a 6dp margin on every side, converted to
        // pixels for this screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this,80));
        layoutParams.setMargins(ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6),ScreenUtils.dip2px(this,6));
        TextView tv_member_name = (TextView) view.findViewById(R.id.tv_member_name);
        tv_member_name.setText(levelInfo.getLevelName());
        final ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        if (isAdd){
            view.setTag(1);
            ll_member.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_frame_green));
            ivSelect.setVisibility(View.VISIBLE);
            // The contains check keeps a level id from being added twice, for example when the id
            // was already stored for the coupon.
            if (ticketInfo.getLevelIds() != null && !ticketInfo.getLevelIds().contains(levelInfo.getLevelId())){
                ticketInfo.getLevelIds().add(levelInfo.getLevelId());
            }
        }else {
            view.setTag(0);
            ll_member.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_frame));
            ivSelect.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read as an int, and every row sets it before this listener can run.
                if ((int)v.getTag() == 0){
                    ll_member.setBackground(ContextCompat.getDrawable(ChooseMemberForTicketActivity.this,R.drawable.bg_frame_green));
                    v.setTag(1);
                    ivSelect.setVisibility(View.VISIBLE);
                    if (ticketInfo.getLevelIds() != null && !ticketInfo.getLevelIds().contains(levelInfo.getLevelId())){
                        ticketInfo.getLevelIds().add(levelInfo.getLevelId());
                    }
                }else {
                    ll_member.setBackground(ContextCompat.getDrawable(ChooseMemberForTicketActivity.this,R.drawable.bg_frame));
                    v.setTag(0);
                    ivSelect.setVisibility(View.GONE);
                    // Deselecting removes the row's level id, so the confirm check sees the
                    // current selection.
                    ticketInfo.getLevelIds().remove(levelInfo.getLevelId());
                }
            }
        });
        view.setLayoutParams(layoutParams);
        llMembers.addView(view);
    }

}
