/*
 * Shows the shopping cart as a RecyclerView list of dish rows with an optional footer, and lets
 * the user change quantities in place. onBindViewHolder fills each row from its MenuDishBean. For
 * main-dish rows (show type HEADER) and garnish rows (CHILD) it also sets plus/minus handlers.
 * These handlers change the beans and the shared GlobalContext.shopping_cart_list, then call
 * RefreshCart.refresh so the owner can rebuild the list. removeItems trims the shared cart when
 * per-dish stock changes; with deal, has and addDishInCartList it re-adds entries priciest first,
 * special-priced units before regular ones. Values set through setIsAddSuit, setDishCountMap and
 * setFrom are read at bind or click time, not when they are set.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDishCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for display density when computing the garnish indent and for getting the layout
     * inflater.
     */
    private Activity context;
    /**
     * Rows in display order. Handlers change the beans in it and GlobalContext.shopping_cart_list,
     * then rely on refreshCart.refresh() instead of notifying this adapter themselves.
     */
    private List<MenuDishBean> cartDishes;
    private DishCartActivity.EditDishCartListener listener;
    /**
     * Called after every quantity change and at the end of removeItems, so the owner can recompute
     * the cart and redraw.
     */
    private RefreshCart refreshCart;
    private boolean isShowServingID;
    /**
     * serviceInfo, note and remark are overwritten each time a non-garnish row is bound, so the
     * getters return the values of the most recently bound main row.
     */
    private String serviceInfo;
    private String note;
    private String remark;
    private View mFooterView;
    /**
     * Left padding in pixels for garnish row names. It is set in onCreateViewHolder: 18 dp times
     * density, so density 2.0 gives 36.
     */
    int subItemPaddingLeft;
    /**
     * Value of getShowType() for a main dish row. It is compared in onBindViewHolder and is not a
     * RecyclerView view type.
     */
    public static final int HEADER = 0;
    /**
     * When this is 1, the last dish row keeps its divider; any other value hides it.
     */
    private int from = 0;
    /**
     * When true, the "only N left" label is hidden and regular-priced rows show the original price
     * instead of the price.
     */
    private boolean isAddSuit = false;//是否加厨供货
    /**
     * Passed to OrderHelpUtils.isOverMaxNumAndCanUsed on each plus click; null or empty is sent as
     * null.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;

    /**
     * The footer becomes the extra last item. After the assignment getItemCount() already counts
     * it, so the inserted position is cartDishes.size().
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        this.notifyItemInserted(getItemCount() - 1);
    }

    public NewDishCartAdapter(Activity context, boolean isShowServingID, RefreshCart refreshCart, List<MenuDishBean> cartDishes, DishCartActivity.EditDishCartListener listener) {
        this.context = context;
        this.cartDishes = cartDishes;
        this.listener = listener;
        this.refreshCart = refreshCart;
        this.isShowServingID = isShowServingID;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Positions outside 0..cartDishes.size()-1 give null, including the footer's own position.
     */
    public MenuDishBean getItem(int position) {

        // A null cartDishes also gives null here. For the footer position, position equals
        // cartDishes.size() and fails the last check.
        if (cartDishes == null || position < 0 || position >= cartDishes.size())
            return null;
        return cartDishes.get(position);
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setIsAddSuit(boolean isAddSuit) {
        this.isAddSuit = isAddSuit;
    }

    /**
     * Both values are only read by the plus handler of main rows, when deciding whether a
     * special-price unit should count in the cart.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    /**
     * One holder type serves dish rows and the footer; for the footer every view field stays null.
     */
    private class ListHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView   txtHead;
        LinearLayout   llHead;
        RelativeLayout dishBodyLay;
        TextView tvDishName;
        TextView  tv_num;
        TextView tvDishPrice;
        TextView tvOriginalPrice;
        LinearLayout tvDishEdit;
        public LinearLayout tvDishMinus;
        public LinearLayout tvDishPlus;
        TextView dishNum;
        View     subDishVivider;
        public ImageView plus;
        public ImageView minus;
        ImageView arrow;
        ImageView imgSpecialDish;
        TextView  txtWeighPrice;
        ImageView imgWeighIcon;
        /**
         * The bean this holder currently shows. Click handlers read it, so that a rebound holder
         * acts on its new bean.
         */
        public MenuDishBean refferalItem;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            // The footer layout lacks the dish-row view ids, so lookups are skipped rather than
            // leaving the fields unset by failed finds.
            if (itemView == mFooterView) {
                return;
            }

            txtHead = (TextView) itemView.findViewById(R.id.txt_head);
            llHead = (LinearLayout) itemView.findViewById(R.id.ll_head);
            dishBodyLay = (RelativeLayout) itemView.findViewById(R.id.cart_dish_lay);
            tvDishName = (TextView) itemView.findViewById(R.id.cart_dish_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tvDishPrice = (TextView) itemView.findViewById(R.id.cart_dish_price);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.original_dish_price);
            tvDishEdit = (LinearLayout) itemView.findViewById(R.id.cart_dish_edit);
            tvDishMinus = (LinearLayout) itemView.findViewById(R.id.cart_minus_btn);
            tvDishPlus = (LinearLayout) itemView.findViewById(R.id.cart_plus_btn);
            dishNum = (TextView) itemView.findViewById(R.id.cart_select_dish_num);
            subDishVivider = itemView.findViewById(R.id.sub_dish_divider);
            plus = (ImageView) itemView.findViewById(R.id.cart_plus_img);
            minus = (ImageView) itemView.findViewById(R.id.cart_minus_img);
            arrow = (ImageView) itemView.findViewById(R.id.main_dish_arrow);
            imgSpecialDish = (ImageView) itemView.findViewById(R.id.img_special_dish);
            txtWeighPrice = (TextView) itemView.findViewById(R.id.txt_weigh_price);
            imgWeighIcon = (ImageView) itemView.findViewById(R.id.img_weigh_icon);
        }
    }

    /**
     * Show type of a garnish row nested under its parent dish. It has the same value as
     * TYPE_FOOTER, but the two are compared against different things.
     */
    public static final int CHILD = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer view is wrapped, not inflated. If no footer is set, every item is inflated as
        // a dish row.
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new ListHeaderViewHolder(mFooterView);
        // Computed here so it is ready before any CHILD row is bound.
        subItemPaddingLeft = (int) (18 * context.getResources().getDisplayMetrics().density);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dish_cart_item, parent, false);
        return new ListHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer has no bean in cartDishes; its position is cartDishes.size(), so
        // get(position) would be out of range.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        final MenuDishBean cartDish = cartDishes.get(position);
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
        // Show types other than HEADER and CHILD fall through with no click handlers set, so their
        // buttons keep any listener left from an earlier bind of the holder.
        switch (cartDish.getShowType()) {
            case HEADER:
                if (cartDish.getWeighable() == 1) {
                    itemController.imgWeighIcon.setVisibility(View.VISIBLE);
                } else {
                    itemController.imgWeighIcon.setVisibility(View.GONE);
                }
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(0, 0, 0, 0);
                // The edit button appears only if the dish has an attribute combo, an extra combo
                // or at least one garnish, since only those have something to edit.
                if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo()) && (cartDish.getGarnish() == null || cartDish.getGarnish().size() <= 0)) {
                    itemController.tvDishEdit.setVisibility(View.GONE);
                } else {
                    itemController.tvDishEdit.setVisibility(View.VISIBLE);
                }
                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Special counts drop only when every unit in the cart is special. For
                        // example, count 2 with special_count_in_cart 2 leaves 1 and 1; count 3
                        // with special 2 keeps special at 2 and makes count 2.
                        if (itemController.refferalItem.getSpecial_count_in_view() > 0 && itemController.refferalItem.getSpecial_count_in_view() == itemController.refferalItem.getCount_in_cart())
                            itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() - 1);
                        if (itemController.refferalItem.getSpecial_count_in_cart() > 0 && itemController.refferalItem.getSpecial_count_in_cart() == itemController.refferalItem.getCount_in_cart())
                            itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() - 1);
                        // At one or fewer units the entry is zeroed and removed from the shared
                        // cart, not left with count 0.
                        if (cartDish.getCount_in_cart() > 1) {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() - 1);
                        } else {
                            itemController.refferalItem.setCount_in_cart(0);
                            itemController.refferalItem.setSpecial_count_in_view(0);
                            itemController.refferalItem.setSpecial_count_in_cart(0);
                            GlobalContext.shopping_cart_list.remove(itemController.refferalItem);
                        }

                        // The unit goes back to the stock counter of every cart entry with this
                        // dish id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(false, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Limited dishes with no stock left only show a toast, and nothing is
                        // changed.
                        if (cartDish.getIsLimit() == 1 && cartDish.getResidualQuantity() < 1) {
                            UITools.Toast("剩余数量不足！");
                            return;
                        }
                        boolean isOverMaxNumCanSupiled;//是否超过最高限量并且可以加厨供货
                        // An empty map is treated the same as no map.
                        if (dishCountMap == null || dishCountMap.size() == 0) {
                            isOverMaxNumCanSupiled = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, null, otherCoupons);
                        } else {
                            isOverMaxNumCanSupiled = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, dishCountMap, otherCoupons);
                        }
                        // If any garnish has a nonzero count, a plus click adds a new cart entry,
                        // a copy of the dish with copied garnishes, instead of raising this
                        // entry's count. Each garnish configuration stays a separate line.
                        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
                            int sum = 0;
                            for (MenuDishBean bean : cartDish.getGarnish()) {
                                sum = sum + bean.getCount_in_cart();
                            }
                            if (sum > 0) {
                                List<MenuDishBean> garnishCopies = new ArrayList<>();
                                for (MenuDishBean dishBean : cartDish.getGarnish()) {
                                    garnishCopies.add(dishBean.copyBean());
                                }
                                MenuDishBean foreignPricingMain = cartDish.copyBean();
                                foreignPricingMain.setGarnish(garnishCopies);
                                // The copy gets one special-price unit only if the dish is special
                                // and the max-quantity check did not return true; otherwise it is
                                // charged at regular price.
                                if (!isOverMaxNumCanSupiled && OrderHelpUtils.isSpecialDish(cartDish))//若超过最高限量并且可以加厨供货，就不要设置为特价菜
                                    foreignPricingMain.setSpecial_count_in_cart(1);
                                else
                                    foreignPricingMain.setSpecial_count_in_cart(0);
                                GlobalContext.shopping_cart_list.add(foreignPricingMain);
                            } else {
                                // Garnishes all at zero count as a plain dish, so the existing
                                // entry's count is increased.
                                itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                                // special_count_in_view grows for every unit of a special dish,
                                // but special_count_in_cart grows only while the over-max check is
                                // false. The excess units are then priced at the original price.
                                if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                    itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                    if (!isOverMaxNumCanSupiled)
                                        itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                }
                            }
                        } else {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                if (!isOverMaxNumCanSupiled)
                                    itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                            }
                        }
                        // Takes one unit from the stock counter of every cart entry with this dish
                        // id.
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(true, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });
                break;
            case CHILD:
                // Garnish rows hide the head, the special badge and the original price, and are
                // indented by subItemPaddingLeft.
                itemController.llHead.setVisibility(View.GONE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                itemController.tvOriginalPrice.setVisibility(View.GONE);
                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.tvDishEdit.setVisibility(View.GONE);

                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes the parent's garnish entries with the same dish id, not this
                        // row's bean itself. A count of one or less becomes 0, and the garnish
                        // stays in the list.
                        List<MenuDishBean> garnishList = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean garnishDish : garnishList) {
                            if (garnishDish.getDishId().equals(cartDish.getDishId())) {
                                if (garnishDish.getCount_in_cart() > 1) {
                                    garnishDish.setCount_in_cart(garnishDish.getCount_in_cart() - 1);
                                } else {
                                    garnishDish.setCount_in_cart(0);
                                }
                            }
                        }
                        refreshCart.refresh();
                    }
                });
                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments each garnish in the parent's list whose dish id matches this
                        // row; there is no upper limit.
                        List<MenuDishBean> garnishList = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean garnishDish : garnishList) {
                            if (garnishDish.getDishId().equals(cartDish.getDishId())) {
                                garnishDish.setCount_in_cart(garnishDish.getCount_in_cart() + 1);
                            }
                        }
                        refreshCart.refresh();
                    }
                });
                break;
        }
        String  extraAttrCombo;
        // Builds the parenthesised attribute suffix. For attrCombo "spicy" and extra "large" it
        // gives "(spicy|large)", and the replace below turns it into "(spicy large)". A '|' inside
        // either combo is replaced too.
        if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            extraAttrCombo = "";
        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            extraAttrCombo = "(" + cartDish.getAttrCombo() + ")";
        } else if (TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {
            extraAttrCombo = "(" + cartDish.getExtraAttrCombo() + ")";
        } else {
            extraAttrCombo = "(" + cartDish.getAttrCombo() + "|" + cartDish.getExtraAttrCombo() + ")";
        }
        if (extraAttrCombo.contains("|")) {
            extraAttrCombo = extraAttrCombo.replace("|", " ");
        }
        // For types 1, 2 and 4 a bracketed tag is appended. The tag is gray, and everything after
        // the name is shown at 0.8 size. For name "Rice" and suffix "(big)", gray starts at index
        // 9 and the smaller size starts at index 4.
        if (cartDish.getType() == 1) { //主食加标注
            String tempString = cartDish.getName() + extraAttrCombo + "[主食]";
            SpannableString styledText = new SpannableString(tempString);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + extraAttrCombo).length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else if (cartDish.getType() == 2) { //餐位加标准
            String tempString = cartDish.getName() + extraAttrCombo + "[餐位]";
            SpannableString styledText = new SpannableString(tempString);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + extraAttrCombo).length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else if (cartDish.getType() == 4) { //餐具加标注
            String tempString = cartDish.getName() + extraAttrCombo + "[餐具]";
            SpannableString styledText = new SpannableString(tempString);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (cartDish.getName() + extraAttrCombo).length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new RelativeSizeSpan(0.8f), cartDish.getName().length(), tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(styledText);
        } else {
            itemController.tvDishName.setText(cartDish.getName() + extraAttrCombo);
        }
        itemController.dishNum.setText(cartDish.getCount_in_cart() + "");

        // The arrow shows only when the dish has garnishes whose counts add up to more than zero.
        // Garnish rows hide it again below.
        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
            int totalGarnishNum = 0;
            for (MenuDishBean garnish : cartDish.getGarnish()) {
                totalGarnishNum += garnish.getCount_in_cart();
            }
            if (totalGarnishNum > 0) {
                itemController.arrow.setVisibility(View.VISIBLE);
            } else {
                itemController.arrow.setVisibility(View.GONE);
            }
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }

        // Garnish rows get the garnish plus/minus images, a gray background and no stock label.
        // They do not update serviceInfo, note or remark.
        if (cartDish.isSubDish()) {
            itemController.plus.setBackgroundResource(R.drawable.garnish_plus);
            itemController.minus.setBackgroundResource(R.drawable.garnish_minus);
            itemController.subDishVivider.setVisibility(View.INVISIBLE);
            itemController.dishBodyLay.setBackgroundColor(Color.parseColor("#f6f6f6"));
            itemController.arrow.setVisibility(View.GONE);
            itemController.tv_num.setVisibility(View.GONE);
        } else {

            serviceInfo = cartDish.getServingInfo();
            note = cartDish.getNote();
            // Both null gives "无". Serving info "A" with a null note gives "A " with a trailing
            // space. A null serving info with note "B" gives "B".
            remark = cartDish.getServingInfo() == null && cartDish.getNote() == null ? "无" : (cartDish.getServingInfo() == null ? "" : cartDish.getServingInfo() + " ") + (cartDish.getNote() == null ? "" : cartDish.getNote());
            itemController.subDishVivider.setVisibility(View.VISIBLE);
            itemController.plus.setBackgroundResource(R.drawable.plus);
            itemController.minus.setBackgroundResource(R.drawable.minus);
            itemController.dishBodyLay.setBackgroundColor(Color.WHITE);
            // The "only N left" text shows for limited main dishes with 10 or fewer left, unless
            // isAddSuit is set. For example, a residual of 3 with its unit gives "仅剩3" followed by
            // the unit.
            if (itemController.refferalItem.getIsLimit() == 1 && !isAddSuit && itemController.refferalItem.getResidualQuantity() <= 10) {
                itemController.tv_num.setVisibility(View.VISIBLE);
                itemController.tv_num.setText("仅剩" + itemController.refferalItem.getResidualQuantity() + itemController.refferalItem.getUnit());
            } else {
                itemController.tv_num.setVisibility(View.GONE);
            }
        }
        // Weighable main dishes show the unit price per unit, not a total, since the final amount
        // is not known yet. getPrice must parse as an int, or parseInt throws
        // NumberFormatException.
        if (!cartDish.isSubDish() && cartDish.getWeighable() == 1) {
            itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" + cartDish.getUnit());
            itemController.txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "")) + "/" + cartDish.getUnit());
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.imgSpecialDish.setVisibility(View.GONE);
            itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
            itemController.tvOriginalPrice.setText("待称重");
        } else {
            itemController.txtWeighPrice.setVisibility(View.GONE);
            // The struck-through original total is original price times count. It is shown only
            // when a special price gives a different total.
            itemController.tvOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
            if (OrderHelpUtils.isSpecialDish(cartDish) && cartDish.getSpecial_count_in_cart() > 0) {
                // Special units use the present price and the rest use the original price. For
                // example, present 500, original 800, count 3 and special 1 give 500 + 1600 =
                // 2100, against 2400 struck through.
                itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(cartDish.getPresentPrice() * cartDish.getSpecial_count_in_cart() + cartDish.getOriginalPrice() * (cartDish.getCount_in_cart() - cartDish.getSpecial_count_in_cart())));
                // The two formatted texts are compared, so equal totals hide the struck-through
                // price.
                if (itemController.tvOriginalPrice.getText().toString().equals(itemController.tvDishPrice.getText().toString()))
                    itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                else
                    itemController.tvOriginalPrice.setVisibility(View.VISIBLE);
                itemController.imgSpecialDish.setVisibility(View.VISIBLE);
                itemController.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                // With isAddSuit set and a nonzero original price, regular rows are charged at the
                // original price; otherwise they use getPrice().
                if (isAddSuit && cartDish.getOriginalPrice() != 0) {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
                } else {
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "") * cartDish.getCount_in_cart()));
                }
            }
        }

        itemController.tvDishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up in the shared cart, not in cartDishes; indexOf returns -1
                // when the bean is not in it.
                listener.OnEdit(cartDish, GlobalContext.shopping_cart_list.indexOf(cartDish));
            }
        });

        // The last dish row has no divider unless from is 1. With a footer, that row is still at
        // cartDishes.size() - 1.
        if (position == cartDishes.size() - 1 && from != 1) {
            itemController.subDishVivider.setVisibility(View.GONE);
        } else {
            itemController.subDishVivider.setVisibility(cartDish.isSubDish() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //普通菜品项

    /**
     * Only the last position becomes the footer, and only when one is set; every other position is
     * a dish row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null)
            return TYPE_NORMAL;
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mFooterView == null ? cartDishes.size() : cartDishes.size() + 1;
    }

    /**
     * Every cart entry with the same dish id shares one stock counter, so all of them are changed.
     * isPlus true means a unit was taken (residual minus 1); false means one was returned.
     */
    private void setResidualQuantity(boolean isPlus, String dishId) {
        for (MenuDishBean cartDish : GlobalContext.shopping_cart_list) {
            if (cartDish.getDishId().equals(dishId)) {
                if (isPlus) {
                    cartDish.setResidualQuantity(cartDish.getResidualQuantity() - 1);
                } else {
                    cartDish.setResidualQuantity(cartDish.getResidualQuantity() + 1);
                }
            }

        }
    }

    /***
     * 由于剩余数量变化删除多余的菜品
     *
     * @param dishMap key是菜品ID，value是购物车中菜品数量
     */
    public void removeItems(Map<String, String> dishMap) {
        // Each map value must be "0" or an integer string, since parseInt throws on anything else.
        if (dishMap == null || dishMap.size() == 0)
            return;
        for (Map.Entry<String, String> entity : dishMap.entrySet()) {
            // A target of "0" removes every shared-cart entry of that dish. The loop runs
            // backwards so that removals do not shift entries it has yet to check.
            if ("0".equals(entity.getValue())) {
                for (int i = GlobalContext.shopping_cart_list.size() - 1; i >= 0; i--) {
                    if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(entity.getKey()))
                        GlobalContext.shopping_cart_list.remove(GlobalContext.shopping_cart_list.get(i));
                }
            } else {
                // Only the current entry's dish id is matched, so this map holds at most one
                // group: all shared-cart entries of that dish.
                Map<String, List<MenuDishBean>> menuDishBeenMap = new HashMap<>();
                for (MenuDishBean cartDish : GlobalContext.shopping_cart_list) {
                    if (cartDish.getDishId().equals(entity.getKey())) {
                        if (menuDishBeenMap.containsKey(cartDish.getDishId())) {
                            menuDishBeenMap.get(cartDish.getDishId()).add(cartDish);
                        } else {
                            List<MenuDishBean> menuDishBeen = new ArrayList<>();
                            menuDishBeen.add(cartDish);
                            menuDishBeenMap.put(cartDish.getDishId(), menuDishBeen);
                        }
                    }
                }
                for (Map.Entry<String, List<MenuDishBean>> entry : menuDishBeenMap.entrySet()) {
                    List<MenuDishBean> menuDishBeen = entry.getValue();
                    if (menuDishBeen != null) {
                        // With one entry, the count is set to the target and stock to 0. The
                        // special count is lowered only if the target is at or below it: special 3
                        // and target 2 gives 2, while target 5 keeps 3.
                        if (menuDishBeen.size() == 1) {              //只有一个
                            int cartNumber = Integer.parseInt(entity.getValue());
                            MenuDishBean cartDish = menuDishBeen.get(0);
                            cartDish.setResidualQuantity(0);
                            cartDish.setCount_in_cart(cartNumber);
                            if (OrderHelpUtils.isSpecialDish(cartDish) && cartDish.getSpecial_count_in_cart() > 0 && cartNumber <= cartDish.getSpecial_count_in_cart()) {
                                cartDish.setSpecial_count_in_cart(cartNumber);
                            }
                        } else {                                   //不是一个，可能存在特价菜
                            // With several entries, all of them are taken out and then re-added by
                            // deal below in price order, so the kept units are chosen again from
                            // scratch.
                            for (int i = GlobalContext.shopping_cart_list.size() - 1; i >= 0; i--) {
                                if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(entity.getKey()))
                                    GlobalContext.shopping_cart_list.remove(GlobalContext.shopping_cart_list.get(i));
                            }
                            List<MenuDishBean> priceList = new ArrayList<>();
                            List<MenuDishBean> originalPriceList = new ArrayList<>();
                            for (MenuDishBean bean : menuDishBeen) {
                                bean.setResidualQuantity(0);
                                // Entries with special units go to priceList. If they also hold
                                // regular units, those are split into a copy with special count 0
                                // in originalPriceList. For example, count 3 with special 2
                                // becomes 2 special plus a copy of 1 regular.
                                if (OrderHelpUtils.isSpecialDish(bean) && bean.getSpecial_count_in_cart() > 0) {
                                    priceList.add(bean);
                                    if (bean.getCount_in_cart() > bean.getSpecial_count_in_cart()) {
                                        MenuDishBean temp = bean.copyBean();
                                        bean.setCount_in_cart(bean.getSpecial_count_in_cart());
                                        temp.setCount_in_cart(temp.getCount_in_cart() - temp.getSpecial_count_in_cart());
                                        temp.setSpecial_count_in_cart(0);
                                        originalPriceList.add(temp);
                                    }
                                } else
                                    originalPriceList.add(bean);
                            }
                            int cartNumber = Integer.parseInt(entity.getValue());
                            if (priceList.size() > 1) {
                                // Sorts by present price plus garnish price times count, highest
                                // first. For lhs 500 and rhs 800 it returns 300, so rhs goes
                                // first. A garnish price that does not parse as an int throws
                                // here.
                                Collections.sort(priceList, new Comparator<MenuDishBean>() {
                                    @Override
                                    public int compare(MenuDishBean lhs, MenuDishBean rhs) {
                                        int sumLhs = lhs.getPresentPrice();
                                        if (lhs.getGarnish() != null && lhs.getGarnish().size() > 0) {
                                            for (MenuDishBean bean : lhs.getGarnish()) {
                                                sumLhs += (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());
                                            }
                                        }
                                        int sumRhs = rhs.getPresentPrice();
                                        if (rhs.getGarnish() != null && rhs.getGarnish().size() > 0) {
                                            for (MenuDishBean bean : rhs.getGarnish()) {
                                                sumRhs += (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());
                                            }
                                        }
                                        return sumRhs - sumLhs;
                                    }
                                });
                            }
                            if (originalPriceList.size() > 1) {
                                // Same ordering as above, but on the original price, for the
                                // regular-price entries.
                                Collections.sort(originalPriceList, new Comparator<MenuDishBean>() {
                                    @Override
                                    public int compare(MenuDishBean lhs, MenuDishBean rhs) {
                                        int sumLhs = lhs.getOriginalPrice();
                                        if (lhs.getGarnish() != null && lhs.getGarnish().size() > 0) {
                                            for (MenuDishBean bean : lhs.getGarnish()) {
                                                sumLhs += (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());
                                            }
                                        }
                                        int sumRhs = rhs.getOriginalPrice();
                                        if (rhs.getGarnish() != null && rhs.getGarnish().size() > 0) {
                                            for (MenuDishBean bean : rhs.getGarnish()) {
                                                sumRhs += (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());
                                            }
                                        }
                                        return sumRhs - sumLhs;
                                    }
                                });
                            }
                            // Special units are placed first up to the target; only the remainder
                            // goes to regular-price entries. For target 4 and special entries
                            // holding 2, deal returns 2, and 2 regular units follow.
                            int leftCount = deal(priceList, cartNumber, true);
                            if (leftCount != 0) {
                                deal(originalPriceList, leftCount, false);
                            }
                        }
                    }
                }


            }
        }
        refreshCart.refresh();
    }

    /**
     * Re-adds beans from a list sorted priciest first until cartNumber units are placed, and
     * returns the units still unplaced. isFull marks the special-price list, where each bean
     * counts its special units.
     */
    private int deal(List<MenuDishBean> list, int cartNumber, boolean isFull) {
        if (list == null || list.size() == 0) {
            return cartNumber;
        }
        // hasAdd starts true for the special list. For the regular list it turns true at the first
        // special bean with special units and stays true for the rest of the loop.
        boolean hasAdd = isFull;
        for (int i = 0; i < list.size(); i++) {
            if (cartNumber == 0)
                return cartNumber;
            MenuDishBean bean = list.get(i);
            int count;
            if (isFull)
                count = bean.getSpecial_count_in_cart();
            else {
                if (OrderHelpUtils.isSpecialDish(bean) && bean.getSpecial_count_in_cart() > 0) {
                    hasAdd = true;
                    count = bean.getCount_in_cart() - bean.getSpecial_count_in_cart();
                } else
                    count = bean.getCount_in_cart();
            }
            // A bean that fits whole is re-added. has may instead fold its count into an entry
            // already re-added with the same dish id and attribute combo. When hasAdd applies in
            // the regular list, the units go onto entries that share its specialId.
            if (cartNumber >= count) {
                cartNumber = cartNumber - count;
                if (!isFull && hasAdd)
                    addDishInCartList(bean, bean.getCount_in_cart());
                else if (!has(bean)) {
                    GlobalContext.shopping_cart_list.add(bean);
                }
            } else {
                // A bean that fits only in part is cut to the units left. A special bean gets
                // count and special count equal to the remainder, so for 1 left of 2 special units
                // both become 1. Then the loop ends with nothing left.
                if (isFull) {
                    bean.setSpecial_count_in_cart(cartNumber);
                    bean.setCount_in_cart(cartNumber);
                    GlobalContext.shopping_cart_list.add(bean);
                } else if (!isFull && hasAdd) {
                    addDishInCartList(bean, cartNumber);
                } else {
                    bean.setCount_in_cart(cartNumber);
                    if (!has(bean)) {
                        GlobalContext.shopping_cart_list.add(bean);
                    }
                }
                cartNumber = 0;
            }
        }
        return cartNumber;
    }

    /**
     * Adds count to every shared-cart entry whose specialId equals the bean's. Entries with a null
     * specialId are skipped, and the bean itself is not added.
     */
    private void addDishInCartList(MenuDishBean bean, int count) {
        for (MenuDishBean dish : GlobalContext.shopping_cart_list) {
            if (dish.getSpecialId() != null && dish.getSpecialId().equals(bean.getSpecialId()))
                dish.setCount_in_cart(dish.getCount_in_cart() + count);
        }
    }

    /**
     * Returns true after merging the bean's count into a shared-cart entry with the same dish id
     * and the same attribute combo; two empty combos count as equal. Beans with garnishes always
     * give false, so they stay separate lines.
     */
    private boolean has(MenuDishBean bean) {
        for (MenuDishBean dish : GlobalContext.shopping_cart_list) {
            if (dish.getDishId().equals(bean.getDishId())) {
                if (bean.getGarnish() != null && bean.getGarnish().size() > 0)   //带配菜的菜品直接add
                    return false;
                if (TextUtils.isEmpty(dish.getAttrCombo())) {
                    if (TextUtils.isEmpty(bean.getAttrCombo())) {
                        dish.setCount_in_cart(dish.getCount_in_cart() + bean.getCount_in_cart());
                        return true;
                    }
                } else {
                    if (dish.getAttrCombo().equals(bean.getAttrCombo())) {
                        dish.setCount_in_cart(dish.getCount_in_cart() + bean.getCount_in_cart());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Callback the adapter uses after it changes cart data, so the owner can rebuild the rows.
     */
    public interface RefreshCart {
        void refresh();
    }
}
