/*
 * Binds dishes with member prices into BaseQuickAdapter rows that show the name, member price and
 * regular price, each followed by a unit suffix. The edit and delete icons are registered as child
 * clicks on the base adapter, leaving the handling to whoever listens there.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class NewDishVipPriceAdapter extends BaseQuickAdapter<MenuDishBean, BaseViewHolder> {

    public NewDishVipPriceAdapter(@LayoutRes int layoutResId, @Nullable List<MenuDishBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDishBean item) {
        String unit = "/份";
        // With no unit set, the suffix defaults to /份.
        if (!TextUtils.isEmpty(item.getUnit())) {
            unit = "/" + item.getUnit();
        }
        // getPrice is parsed as an integer string. A nonzero VIP price replaces it, so a VIP price
        // of 0 shows the regular price as the member price.
        int itemPriceNum = Integer.parseInt(item.getPrice());
        if (item.getVipPrice() != 0) {
            itemPriceNum = item.getVipPrice();
        }
        //带属性或配菜的菜品价格后加“起”
        String spuName = "";
        // The suffix gets 起 when the dish has attribute VIP prices or garnishes. For example, unit
        // 碗 with one garnish gives /碗起, and with neither it gives /碗.
        if ((item.getAttrVipPriceMap() == null || item.getAttrVipPriceMap().size() == 0) && (item.getGarnish() == null || item.getGarnish().size() <= 0)) {
            spuName = unit;
        }else{
            spuName = unit+"起";
        }
        String itemName = item.getName();
        // The attribute combo, when present, is appended in parentheses. The regular price is
        // parsed as a double here, while the member price above was parsed as an int.
        helper.setText(R.id.dish_name, !TextUtils.isEmpty(item.getAttrCombo()) ? itemName + "(" + item.getAttrCombo() + ")" : itemName)
                .setText(R.id.vip_price, Html.fromHtml("<font color = '#155eb5'>¥" + OrderHelpUtils.formatTotal(itemPriceNum) + "</font>" + "<font color = '#969696'><small>" + spuName + "</small></font>"))
                .setText(R.id.dish_price, Html.fromHtml("<font color = '#969696'>¥" + OrderHelpUtils.formatTotal(Double.parseDouble(item.getPrice())) + "</font>" + "<font color = '#969696'><small>" + spuName + "</small></font>"))
                .addOnClickListener(R.id.img_edit_vip_price)
                .addOnClickListener(R.id.img_delete_vip_dish);
    }
}
