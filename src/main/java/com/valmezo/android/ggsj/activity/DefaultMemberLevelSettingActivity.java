/*
 * Lets the user edit a member-level default setting (default level, whether members can apply
 * themselves, and the apply condition) and then commit it. onCreate reads the setting passed in
 * the Intent, keeps an unchanged copy, and loads the level list from the MemberSettingManage
 * singleton. initData fills the picker names and labels. onClick edits defaultLevelSetting in
 * place through popups and the checkbox. back checks the edits. When from is 0 it stores the
 * setting in the singleton; otherwise it sends it to the server only if isChange finds a
 * difference from the copy.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DefaultLevelSetting;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;

import java.util.ArrayList;
import java.util.List;

public class DefaultMemberLevelSettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_default_member_level)
    TextView tvDefaultMemberLevel;
    @BindView(R.id.ll_default_member_level)
    LinearLayout llDefaultMemberLevel;
    @BindView(R.id.sh_self_application)
    CheckBox shSelfApplication;
    @BindView(R.id.ll_self_application)
    LinearLayout llSelfApplication;
    @BindView(R.id.tv_apply_condition)
    TextView tvApplyCondition;
    @BindView(R.id.ll_apply_condition)
    LinearLayout llApplyCondition;
    /**
     * Full level list from the shared settings; stays null when the manager has no settings, which
     * leaves the level row inert.
     */
    private List<MemberLevelInfo> memberLevelInfoList;
    /**
     * Picker labels, aligned with useLevelInfos, shifted by one when hasNothing puts the 无 entry
     * at index 0.
     */
    private String[] allLevelNames;
    private List<MemberLevelInfo> useLevelInfos;
    /**
     * True only when the picker has a leading 无 entry; index arithmetic in the picker callback and
     * getIndextForSelectMemberLevel depends on it.
     */
    private boolean hasNothing = false;
    private DefaultLevelSetting defaultLevelSetting;
    /**
     * Snapshot taken before any edit, so isChange can compare against the values the screen opened
     * with.
     */
    private DefaultLevelSetting beforeSetting;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_member_level_setting);
        ButterKnife.bind(this);
        setTitle("默认会员等级设置");
        defaultLevelSetting=getIntent().getParcelableExtra("defaultLevelSetting");
        // The copy must be taken before initView and initData, because every edit mutates
        // defaultLevelSetting directly.
        beforeSetting=defaultLevelSetting.copy();
        if(MemberSettingManage.getInstance().getMemberLevelsSettingInfo()!=null) {
            memberLevelInfoList = MemberSettingManage.getInstance().getMemberLevelsSettingInfo().getMemberLevel();
        }
        from=getIntent().getIntExtra("from",0);
        initView();
        initData();
    }

    private void initData() {
        if (memberLevelInfoList!=null&&memberLevelInfoList.size()>0) {
            List<String> nameList=new ArrayList<>();
            useLevelInfos=new ArrayList<>();
            for (int i=0;i<memberLevelInfoList.size();i++){
                // With from == 0 only levels whose visible flag is non-zero are offered, so a
                // hidden default level leaves the label unset.
                if(from==0){
                    if (memberLevelInfoList.get(i).getVisible()==0) {
                        continue;
                    }
                }
                // nameList and useLevelInfos grow together, so a label's position matches its
                // level's position. Example: A visible, B hidden, C visible with from 0 gives [A,
                // C].
                nameList.add(memberLevelInfoList.get(i).getLevelName());
                useLevelInfos.add(memberLevelInfoList.get(i));
                if (memberLevelInfoList.get(i).getLevelId().equals(defaultLevelSetting.getDefaultLevelId())) {
                    tvDefaultMemberLevel.setText(memberLevelInfoList.get(i).getLevelName());
                }
            }
            // A 无 option is offered only when there are at least two levels to choose from; [A, C]
            // becomes [无, A, C].
            if(nameList.size()>1){
                nameList.add(0,"无");
                hasNothing=true;
            }
            allLevelNames=nameList.toArray(new String[nameList.size()]);
        }
        // autoApply 1 checks the box. applyType 1 and 2 map to the two condition labels, and any
        // other value leaves the label's existing text.
        shSelfApplication.setChecked(defaultLevelSetting.getAutoApply() ==1);
        if (defaultLevelSetting.getApplyType() ==1) {
            tvApplyCondition.setText("直接领取");
        } else if (defaultLevelSetting.getApplyType() ==2) {
            tvApplyCondition.setText("消费后可领取");
        }

    }

    private void initView() {
        llDefaultMemberLevel.setOnClickListener(this);
        llApplyCondition.setOnClickListener(this);
        llSelfApplication.setOnClickListener(this);
        shSelfApplication.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                back();
                break;
            case R.id.ll_apply_condition:
                // Popup index 0 is the consume-first option (applyType 2) and index 1 is direct
                // claim (applyType 1), so the mapping below is inverted on purpose.
                final CommonPW applyConditionPW=new CommonPW(this, "请选择申请条件", new String[]{"消费后可领取", "直接领取"}, new CommonPW.CommonPWCallBack() {
                    @Override
                    public void select(int index, String value) {
                        defaultLevelSetting.setApplyType(index == 0 ? 2 : 1);
                        if (defaultLevelSetting.getApplyType() == 1) {
                            tvApplyCondition.setText("直接领取");
                        } else if (defaultLevelSetting.getApplyType() == 2) {
                            tvApplyCondition.setText("消费后可领取");
                        }
                    }
                });
                // The highlighted row is derived from the label text, so an unset label preselects
                // index 1.
                applyConditionPW.setDefaultValueIndex(tvApplyCondition.getText().toString().equals("消费后可领取") ? 0 : 1);
                applyConditionPW.showPopupWindow(getWindow().getDecorView());
                break;
            case R.id.ll_default_member_level:
                if(allLevelNames!=null) {
                    CommonPW memberLevelPW = new CommonPW(this, "请选择会员等级", allLevelNames, new CommonPW.CommonPWCallBack() {
                        @Override
                        public void select(int index, String value) {

                            // Choosing 无 clears the level and turns self-application off, which
                            // keeps the state back() rejects from being reached this way.
                            if (hasNothing&&index == 0) {
                                tvDefaultMemberLevel.setText("无");
                                defaultLevelSetting.setDefaultLevelId("");
                                defaultLevelSetting.setDefaultLevelName("");
                                shSelfApplication.setChecked(false);
                                defaultLevelSetting.setAutoApply(0);
                            } else {
                                if (useLevelInfos != null && useLevelInfos.size() > 0) {
                                    // Levels are matched by name without a break, so if names
                                    // repeat, the last matching level's id wins.
                                    for (int i = 0; i < useLevelInfos.size(); i++) {
                                        if (useLevelInfos.get(i).getLevelName().equals(value)) {
                                            tvDefaultMemberLevel.setText(value);
                                            defaultLevelSetting.setDefaultLevelId(useLevelInfos.get(i).getLevelId());
                                            defaultLevelSetting.setDefaultLevelName(value);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    memberLevelPW.setDefaultValueIndex(getIndextForSelectMemberLevel(defaultLevelSetting.getDefaultLevelId()));
                    memberLevelPW.showPopupWindow(getWindow().getDecorView());
                }
                break;
            case R.id.ll_self_application:
                // Falls through on purpose: tapping the row toggles the box, then the shared
                // branch stores the new checked state as autoApply.
                shSelfApplication.setChecked(!shSelfApplication.isChecked());
            case R.id.sh_self_application:
                defaultLevelSetting.setAutoApply(shSelfApplication.isChecked() ? 1 : 0);
                break;
        }
    }

    private void back() {
        // Self-application needs a default level, so leaving is blocked until one is chosen or the
        // box is cleared.
        if(TextUtils.isEmpty(defaultLevelSetting.getDefaultLevelId())&&defaultLevelSetting.getAutoApply()==1){
            UITools.Toast("请选择默认会员等级！");
            return;
        }
        if(from==0){
            MemberSettingManage.getInstance().getMemberLevelsSettingInfo().setDefaultLevelSetting(defaultLevelSetting);
            finish();
        }else{
            if(isChange()){
                // The screen stays open until the server answers. Only on success is the result
                // returned to the caller with the edited setting.
                MemberHttpRequest.setDefalutLevel(defaultLevelSetting, this, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isSuccess) {
                        if(isSuccess){
                            UITools.Toast("保存成功！");
                            setResult(RESULT_OK,new Intent().putExtra("defaultLevelSetting",defaultLevelSetting));
                            finish();
                        }else{
                            UITools.Toast("保存失败！");
                        }
                    }
                });
            }else{
                finish();
            }
        }

    }

    /**
     * Reports whether autoApply, applyType, the level id or the level name differs from the
     * snapshot. Two nulls count as equal. A null current value against a non-null one counts as a
     * change. Otherwise the strings are compared with equals, so before id "5" and current ""
     * counts as a change.
     */
    private boolean isChange(){
        boolean isChange=false;
        if(defaultLevelSetting.getAutoApply()!=beforeSetting.getAutoApply()
                ||defaultLevelSetting.getApplyType()!=beforeSetting.getApplyType()
                ||((defaultLevelSetting.getDefaultLevelId()!= null||beforeSetting.getDefaultLevelId()!=null)&&
                (defaultLevelSetting.getDefaultLevelId()==null||!defaultLevelSetting.getDefaultLevelId().equals(beforeSetting.getDefaultLevelId())))
                ||((defaultLevelSetting.getDefaultLevelName()!= null||beforeSetting.getDefaultLevelName()!=null)&&
                (defaultLevelSetting.getDefaultLevelName()==null||!defaultLevelSetting.getDefaultLevelName().equals(beforeSetting.getDefaultLevelName())))){
            isChange=true;
        }
        return isChange;
    }

    /**
     * Maps a level id to its picker row, adding one when the 无 entry leads. With [无, A, C] and C's
     * id, i is 1 and the result is 2. An empty or unmatched id gives 0.
     */
    private int getIndextForSelectMemberLevel(String defaultLevelId) {
        int index=0;
        if(TextUtils.isEmpty(defaultLevelId)){
            index=0;
        }else{
            for(int i=0;i<useLevelInfos.size();i++){
                if(useLevelInfos.get(i).getLevelId().equals(defaultLevelId)){
                    index=hasNothing?i+1:i;
                    break;
                }
            }
        }
        return index;
    }
    @Override
    public void onBackPressed() {
        back();
    }
}
