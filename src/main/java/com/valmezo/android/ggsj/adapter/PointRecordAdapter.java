/*
 * Lists point-exchange records in a ListView, inflating item_point_record rows and reusing them
 * through a PointVHolder kept in each row's tag. setExchangeRecords replaces the list and
 * refreshes the view. Each row shows the exchange time, with the month and day added unless the
 * date counts as today. It also shows the gift name after 兑, a customer line with the member level
 * and phone number that is hidden when there is no number, and the consumed points.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

/**
 * 积分的兑换记录适配器
 */
public class PointRecordAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount returns zero and getItem and getView are not reached.
     */
    private List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords;
    /**
     * Stored, although getView inflates with the parent's context instead.
     */
    private Context context;

    public PointRecordAdapter(Context context, List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        this.context = context;
    }

    public void setExchangeRecords(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exchangeRecords == null ? 0 : exchangeRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return exchangeRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The record is read before the view is inflated or reused.
        ExchangeRecords.ExchangeRecordsBean exchangeRecordsBean = exchangeRecords.get(i);

        PointVHolder vHolder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_point_record, viewGroup, false);
            vHolder = new PointVHolder(view);
            view.setTag(vHolder);
        } else {
            vHolder = (PointVHolder) view.getTag();
        }

        if (TextUtils.isEmpty(exchangeRecordsBean.getExchangeTime())) {
            // INVISIBLE keeps the time's space in the layout, while the date view is removed with
            // GONE.
            vHolder.record_time_tv.setVisibility(View.INVISIBLE);
            vHolder.month_time_tv.setVisibility(View.GONE);
        } else {
            // When DateUtils.getDayByDay yields 今天 the date view is hidden; otherwise characters 5
            // to 9 are shown, which is MM-dd for a yyyy-MM-dd time string.
            if ("今天".equals(DateUtils.getDayByDay(exchangeRecordsBean.getExchangeTime()))) {
                vHolder.month_time_tv.setVisibility(View.GONE);
            } else {
                vHolder.month_time_tv.setVisibility(View.VISIBLE);
                vHolder.month_time_tv.setText(exchangeRecordsBean.getExchangeTime().substring(5, 10));

            }
            vHolder.record_time_tv.setText(DateUtils.getTime(exchangeRecordsBean.getExchangeTime()));
            // Visibility is reset because a reused row may have been made INVISIBLE by a record
            // without a time.
            vHolder.record_time_tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(exchangeRecordsBean.getGiftName())) {
            vHolder.redeem_point_tv.setVisibility(View.GONE);
        } else {
            vHolder.redeem_point_tv.setVisibility(View.VISIBLE);
            if ("1".equals(exchangeRecordsBean.getGiftType())) {
                vHolder.redeem_point_tv.setText("兑  " + exchangeRecordsBean.getGiftName());
            } else {
                vHolder.redeem_point_tv.setText("兑  " + exchangeRecordsBean.getGiftName());
            }

        }
        if (TextUtils.isEmpty(exchangeRecordsBean.getTelNo())) {
            vHolder.consumer_msg_tv.setVisibility(View.GONE);
        } else {
            // Visibility is reset here since a reused row may have been hidden by a record without
            // a phone number.
            vHolder.consumer_msg_tv.setVisibility(View.VISIBLE);
            // An 11-character number is split 3-4-4, e.g. 12345678901 becomes 123-4567-8901, after
            // the member level name and a space.
            if (exchangeRecordsBean.getTelNo().length() == 11) {
                String substring = exchangeRecordsBean.getTelNo().substring(0, 3) + "-" + exchangeRecordsBean.getTelNo().substring(3, 7) + "-" + exchangeRecordsBean.getTelNo().substring(7, 11);
                vHolder.consumer_msg_tv.setText(exchangeRecordsBean.getMemberLevelName() + " " + substring);
            } else {
                vHolder.consumer_msg_tv.setText(exchangeRecordsBean.getMemberLevelName() + " " + exchangeRecordsBean.getTelNo());
            }
        }
        // Concatenating "" gives setText a string, whatever type getConsumePoint returns.
        vHolder.point_tv.setText(exchangeRecordsBean.getConsumePoint()+"");

        return view;
    }


    /**
     * Holds the row's views once per inflated row so reused rows skip the lookups.
     */
    public class PointVHolder {
        TextView record_time_tv, redeem_point_tv, consumer_msg_tv, point_tv, month_time_tv;

        public PointVHolder(View view) {
            record_time_tv = (TextView) view.findViewById(R.id.record_time_tv);
            redeem_point_tv = (TextView) view.findViewById(R.id.redeem_point_tv);
            // The consumer_msg_tv field is read from the customer_msg_tv id.
            consumer_msg_tv = (TextView) view.findViewById(R.id.customer_msg_tv);
            point_tv = (TextView) view.findViewById(R.id.point_tv);
            month_time_tv = (TextView) view.findViewById(R.id.month_time_tv);
        }
    }
}
