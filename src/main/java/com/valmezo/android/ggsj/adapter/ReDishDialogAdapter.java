/*
 * Shows the dishes of an order cart as rows in a dialog list and lets the user change their counts
 * in place. Every row inflates the same layout into a ListHeaderViewHolder, and onBindViewHolder
 * branches on each bean's show type: a HEADER row is a main dish, a CHILD row is a garnish of a
 * main dish. The click listeners change counts on the shared MenuDishBean objects and on
 * GlobalContext.shopping_cart_list, then call RefreshCart.refresh() so the owner rebuilds the
 * list. For limited dishes, the remaining quantity is kept in step across every cart entry with
 * the same dish id. The last row can show a remark bar that opens ReMarkActivity for a result.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReDishDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity rather than a plain Context because the remark bar calls
     * startActivityForResult, so the result returns to this activity.
     */
    private Activity context;
    /**
     * Receives edit clicks together with the dish's index in the global cart list.
     */
    private DishCartActivity.EditDishCartListener listener;
    /**
     * Held by reference, not copied; each element's getShowType decides whether it binds as HEADER
     * or CHILD.
     */
    private List<MenuDishBean> cartDishes;
    /**
     * When set to 1 through setFrom, the remark bar on the last row stays hidden.
     */
    private int from = 0;
    private RefreshCart refreshCart;
    /**
     * Passed to the limit helper on plus clicks; an empty map is treated the same as null.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;
    /**
     * Together with note and remark, this field is overwritten each time a non-sub dish is bound,
     * so it holds the values of the most recently bound main dish, not of a particular row.
     */
    private String serviceInfo;
    private String note;
    private String remark;
    private boolean isShowServingID;
    private boolean isAddSuit = false; // 是否是加单的套餐
    /**
     * Garnish-row indent in pixels: 18dp times the screen density, for example 36 px at density
     * 2.0.
     */
    int subItemPaddingLeft;

    /**
     * Only stores references; dishCountMap and otherCoupons stay null until setDishCountMap is
     * called.
     */
    public ReDishDialogAdapter(Activity context, boolean isShowServingID, RefreshCart refreshCart, List<MenuDishBean> cartDishes,
                               DishCartActivity.EditDishCartListener editDishCartListener) {
        this.context = context;
        this.cartDishes = cartDishes;
        this.listener = editDishCartListener;
        this.refreshCart = refreshCart;
        this.isShowServingID = isShowServingID;
    }

    /**
     * When true, rows that are neither special nor weighed show the original price times the
     * count, provided the original price is not zero.
     */
    public void setIsAddSuit(boolean isAddSuit) {
        this.isAddSuit = isAddSuit;
    }

    /**
     * Both values are only read by the plus listener of HEADER rows, so they must be set before
     * the user taps plus for them to count.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    /**
     * Compared with MenuDishBean.getShowType(); both view types use the same layout and holder.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recomputed on every holder creation; the result is the same each time and is used to
        // indent CHILD rows.
        subItemPaddingLeft = (int) (18 * context.getResources().getDisplayMetrics().density);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed with attachToRoot false so the layout params resolve while
        // RecyclerView still does the attaching.
        View view = inflater.inflate(R.layout.redish_dialog_item, parent, false);
        return new ListHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuDishBean cartDish = cartDishes.get(position);
        //加单和主单菜品标题块
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
        // Holders are recycled between HEADER and CHILD rows, so each branch resets the padding,
        // edit button and listeners it depends on.
        switch (cartDish.getShowType()) {
            case HEADER:
                // A weighable value of 1 marks a scale-weighed dish and shows its icon.
                if (cartDish.getWeighable() == 1){ //电子秤菜品
                    itemController.imgWeighIcon.setVisibility(View.VISIBLE);
                }else{
                    itemController.imgWeighIcon.setVisibility(View.GONE);
                }
                // Listeners are replaced on every bind, so at click time refferalItem and the
                // captured cartDish are the same bean.
                itemController.refferalItem = cartDish;

                // Clears the 18dp indent that a CHILD bind may have left on this recycled holder.
                itemController.tvDishName.setPadding(0, 0, 0, 0);
                // The edit button only appears when there is something to edit: an attribute
                // combo, an extra combo or a non-empty garnish list.
                if (TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo()) && (cartDish.getGarnish() == null || cartDish.getGarnish().size() <= 0)) {
                    itemController.tvDishEdit.setVisibility(View.GONE);
                } else {
                    itemController.tvDishEdit.setVisibility(View.VISIBLE);
                }
                //添加点击监听器
                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Special counters are lowered only when they equal the total, which keeps
                        // them from exceeding it; for example count 2 with special 2 becomes count
                        // 1 with special 1, while count 3 with special 1 leaves special at 1.
                        if (itemController.refferalItem.getSpecial_count_in_view() > 0 && itemController.refferalItem.getSpecial_count_in_view() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() - 1);
                        }
                        if (itemController.refferalItem.getSpecial_count_in_cart() > 0 && itemController.refferalItem.getSpecial_count_in_cart() == itemController.refferalItem.getCount_in_cart()) {
                            itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() - 1);
                        }
                        // At one or fewer the bean is zeroed and removed from the global cart;
                        // List.remove matches it by equals.
                        if (cartDish.getCount_in_cart() > 1) {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() - 1);
                        } else {
                            itemController.refferalItem.setCount_in_cart(0);
                            itemController.refferalItem.setSpecial_count_in_view(0);
                            itemController.refferalItem.setSpecial_count_in_cart(0);
                            GlobalContext.shopping_cart_list.remove(itemController.refferalItem);
                        }
                        //如果是限量单品
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(false, itemController.refferalItem.getDishId());
                        }
                        // The adapter never notifies itself; the owner must reload the data
                        // through this callback.
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A limited dish with no remaining quantity shows a toast and changes
                        // nothing.
                        if (cartDish.getIsLimit() == 1) {
                            if (cartDish.getResidualQuantity() < 1) {
                                UITools.Toast("剩余数量不足！");
                                return;
                            }
                        }
                        boolean limit_num;
                        // With no dish counts, null is passed so the helper works from the dish
                        // and the coupons alone.
                        if (dishCountMap == null || dishCountMap.size() == 0) {
                            limit_num = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, null, otherCoupons);
                        } else {
                            limit_num = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, dishCountMap, otherCoupons);
                        }
                        // If any garnish already has a count, the extra unit becomes a separate
                        // cart entry with its own copied garnishes instead of a higher count on
                        // this entry.
                        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
                            int garnishCount = 0;
                            for (MenuDishBean garnishItem : cartDish.getGarnish()) {
                                garnishCount += garnishItem.getCount_in_cart();
                            }
                            if (garnishCount > 0) {
                                List<MenuDishBean> list = new ArrayList<MenuDishBean>();
                                for (MenuDishBean garnishItem : cartDish.getGarnish()) {
                                    // Each garnish is copied one by one so the new entry's garnish
                                    // counts can change without touching this entry's list.
                                    list.add(garnishItem.copyBean());
                                }
                                MenuDishBean copyCartDish = cartDish.copyBean();
                                copyCartDish.setGarnish(list);

                                // The copy gets one special unit only for a special dish when the
                                // helper returned false; the other two cases both give zero.
                                if (limit_num && OrderHelpUtils.isSpecialDish(cartDish)) {
                                    copyCartDish.setSpecial_count_in_cart(0);
                                } else if (!limit_num && OrderHelpUtils.isSpecialDish(cartDish)) {
                                    copyCartDish.setSpecial_count_in_cart(1);
                                } else {
                                    copyCartDish.setSpecial_count_in_cart(0);
                                }

                                GlobalContext.shopping_cart_list.add(copyCartDish);
                            } else {
                                // Without counted garnishes the count rises in place; the view
                                // special counter always rises for a special dish, but the cart
                                // special counter only rises when the helper returned false.
                                itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                                if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                    itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                    if (!limit_num) {
                                        itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                        } else {
                            itemController.refferalItem.setCount_in_cart(itemController.refferalItem.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                itemController.refferalItem.setSpecial_count_in_view(itemController.refferalItem.getSpecial_count_in_view() + 1);
                                if (!limit_num) {
                                    itemController.refferalItem.setSpecial_count_in_cart(itemController.refferalItem.getSpecial_count_in_cart() + 1);
                                }
                            }
                        }
                        //如果是限量单品
                        if (itemController.refferalItem.getIsLimit() == 1) {
                            setResidualQuantity(true, itemController.refferalItem.getDishId());
                        }
                        refreshCart.refresh();
                    }
                });


                break;

            case CHILD:
                // Garnish rows hide the head block, special badge and original price, and take the
                // indent set below.
                itemController.llHead.setVisibility(View.GONE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                itemController.tvOriginalPrice.setVisibility(View.GONE);

                itemController.refferalItem = cartDish;
                itemController.tvDishName.setPadding(subItemPaddingLeft, 0, 0, 0);
                itemController.tvDishEdit.setVisibility(View.GONE);
                itemController.tvDishMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the garnish by dish id in the parent's garnish list and lowers
                        // its count to no less than 0; it is never removed from that list.
                        List<MenuDishBean> list = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean item : list) {
                            if (item.getDishId().equals(cartDish.getDishId())) {
                                if (item.getCount_in_cart() > 1) {
                                    item.setCount_in_cart(item.getCount_in_cart() - 1);
                                } else {
                                    item.setCount_in_cart(0);
                                }
                            }
                        }
                        refreshCart.refresh();
                    }
                });

                itemController.tvDishPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Garnish increments have no limit or remaining-quantity check here.
                        List<MenuDishBean> list = itemController.refferalItem.getParent().getGarnish();
                        for (MenuDishBean item : list) {
                            if (item.getDishId().equals(cartDish.getDishId())) {
                                item.setCount_in_cart(item.getCount_in_cart() + 1);
                            }
                        }
                        refreshCart.refresh();
                    }
                });
                break;
        }

        /**
         * 设置具体项的内容
         */
        String attrName = "";
        // Builds the attribute suffix; for example "Large" and "Spicy" give "(Large|Spicy)", which
        // the next step turns into "(Large Spicy)".
        if(TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())){
            attrName = "";
        }else if(!TextUtils.isEmpty(cartDish.getAttrCombo()) && TextUtils.isEmpty(cartDish.getExtraAttrCombo())){
            attrName = "("+cartDish.getAttrCombo()+")";
        }else if(TextUtils.isEmpty(cartDish.getAttrCombo()) && !TextUtils.isEmpty(cartDish.getExtraAttrCombo())){
            attrName = "("+cartDish.getExtraAttrCombo()+")";
        }else {
            attrName = "("+cartDish.getAttrCombo()+"|"+cartDish.getExtraAttrCombo()+")";
        }

        // Replaces every "|", including any already inside the combos themselves.
        if(attrName.contains("|")){
            attrName = attrName.replace("|", " ");
        }

        // Types 1, 2 and 4 get a bracketed tag. Grey covers only the tag, while the 0.8 size
        // starts at the end of the name, so it shrinks the attributes as well: name "Rice" with
        // "(L)" greys positions 7 to 11 and shrinks positions 4 to 11.
        if (cartDish.getType() == 1) {
            String text = cartDish.getName() + attrName + "[主食]";
            SpannableString spannable = new SpannableString(text);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    (cartDish.getName() + attrName).length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan((float) 0.8),
                    cartDish.getName().length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannable);
        } else if (cartDish.getType() == 2) {
            String text = cartDish.getName() + attrName + "[餐位]";
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    (cartDish.getName() + attrName).length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan((float) 0.8),
                    cartDish.getName().length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannable);
        }else if (cartDish.getType() == 4) {
            String text = cartDish.getName() + attrName + "[餐具]";
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    (cartDish.getName() + attrName).length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan((float) 0.8),
                    cartDish.getName().length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemController.tvDishName.setText(spannable);
        } else {
            // Any other type shows the name and attributes unstyled.
            itemController.tvDishName.setText(cartDish.getName() + attrName);
        }
        //菜品的数量
        itemController.dishNum.setText("" + cartDish.getCount_in_cart());

        //如果配菜的数量大于0显示箭头，否则隐藏箭头
        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
            int garnishCount = 0;
            for (MenuDishBean garnishItem : cartDish.getGarnish()) {
                garnishCount += garnishItem.getCount_in_cart();
            }
            if (garnishCount > 0) {
                itemController.arrow.setVisibility(View.VISIBLE);
            } else {
                itemController.arrow.setVisibility(View.GONE);
            }
        } else {
            itemController.arrow.setVisibility(View.GONE);
        }

        // Sub dishes get the garnish button images, a grey background, and no arrow or
        // remaining-quantity label.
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
            // A remark is built from the serving info and the note with a space between them; with
            // both null it is the placeholder text, with only the note "x" it is just "x", and
            // with only the info "A" it is "A ".
            remark = (cartDish.getServingInfo() == null && cartDish.getNote() == null) ? "无" : (cartDish.getServingInfo() == null ? "" : cartDish.getServingInfo() + " ") + (cartDish.getNote() == null ? "" : cartDish.getNote());
            itemController.subDishVivider.setVisibility(View.VISIBLE);
            itemController.plus.setBackgroundResource(R.drawable.plus);
            itemController.minus.setBackgroundResource(R.drawable.minus);
            itemController.dishBodyLay.setBackgroundColor(Color.WHITE);
            //限量单品
            if (itemController.refferalItem.getIsLimit() == 1) {
                itemController.tv_num.setVisibility(View.VISIBLE);
                itemController.tv_num.setText("仅剩" + itemController.refferalItem.getResidualQuantity() + itemController.refferalItem.getUnit());
            } else {
                itemController.tv_num.setVisibility(View.GONE);
            }
        }
        //电子秤菜品(单独显示处理)
        if (cartDish.isSubDish() || cartDish.getWeighable() != 1){
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.tvOriginalPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
            //是特价单品
            if (OrderHelpUtils.isSpecialDish(cartDish) && cartDish.getSpecial_count_in_cart() > 0) {
                //特价单品总金额
                itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(cartDish.getPresentPrice() * cartDish.getSpecial_count_in_cart() + cartDish.getOriginalPrice() * (cartDish.getCount_in_cart() - cartDish.getSpecial_count_in_cart())));
                // If both texts match, the struck-through price is hidden but keeps its space.
                if (itemController.tvOriginalPrice.getText().equals(itemController.tvDishPrice.getText())) {
                    itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    itemController.tvOriginalPrice.setVisibility(View.VISIBLE);
                }
                itemController.imgSpecialDish.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strikethrough.
                itemController.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
                itemController.imgSpecialDish.setVisibility(View.GONE);
                if(isAddSuit && cartDish.getOriginalPrice() != 0){//加单的套餐要显示原价
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getOriginalPrice() + "") * cartDish.getCount_in_cart()));
                }else{
                    itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice() + "") * cartDish.getCount_in_cart()));
                }
            }
        }else{  //电子秤菜品
            // A weighed dish shows the price per unit instead of a total; the pending-weigh label
            // is set but left invisible.
            itemController.tvDishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice()+"")) + "/" + cartDish.getUnit());
            itemController.txtWeighPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(cartDish.getPrice()+"")) + "/" + cartDish.getUnit());
            itemController.txtWeighPrice.setVisibility(View.GONE);
            itemController.imgSpecialDish.setVisibility(View.GONE);
            itemController.tvOriginalPrice.setVisibility(View.INVISIBLE);
            itemController.tvOriginalPrice.setText("待称重");
        }


        //菜品的编辑
        itemController.tvDishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf matches by equals and gives -1 if the bean is no longer in the global
                // cart.
                int index = GlobalContext.shopping_cart_list.indexOf(cartDish);
                listener.OnEdit(cartDish, index);
            }
        });
        //如果是列表的最后一项且from不为1，显示备注栏
        if (position == cartDishes.size() - 1 && from != 1) {
            itemController.remarkLay.setVisibility(View.VISIBLE);
            itemController.subDishVivider.setVisibility(View.GONE);
        } else {
            itemController.remarkLay.setVisibility(View.GONE);
            itemController.subDishVivider.setVisibility(cartDish.isSubDish() ? View.INVISIBLE : View.VISIBLE);
        }

        itemController.remarkLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 with from=1; the note and serving info are read when the click
                // happens, so they come from the last main dish bound.
                Intent intent = new Intent(context, ReMarkActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("lastEdit", note == null ? "" : note);
                intent.putExtra("lastInfo", serviceInfo == null ? "" : serviceInfo);
                intent.putExtra("isShowServingID", isShowServingID);
                context.startActivityForResult(intent, 1);
            }
        });
        // Sub-dish binds do not recompute remark, so a garnish row shows the remark left by an
        // earlier main-dish bind.
        itemController.remarkTv.setText(remark);
    }

    /**
     * One holder type serves both HEADER and CHILD rows; views are looked up once per inflation
     * and reused across binds.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHead;
        LinearLayout llHead;

        RelativeLayout dishBodyLay;
        TextView tvDishName;
        TextView tv_num;
        TextView tvDishPrice;
        TextView tvOriginalPrice;
        LinearLayout tvDishEdit;
        public LinearLayout tvDishMinus;
        public LinearLayout tvDishPlus;
        TextView dishNum;
        View subDishVivider;
        public ImageView plus;
        public ImageView minus;
        ImageView arrow;
        LinearLayout remarkLay;
        TextView remarkTv;
        ImageView imgSpecialDish;
        TextView txtWeighPrice;
        ImageView imgWeighIcon;

        /**
         * The bean this holder was last bound to, which its click listeners change.
         */
        public MenuDishBean refferalItem;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);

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
            remarkLay = (LinearLayout) itemView.findViewById(R.id.remark_lay);
            remarkTv = (TextView) itemView.findViewById(R.id.remark_detail);
            imgSpecialDish = (ImageView) itemView.findViewById(R.id.img_special_dish);

            txtWeighPrice = (TextView) itemView.findViewById(R.id.txt_weigh_price);
            imgWeighIcon = (ImageView) itemView.findViewById(R.id.img_weigh_icon);
        }
    }

    /**
     * Called after every count change so the owner can rebuild the cart data and the list.
     */
    public interface RefreshCart {
        void refresh();
    }

    @Override
    public int getItemCount() {
        return cartDishes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the show type, although onCreateViewHolder inflates the same layout for every
        // type.
        return cartDishes.get(position).getShowType();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    // 加入购物车时剩余数量减一，移出时加一
    private void setResidualQuantity(boolean isAddToCart, String dishId) {
        for (MenuDishBean temp : GlobalContext.shopping_cart_list) {
            if (temp.getDishId().equals(dishId)) {
                if (isAddToCart) {
                    temp.setResidualQuantity(temp.getResidualQuantity() - 1);
                } else {
                    temp.setResidualQuantity(temp.getResidualQuantity() + 1);
                }
            }
        }
    }

    // 从购物车中删除指定菜品
    public void removeItems(List<String> dishIds) {
        // Returns early without refreshing when there is nothing to remove.
        if (dishIds == null || dishIds.size() == 0) {
            return;
        }
        // Removing through the iterator lets the global list be changed during the scan; every
        // entry whose id is listed is dropped, copies included.
        Iterator<MenuDishBean> iterator = GlobalContext.shopping_cart_list.iterator();
        while (iterator.hasNext()) {
            MenuDishBean item = iterator.next();
            if (dishIds.contains(item.getDishId())) {
                iterator.remove();
            }
        }

        // Refreshes once after all removals rather than once for each dish.
        refreshCart.refresh();
    }
}
