/*
 * Shows the bank accounts passed in by the caller as a list with an add-card footer, and hands the
 * tapped account to the withdrawal screen. onCreate sets the layout and title, then runs initView,
 * which builds the list, adapter and footer, before initData fills the adapter from the intent
 * extra. The adapter must therefore exist before the data arrives.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.adapter.ChoiceBankCardAdapter;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;
import com.valmezo.android.ggsj.listener.GetBankCardInfoListener;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_bankCard;

    private View footerAddBankCard;

    private List<ThirdAccountInfo> thirdAccountInfos;

    private ChoiceBankCardAdapter choiceBankCardAdapter;

    private GetBankCardInfoListener getBankCardInfoListener;

    private RelativeLayout rl_AddBankCard;

    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        setTitle("选择提现转入的银行卡");
        initView();
        initData();

    }
    private void initData(){
        // Replaces the empty list created in initView with the caller's list under the key
        // thirdAccountInfos. onItemClick later indexes this same field, so it must stay the list
        // the adapter shows.
        thirdAccountInfos = (List<ThirdAccountInfo>) getIntent().getSerializableExtra("thirdAccountInfos");
        choiceBankCardAdapter.setNotify(thirdAccountInfos);
    }

    private void initView() {
        footerAddBankCard = getLayoutInflater().inflate(R.layout.activity_choice_bank_card_footer,null);
        rl_AddBankCard = (RelativeLayout) footerAddBankCard.findViewById(R.id.rl_add_bank_card);
        //添加银行卡按钮
        rl_AddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChoiceBankCardActivity.this,BindBankCardActivity.class));
            }
        });
        thirdAccountInfos = new ArrayList<>();
        lv_bankCard = (ListView) findViewById(R.id.lv_bank_card);
        // Passing false makes the footer not selectable, so taps on it reach only its own click
        // listener and not onItemClick.
        lv_bankCard.addFooterView(footerAddBankCard, null, false);
        choiceBankCardAdapter = new ChoiceBankCardAdapter(ChoiceBankCardActivity.this, thirdAccountInfos);

        lv_bankCard.setAdapter(choiceBankCardAdapter);
        lv_bankCard.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ChoiceBankCardActivity.this, WithdrawCashActivity.class);
        Bundle bundle = new Bundle();
        // position maps straight onto thirdAccountInfos because the list has no header views. The
        // account is sent along with the from marker "choice", and finish then removes this picker
        // from the back stack.
        bundle.putSerializable("thirdAccountInfo", thirdAccountInfos.get(position));
        bundle.putString("from","choice");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


}
