/*
 * Shows a bottom popup where the user picks attribute options for one dish, then adds the
 * resulting variant to the cart or passes it on. The constructor sorts the dish's attributes into
 * main (influencePrice 1) and extra groups, and into single- and multi-select groups. In
 * special-price groups it also fills in attributes that have a single option, then builds one tag
 * row per remaining group. Taps record choices in mainOptions and extraOptions; with no
 * multi-select groups the last needed tap commits, otherwise the confirm button does.
 * buildPropComboStr joins the choices into "|"-separated strings, and submit builds a new
 * MenuDishBean from the prototype. It then merges that bean into the cart list, starts
 * EditSpecialDishActivity, or keeps it for dismiss to report. In special-price groups each
 * single-select tap greys out options that no existing special combo allows.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupWIndowAddDishSpec extends PopupWindow implements View.OnTouchListener,
        View.OnKeyListener, View.OnClickListener {

    private Context mContext;
    private View view;
    @BindView(R.id.dish_name)
    TextView dishName;//菜品名称
    @BindView(R.id.img_close)
    ImageView imgClose;//关闭按钮
    @BindView(R.id.btn_sure)
    Button btnSure;//确定按钮
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;//确定按钮的布局
    @BindView(R.id.ll_props)
    LinearLayout llProps;//属性的布局
    private TextView propName;
    @BindView(R.id.tag_children)
    TagGroup tagChildren;
    private TextView tagHintTv;
    /**
     * Attribute name to chosen option for main groups; an entry is removed when its tag is
     * deselected, so the map size counts how many main groups currently have a choice.
     */
    Map<String, String> mainOptions = new HashMap<String, String>();
    /**
     * Same as mainOptions but for extra groups, including extra multi-select rows, which all write
     * into this one map.
     */
    Map<String, String> extraOptions = new HashMap<String, String>();
    private List<String> groups;//属性分组
    private List<String> mainGroups; //主要属性
    private List<String> extraGroups;//额外属性
    private List<String> multiSelectGroups;//多选属性分组
    private List<String> singleSelectGroups;//非多选属性分组
    private List<String> children;//属性下的每个具体属性
    private StringBuffer mainName = new StringBuffer();//主要属性
    private StringBuffer extraName = new StringBuffer();//额外属性
    /**
     * Built by buildPropComboStr and read by submit and the duplicate checks; in the constructor
     * it first collects the single-option presets before they are copied into mainPreset.
     */
    private StringBuffer mainSb;
    private StringBuffer extraSb;
    private String mainPreset = "";//自动选择的主要属性
    private String extraPreset = "";//自动选择的额外属性

    private MenuDishBean dish;
    private DismissShoppingCartBg mdismissShoppingCartBg;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private MenuDishBean info;//单品原型
    /**
     * Holds a reference, not a copy, so adding or incrementing entries in submit changes the
     * global cart directly.
     */
    private List<MenuDishBean> shopCartDishes;//此集合可能是购物车List 集合(堂点)/多份购物车中其中一份的集合(外卖)
    /**
     * submit also handles 3, by opening EditSpecialDishActivity, and dismiss hands info to the
     * listener only when this is 1.
     */
    private int from = 0;//from:0 表示添加菜到购物车 from:1 表示点菜时要加特价菜
    private boolean isSpecialGroup = false;//是否是特价分组
    private Map<String, PropsBean> mAttributes;
    private Map<String, PropsBean> mSAttributes;
    /**
     * Only single-select rows are stored, keyed by attribute name, because only they take part in
     * greying out options.
     */
    private Map<String, TagGroup> mAttachViews = new HashMap<String, TagGroup>();
    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;//加价组
    /**
     * Each entry comes from one sAttrPriceMap combo and maps an attribute name to the set of
     * values that combo allows; multi-select attributes are left out.
     */
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<>();//存在的特价菜
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<>();//需要置灰的控件
    private Map<String, Set<String>> mNeedAbleMap = new HashMap<>();//需要正常使用的控件
    private Map<String, String> mSelectPropValue = new HashMap<>();//特价菜属性map
    /**
     * Passed to OrderHelpUtils.isOverMaxNumAndCanUsed in submit; when null or empty, null is
     * passed instead.
     */
    private Map<String, Integer> dishCountMap;//当前单品集合
    List<OtherCoupon> otherCoupons;
    private int entType;//0 堂点  1 外卖
    /**
     * When true, submit skips the max-count check, so a special dish always keeps its special
     * price.
     */
    private boolean isAddSuit = false;//是否是套餐中点的子菜

    /**
     * Must be set before the user commits, because submit reads it once while building the cart
     * entry.
     */
    public void setIsAddSuit(boolean isAddSuit) {
        this.isAddSuit = isAddSuit;
    }

    /**
     * Wires up the popup, classifies the dish's attributes into groups, builds the tag rows and,
     * for special groups, prepares the special combos used for greying out options.
     */
    public PopupWIndowAddDishSpec(Context context, int from, DismissShoppingCartBg mdismissShoppingCartBg,
                                  ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart, MenuDishBean dish,
                                  boolean isSpecialGroup, int entType) {
        this.mContext = context;
        this.mdismissShoppingCartBg = mdismissShoppingCartBg;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dish = dish;
        this.from = from;
        this.isSpecialGroup = isSpecialGroup;
        this.entType = entType;

        // Dine-in uses the single global cart; takeaway uses the cart at globalMenuPosition, which
        // must already exist in multipleShopCartList.
        if (entType == 0) {
            shopCartDishes = GlobalContext.shopping_cart_list;
        } else {
            shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.popup_add_dish_spec, null);
        setContentView(view);
        ButterKnife.bind(view);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        // 设置PopupWindow可触摸
        setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        setAnimationStyle(R.style.anim_popup);
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touch and key listeners go on the content view; making it focusable in touch mode lets
        // the back key reach onKey.
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The row widgets are assigned here with findViewById, so rlBottom and llProps are set
        // before initPropView uses them further down.
        dishName = (TextView) view.findViewById(R.id.dish_name);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        llProps = (LinearLayout) view.findViewById(R.id.ll_props);
        imgClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        groups = new ArrayList<String>();//所有属性分组
        mainGroups = new ArrayList<String>();//主要属性分组
        extraGroups = new ArrayList<String>();//额外属性分组
        multiSelectGroups = new ArrayList<String>();//多选属性分组
        singleSelectGroups = new ArrayList<>();//非多选属性
        children = new ArrayList<String>();//属性分组下属性
        Map<String, PropsBean> groupAttrs = new LinkedHashMap<String, PropsBean>();//主要或额外分组下属性

        Map<String, PropsBean> attrs;//存储选中的属性
        // Special groups work from the special attribute set, so both the rows and the presets
        // only offer options allowed in the special offer.
        if (isSpecialGroup) {
            attrs = dish.getsAttributes();
        } else {
            attrs = dish.getAttributes();
        }
        if (attrs != null && attrs.size() > 0) {
            List<String> keys = new ArrayList<String>(attrs.keySet());
            mainSb = new StringBuffer();
            extraSb = new StringBuffer();
            for (String key : keys) {
                PropsBean propsBean = attrs.get(key);
                // Attributes with no options are dropped entirely; every group that gets a row
                // therefore has at least one option, which the children.get(0) default in
                // initPropTagGroup relies on.
                boolean existInCart = attrs.get(key).getCheckedProps() != null && attrs.get(key).getCheckedProps().size() > 0;//属性有可选项
                if (!existInCart) {
                    continue;
                }

                // A single-select attribute with one option in a special group is chosen
                // automatically: its value goes into the preset and the title but not into groups,
                // so it gets no row and is not counted for auto-commit.
                if (attrs.get(key).getCheckedProps().size() == 1 && attrs.get(key).getMultiSelect() == 0 && isSpecialGroup) {//属性选项就一个则自动选择该属性  特价套餐中
                    if (1 == propsBean.getInfluencePrice()) {//主要
                        mainSb.append(attrs.get(key).getCheckedProps().get(0));
                        mainSb.append("|");
                        mainName.append(attrs.get(key).getCheckedProps().get(0));
                        mainName.append("|");
                    } else {//额外
                        extraSb.append(attrs.get(key).getCheckedProps().get(0));
                        extraSb.append("|");
                        extraName.append(attrs.get(key).getCheckedProps().get(0));
                        extraName.append("|");
                    }
                } else {
                    if (propsBean != null) {
                        // A group whose influencePrice is neither 1 nor 0 lands only in groups,
                        // and one whose multiSelect is neither 1 nor 0 is in neither select list.
                        groups.add(key);
                        if (1 == propsBean.getInfluencePrice()) {
                            mainGroups.add(key);
                        } else if (propsBean.getInfluencePrice() == 0) {
                            extraGroups.add(key);
                        }
                        if (1 == propsBean.getMultiSelect()) {//多选属性
                            multiSelectGroups.add(key);
                        } else if (propsBean.getMultiSelect() == 0) {//非多选属性
                            singleSelectGroups.add(key);
                        }
                    }
                }

            }
            // Presets keep their trailing "|", so tapped values appended later stay separated;
            // e.g. mainPreset "Large|" plus a tapped "Thin" gives "Large|Thin".
            mainPreset = mainSb.toString();
            extraPreset = extraSb.toString();
            // Extra presets follow main presets in the title; e.g. "Large|" plus "Hot|" gives
            // "Large|Hot|", and trimming the trailing "|" leaves "Large|Hot".
            mainName = mainName.append(extraName);
            if (mainName.toString().startsWith("|")) {
                mainName.delete(0, 1);
            }
            if (mainName.toString().endsWith("|")) {
                mainName.delete(mainName.length() - 1, mainName.length());
            }
            // Rows are built only when the dish has attributes; otherwise the popup shows just the
            // name and no rows.
            initPropView();
        }


        // Pipes in the preset names become spaces, so "Large|Hot" displays as "Name(Large Hot)".
        if (!TextUtils.isEmpty(mainName.toString())) {
            dishName.setText(dish.getName() + "(" + mainName.toString().replace("|", " ") + ")");
        } else {
            dishName.setText(dish.getName());
        }
        mAttributes = dish.getAttributes();//所有属性
        mSAttributes = dish.getsAttributes();
        // mExistDiscountDishs is filled only for special groups; the greying logic that reads it
        // also runs only for special groups.
        if (isSpecialGroup) {
            mSAttrPriceMap = dish.getsAttrPriceMap();//加价组属性
            if (mSAttrPriceMap != null && !mSAttrPriceMap.isEmpty()) {
                for (String key : mSAttrPriceMap.keySet()) {
                    Map<String, String> sAttributeMap = mSAttrPriceMap.get(key).getsAttributeMap();
                    Map<String, Set<String>> propSet = new HashMap<String, Set<String>>();
                    Set<String> attrSet;
                    String[] props;
                    for (String attrName : sAttributeMap.keySet()) {
                        // The multi-select flag comes from the normal attribute map, and each
                        // attribute named in a combo is expected to exist there.
                        if (dish.getAttributes().get(attrName).getMultiSelect() == 1) {
                            continue;
                        }
                        attrSet = new HashSet<>();
                        // The pipe is escaped because split takes a regular expression, where a
                        // bare "|" would match empty strings.
                        props = sAttributeMap.get(attrName).split("\\|");
                        for (int i = 0; i < props.length; i++) {
                            attrSet.add(props[i]);
                        }
                        propSet.put(attrName, attrSet);
                    }
                    mExistDiscountDishs.add(propSet);
                }
            }
        }
    }

    /**
     * Both values are stored only and are read when submit checks the max-count rule, so call this
     * before the user commits.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
    }

    //初始化属性view
    private void initPropView() {
        // The confirm bar is needed only with multi-select groups; without them a complete set of
        // single-select taps commits on its own.
        if (multiSelectGroups.isEmpty()) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }
        initPropTagGroup(mainGroups, mainOptions);//主要属性
        // Rows are added in this order: main, extra single-select, then extra multi-select.
        if (!multiSelectGroups.isEmpty()) {
            // Extra single-select rows come from extraGroups minus every multi-select group, so a
            // multi-select extra group is not drawn twice.
            List<String> extraSingleGroups = new ArrayList<>();
            extraSingleGroups.addAll(extraGroups);
            extraSingleGroups.removeAll(multiSelectGroups);
            initPropTagGroup(extraSingleGroups, extraOptions);//额外属性
            List<String> extraMultiGroups = new ArrayList<>();
            extraMultiGroups.addAll(multiSelectGroups);
            // Main multi-select groups were already drawn among the main rows, so they are removed
            // here; both extra calls write into extraOptions.
            extraMultiGroups.removeAll(mainGroups);
            initPropTagGroup(extraMultiGroups, extraOptions);//额外多选属性
        } else {
            initPropTagGroup(extraGroups, extraOptions);//额外属性
        }
    }

    //构建某菜属性组合字符串
    private void buildPropComboStr() {
        // In a special group, mainSb/extraSb restart from the values preselected in the
        // constructor, and the tapped values are appended after them.
        if (!isSpecialGroup) {//非特价分组下的加菜
            mainSb = new StringBuffer();
            extraSb = new StringBuffer();
        } else {
            // Starting from the presets makes the auto-chosen single-option values part of every
            // combo string built in a special group.
            mainSb = new StringBuffer(mainPreset);
            extraSb = new StringBuffer(extraPreset);
        }

        for (int i = 0; i < mainGroups.size(); i++) {
            // Main values are joined in mainGroups order with "|" between them, so the string
            // matches the order of the keys in attrPriceMap lookups.
            mainSb.append(mainOptions.get(mainGroups.get(i)));
            if (i < mainGroups.size() - 1) {
                mainSb.append("|");
            }
        }
        for (int i = 0; i < extraGroups.size(); i++) {
            String str = extraOptions.get(extraGroups.get(i));
            // Unchosen extra groups are skipped, which can leave a trailing "|" (e.g. groups
            // A="Hot", B unset gives "Hot|"); submit trims one trailing pipe.
            if (!TextUtils.isEmpty(str)) {
                extraSb.append(str);
                if (i < extraGroups.size() - 1) {
                    extraSb.append("|");
                }
            }
        }
    }

    //点击确定按键来提交数据
    private void commitDishByBtn() {
        // Every single-select group must have a choice before confirming; the toast names the
        // first missing attribute and nothing is submitted.
        for (String key : singleSelectGroups) {
            if (!mainOptions.containsKey(key) && !extraOptions.containsKey(key)) {
                UITools.makeToast(key + "未选择", mContext);
                return;
            }
        }
        buildPropComboStr();

        // In mode 3 the main and extra strings are joined with "|", skipping an empty side, and a
        // combo already in sAttrPriceMap is refused as an existing special dish.
        if (from == 3) {
            String mainExtraStr;
            if (TextUtils.isEmpty(mainSb.toString())) {
                mainExtraStr = extraSb.toString();
            } else if (TextUtils.isEmpty(extraSb.toString())) {
                mainExtraStr = mainSb.toString();
            } else {
                mainExtraStr = mainSb.toString() + "|" + extraSb.toString();
            }
            if ((dish.getsAttrPriceMap() != null && dish.getsAttrPriceMap().containsKey(mainExtraStr))) {//特价加价组判断
                UITools.Toast("此特价菜已存在");
                return;
            }
        }
        submit();
    }

    private void submit() {
        // A fresh bean is built on every submit so the cart entry does not share counts with the
        // prototype dish.
        info = new MenuDishBean();
        info.setCount_in_cart(1);
        info.setDishId(dish.getDishId());
        String mainCombo = mainSb.toString();
        String extraCombo = extraSb.toString();
        // Only one trailing "|" is removed, which covers the separator left by presets or by a
        // skipped last extra group.
        if (mainSb.toString().endsWith("|")) {
            mainCombo = mainSb.substring(0, mainSb.length() - 1);
        }
        if (extraSb.toString().endsWith("|")) {
            extraCombo = extraSb.substring(0, extraSb.length() - 1);
        }
        //套餐按顺序展示主属性&额外属性
        if (dish.getAttributes() != null && dish.getMainOption() != null) {
            mainCombo = OrderHelpUtils.sortAttrComboToString(dish, mainCombo);
            extraCombo = OrderHelpUtils.sortAttrComboToString(dish, extraCombo);
        }
        if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0) {
            // The variant price is looked up by the main combo only; its map value must be an
            // integer string, since Integer.parseInt throws otherwise. Without a match the base
            // dish price is used.
            if (dish.getAttrPriceMap().containsKey(mainCombo)) {
                info.setPrice(dish.getAttrPriceMap().get(mainCombo));
                info.setOriginalPrice(Integer.parseInt(dish.getAttrPriceMap().get(mainCombo)));
            } else {
                info.setPrice(dish.getPrice());
            }
        } else {
            info.setPrice(dish.getPrice());
        }
        info.setIsLimit(dish.getIsLimit());
        info.setResidualQuantity(dish.getResidualQuantity());
        info.setName(dish.getName());
        info.setAttrCombo(mainCombo);
        info.setExtraAttrCombo(extraCombo);
        info.setGarnish(dish.getGarnish());
        info.setType(dish.getType());
        info.setUnit(dish.getUnit());
        info.setAttributes(dish.getAttributes());
        info.setAttrPriceMap(dish.getAttrPriceMap());
        // The option maps are passed along as the popup's own maps rather than copies of them.
        info.setMainOption(mainOptions);
        info.setExtraOptions(extraOptions);
        info.setSpecialDishes(dish.getSpecialDishes());
        info.setWeighable(dish.getWeighable());
        info.setPresentPrice(dish.getPresentPrice());
        info.setIsShare(dish.getIsShare());
        info.setSpecialAttrCombos(dish.getSpecialAttrCombos());
        info.setTimeType(dish.getTimeType());
        info.setStartTime(dish.getStartTime());
        info.setEndTime(dish.getEndTime());
        info.setIsHolidayUse(dish.getIsHolidayUse());
        info.setIsWeekendUse(dish.getIsWeekendUse());
        info.setMaxSalesNum(dish.getMaxSalesNum());
        info.setIsCurrentUsable(dish.getIsCurrentUsable());
        info.setIsSpecialPriceDish(dish.isSpecialPriceDish());
        info.setSpecialId(dish.getSpecialId());
        info.setsAttributes(dish.getsAttributes());
        info.setsAttrPriceMap(dish.getsAttrPriceMap());
        info.setUnavailableType(dish.getUnavailableType());
        info.setMenuKey(dish.getMenuKey());
        info.setAdvanceDay(dish.getAdvanceDay());
        info.setBookDate(dish.getBookDate());
        info.setMealDay(dish.getMealDay());
        boolean isOverNumAndCanUsed = false;
        // Suit sub-dishes skip the check and keep isOverNumAndCanUsed false, so they are always
        // counted toward the special count.
        if (!isAddSuit) {
            if (dishCountMap != null && dishCountMap.size() != 0) {
                isOverNumAndCanUsed = OrderHelpUtils.isOverMaxNumAndCanUsed(info, dishCountMap, otherCoupons);
            } else {
                isOverNumAndCanUsed = OrderHelpUtils.isOverMaxNumAndCanUsed(info, null, otherCoupons);
            }
        }

        // When the max count is exceeded the special dish falls back to the original price and is
        // counted in view but not in the special cart count.
        if (OrderHelpUtils.isSpecialDish(info)) {
            if (isOverNumAndCanUsed) {//按原价购买
                info.setPrice("" + info.getOriginalPrice());
            }
            info.setSpecial_count_in_view(1);
            if (!isOverNumAndCanUsed) {
                info.setSpecial_count_in_cart(1);
            }
        }
        // Mode 0 updates the prototype's combo, price and counts and then merges info into the
        // cart list.
        if (from == 0) {
            dish.setAttrCombo(mainCombo);
            dish.setExtraAttrCombo(extraCombo);
            if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0) {
                if (dish.getAttrPriceMap().containsKey(mainCombo)) {
                    dish.setPrice(dish.getAttrPriceMap().get(mainCombo));
                    dish.setOriginalPrice(Integer.parseInt(dish.getAttrPriceMap().get(mainCombo)));
                }
            }

            // Both branches end with the count increased by one, starting from 1 when it was 0.
            if (dish.getCount_in_cart() == 0) {
                dish.setCount_in_cart(1);
            } else {
                dish.setCount_in_cart(dish.getCount_in_cart() + 1);
            }
            if (OrderHelpUtils.isSpecialDish(info)) {
                if (dish.getSpecial_count_in_view() == 0) {
                    dish.setSpecial_count_in_view(1);
                } else {
                    dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                }
            }
            boolean ifContinue = true;
            // The loop looks for an entry with the same dish id and equal main and extra combos;
            // if found, that entry's counts go up by one and info is dropped, otherwise info is
            // appended.
            for (int i = 0; i < shopCartDishes.size(); i++) {
                MenuDishBean d = shopCartDishes.get(i);
                if (d != null && d.getDishId() != null && d.getDishId().equals(info.getDishId())) {
                    if (compareAttrCombo(d.getAttrCombo(), info.getAttrCombo()) && compareAttrCombo(d.getExtraAttrCombo(), info.getExtraAttrCombo())) {
                        shopCartDishes.get(i).setCount_in_cart(shopCartDishes.get(i).getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(info)) {
                            shopCartDishes.get(i).setSpecial_count_in_view(shopCartDishes.get(i).getSpecial_count_in_view() + 1);
                            if (!isOverNumAndCanUsed) {
                                shopCartDishes.get(i).setSpecial_count_in_cart(shopCartDishes.get(i).getSpecial_count_in_cart() + 1);
                            }
                        }
                        ifContinue = false;
                        break;
                    }
                }
            }
            if (ifContinue) {//从头到尾循环 属性组合都跟加入购物车的菜不同
                shopCartDishes.add(info);
            }
            // For limited dishes the remaining quantity drops by one on the prototype and on every
            // cart entry with this dish id, including a just-appended info.
            if (dish.getIsLimit() == 1) {
                dish.setResidualQuantity(dish.getResidualQuantity() - 1);
                if (shopCartDishes != null && shopCartDishes.size() > 0) {
                    for (MenuDishBean dishItem : shopCartDishes) {
                        if (dishItem.getDishId().equals(dish.getDishId())) {
                            dishItem.setResidualQuantity(dishItem.getResidualQuantity() - 1);
                        }
                    }
                }
                // The shared stock map is decremented only for takeaway and only when it already
                // holds this dish id.
                if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1) {
                    GlobalContext.stockMap.put(info.getDishId(), GlobalContext.stockMap.get(info.getDishId()) - 1);
                }
            }
        } else if (from == 3) {
            // Mode 3 hands the new variant to EditSpecialDishActivity as a serialized extra under
            // "main" instead of touching the cart.
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("main", info);
            intent.putExtras(b);
            intent.putExtra("from", 3);
            intent.setClass(mContext, EditSpecialDishActivity.class);
            mContext.startActivity(intent);
        }

        // Runs for every mode, including 1, where info is not added anywhere here and is only
        // delivered through dismiss.
        iupdateShoppingCart.update();
        dismiss();
    }

    private boolean compareAttrCombo(String myAttrCombo, String otherAttrCombo) {
        // Null and empty are treated as the same combo, so null vs "" is a match, while two
        // non-empty strings must be exactly equal, order included.
        if ((TextUtils.isEmpty(myAttrCombo) && TextUtils.isEmpty(otherAttrCombo))
                || (myAttrCombo != null && myAttrCombo.equals(otherAttrCombo))) {
            return true;
        } else {
            return false;
        }
    }

    //单选属性点击进入此方法
    private void commitDishByTag() {
        // Reached after a tap completed every group; it repeats the mode-3 duplicate check before
        // submitting.
        buildPropComboStr();
        if (from == 3) {
            String propStr;
            if (TextUtils.isEmpty(mainSb.toString())) {
                propStr = extraSb.toString();
            } else if (TextUtils.isEmpty(extraSb.toString())) {
                propStr = mainSb.toString();
            } else {
                propStr = mainSb.toString() + "|" + extraSb.toString();
            }
            if ((dish.getsAttrPriceMap() != null && dish.getsAttrPriceMap().containsKey(propStr))) {//特价加价组判断
                UITools.Toast("此特价菜已存在");
                return;
            }
        }
        // The attrPriceMap lookup here only writes a log line; the price itself is set in submit.
        if (dish.getAttrPriceMap() != null && dish.getAttrPriceMap().size() != 0) {
            if (dish.getAttrPriceMap().containsKey(mainSb.toString())) {
                LogUtils.e("zdebug", "commitDishByTag-->dish price(from map):" + dish.getAttrPriceMap().get(mainSb.toString()));
            }
        }

        // The count must equal groups exactly, so this re-checks the tap listener's condition
        // before submitting.
        if (multiSelectGroups.isEmpty() && groups.size() == mainOptions.size() + extraOptions.size()) {
            submit();
        }
    }

    private void initPropTagGroup(List<String> attributeNames, final Map<String, String> options) {
        // Declared but never filled in this method; rows are built straight from attributeNames in
        // the given order.
        final LinkedHashMap<String, List<String>> attributes = new LinkedHashMap<String, List<String>>();

        Map<String, PropsBean> thisAttr = isSpecialGroup ? dish.getsAttributes() : dish.getAttributes();
        for (String attributeName : attributeNames) {
            // The options come from the special or normal attribute set, matching the set the
            // constructor classified.
            children = thisAttr.get(attributeName).getCheckedProps();
            List<String> checkedProps = new ArrayList<>();
            final boolean isMultiselectProp;
            final View innerView = LayoutInflater.from(mContext).inflate(R.layout.props_layout, null);
            propName = (TextView) innerView.findViewById(R.id.tag_parent);
            propName.setText(attributeName);
            tagHintTv = (TextView) innerView.findViewById(R.id.tag_hint_tv);
            TagGroup tagGroup = (TagGroup) innerView.findViewById(R.id.tag_children);
            // The row lists the normal attribute's options in their order, keeping only those
            // present in the chosen set; for non-special groups both sets are the same map.
            for (String checkProp : dish.getAttributes().get(attributeName).getCheckedProps()) {//属性
                if (children.contains(checkProp)) {
                    checkedProps.add(checkProp);
                }
            }
            tagGroup.setTags(checkedProps);
            // The attribute name is stored as the view tag so the shared click listener can tell
            // which map key the tap belongs to.
            tagGroup.setTag(attributeName);
            if (1 == thisAttr.get(attributeName).getMultiSelect()) {//判断属性是否为多选
                isMultiselectProp = true;
            } else {
                isMultiselectProp = false;
            }
            if (isMultiselectProp) {
                tagHintTv.setVisibility(View.VISIBLE);
                tagGroup.setIsCancelable(true);
            } else {
                tagHintTv.setVisibility(View.GONE);
                // When a confirm button is shown outside special groups, each single-select row
                // starts with its first option chosen, so the required-choice check passes without
                // extra taps.
                if ((from == 0 || from == 3) && !multiSelectGroups.isEmpty() && !isSpecialGroup) {//加菜
                    tagGroup.setCheckTag(0);
                    options.put(attributeName, children.get(0));
                }
                // Special single-select rows can be deselected, which lets the user clear a value
                // that blocks other options.
                if (isSpecialGroup) {//修改特价菜属性弹框(非多选属性可以反选)
                    tagGroup.setIsCancelable(true);
                }
            }
            tagGroup.setMultiselect(isMultiselectProp);
            // Rows without a recorded choice start with no tag checked, keeping the view in step
            // with the options map.
            if (!options.containsKey(attributeName)) {
                tagGroup.setCheckTag(-1);
            }

            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

                @Override
                public void onTagClick(TagGroup tg, String tag) {

                    String tagGroupName = (String) tg.getTag();
                    if (!isMultiselectProp) {//非多选
                        if (tg.isCancelable()) {//单选可反选
                            // An empty tag is how the row signals a deselect; the entry is removed
                            // so it no longer counts toward completion.
                            if (TextUtils.isEmpty(tag)) {//取消选中
                                options.remove(tagGroupName);
                            } else {//选中
                                options.put(tagGroupName, tag);
                            }
                        } else {//单选不可反选(加菜)
                            options.put(tagGroupName, tag);
                        }
                    } else {
                        if (TextUtils.isEmpty(tag)) {
                            options.remove(tagGroupName);
                        } else {
                            options.put(tagGroupName, tag);
                        }
                    }

                    // Greying out runs only for special single-select taps and only with two or
                    // more single-select groups, since one group cannot conflict with another.
                    if (isSpecialGroup && !tg.isMultiselect() && singleSelectGroups.size() > 1) {
                        findNeedDisableTags(tagGroupName);
                    }

                    // Auto-commit happens only without multi-select groups, once at least as many
                    // choices exist as there are groups.
                    if (multiSelectGroups.isEmpty() && (mainOptions.size() + extraOptions.size()) >= groups.size()) {
                        commitDishByTag();
                    }
                }
            });
            if (!isMultiselectProp) {
                mAttachViews.put(attributeName, tagGroup);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dip2px(mContext, 25);
            llProps.addView(innerView, params);
        }
    }

    /**
     * Collects the current single-select choices: chosen main and extra values whose attribute is
     * not multi-select.
     */
    private void buildSelectPropValueMap() {
        // Cleared first so values that were deselected since the last tap drop out.
        mSelectPropValue.clear();
        //当前选择属性(主选项)
        for (int i = 0; i < mainGroups.size(); i++) {
            // The multi-select flag is read from the normal attribute map, as in the constructor's
            // combo parsing.
            if (mAttributes.get(mainGroups.get(i)).getMultiSelect() == 1) {//过滤掉多选属性
                continue;
            }
            String mainPropValue = mainOptions.get(mainGroups.get(i));
            if (!TextUtils.isEmpty(mainPropValue)) {
                mSelectPropValue.put(mainGroups.get(i), mainPropValue);
            }
        }
        //当前选择属性(额选项且非多选)
        for (String key : extraOptions.keySet()) {
            if (mAttributes.get(key).getMultiSelect() == 1) {//过滤掉多选属性
                continue;
            }
            String extraPropValue = extraOptions.get(key);
            if (!TextUtils.isEmpty(extraPropValue)) {
                mSelectPropValue.put(key, extraPropValue);
            }
        }
    }

    /**
     * Turns the current single-select choices into allowed and disallowed values per row. A row is
     * enabled for values of any special combo that agrees with all other current choices.
     */
    private void findNeedDisableTags(String changedGroup) {
        buildSelectPropValueMap();
        if (mSelectPropValue.isEmpty()) {
            // With nothing chosen every single-select row is fully enabled again.
            for (String attr : mAttachViews.keySet()) {
                mAttachViews.get(attr).disableTags(null);
            }
        } else {
            mNeedAbleMap.clear();
            mNeedDisableMap.clear();

            // Example: combos D1 {Size:{Large}, Spice:{Hot}} and D2 {Size:{Small},
            // Spice:{Mild,Hot}} with Size=Large chosen; only D1 matches, so Spice allows {Hot} and
            // Mild is greyed out.
            findAbleRestTags(changedGroup);
            // Chosen rows are checked against the other choices only when there are at least two,
            // so the reduced map in findAbleSelectedTags is never empty.
            if (mSelectPropValue.size() > 1) {
                for (String key : mSelectPropValue.keySet()) {
                    findAbleSelectedTags(key);
                }
            }

            for (String key : mNeedAbleMap.keySet()) {
                Set<String> dests = mNeedAbleMap.get(key);
                Set<String> disAbles = new HashSet<>();
                // Disabled values are the row's special options minus the allowed ones; rows with
                // no matching combo never enter mNeedAbleMap and keep their current greying.
                for (String attr : mSAttributes.get(key).getCheckedProps()) {
                    if (dests.contains(attr)) {
                        continue;
                    } else {
                        disAbles.add(attr);
                    }
                }
                mNeedDisableMap.put(key, disAbles);
            }

            for (String key : mNeedDisableMap.keySet()) {
                TagGroup tagGroup = mAttachViews.get(key);
                Set<String> disAbles = mNeedDisableMap.get(key);
                if (tagGroup != null) {
                    tagGroup.disableTags(disAbles);
                }
            }

            // With a single choice its own row is fully enabled, so the user can switch to any
            // value in that row.
            if (mSelectPropValue.size() == 1) {
                for (String key : mSelectPropValue.keySet()) {
                    TagGroup tagGroup = mAttachViews.get(key);
                    tagGroup.disableTags(null);
                }
            }
        }
    }

    /**
     * Drops the given chosen group and, for each combo that contains every remaining choice,
     * allows that combo's values for the dropped group. Example: Size=Large and Spice=Hot with D1
     * and D2 above; both contain Hot, so Size allows {Large, Small}.
     */
    private void findAbleSelectedTags(String changedGroup) {
        Map<String, String> result = new HashMap<>();
        result.putAll(mSelectPropValue);
        result.remove(changedGroup);
        for (Map<String, Set<String>> discount : mExistDiscountDishs) {
            int count = 0;
            for (String k : result.keySet()) {
                String v = result.get(k);
                if (discount.get(k).contains(v)) {
                    count++;
                    // The count reaches the map size only when every remaining choice is in the
                    // combo, because the first mismatch breaks out of the loop.
                    if (count == result.size()) {
                        Set<String> dests = mNeedAbleMap.get(changedGroup);
                        if (dests == null) {
                            dests = new HashSet<>();
                        }
                        Set<String> setElement = discount.get(changedGroup);
                        if (setElement != null) {
                            dests.addAll(setElement);
                            mNeedAbleMap.put(changedGroup, dests);
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * For each combo that contains every current choice, the combo's values are allowed in each
     * single-select group that has no choice yet.
     */
    private void findAbleRestTags(String changedGroup) {
        for (Map<String, Set<String>> discount : mExistDiscountDishs) {
            int count = 0;
            for (String k : mSelectPropValue.keySet()) {
                String v = mSelectPropValue.get(k);
                if (discount.get(k).contains(v)) {
                    count++;
                    if (count == mSelectPropValue.size()) {
                        for (String s : singleSelectGroups) {
                            if (!mSelectPropValue.containsKey(s)) {
                                Set<String> dests = mNeedAbleMap.get(s);
                                if (dests == null) {
                                    dests = new HashSet<>();
                                }
                                Set<String> setElement = discount.get(s);
                                if (setElement != null) {
                                    dests.addAll(setElement);
                                    mNeedAbleMap.put(s, dests);
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 判断单品是否是特价菜
     */
    public boolean isSpecialDish(MenuDishBean menuDish) {
        // Expects non-null main and extra combos and special attributes; each non-empty token must
        // appear among the special options.
        String[] mainAttribute = (menuDish.getAttrCombo().split("\\|"));
        String[] extraMainAttribute = (menuDish.getExtraAttrCombo().split("\\|"));
        // Wrapping every option in pipes, e.g. "|Large|Hot|", makes the contains check match whole
        // values, so "Hot" does not match inside "Very Hot".
        StringBuffer sb = new StringBuffer("|");
        for (String key : menuDish.getsAttributes().keySet()) {
            for (String str : menuDish.getsAttributes().get(key).getCheckedProps()) {
                sb.append(str);
                sb.append("|");
            }
        }
        for (int i = 0; i < mainAttribute.length; i++) {
            if (!TextUtils.isEmpty(mainAttribute[i]) && !sb.toString().contains("|" + mainAttribute[i] + "|")) {//主要属性中有属性未出现在特价属性中
                return false;
            }
        }
        for (int i = 0; i < extraMainAttribute.length; i++) {
            if (!TextUtils.isEmpty(extraMainAttribute[i]) && !sb.toString().contains("|" + extraMainAttribute[i] + "|")) {//额外属性中有属性未出现在特价属性中
                return false;
            }
        }
        return true;
    }

    /**
     * 判断(特价菜)属性组合的属性(主要，额外，无关联影响)是否出现在特价组中
     */
    private boolean[] isSpecialDishOpt(List<SpecialDish> specialDishes, Map<String, String> options) {
        // One flag per options entry, in the map's key iteration order; a flag turns true when
        // some special dish combo has the same attribute name and an option name containing the
        // value.
        boolean[] isAbleChecked = new boolean[options.size()];//默认情况下全不可勾选
        int i = 0;
        for (String key : options.keySet()) {
            String value = options.get(key);
            for (SpecialDish dish : specialDishes) {//子特价菜循环
                List<SpecialAttrCombo> comboList = dish.getAttrCombo();
                if (comboList != null && comboList.size() != 0) {
                    for (int j = 0; j < comboList.size(); j++) {
                        SpecialAttrCombo combo = comboList.get(j);
                        String attrName = combo.getAttrName();
                        String optionName = combo.getOptionName();
                        String multiSelect = combo.getMultiSelect();
                        if (!TextUtils.isEmpty(attrName) && !TextUtils.isEmpty(optionName)) {
                            if (attrName.equals(key) && optionName.contains(value)) {//属性名key  属性值是多选的情况下是属性值
                                isAbleChecked[i] = true;
                            }
                        }
                    }
                } else {
                    // A special dish without combos ends the search at once and returns the flags
                    // found so far.
                    return isAbleChecked;
                }
            }
            i++;
        }
        return isAbleChecked;
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Showing is skipped while already visible, and the popup is anchored to the bottom of the
        // parent's window.
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches to the popup's own handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                commitDishByBtn();
                break;
            case R.id.img_close://关闭弹窗
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key closes the popup only while it is showing and is consumed; other keys pass
        // on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Every close path (close button, back key, submit) runs this override, so the listener is
        // told each time the popup goes away.
        super.dismiss();
        if (from == 1) {
            // In mode 1 the listener receives info, which is null until a submit has run.
            mdismissShoppingCartBg.onOk(info);//特价菜
        } else {
            mdismissShoppingCartBg.onOk(null);//不是特价菜
        }
    }

}
