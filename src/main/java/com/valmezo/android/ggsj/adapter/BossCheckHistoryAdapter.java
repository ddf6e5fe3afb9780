/*
 * Shows per-day coupon statistics: the date, the number of coupons sent and the number verified.
 * couponType picks the label for the sent count. Rows are recycled through a holder stored in the
 * view tag, so each bind sets the divider state both ways. Only the first row shows the top
 * divider, and only the last row's bottom divider has no left inset.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

public class BossCheckHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<CouponStatisticsItem> data;
    /**
     * Compared with "2" to choose the return-coupon label over the issue-coupon label. It must not
     * be null, because equals is called on it.
     */
    private String couponType;

    public BossCheckHistoryAdapter(Context context, List<CouponStatisticsItem> data, String couponType) {
        this.context = context;
        this.data = data;
        this.couponType = couponType;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_check_history, null);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.tvReturnCoupon = (TextView) convertView.findViewById(R.id.tv_return_coupon_num);
            holder.tvCheckCoupon = (TextView) convertView.findViewById(R.id.tv_check_coupon_num);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponStatisticsItem couponStatisticsItem = data.get(position);

        // The date must be a compact string of at least six characters, such as "YYYYMMDD", which
        // becomes "YYYY-MM-DD". substring(6) keeps everything after the month, so longer values
        // keep their tail. A shorter value throws StringIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer(couponStatisticsItem.getDateTime());
        String dateTime = sb.substring(0, 4) + "-" +sb.substring(4, 6)+ "-"+sb.substring(6);
        holder.tvDateTime.setText(dateTime);

        if(couponType.equals("2")){
            holder.tvReturnCoupon.setText("返券：" + couponStatisticsItem.getSendNum());
        }else{
            holder.tvReturnCoupon.setText("发券：" + couponStatisticsItem.getSendNum());
        }

        holder.tvCheckCoupon.setText("验券：" + couponStatisticsItem.getVerifyNum());

        // Both branches are needed because a recycled row that showed the top divider at position
        // 0 may be reused lower down.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        // The cast requires the divider's parent to be a LinearLayout. With three rows, position 2
        // gets a left margin of 0 and positions 0 and 1 get dip2px(12), so only the last divider
        // runs full width.
        if (position == data.size()-1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            layoutParams.leftMargin = 0;
            holder.divider.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dip2px(context, 12);
            holder.divider.setLayoutParams(layoutParams);
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tvDateTime;
        private TextView tvReturnCoupon;
        private TextView tvCheckCoupon;
        private View topDivider;
        private View divider;
    }
}
