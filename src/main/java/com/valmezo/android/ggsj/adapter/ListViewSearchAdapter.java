/*
 * Backs the list of dish search results: each row shows the dish name with the query marked, a
 * badge with the count in the cart and, when isScale is set, sold-out and stock state. setData
 * must supply the query before rows are drawn. Tapping a row hides the keyboard and then opens an
 * editing screen, opens a garnish or attribute chooser, or adds one unit straight to the cart list
 * taken from GlobalContext, updating stock counts and calling iupdateShoppingCart. The adapter
 * changes the MenuDishBean objects it holds and that cart list directly.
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
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ListViewSearchAdapter extends BaseAdapter{

    private Activity context;
    private List<MenuDishBean> dish;
    /**
     * Passed on to the chooser screens and to OrderHelpUtils.isOverMaxNumAndCanUsed; it stays null
     * until setDishCountMap is called, and each use checks for that.
     */
    private Map<String,Integer> dishCountMap;
    /**
     * Chosen once in the constructor, so a later change of GlobalContext.globalMenuPosition does
     * not switch this adapter to another cart.
     */
    private List<MenuDishBean> shopCartDishes;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private String searchStr;
    private View parentView;
    private boolean isAddSuit = false;
    /**
     * Selects what a tap does: 2 opens the dish editors, 3 skips the garnish chooser and sends
     * plain dishes to EditSpecialDishActivity, and any other value adds to the cart.
     */
    private int from;
    /**
     * When true, rows show sold-out state, and a limited dish with no stock left is disabled.
     */
    private boolean isScale;
    /**
     * 0 means the single cart and stock kept on each bean; any other value means the cart at
     * GlobalContext.globalMenuPosition and stock from GlobalContext.stockMap, which only entType 1
     * decrements.
     */
    private int entType;
    private List<OtherCoupon> otherCoupons;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private PopupWindowSearchDish popupWindowSearchDish;
    private ListView mListView;

    public ListViewSearchAdapter(Activity context, int from, List<MenuDishBean> dish,DismissShoppingCartBg dismissShoppingCartBg,
                                 ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, View parentView,ListView mListView,PopupWindowSearchDish popupWindowSearchDish,boolean isScale,int entType) {
        this.context = context;
        this.dish = dish;
        this.mListView = mListView;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.popupWindowSearchDish = popupWindowSearchDish;
        this.from = from;
        this.isScale = isScale;
        this.entType = entType;
        if (entType == 0){
            this.shopCartDishes = GlobalContext.shopping_cart_list;
        }else {
            this.shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }
    }

    public void setIsAddSuit(boolean isAddSuit){
        this.isAddSuit = isAddSuit;
    }

    public void setDishCountMap(Map<String,Integer> dishCountMap, List<OtherCoupon> otherCoupons){
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    /**
     * A null or empty query clears the held list in place and ignores the list argument; otherwise
     * the argument replaces the held list by reference. The query is stored first because getView
     * reads it for highlighting.
     */
    public void setData(List<MenuDishBean> dish,String str) {
        searchStr = str;
        if (searchStr==null||searchStr.equals("")){
            this.dish.clear();
        }else {
            this.dish = dish;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so the view shows no rows instead of failing.
        return dish == null ? 0 : dish.size();
    }

    @Override
    public Object getItem(int position) {
        return dish.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // Recycled rows carry their holder in the tag set when they were first inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the list view supplies the layout params when the
            // row is attached.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_search, null);
            holder = new ViewHolder(convertView);
            //角标
            holder.badgeView = new BadgeView(context);
            // The badge is built once per inflated row and attached to the point view; it starts
            // hidden, and the count check below shows it when needed.
            holder.badgeView.setTargetView(holder.point);
            holder.badgeView.setTextSize(10);
            holder.badgeView.setSingleLine(true);
            holder.badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
            holder.badgeView.setBackground(10, context.getResources().getColor(R.color.new_blue));
            holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.badgeView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        // The plain name is set first so a recycled row loses any old highlight when there is no
        // match or the query is letters only.
        holder.dishName.setText(dish.get(position).getName());
        //关键字高亮显示
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red));
        // searchStr is read here without a null check, so setData must run before rows are drawn.
        // Letter-only queries get no highlight. Anything else, digits too, marks its first match
        // in the name.
        if (searchStr.matches("[0-9]+")){
            SpannableStringBuilder textHintStyle = new SpannableStringBuilder(dish.get(position).getName());
            // indexOf gives the first, case-sensitive match; for the name "Beef 12" and the query
            // "12", start is 5 and the span covers characters 5 to 7.
            int start = dish.get(position).getName().indexOf(searchStr);
            if (start != -1){
                textHintStyle.setSpan(redSpan, start, start + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.dishName.setText(textHintStyle);
            }
        }else if (!searchStr.matches("[a-zA-Z]+")){
            SpannableStringBuilder textHintStyle = new SpannableStringBuilder(dish.get(position).getName());
            int start = dish.get(position).getName().indexOf(searchStr);
            if (start != -1){
                textHintStyle.setSpan(redSpan, start, start + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.dishName.setText(textHintStyle);
            }
        }
        // Both cases set the badge because a recycled row may still show the count of the dish it
        // held before.
        if (dish.get(position).getCount_in_cart() == 0) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText( dish.get(position).getCount_in_cart()+"" );
        }
        if (isScale) {
            // If entType is not 0 and stockMap has no entry for the dish, the residual stays 0, so
            // a limited dish is then disabled below.
            int residualQuantity = 0;
            if (entType == 0){
                residualQuantity = dish.get(position).getResidualQuantity();
            }else if (GlobalContext.stockMap.get(dish.get(position).getDishId()) != null) {
                residualQuantity = GlobalContext.stockMap.get(dish.get(position).getDishId());
            }
            // Sold-out is the string "1"; such a row cannot be tapped and shows the sell-out
            // label.
            if ("1".equals(dish.get(position).getIsSoldOut())) {
             holder.rlRoot.setEnabled(false);
             holder.dishName.setTextColor(context.getResources().getColor(R.color.color_more_dark));
             holder.sellOut.setVisibility(View.VISIBLE);
            } else {
                // Enabled state, colour and label are reset here because a recycled row may have
                // been sold out.
                holder.rlRoot.setEnabled(true);
                holder.dishName.setTextColor(context.getResources().getColor(R.color.black));
                holder.sellOut.setVisibility(View.GONE);
                if (dish.get(position).getIsLimit() == 1) {
                    // Only a residual below 1 disables the row: 0 disables it, while 5 leaves it
                    // enabled.
                    if (residualQuantity <= 10) {
                        if (residualQuantity < 1) {
                            holder.rlRoot.setEnabled(false);
                        }
                    }
                }
            }
        }
        // The anonymous listener needs a final reference, and it must update the badge of this
        // very row.
        final ViewHolder finalHolder = holder;
        // A new listener is set on each getView, so it always captures the position the row now
        // shows.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any screen or popup opens.
                hintInput();
                // With from 2 the tap edits the dish instead of ordering it: a plain dish opens
                // its editor for a result, and a suit opens the suit screen.
                if (from == 2) {
                    Intent intent = new Intent();
                    if (dish.get(position).getDishType() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dish", dish.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("from", 2);
                        intent.setClass(context, AddOrModifyNewDishActivity.class);
                        // Result code 5 comes back to the hosting activity; a dish type other than
                        // 0 or 1 does nothing.
                        context.startActivityForResult(intent,5);
                    }else if (dish.get(position).getDishType() == 1){
                        intent.putExtra("dishId", dish.get(position).getDishId());
                        intent.setClass(context, AddSuitOfDishsActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // Read before the count is overwritten with 1 further down; the add branches
                    // below depend on this old value.
                    int countInCart = dish.get(position).getCount_in_cart();
                    // A dish with garnishes opens the chooser for a result, carrying the count map
                    // only when it is set, and the search popup is closed.
                    if (dish.get(position).getGarnish() != null && dish.get(position).getGarnish().size() > 0 && from != 3) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("main", dish.get(position));
                        if (dishCountMap != null){
                            bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
                        }
                        intent.putExtra("isAddSuit",isAddSuit);
                        intent.putExtras(bundle);
                        intent.putExtra("from", 0);
                        intent.putExtra("entType",entType);
                        intent.setClass(context, ChoosePropAddSubDishActivity.class);
                        context.startActivityForResult(intent, 1);
                        popupWindowSearchDish.dismiss();
                    } else if ((dish.get(position).getAttributes() != null) && (dish.get(position).getAttributes().size() != 0)&& !OrderHelpUtils.isAllPropNotValue(dish.get(position).getAttributes())){//带口味的显示属性选项
                        popupWindowSearchDish.dismiss();
                        PopupWIndowAddDishSpec taste = new PopupWIndowAddDishSpec(context, from,
                                dismissShoppingCartBg, iupdateShoppingCart, dish.get(position),false,entType);
                        if (dishCountMap != null){
                            taste.setDishCountMap(dishCountMap,otherCoupons);
                        }
                        taste.showPopupWindow(parentView);
                        // parentView is made visible after the spec popup is shown over it.
                        parentView.setVisibility(View.VISIBLE);
                    } else {
                        if (from == 3) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("main", dish.get(position));
                            intent.putExtras(bundle);
                            intent.putExtra("from", 3);
                            intent.setClass(context, EditSpecialDishActivity.class);
                            context.startActivity(intent);
                        } else {
                            // Both branches below set the final count again, so this value holds
                            // only during the special-dish checks.
                            dish.get(position).setCount_in_cart(1);

                            boolean isMax;
                            // Inside a suit the limit check is skipped; otherwise OrderHelpUtils
                            // decides, given the count map only when it has entries.
                            if (!isAddSuit) {
                                if (dishCountMap != null && dishCountMap.size() != 0) {
                                    isMax = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), dishCountMap, otherCoupons);
                                } else {
                                    isMax = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), null, otherCoupons);
                                }
                            }else {
                                isMax = false;
                            }

                            if (isMax) {
                                // When isMax is true, a special dish is given its original price,
                                // stored as a string.
                                if (OrderHelpUtils.isSpecialDish(dish.get(position)))
                                    dish.get(position).setPrice(dish.get(position).getOriginalPrice() + "");
                            }
                            // A first unit of a dish with a special ID starts its view count at 1,
                            // and its cart count too when isMax is true.
                            if (countInCart == 0 && !TextUtils.isEmpty(dish.get(position).getSpecialId())) {
                                dish.get(position).setSpecial_count_in_view(1);
                                if (isMax)
                                    dish.get(position).setSpecial_count_in_cart(1);
                            }
                            // Dish already in the cart: countInCart 2 gives badge "3" and count 3,
                            // and no new cart entry is added.
                            if (countInCart != 0) {
                                finalHolder.badgeView.setText((countInCart + 1) + "");
                                dish.get(position).setCount_in_cart(countInCart + 1);
                                if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {
                                    dish.get(position).setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
                                    if (isMax)
                                        dish.get(position).setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
                                }
                                // Only the first cart entry with the same dish ID is handled; the
                                // break means limited stock drops by exactly one per tap.
                                for (MenuDishBean mdb : shopCartDishes){
                                    if (dish.get(position).getDishId().equals(mdb.getDishId())){
                                        if (dish.get(position).getIsLimit() == 1){
                                            dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                                            // If that entry is a different object, every cart
                                            // entry with the same ID gets the new residual, so the
                                            // copies stay in step.
                                            if (!dish.get(position).equals(mdb)){
                                                for (MenuDishBean mdb2 : shopCartDishes){
                                                    if (dish.get(position).getDishId().equals(mdb2.getDishId()))
                                                        mdb2.setResidualQuantity(dish.get(position).getResidualQuantity());//通过ID更改其他数据
                                                }
                                            }
                                            // The shared stock map is decremented only for entType
                                            // 1, and only when it already holds the dish.
                                            if (GlobalContext.stockMap != null&&GlobalContext.stockMap.get(mdb.getDishId()) != null){
                                                if (entType == 1)
                                                    GlobalContext.stockMap.put(mdb.getDishId(),(GlobalContext.stockMap.get(mdb.getDishId()) - 1));
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else {
                                finalHolder.badgeView.setText("1");
                                dish.get(position).setCount_in_cart(1);
                                if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {
                                    dish.get(position).setSpecial_count_in_view(1);
                                    if (isMax)
                                        dish.get(position).setSpecial_count_in_cart(1);
                                }
                                // The bean itself is appended, so later changes to it also show in
                                // the cart.
                                shopCartDishes.add(dish.get(position));
                                if (dish.get(position).getIsLimit() == 1){
                                    dish.get(position).setResidualQuantity(dish.get(position).getResidualQuantity() - 1);
                                    // The bound stops before the entry just appended, which is the
                                    // dish itself, and syncs the residual of earlier entries with
                                    // the same ID.
                                    for (int i = 0,size = shopCartDishes.size() - 1;i < size;i++){
                                        if (dish.get(position).getDishId().equals(shopCartDishes.get(i).getDishId())){
                                                shopCartDishes.get(i).setResidualQuantity(dish.get(position).getResidualQuantity());//通过ID更改相关数据
                                        }
                                    }
                                    if (GlobalContext.stockMap != null&&GlobalContext.stockMap.get(dish.get(position).getDishId()) != null){
                                        if (entType == 1)
                                            GlobalContext.stockMap.put(dish.get(position).getDishId(),(GlobalContext.stockMap.get(dish.get(position).getDishId()) - 1));
                                    }

                                }
                            }
                            // Redraws all rows with the new counts, then lets the cart view
                            // refresh.
                            notifyDataSetChanged();
                            iupdateShoppingCart.update();
                        }
                    }
                }
            }
        });
        return convertView;
    }

    private void hintInput() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the list's window token; HIDE_NOT_ALWAYS leaves the keyboard open if the user
        // opened it explicitly.
        inputManager.hideSoftInputFromWindow(mListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Views are filled in by ButterKnife when the holder is built; each inflated row has one
     * holder.
     */
    static class ViewHolder{
        @BindView(R.id.point)
        View point;
        @BindView(R.id.dish_name)
        TextView dishName;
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
