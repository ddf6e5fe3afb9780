/*
 * Shows a member looked up by the phone number passed in the intent, lists the gifts that member
 * can redeem with points, and submits the chosen gifts for exchange. Each onResume fires two
 * requests, one for member info and one for the gift list, whose callbacks fill separate parts of
 * the screen and share the temp counter so that setResumeView sees both results. The adapter
 * reports selection changes through chooseGiftListener as a list of flags indexed like giftsList,
 * which drives the cost total and later the exchange payload. A successful exchange opens
 * RedeemSuccessActivity with the gift names and point totals built when the confirm button was
 * pressed.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.RedeemGiftsAdapter;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.MemberInfo;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：确认兑换界面
 *
 */
public class SureRedeemPointsActivity extends BaseActivity {
    @BindView(R.id.member_name_tv)
    TextView member_name_tv;
    @BindView(R.id.member_level_tv)
    TextView member_level_tv;
    @BindView(R.id.member_redeem_record_tv)
    TextView member_redeem_record_tv;
    @BindView(R.id.member_phone_tv)
    TextView member_phone_tv;
    @BindView(R.id.member_point_tv)//当前积分
    TextView member_point_tv;
    @BindView(R.id.sure_redeem_btn)
    Button sure_redeem_btn;
    @BindView(R.id.need_cost_points_tv)
    TextView need_cost_points_tv;
    @BindView(R.id.lack_points_tv)
    TextView lack_points_tv;
    @BindView(R.id.gifts_rv)
    RecyclerView gifts_rv;
    @BindView(R.id.msg_layout)
    RelativeLayout msg_layout;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.no_click_view)
    View no_click_view;
    @BindView(R.id.warn_label_tv)
    TextView warn_label_tv;

    /**
     * Lookup key for the member request, read from the intent in initView and reused on every
     * onResume.
     */
    private String phoneNum;
    /**
     * Holds 0 until the first member response arrives, so the adapter built in initView starts
     * with 0 points.
     */
    private int point;// 可用积分
    /**
     * Recomputed from scratch on each selection change and later passed to the success screen as
     * both cost and remaining balance.
     */
    private int costPoint;//总共花费的积分
    private List<IntegralPointGifts.GiftsBean> giftsList;
    private RedeemGiftsAdapter giftsAdapter;
    /**
     * Null until the adapter first reports a selection; index i refers to giftsList index i, which
     * the submit loop relies on.
     */
    private List<Boolean> isChooseGifts;
    /**
     * Starts true on every onResume and becomes false in setResumeView only if at least one listed
     * gift costs no more than point.
     */
    private boolean isLackPoint;//是否有足够的积分兑换礼物
    private MemberInfo.ContactDetailBean member;
    /**
     * Set during submit only when at least one selected gift was added to the JSON payload.
     */
    private boolean isChooseGift = false;//是否选择了礼物
    private String gender = "";//标记用户是先生或者是女士
    /**
     * Built as names joined by "、" during submit and shown on the success screen.
     */
    private String totalGiftName;//兑换的礼品的名称
    private String chooseGiftString;//选择的礼物
    /**
     * Counts the two outstanding requests; whichever callback brings it to 0 resets it to 2 for
     * the next onResume, and runs setResumeView unless it is the member callback finding no
     * member.
     */
    private int temp = 2;//因为要请求查询会员积分和礼品类型两个网络请求，所以在回调里面判断temp为0，即两个网络线程都结束之后，才能确定setResumeView方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener must run before initView, because initView hands chooseGiftListener to the
        // adapter and would otherwise pass null.
        setContentView(R.layout.activity_sure_redeem_point);
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here makes the affordability check in setResumeView start from "not enough
        // points" on each return to the screen.
        isLackPoint = true;
        // Whichever of the two callbacks answers first dismisses this dialog.
        showBaseDialog("正在加载...");
        //查询用户积分
        IntegralHttpRequest.getMemberShipByPhoneNum(phoneNum, getMemberListener);
        //查询礼物类型
        IntegralHttpRequest.getPointGifts(getGiftsListener);

    }

    //初始化界面
    public void initView() {
        setTitle("积分兑换");
        // onCreate runs before the first onResume, so phoneNum is set before the member request
        // uses it.
        phoneNum = getIntent().getStringExtra("phoneNum");
        member_redeem_record_tv.setText(Html.fromHtml("<u>" + "查看兑换记录" + "</u>"));
        giftsList = new ArrayList<>();
        // point is still 0 here; the real balance reaches the adapter through setUserPoint once
        // both requests have answered.
        giftsAdapter = new RedeemGiftsAdapter(giftsList,point);
        giftsAdapter.setChooseGiftListener(chooseGiftListener);
        gifts_rv.setAdapter(giftsAdapter);
        gifts_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initListener() {
        // Uses only the first contact detail of the response; an empty or missing list shows the
        // no-data layout instead of member info.
        getMemberListener = new CommonListener<MemberInfo>() {
            @Override
            public void response(MemberInfo contactDetailBeen) {
                dismissBaseDialog();
                temp--;
                if (contactDetailBeen != null && contactDetailBeen.getContactDetail() != null && contactDetailBeen.getContactDetail().size() >= 1) {
                    member = contactDetailBeen.getContactDetail().get(0);
                    if (member == null) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        msg_layout.setVisibility(View.GONE);
                        if (temp == 0) temp = 2;
                        return;
                    }
                    no_data_layout.setVisibility(View.GONE);
                    msg_layout.setVisibility(View.VISIBLE);
                    // 0 maps to 女士 and 1 to 先生; any other value keeps the previous gender text,
                    // initially empty.
                    if (member.getGender() == 0) {
                        gender = "女士";
                    } else if (member.getGender() == 1) {
                        gender = "先生";
                    }
                    // The gender suffix is only appended when a name is present; an empty name
                    // leaves the field blank.
                    member_name_tv.setText(TextUtils.isEmpty(member.getName()) ? "" : member.getName() + gender);
                    member_level_tv.setText(TextUtils.isEmpty(member.getLevelName()) ? "" : member.getLevelName());
                    // An 11-digit number is split 3-4-4, for example 13812345678 becomes
                    // 138-1234-5678; any other length is shown unformatted.
                    if (!TextUtils.isEmpty(member.getMobile()) && member.getMobile().length() == 11) {
                        String mobile1 = member.getMobile().substring(0, 3);
                        String mobile2 = member.getMobile().substring(3, 7);
                        String mobile3 = member.getMobile().substring(7, 11);
                        String mobile = mobile1 + "-" + mobile2 + "-" + mobile3;
                        member_phone_tv.setText(mobile + "");
                    } else {
                        member_phone_tv.setText(member.getMobile() + "");
                    }
                    member_point_tv.setText(member.getPoint() + "");
                    // Stored after the text is set so setResumeView and the selection listener
                    // compute with this balance.
                    point = member.getPoint();
                    if (temp == 0) {
                        setResumeView();
                        temp = 2;
                    }
                } else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    msg_layout.setVisibility(View.GONE);
                    if (temp == 0) temp = 2;
                }
            }

        };
        // Rebuilds giftsList in place, so the adapter and the index-based lookups in the selection
        // and submit code keep sharing one list.
        getGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts integralPointGifts) {
                dismissBaseDialog();
                temp--;
                // A null response still counts toward temp but leaves the previous list in place.
                if(integralPointGifts==null){
                    if (temp == 0) {
                        setResumeView();
                        temp = 2;
                    }
                    return;
                }
                giftsList.clear();
                for (IntegralPointGifts.GiftsBean giftsBean : integralPointGifts.getGifts()) {
                    // Drops gifts whose stock is fully exchanged: giftNum 10 with exchangeNum 10
                    // is skipped, while giftNum 0 is kept because the second test fails.
                    if (giftsBean.getGiftNum()-giftsBean.getExchangeNum()==0&&giftsBean.getGiftNum()!=0)
                        continue;
                    giftsList.add(giftsBean);
                }
                giftsAdapter.setGifts(giftsList);
                if (temp == 0) {
                    setResumeView();
                    temp = 2;
                }

            }
        };
        //判断用户选择了几个礼物
        chooseGiftListener=new CommonListener<List<Boolean>>() {
            @Override
            public void response(List<Boolean> booleen) {
                // Sums consumePoint over selected indices, for example flags [true, false, true]
                // with costs 100, 50, 30 give 130, leaving point minus 130.
                costPoint=0;
                isChooseGifts=new ArrayList<Boolean>();
                isChooseGifts=booleen;
                for(int i=0;i<isChooseGifts.size();i++){
                    if(isChooseGifts.get(i)){
                        costPoint+=giftsList.get(i).getConsumePoint();
                    }
                }
                // Giving the adapter the remaining balance rather than the full one lets it judge
                // further choices against what is left.
                giftsAdapter.setUserPoint(point - costPoint);
                need_cost_points_tv.setVisibility(View.VISIBLE);
                need_cost_points_tv.setText("兑换积分" + costPoint + "，剩余" + (point - costPoint) + "分");
            }
        };
        exchangeGiftListener=new CommonListener<Boolean>() {
            @Override
            public void response(Boolean exchangeSuccess) {
                dismissBaseDialog();
                // On success the result screen opens and the selection flag is cleared; on failure
                // only a toast is shown and the selection stays.
                if(exchangeSuccess){//如果礼物兑换成功跳转到成功页面
                    exchangeGiftSuccess();
                    isChooseGift=false;
                }else{
                    UITools.makeToast("兑换失败",SureRedeemPointsActivity.this);
                }
            }
        };
    }

    @OnClick({R.id.member_redeem_record_tv, R.id.sure_redeem_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_redeem_record_tv://查看兑换记录
                Intent recordIntent = new Intent(this, PersonRedeemRecordActivity.class);
                // member comes from the last member response, whose values are forwarded to the
                // record screen.
                recordIntent.putExtra("levelName", member.getLevelName());
                recordIntent.putExtra("memberName", member.getName());
                recordIntent.putExtra("point", member.getPoint());
                recordIntent.putExtra("tel", member.getMobile());
                startActivity(recordIntent);
                break;
            case R.id.sure_redeem_btn://确认兑换
                //拼接用户所选择礼物的名称
                totalGiftName="";
                // Both accumulators are reset on each press so repeated presses do not append
                // names twice.
                isChooseGift=false;
                //拼接获取到该用户选择的礼品
                JSONArray jsonArray=new JSONArray();
                // The null check covers a press before any selection has been reported by the
                // adapter.
                for(int i=0;isChooseGifts!=null&&i<isChooseGifts.size();i++){
                    if(isChooseGifts.get(i)){
                        isChooseGift=true;
                        IntegralPointGifts.GiftsBean item=giftsList.get(i);
                        // Type "1" contributes the gift name; every other type contributes the
                        // coupon value divided by 100 followed by 元代金券.
                        if("1".equals(giftsList.get(i).getGiftType())){
                            totalGiftName+=giftsList.get(i).getGiftName()+"、";
                        }else{
                            totalGiftName+=giftsList.get(i).getCounponDetail()/100+"元代金券、";
                        }
                        JSONObject giftJson=new JSONObject();
                        try{
                            giftJson.put("giftId",item.getGiftId());
                            // Each selected gift is requested in quantity 1 regardless of its
                            // stock.
                            giftJson.put("giftNum",1);//每类礼物只兑换一个
                            jsonArray.put(giftJson);
                        }catch (JSONException e){
                            // A failed entry clears the flag, but a later selected gift that
                            // builds successfully sets it back to true.
                            isChooseGift=false;
                            e.printStackTrace();
                        }
                    }
                }
                //去掉末尾的分隔符
                if(totalGiftName.length()>0){
                    // Removes the trailing separator, for example "A、B、" becomes "A、B".
                    totalGiftName=totalGiftName.substring(0,totalGiftName.length()-1);
                }
                chooseGiftString=jsonArray.toString();
                //礼物兑换参数
                if(!isChooseGift){
                    UITools.makeToast("请选择礼物",this);
                    return;
                }
                // The payload carries the selected gifts as JSON array text plus the member's
                // contact id.
                HashMap paramMap=new HashMap<>();
                paramMap.put("gifts",chooseGiftString);
                paramMap.put("memberId",member.getContactId());
                //礼物兑换
                showBaseDialog("正在兑换礼物...");
                IntegralHttpRequest.exchangePointGift(paramMap,exchangeGiftListener);
                break;

        }

    }

    //兑换礼物成功的跳转
    public void exchangeGiftSuccess(){
        // costPoint reflects the last selection change and point the last member response, so
        // leftPoint is their difference at that moment.
        Intent successIntent = new Intent(this, RedeemSuccessActivity.class);
        successIntent.putExtra("giftName", totalGiftName);
        successIntent.putExtra("costPoint", costPoint);
        successIntent.putExtra("leftPoint", point - costPoint);
        successIntent.putExtra("levelName", member.getLevelName());
        successIntent.putExtra("telNo", member.getMobile());
        startActivity(successIntent);
    }

    //当会员积分和礼品信息都获取到时，刷新界面
    public void setResumeView() {
        //判断积分够不够
        for (IntegralPointGifts.GiftsBean g : giftsList) {
            // One affordable gift is enough to allow redeeming; with point 80 and costs 100 and
            // 50, the 50 gift clears the shortage. An empty list leaves isLackPoint true.
            if (point >= g.getConsumePoint()) {
                isLackPoint = false;
                break;
            }
        }
        //传递会员可用积分
        giftsAdapter.setUserPoint(point);
        //根据积分是否足够切换界面展示
        if (isLackPoint) {
            // Without enough points, the shortage notice replaces the confirm button, bottom bar
            // and warning label.
            lack_points_tv.setVisibility(View.VISIBLE);//缺少积分的提示
            sure_redeem_btn.setVisibility(View.GONE);//确认兑换按钮
            bottom_layout.setVisibility(View.GONE);//底部布局
            need_cost_points_tv.setVisibility(View.GONE);//需要花费多少分
            no_click_view.setVisibility(View.GONE);
            warn_label_tv.setVisibility(View.GONE);
        } else {
            lack_points_tv.setVisibility(View.GONE);
            sure_redeem_btn.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            // The cost line stays hidden until the first selection change makes it visible.
            need_cost_points_tv.setVisibility(View.GONE);
            no_click_view.setVisibility(View.GONE);
            warn_label_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigned in initListener during onCreate and reused for every request the screen makes.
     */
    private CommonListener<MemberInfo> getMemberListener;
    private CommonListener<IntegralPointGifts> getGiftsListener;
    private CommonListener<List<Boolean>> chooseGiftListener;
    private CommonListener<Boolean> exchangeGiftListener;
}
