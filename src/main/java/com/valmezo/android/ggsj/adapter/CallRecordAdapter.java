/*
 * Lists phone call records, each with the call time, the direction and either the talk duration or
 * the outcome in red. Every getView call inflates a new row and binds a new ButterKnife holder, so
 * no row is recycled. setConsumeRecordInfoList replaces the list and redraws.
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
import com.valmezo.android.ggsj.bean.CallRecordInfo;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

public class CallRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<CallRecordInfo> callRecordInfos;

    public CallRecordAdapter(Context context, List<CallRecordInfo> callRecordInfos) {
        this.mContext = context;
        this.callRecordInfos = callRecordInfos;
    }

    public void setConsumeRecordInfoList(List<CallRecordInfo> callRecordInfos) {
        this.callRecordInfos = callRecordInfos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return callRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return callRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_membership_record,null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        String callTime = "";
        // The same fixed-offset cut as the booking list, so getCallTime() needs at least 16
        // characters. A call made today shows "HH:mm", and any other day shows "MM-DD", a line
        // break, and then "HH:mm".
        if(DateUtils.getDaysToNowFromDate(callRecordInfos.get(position).getCallTime())==0){
            callTime = callRecordInfos.get(position).getCallTime().substring(11,16);//HH:mm
        }else {
            callTime = callRecordInfos.get(position).getCallTime().substring(5,10)+"\n"+callRecordInfos.get(position).getCallTime().substring(11,16);
        }

        holder.createTimeTxt.setText(callTime);
        // A type of 0 means an incoming call; any other value is shown as an outgoing call.
        holder.middleContent.setText(callRecordInfos.get(position).getCallType()==0?"呼入电话":"呼出电话");

        // An answer value of 0 means the call connected and shows its length in grey. A value of 1
        // shows "not connected" and any other value shows "cancelled", both in red and larger.
        if(callRecordInfos.get(position).getIsAnswer()==0){
            String callTimes = "";
            // The call length is in seconds and split with integer division. For example, 45 has
            // 45/60 = 0, so it shows "45秒". 125 gives 125/60 = 2 and 125%60 = 5, so it shows
            // "2分5秒".
            if (callRecordInfos.get(position).getCallTimes() / 60 == 0) {
                callTimes = callRecordInfos.get(position).getCallTimes() % 60 + "秒";
            } else {
                callTimes = callRecordInfos.get(position).getCallTimes() / 60 + "分" + callRecordInfos.get(position).getCallTimes() % 60 + "秒" ;
            }

            holder.rightNumOrType.setText(Html.fromHtml("<font color='#969696'>" + callTimes + "</font>"));
        }else if(callRecordInfos.get(position).getIsAnswer() == 1) {
            holder.rightNumOrType.setText(Html.fromHtml("<font color='#cf112d'><big>未接通</big></font>"));
        }else {
            holder.rightNumOrType.setText(Html.fromHtml("<font color='#cf112d'><big>已取消</big></font>"));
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
