/*
 * Settings screen for new-order notifications, where a checkbox turns the alert on or off and a
 * row opens ChooseRingtoneActivity. The on/off state is stored through LoginValueUtils under
 * is_remind_me_new_order_arrive, "1" for on and "0" for off. The checkbox is only allowed to stay
 * checked while FloatWindowManager.checkPermission returns true. Each onResume re-syncs the
 * checkbox from the permission and the stored flag, and sets the ringtone label from the
 * PreferenceUtils value under "ringtone".
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.permission.FloatWindowManager;

import java.util.HashMap;
import java.util.Map;

public class RemindNewMSGActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout remind_me_new_order_arrive_rlay;
    private RelativeLayout choose_ringtone_lay;
    private CheckBox sh_remind_me_new_order_arrive;
    private TextView tv_chosen_ringtone;
    private LoginValueUtils mLoginValueUtils;
    private static final int ACTIVITY_RESULT = 12;

    private PreferenceUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_new_msg);
        setTitle("新消息通知");
        mLoginValueUtils = new LoginValueUtils();
        utils = new PreferenceUtils(this);
        initView();
    }

    private void initView() {
        remind_me_new_order_arrive_rlay = (RelativeLayout) findViewById(R.id.remind_me_new_order_arrive_rlay);
        remind_me_new_order_arrive_rlay.setOnClickListener(this);

        sh_remind_me_new_order_arrive = (CheckBox) findViewById(R.id.sh_remind_me_new_order_arrive);
        // A tap on the checkbox toggles it and also reaches onClick, which then sets the box from
        // the stored flag and so overrides the tap's own toggle.
        sh_remind_me_new_order_arrive.setOnClickListener(this);
        sh_remind_me_new_order_arrive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Whenever the box becomes checked, whether by the user or by code, it is set back
                // to false at once if the permission is missing.
                if (isChecked) {
                    if (!FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this)) {
                        sh_remind_me_new_order_arrive.setChecked(false);
                    }
                }
            }
        });
        choose_ringtone_lay = (RelativeLayout) findViewById(R.id.choose_ringtone_rlay);
        choose_ringtone_lay.setOnClickListener(this);
        tv_chosen_ringtone = (TextView) findViewById(R.id.tv_chosen_ringtone);
        tv_chosen_ringtone.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume refreshes the screen after the user comes back from permission
        // settings or from the ringtone picker.
        initBox();
        // A stored value of "1" shows the custom voice label; any other value shows the
        // follow-system label.
        if (utils.get("ringtone").equals("1")) {
            tv_chosen_ringtone.setText("定制语音");
        } else {
            tv_chosen_ringtone.setText("跟随系统");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_me_new_order_arrive_rlay:
            case R.id.sh_remind_me_new_order_arrive:
                // The decision uses the stored flag rather than the checkbox, because a tap on the
                // box has already toggled it by the time this runs.
                if (!mLoginValueUtils.getIsRemindMeNewOrderArrive()) {  //若当前是关闭状态
                    if (FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("is_remind_me_new_order_arrive", "1");
                        mLoginValueUtils.saveInfosByMap(map);
                        sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
                    }else{
                        // With no permission, nothing is saved and the flag stays off; the work is
                        // handed to applyOrShowFloatWindow, and the box is re-synced in onResume.
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
                    }
                } else {             //若当前是开启状态
                    Map<String, String> map = new HashMap<>();
                    map.put("is_remind_me_new_order_arrive", "0");
                    mLoginValueUtils.saveInfosByMap(map);
                    sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
                }
                break;
            case R.id.choose_ringtone_rlay:
            case R.id.tv_chosen_ringtone:
                startActivity(new Intent(this, ChooseRingtoneActivity.class));
                break;
        }
    }

    /**
     * With permission the box shows the stored flag, and without it the box is forced off while
     * the stored flag is left unchanged; both branches call applyOrShowFloatWindow.
     */
    public void initBox() {

        if (FloatWindowManager.getInstance().checkPermission(RemindNewMSGActivity.this)) {
            sh_remind_me_new_order_arrive.setChecked(mLoginValueUtils.getIsRemindMeNewOrderArrive());
            FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
        } else {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(RemindNewMSGActivity.this);
            sh_remind_me_new_order_arrive.setChecked(false);
        }
    }
}
