/*
 * Success screen that shows the enterprise short name and closes itself when the confirm button is
 * tapped.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class ActivateTicketTakingMachineSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_ticket_taking_success_machine);
        ButterKnife.bind(this);
        // The name comes from the same LoginValueUtils call the activation screen used.
        tvName.setText(new LoginValueUtils().getEntShortName());
    }
    @OnClick(R.id.btn_sure)
    public void OK(){
        // The activation screen already finished itself, so this returns to whatever screen lay
        // beneath it.
        finish();
    }
}
