/*
 * Lists unused return coupons grouped under per-cycle title rows. The positions run in summary
 * order: a title row for each summary entry, then as many data rows as that entry's count. mList
 * holds the title positions, computed once in the constructor. isTitle, getCurrentTitlePosition
 * and getCurrentDataPosition map a list position to a summary index or a data index. The counts
 * must be numeric strings, and mList is not recomputed if the lists change later.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.NotUsedReturnCoupon;
import com.valmezo.android.ggsj.bean.NotUsedReturnCouponStatisticsByCycle;

import java.util.ArrayList;
import java.util.List;

public class NotUseReturnCouponAdapter extends BaseAdapter {
    private Context context;
    private List<NotUsedReturnCoupon> data;
    private List<NotUsedReturnCouponStatisticsByCycle> summary;
    private List<Integer> mList;

    /**
     * summary is assigned before getAllTitlePosition runs because that method reads it.
     */
    public NotUseReturnCouponAdapter(Context context, List<NotUsedReturnCouponStatisticsByCycle> summary, List<NotUsedReturnCoupon> data) {
        this.context = context;
        this.summary = summary;
        this.data = data;
        mList = getAllTitlePosition();
    }

    //定义两个类型的常量
    public final static int TYPE_TITLE = 0;
    /**
     * View type ids must lie in the range 0 to getViewTypeCount() minus 1, which is why these are
     * 0 and 1 and getViewTypeCount returns 2.
     */
    public final static int TYPE_DATA = 1;

    @Override
    public int getItemViewType(int position) {
        if (  isTitle(position)){
            return TYPE_TITLE;
        }

            return TYPE_DATA;
    }

    @Override
    public int getCount() {
        // Counts only the titles needed to cover data.size() items. With counts [2, 3] and 5
        // items, that is 2 titles plus 5 rows, so 7 positions: titles at 0 and 3, data at 1, 2 and
        // 4 to 6.
        return getCurrentShowTitleNum(data.size()) + data.size();
    }

    @Override
    public Object getItem(int position) {
        if (isTitle(position)){
            return summary.get(getCurrentTitlePosition(position));
        }else {
            return data.get(getCurrentDataPosition(position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_TITLE){//标题
            ViewHolderTitle holder = null;
            if (convertView == null){
                holder = new ViewHolderTitle();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_not_use_return_coupon_title,null);
                holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                holder.tvCycleDesc = (TextView) convertView.findViewById(R.id.tv_cycle_desc);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolderTitle) convertView.getTag();
            }
            NotUsedReturnCouponStatisticsByCycle statistics = summary.get(getCurrentTitlePosition(position));
            // A zero count hides both texts, but the title still occupies its position.
            if (statistics.getCount().equals("0")){
                holder.tvCycleDesc.setVisibility(View.GONE);
                holder.tvCount.setVisibility(View.GONE);
            }else {
                holder.tvCycleDesc.setVisibility(View.VISIBLE);
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCycleDesc.setText(statistics.getCycleDesc());
                holder.tvCount.setText(statistics.getCount() + "张");
            }
        }else {//数据展示
            final ViewHolderData holderData ;
            if (convertView == null){
                holderData = new ViewHolderData();

                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_not_use_return_coupon,null);
                holderData.tv_customer_phone = (TextView) convertView.findViewById(R.id.tv_customer_phone);
                holderData.tv_days_to_dead = (TextView) convertView.findViewById(R.id.tv_days_to_dead);
                holderData.tv_dead_time = (TextView) convertView.findViewById(R.id.tv_dead_time);
                holderData.tv_return_coupon_type = (TextView) convertView.findViewById(R.id.tv_return_coupon_type);
                holderData.data_top_divider = convertView.findViewById(R.id.data_top_divider);
                convertView.setTag(holderData);
            }else {
                holderData = (ViewHolderData) convertView.getTag();
            }
            // A data row is never at position 0, so position - 1 is valid. The divider is hidden
            // on the first row after a title.
            if (getItemViewType(position -1 ) == TYPE_TITLE){
                holderData.data_top_divider.setVisibility(View.GONE);
            }else {
                holderData.data_top_divider.setVisibility(View.VISIBLE);
            }
            NotUsedReturnCoupon notUsedReturnCoupon = data.get(getCurrentDataPosition(position));
            holderData.tv_customer_phone.setText("顾客手机号  " + notUsedReturnCoupon.getPhone());
            // Days-to-expiry appears only before the third title position, so only in the first
            // two cycle groups. With counts [2, 3], mList is [0, 3, 7], so all five rows show it.
            if (position < mList.get(2)){
                holderData.tv_days_to_dead.setVisibility(View.VISIBLE);
                holderData.tv_days_to_dead.setText(notUsedReturnCoupon.getExpiredDays() + "天后过期");
            }else {
                holderData.tv_days_to_dead.setVisibility(View.GONE);
            }
            holderData.tv_dead_time.setText("有效期至 " + notUsedReturnCoupon.getValidityPeriod());
            holderData.tv_return_coupon_type.setText(getStringFromCouponType(notUsedReturnCoupon.getCouponDetail(),notUsedReturnCoupon.getCouponType()));

        }
        return convertView;
    }
    /**按券类型拼接显示的券名称*/
    private String getStringFromCouponType(String detail,String couponType){
        // Type "0" keeps the detail unchanged. Types "1" to "3" append a suffix, for example
        // detail "20" with type "1" gives "20元代金券". Type "4" has a fixed name. Unknown types and a
        // null detail fall through to the generic coupon name.
        String s = detail;
        if (!couponType.equals("0")){
            if (couponType.equals("1")){
                if (s != null){
                    s = s + "元代金券";
                }else {
                    s = "优惠券";
                }
            }else if (couponType.equals("2")){
                if (s != null){
                    s = s + "折券";
                }else {
                    s = "优惠券";
                }
            }else if (couponType.equals("3")){
                if (s != null){
                    s = s + "券";
                }else {
                    s = "优惠券";
                }
            }else if (couponType.equals("4")){
                s = "奖券";
            }else {
                s = null;
            }
        }
        if (s == null){
            s = "优惠券";
        }

        return s;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    /**
     * A linear scan of mList. Position 0 is also in mList, so the first check is a shortcut.
     */
    private boolean isTitle(int position){
        if ( position == 0 ){
            return true;
        }
        for (int i : mList){
            if (position == i){
                return true;
            }
        }

        return false;
    }
    /**
     * The index in mList equals the summary index, because mList holds one leading 0 followed by
     * one entry per summary item. A position that is not a title yields 0.
     */
    private int getCurrentTitlePosition(int position){
        int result = 0;
        if ( position == 0 ){
            return result;
        }
        for (int i = 0; i <mList.size() ; i++) {
            if (position == mList.get(i)){
                return i;
            }
        }

        return result;
    }
    /**
     * Subtracts the number of titles before the position. With mList [0, 3, 7], position 4 is
     * first smaller than 7 at index 2, giving data index 2. Positions at or past the last entry
     * give 0.
     */
    private int getCurrentDataPosition(int position){
        int result = 0;
        for (int i = 0; i <mList.size() ; i++) {
            if (position < mList.get(i)){
                result = position - i;
                break;
            }
        }

        return result;
    }
    /**获取当前一共要显示的标题数量*/
    private int getCurrentShowTitleNum(int dataNum){
        // Stops at the first cycle whose running total reaches dataNum. If the counts sum to less
        // than dataNum, no title is counted and the result is 0. A non-numeric count throws
        // NumberFormatException.
        int result = 0;
        int sum = 0;
        for (int i = 0; i < summary.size(); i++) {
            sum += Integer.valueOf(summary.get(i).getCount());
            if (dataNum <= sum){
                result = i + 1;
                break;
            }
        }

        return result;
    }
    /**获得所有标题的位置*/
    private List<Integer> getAllTitlePosition(){
        // Each cycle adds its count plus one for its own title. The final entry is one past the
        // last row and is never a real title position.
        List<Integer> list = new ArrayList<>();
        list.add(0);//将第一项（标题）加入集合
        int num = 0;
        for (int i = 0; i < summary.size(); i++) {
            num += Integer.parseInt(summary.get(i).getCount()) + 1;
            list.add(num);
        }
        return list;
    }

    class ViewHolderTitle{
        private TextView tvCycleDesc;
        private TextView tvCount;
    }
    class ViewHolderData{
        private TextView tv_customer_phone;
        private TextView tv_days_to_dead;
        private TextView tv_dead_time;
        private TextView tv_return_coupon_type;
        private View data_top_divider;
    }
}
