/*
 * Adapter for a popup list of dish search results. Each row shows the dish name with the search
 * text in red, a badge with its cart count, and, when isScale is set, the sold-out and stock
 * state. Tapping a row does one of three things: it opens a garnish screen, it opens a spec popup,
 * or it adds one unit directly to the current menu's cart list taken from GlobalContext. The dish
 * list, that cart list and GlobalContext.stockMap are shared state, and a tap changes them in
 * place. setData must run before rows are drawn, because getView reads searchStr; setDishCountMap
 * is optional.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupSearchDishForHospital;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Describe:医院的搜索适配器
 */

public class ListViewSearchForHospitalAdapter extends BaseAdapter {
    /**
     * setData either replaces this reference or clears the list in place, so a list the caller
     * passed in may be emptied.
     */
    private List<MenuDishBean> dish;    //主要商品数据集合

    /**
     * When true, getView applies the sold-out and stock checks to each row.
     */
    private boolean isScale;
    private Activity context;
    private ListView mListView;
    /**
     * Fetched once in the constructor, so a later change to GlobalContext.globalMenuPosition does
     * not switch this list. Taps add to and edit it directly.
     */
    private List<MenuDishBean> shopCartDishes;
    private Map<String, Integer> dishCountMap;//不同的价格对应同一个菜下面的下单数量map
    private List<OtherCoupon> otherCoupons;//优惠信息
    private String searchStr;

    private List<MenuDishBean> menuDishBeans;//菜品数据集合
    private PopupSearchDishForHospital popupSearchDishForHospital;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private View parentView;

    public ListViewSearchForHospitalAdapter(Activity context, List<MenuDishBean> dish,
                                            DismissShoppingCartBg dismissShoppingCartBg,
                                            ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
                                            View parentView, ListView mListView,
                                            PopupSearchDishForHospital popupSearchDishForHospital, boolean isScale) {

        this.context = context;
        this.dish = dish;
        this.mListView = mListView;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.popupSearchDishForHospital = popupSearchDishForHospital;
        this.isScale = isScale;
        this.shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
    }

    /**
     * Both values may stay null. Click handling passes a null or empty map to OrderHelpUtils as
     * null.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }


    /**
     * 设置数据
     * @param dish
     * @param searchStr
     */
    public void setData(List<MenuDishBean> dish, String searchStr) {
        this.searchStr = searchStr;
        // A null or empty query clears the current list instead of adopting the new one; any other
        // query replaces the reference.
        if (searchStr == null || searchStr.equals("")) {
            this.dish.clear();
        } else {
            this.dish = dish;
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dish == null ? 0 : dish.size();
    }

    @Override
    public Object getItem(int i) {
        // Row positions double as item ids.
        return dish.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row reuses its holder from the tag, so the badge is built only once per
        // inflated row.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_search, null);
            holder = new ViewHolder(view);
            holder.badgeView = new BadgeView(context);
            holder.badgeView.setTargetView(holder.point);
            holder.badgeView.setTextSize(10);
            holder.badgeView.setSingleLine(true);
            holder.badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
            holder.badgeView.setBackground(10, context.getResources().getColor(R.color.new_blue));
            holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
            // The badge starts hidden; every bind sets its visibility again from the cart count.
            holder.badgeView.setVisibility(View.GONE);


            view.setTag(holder);
        }
        // The plain name is set first, so it stays when no highlight applies.
        holder.dishName.setText(dish.get(position).getName());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red));//标红
        // Digit-only queries, and queries that are not letters only, get their first occurrence
        // painted red. Letter-only queries such as "abc" leave the name plain. Example: query "12"
        // in name "Set 12 A" gives index 4 and a span over 4..6.
        if (searchStr.matches("[0-9]+")) {
            SpannableStringBuilder builder = new SpannableStringBuilder(dish.get(position).getName());
            int index = dish.get(position).getName().indexOf(searchStr);
            // If the name does not contain the query, the plain text set above stays.
            if (index != -1) {
                builder.setSpan(redSpan, index, index + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.dishName.setText(builder);
            }
        } else if (!searchStr.matches("[a-zA-Z]+")) {
            SpannableStringBuilder builder = new SpannableStringBuilder(dish.get(position).getName());
            int index = dish.get(position).getName().indexOf(searchStr);
            if (index != -1) {
                builder.setSpan(redSpan, index, index + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.dishName.setText(builder);
            }
        }
        // A count of zero hides the badge; otherwise it shows count_in_cart.
        if (dish.get(position).getCount_in_cart() == 0) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText(dish.get(position).getCount_in_cart() + "");
        }

        //按库存限制购买
        if (isScale) {
            // num is null when stockMap has no entry for this dish.
            Integer num = GlobalContext.stockMap.get(dish.get(position).getDishId());
            // An isSoldOut of "1" disables the row, greys the name and shows the sold-out label.
            if ("1".equals(dish.get(position).getIsSoldOut())) {//售罄
                holder.rlRoot.setEnabled(false);
                holder.dishName.setTextColor(context.getResources().getColor(R.color.color_more_dark));
                holder.sellOut.setVisibility(View.VISIBLE);
            } else { //没有售罄
                // Enabled state, colour and label are reset here because recycled rows may still
                // carry sold-out styling.
                holder.rlRoot.setEnabled(true);
                holder.dishName.setTextColor(context.getResources().getColor(R.color.black));
                holder.sellOut.setVisibility(View.GONE);
                // Disables a limited dish whose stock entry is below 1, for example 0.
                if (dish.get(position).getIsLimit() == 1 && num != null && num <= 10 && num < 1) {
                    holder.rlRoot.setEnabled(false);
                }
            }
        }

        final ViewHolder finalHolder = holder;
        // A fresh listener on each bind replaces the old one, so a recycled row acts on its
        // current position.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintInput();
                int count = dish.get(position).getCount_in_cart();

                // Dishes with garnishes open ChoosePropAddSubDishActivity with the dish, the
                // optional count map and the extras from=0 and entType=1. The result comes back to
                // the host activity under request code 1, and the search popup is dismissed.
                List<MenuDishBean> garnishList = dish.get(position).getGarnish();
                if (garnishList != null && garnishList.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("main", (Serializable) dish.get(position));
                    if (dishCountMap != null) {
                        bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
                    }
                    intent.putExtras(bundle);
                    intent.putExtra("from", 0);
                    intent.putExtra("entType", 1);
                    intent.setClass(context, ChoosePropAddSubDishActivity.class);
                    context.startActivityForResult(intent, 1);
                    popupSearchDishForHospital.dismiss();
                } else if (dish.get(position).getAttributes() == null || dish.get(position).getAttributes().size() == 0
                        || OrderHelpUtils.isAllPropNotValue(dish.get(position).getAttributes())) {

                    MenuDishBean menuDishBean;
                    // The dish is already in the cart, so the matching cart entries are
                    // incremented instead of a new entry being added.
                    if (count != 0) {
                        // The badge is updated at once, ahead of the notifyDataSetChanged refresh
                        // below.
                        finalHolder.badgeView.setText((count + 1) + "");
                        boolean flag;
                        // flag decides whether a special dish's in-cart special count goes up
                        // along with its in-view count.
                        if (dishCountMap == null || dishCountMap.size() == 0) {
                            flag = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), null, otherCoupons);
                        } else {
                            flag = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), dishCountMap, otherCoupons);
                        }
                        //求出相同菜品在组合列表里面的bean
                        for (MenuDishBean tempDishBean : shopCartDishes) {
                            if (dish.get(position).getDishId().equals(tempDishBean.getDishId())) {
                                tempDishBean.setCount_in_cart(count + 1);
                                if (!TextUtils.isEmpty(tempDishBean.getSpecialId())) {//特价菜
                                    tempDishBean.setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
                                    if (flag) {
                                        tempDishBean.setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                        }
                        // The search item gets the same increments, so its badge matches on the
                        // next bind.
                        dish.get(position).setCount_in_cart(count + 1);
                        if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {
                            dish.get(position).setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
                            if (flag) {
                                dish.get(position).setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
                            }
                        }

                        // Only the first cart entry with a matching id is handled. For a limited
                        // dish, residual drops by one (5 to 4, say) and the stockMap entry drops
                        // by one (3 to 2).
                        for (MenuDishBean menuDishBean1 : shopCartDishes) {

                            if (dish.get(position).getDishId().equals(menuDishBean1.getDishId())) {
                                //限购菜品
                                if (dish.get(position).getIsLimit() == 1) {
                                    dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                                    // If the search item does not equal the matched cart entry,
                                    // every same-id cart entry is given the search item's new
                                    // residual.
                                    if (!dish.get(position).equals(menuDishBean1)) {
                                        for (MenuDishBean dishsBean : shopCartDishes) {
                                            if (dish.get(position).getDishId().equals(dishsBean.getDishId())) {
                                                dishsBean.setResidualQuantity(dish.get(position).getResidualQuantity());
                                            }
                                        }
                                    }
                                    if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(menuDishBean1.getDishId()) != null) {
                                        GlobalContext.stockMap.put(menuDishBean1.getDishId(), GlobalContext.stockMap.get(menuDishBean1.getDishId()) - 1);
                                    }
                                }
                                // The break keeps the residual and stock decrements to one per
                                // tap.
                                break;
                            }
                        }

                    } else {
                        // First unit of this dish: the cart receives the bean returned by
                        // copyBean, with its count set to 1.
                        finalHolder.badgeView.setText("" + (count + 1));

                        menuDishBean = dish.get(position).copyBean();
                        menuDishBean.setCount_in_cart(1);
                        boolean flag;
                        if (dishCountMap == null || dishCountMap.size() == 0) {
                            flag = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, null, otherCoupons);
                        } else {
                            flag = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, dishCountMap, otherCoupons);
                        }
                        // When flag holds and the dish is special, the cart entry is priced at the
                        // dish's original price.
                        if (flag && OrderHelpUtils.isSpecialDish(menuDishBean)) {
                            menuDishBean.setPrice(dish.get(position).getOriginalPrice() + "");
                        }
                        if (!TextUtils.isEmpty(menuDishBean.getSpecialId())) {//特价菜
                            menuDishBean.setSpecial_count_in_view(1);
                            if (flag) {
                                menuDishBean.setSpecial_count_in_cart(1);
                            }
                        }
                        // The new entry's counts are copied back to the search item, so its badge
                        // and later taps see count 1.
                        dish.get(position).setCount_in_cart(menuDishBean.getCount_in_cart());
                        dish.get(position).setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view());
                        dish.get(position).setSpecial_count_in_cart(menuDishBean.getSpecial_count_in_cart());
                        shopCartDishes.add(menuDishBean);
                        if (menuDishBean.getIsLimit() == 1) {
                            dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                            menuDishBean.setResidualQuantity(menuDishBean.getResidualQuantity() - 1);
                            // The loop stops before the last index, which is the entry just added;
                            // that entry already got its own decrement above.
                            for (int i = 0; i < shopCartDishes.size() - 1; i++) {
                                if (dish.get(position).getDishId().equals(shopCartDishes.get(i).getDishId())) {
                                    shopCartDishes.get(i).setResidualQuantity(dish.get(position).getResidualQuantity());
                                }
                            }
                            // Stock is decremented only when stockMap has an entry for this dish.
                            if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(dish.get(position).getDishId()) != null) {
                                GlobalContext.stockMap.put(dish.get(position).getDishId(), GlobalContext.stockMap.get(dish.get(position).getDishId()) - 1);
                            }
                        }
                    }
                    // The rows are refreshed first, then the host is told to update its cart
                    // display.
                    notifyDataSetChanged();
                    //更新购物车
                    iupdateShoppingCart.update();
                } else {//有属性规格
                    // Dishes with valued attributes close the search popup and open the spec popup
                    // anchored on parentView, which is then made visible.
                    popupSearchDishForHospital.dismiss();
                    PopupWIndowAddDishSpec dishSpec = new PopupWIndowAddDishSpec(context, 0, dismissShoppingCartBg, iupdateShoppingCart, dish.get(position), false, 1);
                    if (dishCountMap != null) {
                        dishSpec.setDishCountMap(dishCountMap, otherCoupons);
                    }
                    dishSpec.showPopupWindow(parentView);
                    parentView.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    /*
     *隐藏软键盘
     */
    private void hintInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard that was shown explicitly
        // stays open.
        imm.hideSoftInputFromWindow(mListView.getWindowToken(), 2);
    }

    /**
     * The five annotated fields are filled by the generated binding through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.dish_name)
        TextView dishName;
        @BindView(R.id.point)
        View point;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.img_ischoice)
        ImageView imgIschoice;
        @BindView(R.id.sell_out)
        TextView sellOut;

        /**
         * Not bound from the layout; getView creates it and attaches it to point.
         */
        BadgeView badgeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
