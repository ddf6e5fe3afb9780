/*
 * Fills a list of available coupons, one row per SendCouponRecordInfo, showing the amount, a
 * quantity badge and a validity period. Rows are recycled through a holder kept in each view's
 * tag, so every bind must set every field it uses. The validity length is read from DBHelper on
 * each bind. The shown date range starts tomorrow and spans that many days.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 可用的多个优惠券的适配器
 */

public class AvailableCouponsAdapter extends BaseAdapter {

    private Context context;

    private List<SendCouponRecordInfo> sendCouponRecordInfos;

    public interface OnCouponRuleClick{
        void selected(int position);
    }

    private DBHelper helper;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it show once the
     * adapter is told the data changed.
     */
    public AvailableCouponsAdapter(Context context, List<SendCouponRecordInfo> sendCouponRecordInfos){
        this.context = context;
        this.sendCouponRecordInfos = sendCouponRecordInfos;
        this.helper = new DBHelper();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return sendCouponRecordInfos == null ? 0: sendCouponRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sendCouponRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponRuleViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.available_return_coupon_item, null);
            holder = new CouponRuleViewHolder();
            holder.content = convertView.findViewById(R.id.rule_content);
            holder.period_days = convertView.findViewById(R.id.period_days);
            holder.period_from_to = convertView.findViewById(R.id.period_from_to);
            holder.count = convertView.findViewById(R.id.return_count);
            convertView.setTag(holder);
        }else{
            holder = (CouponRuleViewHolder) convertView.getTag();
        }

        SendCouponRecordInfo sendCouponRecordInfo = sendCouponRecordInfos.get(position);
        // Counts above 99 are capped for display: "150" shows as x99+, while "7" shows as x7.
        String countStr = Integer.parseInt(sendCouponRecordInfo.getCount()) > 99 ?"99+":sendCouponRecordInfo.getCount();
        holder.content.setText(sendCouponRecordInfo.getCoupon_content()+"元");
        holder.count.setText("x"+countStr);
        String deadLineDays = helper.getReturnCouponActivityDeadlineDay();

        if(!"0".equals(deadLineDays)){
            holder.period_days.setText(deadLineDays+"天内有效");
        }

        //显示有效期
        String from = "";
        String to = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Calendar calendar = Calendar.getInstance();
            // The period starts tomorrow. With a deadline of "7" and today as day D, from is D+1,
            // and the second add moves six more days to D+7, so both ends count toward the seven
            // days.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date fromDate = calendar.getTime();
            from = sdf.format(fromDate);

            calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(deadLineDays)-1);
            Date toDate = calendar.getTime();
            to = sdf.format(toDate);
        } catch (Exception e) {
            // If the deadline is not a number, the range keeps the start date and shows an empty
            // end.
            e.printStackTrace();
            to = "";
        }
        holder.period_from_to.setText(from+"至"+to);
        return convertView;
    }

    class CouponRuleViewHolder{
        TextView content;
        TextView period_days;
        TextView period_from_to;
        TextView count;
    }
}
