/*
 * Lets the user pick which coupon type to configure, hands over to GiveTicketActivity with the
 * received mode, and closes itself once that screen returns.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;

public class MemberTicketReceiveModeAcitivty extends BaseActivity {
    private static final int EDIT_TICKET = 101;
    @BindView(R.id.tv_open_card_give_ticket)
    TextView tvOpenCardGiveTicket;
    @BindView(R.id.tv_birthday_give_ticket)
    TextView tvBirthdayGiveTicket;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ticket_receive_mode_acitivty);
        ButterKnife.bind(this);
        setTitle("会员专享券领取方式");
        // The mode passed in is handed on unchanged to the next screen.
        from = getIntent().getIntExtra("from", 0);
    }

    @OnClick({R.id.tv_open_card_give_ticket, R.id.tv_birthday_give_ticket})
    public void next(View view) {
        Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", 0);
        // The open-card button sends ticketType 0 and the birthday button sends 1; type is always
        // 0 here.
        if (view.getId() == R.id.tv_open_card_give_ticket) {
            intent.putExtra("ticketType", 0);
        } else {
            intent.putExtra("ticketType", 1);
        }
        startActivityForResult(intent, EDIT_TICKET);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code ends this chooser, a cancel included, so going back from the coupon
        // editor skips past it.
        if (requestCode == EDIT_TICKET) {
            finish();
        }
    }
}
