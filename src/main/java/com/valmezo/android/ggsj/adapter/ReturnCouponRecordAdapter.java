/*
 * Renders coupon-return records in a ListView, one row per SendCouponRecordInfo. getView reuses
 * inflated rows through a tagged holder and can show a per-day header. It formats the record time
 * relative to the current date. The remaining text comes from the record's coupons JSON and
 * fields, laid out according to the type string given at construction.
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
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnCouponRecordAdapter extends BaseAdapter {

    private Context context;
    private List<SendCouponRecordInfo> sendCouponRecordInfos;
    /**
     * Picks the row layout: "1" and "3" have their own branches, and any other value uses the
     * default; it is fixed for the adapter's life, so every row takes the same branch.
     */
    private String type;
    public ReturnCouponRecordAdapter(Context context, List<SendCouponRecordInfo> sendCouponRecordInfos, String type){
        this.context = context;
        this.sendCouponRecordInfos = sendCouponRecordInfos;
        this.type = type;
    }
    @Override
    public int getCount() {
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
        VerifyRecordViewHolder holder;
        // Rows are inflated once and their views cached in a holder stored with setTag; recycled
        // rows skip the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.verify_or_return_record_item,null);
            holder = new VerifyRecordViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date_tv);
            holder.thatDayCost = (TextView) convertView.findViewById(R.id.that_day_cost);
            holder.thatDayCount = (TextView) convertView.findViewById(R.id.that_day_count);
            holder.deskTv = (TextView) convertView.findViewById(R.id.phone_or_desk);
            holder.timeTv = (TextView) convertView.findViewById(R.id.verify_time_record);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phone_number_record);
            holder.contentTv = (TextView) convertView.findViewById(R.id.verify_content_record);
            holder.dateLay = (LinearLayout) convertView.findViewById(R.id.date_lay);
            convertView.setTag(holder);
        } else {
            holder = (VerifyRecordViewHolder) convertView.getTag();
        }
        SendCouponRecordInfo couponRecordInfo = sendCouponRecordInfos.get(position);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat monthAndDate = new SimpleDateFormat("MM-dd");
        SimpleDateFormat showTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder builder = new StringBuilder();
        try {
            // getCoupons() must be a JSON array of objects. Each item appends "<couponContent>元代金券
            // ×<count>" plus two spaces. A missing count becomes an empty string through
            // optString. A missing couponContent throws and ends the loop, keeping the text built
            // so far.
            JSONArray jsonArray = new JSONArray(couponRecordInfo.getCoupons());
            for(int i =0; i< jsonArray.length(); i++){
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                builder.append(jsonObject.getString("couponContent"));
                builder.append("元代金券 ×");
                builder.append(jsonObject.optString("count"));
                builder.append("  ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The header with date, day count and cost appears only on rows flagged isShowTitle;
            // other rows hide it explicitly because a recycled view may still show it.
            if(couponRecordInfo.isShowTitle()){
                holder.dateLay.setVisibility(View.VISIBLE);
                holder.thatDayCount.setText("返券：" + couponRecordInfo.getCount());
                // creatTime is parsed by its yyyy-MM-dd prefix and shown again as MM-dd.
                holder.date.setText(monthAndDate.format(dateFormat.parse(couponRecordInfo.getCreatTime())));
                holder.thatDayCost.setText("消费：￥"+couponRecordInfo.getTotalCost());

            } else {
                holder.dateLay.setVisibility(View.GONE);
            }
            // creatTime must begin with a four-digit year; only ParseException is caught by this
            // block.
            int currectYear = Integer.parseInt(showTime.format(new Date()).substring(0, 4));
            int creatTimeYear = Integer.parseInt(couponRecordInfo.getCreatTime().substring(0, 4));
            // A record from another year keeps the first 16 characters, "yyyy-MM-dd HH:mm".
            if (creatTimeYear != currectYear) {
                holder.timeTv.setText(showTime.format(showTime.parse(couponRecordInfo.getCreatTime())).substring(0, 16));
            } else {
                // Both sides are parsed with the day-only format, so this compares calendar days.
                // A record from today shows characters 11 to 16 ("HH:mm"), and any other day this
                // year shows characters 5 to 16 ("MM-dd HH:mm").
                if (dateFormat.parse(couponRecordInfo.getCreatTime()).compareTo(dateFormat.parse(showTime.format(new Date()))) == 0) {
                    holder.timeTv.setText(showTime.format(showTime.parse(couponRecordInfo.getCreatTime())).substring(11, 16));
                } else {
                    holder.timeTv.setText((showTime.format(showTime.parse(couponRecordInfo.getCreatTime())).substring(5,16)));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ("1".equals(type)) {
            StringBuilder builder1 = new StringBuilder();
            try {
                // Same array as above, but each item is rendered as "<title> ×<count>".
                JSONArray jsonArray = new JSONArray(couponRecordInfo.getCoupons());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    builder1.append(jsonObject.getString("title"));
                    builder1.append(" ×");
                    builder1.append(jsonObject.optString("count"));
                    builder1.append("  ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.deskTv.setText(couponRecordInfo.getLinkmanTel());
            holder.phoneTv.setText(builder1.toString());
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText("消费：￥" + couponRecordInfo.getConsumeCount());
        }else if("3".equals(type)){
            holder.deskTv.setText(couponRecordInfo.getCouponContent()+"×"+couponRecordInfo.getConsumeCount());
            holder.contentTv.setVisibility(View.GONE);
            // Several consumers are summarised as the first phone number plus a count; for
            // example, count 3 gives "<tel>等3个用户".
            if (Integer.valueOf(couponRecordInfo.getConsumeCount())>1) {
                holder.phoneTv.setText(couponRecordInfo.getLinkmanTel()+"等"+couponRecordInfo.getConsumeCount()+"个用户");
            }else{
                holder.phoneTv.setText(couponRecordInfo.getLinkmanTel());
            }
        } else {
            holder.deskTv.setText(couponRecordInfo.getLinkmanTel());
            holder.phoneTv.setText(builder.toString());
            holder.contentTv.setText("消费：￥" + couponRecordInfo.getConsumeCount());
        }
        return convertView;
    }


    class VerifyRecordViewHolder {
        TextView date;
        TextView deskTv;
        TextView timeTv;
        TextView phoneTv;
        TextView contentTv;
        TextView thatDayCost;
        TextView thatDayCount;
        LinearLayout dateLay;
    }



    public interface ReturnRuleDeleteListener{
        void onDeleteRule(int position);
    }
}
