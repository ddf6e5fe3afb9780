/*
 * Renders a list of coupons as selectable cards, tracks the selection and quantity of each
 * position, and reports the total selected quantity to a Handler. The constructor splits the list
 * at sharecount into a combinable prefix and a mutually exclusive tail (mutualList), seeds
 * countMap, initCountMap and checkMap by position, and posts message code 6 with the starting
 * total. getView binds each row's text, colours and corner badge from the bean and the from mode.
 * It also attaches listeners that change checkMap, the isGray flags and countMap, redraw with
 * notifyDataSetChanged and post message 6 again with the result of chosenCount. The three maps are
 * static, so every instance reads and writes the same maps, keyed by list position.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Behaviour depends on from. -1 grays every card and shows validity dates, 0 shows cards without
 * selection, and 1 and 2 allow selection with mutual exclusion. Only 1 shows the group headings.
 * Any other value takes the branches that show no selection.
 */
public class VerifyCouponListAdapter extends BaseAdapter {
    /**
     * Coupons in display order, so adapter position i is index i here. The first sharecount
     * entries fall under the "can be used together" heading.
     */
    public List<CouponQueryResultBean> couponInfos = null;
    /**
     * Quantity currently chosen per position. The minus button never takes it below 1 and the plus
     * button never above the value in initCountMap.
     */
    public static HashMap<Integer,Integer> countMap = new HashMap<>();
    /**
     * Selection state per position. The constructor writes an entry for every index of the list,
     * and the unboxing in getView, the listeners and chosenCount rely on it. Keys are overwritten,
     * not cleared, when a new instance is built.
     */
    public static HashMap<Integer,Boolean> checkMap = new HashMap<>();
    /**
     * Quantity parsed from the bean at construction. It is the upper bound for the plus button and
     * decides whether the stepper and the total-sheets label appear.
     */
    public static HashMap<Integer,Integer> initCountMap = new HashMap<>();
    /**
     * Set only when from is 1 or 2, as the entries from sharecount to the end (a subList view), so
     * index i here is adapter position sharecount + i. It stays null otherwise; getView and the
     * click handler read it only on paths taken in modes 1 and 2.
     */
    public List<CouponQueryResultBean> mutualList = null;
    private Context context = null;
    private LayoutInflater inflater;
    private int screenWidth = 0;
    private int from = 0;
    /**
     * Number of leading combinable coupons; 0 makes the whole list mutually exclusive.
     */
    private int sharecount=0;
    private String selectarketingActivityId;
    private Handler handler = null;
    /**
     * Steps run in order: mutualList and the isGray flags first, then the maps, because
     * chosenCount for the first message needs every checkMap and countMap entry.
     */
    public VerifyCouponListAdapter(Context context,List<CouponQueryResultBean> couponInfos,int from,int sharecount,Handler handler){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.couponInfos = couponInfos;
        this.from = from;
        this.sharecount=sharecount;
        this.handler = handler;
        screenWidth = ScreenUtils.getScreenWidth(context);
        //将需要互斥的提出来，加入mutualList
        if(from==1||from==2){
            // Example: with 5 coupons and sharecount 2, mutualList holds indices 2 to 4; with
            // sharecount 0 it is the whole list.
            if(sharecount>0){
                mutualList=this.couponInfos.subList(sharecount, this.couponInfos.size());
            }else{
                mutualList=this.couponInfos;
            }
            if(mutualList.size()>0){
                for(int i=0;i<mutualList.size();i++){
                    if(i==0){
                        continue;
                    }
                    // Only the first exclusive coupon's verifyType is tested. When it is "2",
                    // every other exclusive coupon is grayed, matching that first coupon being
                    // preselected below. Index sharecount + i maps mutualList index i back to the
                    // full list.
                    if(mutualList.get(0).getVerifyType().equals("2")){
                        this.couponInfos.get(sharecount+i).setIsGray(1);
                    }
                }
            }
        }
        // Seeds all three maps for indices 0 to size-1.
        for(int i=0;i< couponInfos.size();i++){
            int tempCount = 1;
            try {
                // A missing or non-numeric count keeps the default of 1, since parseInt throws
                // NumberFormatException for null and for non-digit text alike.
                tempCount = Integer.parseInt(couponInfos.get(i).getCount());
            } catch (NumberFormatException e) {
            }
            // Both maps start equal, so every row begins with its full quantity chosen.
            countMap.put(i,tempCount);
            initCountMap.put(i,tempCount);
            if(from==1||from==2){
                //这两种情况下，要处理默认选择的问题
                if(couponInfos.get(i).getVerifyType().equals("2")&&couponInfos.get(i).getUseLimit().equals("1")){
                    // A coupon with verifyType "2" and useLimit "1" is preselected wherever it
                    // sits. Otherwise only the first exclusive coupon (position sharecount, or 0
                    // when sharecount is 0) is preselected, and only if its verifyType is "2".
                    // Example: with sharecount 2 and position 2 of verifyType "2" and useLimit
                    // "0", position 2 starts checked while positions 3 and 4 start unchecked and
                    // grayed.
                    checkMap.put(i,true);
                }else{
                    if(sharecount>0){
                        if(i==sharecount&&couponInfos.get(i).getVerifyType().equals("2")){
                            checkMap.put(i,true);
                        }else{
                            checkMap.put(i, false);
                        }
                    }else{
                        if(i==0&&couponInfos.get(i).getVerifyType().equals("2")){
                            checkMap.put(0,true);
                        }else{
                            checkMap.put(i,false);
                        }
                    }

                }
            } else{
                // Modes other than 1 and 2 start with nothing selected.
                checkMap.put(i,false);
            }
        }
        // Reports the starting total so the receiver has a value before any tap; message code 6
        // carries the sum in arg1.
        if(this.handler!= null){
            Message chosenCountmsg = new Message();
            chosenCountmsg.what = 6;
            chosenCountmsg.arg1 = chosenCount();
            this.handler.sendMessage(chosenCountmsg);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return couponInfos==null ? 0 : couponInfos.size();
    }

    @Override
    public Object getItem(int i) {
        CouponQueryResultBean couponInfo = null;
        // A position past the end yields null rather than an exception.
        if(couponInfos!= null && couponInfos.size() > i){
            couponInfo = couponInfos.get(i);
        }
        return couponInfo;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One holder field is reassigned by each getView call. The listeners capture position and
     * couponInfo, not this field, so binding the next row does not redirect them.
     */
    private ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final CouponQueryResultBean couponInfo = (CouponQueryResultBean) getItem(position);
        // Each row is inflated once and its children are cached in a ViewHolder tag. A recycled
        // view keeps every property the branches below do not set from the row it last showed.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.verify_coupon_item,null);
            holder.coupon_body_lay = (LinearLayout) convertView.findViewById(R.id.coupon_body_lay);
            holder.coupon_content = (TextView) convertView.findViewById(R.id.coupon_content);
            holder.coupon_type = (TextView) convertView.findViewById(R.id.coupon_type);
            holder.coupon_count = (TextView) convertView.findViewById(R.id.coupon_count);
            holder.verify_type = (TextView) convertView.findViewById(R.id.verify_type);
            holder.chosen_count = (TextView) convertView.findViewById(R.id.chosen_count);
            holder.checkButton = (ImageView) convertView.findViewById(R.id.check_btn);
            holder.reduceBtn = (Button) convertView.findViewById(R.id.reduce_count_btn);
            holder.plusBtn = (Button) convertView.findViewById(R.id.plus_count_btn);
            holder.reduceAndPlusLay = (LinearLayout) convertView.findViewById(R.id.reduce_and_plus_lay);
            holder.shareOrNot = (TextView) convertView.findViewById(R.id.share_or_not);
            holder.deadlineTv = (TextView) convertView.findViewById(R.id.coupon_deadline);
            holder.consumer_limit = (TextView) convertView.findViewById(R.id.consumer_limit);
            holder.consumer_time_type = (TextView) convertView.findViewById(R.id.consumer_time_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //处理是否能同时使用的字样
        if(from==1){
            // Headings appear only in mode 1. Position 0 gets the combinable heading when there
            // are at least two shareable coupons. Position sharecount gets the choose-one heading
            // when at least two exclusive coupons follow. Example: sharecount 1 with three
            // exclusive coupons hides the heading at 0 and shows choose-one at position 1.
            if(sharecount>0){
                if(position==0){
                    if(sharecount>1){
                        holder.shareOrNot.setVisibility(View.VISIBLE);
                        holder.shareOrNot.setText("以下优惠可同时使用");
                    }
                    else{
                        holder.shareOrNot.setVisibility(View.GONE);
                    }
                }else if(position==sharecount&&mutualList!=null&&mutualList.size()>1){
                    holder.shareOrNot.setVisibility(View.VISIBLE);
                    holder.shareOrNot.setText("以下优惠只能选择其一");
                }else{
                    holder.shareOrNot.setVisibility(View.GONE);
                }
            }else{
                // With no shareable prefix, mutualList is the whole list, so the choose-one
                // heading goes on the first row.
                if(mutualList.size()>1&&position==0){
                    holder.shareOrNot.setVisibility(View.VISIBLE);
                    holder.shareOrNot.setText("以下优惠只能选择其一");
                }else{
                    holder.shareOrNot.setVisibility(View.GONE);
                }
            }
        }else{
            holder.shareOrNot.setVisibility(View.GONE);
        }
        //根据不同的优惠券类型显示优惠券内容
        if(couponInfo.getCouponType().equals("1")){
            // couponType "1" to "4" select the cash, discount, physical-goods and prize labels.
            // Any other value shows the detail, or the title when the detail is empty.
            holder.coupon_content.setText("￥"+couponInfo.getCouponDetail()+"元");
            holder.coupon_type.setText("代金券");
        }else if(couponInfo.getCouponType().equals("2")){
            holder.coupon_content.setText(couponInfo.getCouponDetail()+"折");
            holder.coupon_type.setText("折扣券");
        }else if(couponInfo.getCouponType().equals("3")){
            holder.coupon_content.setText(couponInfo.getCouponDetail());
            holder.coupon_type.setText("实物券");
        }else if(couponInfo.getCouponType().equals("4")){
            holder.coupon_content.setText(couponInfo.getTitle()+"\n"+getPrizeName(couponInfo));
            holder.coupon_type.setText("抽奖券");
        } else {
            if ("".equals(couponInfo.getCouponDetail())) {
                holder.coupon_content.setText(couponInfo.getTitle());
            } else{
                holder.coupon_content.setText(couponInfo.getCouponDetail());
            }
            holder.coupon_type.setText("优惠券");
        }
        if(holder.coupon_content.getText().length()>=9){
            holder.coupon_content.setTextSize(18);
        }else{
            holder.coupon_content.setTextSize(25);
        }
        //右上角显示不同的标签
        if(couponInfo.getUseStatus().equals("2")){
            // Status badges are tested in the order 2, 3, 6, 4, 7. Only when none applies do the
            // mode and verifyType pick the badge.
            holder.verify_type.setBackgroundResource(R.mipmap.already_use_corner);
        }else if(couponInfo.getUseStatus().equals("3")){
            holder.verify_type.setBackgroundResource(R.mipmap.no_start_corner);
        }else if(couponInfo.getUseStatus().equals("6")){
            holder.verify_type.setBackgroundResource(R.mipmap.peridod_pass_corner);
        }else if(couponInfo.getUseStatus().equals("4")){
            holder.verify_type.setBackgroundResource(R.mipmap.reject_corner);
        }else if(couponInfo.getUseStatus().equals("7")){
            holder.verify_type.setBackgroundResource(R.mipmap.not_discount_time);
        }else if(from==-1||(from==2&&sharecount==0)){
            holder.verify_type.setBackgroundResource(R.mipmap.use_limit_corner);
        }
        else if(couponInfo.getVerifyType().equals("2")){
            // For verifyType "2", isMyOwn "1" picks verify_coupon_net; any other value picks
            // verify_coupon_net_same_desk.
            if(couponInfo.getIsMyOwn().equals("1")){
                holder.verify_type.setBackgroundResource(R.mipmap.verify_coupon_net);
            }else{
                holder.verify_type.setBackgroundResource(R.mipmap.verify_coupon_net_same_desk);
            }
        }else{
            holder.verify_type.setBackgroundColor(Color.TRANSPARENT);
        }

        //有效期一行的显示
        if(screenWidth<=800){
            // Validity text shrinks with screen width: up to 800 gives size 10, up to 960 gives
            // 11, and anything wider gives 13.
            holder.deadlineTv.setTextSize(10);
        }
        else if(screenWidth<=960){
            holder.deadlineTv.setTextSize(11);
        }else{
            holder.deadlineTv.setTextSize(13);
        }
        // The validity line appears only in mode -1. Status "3" shows the start-to-end range;
        // other statuses show only the end.
        if(from==-1){
            holder.deadlineTv.setVisibility(View.VISIBLE);
            if(couponInfo.getUseStatus().equals("3")){
                holder.deadlineTv.setText(couponInfo.getStartTime()+" 至 "+couponInfo.getEndTime());
            }else{
                holder.deadlineTv.setText("有效期至"+couponInfo.getEndTime());
            }
        }else{
            holder.deadlineTv.setVisibility(View.GONE);
        }

        //根据使用状态和from的值区分选择框的显示状态和颜色
        if(from==-1||!couponInfo.getUseStatus().equals("1")||couponInfo.getIsGray()==1){
            //灰色优惠券处理
            holder.reduceAndPlusLay.setVisibility(View.GONE);
            // A card is drawn grayed, without stepper or check mark, in mode -1, when its status
            // is not "1", or when the constructor or an exclusive tap set isGray to 1.
            holder.coupon_content.setTextColor(Color.GRAY);
            holder.coupon_type.setTextColor(Color.GRAY);
            holder.coupon_count.setTextColor(Color.GRAY);
            holder.verify_type.setTextColor(Color.GRAY);
            holder.chosen_count.setTextColor(Color.GRAY);
            holder.coupon_body_lay.setBackgroundResource(R.mipmap.grey_coupon_bg);
            holder.checkButton.setImageDrawable(null);
        }else{
            if(from==0){//不需要显示选择框的情况
                // Mode 0 only hides the stepper; this branch sets neither the background nor the
                // text colours.
                holder.reduceAndPlusLay.setVisibility(View.GONE);
            }else if(from==1||from==2){
                //需要显示选择框的处理
                if(checkMap.get(position)){
                    // Checked and unchecked cards share the text colour for each coupon type and
                    // differ only in background image and check mark.
                    holder.checkButton.setImageResource(R.mipmap.coupon_checked);
                    if(couponInfo.getCouponType().equals("1")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.yellow_coupon_bg_checked);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
                    }else if(couponInfo.getCouponType().equals("2")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.green_discount_coupon_checked);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
                    }else if(couponInfo.getCouponType().equals("3")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.purple_thing_coupon_checked);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
                    }else if(couponInfo.getCouponType().equals("4")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.prize_coupon_bg_checked);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
                    }else{
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.no_type_coupon_bg_checked);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
                    }
                    // The stepper shows only for a checked coupon with more than one sheet, so
                    // quantities change only on selected rows.
                    if(initCountMap.get(position)>1){
                        holder.reduceAndPlusLay.setVisibility(View.VISIBLE);
                    }else{
                        holder.reduceAndPlusLay.setVisibility(View.GONE);
                    }
                }else{
                    holder.reduceAndPlusLay.setVisibility(View.GONE);
                    holder.checkButton.setImageDrawable(null);
                    if(couponInfo.getCouponType().equals("1")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.yellow_coupon_bg);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
                    }else if(couponInfo.getCouponType().equals("2")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.green_discount_coupon);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
                    }else if(couponInfo.getCouponType().equals("3")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.purple_thing_coupon);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
                    }else if(couponInfo.getCouponType().equals("4")){
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.prize_coupon_bg);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
                    }else{
                        holder.coupon_body_lay.setBackgroundResource(R.mipmap.no_type_coupon_bg);
                        holder.coupon_content.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
                        holder.coupon_type.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
                    }
                }
                holder.coupon_count.setTextColor(Color.parseColor("#575757"));
                holder.verify_type.setTextColor(context.getResources().getColor(R.color.blue_corner_mark));
                holder.chosen_count.setTextColor(Color.parseColor("#575757"));
            }else{
                holder.checkButton.setImageDrawable(null);
            }
        }
        // Shows the current quantity for this position from countMap.
        holder.chosen_count.setText(""+String.valueOf(countMap.get(position)));
        // Listeners are created on every bind and capture this row's position and bean, so a
        // recycled view always acts on the row it currently shows.
        holder.coupon_body_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing in mode -1 or 0. In mode 2 only coupons with status "1" react,
                // while in mode 1 every card reacts.
                if(from==1||(from==2&&couponInfo.getUseStatus().equals("1"))){
                    if(couponInfo.getUseLimit().equals("1")) {
                        // A useLimit "1" coupon toggles on its own without touching other rows.
                        checkMap.put(position, !checkMap.get(position));
                    }
                    else{
                        // Deselecting an exclusive coupon un-grays and unchecks every exclusive
                        // row, leaving that group with nothing chosen. When sharecount is 0,
                        // sharecount + i equals i, so both index forms name the same row.
                        if(checkMap.get(position)){
                            for(int i=0;i<mutualList.size();i++){
                                if(mutualList.get(i).getId().equals(couponInfo.getId())){
                                    mutualList.get(i).setIsGray(0);
                                    checkMap.put(sharecount+i, false);
                                }else{
                                    mutualList.get(i).setIsGray(0);
                                    if(sharecount>0){
                                        checkMap.put(sharecount+i, false);
                                    }else{
                                        checkMap.put(i, false);
                                    }
                                }
                            }
                            checkMap.put(position,false);
                        }else{
                            //根据互斥的情况改变优惠券的数据和checkMap里的值
                            for(int i=0;i<mutualList.size();i++){
                                // Selecting an exclusive coupon, matched by id, checks it and
                                // grays and unchecks the other exclusive rows. Example: with five
                                // coupons and sharecount 2, tapping position 3 matches mutualList
                                // index 1, so position 3 is checked and positions 2 and 4 become
                                // gray and unchecked.
                                if(mutualList.get(i).getId().equals(couponInfo.getId())){
                                    mutualList.get(i).setIsGray(0);
                                    checkMap.put(sharecount+i, true);
                                }else{
                                    mutualList.get(i).setIsGray(1);
                                    if(sharecount>0){
                                        checkMap.put(sharecount+i, false);
                                    }else{
                                        checkMap.put(i, false);
                                    }
                                }
                            }
                            checkMap.put(position,true);

                        }
                    }
                    // Redraws every row so gray flags and check marks changed on other rows
                    // appear, then reports the new total.
                    notifyDataSetChanged();
                    if(handler!=null){
                        Message chosenCountmsg = new Message();
                        chosenCountmsg.what = 6;
                        chosenCountmsg.arg1 = chosenCount();
                        handler.sendMessage(chosenCountmsg);
                    }
                }
            }
        });
        holder.reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus lowers the quantity only while it stays at least 1: 2 becomes 1, but 1
                // stays 1.
                int originalCount = countMap.get(position);
                if(originalCount-1>0){
                    originalCount--;
                    countMap.put(position,originalCount);
                    notifyDataSetChanged();
                    // Only checked rows count in chosenCount, so the total is reported only when
                    // this row is checked.
                    if(checkMap.get(position)&&handler !=null){
                        Message chosenCountmsg = new Message();
                        chosenCountmsg.what = 6;
                        chosenCountmsg.arg1 = chosenCount();
                        handler.sendMessage(chosenCountmsg);
                    }
                }

            }
        });
        holder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int originalCount = countMap.get(position);
                originalCount++;
                // Plus raises the quantity only up to the initial count: with an initial count of
                // 3, a quantity of 2 becomes 3 and 3 stays 3.
                if(originalCount<=initCountMap.get(position)){
                    countMap.put(position,originalCount);
                    notifyDataSetChanged();
                    if(checkMap.get(position) && handler != null){
                        Message chosenCountmsg = new Message();
                        chosenCountmsg.what = 6;
                        chosenCountmsg.arg1 = chosenCount();
                        handler.sendMessage(chosenCountmsg);
                    }
                }
            }
        });
        // This check runs after the one that follows the content text, so it sets the size the row
        // shows. "￥100元" has 5 characters and gets 18; "8.5折" has 4 and gets 26.
        if(holder.coupon_content.getText().toString().length()>4){
            holder.coupon_content.setTextSize(18);
        }else{
            holder.coupon_content.setTextSize(26);
        }
        //针对未开始的优惠券无需改变颜色的处理
        if(couponInfo.getUseStatus().equals("0")){
            // Status "0" matches none of the status badges above, so whatever badge the mode and
            // verifyType chose is replaced here.
            holder.verify_type.setBackgroundResource(R.mipmap.no_start_corner);
        }
        // Modes 2, -1 and 0, or a coupon with a single sheet, show the coupon number. Mode 1 with
        // several sheets shows the total from initCountMap, e.g. 共3张 for three.
        if(from==2||from==-1||from==0||initCountMap.get(position)==1){
            holder.coupon_count.setText("No."+couponInfo.getCouponsValue());
        }else{
            holder.coupon_count.setText("共"+String.valueOf(initCountMap.get(position))+"张");
        }
        //处理消费金额限制
        if (!"".equals(couponInfo.getConsumeAmountLimit()) && couponInfo.getConsumeAmountLimit() != null && !"0".equals(couponInfo.getConsumeAmountLimit())) {
            // An empty, null or "0" limit shows the any-spend text; any other value is inserted
            // into the minimum-spend text.
            holder.consumer_limit.setText("消费满" + couponInfo.getConsumeAmountLimit() + "元可使用");
        } else {
            holder.consumer_limit.setText("任意消费可使用");
        }
        //处理消费时间的限制
        if (couponInfo.getTimeType() == 1) {
            // timeType 1 limits use to lunch and 2 to dinner; any other value shows all-day.
            holder.consumer_time_type.setText("仅午餐可用");
        } else if (couponInfo.getTimeType() == 2) {
            holder.consumer_time_type.setText("仅晚餐可用");
        } else {
            holder.consumer_time_type.setText("全天可用");
        }
        return convertView;
    }
    /**
     * Holds the child views of one inflated row so rebinding skips findViewById.
     */
    class ViewHolder{
        public LinearLayout coupon_body_lay;
        public TextView coupon_content;//优惠内容，如￥100元
        public TextView coupon_type;//优惠券的种类（代金券、折扣券）
        public TextView coupon_count;//优惠券的编号或张数
        public TextView verify_type;//优惠券右上角显示的提示文字
        public TextView chosen_count;//用户选择的该种优惠券的数量
        public TextView shareOrNot;//优惠券是否能共享
        public ImageView checkButton;//优惠券的选中按钮
        public Button reduceBtn;
        public Button plusBtn;
        public LinearLayout reduceAndPlusLay;
        public TextView deadlineTv;
        public TextView consumer_limit;  // 消费金额限制
        public TextView consumer_time_type; //消费时间限制
    }
    /**
     * Sums the quantities of checked positions across the current list. Example: positions 0 and 3
     * checked with counts 2 and 1 give 3. Every index below couponInfos.size() must have entries
     * in checkMap and countMap.
     */
    private int chosenCount(){
        int resultCount = 0;
        for(int i=0;i<couponInfos.size();i++){
            if(checkMap.get(i)){
                resultCount += countMap.get(i);
            }
        }
        return resultCount;
    }
    /**
     * 得到奖品的名称：一等奖、二等奖、三等奖等
     */
    private String getPrizeName(CouponQueryResultBean bean){
        String PrizeName = "";
        // prizeLevel "0" gives the special prize and "1" to "9" give first through ninth. Any
        // other value returns an empty string, leaving only the title and a newline on the card.
        // The tests are separate ifs, but at most one can match.
        if (bean.getPrizeLevel().equals("0")) {
            PrizeName = "特等奖";
        }
        if (bean.getPrizeLevel().equals("1")) {
            PrizeName = "一等奖";
        }
        if (bean.getPrizeLevel().equals("2")) {
            PrizeName = "二等奖";
        }
        if (bean.getPrizeLevel().equals("3")) {
            PrizeName = "三等奖";
        }
        if (bean.getPrizeLevel().equals("4")) {
            PrizeName = "四等奖";
        }
        if (bean.getPrizeLevel().equals("5")) {
            PrizeName = "五等奖";
        }
        if (bean.getPrizeLevel().equals("6")) {
            PrizeName = "六等奖";
        }
        if (bean.getPrizeLevel().equals("7")) {
            PrizeName = "七等奖";
        }
        if (bean.getPrizeLevel().equals("8")) {
            PrizeName = "八等奖";
        }
        if (bean.getPrizeLevel().equals("9")) {
            PrizeName = "九等奖";
        }
        return PrizeName;
    }
}
