/*
 * Lists cash accounts in a RecyclerView, each row showing the account's user name; tapping a row
 * passes that account and the current account count to AddAndEditAccountActivity.newInstance.
 * AccountHolder gets its views from ButterKnife, which fills the fields marked @BindView.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddAndEditAccountActivity;
import com.valmezo.android.ggsj.bean.CashAccount;

import java.util.List;

public class CashAccountAdapter extends RecyclerView.Adapter<CashAccountAdapter.AccountHolder> {
    private List<CashAccount> cashAccounts;
    private Context context;

    public CashAccountAdapter(List<CashAccount> cashAccounts, Context context) {
        this.cashAccounts = cashAccounts;
        this.context = context;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cash_register_account, null);
        AccountHolder accountHolder = new AccountHolder(view);
        return accountHolder;
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        // A null list or out-of-range position leaves the holder untouched, keeping whatever text
        // and listener an earlier bind set.
        if (cashAccounts != null && position >= 0 && position < cashAccounts.size()) {
            final CashAccount cashAccount = cashAccounts.get(position);
            holder.account_name_tv.setText(cashAccount.getUserName());
            // A new listener per bind captures this row's account, so a recycled holder opens the
            // account it now shows.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAndEditAccountActivity.newInstance(context,cashAccount,cashAccounts.size());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cashAccounts == null ? 0 : cashAccounts.size();
    }

    public class AccountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_name_tv)
        TextView account_name_tv;

        @BindView(R.id.item_layout)
        RelativeLayout item_layout;
        public AccountHolder(View itemView) {
            super(itemView);
            // Fills account_name_tv and item_layout from itemView; binding throws if either id is
            // missing.
            ButterKnife.bind(this,itemView);
        }
    }
}
