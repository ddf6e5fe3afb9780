/*
 * Shows the member-exclusive coupon list held by the MemberSettingManage singleton and lets the
 * user add or delete coupons. On every resume it reads the "from" extra. When "from" is nonzero
 * and "change" is 1, it fetches the member rules and writes them into MemberSettingManage before
 * rebuilding the list; otherwise it rebuilds the list at once. initData builds a fresh adapter
 * over MemberLevelsSettingInfo and routes deletion through a confirmation dialog. addCoupon
 * chooses the next screen from the coupon kinds that can still be added.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MemberVipTicketAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;

import java.util.List;

/*
* 会员专享券
* */
public class MemberVipTicketActivity extends BaseActivity {

    /**
     * Reloaded from MemberSettingManage on each initData; the delete handlers remove entries from
     * its open-card and birthday coupon lists in place.
     */
    private MemberLevelsSettingInfo memberLevelsSettingInfo;

    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;

    /**
     * Add-coupon row, hidden only when neither a birthday nor an open-card coupon can be added.
     */
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    private MemberVipTicketAdapter memberVipTicketAdapter;


    /**
     * Set from the intent in onResume, so it holds 0 until the first resume; it is passed to the
     * MemberSettingManage checks, the adapter and every screen started from here.
     */
    private int from = 0; //1 会员改规则页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_vip_ticket);
        ButterKnife.bind(this);
        setTitle("会员专享券");
    }

    @Override
    protected void onResume() {
        super.onResume();
        from = getIntent().getIntExtra("from",0);
        if(from==0){ //第一次 从会员设置进入
            initData();
        }else{ // 不知道是第几次 来自改规则页
            int change = getIntent().getIntExtra("change", 0); //1要刷新数据 0不用刷新
            if(change==1){
                // The fetched list replaces the manager's coupon data before initData reads it; on
                // null data only a toast appears and the list is not rebuilt on this resume.
                MemberHttpRequest.getAllMemberRules(MemberVipTicketActivity.this, new CommonRequestListener() {
                    @Override
                    public void response(Object data) {
                        if(data!=null){
                            List memberSettingInfo = (List) data;
                            MemberSettingManage.getInstance().formatAndUpdateMemberTicketData(memberSettingInfo);
                            initData();
                        }else{
                            UITools.Toast("获取数据失败！");
                        }
                    }
                });
            }else{
                initData();
            }

        }
    }

    /**
     * The order of checks decides the screen: a birthday coupon is offered first, then an
     * open-card coupon, and only when both checks report none left does it open
     * MemberTicketReceiveModeAcitivty; "from" is forwarded unchanged in every case.
     */
    @OnClick(R.id.tv_add_lable)
    public void addCoupon(){
        boolean memberNoGiveTicketBirthday = MemberSettingManage.getInstance().isMemberNoGiveTicketBirthday(from);
        if(!memberNoGiveTicketBirthday){//添加生日券
            Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
            intent.putExtra("ticketType", 0);//默认是生日券 ,默认现金抵用券
            intent.putExtra("from",from);  //1会员编辑页
            intent.putExtra("type",0); //0可编辑的
            startActivity(intent);
        }else{ // 没有生日券了  添加开卡券
            boolean memberNoGiveTicketOpenCard = MemberSettingManage.getInstance().isMemberNoGiveTicketOpenCard(from);
            if(!memberNoGiveTicketOpenCard){ // 添加开卡券
                Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
                intent.putExtra("ticketType", 1);//开卡券
                intent.putExtra("from",from);  //1会员编辑页
                intent.putExtra("type",0); //0可编辑的
                startActivity(intent);
            }else{
                Intent intent = new Intent(GlobalContext.getInstance(), MemberTicketReceiveModeAcitivty.class);
                intent.putExtra("from",from);
                startActivity(intent);
            }
        }

    }

    /**
     * Runs on every resume, so each call creates a new adapter and replaces the previous one on
     * the RecyclerView.
     */
    private void initData() {
        memberLevelsSettingInfo = MemberSettingManage.getInstance().getMemberLevelsSettingInfo();
        boolean memberNoGiveTicketBirthday = MemberSettingManage.getInstance().isMemberNoGiveTicketBirthday(from);
        boolean memberNoGiveTicketOpenCard = MemberSettingManage.getInstance().isMemberNoGiveTicketOpenCard(from);
        // Example: if both checks return false, the row becomes GONE; if either returns true, it
        // becomes VISIBLE.
        if(!memberNoGiveTicketBirthday && !memberNoGiveTicketOpenCard  ){//都有了
            llAdd.setVisibility(View.GONE);
        }else{
            llAdd.setVisibility(View.VISIBLE);
        }
        memberVipTicketAdapter = new MemberVipTicketAdapter(this,from);
        memberVipTicketAdapter.setData(memberLevelsSettingInfo);
        memberVipTicketAdapter.setDeleteListener(new MemberVipTicketAdapter.DeleteCouponListener() {
            @Override
            public void delete(int position, String typeName,int couponType, String deleteId) {
                new CommonDialog(MemberVipTicketActivity.this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String string) {
                        // Only the string "1" from the dialog deletes; any other value does
                        // nothing.
                        if(string.equals("1")){ //删除

                            // With from == 1, the local lists change only after the server returns
                            // non-null data; any other "from" value edits the local data with no
                            // server call.
                            if(from==1){//会员改规则
                                MemberHttpRequest.deleteMemberRule(deleteId, MemberVipTicketActivity.this, new CommonRequestListener() {
                                    @Override
                                    public void response(Object data) {
                                        if(data!=null){
                                            // 以couponType区分删除的列表，position为整个列表中的位置
                                            if(couponType==0){
                                                memberLevelsSettingInfo.getOpenCardCoupon().remove(position);
                                            }else{
                                                // position indexes the combined list, with open-card
                                                // coupons first. With 2 open-card coupons, position
                                                // 3 and a nonzero couponType remove birthday index
                                                // 1. When the open-card list is null or empty,
                                                // position is used as-is.
                                                if(memberLevelsSettingInfo.getOpenCardCoupon()!=null && memberLevelsSettingInfo.getOpenCardCoupon().size()!=0){ // 有增加开卡项
                                                    memberLevelsSettingInfo.getBirthdayCoupon().remove(position-memberLevelsSettingInfo.getOpenCardCoupon().size());
                                                }else{ // 没增加开卡项
                                                    memberLevelsSettingInfo.getBirthdayCoupon().remove(position);
                                                }
                                            }
                                            // Shown without rechecking MemberSettingManage,
                                            // because one coupon has just been removed.
                                            llAdd.setVisibility(View.VISIBLE);
                                            // Redraws the existing adapter with setData and
                                            // notifyDataSetChanged instead of rebuilding through
                                            // initData.
                                            memberVipTicketAdapter.setData(memberLevelsSettingInfo);
                                            memberVipTicketAdapter.notifyDataSetChanged();
                                            UITools.Toast("删除成功！");
                                        }else{
                                            UITools.Toast("删除失败！");
                                        }
                                    }
                                });
                            }else{
                                // Same index mapping as the server branch, applied immediately.
                                if(couponType==0){
                                    memberLevelsSettingInfo.getOpenCardCoupon().remove(position);
                                }else{
                                    if(memberLevelsSettingInfo.getOpenCardCoupon()!=null && memberLevelsSettingInfo.getOpenCardCoupon().size()!=0){ // 有增加开卡项
                                        memberLevelsSettingInfo.getBirthdayCoupon().remove(position-memberLevelsSettingInfo.getOpenCardCoupon().size());
                                    }else{ // 没增加开卡项
                                        memberLevelsSettingInfo.getBirthdayCoupon().remove(position);
                                    }
                                }
                                llAdd.setVisibility(View.VISIBLE);
                                memberVipTicketAdapter.setData(memberLevelsSettingInfo);
                                memberVipTicketAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, "删除专享券", typeName, "取消", "删除", getResources().getColor(R.color.color_red_button_up)).show();
            }
        });
        // A new LinearLayoutManager is also set each time, alongside the new adapter.
        rvTicket.setLayoutManager(new LinearLayoutManager(this));
        rvTicket.setAdapter(memberVipTicketAdapter);
    }


}
