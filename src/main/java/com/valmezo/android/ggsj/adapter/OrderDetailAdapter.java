/*
 * Binds a list of order dishes to rows for either an order detail screen or a dish-return screen,
 * chosen by mType. setData sorts the dishes, and getView fills each row with return styling, a
 * discount badge and original price, a styled name, a side-dish or set-meal summary, and a price,
 * a weight or a weight entry. Weight entry opens FillWeightDialog and posts the weight to the
 * server. On success it updates the row, broadcasts an order-list refresh and notifies listener.
 * setSideDish passes its side-dish total to getView through the shared mPrice field. setType must
 * come before setData because the sort depends on it, and setCurrentOrderInfo supplies the order
 * used for status checks and main-dish lookup.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.DishDetailsActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.SaveDishWeightInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.FillWeightDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情/退菜适配器
 */
public class OrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    private int mType = 0;//0订单详情，其余取值见 dish、reduce、add

    /**
     * Values for mType. Only reduce and add are tested in the shown code, and any value other than
     * reduce gets the normal row styling and the weighable-first sort.
     */
    public static final int dish = 1;
    public static final int reduce = 2;
    public static final int add = 3;
    private Resources res;
    private List<OrderDetailDishList> mList;
    /**
     * Order status that picks the read-only display: 3 or 4 show weight and price without edit
     * controls, the same as reduce mode.
     */
    private int ORDER_STATUS;
    /**
     * Told true after a weight is saved successfully. It stays null when the first two
     * constructors are used, so every call on it is null-guarded.
     */
    private CommonListener<Boolean> listener;
    /**
     * Side-dish total written by setSideDish during getView and subtracted from the row total, so
     * the subtotal shows the main dish alone; getView clears it to 0 after subtracting it.
     */
    private double mPrice = 0;
    /**
     * Formats weights with at least one integer digit and exactly three decimals, e.g. 1.25
     * becomes "1.250", before subZeroAndDot is applied.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######0.000");

    /**
     * The constructors differ only in whether they also set ORDER_STATUS or listener; each caches
     * the context's Resources for the color lookups in getView.
     */
    public OrderDetailAdapter(Context mContext) {
        this.mContext = mContext;
        res = this.mContext.getResources();
    }

    public OrderDetailAdapter(Context mContext, int ORDER_STATUS) {
        this.mContext = mContext;
        res = this.mContext.getResources();
        this.ORDER_STATUS = ORDER_STATUS;
    }

    public OrderDetailAdapter(Context mContext, CommonListener<Boolean> listener) {
        super();
        this.mContext = mContext;
        res = this.mContext.getResources();
        this.listener = listener;
    }

    public void setORDER_STATUS(int ORDER_STATUS) {
        this.ORDER_STATUS = ORDER_STATUS;
    }

    /**
     * Replaces the list with the result of sortDishByDishDetails. Unless in reduce mode, it then
     * orders by the weighable flag, descending, so weighable (1) dishes come first;
     * Collections.sort is stable, so the earlier order is kept inside each group. It does not call
     * notifyDataSetChanged.
     */
    public void setData(List<OrderDetailDishList> orderDetailInfodetailList) {
        mList = OrderHelpUtils.sortDishByDishDetails(orderDetailInfodetailList);
        if (mType != reduce) {
            //不是退菜页时，可称重菜品排在前面
            Collections.sort(mList, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList lhs, OrderDetailDishList rhs) {
                    Integer today = lhs.getWeighable();
                    Integer week = rhs.getWeighable();
                    // Comparing rhs to lhs reverses the natural order: lhs 1 and rhs 0 gives -1,
                    // so lhs goes first.
                    return week.compareTo(today);
                }
            });
        }
    }

    /**
     * 加菜位置或者退菜
     *
     * @param mType
     */
    public void setType(int mType) {
        // Only affects later setData and getView calls; a list that is already set is not
        // re-sorted.
        this.mType = mType;
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows bring their ViewHolder as the view tag, so the code below sets visibility
        // per row instead of relying on the inflated defaults.
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_dsih, null);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            holder.orignalPrice_txt = (TextView) convertView.findViewById(R.id.original_price);
            holder.special_img = (ImageView) convertView.findViewById(R.id.special_dish_tag);
            holder.name_txt_attrCombo = (TextView) convertView.findViewById(R.id.name_txt_attrCombo);
            holder.name_txt_suffix = (TextView) convertView.findViewById(R.id.name_txt_suffix);
            holder.dish_num = (TextView) convertView.findViewById(R.id.dish_num);
            holder.total_price_txt = (TextView) convertView.findViewById(R.id.total_price_txt);
            holder.linear_totalPrice = (LinearLayout) convertView.findViewById(R.id.linear_totalPrice);
            holder.delete_line = convertView.findViewById(R.id.delete_line);
            holder.side_dish = (TextView) convertView.findViewById(R.id.side_dish);
            //订单详情里面配菜要显示对应的主菜
            holder.main_dish_for_side_dish = (TextView) convertView.findViewById(R.id.main_dish_for_side_dish);
            //退菜原因
            holder.show_cancel_order_reason = (TextView) convertView.findViewById(R.id.textview_cancelorder_reason);
            holder.write_weight = (TextView) convertView.findViewById(R.id.write_weight);
            holder.linear_weight = (LinearLayout) convertView.findViewById(R.id.linear_weight);
            holder.edit_weight = convertView.findViewById(R.id.edit_weight);
            holder.linear_side_dish = (LinearLayout) convertView.findViewById(R.id.linear_side_dish);
            holder.side_dish_num = (TextView) convertView.findViewById(R.id.side_dish_num);
            holder.side_dish_price = (TextView) convertView.findViewById(R.id.side_dish_price);
            convertView.setTag(holder);
        }
        //菜品数量
        int mNum = mList.get(position).getNum();
        // Price of the dish including its current side dishes, as an int; the side-dish share is
        // removed later through mPrice or subPrice.
        int mTotalPrice = mList.get(position).getMainAndCurrentSubPrice();

        // Return mode strikes the row through, greys the name and shows the return reason when one
        // is set.
        if (mType == reduce) {
            holder.delete_line.setVisibility(View.VISIBLE);
            holder.name_txt.setTextColor(res.getColor(R.color.bg_56));
            holder.name_txt_attrCombo.setTextColor(res.getColor(R.color.bg_56));
            if (!TextUtils.isEmpty(mList.get(position).getReduceReason())) {
                holder.show_cancel_order_reason.setVisibility(View.VISIBLE);
                holder.show_cancel_order_reason.setText(mList.get(position).getReduceReason());
            } else {
                holder.show_cancel_order_reason.setVisibility(View.GONE);
            }
        } else {
            holder.delete_line.setVisibility(View.GONE);
            holder.show_cancel_order_reason.setVisibility(View.GONE);
            holder.name_txt.setTextColor(res.getColor(R.color.bg_95));
            holder.name_txt_attrCombo.setTextColor(res.getColor(R.color.bg_95));
        }

        // Privilege types 1 and 3 show a badge and the struck-through original price. Type 1 with
        // isSpecial 1 gets the special-price icon, and the other cases get the vip icon.
        if (mList.get(position).getPrivilageType() == 1 || mList.get(position).getPrivilageType() == 3) {
            if (mList.get(position).getPrivilageType() == 1 && mList.get(position).getIsSpecial() == 1) {
                holder.special_img.setImageResource(R.mipmap.special_price_dish_icon);
            } else {
                holder.special_img.setImageResource(R.mipmap.vip);
            }

            holder.special_img.setVisibility(View.VISIBLE);
            holder.orignalPrice_txt.setVisibility(View.VISIBLE);
            String discount = mList.get(position).getDiscount();
            if (!TextUtils.isEmpty(discount)) {
                // The original price is rebuilt as discount plus total minus side dishes. For
                // example, total 3000, side dishes 500 and discount "200" give 2700.
                // Integer.valueOf throws NumberFormatException if the discount is not an integer
                // string.
                int subPrice = 0;
                if (mList.get(position).getSubDishList() != null) {
                    for (OrderDetailDishList subdishInfo : mList.get(position).getSubDishList()) {
                        subPrice += subdishInfo.getMainAndCurrentSubPrice();
                    }
                }
                int discountValue = Integer.valueOf(discount);
                //原价
                holder.orignalPrice_txt.setText("￥" + OrderHelpUtils.formatTotal(discountValue + mTotalPrice - subPrice));
            }
            holder.orignalPrice_txt.setTextColor(res.getColor(R.color.bg_56));
            // Replaces the paint flags so the strike-through is drawn with anti-aliasing.
            holder.orignalPrice_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.special_img.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the original-price space in the layout.
            holder.orignalPrice_txt.setVisibility(View.INVISIBLE);
        }

        //菜名
        StringBuffer stringBuffer = new StringBuffer();
        String dishName = "";
        // A non-empty orderDishListId marks a side dish tied to a main dish. Such a dish gets the
        // prefix and an extra line naming that main dish.
        if (TextUtils.isEmpty(mList.get(position).getOrderDishListId())) {
            dishName = mList.get(position).getDishName();
            holder.main_dish_for_side_dish.setVisibility(View.GONE);
        } else {
            //判断是否是配菜
            dishName = "配菜：" + mList.get(position).getDishName();
            //具体到此菜是某个主菜的配菜
            holder.main_dish_for_side_dish.setVisibility(View.VISIBLE);
            String mainDishBySideDish = getMainDishBySideDish(mList.get(position).getOrderDishListId());
            if (!TextUtils.isEmpty(mainDishBySideDish)) {
                holder.main_dish_for_side_dish.setText(mainDishBySideDish);
            } else {
                holder.main_dish_for_side_dish.setText("");
            }
        }
        // Attributes are wrapped in full-width brackets only when present; otherwise the middle
        // span below is empty.
        String AttrCombo = "";
        if (!TextUtils.isEmpty(mList.get(position).getAttrCombo())) {
            AttrCombo = "（" + mList.get(position).getAttrCombo() + "）";
        }

        String dishType = "";
        // Group types 1, 2 and 4 get a bracketed tag; any other value adds none.
        if (1 == mList.get(position).getGroupType()) {
            dishType = "[主食]";
        } else if (2 == mList.get(position).getGroupType()) {
            dishType = "[餐位]";
        } else if (4 == mList.get(position).getGroupType()) {
            dishType = "[餐具]";
        }

        stringBuffer.append(dishName).append(AttrCombo).append(dishType);
        // The three spans cover back-to-back ranges built from the same strings, so they line up.
        // For example, name length 4, attributes 5 and tag 4 give ranges 0-4, 4-9 and 9-13. An
        // empty part yields an empty range.
        Spannable spannable = new SpannableString(stringBuffer);
        spannable.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_style), 0, dishName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(mContext, R.style.order_four_txt), dishName.length(),
                dishName.length() + AttrCombo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_type_style), dishName.length() + AttrCombo.length(),
                dishName.length() + AttrCombo.length() + dishType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name_txt.setText(spannable, TextView.BufferType.SPANNABLE);

        //套餐，非套餐
        if (mList.get(position).getDishType() == 0) {//0非套餐，1套餐
            //配菜详情
            if (mList.get(position).getSubDishList() != null && mList.get(position).getSubDishList().size() > 0) {
                // setSideDish fills the summary and price, and stores the side-dish total in
                // mPrice for the subtotal below.
                holder.linear_side_dish.setVisibility(View.VISIBLE);
                setSideDish(holder.side_dish, holder.side_dish_price, mList.get(position).getSubDishList());
            } else {
                // With no side dishes, nothing is subtracted from this row's total.
                mPrice = 0;
                holder.linear_side_dish.setVisibility(View.GONE);
            }

        } else if (mList.get(position).getDishType() == 1) {
            // A set meal's contents are shown as text only and its price is not split, so mPrice
            // is cleared. Any dishType other than 0 or 1 leaves mPrice and the side-dish row
            // untouched.
            mPrice = 0;
            holder.linear_side_dish.setVisibility(View.VISIBLE);
            setSuitOfDish(holder.side_dish, mList.get(position).getSetMealDishList());
        }

        // Final copies captured by the click listeners and server callbacks below.
        final int position1 = position;
        final ViewHolder holder1 = holder;

        //如果菜品可称重需要下单称重
        String dishPrice = OrderHelpUtils.formatTotal(mList.get(position).unitPrice);
        // A weighable dish that has not been weighed shows the weight entry, unless the row is
        // read-only.
        if (mList.get(position).getWeighable() == 1 && mList.get(position).getWeight() == 0) {
            //显示称重
            holder1.linear_weight.setVisibility(View.VISIBLE);
            if (mType == reduce || ORDER_STATUS == 3 || ORDER_STATUS == 4) {
                //退菜或订单状态为3、4
                holder1.linear_totalPrice.setVisibility(View.VISIBLE);
                //价格要减去配菜
                holder1.dish_num.setText("未称重");
                // Shows the price less the side-dish total, then clears mPrice so the next row
                // starts from 0.
                holder1.total_price_txt.setText("￥"+OrderHelpUtils.formatTotal(mTotalPrice - mPrice));
                mPrice = 0;
                //不需要编辑重量
                holder1.linear_weight.setVisibility(View.GONE);
            } else {
                // In the editable case there is no subtotal yet, only the unit price per unit as a
                // hint.
                holder1.linear_totalPrice.setVisibility(View.GONE);
                //原价
                holder1.dish_num.setText(dishPrice + "/" +mList.get(position).getDishUnit());
            }
            // Weight entry is refused while the order status is 0 or 1, so currentOrderInfo must
            // be set before a tap. Otherwise the dialog returns a weight, which is saved together
            // with this dish's list id and the device id.
            holder1.write_weight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentOrderInfo.getOrderStatus() == 0 || 1 == currentOrderInfo.getOrderStatus()) {
                        CommonDialog commonDialog2 = new CommonDialog(mContext, null, "订单未确认", "录入菜品重量前请先确认订单", "知道了", 0xff32b16c);
                        commonDialog2.show();
                        return;
                    }
                    //弹出键盘录入重量
                    new FillWeightDialog(mContext, new CommonListener<Double>() {
                        @Override
                        public void response(Double weight) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("dishListId", mList.get(position1).getDishListId());
                            params.put("weight", weight + "");
                            params.put("placeDeviceId", Constant.getDeviceId());
                            // The row changes only when returnCode is "00"; the server's message
                            // is toasted for any non-null response, whether it succeeded or not.
                            QNHttp.postBySessionId("/order/saveDishWeight.action", params, new CommonCallBack<SaveDishWeightInfo>() {

                                @Override
                                public void onSuccess(SaveDishWeightInfo response) {
                                    if (response != null) {
                                        UITools.Toast(response.getReturnMsg());
                                    }
                                    if (response != null && "00".equals(response.getReturnCode())) {
                                        //设置添加到重量
                                        holder1.dish_num.setText("￥" + OrderHelpUtils.formatTotal(response.getDishPrice()));
                                        holder1.linear_weight.setVisibility(View.GONE);
                                        holder1.linear_totalPrice.setVisibility(View.VISIBLE);
                                        Double dishNum = weight;
                                        String num = "" + dishNum +mList.get(position1).getDishUnit();
                                        holder1.total_price_txt.setText(num);
                                        // Asks receivers of this action to refresh their order
                                        // lists.
                                        mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        //称重之后需要下单
                                        if(mList.get(position1).getWeight()==0){
                                            // The weight==0 check lets the print call run once per
                                            // dish: once the stored weight is set, a later success
                                            // for the same item skips it. The boolean tells the
                                            // print helper whether this is the add-dish screen.
                                            mList.get(position1).setWeight(weight);
                                            CommonUtils.printWhenWeightAllAddDish(currentOrderInfo.getOrderId(), mList.get(position1).getDishListId(),mType == add? true:false);
                                        }
                                        if (listener != null) listener.response(true);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    UITools.Toast("重量设置失败");
                                }
                            });
                        }
                    }, mList.get(position).getDishName(), mList.get(position).unitPrice,mList.get(position).getDishUnit()).show();
                }
            });
            //未称重时不显示编辑重量
            holder.edit_weight.setVisibility(View.GONE);
        } else {//已经称重
            //显示小计
            holder1.linear_totalPrice.setVisibility(View.VISIBLE);
            //不显示称重入口
            holder1.linear_weight.setVisibility(View.GONE);
            // Weighed or non-weighable rows always show the subtotal and hide the weight entry.
            double weight = mList.get(position).getWeight();
            // In this branch a zero weight means the dish is not weighable. The row shows the
            // count and the price less side dishes; e.g. total 3500 with side dishes 500 shows
            // 3000.
            if (weight == 0) {
                holder1.dish_num.setText("x" + mNum);
                holder1.total_price_txt.setText("￥" + OrderHelpUtils.formatTotal(mTotalPrice - mPrice));
                mPrice = 0;
            } else {
                // Read-only rows show the weight, then unitPrice times weight. Editable rows swap
                // the two and show the edit control, matching what the save callbacks write.
                if (mType == reduce || ORDER_STATUS == 3 || ORDER_STATUS == 4) {
                    //不需要编辑重量
                    holder1.edit_weight.setVisibility(View.GONE);

                    holder1.dish_num.setText(OrderHelpUtils.subZeroAndDot(decimalFormat.format(weight))+mList.get(position).getDishUnit());
                    holder1.total_price_txt.setText("￥" + OrderHelpUtils.formatTotal(mList.get(position).unitPrice * weight));
                } else {
                    holder1.edit_weight.setVisibility(View.VISIBLE);
                    holder1.dish_num.setText("￥" + OrderHelpUtils.formatTotal( mList.get(position).unitPrice * weight));
                    String tempWeight = "";
                    tempWeight = ""+OrderHelpUtils.subZeroAndDot(decimalFormat.format(weight))+ mList.get(position).getDishUnit();
                    holder1.total_price_txt.setText(tempWeight);
                }
            }
        }

        // Set on every row, even when the control is hidden. It saves the weight the same way as
        // the first entry and, on returnCode "00", updates the row and stores the new weight. It
        // shows no message on success and makes no print call.
        holder1.edit_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FillWeightDialog(mContext, new CommonListener<Double>() {
                    @Override
                    public void response(Double weight) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("dishListId", mList.get(position1).getDishListId());
                        params.put("weight", weight + "");
                        params.put("placeDeviceId", Constant.getDeviceId());
                        QNHttp.postBySessionId("/order/saveDishWeight.action", params, new CommonCallBack<SaveDishWeightInfo>() {

                            @Override
                            public void onSuccess(SaveDishWeightInfo response) {
                                if (response != null && "00".equals(response.getReturnCode())) {
                                    //设置添加到重量
                                    holder1.dish_num.setText("￥" + OrderHelpUtils.formatTotal(response.getDishPrice()));
                                    holder1.linear_weight.setVisibility(View.GONE);
                                    holder1.linear_totalPrice.setVisibility(View.VISIBLE);
                                    String num = "" + weight+mList.get(position1).getDishUnit();
                                    holder1.total_price_txt.setText(num);
                                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    mList.get(position1).setWeight(weight);
                                    if (listener != null) listener.response(true);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                UITools.Toast("重量设置失败");
                            }
                        });
                    }
                }, mList.get(position).getDishName(), mList.get(position).unitPrice,mList.get(position).getDishUnit()).show();
            }
        });
        //点击item处理
        if (mType != OrderDetailAdapter.reduce && mList.get(position).getSubDishList() != null && mList.get(position).getSubDishList().size() > 0) {
            // Only outside return mode, and only for dishes with side dishes, does tapping the row
            // open DishDetailsActivity with the dish parcelled under "orderDish".
            holder.ll_detail.setClickable(true);
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, DishDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("orderDish", mList.get(position));
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            // Other rows are marked non-clickable, so taps on them are not handled as clicks even
            // if a recycled row still holds a listener.
            holder.ll_detail.setClickable(false);
        }
        return convertView;
    }

    //存放所有主菜，用于查找配菜对应的主菜
    private List<OrderDetailDishList> mainDishList = null;

    //根据配菜找有没有要显示的xxx主菜的配菜
    private String getMainDishBySideDish(String relatedDishListId) {
        StringBuffer mainDishNameAndStandard = new StringBuffer();
        // The list is built on the first lookup, and again after setCurrentOrderInfo clears it.
        // If currentOrderInfo is null at that moment, the list stays empty and every lookup
        // returns "".
        if (mainDishList == null) {
            //首次使用时聚合所有主菜
            getAllMainDishForSearchMainDishBySideDish();
        }
        // Linear search for the first main dish whose dishListId equals the side dish's link. It
        // returns "name（attr）", or "" when nothing matches.
        for (OrderDetailDishList dish : mainDishList) {
            if (relatedDishListId.equals(dish.getDishListId())) {
                mainDishNameAndStandard.append(dish.getDishName() + "（" + dish.getAttrCombo() + "）");
                break;
            }
        }
        return mainDishNameAndStandard.toString();
    }

    //将所有的主菜全部聚合成一个list
    private void getAllMainDishForSearchMainDishBySideDish() {
        // The list is created before the null check, so a missing order still leaves a non-null,
        // empty cache for getMainDishBySideDish to loop over.
        mainDishList = new ArrayList<>();
        if (currentOrderInfo == null)
            return;
        if (currentOrderInfo.getDishList() != null && currentOrderInfo.getDishList().size() > 0) {
            // Every dish of the main order is added unfiltered, so a side dish listed there can
            // also be matched.
            for (OrderDetailDishList dish : currentOrderInfo.getDishList()) {
                mainDishList.add(dish);
            }
        }
        if (currentOrderInfo.getSubOrderList() != null && currentOrderInfo.getSubOrderList().size() > 0) {
            for (OrderInfo subOrderInfo : currentOrderInfo.getSubOrderList()) {
                for (OrderDetailDishList dish : subOrderInfo.getDishList()) {
                    //子订单中关联了主菜id的配菜不放入
                    if (TextUtils.isEmpty(dish.getOrderDishListId())) {
                        mainDishList.add(dish);
                    }
                }
            }
        }
    }

    /**
     * 设置配菜
     */
    private void setSideDish(TextView side_dish, TextView side_dish_price, List<OrderDetailDishList> side_dish_list) {
        StringBuffer mSide_dishs = new StringBuffer();
        double dishPrice = 0;
        // Called only with a non-empty list. Each entry is rendered by appendDish and its price
        // summed, and the sum becomes mPrice for the row subtotal.
        for (OrderDetailDishList item : side_dish_list) {
            mSide_dishs.append(OrderHelpUtils.appendDish(item));
            dishPrice += item.getMainAndCurrentSubPrice();
        }
        mPrice = dishPrice;
        // Cuts from the last space to the end to drop the trailing separator. If the text has no
        // space, lastIndexOf returns -1 and delete throws StringIndexOutOfBoundsException.
        mSide_dishs.delete(mSide_dishs.lastIndexOf(" "), mSide_dishs.length());
        side_dish.setText(mSide_dishs.toString());
        side_dish_price.setText("￥" + OrderHelpUtils.formatTotal(mPrice));
    }

    /**
     * 设置套餐内容
     */
    private void setSuitOfDish(TextView side_dish, List<OrderDetailDishList> SetMealDishList) {
        StringBuffer mSide_dishs = new StringBuffer();
        if (SetMealDishList != null && SetMealDishList.size() > 0) {
            for (OrderDetailDishList item : SetMealDishList) {
                // A set-meal item with side dishes becomes "name（attr 配菜：sides）", followed by "xN
                // " when the count is above one and by a space otherwise. Items without side
                // dishes are rendered by appendDish.
                if (item.getSubDishList() != null && item.getSubDishList().size() > 0) {
                    mSide_dishs.append(item.getDishName() + "（");
                    if (!TextUtils.isEmpty(item.getAttrCombo())) {
                        mSide_dishs.append(item.getAttrCombo() + " " + "配菜：");
                    } else {
                        mSide_dishs.append("配菜：");
                    }
                    for (OrderDetailDishList sub : item.getSubDishList()) {
                        mSide_dishs.append(OrderHelpUtils.appendDish(sub));
                    }
                    // Removes the separator after the last side dish before the bracket is closed.
                    mSide_dishs.delete(mSide_dishs.lastIndexOf(" "), mSide_dishs.length());
                    mSide_dishs.append("）");
                    //拼接数量
                    if (item.getNum() > 1) {
                        mSide_dishs.append("x" + item.getNum() + " ");
                    } else {
                        mSide_dishs.append(" ");
                    }
                } else {
                    mSide_dishs.append(OrderHelpUtils.appendDish(item));
                }
            }
            // Drops the final separator. A null or empty list leaves the text empty.
            mSide_dishs.delete(mSide_dishs.lastIndexOf(" "), mSide_dishs.length());
        }
        side_dish.setText(mSide_dishs.toString());
    }

    private OrderInfo currentOrderInfo;

    /**
     * Clears the main-dish cache so the next side-dish lookup rebuilds it from this order.
     */
    public void setCurrentOrderInfo(OrderInfo currentOrderInfo) {
        this.currentOrderInfo = currentOrderInfo;
        mainDishList = null;
    }

    public void setCurrentPayWay(List<PayWayInfo> currentPayWay) {
        this.payWayInfos = currentPayWay;
    }

    private List<PayWayInfo> payWayInfos;

    /**
     * Views looked up once per inflated row and kept as the row's tag for reuse.
     */
    class ViewHolder {
        private TextView name_txt_attrCombo;
        private TextView name_txt_suffix;
        private TextView name_txt;
        private TextView dish_num;
        private TextView total_price_txt;
        private TextView side_dish;
        private TextView side_dish_num;//配菜个数
        private TextView side_dish_price;//配菜价格
        private TextView main_dish_for_side_dish;
        private LinearLayout ll_detail;
        private LinearLayout linear_totalPrice;
        private View delete_line;
        private TextView write_weight;//称重信息
        private TextView orignalPrice_txt;//原价
        private ImageView special_img;//菜品优惠标示
        private TextView show_cancel_order_reason;//显示退菜原因
        private LinearLayout linear_weight, linear_side_dish;
        private View edit_weight;
    }
}
