/*
 * Shows order records in a ListView, inflating today_summary_order_record_item rows and reusing
 * them through a Viewholder kept in each row's tag. The row at position 0 also shows a header with
 * today's date and weekday, the record count and the sum of every consume amount; every other row
 * hides that header. Each row's title is built from the desk text, a direct-payment marker or the
 * order number, and falls back to a fixed label when none apply. The row also shows a phone number
 * only if it passes CommonUtils.phonenumberCheck, the hour and minute cut from the order time, and
 * the signed amount.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单记录
 */

public class OrderRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so getCount, getItem and getView all read the caller's list directly; a
     * null list makes getCount throw.
     */
    private List<OrderRecordInfo> orderRecodeInfos;

    //  构造器
    public OrderRecordAdapter(Context context, List<OrderRecordInfo> orderRecodeInfos) {
        this.context = context;
        this.orderRecodeInfos = orderRecodeInfos;

    }

    @Override
    public int getCount() {
        return orderRecodeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return orderRecodeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.today_summary_order_record_item, null);
            hodler = new Viewholder();
            hodler.deskNo = (TextView) convertView.findViewById(R.id.tv_deskNo);
            hodler.consumeAmount = (TextView) convertView.findViewById(R.id.tv_money);
            hodler.orderTime = (TextView) convertView.findViewById(R.id.tv_time);
            hodler.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            hodler.today_time = (TextView) convertView.findViewById(R.id.today_time);
            hodler.today_order_num = (TextView) convertView.findViewById(R.id.today_order_num);
            hodler.today_all_money = (TextView) convertView.findViewById(R.id.today_all_money);
            hodler.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(hodler);
        } else {
            hodler = (Viewholder) convertView.getTag();
        }

        OrderRecordInfo orderRecordInfo = orderRecodeInfos.get(position);

        // Recycled views keep their old visibility, so the else branch must set rl_top to GONE or
        // a former first row could show the header at another position.
        if (position == 0) {
            Date time = new Date();


            SimpleDateFormat sp = new SimpleDateFormat("MM月dd日");
            String format = sp.format(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(time);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the codes
            // WeekDay.getWeedDay expects.
            int day = cal.get(Calendar.DAY_OF_WEEK);


            hodler.rl_top.setVisibility(View.VISIBLE);
            // The WeekDay constant is concatenated through its enum name, so the Chinese constant
            // names are what appear after the two-digit month and day.
            hodler.today_time.setText(format + " " + WeekDay.getWeedDay(day));
            hodler.today_order_num.setText("订单：" + orderRecodeInfos.size());

            // Every record's consumeAmount is parsed as a Double and summed each time row 0 is
            // bound, e.g. "12.5" and "-3" give 9.5; a null or non-numeric amount throws here.
            double allMoney = 0;
            for (OrderRecordInfo recordInfo : orderRecodeInfos) {
                allMoney += Double.valueOf(recordInfo.getConsumeAmount());
            }
            hodler.today_all_money.setText(CartingToDeliveryUtils.getInstance(null).orderCash + "：" + OrderHelpUtils.formatTotal(allMoney));
        } else {
            hodler.rl_top.setVisibility(View.GONE);
        }


        String deskNo = OrderHelpUtils.getDesk(orderRecordInfo.getDeskType(), orderRecordInfo.getDeskNo());

        // A deskType of "5" drops the desk text entirely, leaving only the payment marker or order
        // number.
        String desk = null;
        if (!TextUtils.isEmpty(orderRecordInfo.getDeskType()) && orderRecordInfo.getDeskType().equals("5")) {
            desk = null;
        } else {
            desk = deskNo;
        }

        // Category "1" appends the direct-payment string. Any other category appends the order
        // number, e.g. desk "A1" with order "123" becomes "A1  订单号：123".
        if (!TextUtils.isEmpty(orderRecordInfo.getOrderCategory()) && orderRecordInfo.getOrderCategory().equals("1")) {

            if (!TextUtils.isEmpty(desk)) {
                desk += "  " + context.getResources().getString(R.string.direct_payment);
            } else {
                desk = context.getResources().getString(R.string.direct_payment);
            }

        } else {
            if (!TextUtils.isEmpty(orderRecordInfo.getOrderNo())) {
                if (!TextUtils.isEmpty(desk)) {
                    desk += "  订单号：" + orderRecordInfo.getOrderNo();
                } else
                    desk = "订单号：" + orderRecordInfo.getOrderNo();
            }

        }

        // With no desk text and no order number the row falls back to the fixed 餐费收入 label.
        if (!TextUtils.isEmpty(desk))
            hodler.deskNo.setText(desk);
        else
            hodler.deskNo.setText("餐费收入");


        if (CommonUtils.phonenumberCheck(orderRecordInfo.getPhone())) {
            hodler.phone.setText(orderRecordInfo.getPhone());
        } else {
            // Clearing the text is needed because a recycled row may still hold a previous number.
            hodler.phone.setText("");  //剔除非法号码
        }
        //在这里进行时间的处理   只需要分和时
        hodler.orderTime.setText(orderRecordInfo.getOrderTime().substring(11, 16));

        // Zero and positive amounts get a leading "+"; negative amounts are shown with no sign
        // added here.
        if ((Double.valueOf(orderRecordInfo.getConsumeAmount())) >= 0) {
            hodler.consumeAmount.setText("+" + OrderHelpUtils.formatTotal(Double.valueOf(orderRecordInfo.getConsumeAmount())));
        } else {
            hodler.consumeAmount.setText(OrderHelpUtils.formatTotal(Double.valueOf(orderRecordInfo.getConsumeAmount())));

        }
        return convertView;
    }

    /**
     * Caches the row's views; the last three TextViews and rl_top belong to the header shown only
     * on the first row.
     */
    class Viewholder {

        //  点餐列表  订单记录view
        TextView deskNo, consumeAmount, orderTime, phone;
        //总计 view
        TextView today_time, today_order_num, today_all_money;

        RelativeLayout rl_top;
    }

    enum WeekDay {
        周日("周日"), 周一("周一"), 周二("周二"), 周三("周三"), 周四("周四"), 周五("周五"), 周六("周六"), 错误("错误");

        private final String day;

        private WeekDay(String name) {
            this.day = name;
        }

        /**
         * Maps codes 1 to 7 onto 周日 through 周六; any other code returns 错误.
         */
        public static WeekDay getWeedDay(int code) {
            WeekDay weekDay = WeekDay.错误;
            switch (code) {

                case 1:
                    weekDay = WeekDay.周日;
                    break;
                case 2:
                    weekDay = WeekDay.周一;
                    break;
                case 3:
                    weekDay = WeekDay.周二;
                    break;
                case 4:
                    weekDay = WeekDay.周三;
                    break;
                case 5:
                    weekDay = WeekDay.周四;
                    break;
                case 6:
                    weekDay = WeekDay.周五;
                    break;
                case 7:
                    weekDay = WeekDay.周六;
                    break;
                default:
                    break;

            }
            return weekDay;
        }

    }

}
