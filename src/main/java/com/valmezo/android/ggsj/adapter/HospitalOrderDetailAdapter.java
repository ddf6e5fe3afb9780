/*
 * Binds a sectioned list of ordered dishes. Header rows come from a comma-joined header string,
 * and item rows wrap an OrderDetailDishList. For each dish row, convert sets a privilege icon and
 * a struck-through original price, builds a three-part styled name, and lists add-ons through
 * setSideDish or set-meal parts through setSuitOfDish. The shared field mPrice carries the add-on
 * total from setSideDish back into convert, so it is reset at the start of each row and read only
 * after the add-on step.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.HospitalOrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class HospitalOrderDetailAdapter  extends BaseSectionQuickAdapter<HospitalOrderDetailDishList,BaseViewHolder>{
    private Context mContext;

    /**
     * Add-on total of the row being bound. setSideDish writes it and convert subtracts it from the
     * row price, so it only means something inside one convert call.
     */
    private double mPrice;
    public HospitalOrderDetailAdapter(Context mContext,int layoutResId, int sectionHeadResId, List<HospitalOrderDetailDishList> data) {
        super(layoutResId, sectionHeadResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HospitalOrderDetailDishList item) {
        String headStr = item.header;
        // The header holds a title and an optional count joined by a comma, e.g. "Cold dishes,3"
        // puts "Cold dishes" in dish_head and "3" in dish_count; without a comma only the title is
        // set.
        String head[] = headStr.split(",");
        helper.setText(R.id.dish_head, head[0]);
        if (head.length > 1)
            helper.setText(R.id.dish_count, head[1]);
    }


    @Override
    protected void convert(BaseViewHolder helper, HospitalOrderDetailDishList item) {
        ImageView specialPrivilege = helper.getView(R.id.special_dish_tag);
        TextView nameTxt = helper.getView(R.id.name_txt);
        TextView dishNum = helper.getView(R.id.dish_num);
        TextView totalPrice = helper.getView(R.id.total_price_txt);
        LinearLayout subtotalLayout = helper.getView(R.id.ll_subtotal_price);
        TextView tvSubtotal = helper.getView(R.id.tv_subtotal_price);
        TextView originalPrice = helper.getView(R.id.original_price);
        LinearLayout addDishLayout = helper.getView(R.id.linear_side_dish);
        TextView addDish = helper.getView(R.id.side_dish);
        TextView mSideDishPrice = helper.getView(R.id.side_dish_price);
        View delLineView = helper.getView(R.id.delete_line);
        OrderDetailDishList orderDetailDishList = item.t;
        int num = orderDetailDishList.getNum();
        // Price of the main dish together with its current add-ons; both the shown row price and
        // the original price are derived from it.
        int dishPrice = orderDetailDishList.getMainAndCurrentSubPrice();
        dishNum.setText("×" + num);
        //有特价和会员优惠的地方
        if (orderDetailDishList.getPrivilageType() == 1 || orderDetailDishList.getPrivilageType() == 3) {
            //拼接显示特权优惠标签
            if (orderDetailDishList.getPrivilageType() == 1&&orderDetailDishList.getIsSpecial()==1) {
                //特价菜才显示特价菜图标
                specialPrivilege.setImageResource(R.mipmap.special_price_dish_icon);
            } else {
                // Privilege type 3, or type 1 on a dish not flagged special, shows the member
                // icon.
                specialPrivilege.setImageResource(R.mipmap.vip);
            }
            specialPrivilege.setVisibility(View.VISIBLE);
            originalPrice.setVisibility(View.VISIBLE);
            //设置原价
            String discount = orderDetailDishList.getDiscount();
            if (!TextUtils.isEmpty(discount)) {
                int sidePrice = 0;
                if (orderDetailDishList.getSubDishList() != null) {
                    for (OrderDetailDishList lists : orderDetailDishList.getSubDishList()) {
                        sidePrice += lists.getMainAndCurrentSubPrice();
                    }
                }
                // Rebuilds the pre-discount price of the main dish alone by adding the discount
                // back and removing the add-on prices: discount "300", dishPrice 1500 and add-ons
                // 200 give 1600. The discount string must parse as an integer, or Integer.valueOf
                // throws.
                int originalPriceValue = Integer.valueOf(discount).intValue() + dishPrice - sidePrice;
                originalPrice.setText("￥" + OrderHelpUtils.formatTotal(originalPriceValue));
            } else {
                originalPrice.setText("");
            }
            originalPrice.setTextColor(mContext.getResources().getColor(R.color.bg_56));
            // setFlags replaces every paint flag, so anti-aliasing is passed together with the
            // strike-through.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            //既没有享受会员价也没有享受特价的菜不显示原价
            specialPrivilege.setVisibility(View.GONE);
            // INVISIBLE hides the original price but keeps its space in the layout.
            originalPrice.setVisibility(View.INVISIBLE);
        }

        //菜名
        String dishName = "";
        // The name is only shown when the row has no order-dish-list id; otherwise dishName stays
        // empty and the first span below covers zero characters.
        if (TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {
            dishName = orderDetailDishList.getDishName();
        }
        //规格
        String strFormat = "";
        if (!TextUtils.isEmpty(orderDetailDishList.getAttrCombo())) {
            strFormat = "（" + orderDetailDishList.getAttrCombo() + "）";
        }
        //类型
        String groupTypeStr = "";
        // Group types 1, 2 and 4 append a bracketed type label (staple, seat, tableware); any
        // other value adds none.
        if (1 == orderDetailDishList.getGroupType()) {
            groupTypeStr = "[主食]";
        } else if (2 == orderDetailDishList.getGroupType()) {
            groupTypeStr = "[餐位]";
        } else if (4 == orderDetailDishList.getGroupType()) {
            groupTypeStr = "[餐具]";
        }
        // The parts are styled by consecutive ranges: with a name of length 4 and a spec of length
        // 3, the spans cover 0–4, 4–7 and 7 to the end.
        Spannable content = new SpannableString(dishName + strFormat + groupTypeStr);
        //设置菜名的颜色以及大小
        content.setSpan(new TextAppearanceSpan(mContext, R.style.dish_hospital_name_style), 0, dishName.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置规格的颜色以及大小
        content.setSpan(new TextAppearanceSpan(mContext, R.style.order_four_txt), dishName.length(),
                dishName.length() + strFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //菜品类型的颜色以及大小
        content.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_type_style), dishName.length() + strFormat.length(), dishName.length() +
                strFormat.length() + groupTypeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameTxt.setText(content, (TextView.BufferType.SPANNABLE));
        // 加料价格只属于当前这一行
        mPrice=0;
        // mPrice is cleared just above because one field serves every row; without that, a row
        // without add-ons would subtract the previous row's add-on total. Type 0 lists add-ons,
        // type 1 lists set-meal dishes.
        if (orderDetailDishList.getDishType() == 0) {
            //设置加料
            if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
                addDishLayout.setVisibility(View.VISIBLE);
                setSideDish(addDish,mSideDishPrice, orderDetailDishList.getSubDishList());
            }else {
                mPrice=0;
                addDishLayout.setVisibility(View.GONE);
            }
        } else if (orderDetailDishList.getDishType() == 1) {
            // mPrice stays 0 on this path, so the full dishPrice is shown.
            addDishLayout.setVisibility(View.VISIBLE);
            //设置配菜
            setSuitOfDish(addDish, orderDetailDishList.getSetMealDishList());
        }
        if (item.isLast()) {
            subtotalLayout.setVisibility(View.VISIBLE);
            tvSubtotal.setText("小计：¥" + OrderHelpUtils.formatTotal(orderDetailDishList.getSubtotal_price()));
        } else {
            subtotalLayout.setVisibility(View.GONE);
        }
        // Shows the main dish price without add-ons, which are priced next to their own list:
        // dishPrice 1800 with add-ons totalling 300 shows 1500.
        totalPrice.setText("¥ " + OrderHelpUtils.formatTotal(dishPrice-mPrice));
        // 标示当前菜品已被删除
        if (item.isReduce()) {
            delLineView.setVisibility(View.VISIBLE);
        } else {
            delLineView.setVisibility(View.GONE);
        }

    }
    //加料
    private void setSideDish(TextView addDish,TextView mSideDishPrice, List<OrderDetailDishList> subDishList) {
        // Joins each add-on's text from OrderHelpUtils.appendDish, sums their prices, and
        // publishes the sum through mPrice for convert to subtract.
        StringBuffer addDishBuffer = new StringBuffer();
        double total=0;
        for (OrderDetailDishList lists : subDishList) {
            addDishBuffer.append(OrderHelpUtils.appendDish(lists));
            total +=lists.getMainAndCurrentSubPrice();
        }
        mPrice=total;
        // Drops everything from the last space onward, removing the separator after the final
        // add-on.
        addDishBuffer.delete(addDishBuffer.lastIndexOf(" "), addDishBuffer.length());
        addDish.setText(addDishBuffer.toString());
        mSideDishPrice.setText("￥"+OrderHelpUtils.formatTotal(mPrice));
    }

    //配菜
    private void setSuitOfDish(TextView suitofdish, List<OrderDetailDishList> setMealDishList) {
        // A component with add-ons becomes name（spec 配菜：add-ons）, followed by x and the count when
        // the count exceeds 1; a plain component uses appendDish. A null or empty list leaves the
        // text empty.
        StringBuffer suitofdishBuffer = new StringBuffer();
        if (setMealDishList != null && setMealDishList.size() > 0) {
            for (OrderDetailDishList lists : setMealDishList) {
                if (lists.getSubDishList() != null && lists.getSubDishList().size() > 0) {
                    suitofdishBuffer.append(lists.getDishName() + "（");
                    if (!TextUtils.isEmpty(lists.getAttrCombo())) {
                        suitofdishBuffer.append(lists.getAttrCombo() + " 配菜：");
                    } else {
                        suitofdishBuffer.append("配菜：");
                    }
                    for (OrderDetailDishList lists1 : lists.getSubDishList()) {
                        suitofdishBuffer.append(OrderHelpUtils.appendDish(lists1));
                    }
                    // Trims the separator after this component's last add-on before the bracket
                    // closes.
                    suitofdishBuffer.delete(suitofdishBuffer.lastIndexOf(" "), suitofdishBuffer.length());
                    suitofdishBuffer.append("）");
                    if (lists.getNum() > 1) {
                        suitofdishBuffer.append("x" + lists.getNum() + " ");
                    } else {
                        suitofdishBuffer.append(" ");
                    }
                } else {
                    suitofdishBuffer.append(OrderHelpUtils.appendDish(lists));
                }
            }
            // Removes the separator after the final component.
            suitofdishBuffer.delete(suitofdishBuffer.lastIndexOf(" "), suitofdishBuffer.length());
        }
        suitofdish.setText(suitofdishBuffer.toString());

    }

}
