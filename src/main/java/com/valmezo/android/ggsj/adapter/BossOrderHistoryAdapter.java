/*
 * Binds a list of OrderHistoryData to rows inflated from item_check_history, reusing that layout's
 * two coupon count views for the order count and the amount. getView builds or recycles a
 * ViewHolder, then formats each field. It inserts dashes into an 8-character date, turns an empty
 * count into "0", and parses the fen amount with a fallback of 0 before passing it to
 * OrderHelpUtils.formatTotal. The top divider and the bottom divider's margin depend on the
 * position and the list size at bind time.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderHistoryData;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * Daily order history rows for the boss, in the same row layout as the coupon history: a date
 * ("yyyyMMdd" shown as "yyyy-MM-dd"), the day's order count and its amount in yuan.
 */
public class BossOrderHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<OrderHistoryData> data;

    public BossOrderHistoryAdapter(Context context, List<OrderHistoryData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView read data directly, so they are
        // only safe to call while the count is positive.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout_* attributes on the XML root are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_history, null);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
            // The layout's return-coupon and check-coupon text views hold the order count and the
            // amount here.
            holder.tvOrderCount = (TextView) convertView.findViewById(R.id.tv_return_coupon_num);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_check_coupon_num);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderHistoryData item = data.get(position);
        String dateTime = item.getDateTime();
        // Only a value of exactly 8 characters is split 4-2-2, e.g. "12345678" becomes
        // "1234-56-78"; null or any other length is shown unchanged.
        if (dateTime != null && dateTime.length() == 8) {
            dateTime = dateTime.substring(0, 4) + "-" + dateTime.substring(4, 6) + "-" + dateTime.substring(6);
        }
        holder.tvDateTime.setText(dateTime);
        holder.tvOrderCount.setText("订单：" + (TextUtils.isEmpty(item.getOrderCount()) ? "0" : item.getOrderCount()));
        double fen = 0;
        try {
            // A non-numeric amount falls back to 0 instead of failing the row, and the parsed fen
            // value goes to formatTotal unchanged.
            fen = TextUtils.isEmpty(item.getConsumeAmountByFen()) ? 0 : Double.parseDouble(item.getConsumeAmountByFen());
        } catch (NumberFormatException e) {
            fen = 0;
        }
        holder.tvAmount.setText("金额：" + OrderHelpUtils.formatTotal(fen));

        // Set on every bind because a recycled row may still carry the visibility of its previous
        // position.
        holder.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        // The cast requires the divider's parent to be a LinearLayout. Only the last row's divider
        // is flush left; with 3 items, position 2 gets margin 0 and positions 0 and 1 get 12dp.
        layoutParams.leftMargin = position == data.size() - 1 ? 0 : ScreenUtils.dip2px(context, 12);
        holder.divider.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Kept in the row's tag so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        private TextView tvDateTime;
        private TextView tvOrderCount;
        private TextView tvAmount;
        private View topDivider;
        private View divider;
    }
}
