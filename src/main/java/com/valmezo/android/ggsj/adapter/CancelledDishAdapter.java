/*
 * Renders cancelled dishes as rows with name and attribute combo, an optional parent-dish title,
 * side dishes, a group label, the cancelled count or weight, and a negative refund amount. getView
 * reads one OrderDetailDishList per row; for dishes without side dishes it splits cancelled units
 * between a full-price share and a discounted share before summing. Row views are inflated once
 * and reused, but their children are looked up again on every call.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class CancelledDishAdapter extends BaseAdapter {
    private List<OrderDetailDishList> list;
    private Context mContext;

    public CancelledDishAdapter(Context mContext,List<OrderDetailDishList> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailDishList dataModel = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_win_dish_list, null);
        }

        // A fresh holder is built each call and never stored as a tag, so every bind repeats the
        // findViewById lookups.
        ListHeaderViewHolder holder = new ListHeaderViewHolder();
        holder.tvPopWinSubDish = (TextView) convertView.findViewById(R.id.sub_dish_tv);
        holder.special_dish_tag = (ImageView) convertView.findViewById(R.id.special_dish_tag);
        holder.tvPopWinMainDish = (TextView) convertView.findViewById(R.id.main_course_name_tv);
        holder.tvPopWinDishName = (TextView) convertView.findViewById(R.id.tv_pop_win_dish_name);
        holder.tvPopWinDishCount = (TextView) convertView.findViewById(R.id.tv_pop_win_dish_count);
        holder.tvDishType = (TextView) convertView.findViewById(R.id.tv_pop_win_dish_type);
        holder.tvPopWinDishMoney = (TextView) convertView.findViewById(R.id.tv_pop_win_dish_money);
        holder.popWinSubTitleLay = (RelativeLayout)convertView.findViewById(R.id.sub_dish_title_lay);
        holder.dishBodyLay = (FrameLayout)convertView.findViewById(R.id.dish_body_lay);

        // A combo is appended in parentheses, so "Noodles" with combo "spicy" shows
        // "Noodles(spicy)"; an empty combo adds nothing.
        holder.tvPopWinDishName.setText(dataModel.getDishName() + (TextUtils.isEmpty(dataModel.getAttrCombo()) ? "" : ("(" + dataModel.getAttrCombo() + ")")));
        // A row flagged to show a title displays its parent dish formatted the same way, so
        // getParentDish must then be non-null.
        if (dataModel.isShowTitle()) {
            holder.popWinSubTitleLay.setVisibility(View.VISIBLE);
            holder.tvPopWinMainDish.setText(dataModel.getParentDish().getDishName() + (TextUtils.isEmpty(dataModel.getParentDish().getAttrCombo()) ? "" : ("(" + dataModel.getParentDish().getAttrCombo() + ")")));

        } else {
            holder.popWinSubTitleLay.setVisibility(View.GONE);
        }
        // Rows that carry an order-dish-list id get a light grey background; others stay
        // transparent.
        if(!TextUtils.isEmpty(dataModel.getOrderDishListId())){
            holder.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }else{
            holder.dishBodyLay.setBackgroundColor(Color.TRANSPARENT);
        }

        // Side dishes are joined on one line, each name followed by a space, with an "x" count
        // from getTotalNum added when getNum is above 1.
        if(dataModel.getSubDishList()!=null&& dataModel.getSubDishList().size() >0){
            holder.tvPopWinSubDish.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for(OrderDetailDishList subdish :  dataModel.getSubDishList()){
                sb.append(subdish.getDishName());
                if(subdish.getNum()>1){
                    sb.append("x" + subdish.getTotalNum());
                }
                sb.append(" ");
            }
            holder.tvPopWinSubDish.setText( "配菜:" +sb.toString());
        }else{
            holder.tvPopWinSubDish.setVisibility(View.GONE);
        }
        // Group types 1 and 2 get bracketed labels; any other value clears the text so a recycled
        // row shows none.
        if (dataModel.getGroupType() == 1) {
            holder.tvDishType.setText("[主食]");
        }else if (dataModel.getGroupType() == 2){
            holder.tvDishType.setText("[餐位]");
        }else{
            holder.tvDishType.setText("");
        }

        // Non-weighable dishes show the cancelled count; weighable ones show weight plus unit, or
        // a not-weighed label when the weight is 0.
        if (dataModel.getWeighable() == 0) {
            holder.tvPopWinDishCount.setText("×" + dataModel.getCancellNum());
        } else {
            if(dataModel.getWeight() == 0){
                holder.tvPopWinDishCount.setText("未称重");
            }else{
                holder.tvPopWinDishCount.setText(dataModel.getWeight() + dataModel.getDishUnit());
            }
        }

        if (dataModel.getSubDishList() != null && dataModel.getSubDishList().size() > 0) {
            // With side dishes the refund is the combined main-and-side price times the cancelled
            // count, and the special tag follows getIsSpecial alone.
            holder.tvPopWinDishMoney.setText("￥-" + OrderHelpUtils.formatTotal(dataModel.getMainAndCurrentSubPrice() * (dataModel.getCancellNum())));

            if (dataModel.getIsSpecial() == 1) {
                holder.special_dish_tag.setVisibility(View.VISIBLE);
            }else{
                holder.special_dish_tag.setVisibility(View.GONE);
            }

        } else {
            // Here total is in the same unit as getDishPriceByFen, and the tag appears only when
            // some cancelled units fall in the discounted share.
            boolean ifShowSpecialTag = false;
            int total = 0;
            //1 处理特价的数量与非特价的数量 计算出非特价价格
            if (dataModel.getIsSpecial() == 1  && dataModel.getSpecialNum() > 0) {
                // Example: totalNum 5, specialNum 2, cancellNum 4, price 1000, discount "200".
                // special = 5 - 2 = 3, not above 4, so 3 units refund 3000; the 1 unit left
                // refunds 1000 - 200/2 = 900, giving 3900 with the tag shown. If totalNum does not
                // exceed specialNum, special is 0 and every cancelled unit takes the discounted
                // price.
                int special = 0;
                //总数量是否大于特价数量
                if (dataModel.getTotalNum() <= dataModel.getSpecialNum()) {
                    special = 0;
                } else {
                    special = dataModel.getTotalNum() - dataModel.getSpecialNum();
                    if(special >= dataModel.getCancellNum()){
                        special = dataModel.getCancellNum();
                    }
                }
                if (special > 0) {
                    total += (dataModel.getDishPriceByFen() * special);
                }
                // Units left after the full-price share; a positive count means at least one
                // discounted unit is refunded.
                int special_cancell_num = dataModel.getCancellNum() - special ;
                if(special_cancell_num > 0){
                    ifShowSpecialTag = true;
                }
                //2 获取总的优惠金额 用特价菜-总的红包 - 部分非特价菜（特价数量）
                String discount = dataModel.getDiscount();
                // Without a discount such units refund the plain price; a discount that does not
                // parse as an integer makes Integer.valueOf throw NumberFormatException.
                int discountNum = (int) dataModel.getDishPriceByFen();
                if(!TextUtils.isEmpty(discount) ){
                    int itemMoney = (int) ((dataModel.getDishPriceByFen() -  (Integer.valueOf(discount)/dataModel.getSpecialNum())));
                    discountNum = itemMoney;
                }

                total += discountNum * special_cancell_num;
            } else {
                // Not a special dish: spread the discount over all items
                String discount = dataModel.getDiscount();
                if(!TextUtils.isEmpty(discount)){
                    // Example: price 1000, discount "300", totalNum 3, cancellNum 2 refunds (1000
                    // - 100) × 2 = 1800.
                    total += (dataModel.getDishPriceByFen() - (Integer.valueOf(discount)/dataModel.getTotalNum())) * dataModel.getCancellNum();
                }else{
                    total += dataModel.getDishPriceByFen() * dataModel.getCancellNum();
                }
            }
            // Formatted by OrderHelpUtils.formatTotal and shown with a "￥-" prefix, marking the
            // amount as returned.
            holder.tvPopWinDishMoney.setText("￥-" + OrderHelpUtils.formatTotal(total));
            if(ifShowSpecialTag){
                holder.special_dish_tag.setVisibility(View.VISIBLE);
            }else{
                holder.special_dish_tag.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Holds one row's views for the span of a single getView call.
     */
    public class ListHeaderViewHolder {
        public OrderDetailDishList item;
        TextView tvPopWinSubDish;
        TextView tvPopWinMainDish;
        TextView tvPopWinDishName;
        TextView tvPopWinDishCount;
        TextView tvDishType;
        TextView tvPopWinDishMoney;
        RelativeLayout popWinSubTitleLay;
        ImageView special_dish_tag;
        FrameLayout dishBodyLay;
    }
}
