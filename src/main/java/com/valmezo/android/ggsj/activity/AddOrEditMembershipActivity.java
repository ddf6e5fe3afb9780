/*
 * Lets a user add a new member or edit an existing one; edit mode is chosen when the launching
 * intent carries a contactId extra. onCreate binds the views, turns the inherited tv_ensure button
 * into the save action and calls initData. initData fills the form from the member parcelable,
 * picks which copy of each optional field row to show, and starts an asynchronous fetch of member
 * levels that sets levelId. save reads the form, checks the phone number and sends only non-empty
 * values as an add or an update request. onClick handles the level choice, gender, birthday, the
 * expand toggle and label editing, and the label editor's result returns through onActivityResult.
 */
package com.valmezo.android.ggsj.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：添加编辑会员
 */
public class AddOrEditMembershipActivity extends BaseActivity {

    @BindView(R.id.ed_membership_category)
    TextView edMembershipCategory;
    @BindView(R.id.check_female)
    ImageView checkFemale;
    @BindView(R.id.txt_female)
    TextView txtFemale;
    @BindView(R.id.check_male)
    ImageView checkMale;
    @BindView(R.id.txt_male)
    TextView txtMale;
    @BindView(R.id.ed_birthday)
    TextView edBirthday;
    @BindView(R.id.title_address)
    TextView titleAddress;
    @BindView(R.id.ed_content_address)
    EditText edContentAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.title_email)
    TextView titleEmail;
    @BindView(R.id.ed_content_email)
    EditText edContentEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.title_company)
    TextView titleCompany;
    @BindView(R.id.ed_content_company)
    EditText edContentCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.title_position)
    TextView titlePosition;
    @BindView(R.id.ed_content_position)
    EditText edContentPosition;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.title_remark)
    TextView titleRemark;
    @BindView(R.id.ed_content_remark)
    EditText edContentRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    /**
     * Not-filled copies of the optional rows above. For each field initData makes either the
     * filled row or this copy visible, and save reads from whichever one is shown.
     */
    @BindView(R.id.title_address_not_fill)
    TextView titleAddressNotFill;
    @BindView(R.id.ed_content_address_not_fill)
    EditText edContentAddressNotFill;
    @BindView(R.id.rl_address_not_fill)
    RelativeLayout rlAddressNotFill;
    @BindView(R.id.title_email_not_fill)
    TextView titleEmailNotFill;
    @BindView(R.id.ed_content_email_not_fill)
    EditText edContentEmailNotFill;
    @BindView(R.id.rl_email_not_fill)
    RelativeLayout rlEmailNotFill;
    @BindView(R.id.title_company_not_fill)
    TextView titleCompanyNotFill;
    @BindView(R.id.ed_content_company_not_fill)
    EditText edContentCompanyNotFill;
    @BindView(R.id.rl_company_not_fill)
    RelativeLayout rlCompanyNotFill;
    @BindView(R.id.title_position_not_fill)
    TextView titlePositionNotFill;
    @BindView(R.id.ed_content_position_not_fill)
    EditText edContentPositionNotFill;
    @BindView(R.id.rl_position_not_fill)
    RelativeLayout rlPositionNotFill;
    @BindView(R.id.title_remark_not_fill)
    TextView titleRemarkNotFill;
    @BindView(R.id.ed_content_remark_not_fill)
    EditText edContentRemarkNotFill;
    @BindView(R.id.rl_remark_not_fill)
    RelativeLayout rlRemarkNotFill;

    @BindView(R.id.ll_not_fill)
    LinearLayout llNotFill;
    @BindView(R.id.txt_expand)
    TextView txtExpand;
    @BindView(R.id.img_expand)
    ImageView imgExpand;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ll_written)
    LinearLayout llWritten;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    /**
     * Sent unchanged as the gender parameter. The gender clicks set it to "0" or "1", while edit
     * mode copies the member's value as text.
     */
    private String gender = "1";//1为男性，0为女性
    /**
     * True while llNotFill is shown; each ll_expand click flips it.
     */
    private boolean isExpand = false;
    private String contactId;
    /**
     * Sent as memberLevelId. An empty value stands for "non-member", and save then leaves the
     * parameter out.
     */
    private String levelId;
    private String address;
    private String email;
    private String company;
    private String position;
    private String remark;
    /**
     * Set only from the label editor's result; until then it is null and no labelIds parameter is
     * sent.
     */
    private String labelIds;
    private List<MemberLevelInfo> memberLevelInfoList = new ArrayList<>();
    /**
     * Position of the default level in memberLevelInfoList; the level popup preselects it.
     */
    private int defaultIndex = 0;
    /**
     * Starts as an empty bean, so in add mode every optional-field check in initData sees an empty
     * value. In edit mode it is replaced by the intent's "member" parcelable.
     */
    private MemberShipContactBean memberShipContactBean = new MemberShipContactBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_membership);
        ButterKnife.bind(this);
        // The inherited title-bar button is shown and relabelled so that it triggers save.
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // initData writes to bound views, so it must run after ButterKnife.bind.
        initView();
        initData();
    }

    private void initData() {
        // The callback may run later than the rest of initData. In edit mode it matches levels
        // against memberShipContactBean, which the edit block below has already replaced during
        // this call.
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object responseObj) {
                if (null != responseObj) {
                    // The listener delivers a plain Object, so the list type is taken on trust by
                    // this cast.
                    memberLevelInfoList = (List<MemberLevelInfo>) responseObj;
                    if (memberLevelInfoList.isEmpty()) {
                        return;
                    }
                    // Picks the first level flagged "1" as default, otherwise the first level. For
                    // example, with levels A(0), B(1), C(1), B is chosen and defaultIndex is 1.
                    boolean hasDefault = false;
                    //获取默认会员等级
                    for (int i = 0; i < memberLevelInfoList.size(); i++) {
                        if ("1".equals(memberLevelInfoList.get(i).getIsDefaultLevel())) {
                            levelId = memberLevelInfoList.get(i).getLevelId();
                            defaultIndex = i;
                            hasDefault = true;
                            break;
                        }
                    }
                    if (!hasDefault) {
                        levelId = memberLevelInfoList.get(0).getLevelId();
                        defaultIndex = 0;
                    }
                    // In add mode the default level's name is shown and its id kept. In edit mode
                    // the member's level name is already shown, so only levelId is looked up again
                    // by that name.
                    if (!getIntent().hasExtra("contactId")) {
                        //如果是添加默认显示默认会员等级
                        edMembershipCategory.setText(memberLevelInfoList.get(defaultIndex).getLevelName());
                    } else {
                        // Cleared first, so a member whose level name matches nothing saves with
                        // no memberLevelId. If several levels share the name, the last match wins.
                        levelId = "";
                        for(MemberLevelInfo memberLevelInfo : memberLevelInfoList){
                            if(memberLevelInfo.getLevelName().equals(memberShipContactBean.getLevelName())){
                                levelId = memberLevelInfo.getLevelId();
                            }
                        }
                    }
                }
            }
        });
        if (getIntent().hasExtra("contactId")) {
            //编辑会员设置顾客信息
            contactId = getIntent().getStringExtra("contactId");
            memberShipContactBean = getIntent().getParcelableExtra("member");
            // Joins the label names with commas, adding a separator only once the buffer holds
            // text. For example, "VIP" and "New" become "VIP,New".
            StringBuffer labelStr = new StringBuffer();
            for (LabelBean labelBean : memberShipContactBean.getLabels()) {
                if (!TextUtils.isEmpty(labelStr)) {
                    labelStr.append(",");
                }
                labelStr.append(labelBean.getLabelName());
            }
            title_txt.setText("编辑会员");
            edMembershipCategory.setText(memberShipContactBean.getLevelName());
            edPhone.setText(memberShipContactBean.getMobile());
            edName.setText(memberShipContactBean.getName());
            // Concatenating with "" turns the bean's gender into text. A value other than "0" or
            // "1" matches neither branch, so both radio icons keep their layout state.
            gender = memberShipContactBean.getGender() + "";
            if ("0".equals(gender)) {//0女性，1男性
                checkFemale.setImageResource(R.mipmap.is_choosed);
                txtFemale.setTextColor(Color.parseColor("#32b16c"));
                checkMale.setImageResource(R.mipmap.check_false);
                txtMale.setTextColor(Color.parseColor("#969696"));
            } else if ("1".equals(gender)) {
                checkFemale.setImageResource(R.mipmap.check_false);
                txtFemale.setTextColor(Color.parseColor("#969696"));
                checkMale.setImageResource(R.mipmap.is_choosed);
                txtMale.setTextColor(Color.parseColor("#32b16c"));
                gender = "1";
            }
            edBirthday.setText(memberShipContactBean.getBirthday());
            txtLabel.setText(labelStr.toString());
        } else {
            // save later tells add from edit by comparing the title with this exact text.
            title_txt.setText("添加会员");
            checkMale.setImageResource(R.mipmap.is_choosed);
            txtMale.setTextColor(Color.parseColor("#32b16c"));
        }
        // When all five optional fields have values, every not-filled copy is hidden, so the
        // expand control is hidden because it would reveal nothing.
        if (!TextUtils.isEmpty(memberShipContactBean.getAddress()) && !TextUtils.isEmpty(memberShipContactBean.getMail())
                && !TextUtils.isEmpty(memberShipContactBean.getCompany()) && !TextUtils.isEmpty(memberShipContactBean.getPosition())
                && !TextUtils.isEmpty(memberShipContactBean.getRemark())) {
            llExpand.setVisibility(View.GONE);
        }
        // Each optional field follows the same pattern: an empty value shows only the not-filled
        // copy, and a present value shows the filled row with the text set.
        if (TextUtils.isEmpty(memberShipContactBean.getAddress())) {
            rlAddress.setVisibility(View.GONE);
            rlAddressNotFill.setVisibility(View.VISIBLE);
        } else {
            rlAddress.setVisibility(View.VISIBLE);
            rlAddressNotFill.setVisibility(View.GONE);
            edContentAddress.setText(memberShipContactBean.getAddress());
        }
        if (TextUtils.isEmpty(memberShipContactBean.getMail())) {
            rlEmail.setVisibility(View.GONE);
            rlEmailNotFill.setVisibility(View.VISIBLE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
            rlEmailNotFill.setVisibility(View.GONE);
            edContentEmail.setText(memberShipContactBean.getMail());
        }
        if (TextUtils.isEmpty(memberShipContactBean.getCompany())) {
            rlCompany.setVisibility(View.GONE);
            rlCompanyNotFill.setVisibility(View.VISIBLE);
        } else {
            rlCompany.setVisibility(View.VISIBLE);
            rlCompanyNotFill.setVisibility(View.GONE);
            edContentCompany.setText(memberShipContactBean.getCompany());
        }
        if (TextUtils.isEmpty(memberShipContactBean.getPosition())) {
            rlPosition.setVisibility(View.GONE);
            rlPositionNotFill.setVisibility(View.VISIBLE);
        } else {
            rlPosition.setVisibility(View.VISIBLE);
            rlPositionNotFill.setVisibility(View.GONE);
            edContentPosition.setText(memberShipContactBean.getPosition());
        }
        if (TextUtils.isEmpty(memberShipContactBean.getRemark())) {
            rlRemark.setVisibility(View.GONE);
            rlRemarkNotFill.setVisibility(View.VISIBLE);
        } else {
            rlRemark.setVisibility(View.VISIBLE);
            rlRemarkNotFill.setVisibility(View.GONE);
            edContentRemark.setText(memberShipContactBean.getRemark());
        }
    }

    /**
     * Gathers the form into a parameter map and submits it. It does nothing more unless the phone
     * is present and passes CommonUtils.phonenumberCheck.
     */
    private void save() {
        // rlAddress is GONE when initData found no address, so isShown is false and the not-filled
        // copy is read, even while its section is collapsed.
        if (rlAddress.isShown()) {
            address = edContentAddress.getText().toString();
        } else {
            address = edContentAddressNotFill.getText().toString();
        }
        if (rlEmail.isShown()) {
            email = edContentEmail.getText().toString();
        } else {
            email = edContentEmailNotFill.getText().toString();
        }
        if (rlCompany.isShown()) {
            company = edContentCompany.getText().toString();
        } else {
            company = edContentCompanyNotFill.getText().toString();
        }
        if (rlPosition.isShown()) {
            position = edContentPosition.getText().toString();
        } else {
            position = edContentPositionNotFill.getText().toString();
        }
        if (rlRemark.isShown()) {
            remark = edContentRemark.getText().toString();
        } else {
            remark = edContentRemarkNotFill.getText().toString();
        }
        // Blank-after-trim is rejected first. The format check then runs on the untrimmed text.
        if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
            UITools.makeToast("请输入手机号码", this);
            return;
        }
        if (!CommonUtils.phonenumberCheck(edPhone.getText().toString())) {
            UITools.makeToast("请正确输入手机号码", this);
            return;
        }
        // Final because the retry dialog below changes isSureChange in this same map and resends
        // it. Only non-empty values are put in, so a field cleared by the user is left out rather
        // than sent as empty.
        final Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(edName.getText().toString())) {
            params.put("name", edName.getText().toString());
        }
        if (!TextUtils.isEmpty(edPhone.getText().toString())) {
            params.put("mobile", edPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(levelId)) {
            params.put("memberLevelId", levelId);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(edBirthday.getText().toString())) {
            params.put("birthday", edBirthday.getText().toString());
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("mail", email);
        }
        if (!TextUtils.isEmpty(company)) {
            params.put("company", company);
        }
        if (!TextUtils.isEmpty(position)) {
            params.put("position", position);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        if (!TextUtils.isEmpty(labelIds)) {
            params.put("labelIds", labelIds);
        }
        // The mode comes from the title text set in initData, not from contactId. Changing either
        // string alone would send edits as adds or the other way round.
        if ("添加会员".equals(title_txt.getText().toString())) {
            // The first attempt goes out with isSureChange "0". Return code "00" toasts and
            // finishes. Code "10" asks for confirmation and resends with "1". Any other code, or a
            // null response, leaves the screen open without a message.
            params.put("isSureChange", "0");
            MemberHttpRequest.addContact(params, this, new CommonRequestListener() {
                @Override
                public void response(Object responseObj) {
                    if (null != responseObj) {
                        GetAddContactResponse response = (GetAddContactResponse) responseObj;
                        if ("00".equalsIgnoreCase(response.getReturnCode())) {
                            UITools.Toast("添加成功");
                            AddOrEditMembershipActivity.this.finish();
                        } else if ("10".equalsIgnoreCase(response.getReturnCode())) {
                            new CommonDialog(AddOrEditMembershipActivity.this, new CommonDialog.clickListener() {
                                @Override
                                public void clickSure(String isSucess) {
                                    if ("1".equals(isSucess)) {
                                        params.put("isSureChange", "1");
                                        MemberHttpRequest.addContact(params, AddOrEditMembershipActivity.this, new CommonRequestListener() {
                                            @Override
                                            public void response(Object responseObj) {
                                                // The retry finishes only on "00"; any other outcome
                                                // is not reported.
                                                if (null != responseObj && "00".equalsIgnoreCase(((GetAddContactResponse) responseObj).getReturnCode())) {
                                                    UITools.Toast("添加成功");
                                                    AddOrEditMembershipActivity.this.finish();
                                                }
                                            }
                                        });
                                    }
                                }
                            }, "添加会员", "确定添加会员", "取消", "确定").show();
                        }
                    }
                }
            });
        } else {
            // Updates are identified by the contactId taken from the intent in initData.
            params.put("contactId", contactId);
            MemberHttpRequest.setContact(params, this, new CommonRequestListener() {
                @Override
                public void response(Object responseObj) {
                    if (null != responseObj) {
                        // For setContact the listener delivers a Boolean, which is unboxed here;
                        // false keeps the screen open.
                        boolean result = (boolean) responseObj;
                        if (result) {
                            // Both branches finish. RESULT_OK is set only when levelId is empty,
                            // that is, when the member was made a non-member or no level name
                            // matched.
                            if (!TextUtils.isEmpty(levelId)) {
                                AddOrEditMembershipActivity.this.finish();
                            } else {
                                setResult(RESULT_OK);
                                AddOrEditMembershipActivity.this.finish();
                            }
                        }
                    }
                }
            });
        }
    }


    private void initView() {

    }

    @OnClick({R.id.ed_membership_category, R.id.check_female, R.id.txt_female, R.id.check_male, R.id.txt_male, R.id.ed_birthday, R.id.ll_expand, R.id.txt_label})
    public void onClick(View view) {
        switch (view.getId()) {
            // The choices are every level name plus a trailing "非会员" entry. For example, three
            // levels give an array of four, with "非会员" at index 3.
            case R.id.ed_membership_category:
                //会员类别
                if (memberLevelInfoList != null && memberLevelInfoList.size() > 0) {
                    String[] levelNames = new String[memberLevelInfoList.size() + 1];
                    for (int i = 0; i < memberLevelInfoList.size(); i++) {
                        levelNames[i] = memberLevelInfoList.get(i).getLevelName();
                    }
                    levelNames[memberLevelInfoList.size()] = "非会员";
                    CommonPW commonPW = new CommonPW(this, "请选择会员类型", levelNames, new CommonPW.CommonPWCallBack() {
                        @Override
                        public void select(int selectedIndex, String txt) {
                            // Picking "非会员" clears levelId only after the user confirms in the
                            // dialog; cancelling keeps the previous level.
                            if ("非会员".equals(txt)) {
                                new CommonDialog(AddOrEditMembershipActivity.this, new CommonDialog.clickListener() {
                                    @Override
                                    public void clickSure(String isSucess) {
                                        if ("1".equals(isSucess)) {
                                            levelId = "";
                                            edMembershipCategory.setText("非会员");
                                        }
                                    }
                                }, "取消会员资格", "该会员将不再显示在会员列表中，积分将被保留。取消后将以短信形式通知顾客，您确定要取消他的会员资格吗？", "取消", "确定").show();
                            } else {
                                // Levels are matched by name, so duplicate names resolve to the
                                // last one in the list.
                                for (MemberLevelInfo memberLevelInfo : memberLevelInfoList) {
                                    if (memberLevelInfo.getLevelName().equals(txt)) {
                                        levelId = memberLevelInfo.getLevelId();
                                        edMembershipCategory.setText(txt);
                                    }
                                }
                            }

                        }
                    });
                    commonPW.showPopupWindow(edMembershipCategory);
                    // The default level is preselected after the popup is shown, even in edit mode
                    // where another level may be displayed.
                    commonPW.setDefaultValueIndex(defaultIndex);
                } else {
                    UITools.Toast("未获取到会员等级");
                }
                break;
            // The icon and the text of each gender toggle the same state. Selecting one sets the
            // chosen icon and colour on it, greys out the other, and updates gender.
            case R.id.check_female:
            case R.id.txt_female:
                checkFemale.setImageResource(R.mipmap.is_choosed);
                txtFemale.setTextColor(Color.parseColor("#32b16c"));
                checkMale.setImageResource(R.mipmap.check_false);
                txtMale.setTextColor(Color.parseColor("#969696"));
                gender = "0";
                break;
            case R.id.check_male:
            case R.id.txt_male:
                checkFemale.setImageResource(R.mipmap.check_false);
                txtFemale.setTextColor(Color.parseColor("#969696"));
                checkMale.setImageResource(R.mipmap.is_choosed);
                txtMale.setTextColor(Color.parseColor("#32b16c"));
                gender = "1";
                break;
            // Without a birthday the picker opens at 1990-01-01, with the month zero-based as
            // DatePickerDialog expects.
            case R.id.ed_birthday:
                int year = 1990;
                int month = 0;
                int day = 1;
                if (!TextUtils.isEmpty(edBirthday.getText().toString().trim())) {
                    Date date = null;
                    // The stored text is parsed as yyyy-MM-dd and re-formatted, so the split
                    // always yields three parts. For example, "1985-07-09" gives year 1985, month
                    // 6 and day 9.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        date = sdf.parse(edBirthday.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String str = sdf.format(date);
                    String[] dates = str.split("-");
                    year = Integer.parseInt(TextUtils.isEmpty(dates[0]) ? "1990" : dates[0]);
                    month = Integer.parseInt(TextUtils.isEmpty(dates[1]) ? "1" : dates[1]) - 1;
                    day = Integer.parseInt(TextUtils.isEmpty(dates[2]) ? "1" : dates[2]);
                }
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added and month and day are
                        // zero-padded. For example, year 2000, month 2, day 5 becomes
                        // "2000-03-05", the same format parsed above.
                        edBirthday.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                    }
                }, year, month, day);
                dialog.show();
                break;
            // Shows or hides the not-filled section and swaps the arrow and the caption to match.
            case R.id.ll_expand:
                if (!isExpand) {
                    llNotFill.setVisibility(View.VISIBLE);
                    imgExpand.setImageResource(R.mipmap.open_up);
                    txtExpand.setText("收起");
                } else {
                    llNotFill.setVisibility(View.GONE);
                    imgExpand.setImageResource(R.mipmap.open_down);
                    txtExpand.setText("更多信息");
                }
                isExpand = !isExpand;
                break;
            // The label editor receives the current label text and is started with request code
            // 1001.
            case R.id.txt_label:
                Intent intent = new Intent(AddOrEditMembershipActivity.this, EditLabelActivity.class);
                intent.putExtra("label", txtLabel.getText().toString());
                this.startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only when the returned result code is 1001. labelStr replaces the shown text, and
        // labelIds is kept for the next save.
        if (1001 == resultCode) {
            txtLabel.setText(intent.getStringExtra("labelStr"));
            labelIds = intent.getStringExtra("labelIds");
        }
    }

    /**
     * Pairs a title with a content EditText, bound from the given view by the generated ViewHolder
     * binding.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.ed_content)
        EditText edContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
