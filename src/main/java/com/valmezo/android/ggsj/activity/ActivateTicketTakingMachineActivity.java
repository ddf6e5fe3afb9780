/*
 * Screen that activates a ticket-taking machine for the current enterprise. newInstance passes
 * regId and authId as extras. onCreate binds views, shows the enterprise short name, builds the
 * response listener and then copies the extras into fields. Tapping activate shows a progress
 * dialog and sends both ids through CashRegistersHttpRequest.authTicket. The listener closes the
 * dialog, then either opens the success screen and finishes, or shows a failure toast and stays.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DefaultUser;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;

public class ActivateTicketTakingMachineActivity extends BaseActivity {
    @BindView(R.id.ent_name)
    TextView ent_name;
    /**
     * Created in initListener during onCreate, so it exists before any click can pass it to
     * authTicket.
     */
    private CommonListener<DefaultUser> listener;
    private String loginPassword;
    private String userName;
    private String authId;
    private String regId;


    public static void newInstance(Context context, String regId , String authId) {
        Intent intent = new Intent(context, ActivateTicketTakingMachineActivity.class);
        intent.putExtra("regId", regId);
        intent.putExtra("authId", authId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_ticket_taking_machine);
        ButterKnife.bind(this);
        setTitle("激活取票机");
        ent_name.setText(new LoginValueUtils().getEntShortName());
        initListener();
        initView();
    }

    public void initListener() {
        listener = new CommonListener<DefaultUser>() {
            @Override
            public void response(DefaultUser user) {
                dismissBaseDialog();
                // Only a non-null reply with return code "00" counts as success; a null reply or
                // any other code takes the failure branch, and the screen stays open for another
                // attempt.
                if (user != null && "00".equals(user.getReturnCode())) {
                    startActivity(new Intent(GlobalContext.getInstance(),ActivateTicketTakingMachineSuccessActivity.class));
                    // Finishing here means that after the success screen closes, the user does not
                    // return to this form.
                    finish();
                } else {
                    UITools.Toast("激活失败");
                }
            }
        };

    }

    public void initView() {
        // A missing extra becomes "", so the request always carries both keys and never a null
        // value.
        authId = getIntent().hasExtra("authId") ? getIntent().getStringExtra("authId") : "";
        regId = getIntent().hasExtra("regId") ? getIntent().getStringExtra("regId") : "";

    }

    @OnClick(R.id.activate_tv)
    public void onClick() {
        // The dialog stays up until the listener calls dismissBaseDialog().
        showBaseDialog("正在激活...");
        HashMap<String, String> map = new HashMap<>();
        map.put("authId", authId);
        map.put("regId", regId);
        CashRegistersHttpRequest.authTicket(map, listener);
    }
}
