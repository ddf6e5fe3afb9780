/*
 * Renders a sectioned list of discounted dishes. Header rows show a section title with its item
 * count. Each dish row shows the name, the current price, the original price and a unit label
 * under both prices. Each VipMenu entry wraps its VipDishInfo in t, and the list library calls
 * convertHead or convert for it depending on whether the entry is a header.
 */
package com.valmezo.android.ggsj.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.VipDishInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 *优惠菜品
 */
public class DishDiscountAdapter extends BaseSectionQuickAdapter<VipMenu, BaseViewHolder> {


    /**
     * @param layoutResId      布局
     * @param sectionHeadResId 头部布局
     * @param data             数据
     */
    public DishDiscountAdapter(int layoutResId, int sectionHeadResId, List<VipMenu> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipMenu item) {
        VipDishInfo vipDishInfo = item.t;
        double dishValue = vipDishInfo.getDishPrice();
        String unit = "";
        // A missing or empty unit becomes the default "/份", so the unit labels are never blank.
        if (!TextUtils.isEmpty(vipDishInfo.getDishUnit())) {
            unit = "/" + vipDishInfo.getDishUnit();
        }else {
            unit="/份";
        }
        // "起" is appended after the unit whenever the dish has attribute option prices or child
        // dishes, giving labels like "/份起".
        String prefix = "";
        if ((null != vipDishInfo.getDishAttrOptionPrice() && 0 != vipDishInfo.getDishAttrOptionPrice().size()) ||
                (null != vipDishInfo.getChildDishContent() && 0 != vipDishInfo.getChildDishContent().size())) {
            prefix = "起";
        }

        // The current price falls back to the list price when the VIP price is 0. The int cast
        // truncates, so a 12.5 list price with no VIP price shows as 12.
        int price = vipDishInfo.getVipPrice()==0?(int)dishValue:vipDishInfo.getVipPrice();

        holder.setText(R.id.tv_item_name, vipDishInfo.getDishName());
        holder.setText(R.id.tv_item_vipPrice, "\u00A5" + OrderHelpUtils.formatTotal(price));//现价
        holder.setText(R.id.tv_unit, unit+prefix);//现价单位
        holder.setText(R.id.tv_item_price, "\u00A5" + OrderHelpUtils.formatTotal(vipDishInfo.getDishPrice()));//原价
        holder.setText(R.id.tv_unit_dish, unit+prefix);//原价单位
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipMenu item) {
        // Header text joins the section title and its count, such as "title(5)".
        helper.setText(R.id.tv_vip_dish_head, item.header+"("+item.getCount()+")");
    }
}
