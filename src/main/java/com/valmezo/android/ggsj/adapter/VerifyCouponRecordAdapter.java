/*
 * Binds a list of coupon verification records to list rows, reusing inflated rows through a holder
 * kept in each row's tag. For each row, getView may show a day header with that day's coupon
 * count. It then formats the use time against the current year and day, fills the desk and phone
 * labels, and builds a line of coupon titles and counts from a JSON string. Tapping a row's body
 * starts VerifyRecordDetailActivity with the record's raw fields as extras. The adapter keeps the
 * list it was given, so the caller owns it and calls notifyDataSetChanged after changing it.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.VerifyRecordDetailActivity;
import com.valmezo.android.ggsj.bean.VerifyCouponRecordInfo;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCouponRecordAdapter extends BaseAdapter {

    /**
     * Stored by reference; getCount, getItem and getView index it directly by position.
     */
    private List<VerifyCouponRecordInfo> verifyCouponRecordInfos;

    private Context context;

    public VerifyCouponRecordAdapter(Context context, List<VerifyCouponRecordInfo> verifyCouponRecordInfos){
        this.context = context;
        this.verifyCouponRecordInfos = verifyCouponRecordInfos;

    }

    @Override
    public int getCount() {
        return verifyCouponRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return verifyCouponRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so a record's id changes when the list is reordered
        // or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerifyRecordViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once, then cached in the tag. A
        // recycled row reuses that holder, so every label below must be set or hidden on each
        // call, not only on first inflation.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.verify_or_return_record_item,null);
            viewHolder = new VerifyRecordViewHolder();
            viewHolder.date = (TextView)convertView.findViewById(R.id.date_tv);
            viewHolder.thatDayCost = (TextView)convertView.findViewById(R.id.that_day_cost);
            viewHolder.thatDayCount = (TextView)convertView.findViewById(R.id.that_day_count);
            viewHolder.deskTv = (TextView)convertView.findViewById(R.id.phone_or_desk);
            viewHolder.timeTv = (TextView)convertView.findViewById(R.id.verify_time_record);
            viewHolder.phoneTv = (TextView)convertView.findViewById(R.id.phone_number_record);
            viewHolder.contentTv = (TextView)convertView.findViewById(R.id.verify_content_record);
            viewHolder.dateLay = (LinearLayout)convertView.findViewById(R.id.date_lay);
            viewHolder.bodyLayout = (LinearLayout)convertView.findViewById(R.id.verify_coupon_record_lay);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (VerifyRecordViewHolder)convertView.getTag();
        }
        final VerifyCouponRecordInfo verifyCouponRecordInfo = verifyCouponRecordInfos.get(position);
        // The date-only format reads the day part of use_time, the month-day format builds the
        // header label, and the full format parses use_time and renders the current time as text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Only records with isShowTitle set get a visible date header, which shows that day's
            // verify count and the month-day date.
            if (verifyCouponRecordInfo.isShowTitle()){
                viewHolder.dateLay.setVisibility(View.VISIBLE);
                viewHolder.thatDayCount.setText("验券：" + verifyCouponRecordInfo.getSame_day_coupon_count());
                // Parsing with yyyy-MM-dd reads only the leading date part of use_time and ignores
                // the time after it, which is then reformatted as MM-dd.
                viewHolder.date.setText(dateFormat2.format(dateFormat.parse(verifyCouponRecordInfo.getUse_time())));
            }else{
                viewHolder.dateLay.setVisibility(View.GONE);
            }
            // Both years are the first four characters of a yyyy-MM-dd HH:mm:ss string, so
            // use_time must begin with a four-digit year. Otherwise parseInt throws
            // NumberFormatException, which the ParseException catch below does not catch.
            int curYear = Integer.parseInt(dateFormat3.format(new Date()).substring(0,4));
            int curYear2 = Integer.parseInt(verifyCouponRecordInfo.getUse_time().substring(0,4));
            // The time label depends on age. Another year shows yyyy-MM-dd HH:mm (substring 0 to
            // 16), today shows HH:mm (11 to 16), and an earlier day this year shows MM-dd HH:mm (5
            // to 16). Parsing and reformatting first pads use_time into the fixed positions these
            // substrings need.
            if (curYear2 != curYear){
                viewHolder.timeTv.setText(dateFormat3.format(dateFormat3.parse(verifyCouponRecordInfo.getUse_time())).substring(0,16));
            }else{
                // Both sides are parsed with the date-only format, so compareTo returns 0 exactly
                // when the calendar days match, whatever the times of day.
                if (dateFormat.parse(verifyCouponRecordInfo.getUse_time()).compareTo(dateFormat.parse(dateFormat3.format(new Date()))) == 0){
                    viewHolder.timeTv.setText(dateFormat3.format(dateFormat3.parse(verifyCouponRecordInfo.getUse_time())).substring(11,16));
                }else{
                    viewHolder.timeTv.setText(dateFormat3.format(dateFormat3.parse(verifyCouponRecordInfo.getUse_time())).substring(5,16));
                }

            }
        } catch (ParseException e) {
            // After a parse failure the stack trace is printed and the desk, phone and content
            // steps below still run.
            e.printStackTrace();
        }
        // An empty desk number hides the label. Because length() is called on it, getDesk_no must
        // not return null.
        if (verifyCouponRecordInfo.getDesk_no().length() == 0){
            viewHolder.deskTv.setVisibility(View.GONE);
        }else{
            viewHolder.deskTv.setVisibility(View.VISIBLE);
            viewHolder.deskTv.setText(verifyCouponRecordInfo.getDesk_no());
        }



        // The phone text is set from the phone list when one is present. Otherwise the phone is
        // shown alone.
        if (verifyCouponRecordInfo.getPhoneList() != null && !verifyCouponRecordInfo.getPhoneList().equals("")){
            try {
                // The phone list is a JSON array string. With two or more entries the label shows
                // the first phone plus the entry count, so three entries give the phone followed
                // by the count 3. One entry, zero entries, or text that is not a JSON array show
                // the phone alone.
                JSONArray jsonArray = new JSONArray(verifyCouponRecordInfo.getPhoneList());
                if (jsonArray != null && jsonArray.length() > 1){
                    viewHolder.phoneTv.setText(verifyCouponRecordInfo.getPhone() + "等" + jsonArray.length() + "位顾客");
                }else{
                    viewHolder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
                }
            } catch (JSONException e) {
                LogUtils.w("验券记录","解析电话列表异常");
                viewHolder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
            }
        }else{
            viewHolder.phoneTv.setText(verifyCouponRecordInfo.getPhone());
        }
        // Cleared first because the row may be recycled, so a previous record's coupon text never
        // shows through.
        viewHolder.contentTv.setText("");
        try {
            // coupondesc is a JSON array of objects with "title" and "count". For example,
            // [{"title":"A","count":"2"}] gives "A x2  ". An empty array, or an error in any
            // element, leaves the text empty.
            JSONArray jsonArray = new JSONArray(verifyCouponRecordInfo.getCoupondesc());
            if (jsonArray.length() > 0){
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0 ; i < jsonArray.length() ; i ++){
                    JSONObject j = new JSONObject(jsonArray.get(i).toString());
                    stringBuilder.append(j.getString("title"));
                    stringBuilder.append(" ");
                    stringBuilder.append("x" + j.getString("count") + "  ");
                }
                viewHolder.contentTv.setText(stringBuilder.toString());
            }
        } catch (JSONException e) {
            LogUtils.w("验券记录","解析券详情异常");
        }


        // The listener is replaced on every bind and captures this position's record through the
        // final local. A recycled row therefore opens the detail for the record it now shows.
        viewHolder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent verifyRecordDetail = new Intent(VerifyCouponRecordAdapter.this.context,VerifyRecordDetailActivity.class);
                verifyRecordDetail.putExtra("phones",verifyCouponRecordInfo.getPhoneList());
                // The extras carry the record's raw stored strings, not the formatted text shown
                // in the row.
                verifyRecordDetail.putExtra("desc",verifyCouponRecordInfo.getCoupondesc());
                verifyRecordDetail.putExtra("deskName",verifyCouponRecordInfo.getDesk_no());
                verifyRecordDetail.putExtra("count",verifyCouponRecordInfo.getCoupon_count());
                verifyRecordDetail.putExtra("time",verifyCouponRecordInfo.getUse_time());
                VerifyCouponRecordAdapter.this.context.startActivity(verifyRecordDetail);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's looked-up views in the row's tag, so findViewById runs only when a row is
     * inflated.
     */
    class VerifyRecordViewHolder{
        TextView date;
        TextView thatDayCost;
        TextView thatDayCount;
        TextView deskTv;
        TextView timeTv;
        TextView phoneTv;
        TextView contentTv;
        LinearLayout dateLay;
        LinearLayout bodyLayout;
    }

    public interface ReturnRuleDeleteListener{
        void onDeleteRule(int position);
    }
}
