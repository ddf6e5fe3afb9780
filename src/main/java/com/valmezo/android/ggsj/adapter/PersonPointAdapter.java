/*
 * Shows point-exchange records in a RecyclerView. Each row is inflated from
 * item_person_redeem_record, and the holder's fields are bound by ButterKnife through the
 * generated binding class. setExchangeRecords swaps the whole list and refreshes every row. Each
 * row shows the exchange time, with the month and day added unless the date counts as today. It
 * also shows the gift name prefixed with 兑, the consumed points, and the member level with the
 * phone number split 3-4-4 when it has 11 characters.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

public class PersonPointAdapter extends RecyclerView.Adapter<PersonPointAdapter.PersonPointVHolder> {
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is not reached with a null
     * list.
     */
    private List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords;
    public PersonPointAdapter(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
    }
    public void setExchangeRecords(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        notifyDataSetChanged();
    }
    @Override
    public PersonPointVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row's layout params
        // while leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_redeem_record, parent, false);
        return new PersonPointVHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PersonPointVHolder holder, int position) {
        ExchangeRecords.ExchangeRecordsBean exchangeRecordsBean = exchangeRecords.get(position);

        if (TextUtils.isEmpty(exchangeRecordsBean.getExchangeTime())) {
            holder.time_minutes_tv.setVisibility(View.INVISIBLE);
            holder.time_year_tv.setVisibility(View.GONE);
        } else {
            // When DateUtils.getDayByDay yields 今天 only the time is shown; otherwise characters 5
            // to 9 are added, which is MM-dd for a yyyy-MM-dd time string.
            if ("今天".equals(DateUtils.getDayByDay(exchangeRecordsBean.getExchangeTime()))) {
                holder.time_year_tv.setVisibility(View.GONE);
            } else {
                holder.time_year_tv.setVisibility(View.VISIBLE);
                holder.time_year_tv.setText(exchangeRecordsBean.getExchangeTime().substring(5, 10));
            }
            holder.time_minutes_tv.setText(DateUtils.getTime(exchangeRecordsBean.getExchangeTime()));
            // Visibility is restored here because a recycled holder may have been set INVISIBLE by
            // an earlier row with no time.
            holder.time_minutes_tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(exchangeRecordsBean.getGiftName())) {
            holder.integral_detail_tv.setVisibility(View.GONE);
        } else {
            holder.integral_detail_tv.setVisibility(View.VISIBLE);
            holder.integral_detail_tv.setText("兑 " + exchangeRecordsBean.getGiftName());
        }
        // Concatenating "" hands setText a string, whatever type getConsumePoint returns.
        holder.point_tv.setText(exchangeRecordsBean.getConsumePoint()+"");

        String giftText = "";
        if (!TextUtils.isEmpty(exchangeRecordsBean.getMemberLevelName())) {
            giftText += exchangeRecordsBean.getMemberLevelName();
        }
        if (!TextUtils.isEmpty(exchangeRecordsBean.getTelNo())) {
            // An 11-character number is split 3-4-4, e.g. 12345678901 becomes 123-4567-8901; other
            // lengths are shown as they are.
            if (exchangeRecordsBean.getTelNo().length() == 11) {
                String substring = exchangeRecordsBean.getTelNo().substring(0, 3) + "-" + exchangeRecordsBean.getTelNo().substring(3, 7) + "-" + exchangeRecordsBean.getTelNo().substring(7, 11);
                giftText += " " + substring;
            } else {
                // With no level name the text starts with a space.
                giftText += " " + exchangeRecordsBean.getTelNo();
            }
        }
        if (!TextUtils.isEmpty(giftText)) {
            holder.member_detail_tv.setText(giftText);
        } else {
            // Clearing the text keeps a recycled holder from showing the previous row's member
            // details.
            holder.member_detail_tv.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return exchangeRecords == null ? 0 : exchangeRecords.size();
    }

    public class PersonPointVHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_minutes_tv)
        TextView time_minutes_tv;
        @BindView(R.id.time_year_tv)
        TextView time_year_tv;
        @BindView(R.id.integral_detail_tv)
        TextView integral_detail_tv;
        @BindView(R.id.point_tv)
        TextView point_tv;
        @BindView(R.id.member_detail_tv)
        TextView member_detail_tv;

        public PersonPointVHolder(View itemView) {
            super(itemView);
            // Binding must happen in the constructor, since onBindViewHolder reads these fields
            // directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
