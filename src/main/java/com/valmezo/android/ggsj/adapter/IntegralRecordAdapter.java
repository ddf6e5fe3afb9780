/*
 * Shows a member's points history through a BaseAdapter: each row gives the record time, what
 * earned or used the points, and the signed point change. getView builds a new row and holder on
 * every call, then reads the record at that position for all three fields.
 * setConsumeRecordInfoList swaps the backing list and refreshes. The list must be non-null because
 * getCount reads its size directly.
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
import com.valmezo.android.ggsj.bean.IntegralRecordInfo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class IntegralRecordAdapter extends BaseAdapter {
    private List<IntegralRecordInfo> integralRecordInfoList;
    private Context mContext;

    public IntegralRecordAdapter(Context mContext, List<IntegralRecordInfo> integralRecordInfoList) {
        this.mContext = mContext;
        this.integralRecordInfoList = integralRecordInfoList;
    }

    public void setConsumeRecordInfoList(List<IntegralRecordInfo> integralRecordInfoList){
        this.integralRecordInfoList=integralRecordInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return integralRecordInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return integralRecordInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_membership_record, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        String pointTime,pointTimeStr;
       // A day distance of 0 means the record is from today, so only hour:minute is shown;
       // otherwise month-day sits above hour:minute. The time string must use year-month-day
       // hour:minute layout, where characters 5 to 9 are month-day and 11 to 15 are hour:minute.
       long pointDate= DateUtils.getDaysToNowFromDate(integralRecordInfoList.get(position).getPointTime());
       if (pointDate==0){
           pointTimeStr=integralRecordInfoList.get(position).getPointTime().substring(11, 16);
       }else {
           pointTime = integralRecordInfoList.get(position).getPointTime().substring(5, 10);
           pointTimeStr = integralRecordInfoList.get(position).getPointTime();
           pointTimeStr=pointTime+"\n"+pointTimeStr.substring(11, 16);
       }
        viewHolder.createTimeTxt.setText(pointTimeStr);
        // Flag 0 is an earned record, shown as an enlarged green plus sign with the points; any
        // other flag is a spend, shown in red with a minus sign.
        if (integralRecordInfoList.get(position).getFlag() == 0) {
            //赠送积分
            viewHolder.rightNumOrType.setText(Html.fromHtml("<font color='#32b16c'><big>+" + integralRecordInfoList.get(position).getPoint() + "</big></font>" + "分"));
            int consumeType = integralRecordInfoList.get(position).getConsumeType();
            // Consume types 5, 6 and 7 name the channel (ordering, in-store payment, coupon
            // return) before the amount. Other non-zero types leave the middle text as inflated,
            // and 0 shows a plain spend amount.
            if (consumeType != 0) {
                switch (consumeType) {
                    case 5:
                        //点菜
                        viewHolder.middleContent.setText("点菜消费" + OrderHelpUtils.formatTotal(integralRecordInfoList.get(position).getPrice()) + "元");
                        break;
                    case 6:
                        //店内付
                        viewHolder.middleContent.setText("店内付消费" + OrderHelpUtils.formatTotal(integralRecordInfoList.get(position).getPrice()) + "元");
                        break;
                    case 7:
                        //返券
                        viewHolder.middleContent.setText("返券消费" + OrderHelpUtils.formatTotal(integralRecordInfoList.get(position).getPrice()) + "元");
                        break;
                    default:
                        break;
                }
            } else {
                viewHolder.middleContent.setText("消费" + OrderHelpUtils.formatTotal(integralRecordInfoList.get(position).getPrice()) + "元");
            }
        } else {
            //消耗积分
            viewHolder.rightNumOrType.setText(Html.fromHtml("<font color='#cf112d'><big>-" + integralRecordInfoList.get(position).getPoint() + "</big></font>" + "分"));
            // The empty-string prefix converts the gift name to text for setText.
            viewHolder.middleContent.setText(""+integralRecordInfoList.get(position).getGiftName());
        }
        return view;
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

        /**
         * Binds the four fields by view id; getView then stores the holder as the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
