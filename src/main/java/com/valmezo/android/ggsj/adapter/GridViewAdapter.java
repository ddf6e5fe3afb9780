/*
 * Binds a list of MenuDishBean items into grid cells that show a name, a cart-count badge, a
 * sold-out marker and a stock hint. It turns a tap on a cell into one action, chosen by the from
 * mode, the dish's garnish list and its attributes. A tap either opens a detail activity or popup,
 * or adds one unit straight into the shopping-cart list taken from GlobalContext. A direct add
 * updates counts and residual stock and then calls the update callback. The constructor chooses
 * the cart list by entType through refeshShopCartDishes, and calling that method again re-points
 * it. The special-group, add-suit and coupon setters take effect at the next bind or tap, because
 * getView and the click handler read those fields at that time.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopWinSelectDiscountDish;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单菜单网格适配器
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * Used for inflating, for reading colours and for starting screens; it is kept as an Activity
     * because startActivityForResult needs one.
     */
    private Activity mContext;
    /**
     * Menu items shown in the grid; the click handler changes them in place (count_in_cart,
     * residual quantity, attrCombo) as units are added.
     */
    private List<MenuDishBean> mDishBeans;
    /**
     * The same list object as the chosen GlobalContext cart, not a copy, so entries added here are
     * seen by every other reader of that global list.
     */
    private List<MenuDishBean> shopCartDishes;
    /**
     * Called once after a unit is added directly from a tap; the popup and activity paths do not
     * call it here.
     */
    private ChooseDishesActivity.IupdateShoppingCart mIupdateShoppingCart;
    /**
     * Passed on to the spec and discount popups, which receive parentView as their background.
     */
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Mode read only in the click handler: 2 opens edit screens, 3 picks a dish for a special
     * price, and 0 is the only value for which a first tap adds a new cart entry.
     */
    private int from;
    // 原背景界面视图
    private View parentView;

    /**
     * Per-dish coupon usage counts; null and an empty map are treated alike (null is passed on)
     * when deciding whether the coupon price applies.
     */
    private Map<String, Integer> dishCountMap;

    /**
     * Coupons checked together with dishCountMap; they are forwarded to the garnish screen only
     * when non-null.
     */
    private List<OtherCoupon> otherCoupons;

    /**
     * When true, the badge sums special counts over cart entries, names show the chosen
     * single-choice attribute values, and added units carry an attrCombo built from sAttributes.
     */
    private boolean isSpecialGroup;

    /**
     * Only stored and returned; getView and the click handler never read it.
     */
    private List<MenuDishBean> specialDishList;

    /**
     * When true, the coupon check is skipped, so shouldUseSpecial stays false; the flag is also
     * forwarded to the garnish screen and the spec popup.
     */
    private boolean isAddSuit = false;

    /**
     * Screen mode string that picks which stock and sold-out decorations getView applies; for
     * values other than the four compared, those views keep whatever an earlier bind set.
     */
    private String soldOutFlag;

    /**
     * 0 selects the single global cart and reads stock from the dish's residual quantity; any
     * other value selects a per-menu cart and reads GlobalContext.stockMap, which is decremented
     * only when this is exactly 1.
     */
    private int entType;

    /**
     * Stores every dependency and then resolves the cart list, so shopCartDishes is set before the
     * first getView.
     */
    public GridViewAdapter(List<MenuDishBean> mDishBeans, Activity mContext, ChooseDishesActivity.IupdateShoppingCart mIupdateShoppingCart, DismissShoppingCartBg dismissShoppingCartBg, int from, View parentView, String soldOutFlag, int entType) {
        this.mDishBeans = mDishBeans;
        this.mContext = mContext;
        this.mIupdateShoppingCart = mIupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.from = from;
        this.parentView = parentView;
        this.soldOutFlag = soldOutFlag;
        this.entType = entType;
        refeshShopCartDishes(entType);
    }

    /**
     * Any entType other than 0 takes the cart at GlobalContext.globalMenuPosition, so the adapter
     * follows whatever menu position is current when this runs.
     */
    public void refeshShopCartDishes(int entType) {
        //根据实体类型加载不同的购物车
        if (entType == 0) {
            shopCartDishes = GlobalContext.shopping_cart_list;
        } else {
            shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }
    }

    /**
     * 设置是否是加配菜
     *
     * @param isAddSuit
     */
    public void setIsAddSuit(boolean isAddSuit) {
        this.isAddSuit = isAddSuit;
    }

    /**
     * 设置抵用券使用count
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        // Both values are stored together; a null dishCountMap later makes the spec popup skip
        // both of them.
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    public void setIsSpecialGroup(boolean isSpecialGroup) {
        this.isSpecialGroup = isSpecialGroup;
    }

    public List<MenuDishBean> getSpecialDishList() {
        return specialDishList;
    }

    public void setSpecialDishList(List<MenuDishBean> specialDishList) {
        this.specialDishList = specialDishList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getItem and getView are not reached with a null list.
        return mDishBeans == null ? 0 : mDishBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDishBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Standard holder pattern: the lookups and the BadgeView are built once per new cell, and
        // recycled cells reuse them through the tag.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cartdish_gridview, null);
            viewHolder.txtDishName = (TextView) convertView.findViewById(R.id.dish_name);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.sellOut = (TextView) convertView.findViewById(R.id.sell_out);
            viewHolder.point = convertView.findViewById(R.id.point);
            // The badge is attached to the point view once per inflated cell; its size, colours
            // and gravity persist across rebinds, so each bind only sets text and visibility.
            viewHolder.badgeView = new BadgeView(mContext);
            viewHolder.badgeView.setTargetView(viewHolder.point);
            viewHolder.badgeView.setTextSize(10);
            viewHolder.badgeView.setSingleLine(true);
            viewHolder.badgeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            viewHolder.badgeView.setBackground(10, mContext.getResources().getColor(R.color.new_blue));
            viewHolder.badgeView.setTextColor(mContext.getResources().getColor(R.color.white));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A hidden badge still gets the text "0" because the click handler reads the badge text as
        // the current count and treats "0" as the first tap.
        if (mDishBeans.get(position).getCount_in_cart() == 0) {
            viewHolder.badgeView.setText("0");
            viewHolder.badgeView.setVisibility(View.GONE);
        } else if (isSpecialGroup) {
            // In a special group the badge sums special_count_in_view over every cart entry with
            // the same dishId; for example, entries holding 2 and 1 give a badge of 3, and a sum
            // of 0 hides it.
            int count = 0;
            for (MenuDishBean bean : shopCartDishes) {
                if (mDishBeans.get(position).getDishId().equals(bean.getDishId())) {
                    count += bean.getSpecial_count_in_view();
                }
            }
            if (count == 0) {
                viewHolder.badgeView.setText("0");
                viewHolder.badgeView.setVisibility(View.GONE);
            } else {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setText("" + count);
            }
        } else {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setText("" + mDishBeans.get(position).getCount_in_cart());
        }

        if (!TextUtils.isEmpty(mDishBeans.get(position).getName())) {
            // Only attributes that are single-choice and have exactly one checked value add to the
            // suffix, each followed by a space. For example, "hot" and "large" turn "Noodles" into
            // "Noodles(hot large)".
            if (isSpecialGroup && mDishBeans.get(position).getsAttributes() != null) {
                StringBuffer buffer = new StringBuffer();
                for (String key : mDishBeans.get(position).getsAttributes().keySet()) {
                    if (mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().size() == 1
                            && mDishBeans.get(position).getsAttributes().get(key).getMultiSelect() == 0) {
                        buffer.append(mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().get(0));
                        buffer.append(" ");
                    }
                }
                if (!TextUtils.isEmpty(buffer.toString().trim())) {
                    // The substring drops the trailing space that the loop left after the last
                    // value.
                    viewHolder.txtDishName.setText(mDishBeans.get(position).getName() + "(" + buffer.substring(0, buffer.length() - 1) + ")");
                } else {
                    viewHolder.txtDishName.setText(mDishBeans.get(position).getName());
                }
            } else {
                viewHolder.txtDishName.setText(mDishBeans.get(position).getName());
            }
        } else {
            viewHolder.txtDishName.setText("");
        }

        //首单进入或者加菜
        if ("addDish".equals(soldOutFlag) || "orderDish".equals(soldOutFlag)) {
            // A sold-out flag of "1" disables the cell, shows the sold-out label and hides the
            // stock hint.
            if ("1".equals(mDishBeans.get(position).getIsSoldOut())) {
                viewHolder.rlItem.setEnabled(false);
                viewHolder.sellOut.setVisibility(View.VISIBLE);
                viewHolder.tv_num.setVisibility(View.GONE);
                viewHolder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.color_more_dark));
            } else if ("3".equals(new LoginValueUtils().getProductVersionId()) && !mDishBeans.get(position).getBookable()) {
                viewHolder.rlItem.setEnabled(true);
                viewHolder.sellOut.setVisibility(View.GONE);
                viewHolder.tv_num.setVisibility(View.GONE);
                viewHolder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.color_more_dark));
            } else {
                // Remaining stock comes from the dish for entType 0 and from stockMap otherwise; a
                // missing map entry leaves it at 0.
                int count = 0;
                if (entType == 0) {
                    count = mDishBeans.get(position).getResidualQuantity();
                } else {
                    if (GlobalContext.stockMap.get(mDishBeans.get(position).getDishId()) != null) {
                        count = GlobalContext.stockMap.get(mDishBeans.get(position).getDishId());
                    }
                }

                viewHolder.rlItem.setEnabled(true);
                viewHolder.sellOut.setVisibility(View.GONE);
                viewHolder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.black));
                // A limited dish with 10 or fewer left shows the remaining count: 4 gives "仅剩4份",
                // and 0 or below also disables the cell. Above 10 it shows the daily supply, so 25
                // left with a supply of 50 gives "限50份". Max lines drop to 2 to leave room for the
                // hint.
                if (mDishBeans.get(position).getIsLimit() == 1) {
                    viewHolder.tv_num.setVisibility(View.VISIBLE);
                    viewHolder.txtDishName.setMaxLines(2);
                    if (count <= 10) {
                        viewHolder.tv_num.setText("仅剩" + count + "份");
                        if (count < 1) {
                            viewHolder.rlItem.setEnabled(false);
                        }
                    } else {
                        viewHolder.tv_num.setText("限" + mDishBeans.get(position).getDailySupplies() + "份");
                    }
                } else {
                    viewHolder.tv_num.setVisibility(View.GONE);
                    viewHolder.txtDishName.setMaxLines(3);
                }

            }

        }

        //添加特价菜或者编辑
        if (("addSpecialDish".equals(soldOutFlag) || "editDish".equals(soldOutFlag)) && mDishBeans.get(position).getIsLimit() == 1) {
            // In these modes a limited dish is always enabled and shows its daily supply, whatever
            // stock is left.
            viewHolder.rlItem.setEnabled(true);
            viewHolder.sellOut.setVisibility(View.GONE);
            viewHolder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.black));

            viewHolder.tv_num.setVisibility(View.VISIBLE);
            viewHolder.tv_num.setText("限量" + mDishBeans.get(position).getDailySupplies() + "份");
        } else if ("addSpecialDish".equals(soldOutFlag) || "editDish".equals(soldOutFlag)) {
            viewHolder.tv_num.setVisibility(View.GONE);
        }

        // The final copy lets the listener update this cell's badge when tapped.
        final ViewHolder finalViewHolder = viewHolder;
        // The listener is replaced on every bind, so a recycled cell always acts on the position
        // it currently shows.
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dish type 0 opens the dish editor for result code 5 with the whole bean, type 1
                // opens the set-meal editor with only the dish id, and other types do nothing.
                if (from == 2) {
                    Intent intent = new Intent();
                    if (mDishBeans.get(position).getDishType() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dish", mDishBeans.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("from", 2);
                        intent.setClass(mContext, AddOrModifyNewDishActivity.class);
                        mContext.startActivityForResult(intent, 5);
                    }else if (mDishBeans.get(position).getDishType() == 1) {
                        intent.putExtra("dishId",mDishBeans.get(position).getDishId());
                        intent.setClass(mContext,AddSuitOfDishsActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    // This is the same check that kept the cell enabled in getView; the tap ends
                    // after the toast and nothing is added.
                    if ("3".equals(new LoginValueUtils().getProductVersionId()) && !mDishBeans.get(position).getBookable()) {
                        UITools.Toast("该餐次不能加餐");
                        return;
                    }
                    /**判断是否有配菜*/
                    List<MenuDishBean> garnishs = mDishBeans.get(position).getGarnish();

                    // A non-empty garnish list wins over any attribute handling; the main dish and
                    // optional coupon data go to the garnish screen for result code 1, and from is
                    // always sent as 0.
                    if (garnishs != null && garnishs.size() > 0 && from != 3) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("main", mDishBeans.get(position));
                        if (dishCountMap != null) {
                            bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
                        }
                        if (otherCoupons != null) {
                            bundle.putSerializable("otherCoupons", (Serializable) otherCoupons);
                        }
                        intent.putExtra("isSpecialGroup", isSpecialGroup);
                        intent.putExtra("isAddSuit", isAddSuit);
                        intent.putExtras(bundle);
                        intent.putExtra("from", 0);
                        intent.putExtra("entType", entType);
                        intent.setClass(mContext, ChoosePropAddSubDishActivity.class);
                        mContext.startActivityForResult(intent, 1);

                    } else if (from != 3 && mDishBeans.get(position).getAttributes() != null
                            && mDishBeans.get(position).getAttributes().size() != 0
                            && !OrderHelpUtils.isAllPropNotValue(mDishBeans.get(position).getAttributes())
                            && OrderHelpUtils.isMultiSelect(mDishBeans.get(position).getsAttributes(), isSpecialGroup)) {
                        // Reached outside mode 3 when the dish has attributes, not all of them
                        // lack values, and the multi-select check passes; the popup does the
                        // adding itself, and parentView is shown as its dimmed background.
                        PopupWIndowAddDishSpec popupWindow = new PopupWIndowAddDishSpec(mContext, from,
                                dismissShoppingCartBg, mIupdateShoppingCart, mDishBeans.get(position), isSpecialGroup, entType);
                        if (dishCountMap != null) {
                            popupWindow.setDishCountMap(dishCountMap, otherCoupons);
                        }
                        popupWindow.setIsAddSuit(isAddSuit);
                        popupWindow.showPopupWindow(parentView);
                        parentView.setVisibility(View.VISIBLE);
                    } else if (from == 3 && mDishBeans.get(position).getAttributes() != null
                            && mDishBeans.get(position).getAttributes().size() != 0
                            && !OrderHelpUtils.isAllPropNotValue(mDishBeans.get(position).getAttributes()) &&
                            OrderHelpUtils.hasSingleSelectProp(mDishBeans.get(position).getAttributes())) {
                        // In mode 3 a dish with at least one single-select property picks its
                        // value in the discount popup instead of going straight to the editor.
                        PopWinSelectDiscountDish pop = new PopWinSelectDiscountDish(mContext, dismissShoppingCartBg, mDishBeans.get(position));
                        pop.showPopupWindow(parentView);
                        parentView.setVisibility(View.VISIBLE);
                    } else if (from == 3) {
                        // A dish that already has a special id cannot be chosen again; only the
                        // toast is shown.
                        if (!TextUtils.isEmpty(mDishBeans.get(position).getSpecialId())) {
                            UITools.Toast("已设置特价菜，请选择其他菜");
                        } else {
                            // For multi-select attributes with checked values, each key maps to
                            // its values joined by "|". The combo string concatenates all keys
                            // with no separator between them, so A=[x,y] and B=[z] give options
                            // A→"x|y", B→"z" and a combo of "x|yz", with key order following the
                            // map.
                            Map<String, PropsBean> attributes = mDishBeans.get(position).getAttributes();
                            Map<String, String> extraOptions = new HashMap<String, String>();
                            if (OrderHelpUtils.hasMultiProp(attributes)) {

                                List<String> keys = new ArrayList<String>();
                                for (String key : attributes.keySet()) {
                                    PropsBean propsBean = attributes.get(key);
                                    boolean isHaveCheckedProps =
                                            (attributes.get(key).getCheckedProps() != null && attributes.get(key).getCheckedProps().size() > 0) ? true : false;

                                    if (isHaveCheckedProps && propsBean != null && propsBean.getMultiSelect() == 1) {
                                        keys.add(key);
                                    }
                                }
                                StringBuffer buffer = new StringBuffer();
                                for (String key : keys) {
                                    StringBuffer bufferOption = new StringBuffer();
                                    List<String> option = attributes.get(key).getCheckedProps();
                                    if (option != null && !option.isEmpty()) {
                                        for (int j = 0; j < option.size(); j++) {
                                            buffer.append(option.get(j));
                                            bufferOption.append(option.get(j));
                                            if (j < option.size() - 1) {
                                                buffer.append("|");
                                                bufferOption.append("|");
                                            }
                                        }
                                    }
                                    if (bufferOption.length() > 0) {
                                        extraOptions.put(key, bufferOption.toString());
                                    }
                                }
                                mDishBeans.get(position).setExtraAttrCombo(buffer.toString());
                                mDishBeans.get(position).setExtraOptions(extraOptions);
                            }

                            // The prepared bean, carrying any extra options just set, is handed to
                            // the special-dish editor; this path does not touch the cart.
                            Intent intent = new Intent();
                            intent.putExtra("main", mDishBeans.get(position));
                            intent.putExtra("from", 3);
                            intent.setClass(mContext, EditSpecialDishActivity.class);
                            mContext.startActivity(intent);
                        }

                    } else {
                        // Direct add works on a copy, so the combos and price set below do not
                        // change the menu bean. In the special-group first-tap case this copy
                        // becomes the new cart entry.
                        MenuDishBean copyBean = mDishBeans.get(position).copyBean();
                        // Values of attributes with influencePrice 1 form attrCombo and those with
                        // 0 form extraAttrCombo. Each value is the first checked one, joined with
                        // "|" and stripped of the trailing "|", so "large|" becomes "large"; other
                        // influencePrice values are ignored.
                        if (copyBean.getsAttributes() != null && copyBean.getsAttributes().size() > 0 && isSpecialGroup) {
                            StringBuffer buffer = new StringBuffer();
                            StringBuffer selectBuffer = new StringBuffer();
                            for (String key : copyBean.getsAttributes().keySet()) {
                                if (1 == copyBean.getsAttributes().get(key).getInfluencePrice()) {
                                    buffer.append(copyBean.getsAttributes().get(key).getCheckedProps().get(0));
                                    buffer.append("|");
                                } else if (copyBean.getsAttributes().get(key).getInfluencePrice() == 0) {
                                    selectBuffer.append(copyBean.getsAttributes().get(key).getCheckedProps().get(0));
                                    selectBuffer.append("|");
                                }
                            }
                            String extra = !TextUtils.isEmpty(buffer.toString()) ? buffer.toString().substring(0, buffer.toString().length() - 1) : buffer.toString();
                            String selectExtra = !TextUtils.isEmpty(selectBuffer.toString()) ? selectBuffer.toString().substring(0, selectBuffer.toString().length() - 1) : selectBuffer.toString();
                            copyBean.setAttrCombo(extra);
                            copyBean.setExtraAttrCombo(selectExtra);
                        }
                        // The badge text serves as the current count for this cell: empty or "0"
                        // means this is the first unit.
                        String count_in_shop_cart = finalViewHolder.badgeView.getText().toString();

                        boolean shouldUseSpecial = false;
                        // When the coupon limit check returns true, the price is reset to the
                        // original price and special_count_in_cart is not increased for this unit.
                        if (!isAddSuit) {
                            if (dishCountMap == null || (dishCountMap != null && dishCountMap.size() == 0)) {
                                shouldUseSpecial = OrderHelpUtils.isOverMaxNumAndCanUsed(copyBean, null, otherCoupons);
                            } else {
                                shouldUseSpecial = OrderHelpUtils.isOverMaxNumAndCanUsed(copyBean, dishCountMap, otherCoupons);
                            }
                        }

                        if (shouldUseSpecial) {
                            copyBean.setPrice(copyBean.getOriginalPrice() + "");
                        }

                        if (TextUtils.isEmpty(count_in_shop_cart)
                                || Integer.valueOf(count_in_shop_cart) == 0) {
                            // First unit: the badge becomes "1" whatever the mode, before any cart
                            // entry is added.
                            finalViewHolder.badgeView.setVisibility(View.VISIBLE);
                            finalViewHolder.badgeView.setText("1");

                            //首单进入
                            if (from == 0) {
                                // The attrCombo is rebuilt from single-choice attributes with
                                // exactly one checked value, replacing the one set above.
                                // extraAttrCombo keeps the value from the earlier loop.
                                if (isSpecialGroup) {
                                    StringBuffer buffer = new StringBuffer();
                                    StringBuffer selectBuffer = new StringBuffer();
                                    if (mDishBeans.get(position).getsAttributes() != null) {
                                        for (String key : mDishBeans.get(position).getsAttributes().keySet()) {
                                            if (mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().size() == 1
                                                    && mDishBeans.get(position).getsAttributes().get(key).getMultiSelect() == 0) {
                                                if (mDishBeans.get(position).getsAttributes().get(key).getInfluencePrice() == 1) {
                                                    buffer.append(mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().get(0));
                                                    buffer.append("|");
                                                } else {
                                                    selectBuffer.append(mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().get(0));
                                                    selectBuffer.append("|");
                                                }

                                            }
                                        }

                                        if (buffer.toString().endsWith("|")) {
                                            copyBean.setAttrCombo(buffer.toString().substring(0, buffer.length() - 1));
                                        } else {
                                            copyBean.setAttrCombo(buffer.toString());
                                        }

                                    }
                                    // The new entry starts at one unit in the cart and in view;
                                    // its special cart count starts at 1 only when the coupon
                                    // price does not apply.
                                    copyBean.setCount_in_cart(1);
                                    copyBean.setSpecial_count_in_view(1);
                                    if (!shouldUseSpecial) {
                                        copyBean.setSpecial_count_in_cart(1);
                                    }

                                    shopCartDishes.add(copyBean);

                                    //库存减一
                                    if (copyBean.getIsLimit() == 1) {
                                        // Both the copy and the menu bean drop by one, for example
                                        // from 5 to 4. The loop stops before the last index so
                                        // that it skips the copy just added and copies the new
                                        // quantity onto earlier cart entries of the same dish.
                                        copyBean.setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);
                                        mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);

                                        for (int i = 0; i < shopCartDishes.size() - 1; i++) {
                                            if (copyBean.getDishId().equals(shopCartDishes.get(i).getDishId())) {
                                                shopCartDishes.get(i).setResidualQuantity(mDishBeans.get(position).getResidualQuantity());
                                            }
                                        }

                                        // The shared stock map is decremented only for entType 1
                                        // and only when it already has an entry for this dish.
                                        if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(copyBean.getDishId()) != null
                                                && entType == 1) {
                                            GlobalContext.stockMap.put(copyBean.getDishId(), GlobalContext.stockMap.get(copyBean.getDishId()) - 1);
                                        }
                                    }
                                } else {
                                    // Outside a special group the menu bean itself becomes the
                                    // cart entry, so later count changes on it show in the cart
                                    // directly.
                                    shopCartDishes.add(mDishBeans.get(position));

                                    if (mDishBeans.get(position).getIsLimit() == 1) {
                                        mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);

                                        if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(copyBean.getDishId()) != null
                                                && entType == 1) {
                                            GlobalContext.stockMap.put(copyBean.getDishId(), GlobalContext.stockMap.get(copyBean.getDishId()) - 1);
                                        }
                                    }
                                }
                                // A dish with a special id records one unit in view, and one in
                                // the special cart count unless the coupon price applies.
                                if (!TextUtils.isEmpty(mDishBeans.get(position).getSpecialId())) {
                                    mDishBeans.get(position).setSpecial_count_in_view(1);
                                    if (!shouldUseSpecial) {
                                        mDishBeans.get(position).setSpecial_count_in_cart(1);
                                    }
                                }
                            }
                            // This runs for every mode: with from other than 0, only the badge and
                            // this count change and no cart entry is added.
                            mDishBeans.get(position).setCount_in_cart(mDishBeans.get(position).getCount_in_cart() + 1);
                        } else {
                            // On repeat taps the attrCombo is rebuilt on the menu bean itself,
                            // because the loop below matches cart entries against it.
                            if (isSpecialGroup) {
                                StringBuffer buffer = new StringBuffer();
                                if (mDishBeans.get(position).getsAttributes() != null) {
                                    for (String key : mDishBeans.get(position).getsAttributes().keySet()) {
                                        if (mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().size() == 1
                                                && mDishBeans.get(position).getsAttributes().get(key).getMultiSelect() == 0) {
                                            buffer.append(mDishBeans.get(position).getsAttributes().get(key).getCheckedProps().get(0));
                                            buffer.append("|");
                                        }
                                    }

                                    if (buffer.toString().endsWith("|")) {
                                        mDishBeans.get(position).setAttrCombo(buffer.toString().substring(0, buffer.length() - 1));
                                    } else {
                                        mDishBeans.get(position).setAttrCombo(buffer.toString());
                                    }
                                }
                            }
                            // The badge is advanced from its own text; for example, "2" becomes
                            // "3".
                            finalViewHolder.badgeView.setText("" + (Integer.valueOf(count_in_shop_cart) + 1));
                            // Only the first cart entry with the same dishId and an equal
                            // attrCombo (both empty counts as equal) receives the unit; the break
                            // stops the loop. If nothing matches, only the menu bean's counts
                            // change.
                            for (MenuDishBean menuDish : shopCartDishes) {
                                // 当前的菜品已经加入了购物车
                                if (mDishBeans.get(position).getDishId().equals(menuDish
                                        .getDishId()) && ((TextUtils.isEmpty(menuDish.getAttrCombo()) && TextUtils.isEmpty(mDishBeans.get(position).getAttrCombo()))
                                        || TextUtils.equals(menuDish.getAttrCombo(), mDishBeans.get(position).getAttrCombo()))) {

                                    if (mDishBeans.get(position).getIsLimit() == 1) {
                                        // Residual stock drops on the menu bean first; cart copies
                                        // are synced to that value only when the matched entry is
                                        // a different object.
                                        mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);

                                        // When the matched entry is a separate copy, every entry
                                        // of this dish in the cart is set to the menu bean's new
                                        // residual quantity.
                                        if (!mDishBeans.get(position).equals(menuDish)) {
                                            for (MenuDishBean shopDish : shopCartDishes) {
                                                if (mDishBeans.get(position).getDishId().equals(shopDish.getDishId()))
                                                    shopDish.setResidualQuantity(mDishBeans.get(position).getResidualQuantity());
                                            }
                                        }

                                        // As on the first tap, the shared stock map changes only
                                        // for entType 1 with an existing entry.
                                        if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(copyBean.getDishId()) != null
                                                && entType == 1) {
                                            GlobalContext.stockMap.put(copyBean.getDishId(), GlobalContext.stockMap.get(copyBean.getDishId()) - 1);
                                        }
                                    }

                                    // When the matched entry is the menu bean itself, these
                                    // increments are overwritten just below by the badge-based
                                    // values.
                                    menuDish.setCount_in_cart(menuDish.getCount_in_cart() + 1);
                                    menuDish.setSpecial_count_in_view(menuDish.getSpecial_count_in_view() + 1);
                                    if (!shouldUseSpecial) {
                                        menuDish.setSpecial_count_in_cart(menuDish.getSpecial_count_in_cart() + 1);
                                    }
                                    break;
                                }
                            }
                            // Counts are set from the badge value rather than incremented, so the
                            // badge text decides the result; a badge of "2" gives 3 for both
                            // counts.
                            mDishBeans.get(position).setCount_in_cart(Integer.valueOf(count_in_shop_cart) + 1);
                            mDishBeans.get(position).setSpecial_count_in_view(Integer.valueOf(count_in_shop_cart) + 1);
                        }
                        // The cart view is refreshed once per direct add, after the lists and the
                        // stock have been changed.
                        mIupdateShoppingCart.update();

                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the cell's views and its BadgeView; point only anchors the badge.
     */
    class ViewHolder {
        TextView txtDishName, tv_num, sellOut;
        BadgeView badgeView;
        RelativeLayout rlItem;

        View point;
    }

}
