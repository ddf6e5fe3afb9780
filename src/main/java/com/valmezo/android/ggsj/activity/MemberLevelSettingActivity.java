/*
 * Lets the user create or edit one member level: its name, notes, a validity period chosen from
 * two options, and whether it is the default level. onCreate reads the intent extras into fields,
 * initView wires the listeners, and initData copies info into the inputs. On save, onClick checks
 * the name against allNames. From the list page it then sends the level to the server through
 * MemberHttpRequest; from the new-member page it hands the level back with setResult. Deletion
 * goes through a confirmation dialog and is shown only when editing from the list page.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.List;

/**
 * 添加/设置会员等级页
 */

public class MemberLevelSettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;
    @BindView(R.id.tv_term_of_validity)
    TextView tvTermOfValidity;
    @BindView(R.id.ll_term_of_validity)
    LinearLayout llTermOfValidity;
    @BindView(R.id.et_member_notice)
    EditText etMemberNotice;
    @BindView(R.id.tv_notice_limit)
    TextView tvNoticeLimit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.sh_default_member_level)
    CheckBox shDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;

    /**
     * Any value other than 0 loads info from the intent in onCreate, but save only sends a request
     * for 0 or 1.
     */
    private int type = 0; //0 添加，1 设置
    /**
     * Only 0 and 1 lead to a save action; with any other value the save button does nothing.
     */
    private int from; //0 新建会员，1 会员等级列表
    private MemberLevelInfo info; //当前设置的会员类型信息
    private boolean isDefaultMemberLevel = false; //是否是默认会员等级
    private boolean onlyOneMemberLevel = false; //是否只有一种会员等级
    /**
     * The save checks call contains on this list, so callers of this screen need to supply the
     * allNames extra.
     */
    private List<String> allNames; //所有会员名称，防止名称重复
    /**
     * Captured once in onCreate before any edit, so keeping an existing level's own name still
     * passes the duplicate check.
     */
    private String oldName; //修改前的会员名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level_setting);
        ButterKnife.bind(this);
        setTitle("会员等级设置");
        type = getIntent().getIntExtra("type",0);
        from = getIntent().getIntExtra("from",0);
        allNames = getIntent().getStringArrayListExtra("allNames");
        isDefaultMemberLevel = getIntent().getBooleanExtra("isDefaultMemberLevel",false);
        onlyOneMemberLevel = getIntent().getBooleanExtra("onlyOneMemberLevel",false);
        // initView runs before info exists because it only binds views and listeners. The checkbox
        // gets its starting state before its change listener is attached, so that first setChecked
        // does not go through the listener.
        initView();
        if(type == 0){
            info = new MemberLevelInfo();
            info.setValidityTimeType(0); //默认有效期类型为永久有效
            info.setValidityTimes(1);// 默认有效期时长为1年
        }else{
            // For editing, the caller passes the level as a Parcelable extra; the next line reads
            // from it directly.
            info = getIntent().getParcelableExtra("memberLevelInfo");
        }
        oldName = info.getLevelName();
        initData();
    }

    private void initData() {
        // The name watcher is already attached by now, so the setText below also refreshes the
        // counter to the loaded length.
        if (!TextUtils.isEmpty(info.getLevelName())){
            etMemberName.setText(info.getLevelName());
            // Puts the cursor after the last character, e.g. a loaded name "Gold" leaves the
            // selection at 4.
            etMemberName.setSelection(etMemberName.getText().toString().length());
        }
        // Only type 1 shows the one-year text; any other value, including the default 0, shows
        // permanent validity, matching the two popup options.
        if(info.getValidityTimeType() == 1){
            tvTermOfValidity.setText("自领取之日起"+ CommonUtils.toChinese("1")+"年内有效");
        }else{
            tvTermOfValidity.setText("永久有效");
        }
        if(!TextUtils.isEmpty(info.getMemberNotes())){
            etMemberNotice.setText(info.getMemberNotes());
        }
    }

    private void initView() {
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(this);
        llDefaultMemberLevel.setOnClickListener(this);
        shDefaultMemberLevel.setOnClickListener(this);
        shDefaultMemberLevel.setChecked(isDefaultMemberLevel);
        if (from == 1 && type == 1){ //编辑的情况可删除
            llDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }
        llTermOfValidity.setOnClickListener(this);
        //名称输入框
        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes on every change, including text set by initData, e.g. "Gold" shows
                // "4/15".
                tvNameLimit.setText(s.length()+"/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //说明输入框
        etMemberNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live counter for the notes, e.g. 120 characters shows "120/500".
                tvNoticeLimit.setText(s.length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //是否将当前等级设置为默认选项
        shDefaultMemberLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // After onCreate this listener is the only place isDefaultMemberLevel changes, so
                // both the row tap and the revert in onClick reach the saved flag through
                // setChecked.
                isDefaultMemberLevel = b;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_term_of_validity: //点击会员有效期，弹出选择条件框
            case R.id.tv_term_of_validity:
                // Option order matches validityTimeType: index 0 is permanent (type 0) and index 1
                // is one year (type 1). That is why the type is reused as the default index below.
                CommonPW selector = new CommonPW(this, "会员有效期", new String[]{
                        "永久有效", "自领取之日起"+CommonUtils.toChinese("1")+"年内有效"
                }, new CommonPW.CommonPWCallBack() {
                    @Override
                    public void select(int num, String value) {
                        if (num == 0){
                            info.setValidityTimeType(0);
                            tvTermOfValidity.setText("永久有效");
                        }else if (num == 1){
                            info.setValidityTimeType(1);
                            // Choosing one year also resets the duration to 1, the only duration
                            // this screen offers.
                            info.setValidityTimes(1);
                            tvTermOfValidity.setText("自领取之日起"+CommonUtils.toChinese("1")+"年内有效");
                        }
                    }
                });
                // E.g. an edited level with validityTimeType 1 opens the popup with the one-year
                // option preselected.
                selector.setDefaultValueIndex(info.getValidityTimeType());
                selector.showPopupWindow(getWindow().getDecorView());
                break;
            case R.id.ll_default_member_level:
            // A tap on the checkbox toggles it before this listener runs, so when switching is
            // allowed only a row tap needs to flip it here.
            case R.id.sh_default_member_level: //只有一种会员等级时不可切换
                if (!onlyOneMemberLevel){
                    if (view.getId() == R.id.ll_default_member_level) {
                        shDefaultMemberLevel.setChecked(!shDefaultMemberLevel.isChecked());
                    }
                }else{
                    // With one level, the box's own tap has already flipped it, so it is flipped
                    // back; a row tap never changed it, so it only gets the toast.
                    if (view.getId() == R.id.sh_default_member_level) {
                        //撤销复选框自身的切换
                        shDefaultMemberLevel.setChecked(!shDefaultMemberLevel.isChecked());
                    }
                    UITools.Toast("当前只有一种会员类型！");
                }
                break;
            case R.id.tv_delete: //点击删除会员等级
                new CommonDialog(this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String num) {
                        // Only a "0" from the dialog starts the delete request; any other value
                        // does nothing here.
                        if(num.equals("0")){
                            MemberHttpRequest.deleteMemberLevel(info, MemberLevelSettingActivity.this, new OnRequestListener() {
                                @Override
                                public void onRequest(boolean isSuccess) {
                                    // On success the screen closes; on failure it stays open so
                                    // the user can try again.
                                    if (isSuccess){
                                        UITools.Toast("删除成功！");
                                        finish();
                                    }else{
                                        UITools.Toast("删除失败！");
                                    }
                                }
                            });
                        }
                    }
                },"删除会员等级",getResources().getString(R.string.delete_member_level_notice)).show();
                break;
            case R.id.tv_ensure: //点击保存
                if (from == 1){ //会员等级列表页进入
                    // Only emptiness is checked here, so a name made only of spaces passes.
                    if(TextUtils.isEmpty(etMemberName.getText().toString())){
                        UITools.Toast("请输入会员名称！");
                        return;
                    }
                    // A name clashes only if it is already in allNames and differs from oldName.
                    // Editing "Gold" and keeping "Gold" passes. Renaming it to an existing
                    // "Silver" is rejected. For a new level with an empty oldName, any listed name
                    // is rejected.
                    if (allNames.contains(etMemberName.getText().toString())
                            && (TextUtils.isEmpty(oldName)
                            || !oldName.equals(etMemberName.getText().toString()))){
                        UITools.Toast("会员名称已存在，请修改！");
                        return;
                    }
                    // info is changed only after both checks pass, so a rejected save leaves it as
                    // it was.
                    info.setLevelName(etMemberName.getText().toString());
                    info.setMemberNotes(etMemberNotice.getText().toString());
                    if (type == 1){ //设置
                        // The default flag is sent next to info rather than stored in it.
                        MemberHttpRequest.setMemberLevel(info, isDefaultMemberLevel, MemberLevelSettingActivity.this, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isSuccess) {
                                if (isSuccess){
                                    UITools.Toast("保存会员等级信息成功！");
                                    finish();
                                }else{
                                    UITools.Toast("保存会员等级信息失败！");
                                }
                            }
                        });
                    }else if (type == 0){ //新增
                        MemberHttpRequest.addMemberLevel(info, isDefaultMemberLevel, MemberLevelSettingActivity.this, new OnRequestListener() {
                            @Override
                            public void onRequest(boolean isSuccess) {
                                if (isSuccess){
                                    UITools.Toast("保存会员等级信息成功！");
                                    finish();
                                }else{
                                    UITools.Toast("保存会员等级信息失败！");
                                }
                            }
                        });
                    }
                }else if (from == 0){ //添加会员页进入
                    if(TextUtils.isEmpty(etMemberName.getText().toString())){
                        UITools.Toast("请输入会员名称！");
                        return;
                    }
                    if (allNames.contains(etMemberName.getText().toString())
                            && (TextUtils.isEmpty(oldName)
                            || !oldName.equals(etMemberName.getText().toString()))){
                        UITools.Toast("会员名称已存在，请修改！");
                        return;
                    }
                    info.setLevelName(etMemberName.getText().toString());
                    info.setMemberNotes(etMemberNotice.getText().toString());
                    // No request is made on this path; the caller gets the edited info and the
                    // default flag as extras of a RESULT_OK result.
                    Intent intent = new Intent();
                    intent.putExtra("isDefaultMemberLevel",isDefaultMemberLevel); //返回是否是默认会员
                    intent.putExtra("memberLevelInfo",info); //返回当前会员等级信息
                    setResult(RESULT_OK,intent); //返回结果
                    finish();
                }
                break;
        }
    }
}
