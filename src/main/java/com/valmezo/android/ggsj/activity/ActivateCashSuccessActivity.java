/*
 * Shows the outcome of activating the cash register: the enterprise short name and, when both were
 * passed in, a login name and password in the account section. newInstance starts it with those
 * two extras, initView reads them with empty-string defaults, and the button closes this screen
 * together with the one below it.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class ActivateCashSuccessActivity extends BaseActivity {

    @BindView(R.id.ent_name_tv)
    TextView ent_name_tv;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.login_password_tv)
    TextView login_password_tv;
    @BindView(R.id.account_msg_layout)
    LinearLayout accountMsgLayout;
    private String loginName;
    private String loginPassword;

    /**
     * The extra keys must match the ones initView reads.
     */
    public static void newInstance(Context mContext, String userName, String password) {
        Intent mIntent = new Intent(mContext, ActivateCashSuccessActivity.class);
        mIntent.putExtra("loginName", userName);
        mIntent.putExtra("loginPassword", password);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_cash_success);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        setTitle("激活收银系统");
        initView();
    }

    public void initView() {

        // A missing extra becomes an empty string. The account section is shown only when both
        // values are non-empty; a name with no password hides it.
        loginName = getIntent().hasExtra("loginName")? getIntent().getStringExtra("loginName"):"";
        loginPassword = getIntent().hasExtra("loginPassword")? getIntent().getStringExtra("loginPassword"):"";

        user_name_tv.setText("用户名: " + loginName);
        login_password_tv.setText("密码: " + loginPassword);
        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPassword)) {
            accountMsgLayout.setVisibility(View.VISIBLE);
        } else {
            accountMsgLayout.setVisibility(View.GONE);
        }
        ent_name_tv.setText( new LoginValueUtils().getEntShortName());
    }

    @OnClick(R.id.activate_success_tv)
    public void onClick() {
        // Closes the activity just below this one in the helper's list, then this one. With
        // fewer than two entries only this one is closed.
        List<Activity> activities = ActivityHelper.getInstance().getActivityList();
        // Needs at least two tracked activities before it reaches the second to last entry.
        if(activities != null && activities.size() >= 2){
            Activity activity = activities.get(activities.size() - 2);
            if(activity != null){
                activity.finish();
            }
        }
        finish();
    }
}
