/*
 * Shows one contact's membership profile and recent activity, looked up by the contactId passed in
 * the launching intent. Each onResume calls initData, which sends four independent requests
 * (contact detail, consumption, calls, bookings). Their callbacks fill separate views, so they may
 * finish in any order. The change button loads all member levels into a popup, then sets levelId
 * and isSetUnMember. setContact then posts the loaded contact back with that level and either
 * reloads or finishes with RESULT_OK. Editing, or opening one of the four record screens, starts
 * other activities, and an OK result from editing also closes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CircleImageView;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.bean.CallRecordInfo;
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseActivity, which supplies the inherited title_txt view that initView sets; it is not
 * declared in this class.
 */
public class MembershipDetailActivity extends BaseActivity {

    @BindView(R.id.surname_txt)
    TextView surnameTxt;
    @BindView(R.id.no_name_img)
    CircleImageView noNameImg;
    @BindView(R.id.membership_name)
    TextView membershipName;
    @BindView(R.id.membership_phone)
    TextView membershipPhone;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    @BindView(R.id.time_consume_txt)
    TextView timeConsumeTxt;
    @BindView(R.id.membership_birthday)
    TextView membershipBirthday;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_position)
    TextView txtPosition;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.img_birthday)
    ImageView imgBirthday;
    @BindView(R.id.txt_company)
    TextView txtCompany;
    @BindView(R.id.txt_consume_desc)
    TextView txtConsumeDesc;
    @BindView(R.id.txt_integral_desc)
    TextView txtIntegralDesc;
    @BindView(R.id.txt_call_desc)
    TextView txtCallDesc;
    /**
     * Shows the member level name; inside the consumption callback a local String named type hides
     * this field.
     */
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_phone_birthday)
    LinearLayout llPhoneBirthday;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.txt_book_desc)
    TextView txtBookDesc;
    /**
     * Besides taking clicks, this view is the anchor the level popup is shown against.
     */
    @BindView(R.id.btn_membership_change)
    TextView btnMembershipChange;
    /**
     * The four record rows share one click handler and differ only in the type extra passed to
     * MembershipRecordActivity.
     */
    @BindView(R.id.consume_record)
    RelativeLayout consumeRecord;
    @BindView(R.id.integral_record)
    RelativeLayout integralRecord;
    @BindView(R.id.call_record)
    RelativeLayout callRecord;
    @BindView(R.id.book_record)
    RelativeLayout bookRecord;

    /**
     * Set only when the intent carries a "contactId" extra; otherwise it stays null and is passed
     * as null to every request and screen.
     */
    private String contactId;
    /**
     * Holds the last consumption response; element 0 is treated as the most recent record when
     * building the summary text.
     */
    private List<ConsumeRecordInfo> consumeRecordInfos;
    private List<BookRecordInfo> bookRecordInfos;
    private List<CallRecordInfo> callRecordInfos;
    /**
     * Null until the detail request succeeds; setContact does nothing while it is null, and the
     * edit and record screens receive whatever value it holds when clicked.
     */
    private MemberShipContactBean memberShipContactBean;
    /**
     * Sent as memberLevelId by setContact. It stays "" until a level is chosen from the popup,
     * and is set back to "" when the membership is removed.
     */
    private String levelId = "";
    private int pageSize = 15;//每页取的条数
    /**
     * Always 1 here and sent as the "page" parameter of the three record requests.
     */
    private int page = 1;
    /**
     * Chooses what a successful setContact does: false reloads this screen, true returns RESULT_OK
     * and closes it.
     */
    private boolean isSetUnMember = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_membership_detail);
        ButterKnife.bind(this);
        initView();
        // contactId is read in onCreate, which runs before onResume, so initData already sees it
        // on the first load.
        if(getIntent().hasExtra("contactId")){
            contactId = getIntent().getStringExtra("contactId");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from record screens or
        // popups; each resume sends all four requests again.
        initData();
    }

    private void initView() {
        title_txt.setText("会员详情");
    }

    private void initData() {
        // Only the detail request is given this Activity; the three record requests are passed
        // just params and a listener.
        MemberHttpRequest.getContactDetailById(contactId, this, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                // A null result leaves every view as it was, so a failed reload keeps the previous
                // contents on screen.
                if(result!=null){
                    memberShipContactBean = ((MemberShipContactBean) result);
                    // The first character of the name, or nothing for an empty name, is shown as
                    // the avatar text. Gender 0 uses the female background, 1 the male background,
                    // and any other value hides the text and shows the placeholder image.
                    surnameTxt.setText(TextUtils.isEmpty(memberShipContactBean.getName()) ? "" : memberShipContactBean.getName().substring(0, 1));
                    // The gender suffix is appended to the raw name, so an empty name shows the
                    // suffix alone.
                    String name;
                    if(memberShipContactBean.getGender()==0){
                        //女
                        name = memberShipContactBean.getName()+"女士";
                        surnameTxt.setBackgroundResource(R.drawable.bg_corner_membership_detail_txt_female);
                        surnameTxt.setVisibility(View.VISIBLE);
                        noNameImg.setVisibility(View.GONE);
                    }else if(memberShipContactBean.getGender()==1){
                        name = memberShipContactBean.getName()+"先生";
                        surnameTxt.setBackgroundResource(R.drawable.bg_corner_membership_detail_txt);
                        surnameTxt.setVisibility(View.VISIBLE);
                        noNameImg.setVisibility(View.GONE);
                    }else{
                        //性别未知
                        name = memberShipContactBean.getName()+"未知";
                        surnameTxt.setVisibility(View.GONE);
                        noNameImg.setVisibility(View.VISIBLE);
                    }
                    membershipName.setText(name);

                    //等级名称
                    type.setText(memberShipContactBean.getLevelName());
                    // The mobile number is shown through CommonUtils.formatPhoneNum rather than as
                    // the raw string.
                    membershipPhone.setText(CommonUtils.formatPhoneNum(memberShipContactBean.getMobile()));
                    // When the birthday is empty only the icon is hidden; membershipBirthday is
                    // not written in that branch.
                    if(!TextUtils.isEmpty(memberShipContactBean.getBirthday())){
                        imgBirthday.setVisibility(View.VISIBLE);
                        membershipBirthday.setText(memberShipContactBean.getBirthday());
                    }else {
                        imgBirthday.setVisibility(View.GONE);
                    }

                    //地址
                    if(!TextUtils.isEmpty(memberShipContactBean.getAddress())){
                        txtAddress.setText(memberShipContactBean.getAddress());
                        llAddress.setVisibility(View.VISIBLE);
                    }else {
                        llAddress.setVisibility(View.GONE);
                    }

                    //标签
                    StringBuffer sBuf = new StringBuffer();
                    for(int i=0;i<memberShipContactBean.getLabels().size();i++){
                        sBuf.append(memberShipContactBean.getLabels().get(i).getLabelName());
                        if(i!=memberShipContactBean.getLabels().size()-1){
                            sBuf.append("/");
                        }
                    }
                    if(!TextUtils.isEmpty(sBuf)){
                        txtLabel.setText(sBuf.toString());
                        llLabel.setVisibility(View.VISIBLE);
                    }else {
                        llLabel.setVisibility(View.GONE);
                    }

                    //邮箱
                    if(!TextUtils.isEmpty(memberShipContactBean.getMail())){
                        txtEmail.setText(memberShipContactBean.getMail());
                        llEmail.setVisibility(View.VISIBLE);
                    }else{
                        llEmail.setVisibility(View.GONE);
                    }

                    //公司
                    if(!TextUtils.isEmpty(memberShipContactBean.getCompany())){
                        txtCompany.setText(memberShipContactBean.getCompany());
                        llCompany.setVisibility(View.VISIBLE);
                    }else {
                        llCompany.setVisibility(View.GONE);
                    }

                    //职位
                    if(!TextUtils.isEmpty(memberShipContactBean.getPosition())){
                        txtPosition.setText(memberShipContactBean.getPosition());
                        llPosition.setVisibility(View.VISIBLE);
                    }else {
                        llPosition.setVisibility(View.GONE);
                    }

                    //备注
                    if(!TextUtils.isEmpty(memberShipContactBean.getRemark())){
                        txtRemark.setText(memberShipContactBean.getRemark());
                        llRemark.setVisibility(View.VISIBLE);
                    }else {
                        llRemark.setVisibility(View.GONE);
                    }


                    //积分
                    if(memberShipContactBean.getPoint()>0){
                        txtIntegralDesc.setText(memberShipContactBean.getPoint()+"分");
                    }else {
                        txtIntegralDesc.setText("最近无积分记录");
                    }

                }
            }
        });

        // One map is shared by all three record requests. pageSize is sent as "1000" so a single
        // page holds enough records for the same-day totals below.
        final Map<String,String> params = new HashMap<>();
        params.put("contactId", contactId);
        params.put("page", page+"");
        params.put("pageSize", "1000");

        //消费记录
        MemberHttpRequest.getConsumeRecord(params, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if(result!=null){
                    consumeRecordInfos = ((List<ConsumeRecordInfo>) result);
                    if(consumeRecordInfos.size()>0){
                        // Days between the newest record's consumeTime and now; this picks one of
                        // the three wordings below.
                        long daysToNowFromDate = DateUtils.getDaysToNowFromDate(consumeRecordInfos.get(0).getConsumeTime());
                        String desc;
                        //与最近一条记录同一天的总消费
                        int total = consumeRecordInfos.get(0).getPrice();
                        boolean isCommon = false;
                        boolean hasDifferentType = false;
                        // The loop scans every record without stopping at the first one from
                        // another day; only records on record 0's day add to total or can set
                        // hasDifferentType.
                        for(int i=1;i<consumeRecordInfos.size();i++){
                            isCommon = DateUtils.isCommonDay(consumeRecordInfos.get(0).getConsumeTime(), consumeRecordInfos.get(i).getConsumeTime());
                            if(isCommon){
                                total += consumeRecordInfos.get(i).getPrice();
                                if(consumeRecordInfos.get(0).getConsumeType()!=consumeRecordInfos.get(i).getConsumeType()){
                                    hasDifferentType=true;
                                }
                            }
                        }
                        //消费类型
                        String type = "";
                        // If records on that day mix consume types, the generic consumption label
                        // is used; otherwise Constant.getConsumeType maps record 0's type to its
                        // label.
                        if(hasDifferentType){
                            type = "消费￥";
                        }else {
                            type = Constant.getConsumeType(consumeRecordInfos.get(0).getConsumeType());
                        }
                        // 0 days gives the today wording, 15 or more gives the
                        // no-recent-consumption text, and 1 to 14 gives "N天前" plus type and
                        // amount; for example 3 days with total 50 reads "3天前", the type, the
                        // formatted 50 and "元".
                        if(daysToNowFromDate==0){
                            desc = "今天"+type+OrderHelpUtils.formatTotal(total)+"元";
                        }else if(daysToNowFromDate>=15){
                            desc = "最近没有消费";
                        }else {
                            desc = DateUtils.getDaysToNowFromDate(consumeRecordInfos.get(0).getConsumeTime())+"天前"+type+OrderHelpUtils.formatTotal(total)+"元";
                        }
                        // The same summary is shown in the header line and in the consumption
                        // record row.
                        timeConsumeTxt.setText(desc);
                        txtConsumeDesc.setText(desc);
                    }else {
                        timeConsumeTxt.setText("最近没有消费");
                        txtConsumeDesc.setText("最近没有消费");
                    }
                }
            }
        });

        //来电信息
        MemberHttpRequest.getBoundlogRecordByContactId(params, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if(result!=null){
                    callRecordInfos = ((List<CallRecordInfo>) result);
                    if(callRecordInfos.size()>0){
                        // Same three-way day rule as consumption, applied to the newest call's
                        // callTime.
                        long daysToNowFromDate = DateUtils.getDaysToNowFromDate(callRecordInfos.get(0).getCallTime());
                        String desc = "";
                        String timeDesc = "";
                        // isAnswer 0 counts as answered, and callTimes is split into minutes and
                        // seconds, so 125 becomes 2分5秒; any other isAnswer value shows the
                        // missed-call text.
                        if(callRecordInfos.get(0).getIsAnswer()==0){
                            timeDesc = "通话"+callRecordInfos.get(0).getCallTimes()/60+"分"+callRecordInfos.get(0).getCallTimes()%60+"秒";
                        }else {
                            timeDesc = "有未接来电";
                        }
                        // 0 days prefixes "今天", 15 or more replaces the text with no-recent-calls,
                        // and 1 to 14 prefixes the day count.
                        if(daysToNowFromDate==0){
                            desc = "今天 "+timeDesc;
                        }else if(daysToNowFromDate>=15){
                            desc = "最近没有通话";
                        }else {
                            desc = DateUtils.getDaysToNowFromDate(callRecordInfos.get(0).getCallTime())+"天前 "+timeDesc;
                        }
                        txtCallDesc.setText(desc);
                    }else {
                        txtCallDesc.setText("最近没有通话");
                    }
                }
            }
        });


        //预约记录
        MemberHttpRequest.getBookRecordByContactId(params, new CommonRequestListener() {
            @Override
            public void response(Object result) {
                if(result!=null){
                    bookRecordInfos = ((List<BookRecordInfo>) result);
                    if(bookRecordInfos.size()>0){
                        // Same day rule again, using the newest booking's bookTime.
                        long daysToNowFromDate = DateUtils.getDaysToNowFromDate(bookRecordInfos.get(0).getBookTime());
                        String desc = "";
                        if(daysToNowFromDate==0){
                            // substring(11,16) takes characters 11 to 15 of bookTime; for a
                            // "yyyy-MM-dd HH:mm:ss" string that is the HH:mm part.
                            // Constant.getArriveType turns bookStatus into the arrival wording.
                            desc = "今天"+bookRecordInfos.get(0).getBookTime().substring(11,16)+"预订"+bookRecordInfos.get(0).getPeopleNum()+"人就餐，"+ Constant.getArriveType(bookRecordInfos.get(0).getBookStatus());
                        }else if(daysToNowFromDate>=15){
                            desc = "最近无预订";
                        }else {
                            desc = DateUtils.getDaysToNowFromDate(bookRecordInfos.get(0).getBookTime())+"天前"+bookRecordInfos.get(0).getBookTime().substring(11,16)+"预订"+bookRecordInfos.get(0).getPeopleNum()+"人就餐，"+Constant.getArriveType(bookRecordInfos.get(0).getBookStatus());
                        }
                        txtBookDesc.setText(desc);
                    }else {
                        txtBookDesc.setText("最近无预订");
                    }
                }
            }
        });

    }

    /**
     * Six view ids share this handler, which the switch below dispatches on.
     */
    @OnClick({R.id.img_edit,R.id.btn_membership_change,R.id.consume_record,R.id.integral_record,R.id.call_record,R.id.book_record})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.img_edit:
                //编辑
                intent = new Intent(this,AddOrEditMembershipActivity.class);
                intent.putExtra("contactId",contactId);
                intent.putExtra("member",memberShipContactBean);
                // Request code 1001 is the one onActivityResult checks to close this screen after
                // a successful edit.
                startActivityForResult(intent,1001);
                break;
            case R.id.btn_membership_change:
                //点击切换会员状态按钮，先查询所有的会员等级,然后弹出列表选择
                MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
                    @Override
                    public void response(final Object result) {
                        if(result!=null){

                            //先拼接选择列表
                            List<MemberLevelInfo> memberLevelInfoList = (List<MemberLevelInfo>)result;
                            // The array is one longer than the level list so the last slot can
                            // hold the non-member choice; levels Gold and Silver give Gold,
                            // Silver, 非会员.
                            String[] strings = new String[memberLevelInfoList.size()+1];
                            for(int i=0;i<memberLevelInfoList.size();i++){
                                strings[i] = memberLevelInfoList.get(i).getLevelName();
                            }
                            strings[memberLevelInfoList.size()] = "非会员";


                            CommonPW commonPW = new CommonPW(MembershipDetailActivity.this, "请选择会员类型", strings, new CommonPW.CommonPWCallBack() {
                                @Override
                                public void select(int position, String info) {
                                    // The choice is recognised by its text, not its position, so
                                    // any level whose name equals "非会员" is also handled as
                                    // removal.
                                    if("非会员".equals(info)){
                                        //取消会员资格
                                        CommonDialog commonDialog = new CommonDialog(MembershipDetailActivity.this, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String msg) {
                                                // Only a msg of "1" from the dialog goes on to clear
                                                // the level; any other value leaves the membership
                                                // unchanged.
                                                if("1".equals(msg)){
                                                    //设置为非会员
                                                    isSetUnMember = true;
                                                    // Clearing levelId makes setContact send an empty
                                                    // memberLevelId, and isSetUnMember makes its success
                                                    // close the screen.
                                                    levelId = "";
                                                    setContact();
                                                }
                                            }
                                        }, "取消会员资格", "该会员将不再显示在会员列表中，积分将被保留。取消后将以短信形式通知顾客，您确定要取消他的会员资格吗？", "取消", "确定");
                                        commonDialog.show();
                                    }else {
                                        //设置会员等级
                                        isSetUnMember = false;
                                        // The chosen name is matched against the levels and the
                                        // first match wins; if none matches, levelId keeps its
                                        // earlier value and setContact still runs with it.
                                        for(MemberLevelInfo levelInfo : (List<MemberLevelInfo>)result){
                                            if(levelInfo.getLevelName().equals(info)){
                                                levelId = levelInfo.getLevelId();
                                                break;
                                            }
                                        }
                                        setContact();
                                    }

                                }
                            });
                            // The popup is shown only after the level list has arrived, anchored
                            // under the change button.
                            commonPW.showPopupWindow(btnMembershipChange);
                        }
                    }
                });
                break;
            case R.id.consume_record:
                //消费记录
                intent = new Intent(this,MembershipRecordActivity.class);
                intent.putExtra("contactId", contactId);
                intent.putExtra("member",memberShipContactBean);
                // Type codes "0" to "3" tell MembershipRecordActivity which of the four rows was
                // clicked: consumption, points, calls, bookings.
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.integral_record:
                //积分记录
                intent = new Intent(this,MembershipRecordActivity.class);
                intent.putExtra("contactId", contactId);
                intent.putExtra("member",memberShipContactBean);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.call_record:
                //来电记录
                intent = new Intent(this,MembershipRecordActivity.class);
                intent.putExtra("contactId", contactId);
                intent.putExtra("member",memberShipContactBean);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.book_record:
                //预订记录
                intent = new Intent(this,MembershipRecordActivity.class);
                intent.putExtra("contactId", contactId);
                intent.putExtra("member",memberShipContactBean);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置会员信息
     */
    private void setContact(){
        // Without a loaded contact there is nothing to resend, so the click has no effect until
        // the detail request has returned.
        if(memberShipContactBean!=null){
            Map<String,String> params = new HashMap<>();
            // Every profile field is resent with its current loaded value, so only memberLevelId
            // changes from what the detail request returned.
            params.put("contactId", contactId);
            params.put("name", memberShipContactBean.getName());
            params.put("mobile", memberShipContactBean.getMobile());
            params.put("memberLevelId", levelId);
            params.put("gender",memberShipContactBean.getGender()+"");
            params.put("birthday", memberShipContactBean.getBirthday());
            params.put("address", memberShipContactBean.getAddress());
            params.put("mail", memberShipContactBean.getMail());
            params.put("company", memberShipContactBean.getCompany());
            params.put("position", memberShipContactBean.getPosition());
            params.put("remark", memberShipContactBean.getRemark());

            // Label ids, not names, are joined with commas: ids 3 and 7 give "3,7", and an empty
            // list sends an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<memberShipContactBean.getLabels().size();i++){
                stringBuffer.append(memberShipContactBean.getLabels().get(i).getLabelId());
                if(i!=memberShipContactBean.getLabels().size()-1){
                    stringBuffer.append(",");
                }
            }

            params.put("labelIds",stringBuffer.toString());
            MemberHttpRequest.setContact(params, this, new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    // Success requires a non-null result that unboxes to true; any other result
                    // leaves the screen and fields as they are.
                    if(result!=null && (Boolean) result){
                        if(!isSetUnMember){
                            // For a level change the screen reloads in place so the new level name
                            // appears.
                            initData();
                        }else{
                            // Removing membership returns RESULT_OK to the caller before closing
                            // this screen.
                            MembershipDetailActivity.this.setResult(RESULT_OK);
                            finish();
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1001 closes this screen and passes RESULT_OK on; any other
        // result just returns here and onResume reloads the data.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1001:
                    //编辑返回
                    MembershipDetailActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
