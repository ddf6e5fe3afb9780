/*
 * Shows the member-management screen and, for boss logins, a header button that opens the member
 * settings in mode 1.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class MemberShipManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_manage);
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {

    }

    private void initView() {
        title_txt.setText("会员管理");
        // The settings button is visible only when the stored boss-login flag equals "1"; its
        // image and click listener are set either way.
        if (new LoginValueUtils().getBossLogin().equals("1")) {
            more_img.setVisibility(View.VISIBLE);
        } else {
            more_img.setVisibility(View.GONE);
        }
        more_img.setImageResource(R.mipmap.member_setting_img);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberShipManageActivity.this, MemberSettingActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
        });

    }
}
