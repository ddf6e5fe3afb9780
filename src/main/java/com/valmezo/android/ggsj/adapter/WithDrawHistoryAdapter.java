/*
 * Shows Settle records as vertical rows of three TextViews built in code. getView creates a row
 * only when there is none to recycle, caching its text views in a ViewHolder tag, then fills them
 * from the current record. setNotify swaps in a whole new list and calls notifyDataSetChanged, so
 * the list view rereads the count and the rows from it.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.Settle;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * Past withdrawals: each row shows the amount applied for (fen shown as yuan), the account it
 * went to and the time it was made.
 */
public class WithDrawHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final because setNotify replaces it. A null value counts as an empty list.
     */
    private List<Settle> settles;

    public WithDrawHistoryAdapter(Context context, List<Settle> settles) {
        this.context = context;
        this.settles = settles;
    }

    /** Shows this list from now on and refreshes. */
    public void setNotify(List<Settle> settles) {
        // Keeps the caller's list reference, not a copy.
        this.settles = settles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return settles == null ? 0 : settles.size();
    }

    @Override
    public Object getItem(int position) {
        return settles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(15);
            // 15dp at the sides and 10dp above and below; the height wraps the three lines.
            row.setPadding(pad, dp(10), pad, dp(10));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            // Added in this order, so the amount is on top, then the account, then the time.
            holder.amount = addText(row, 16, 0xFF333333);
            holder.account = addText(row, 13, 0xFF999999);
            holder.time = addText(row, 13, 0xFF999999);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Settle settle = settles.get(position);
        // The raw value from getApplyAmount goes to OrderHelpUtils.formatTotal, and the result
        // follows the "￥" prefix.
        holder.amount.setText("提现金额：￥" + OrderHelpUtils.formatTotal(settle.getApplyAmount()));
        String account = settle.getThirdAccountNumber();
        // A null or empty account blanks the line rather than showing the label alone. The text is
        // set on every bind because rows are recycled.
        holder.account.setText(TextUtils.isEmpty(account) ? "" : "到账账户：" + account);
        // A null creation time shows as empty text instead of leaving the recycled row's old
        // value.
        holder.time.setText(settle.getCreateTime() == null ? "" : settle.getCreateTime());
        return convertView;
    }

    /**
     * Creates a full-width TextView with the given size in sp and the given colour, appends it to
     * the row and returns it for the holder.
     */
    private TextView addText(LinearLayout row, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Converts dp to pixels and drops the fraction, e.g. 10dp at density 1.5 gives 15.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        TextView amount;
        TextView account;
        TextView time;
    }
}
