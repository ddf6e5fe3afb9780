/*
 * Lets the user pick the bank card that receives a cash withdrawal. The list of ThirdAccountInfo
 * comes from an intent extra, with a footer row that opens the card-binding screen. Tapping a card
 * opens WithdrawCashActivity with that account and "from" set to "choice", then closes this
 * screen. initView must run before initData because initData pushes the list into the adapter that
 * initView creates.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.ChoiceBankCardAdapter;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<ThirdAccountInfo> thirdAccountInfos;
    private ListView lv_bankCard;
    private ChoiceBankCardAdapter choiceBankCardAdapter;
    private Dialog dialog;
    private GetBankCardInfoListener getBankCardInfoListener;
    private View footerAddBankCard;
    private RelativeLayout rl_AddBankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        setTitle("选择提现转入的银行卡");
        initView();
        initData();
    }

    private void initData() {
        // Replaces the empty list created in initView, so onItemClick indexes the same list the
        // adapter was given through setNotify.
        thirdAccountInfos = (List<ThirdAccountInfo>)getIntent().getSerializableExtra("thirdAccountInfos");
        choiceBankCardAdapter.setNotify(thirdAccountInfos);
    }

    private void initView() {
        footerAddBankCard = this.getLayoutInflater().inflate(R.layout.activity_choice_bank_card_footer,null);
        rl_AddBankCard = (RelativeLayout) footerAddBankCard.findViewById(R.id.rl_add_bank_card);
        rl_AddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChoiceBankCardActivity.this,BindBankCardActivity.class));
            }
        });
        thirdAccountInfos = new ArrayList<>();
        lv_bankCard = (ListView) findViewById(R.id.lv_bank_card);
        // The footer is added as not selectable, so taps on it do not reach onItemClick; with no
        // header, a row position maps directly to a list index.
        lv_bankCard.addFooterView(footerAddBankCard, null, false);
        choiceBankCardAdapter = new ChoiceBankCardAdapter(this,thirdAccountInfos);
        lv_bankCard.setAdapter(choiceBankCardAdapter);
        lv_bankCard.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,WithdrawCashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("thirdAccountInfo",thirdAccountInfos.get(position));
        bundle.putString("from","choice");
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here means going back from the withdrawal screen skips this chooser.
        finish();
    }
}
