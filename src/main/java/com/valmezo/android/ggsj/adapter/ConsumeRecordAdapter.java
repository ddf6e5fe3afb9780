/*
 * Lists member consumption records. Each row shows when the record happened, its type text from
 * Constant.getConsumeType, and its price formatted by OrderHelpUtils. The price is drawn in large
 * green text followed by 元. setConsumeRecordInfoList swaps in a new list and refreshes the rows.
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
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * ToDO：会员消费记录adapter
 */

public class ConsumeRecordAdapter extends BaseAdapter {

    private List<ConsumeRecordInfo> consumeRecordInfoList;

    private Context mContext;

    public ConsumeRecordAdapter(Context context,List<ConsumeRecordInfo> consumeRecordInfoList) {
        mContext = context;
        this.consumeRecordInfoList = consumeRecordInfoList;
    }

    public void setConsumeRecordInfoList(List<ConsumeRecordInfo> consumeRecordInfoList) {
        this.consumeRecordInfoList = consumeRecordInfoList;
        // The list is replaced first so that the refresh this triggers reads the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null. Both the constructor and the setter store it without
        // checking.
        return consumeRecordInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return consumeRecordInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView ;
        ViewHolder holder;
        // A new row is inflated on every call and the passed-in view is not reused, so the tag set
        // below is never read back.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_membership_record,null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        // The consume time is expected in the form yyyy-MM-dd HH:mm and at least 16 characters
        // long. substring(11, 16) takes HH:mm and substring(5, 10) takes MM-dd.
        long diff =  DateUtils.getDaysToNowFromDate(consumeRecordInfoList.get(i).getConsumeTime());
        String time;
        // A record from the same day (a difference of 0 days) shows only HH:mm. Older records show
        // MM-dd on one line and HH:mm on the next.
        if (diff == 0) {
            time = consumeRecordInfoList.get(i).getConsumeTime().substring(11, 16);
        } else {
            time = consumeRecordInfoList.get(i).getConsumeTime().substring(5, 10) + "\n"
                    + consumeRecordInfoList.get(i).getConsumeTime().substring(11, 16);
        }
        holder.createTimeTxt.setText(time);
        holder.middleContent.setText(Constant.getConsumeType(consumeRecordInfoList.get(i).getConsumeType()));
        String price = OrderHelpUtils.formatTotal(consumeRecordInfoList.get(i).getPrice());
        // The price is wrapped in font and big tags, so only the number is green and enlarged. The
        // 元 after it keeps the default style.
        holder.rightNumOrType.setText(Html.fromHtml("<font color='#32b16c'><big>"+ price + "</big></font>元"));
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
