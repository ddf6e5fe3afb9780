/*
 * Renders a sectioned cart of ordered dishes. convertHead writes a section's title, and convert
 * fills a dish row from the MenuDishBean it wraps. In convert, the dish's showType picks the
 * main-dish or side-dish layout. The name then gets its attribute suffix and type tag, followed by
 * the count, garnish arrow, stock warning and price line. Views are reset on each branch because
 * rows are recycled. Plus, minus and edit taps are not handled here; they go to the adapter's
 * child-click listener.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.DishSection;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * @content 点餐购物车适配器
 */
public class DishCart_HospitalAdapter extends BaseQNSectionQuickAdapter<DishSection> {


    /**
     * Left inset for side-dish names: 18 dp converted to pixels and truncated, e.g. 27 px at
     * density 1.5 or 36 px at density 2.
     */
    private int subItemPaddingLeft;
    /**
     * Values of MenuDishBean.getShowType() within dish rows: HEADER marks a main dish and CHILD a
     * side dish. Neither refers to section headers.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;

    public DishCart_HospitalAdapter(int layoutResId, int sectionHeadResId, List<DishSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        subItemPaddingLeft = (int) (18 * context.getResources().getDisplayMetrics().density);
    }


    @Override
    protected void convertHead(BaseViewHolder holder, DishSection item) {
        holder.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, DishSection item) {
        ImageView cartItemPlus = (ImageView) holder.getView(R.id.cart_plus_img);
        ImageView cartItemMinus = (ImageView) holder.getView(R.id.cart_minus_img);
        RelativeLayout selectDishLay = (RelativeLayout) holder.getView(R.id.cart_dish_lay);
        final LinearLayout llHead = (LinearLayout) holder.getView(R.id.ll_head);
        TextView cartItemName = (TextView) holder.getView(R.id.cart_dish_name);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView cartItemSum = (TextView) holder.getView(R.id.cart_dish_price);
        final TextView originalSum = (TextView) holder.getView(R.id.original_dish_price);
        LinearLayout cartItemEdit = (LinearLayout) holder.getView(R.id.cart_dish_edit);
        TextView cartItemCount = (TextView) holder.getView(R.id.cart_select_dish_num);
        final View tvSubDishDivider = holder.getView(R.id.sub_dish_divider);
        ImageView iv_main_dish_arrow = holder.getView(R.id.main_dish_arrow);
        ImageView img_special_dish = holder.getView(R.id.img_special_dish);

        final TextView txtWeighPrice = holder.getView(R.id.txt_weigh_price);  // 标识时价
        final ImageView imgWeighIcon = holder.getView(R.id.img_weigh_icon);  // 标识时价

        MenuDishBean bean = item.t;


        // Any other showType leaves the head, name padding and edit views as the recycled row had
        // them.
        switch (bean.getShowType()) {

            case HEADER: // 主菜
                // Only main dishes set the weigh icon; side-dish rows keep whatever visibility it
                // already had.
                if (bean.getWeighable() == 1) {  // 额外标识是计量
                    imgWeighIcon.setVisibility(View.VISIBLE);
                } else {
                    imgWeighIcon.setVisibility(View.GONE);
                }

                llHead.setVisibility(View.VISIBLE);
                cartItemName.setPadding(0, 0, 0, 0);

                // The edit entry shows only when the dish has an attribute, an extra attribute or
                // at least one garnish.
                if (TextUtils.isEmpty(bean.getAttrCombo()) && TextUtils.isEmpty(bean.getExtraAttrCombo())
                        && (bean.getGarnish() == null || bean.getGarnish().size() <= 0)) {
                    cartItemEdit.setVisibility(View.GONE);
                } else {
                    // 如果有配菜，自然有“编辑”标识
                    cartItemEdit.setVisibility(View.VISIBLE);
                }

                break;
            case CHILD: // 配菜
                llHead.setVisibility(View.GONE);
                img_special_dish.setVisibility(View.GONE);
                originalSum.setVisibility(View.GONE);
                cartItemName.setPadding(subItemPaddingLeft, 0, 0, 0);
                cartItemEdit.setVisibility(View.GONE);

                break;

            default:
                break;
        }

        // Builds the bracketed attribute suffix from the two attribute strings. For example, 微辣
        // and 加冰 become (微辣|加冰) and then (微辣 加冰); with neither string set the suffix stays empty.
        String attrCombo = "";

        if (TextUtils.isEmpty(bean.getAttrCombo()) && TextUtils.isEmpty(bean.getExtraAttrCombo())) {
            attrCombo = "";
        } else if (!TextUtils.isEmpty(bean.getAttrCombo()) && TextUtils.isEmpty(bean.getExtraAttrCombo())) {
            attrCombo = "(" + bean.getAttrCombo() + ")";
        } else if (TextUtils.isEmpty(bean.getAttrCombo()) && !TextUtils.isEmpty(bean.getExtraAttrCombo())) {
            attrCombo = "(" + bean.getExtraAttrCombo() + ")";
        } else {
            attrCombo = "(" + bean.getAttrCombo() + "|" + bean.getExtraAttrCombo() + ")";
        }
        // Turns every '|' into a space, including any '|' inside the attribute strings themselves.
        if (attrCombo.contains("|")){
            attrCombo = attrCombo.replace("|"," ");
        }

        // Types 1, 2 and 4 get a bracketed tag. The grey colour covers only the tag, while the 0.8
        // size covers suffix and tag. For example, in 米饭(大)[主食] the grey starts at index 5 and the
        // smaller size runs from index 2 to 9.
        if (bean.getType() == 1) {
            String content = bean.getName() + attrCombo + "[主食]";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (bean.getName() + attrCombo).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cartItemName.setText(ss);
        } else if (bean.getType() == 2) {
            String content = bean.getName() + attrCombo + "[餐位]";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (bean.getName() + attrCombo).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cartItemName.setText(ss);
        } else if (bean.getType() == 4) {
            String content = bean.getName() + attrCombo + "[餐具]";
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (bean.getName() + attrCombo).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cartItemName.setText(ss);
        } else {
            cartItemName.setText(bean.getName() + attrCombo);
        }
        cartItemCount.setText("" + bean.getCount_in_cart());
        // The arrow shows only when the garnishes add up to at least one unit in the cart. Counts
        // 0 and 2 sum to 2 and show it; all zeros hide it.
        if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {

            int count = 0;
            for (MenuDishBean subBean : bean.getGarnish()) {
                count += subBean.getCount_in_cart();
            }
            if (count > 0) {
                iv_main_dish_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_main_dish_arrow.setVisibility(View.GONE);
            }

        } else {
            iv_main_dish_arrow.setVisibility(View.GONE);
        }

        // Side dishes get garnish icons and a grey background, and never show the arrow or stock
        // line, overriding what was set above. Their divider uses INVISIBLE so the row keeps its
        // height.
        if (bean.isSubDish()) {
            cartItemPlus.setBackgroundResource(R.drawable.garnish_plus);
            cartItemMinus.setBackgroundResource(R.drawable.garnish_minus);
            tvSubDishDivider.setVisibility(View.INVISIBLE);
            selectDishLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
            iv_main_dish_arrow.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        } else {
            tvSubDishDivider.setVisibility(View.VISIBLE);
            cartItemPlus.setBackgroundResource(R.drawable.plus);
            cartItemMinus.setBackgroundResource(R.drawable.minus);
            selectDishLay.setBackgroundColor(Color.WHITE);
            // Reset first so a recycled row doesn't keep an old stock warning.
            tvNum.setVisibility(View.GONE);
            if (bean.getIsLimit() == 1) {
                // Only limited dishes with a mapped stock of 10 or less show a warning, e.g. stock
                // 3 with unit 份 gives 仅剩3份. Stock 11, or a dish missing from the map, shows
                // nothing.
                if (GlobalContext.stockMap != null && GlobalContext.stockMap.containsKey(bean.getDishId())
                        && GlobalContext.stockMap.get(bean.getDishId()) <= 10) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("仅剩" + String.valueOf(GlobalContext.stockMap.get(bean.getDishId())) + bean.getUnit());
                }
            }

        }

        // 计量的商品展示单价
        if (!bean.isSubDish() && bean.getWeighable() == 1) {

            // Weighed main dishes show the unit price over the unit instead of a total. The
            // original-price view holds 待称重 but stays INVISIBLE, so its space is kept.
            cartItemSum.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + bean.getPrice())) + "/" + bean.getUnit());
            txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + bean.getPrice())) + "/" + bean.getUnit());
            txtWeighPrice.setVisibility(View.GONE);
            img_special_dish.setVisibility(View.GONE);
            originalSum.setVisibility(View.INVISIBLE);
            originalSum.setText("待称重");

        } else {
            txtWeighPrice.setVisibility(View.GONE);

            // The struck-through figure is always the full original total: original price times
            // cart count.
            originalSum.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + bean.getOriginalPrice()) * bean.getCount_in_cart()));
            if (OrderHelpUtils.isSpecialDish(bean) && bean.getSpecial_count_in_cart() > 0) {

                // Charges special and regular units at their own prices. For example, original
                // 3000, present 2000, count 3 with 1 special gives 2000×1 + 3000×2 = 8000, shown
                // against 9000 struck through.
                cartItemSum.setText("￥" + OrderHelpUtils.formatTotal(bean.getPresentPrice() * bean.getSpecial_count_in_cart() + bean.getOriginalPrice() * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart())));
                // Compares the formatted texts; when both totals format alike, the duplicate
                // figure is hidden but its space is kept.
                if (originalSum.getText().equals(cartItemSum.getText())) {
                    originalSum.setVisibility(View.INVISIBLE);
                } else {
                    originalSum.setVisibility(View.VISIBLE);
                }
                img_special_dish.setVisibility(View.VISIBLE);
                originalSum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            } else {
                originalSum.setVisibility(View.INVISIBLE);
                img_special_dish.setVisibility(View.GONE);
                // Without a special price, the total is current price times count, e.g. 1500 × 2 =
                // 3000 before formatting.
                cartItemSum.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt("" + bean.getPrice()) * bean.getCount_in_cart()));
            }
        }


        // These ids must exist in the item layout. Taps reach the OnItemChildClickListener the
        // owner sets on the adapter, along with the tapped view and its position.
        holder.addOnClickListener(R.id.cart_plus_btn)
                .addOnClickListener(R.id.cart_minus_btn)
                .addOnClickListener(R.id.cart_dish_edit)
        ;

    }

}
