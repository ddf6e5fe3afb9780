/*
 * Lists booking records, one row per BookRecordInfo, with the booking time, the party size and an
 * arrival status. Every getView call inflates a new row and binds a new holder through
 * ButterKnife, so no row is recycled. setConsumeRecordInfoList replaces the whole list and
 * redraws.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

public class BookRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookRecordInfo> bookRecordInfos;

    public BookRecordAdapter(Context context, List<BookRecordInfo> bookRecordInfos) {
        this.mContext = context;
        this.bookRecordInfos = bookRecordInfos;
    }

    public void setConsumeRecordInfoList(List<BookRecordInfo> bookRecordInfos) {
        this.bookRecordInfos = bookRecordInfos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return bookRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return bookRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so no text from an earlier
        // row can carry over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_membership_record, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        String bookTime = "";
        // The time string is cut at fixed offsets, so it needs at least 16 characters in the form
        // "YYYY-MM-DD HH:mm...". A booking made today shows characters 11–16 ("HH:mm"). Any other
        // day shows characters 5–10 ("MM-DD"), a line break, and then "HH:mm".
        if (DateUtils.getDaysToNowFromDate(bookRecordInfos.get(position).getBookTime()) == 0) {
            bookTime = bookRecordInfos.get(position).getBookTime().substring(11, 16);//HH:mm
        } else {
            bookTime = bookRecordInfos.get(position).getBookTime().substring(5, 10) + "\n" + bookRecordInfos.get(position).getBookTime().substring(11, 16);
        }

        holder.createTimeTxt.setText(bookTime);
        holder.middleContent.setText("预订" + bookRecordInfos.get(position).getPeopleNum() + "人餐位");

        // Status 0 means not yet arrived, 1 means arrived and 2 means cancelled. Any other value
        // leaves the right-hand text empty, because the row is newly inflated.
        if (bookRecordInfos.get(position).getBookStatus() == 0) {
            holder.rightNumOrType.setText(Html.fromHtml("<font color='#969696'>未到店</font>"));
        } else if (bookRecordInfos.get(position).getBookStatus() == 1) {
            holder.rightNumOrType.setText(Html.fromHtml("<font color='#969696'>已到店</font>"));
        } else if (bookRecordInfos.get(position).getBookStatus() == 2) {
            holder.rightNumOrType.setText(Html.fromHtml("<font color='#969696'>已取消</font>"));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.create_time_txt)
        TextView createTimeTxt;
        @BindView(R.id.middle_content)
        TextView middleContent;
        @BindView(R.id.right_num_or_type)
        TextView rightNumOrType;
        @BindView(R.id.root_ll)
        LinearLayout rootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
