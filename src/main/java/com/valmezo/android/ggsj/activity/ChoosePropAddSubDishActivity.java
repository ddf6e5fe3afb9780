/*
 * Lets the user pick taste options and side dishes for one menu dish and shows a running price. On
 * confirm it either merges the dish into a shopping-cart list or hands the edited bean back.
 * onCreate resolves the dish and cart from intent extras and GlobalContext. It then sorts the
 * dish's attribute groups into price-affecting (main) and non-price (extra) groups and builds one
 * TagGroup row per group. Tag clicks and garnish grid changes update the shared mainOptions,
 * extraOptions and garnish counts and then call calculatePrice, which rebuilds the '|'-joined
 * combo strings and the button price; in the special group, findNeedDisableTags narrows
 * single-select tags to values that some discount-dish entry allows. confirm_verify_btn writes the
 * options onto the bean and returns it with result code 2.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollGridView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChoosePropAddSubDishActivity extends BaseActivity {
    /**
     * The dish being configured. It comes from the "main" extra, or from a cart list when
     * "position" or "positionMenu"/"positionDish" are given, with the later extra winning. It is
     * mutated in place, so a bean taken from a cart list changes that cart line directly.
     */
    private MenuDishBean menuDishBean;
    //购物车主菜列表
    private List<MenuDishBean> shopCartDishes;
    /**
     * Index into shopCartDishes, read from the "position" extra.
     */
    private int position;
    /**
     * Discount-dish price entries. They are read only in the special group, where each entry's
     * attribute map feeds mExistDiscountDishs.
     */
    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;
    /**
     * Maps a '|'-joined main combo string, as built in calculatePrice, to its price as an integer
     * string.
     */
    private Map<String, String> attrPriceMap;
    @BindView(R.id.props_layout)
    LinearLayout props_layout;

    @BindView(R.id.sub_dishes_lay)
    LinearLayout sub_dishes_lay;

    @BindView(R.id.sub_dish_grid_view)
    NoScrollGridView sub_dish_grid_view;
    //是否是套餐单品
    private boolean isSpecialDish;

    private GridViewAdapter gridViewAdapter;
    private Context mContext;

    @BindView(R.id.main_dish_name)
    TextView main_dish_name;

    /**
     * Scratch buffers rebuilt on every calculatePrice: sb holds the main combo and extraSb the
     * extra combo.
     */
    StringBuffer sb = new StringBuffer();
    StringBuffer extraSb = new StringBuffer();

    /**
     * The attribute groups shown, keyed by group title: the special-group set when isSpecialGroup
     * is true, otherwise the normal set.
     */
    private Map<String, PropsBean> attributes;
    /**
     * Titles of groups whose value affects price (influencePrice 1); addMainTagView shows each of
     * them as a single-select row.
     */
    private List<String> mainGroups;
    /**
     * Titles of groups with influencePrice 0; they are shown by addExtraTagView and feed
     * extraOptions.
     */
    private List<String> extraGroups;
    /**
     * Titles of groups with multiSelect 0, taken from both main and extra groups. Confirm requires
     * each of them to have a value, and findAbleRestTags walks this list.
     */
    private List<String> singleSelectGroups;
    private List<String> multiSelectGroups;
    /**
     * Scratch holder for the tag values of the group currently being built in the two add*TagView
     * loops.
     */
    private List<String> children;
    private List<MenuDishBean> garnish;
    /**
     * Sum of each chosen garnish's price times its count, recomputed in calculatePrice.
     */
    int totalPrice = 0;
    private TextView propName;
    private TextView propHintTv;
    private int entType;
    private List<OtherCoupon> otherCoupons = new ArrayList<>();
    private boolean isAddSuit = false;
    private Map<String, String> mainOptions = new HashMap<String, String>(); // 主菜的选项
    private Map<String, String> extraOptions = new HashMap<String, String>(); // 附加 的选项
    /**
     * Read from the "from" extra. Value 0 takes the cart-merge path on confirm and lets fresh
     * extra single-select rows default to their first tag; any other value only returns the edited
     * bean.
     */
    private int from = 0;
    /**
     * Price of the dish itself as last chosen by calculatePrice; confirm falls back to it when no
     * original price applies.
     */
    private int basePrice = 0;
    private Map<String, TagGroup> mAttachViews = new HashMap<String, TagGroup>();  //key : propsTitle 属性名称
    /**
     * Fixed values of special-group groups that have exactly one single-select value, each
     * followed by '|'. onCreate trims them through aliases, so later code sees them without the
     * trailing '|'.
     */
    StringBuffer main = new StringBuffer();
    StringBuffer extra = new StringBuffer();
    String attrCombo;
    String extraAttrCombo;
    private int positionMenu;
    private int positionDish;
    /**
     * Set when the bean already carries saved option JSON; while it is true, extra-row clicks skip
     * the tag-disabling pass.
     */
    private boolean isEdit = false;
    /**
     * Optional map from the "dishCountMap" extra, passed to OrderHelpUtils.isOverMaxNumAndCanUsed;
     * a null or empty map is passed on as null.
     */
    private Map<String, Integer> dishCountMap;
    /**
     * Smallest price among the discount-dish entries, with 0 meaning none found yet.
     */
    private int lowestSpecialPrice = 0;
    private boolean isSpecialGroup;
    private Map<String, PropsBean> mSAttributes;
    private Map<String, PropsBean> mAttributes;
    /**
     * One map per discount-dish entry, from single-select group title to the set of values that
     * entry allows; it drives all the enable/disable logic.
     */
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<>();
    /**
     * Currently chosen value of each single-select group, rebuilt by buildSelectPropValueMap.
     */
    private Map<String, String> mSelectPropValue = new HashMap<>();
    /**
     * Per group title, the tags to disable (mNeedDisableMap) and the tags allowed (mNeedAbleMap);
     * both are rebuilt on each findNeedDisableTags pass.
     */
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<>();
    private Map<String, Set<String>> mNeedAbleMap = new HashMap<>();

    /**
     * Callback handed to the garnish grid adapter so that it can re-run calculatePrice.
     */
    ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    @BindView(R.id.confirm_verify_btn)
    TextView confirm_verify_btn;

    @BindView(R.id.the_lowest_price)
    TextView the_lowest_price;
    @BindView(R.id.the_origin_lowest_price)
    TextView theOriginLowestPrice;
    @BindView(R.id.main_dish_unit)
    TextView main_dish_unit;

    /**
     * Order matters here. The bean must be resolved before attributes, prices and saved options
     * are read, and the group lists must be filled before the rows are built and calculatePrice
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_choose_prop_add_sub_dish);
        ButterKnife.bind(this);
        title_txt.setText("请选择");
        // entType 0 uses the single cart GlobalContext.shopping_cart_list; any other value uses
        // the list at globalMenuPosition in multipleShopCartList.
        entType = getIntent().getIntExtra("entType", 0);
        if(entType == 0){
            shopCartDishes = GlobalContext.shopping_cart_list;
        }else{
            shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        }
        if (getIntent().hasExtra("main")) {
            menuDishBean = (MenuDishBean) getIntent().getSerializableExtra("main");
        }
        // A "position" extra replaces any "main" bean with the cart line itself. isSpecialDish
        // records whether that line was already a special dish, and confirm's edit path reads it
        // to decide whether to reset the special counts.
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
            menuDishBean = shopCartDishes.get(position);
            isSpecialDish = OrderHelpUtils.isSpecialDish(menuDishBean);
        }
        // Checked after "position", so these extras take precedence when both are present.
        if (getIntent().hasExtra("positionMenu") && getIntent().hasExtra("positionDish")) {
            positionMenu = getIntent().getIntExtra("positionMenu", 0);
            positionDish = getIntent().getIntExtra("positionDish", 0);
            menuDishBean = GlobalContext.multipleShopCartList.get(positionMenu).get(positionDish);
            isSpecialDish = OrderHelpUtils.isSpecialDish(menuDishBean);
        }
        if (getIntent().hasExtra("dishCountMap")) {
            dishCountMap = (Map<String, Integer>) getIntent().getSerializableExtra("dishCountMap");
        }
        if (getIntent().hasExtra("otherCoupons")) {
            otherCoupons = (List<OtherCoupon>) getIntent().getSerializableExtra("otherCoupons");
        }
        if (getIntent().hasExtra("isSpecialGroup")) {
            isSpecialGroup = getIntent().getBooleanExtra("isSpecialGroup", false);
        }

        if (getIntent().hasExtra("isAddSuit")) {
            isAddSuit = getIntent().getBooleanExtra("isAddSuit", false);
        }
        // Every bean source is optional, so when none of those extras is present the screen closes
        // at once.
        if (menuDishBean == null) {
            UITools.Toast("参数出错,请重试");
            finish();
            return;
        }
        from = getIntent().getIntExtra("from", 0);
        if (isSpecialGroup) {
            attributes = menuDishBean.getsAttributes();
        } else {
            attributes = menuDishBean.getAttributes();
        }
        attrPriceMap = menuDishBean.getAttrPriceMap();
        garnish = menuDishBean.getGarnish();
        mainGroups = new ArrayList<String>();
        extraGroups = new ArrayList<String>();
        singleSelectGroups = new ArrayList<String>();
        multiSelectGroups = new ArrayList<String>();
        children = new ArrayList<String>();

        //获取套餐单品最低价格
        Map<String, MenuAttrPriceBean> result = menuDishBean.getsAttrPriceMap();
        // A zero minimum counts as unset. Entry prices 30 then 20 give 20, but a 0 price sets the
        // minimum to 0, so whatever entry comes next replaces it. Map iteration order decides
        // which entry that is.
        if (result != null && result.size() > 0) {
            for (String key : result.keySet()) {
                if (lowestSpecialPrice == 0 || lowestSpecialPrice > Integer.parseInt(result.get(key).getPrice())) {
                    lowestSpecialPrice = Integer.parseInt(result.get(key).getPrice());
                }
            }
        }
        // Special dishes show the discount price with the lowest regular price struck through
        // beside it. When there are no discount entries, or the minimum ended at 0, presentPrice
        // is shown instead.
        if(OrderHelpUtils.isSpecialDish(menuDishBean)){//套餐单品
            if (lowestSpecialPrice == 0) {
                the_lowest_price.setText("￥"+ OrderHelpUtils.formatTotal(Double.valueOf(menuDishBean.getPresentPrice())));
            }else{
                the_lowest_price.setText("￥" + OrderHelpUtils.formatTotal(Double.valueOf(lowestSpecialPrice)));
            }

            theOriginLowestPrice.setText("￥"+ OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBean.getLowestPrice())));
            theOriginLowestPrice.setVisibility(View.VISIBLE);
            theOriginLowestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            the_lowest_price.setText("￥"+OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBean.getLowestPrice())));
            theOriginLowestPrice.setVisibility(View.GONE);
        }
        // A weighable value of 0 adds "起" after the unit; other values show the bare unit.
        if (menuDishBean.getWeighable() == 0) {
            main_dish_unit.setText("/"+menuDishBean.getUnit()+"起");
        }else{
            main_dish_unit.setText("/"+menuDishBean.getUnit());
        }

        attrCombo = menuDishBean.getAttrCombo();
        extraAttrCombo = menuDishBean.getExtraAttrCombo();

        String attrComboMap = menuDishBean.getAttrComboMap();
        String extraAttrComboMap = menuDishBean.getExtraAttrComboMap();
        // Saved JSON options mean the dish is being re-edited. They are parsed into plain HashMaps
        // so the rows can restore their checked tags.
        if (!TextUtils.isEmpty(attrComboMap)) {
            isEdit = true;    //套餐内的单品编辑 菜谱口味  走这条线
            mainOptions = new Gson().fromJson(attrComboMap, mainOptions.getClass());
        }

        if (!TextUtils.isEmpty(extraAttrComboMap)) {
            isEdit = true;
            extraOptions = new Gson().fromJson(extraAttrComboMap, extraOptions.getClass());
        }
        mAttributes = menuDishBean.getAttributes();
        mSAttributes = menuDishBean.getsAttributes();
        // Only the special group fills mExistDiscountDishs, because findNeedDisableTags is reached
        // only when isSpecialGroup is true.
        if(isSpecialGroup){
            mSAttrPriceMap = menuDishBean.getsAttrPriceMap();
            if(mSAttrPriceMap != null && !mSAttrPriceMap.isEmpty()){
                for(String key : mSAttrPriceMap.keySet()){
                    Map<String ,String> attrMap = mSAttrPriceMap.get(key).getsAttributeMap();
                    Map<String, Set<String>> propValueSetMap = new HashMap<>();
                    for(String attrTitle : attrMap.keySet()){
                        //跳过多选属性
                        if(menuDishBean.getAttributes().get(attrTitle).getMultiSelect() == 1) continue;
                        Set<String> valueSet = new HashSet<String>();
                        String value = attrMap.get(attrTitle);
                        //套餐单品属性的每个值目前是用'|'连接起来的 需要 "\\|"转义这个
                        String[] values = value.split("\\|");
                        for(int i = 0; i < values.length; i++){
                            valueSet.add(values[i]);
                        }
                        propValueSetMap.put(attrTitle,valueSet);
                    }
                    //存储每个discountDish对应的属性对及属性值
                    mExistDiscountDishs.add(propValueSetMap);
                }
            }
        }
        // Groups with no checked values get no row and no list entry. In the special group, a
        // single-select group with exactly one value also gets no row: its value goes straight
        // into main or extra for the dish name and combo. Every other group lands in mainGroups or
        // extraGroups by influencePrice, and in singleSelectGroups or multiSelectGroups by
        // multiSelect, in the attributes map's iteration order.
        if (attributes != null && attributes.size() > 0) {
            for (String key : attributes.keySet()) {
                PropsBean propsBean = attributes.get(key);
                boolean isCheckedPropsNull = (propsBean != null && propsBean.getCheckedProps() != null && propsBean.getCheckedProps().size() != 0);
                if (isCheckedPropsNull) {
                    if (propsBean.getCheckedProps().size() == 1 && propsBean.getMultiSelect() == 0 && isSpecialGroup) {   //是单选并且只有一个值的时候将口味直接加到菜名称后面,这个只针对特色风味分组
                        if (1 == propsBean.getInfluencePrice()) {
                            main.append(propsBean.getCheckedProps().get(0)).append("|");
                        } else {
                            extra.append(propsBean.getCheckedProps().get(0)).append("|");
                        }
                    } else {
                        if (1 == propsBean.getInfluencePrice()) {
                            mainGroups.add(key);
                        } else if (0 == propsBean.getInfluencePrice()) {
                            extraGroups.add(key);
                        }
                        //多选
                        if (1 == propsBean.getMultiSelect()) {
                            multiSelectGroups.add(key);
                        }
                        //单选
                        else if(0 == propsBean.getMultiSelect()){
                            singleSelectGroups.add(key);
                        }
                    }
                }
            }

            // Main rows are added before extra rows, so they appear first in props_layout.
            addMainTagView();
            addExtraTagView();
        }

        sub_dish_grid_view.setFocusable(false);
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                calculatePrice();
            }
        };
        // The adapter receives the garnish list together with the callback above, which routes
        // garnish changes into calculatePrice.
        gridViewAdapter = new GridViewAdapter(garnish, ChoosePropAddSubDishActivity.this, iupdateShoppingCart, null, 1, null, null, getIntent().getIntExtra("entType", 0));
        sub_dish_grid_view.setAdapter(gridViewAdapter);
        title_txt.requestFocus();

        // These are aliases, not copies. Trimming them also trims main and extra, which
        // calculatePrice later appends with its own '|'.
        StringBuffer tongyongbuding = main;
        StringBuffer tongyongfujia = extra;
        if (tongyongbuding.toString().startsWith("|")) {
            tongyongbuding.delete(0, 1);
        }

        if (tongyongbuding.toString().endsWith("|")) {
            tongyongbuding.delete(tongyongbuding.length() - 1, tongyongbuding.length());
        }

        if (tongyongfujia.toString().endsWith("|")) {
            tongyongfujia.delete(tongyongfujia.length() - 1, tongyongfujia.length());
        }


        // Example: main "Large|" and extra "Mild|" trim to "Large" and "Mild", giving "Large|Mild"
        // and the title "Dish(Large Mild)". When main is empty, the title shows no fixed values
        // even if extra has some.
        tongyongfujia = new StringBuffer(tongyongbuding.toString() + "|" + tongyongfujia.toString());


        if (!TextUtils.isEmpty(tongyongbuding.toString())) {
            main_dish_name.setText(menuDishBean.getName() + "(" + tongyongfujia.toString().replace("|", " ") + ")");
        } else {
            main_dish_name.setText(menuDishBean.getName());
        }

        // Fills the combo strings and the button price once the rows hold their defaults.
        calculatePrice();
    }

    //加入附加分组
    private void addExtraTagView() {
        // True when any extra option was saved. A group missing from the saved map still takes a
        // restore branch below and ends with no checked tag.
        final boolean hasSavedExtra = extraOptions != null && extraOptions.size() != 0;
        for (final String key : extraGroups) {

            children = attributes.get(key).getCheckedProps();
            final View view = LayoutInflater.from(this).inflate(R.layout.props_layout, null);

            propName = (TextView) view.findViewById(R.id.tag_parent);
            propHintTv = (TextView) view.findViewById(R.id.tag_hint_tv);
            propName.setText(key);

            final TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_children);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            // Multi-select is read from the normal attributes even when the rows come from the
            // special set.
            final boolean isMultiSelect = 1 == menuDishBean.getAttributes().get(key).getMultiSelect() ? true : false;
            // Only single-select rows are registered in mAttachViews, so multi-select rows are
            // never touched by findNeedDisableTags.
            if (isMultiSelect) {
                propHintTv.setVisibility(View.VISIBLE);
                tagGroup.setMultiselect(true);
                tagGroup.setIsCancelable(true);
            } else {
                propHintTv.setVisibility(View.GONE);
                tagGroup.setMultiselect(false);
                tagGroup.setIsCancelable(true);
                mAttachViews.put(key, tagGroup);
            }
            if (hasSavedExtra && isMultiSelect) {
                tagGroup.setMultiSelectCheckTag(extraOptions.get(key));
            } else if (hasSavedExtra && !isMultiSelect) {
                // Finds the last index whose value equals the saved one; it stays -1 when nothing
                // matches, including when the group had no saved value.
                int pos = -1;
                String prop = extraOptions.get(key);
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i).equals(prop)) {
                        pos = i;
                    }
                }
                tagGroup.setCheckTag(pos);
            } else if (from == 0 && !hasSavedExtra && !isMultiSelect && !isSpecialGroup) {
                tagGroup.setCheckTag(0);
                extraOptions.put(key, children.get(0));
            }
            tagGroup.getCheckedTagsStr();

            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TagGroup tagGroup, String checkedTagStr) {
                    String t = (String) tagGroup.getTag();
                    if (isMultiSelect) {
                        // For a multi-select row, an empty string clears the entry only if one
                        // exists; otherwise the string, even an empty one, is stored as the
                        // group's value.
                        if (TextUtils.isEmpty(checkedTagStr) && extraOptions.containsKey(key)) {
                            extraOptions.remove(key);
                        } else {
                            extraOptions.put(t, checkedTagStr);
                        }
                    } else {
                        // Every extra row is made cancelable, so an empty string removes the
                        // group's value, and confirm then reports that group as not chosen.
                        if (tagGroup.isCancelable()) {
                            if (TextUtils.isEmpty(checkedTagStr)) {
                                extraOptions.remove(t);
                            } else {
                                extraOptions.put(t, checkedTagStr);
                            }
                        } else {
                            extraOptions.put(t, checkedTagStr);
                        }
                    }
                    // Disabling runs only for single-select rows in the special group, with at
                    // least two single-select groups, and not while re-editing.
                    if( isSpecialGroup && !tagGroup.isMultiselect()
                            && singleSelectGroups.size() > 1 && !isEdit){
                        findNeedDisableTags();
                    }
                    calculatePrice();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dip2px(mContext, 30);
            props_layout.addView(view, params);

        }
    }

    //加入主分组
    private void addMainTagView() {
        // Each main group becomes a cancelable single-select row registered in mAttachViews.
        for (final String key : mainGroups) {
            children = attributes.get(key).getCheckedProps();
            String prop = mainOptions.get(key);
            // pos is the last index matching the saved value. It is -1 when nothing was saved or
            // the saved value is not among the current values.
            int pos = -1;
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).equals(prop)) {
                    pos = i;
                }
            }
            final View view = LayoutInflater.from(this).inflate(R.layout.props_layout, null);


            propName = (TextView) view.findViewById(R.id.tag_parent);
            propHintTv = (TextView) view.findViewById(R.id.tag_hint_tv);
            propHintTv.setVisibility(View.GONE);
            propName.setText(key);

            final TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_children);
            mAttachViews.put(key, tagGroup);
            tagGroup.setMultiselect(false);
            tagGroup.setIsCancelable(true);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            // A saved match is checked. In the special group with no match, setCheckTag gets -1.
            // Otherwise the first value is checked and stored, so a fresh dish starts with a full
            // main combo.
            if (pos >= 0 || isSpecialGroup) {
                tagGroup.setCheckTag(pos);
            } else {
                tagGroup.setCheckTag(0);
                mainOptions.put(key, children.get(0));
            }
            // Stores the restored value under the row's key, so mainOptions holds it even when it
            // came from parsed JSON.
            if (pos >= 0) {
                mainOptions.put((String) tagGroup.getTag(), children.get(pos));
            }

            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TagGroup tagGroup, String checkedTagStr) {
                    String t = (String) tagGroup.getTag();
                    if (tagGroup.isCancelable() && TextUtils.isEmpty(checkedTagStr)) {
                        mainOptions.remove(t);
                    } else {
                        mainOptions.put(t, checkedTagStr);
                    }
                    // Unlike the extra rows, this pass runs even while isEdit is true.
                    if( isSpecialGroup && !tagGroup.isMultiselect()
                            && singleSelectGroups.size() > 1){
                        findNeedDisableTags();
                    }
                    // The price is recomputed only once every main group has a value, because
                    // attrPriceMap is keyed by the full combo. Clearing a row leaves the button
                    // showing the last price.
                    if (mainOptions.size() < mainGroups.size()) {
                        return;
                    }
                    calculatePrice();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dip2px(mContext, 25);
            props_layout.addView(view, params);
        }

    }


    @OnClick(R.id.confirm_verify_btn)
    void confirm_verify_btn() {
        Intent intent = new Intent();
        // from 0 merges into the cart; the else branch only updates the bean for the caller.
        if (from == 0) {
            //单选属性都必须已选择
            for (String propsTitle : singleSelectGroups) {
                // A single-select title can sit in either map, since both mainGroups and
                // extraGroups feed singleSelectGroups.
                if (!mainOptions.containsKey(propsTitle) && !extraOptions.containsKey(propsTitle)) {
                    UITools.Toast(propsTitle + "还未选择");
                    return;
                }
            }
            // Re-runs calculatePrice so that attrCombo, extraAttrCombo and basePrice match the
            // final selection before they are compared and stored.
            calculatePrice();
            // Empty option maps are stored as null rather than as "{}".
            if (mainOptions != null && mainOptions.size() != 0) {
                menuDishBean.setAttrComboMap(new Gson().toJson(mainOptions));
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                menuDishBean.setExtraAttrComboMap(new Gson().toJson(extraOptions));
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }

            // Holds the result of OrderHelpUtils.isOverMaxNumAndCanUsed; it stays false when
            // isAddSuit is true.
            boolean isSpecialDishChoose = false;
            if (!isAddSuit) {
                if(dishCountMap != null && dishCountMap.size() != 0 ){
                    isSpecialDishChoose = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean,dishCountMap,otherCoupons);
                }else{
                    isSpecialDishChoose = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, null,otherCoupons);
                }
            }
            // In the special group, a nonzero original price takes the place of basePrice.
            if(isSpecialGroup && menuDishBean.getOriginalPrice() != 0){
                menuDishBean.setPrice(menuDishBean.getOriginalPrice()+"");
            }else{
                menuDishBean.setPrice(String.valueOf(basePrice));
            }

            // When isSpecialDishChoose is true for a special dish, the original price is set even
            // outside the special group.
            if (isSpecialDishChoose && OrderHelpUtils.isSpecialDish(menuDishBean)) {
                //超买时就不将 special_count_in_cart加1
                menuDishBean.setPrice(menuDishBean.getOriginalPrice()+"");
            }
            boolean needToAddNew = true;
            // A cart line is merged only when no garnish is chosen, even one priced 0. It also
            // merges only with a line that has no garnish, so lines with sub-dishes always stay
            // separate.
            int chosenGarnish = 0;
            for (MenuDishBean sub : garnish) {
                chosenGarnish += sub.getCount_in_cart();
            }
            if (chosenGarnish == 0) {
                // Merges into the first cart line that has the same dishId, an equal attrCombo and
                // extraAttrCombo, and no garnish counted. The four branches cover each mix of
                // empty and non-empty combos, so an empty combo (null or "") matches only another
                // empty one: "Hot" matches "Hot" and "" matches null, but "Hot" never matches an
                // empty combo.
                for (final MenuDishBean dish : shopCartDishes) {
                    int gcount = 0;
                    if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                        for (MenuDishBean g : dish.getGarnish()) {
                            gcount += g.getCount_in_cart();
                        }
                    }

                    if (menuDishBean.getDishId().equals(dish.getDishId()) &&
                            !TextUtils.isEmpty(menuDishBean.getAttrCombo()) &&
                            !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo()) &&
                            menuDishBean.getAttrCombo().equals(dish.getAttrCombo()) &&
                            menuDishBean.getExtraAttrCombo().equals(dish.getExtraAttrCombo()) &&
                            gcount == 0) {
                        // special_count_in_view grows with every merged unit, while
                        // special_count_in_cart grows only when isSpecialDishChoose is false.
                        dish.setCount_in_cart(dish.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(dish)) {
                            dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                            if (!isSpecialDishChoose) {
                                dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() + 1);
                            }

                        }
                        needToAddNew = false;
                        break;
                    } else if (menuDishBean.getDishId().equals(dish.getDishId()) &&
                            TextUtils.isEmpty(menuDishBean.getAttrCombo()) &&
                            !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo()) &&
                            TextUtils.isEmpty(dish.getAttrCombo()) &&
                            menuDishBean.getExtraAttrCombo().equals(dish.getExtraAttrCombo()) &&
                            gcount == 0) {
                        dish.setCount_in_cart(dish.getCount_in_cart() + 1);
                        if (OrderHelpUtils.isSpecialDish(dish)) {
                            dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                            if (!isSpecialDishChoose) {
                                dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() + 1);
                            }
                        }
                        needToAddNew = false;
                        break;
                    } else if (menuDishBean.getDishId().equals(dish.getDishId()) &&
                            !TextUtils.isEmpty(menuDishBean.getAttrCombo()) &&
                            TextUtils.isEmpty(menuDishBean.getExtraAttrCombo()) &&
                            menuDishBean.getAttrCombo().equals(dish.getAttrCombo()) &&
                            TextUtils.isEmpty(dish.getExtraAttrCombo()) &&
                            gcount == 0) {
                        dish.setCount_in_cart(dish.getCount_in_cart() + 1);

                        if (OrderHelpUtils.isSpecialDish(dish)) {
                            dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                            if (!isSpecialDishChoose) {
                                dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() + 1);

                            }
                        }
                        needToAddNew = false;
                        break;
                    } else if (menuDishBean.getDishId().equals(dish.getDishId()) &&
                            TextUtils.isEmpty(menuDishBean.getAttrCombo()) &&
                            TextUtils.isEmpty(menuDishBean.getExtraAttrCombo()) &&
                            TextUtils.isEmpty(dish.getAttrCombo()) &&
                            TextUtils.isEmpty(dish.getExtraAttrCombo()) &&
                            gcount == 0) {
                        dish.setCount_in_cart(dish.getCount_in_cart() + 1);

                        if (OrderHelpUtils.isSpecialDish(dish)) {
                            dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                            if (!isSpecialDishChoose) {
                                dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() + 1);
                            }
                        }
                        needToAddNew = false;
                        break;
                    }
                }
            }
            // A new line starts at count 1. Its special counts are 1/1, or 1/0 when
            // isSpecialDishChoose is true, or 0/0 for a normal dish. The bean object itself is
            // added, so later changes to it change the cart line.
            if (needToAddNew) {
                menuDishBean.setCount_in_cart(1);
                if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
                    menuDishBean.setSpecial_count_in_view(1);
                    if (!isSpecialDishChoose) {
                        menuDishBean.setSpecial_count_in_cart(1);
                    } else {
                        menuDishBean.setSpecial_count_in_cart(0);
                    }

                } else {
                    menuDishBean.setSpecial_count_in_view(0);
                    menuDishBean.setSpecial_count_in_cart(0);

                }
                shopCartDishes.add(menuDishBean);
            }
        } else {
            // 处理结束后返回结果
            calculatePrice();
            if (mainOptions != null && mainOptions.size() != 0) {
                menuDishBean.setAttrComboMap(new Gson().toJson(mainOptions));
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                menuDishBean.setExtraAttrComboMap(new Gson().toJson(extraOptions));
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }
            //如果是套餐单品
            if (OrderHelpUtils.isSpecialDish(menuDishBean) && !isAddSuit) {
                if(menuDishBean.getOriginalPrice() != 0){
                    menuDishBean.setPrice(menuDishBean.getOriginalPrice()+"");
                }else{
                    menuDishBean.setPrice(String.valueOf(basePrice));
                }
                // isSpecialDish is false when the bean came from the "main" extra or was not
                // special when read from the cart. Only then are both special counts set from
                // count_in_cart, and the cart count is set to getMaxSalesNum when the over-limit
                // check is true.
                if (!isSpecialDish) {
                    menuDishBean.setSpecial_count_in_view(menuDishBean.getCount_in_cart());
                    menuDishBean.setSpecial_count_in_cart(menuDishBean.getCount_in_cart());
                    //是否超买
                    boolean isOverComboCount;
                    if(dishCountMap != null && dishCountMap.size() != 0 ){
                        isOverComboCount = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean,dishCountMap,otherCoupons);
                    }else{
                        isOverComboCount = OrderHelpUtils.isOverMaxNumAndCanUsed(menuDishBean, null,otherCoupons);
                    }
                    if (isOverComboCount) {
                        menuDishBean.setSpecial_count_in_cart(menuDishBean.getMaxSalesNum());
                    } else {
                        menuDishBean.setSpecial_count_in_cart(menuDishBean.getCount_in_cart());
                    }
                }
            } else {
                // Non-special dishes, and any dish when isAddSuit is true, leave with both special
                // counts at zero.
                menuDishBean.setSpecial_count_in_cart(0);
                menuDishBean.setSpecial_count_in_view(0);
            }
        }

        // Both paths attach the option maps before the bean is returned under "main" with result
        // code 2.
        menuDishBean.setExtraOptions(extraOptions);
        menuDishBean.setMainOption(mainOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("main", menuDishBean);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();

    }

    /**
     * Rebuilds the garnish total, both combo strings and basePrice from the current selections. It
     * is the only place where the confirm button text is set.
     */
    private void calculatePrice() {
        totalPrice = 0;
        // Garnish prices are parsed as integers, and lines with a zero count are skipped.
        for (MenuDishBean sub : garnish) {
            if (sub.getCount_in_cart() > 0)
                totalPrice += Integer.parseInt(sub.getPrice()) * sub.getCount_in_cart();
        }

        sb.delete(0, sb.length());
        // main is non-empty only for fixed single-value groups, and it leads the main combo.
        if (!TextUtils.isEmpty(main.toString())) {
            sb.append(main.toString()).append("|");
        }

        // Values are joined in mainGroups order. A missing value adds nothing, and '|' follows
        // only non-final groups. Example: fixed "Large" with Size="Cup" and Temp="Hot" gives
        // "Large|Cup|Hot"; with Temp unset it gives "Large|Cup|", which the trim below turns into
        // "Large|Cup".
        for (int i = 0; i < mainGroups.size(); i++) {
            String keyTmp = mainGroups.get(i);
            String valueTmp = mainOptions.get(keyTmp);
            if (!TextUtils.isEmpty(valueTmp)) {
                sb.append(valueTmp);
                if (i < mainGroups.size() - 1) {
                    sb.append("|");
                }
            }
        }

        extraSb.delete(0, extraSb.length());
        if (!TextUtils.isEmpty(extra.toString())) {
            extraSb.append(extra.toString()).append("|");
        }
        for (int i = 0; i < extraGroups.size(); i++) {
            String keyTmp = extraGroups.get(i);
            String valueTmp = extraOptions.get(keyTmp);
            if (!TextUtils.isEmpty(valueTmp)) {
                extraSb.append(valueTmp);
                if (i < extraGroups.size() - 1) {
                    extraSb.append("|");
                }
            }
        }
        if (sb.toString().endsWith("|")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        if (extraSb.toString().endsWith("|")) {
            extraSb.delete(extraSb.length() - 1, extraSb.length());
        }
        // The stored combos go through OrderHelpUtils.sortAttrComboToString, but the attrPriceMap
        // lookup below uses the unsorted sb string.
        menuDishBean.setAttrCombo(OrderHelpUtils.sortAttrComboToString(menuDishBean, sb.toString()));
        menuDishBean.setExtraAttrCombo(OrderHelpUtils.sortAttrComboToString(menuDishBean, extraSb.toString()));
        //口味存在的多级联动
        if(menuDishBean.getAttributes() != null && menuDishBean.getMainOption() != null ){
            OrderHelpUtils.sortAttrCombo(menuDishBean);
        }

        // A special dish outside a suit is priced at presentPrice. Otherwise the full main combo
        // is looked up in attrPriceMap, falling back to the lowest price. With weighable 0 the
        // button shows the base price plus garnish; otherwise it shows the garnish total alone.
        if (OrderHelpUtils.isSpecialDish(menuDishBean) && !isAddSuit) {
            basePrice = menuDishBean.getPresentPrice();
            if (menuDishBean.getWeighable() == 0) {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice )+ "）");
            }else{
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice)+ "）");
            }
        } else if (attrPriceMap != null && attrPriceMap.containsKey(sb.toString())) {
            basePrice = Integer.parseInt(attrPriceMap.get(sb.toString()));
            menuDishBean.setPrice("" + basePrice);
            if (isAddSuit && menuDishBean.getOriginalPrice() != 0) {
                menuDishBean.setOriginalPrice(basePrice);
            }
            if (menuDishBean.getWeighable() == 0) {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice )+ "）");
            }else{
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice)+ "）");
            }
        } else {
            // Used when the combo is incomplete or unpriced, so the button never shows a price for
            // a partial selection.
            basePrice = Integer.parseInt(menuDishBean.getLowestPrice());
            if (menuDishBean.getWeighable() == 0) {
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice )+ "）");
            }else{
                confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(totalPrice)+ "）");
            }
        }
    }
    /**
     * 功能：将每个单选属性已选择的值收集到 mSelectPropValue 中
     * 时机：在每次口味添加或去掉
     * **/
    private void buildSelectPropValueMap(){
        // Main values come from mainGroups, all shown as single-select rows. Extra values are
        // filtered to single-select groups using the normal attributes, so multi-select choices
        // never take part in matching.
        mSelectPropValue.clear();
        for(int i = 0; i < mainGroups.size(); i++){
            String keyTmp = mainGroups.get(i);
            String valueTmp = mainOptions.get(keyTmp);
            if(!TextUtils.isEmpty(valueTmp)){
                mSelectPropValue.put(mainGroups.get(i),valueTmp);
            }
        }
        for(String key : extraOptions.keySet()){
            PropsBean propsBean = menuDishBean.getAttributes().get(key);
            if(propsBean.getMultiSelect() == 1) continue;
            String value = extraOptions.get(key);
            if(TextUtils.isEmpty(value)) continue;
            mSelectPropValue.put(key,value);
        }
    }
    /**
     * 功能描述： 按套餐单品数组 过滤一遍标签 禁用非选择的 标签
     * 场景：点击(选择)单选口味
     * */
    private void findNeedDisableTags(){
        buildSelectPropValueMap();

        // With nothing chosen, every registered row is cleared of disabled tags; disableTags(null)
        // is also how a row is re-enabled below.
        if(mSelectPropValue.isEmpty()){
            for(String key : mAttachViews.keySet()){
                TagGroup tagGroup = mAttachViews.get(key);
                tagGroup.disableTags(null);
            }
        }else {
            mNeedAbleMap.clear();
            mNeedDisableMap.clear();
            // Example: entry A {Size:{S}, Temp:{Hot,Cold}} and entry B {Size:{L}, Temp:{Hot}}.
            // Choosing Temp=Cold matches only A, so Size allows {S} and L is disabled, while Temp,
            // the only chosen group, is fully re-enabled below.
            findAbleRestTags();
            //如果已经选择两个及以上的分组 再去分析所选分组中能使能的值
            if(mSelectPropValue.size() > 1){
                for(String key : mSelectPropValue.keySet()){
                    findAbleSelectedTags(key);
                }
            }

            // For each group with allowed values, its special-set values that are not allowed get
            // disabled. Groups that no entry allows are absent from mNeedAbleMap, so their rows
            // keep whatever disabled state they already had.
            for(String key : mNeedAbleMap.keySet()){
                Set<String> selectedSet = mNeedAbleMap.get(key);
                Set<String> need2Disable = new HashSet<String>();
                for (String value : mSAttributes.get(key).getCheckedProps()) {
                    if(selectedSet.contains(value)){
                        continue;
                    }
                    need2Disable.add(value);
                }
                mNeedDisableMap.put(key,need2Disable);
            }

            for(String key : mNeedDisableMap.keySet()){
                TagGroup tagGroup = mAttachViews.get(key);
                Set<String> needDisableSet = mNeedDisableMap.get(key);
                // Groups with no registered row, such as multi-select extra groups, are skipped.
                if(tagGroup != null)
                    tagGroup.disableTags(needDisableSet);
            }
            //如果只选定一个属性 该属性本身的标签全部取消禁用
            if(mSelectPropValue.size() == 1){
                for(String key : mSelectPropValue.keySet()){
                    TagGroup tagGroup = mAttachViews.get(key);
                    tagGroup.disableTags(null);
                }
            }
        }
    }

    //选择的值在套餐单品属性（如果有） 能使能的一部分
    private void findAbleSelectedTags(String currentTag){
        // Works on a copy that leaves out currentTag's own choice. Each entry that matches all the
        // other chosen values adds its currentTag values to the allowed set. With Size=S and
        // Temp=Hot and entries A and B above, both entries hold Hot, so Size allows {S, L}; only A
        // holds S, so Temp allows {Hot, Cold}.
        Map<String,String> tmpMap = new HashMap<>();
        tmpMap.putAll(mSelectPropValue);
        //删除自己上面已经处理过了
        tmpMap.remove(currentTag);
        for(Map<String,Set<String>> each : mExistDiscountDishs){
            // index counts consecutive matches, and the first mismatch breaks out, so reaching
            // tmpMap.size() means the entry holds every other chosen value.
            int index = 0;
            for(String key : tmpMap.keySet()){
                String valueTmp = tmpMap.get(key);
                if(each.get(key).contains(valueTmp)){        //每一个判断都是 优先判断能使能的
                    index++;
                    //等于则说明能使能 这个套餐单品
                    if(index == tmpMap.size()){
                        Set<String> tmpSet = mNeedAbleMap.get(currentTag);
                        if(tmpSet == null) tmpSet = new HashSet<String>();
                        Set<String> temp = each.get(currentTag);
                        if(temp != null) {
                            tmpSet.addAll(temp);
                            mNeedAbleMap.put(currentTag,tmpSet);
                        }
                    }
                }else break;
            }
        }
    }
    //剩余未选择分组中能使能的部分
    private void findAbleRestTags(){
        //遍历所有套餐单品 判断是否涵盖所有已选的值 如果涵盖则使能
        for(Map<String,Set<String>> each : mExistDiscountDishs){
            // Same matching as findAbleSelectedTags, but against all chosen values. An entry that
            // holds every chosen value adds its values for each unchosen single-select group.
            int index = 0;
            for(String key : mSelectPropValue.keySet()){
                String valueTmp = mSelectPropValue.get(key); //获取要选择的值
                if(each.get(key).contains(valueTmp)){        //每一个判断都是 优先判断能使能的
                    index++;
                    //等于则说明能使能 这个套餐单品
                    if(index == mSelectPropValue.size()){
                        //获取还差的属性
                        for(String reKey : singleSelectGroups){    //添加属性组名称
                            if(mSelectPropValue.containsKey(reKey)) //已选择的分类跳过
                                continue;
                            //找到了当前属性的可以使能
                            Set<String> tmpSet = mNeedAbleMap.get(reKey);
                            if(tmpSet == null) tmpSet = new HashSet<String>();
                            Set<String> temp = each.get(reKey);
                            if(temp != null) {
                                tmpSet.addAll(temp);
                                mNeedAbleMap.put(reKey,tmpSet);
                            }
                        }
                    }
                }else break;
            }
        }
    }

}
