/*
 * Lists the cash-register accounts in a RecyclerView and lets the user add a new one. onCreate
 * binds the views, wires an adapter to a single list and prepares the response callback. Every
 * onResume shows a progress dialog and requests the accounts again, and the callback replaces the
 * list contents and refreshes the adapter. The add button opens the edit screen with no account
 * and the current account count.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.CashAccountAdapter;
import com.valmezo.android.ggsj.bean.CashAccount;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class ManageCashAccountActivity extends BaseActivity {
    @BindView(R.id.accounts_rv)
    RecyclerView accounts_rv;

    private List<CashAccount> cashAccounts;
    private CashAccountAdapter cashAccountAdapter;
    private CommonListener<List<CashAccount>> getCashAccountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setTitle("收银系统账号管理");
        // Binding must come before initView, which uses accounts_rv.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate lets accounts added or edited on the next screen
        // appear on return.
        initData();
    }

    public void initView() {
        cashAccounts = new ArrayList<>();
        cashAccountAdapter = new CashAccountAdapter(cashAccounts, this);
        accounts_rv.setLayoutManager(new LinearLayoutManager(this));
        accounts_rv.setAdapter(cashAccountAdapter);
    }
    public void initListener(){
        getCashAccountListener = new CommonListener<List<CashAccount>>() {
            @Override
            public void response(List<CashAccount> obj) {
                dismissBaseDialog();
                // The list is cleared and refilled in place because the adapter holds this same
                // list object; a null or empty response leaves the list empty.
                cashAccounts.clear();
                if(obj != null && obj.size() > 0) {
                    cashAccounts.addAll(obj);
                }
                cashAccountAdapter.notifyDataSetChanged();
            }
        };
    }
    public void initData() {
        showBaseDialog("正在请求数据...");
        CashRegistersHttpRequest.getCashAccounts(getCashAccountListener);
    }

    @OnClick(R.id.bt_conn_net)
    public void onClick() {
        AddAndEditAccountActivity.newInstance(this, null, cashAccounts.size());
    }
}
