/*
 * Lists coupon rules, each row with a type image, text, a validity line and a count that the user
 * raises or lowers. Counts live in map as strings keyed by coupon id, which is the state the
 * caller reads through getSelectItems. The shown number is written into map after each change and
 * read back from it on every bind, so a recycled row shows the count of the rule it now holds. A
 * rule with no stored count starts from its preset match count, or 0.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠卷列表Adapter
 */

public class SelectTicketAdapter extends BaseAdapter {

    // 优惠券id -> 选择的数量
    public  Map<String,String> map = new HashMap<String,String>();
    Context mContext;
    List<CouponRulesInfo>mInfos;

    public SelectTicketAdapter(Context context,List<CouponRulesInfo>infos){
        mContext = context;
        mInfos = infos;
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged, so the caller must
     * refresh the list view afterwards.
     */
    public void setList(List<CouponRulesInfo> infos){
         this.mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    /**
     * Returns null and getItemId returns 0 for every row, so rules are reached through the list
     * passed in rather than through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Map<String,String> getSelectItems(){
        return map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ReturnTicketViewHolder returnTicketViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rerturn_ticket, null);
            returnTicketViewHolder = new ReturnTicketViewHolder();
            returnTicketViewHolder.coupon_img = (ImageView)convertView.findViewById(R.id.coupon_img);
            returnTicketViewHolder.content_lay = (RelativeLayout)convertView.findViewById(R.id.content_lay);
            returnTicketViewHolder.add_txt = (TextView)convertView.findViewById(R.id.add_txt);
            returnTicketViewHolder.number_txt = (TextView)convertView.findViewById(R.id.number_txt);
            returnTicketViewHolder.reduce_txt = (LinearLayout)convertView.findViewById(R.id.reduce_txt);
            returnTicketViewHolder.desc_txt = (TextView)convertView.findViewById(R.id.desc_txt);
            returnTicketViewHolder.deadline_txt = (TextView)convertView.findViewById(R.id.deadline_txt);
            convertView.setTag(returnTicketViewHolder);
        }else{
            returnTicketViewHolder = (ReturnTicketViewHolder) convertView.getTag();
        }
        // The position is below getCount, so mInfos is non-null and holds this index here.
        final CouponRulesInfo couponRulesInfo  = mInfos.get(position);
        if("1".equals(couponRulesInfo.getCouponType())){
            returnTicketViewHolder.coupon_img.setImageResource(R.drawable.cash_coupon);
            returnTicketViewHolder.desc_txt.setText(couponRulesInfo.getCoupon_content()+"元");
        }else{
            returnTicketViewHolder.coupon_img.setImageResource(R.drawable.marketing_coupon);
            returnTicketViewHolder.desc_txt.setText(couponRulesInfo.getCoupon_content());
        }
        // The listeners below capture this holder and the rule of the current bind; since they are
        // replaced on each bind, a recycled row updates the count of the rule it now shows.
        final ReturnTicketViewHolder holder = returnTicketViewHolder;
        returnTicketViewHolder.content_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row body counts up from the value stored in map rather than from the
                // shown text: no entry gives 1, while an entry "2" gives 3.
                String number = map.get(couponRulesInfo.getId());
                if(TextUtils.isEmpty(number)){
                    holder.number_txt.setText("1");
                }else{
                    holder.number_txt.setText(String.valueOf(Integer.valueOf(number)+1));
                }
                map.put(couponRulesInfo.getId(), holder.number_txt.getText().toString());
            }
        });
        returnTicketViewHolder.add_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts up from the shown text, for example "2" becomes "3", then stores the new
                // text under the coupon id.
                String number = holder.number_txt.getText().toString();
                if(TextUtils.isEmpty(number)){
                    holder.number_txt.setText("1");
                }else{
                    holder.number_txt.setText(String.valueOf(Integer.valueOf(number)+1));
                }
                map.put(couponRulesInfo.getId(), holder.number_txt.getText().toString());
            }
        });

        returnTicketViewHolder.reduce_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts down but never below zero: "3" becomes "2", while "0" or empty text
                // becomes "0"; the result is stored in map either way.
                String number = holder.number_txt.getText().toString();
                if(TextUtils.isEmpty(number)) {
                    holder.number_txt.setText("0");
                } else if(!number.equals("0")){
                    holder.number_txt.setText(String.valueOf(Integer.valueOf(number)-1));
                }else{
                    holder.number_txt.setText("0");
                }
                map.put(couponRulesInfo.getId(), holder.number_txt.getText().toString());
            }
        });

        returnTicketViewHolder.reduce_txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the shown text is reset here; returning false leaves the long press
                // unconsumed, so on release the click listener above also runs and stores "0" in
                // map.
                holder.number_txt.setText("0");
                return false;
            }
        });

        // Runs after the listeners on every bind, so the shown count is set from map, else from
        // getMatchCount, or 0.
        init(returnTicketViewHolder, couponRulesInfo);

        return convertView;
    }

    private void init(ReturnTicketViewHolder returnTicketViewHolder, CouponRulesInfo couponRulesInfo) {
        // Cleared first so a recycled row does not keep the validity text of an earlier rule when
        // this rule has neither a date nor a day count.
        returnTicketViewHolder.deadline_txt.setText("");
        if (couponRulesInfo != null) {
            String deadline_date = couponRulesInfo.getDeadline_date();
            // A date longer than ten characters shows its first ten; otherwise a non-empty day
            // count is shown between the two string resources.
            if (deadline_date != null && deadline_date.length() > 10) {
                // 为日期形式的有效期
                returnTicketViewHolder.deadline_txt.setText(mContext.getString(R.string.dead_line_to)
                        + deadline_date.substring(0,10));
            } else if (!TextUtils.isEmpty(couponRulesInfo.getDeadline_day())) {
                // 为过期天数形式的有效期
                returnTicketViewHolder.deadline_txt.setText(mContext.getString(R.string.dead_line_to_day)
                        + couponRulesInfo.getDeadline_day() + mContext.getString(R.string.day));
            }
            // A count already in map is shown as is; otherwise a preset match count is written into
            // map.
            String selected = map.get(couponRulesInfo.getId());
            if(!TextUtils.isEmpty(selected)){
                returnTicketViewHolder.number_txt.setText(selected);
            }
            else if(couponRulesInfo.getMatchCount() > 0 ){
                returnTicketViewHolder.number_txt.setText(String.valueOf(couponRulesInfo.getMatchCount()));
                // Storing the preset count makes later taps and binds start from it; with no map
                // entry and a match count of 0 or less, the row shows 0 and map stays unchanged.
                map.put(couponRulesInfo.getId(), returnTicketViewHolder.number_txt.getText().toString());
            }
            else
                returnTicketViewHolder.number_txt.setText("0");
        }
    }

    /**
     * Caches the row views in the row's tag so getView skips findViewById on recycled rows.
     */
    class ReturnTicketViewHolder{
        ImageView coupon_img;
        RelativeLayout content_lay;
        TextView add_txt;
        TextView number_txt;
        LinearLayout reduce_txt;
        TextView desc_txt;
        TextView deadline_txt;
    }
}
