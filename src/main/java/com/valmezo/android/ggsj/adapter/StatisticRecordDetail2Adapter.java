/*
 * Shows one row per StatisticGeneralConponData with a period label, a formatted date or range, and
 * the number of coupons verified. The type field, set in the constructor or in setNotify, selects
 * daily, weekly or monthly formatting for every row, so a list and its type are passed together.
 * Dates are string fields split on dashes and compared as text with strings from DateUtils, so
 * both sides must share the same year-month-day text form.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.StatisticGeneralConponData;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

public class StatisticRecordDetail2Adapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticGeneralConponData> mList;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Any value other than 1, 2 or 3 skips both date views, and only the count is written.
     */
    private int type;

    public StatisticRecordDetail2Adapter(Context mContext, List<StatisticGeneralConponData> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * A null list is accepted here and simply shows no rows; the redraw applies the new type to
     * every row.
     */
    public void setNotify(List<StatisticGeneralConponData> mList, int type) {
        this.mList = mList;
        this.type = type;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistic_general_record, null);
            holder = new ViewHolder();
            holder.general_word_date_txt = (TextView) convertView.findViewById(R.id.general_word_date_txt);
            holder.general_num_date_txt = (TextView) convertView.findViewById(R.id.general_num_date_txt);
            holder.general_use_num_txt = (TextView) convertView.findViewById(R.id.general_use_num_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList == null) {
            return null;
        }

        // type: 1 = by day, 2 = by week, 3 = by month
        if (type == 1) {

            // Today and yesterday get word labels. Other days keep the label's space by giving it
            // placeholder text and INVISIBLE, so the numeric dates stay lined up across rows.
            if (DateUtils.getCurrentDate().equals(mList.get(i).getDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("今天");
            } else if (DateUtils.getYesterday().equals(mList.get(i).getDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("昨天");
            } else {
                holder.general_word_date_txt.setText("占位");
                holder.general_word_date_txt.setVisibility(View.INVISIBLE);
            }

            // Expects at least three dash-separated parts and shows the second and third, so
            // "Y-03-07" becomes "03-07".
            String[] timeStr = mList.get(i).getDate().split("-");

            holder.general_num_date_txt.setVisibility(View.VISIBLE);
            holder.general_num_date_txt.setText(timeStr[1] + "-" + timeStr[2]);

        } else if (type == 2) {

            // A week is matched by its start date against this week's and last week's Monday from
            // DateUtils.
            if (DateUtils.getWeekMonday().equals(mList.get(i).getStartDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("本周");
            } else if (DateUtils.getLastWeekMonday().equals(mList.get(i).getStartDate())) {
                holder.general_word_date_txt.setVisibility(View.VISIBLE);
                holder.general_word_date_txt.setText("上周");
            } else {
                holder.general_word_date_txt.setText("占位");
                holder.general_word_date_txt.setVisibility(View.INVISIBLE);
            }

            String[] timeStr = mList.get(i).getStartDate().split("-");

            String[] timeStrEND = mList.get(i).getEndDate().split("-");
            holder.general_num_date_txt.setVisibility(View.VISIBLE);
            // Shows the month and day of the start and end dates with month and day units, so
            // parts 03-04 and 03-10 give 03月04日-03月10日.
            holder.general_num_date_txt.setText(timeStr[1] + "月" + timeStr[2] + "日-" + timeStrEND[1] + "月" + timeStrEND[2] + "日");

        } else if (type == 3) {

            holder.general_num_date_txt.setVisibility(View.VISIBLE);

            String[] timeStr = mList.get(i).getDate().split("-");
            String[] timeStrNow = DateUtils.getCurrentDate().split("-");

            // Month and year are parsed as numbers so that the previous-month test can cross a
            // year boundary.
            int month1 = Integer.parseInt(timeStrNow[1]);
            int month2 = Integer.parseInt(timeStr[1]);
            int year1 = Integer.parseInt(timeStrNow[0]);
            int year2 = Integer.parseInt(timeStr[0]);

            LogUtils.e("TAG", "getView " + month1 + "------" + month2);

            holder.general_word_date_txt.setVisibility(View.VISIBLE);
            // The same month is matched on the raw month text, while the previous month uses a
            // month count: year 5 month 1 against year 4 month 12 gives 5*12+1-1 = 60 and 4*12+12
            // = 60, so the row reads as last month.
            if (year2 == year1 && timeStr[1].equals(timeStrNow[1])) {
                holder.general_word_date_txt.setText("本月");
            } else if (year2 * 12 + month2 == year1 * 12 + month1 - 1) {
                holder.general_word_date_txt.setText("上月");
            } else {
                holder.general_word_date_txt.setText("占位");
                // Here the label is GONE instead of INVISIBLE as in the daily and weekly modes, so
                // older months leave no space for it.
                holder.general_word_date_txt.setVisibility(View.GONE);
            }
            // The parsed month drops any leading zero, so "03" shows as 3 followed by the month
            // unit.
            holder.general_num_date_txt.setText(month2 + "月");
        }

        // Every mode ends by writing the verified-coupon count.
        holder.general_use_num_txt.setText("验券" + mList.get(i).getCount() + "张");

        return convertView;
    }

    class ViewHolder {
        private TextView general_word_date_txt;
        private TextView general_num_date_txt;
        private TextView general_use_num_txt;
    }
}
