/*
 * Screen for choosing a dish's attribute options and side dishes, either for a new cart entry or
 * for an existing one. onCreate loads the dish and sorts its attribute groups into price-setting
 * (main) and non-price (extra) lists. It restores earlier choices from JSON maps and builds one
 * tag row per group. Tag clicks write the chosen option per group into mainOptions or
 * extraOptions. calculatePrice joins those choices into "|"-separated combo strings, looks up the
 * unit price and adds the side-dish cost. The confirm click writes combos, maps and price back
 * onto the dish, and when from is 0 also merges it into or appends it to the global cart, then
 * returns it as result code 2.
 */
package com.valmezo.android.ggsj;

import android.content.Context;
import android.content.Intent;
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

import com.valmezo.android.ggsj.View.NoScrollGridView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePropAddSubDishActivity extends BaseActivity {

    private MenuDishBean menuDishBean;

    @BindView(R.id.main_dish_name)
    TextView main_dish_name;

    @BindView(R.id.main_dish_unit)
    TextView main_dish_unit;


    @BindView(R.id.props_layout)
    LinearLayout props_layout;

    @BindView(R.id.sub_dishes_lay)
    LinearLayout sub_dishes_lay;

    @BindView(R.id.sub_dish_grid_view)
    NoScrollGridView sub_dish_grid_view;

    @BindView(R.id.confirm_verify_btn)
    TextView confirm_verify_btn;

    private List<MenuDishBean> garnish;

    private GridViewAdapter gridViewAdapter;

    ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    private TextView propName;

    private TextView propHintTv;

    @BindView(R.id.the_lowest_price)
    TextView the_lowest_price;

    /**
     * Maps each attribute group name to its options; groups whose bean is null or has no checked
     * options get no row.
     */
    private Map<String, PropsBean> attributes;
    /**
     * Keyed by the joined main combo string, for example "Large|Hot", with an integer price string
     * as value.
     */
    private Map<String, String> attrPriceMap;
    /**
     * Reassigned for every group inside both row-building loops, so it holds only the options of
     * the group being built.
     */
    private List<String> children;
    /**
     * Groups with influencePrice 1 go to mainGroups and those with 0 go to extraGroups; a group
     * with any other value joins neither list and gets no row.
     */
    private List<String> mainGroups;
    private List<String> extraGroups;
    private List<String> singleSelectGroups;
    private List<String> multiSelectGroups;
    /**
     * Group name to chosen option; replaced by the map parsed from the dish's saved JSON when one
     * exists.
     */
    private Map<String, String> mainOptions = new HashMap<>();
    private Map<String, String> extraOptions = new HashMap<>();
    /**
     * Both buffers are cleared and rebuilt on every calculatePrice call and then copied onto the
     * dish at confirm.
     */
    StringBuffer sb = new StringBuffer();
    StringBuffer extraSb = new StringBuffer();
    String attrCombo;
    String extraAttrCombo;
    /**
     * Integer cost of the chosen side dishes, each price times its count, recomputed in
     * calculatePrice and also checked before merging cart lines.
     */
    int totalPrice = 0;
    /**
     * 0 means the dish is being added to the cart; any other value only updates the dish bean and
     * returns it.
     */
    private int from = 0;
    /**
     * Unit price chosen by the main combo, falling back to the lowest price.
     */
    private int basePrice = 0;

    private Context mContext;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_choose_prop_add_sub_dish);
        ButterKnife.bind(this);
        title_txt.setText("请选择");
        // The "main" extra takes precedence over "position"; a position indexes the shared cart
        // list, so edits then change that cart entry's own bean.
        if (getIntent().hasExtra("main")) {
            menuDishBean = (MenuDishBean) getIntent().getSerializableExtra("main");
        } else if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
            menuDishBean = GlobalContext.shopping_cart_list.get(position);
        }
        from = getIntent().getIntExtra("from", 0);
        attributes = menuDishBean.getAttributes();
        attrPriceMap = menuDishBean.getAttrPriceMap();
        garnish = menuDishBean.getGarnish();
        mainGroups = new ArrayList<>();
        extraGroups = new ArrayList<>();
        singleSelectGroups = new ArrayList<>();
        multiSelectGroups = new ArrayList<>();
        children = new ArrayList<>();
        main_dish_name.setText(menuDishBean.getName());
        // The lowest price is parsed as a double only for display here; calculatePrice parses the
        // same string as an int.
        the_lowest_price.setText("￥" + OrderHelpUtils.formatTotal(Double.parseDouble(menuDishBean.getLowestPrice())));
        main_dish_unit.setText("/" + menuDishBean.getUnit() + "起");
        attrCombo = menuDishBean.getAttrCombo();
        extraAttrCombo = menuDishBean.getExtraAttrCombo();
        String attrComboMapStr = menuDishBean.getAttrComboMap();
        String extraAttrComboMapStr = menuDishBean.getExtraAttrComboMap();
        // Restoring the saved maps before the rows are built lets each row pre-check the option
        // chosen last time.
        if (!TextUtils.isEmpty(attrComboMapStr)) {
            mainOptions = new Gson().fromJson(attrComboMapStr, mainOptions.getClass());
        }
        if (!TextUtils.isEmpty(extraAttrComboMapStr)) {
            extraOptions = new Gson().fromJson(extraAttrComboMapStr, extraOptions.getClass());
        }
        if (attributes != null && attributes.size() > 0) {
            for (String key : attributes.keySet()) {
                PropsBean propsBean = attributes.get(key);
                boolean attrGroupsAvailable = true;
                if (propsBean == null) {
                    attrGroupsAvailable = false;
                } else {
                    // A group with null or empty checked options would give a row with nothing to
                    // pick, so it is left out of every list.
                    if (propsBean.getCheckedProps() == null || propsBean.getCheckedProps().size() == 0) {
                        attrGroupsAvailable = false;
                    }
                }
                if (attrGroupsAvailable) {
                    boolean mainFlag = 1 == propsBean.getInfluencePrice();
                    boolean subFlag = propsBean.getInfluencePrice() == 0;
                    if (mainFlag) {
                        mainGroups.add(key);
                    } else if (subFlag) {
                        extraGroups.add(key);
                    }

                    boolean multiSelectFlag = 1 == propsBean.getMultiSelect();
                    boolean singleSelectFlag = propsBean.getMultiSelect() == 0;
                    if (multiSelectFlag) {
                        multiSelectGroups.add(key);
                    } else if (singleSelectFlag) {
                        singleSelectGroups.add(key);
                    }
                }
            }
            // Main rows are added before extra rows, so price-setting groups appear first in
            // props_layout.
            addMainTagView();
            addExtraTagView();
        }
        sub_dish_grid_view.setFocusable(false);
        // The grid adapter receives this callback, which only recalculates the price, so side-dish
        // count changes can refresh the confirm button's total.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                calculatePrice();
            }
        };
        gridViewAdapter = new GridViewAdapter(garnish, this, iupdateShoppingCart, null, 1, null, null);
        sub_dish_grid_view.setAdapter(gridViewAdapter);
        title_txt.requestFocus();
    }

    /**
     * Builds one row per extra group, restores or defaults its selection and records later clicks
     * in extraOptions.
     */
    private void addExtraTagView() {
        for (final String key : extraGroups) {
            children = attributes.get(key).getCheckedProps();
            View view = LayoutInflater.from(this).inflate(R.layout.props_layout, null);
            propName = (TextView) view.findViewById(R.id.tag_parent);
            propHintTv = (TextView) view.findViewById(R.id.tag_hint_tv);
            propName.setText(key);
            final TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_children);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            final boolean isMultiSelect = 1 == menuDishBean.getAttributes().get(key).getMultiSelect() ? true : false;
            if (isMultiSelect) {
                propHintTv.setVisibility(View.VISIBLE);
                tagGroup.setMultiselect(true);
            } else {
                propHintTv.setVisibility(View.GONE);
                tagGroup.setMultiselect(false);
            }
            // This restore branch depends on the map being non-empty rather than on it holding
            // this key, so the value passed can be null for a group with no saved choice.
            if (extraOptions != null && extraOptions.size() != 0 && isMultiSelect) {
                tagGroup.setMultiSelectCheckTag(extraOptions.get(key));
            } else if (extraOptions != null && extraOptions.containsKey(key) && !isMultiSelect) {
                String checkedTag = extraOptions.get(key);
                int selectedIndex = -1;
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i).equals(checkedTag)) {
                        selectedIndex = i;
                    }
                }
                tagGroup.setCheckTag(selectedIndex);
            } else if (from == 0 && !extraOptions.containsKey(key) && !isMultiSelect) {
                tagGroup.setCheckTag(0);
                extraOptions.put(key, children.get(0));
            }
            tagGroup.getCheckedTagsStr();
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

                @Override
                public void onTagClick(String tag) {
                    // For multi-select an empty tag string means nothing is selected and the
                    // group's entry is removed; otherwise the string TagGroup gives is stored as
                    // the group's value.
                    if (isMultiSelect) {
                        //多选
                        if (TextUtils.isEmpty(tag) && extraOptions.containsKey(key)) {
                            extraOptions.remove(key);
                        } else {
                            extraOptions.put((String) tagGroup.getTag(), tag);
                        }
                    } else {
                        //单选
                        extraOptions.put((String) tagGroup.getTag(), tag);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Extra rows get a 30dp top margin, against 25dp for main rows.
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 30);
            props_layout.addView(view, layoutParams);
        }
    }

    /**
     * Main groups are always single-select; when the saved option is missing or no longer offered,
     * the first option is checked and stored. For example, a saved "Large" with options [Small,
     * Medium] gives index -1, so "Small" is checked. After this runs every main group has an entry
     * in mainOptions.
     */
    private void addMainTagView() {
        for (final String key : mainGroups) {
            children = attributes.get(key).getCheckedProps();
            String checkedTag = mainOptions.get(key);
            int selectedIndex = -1;
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).equals(checkedTag)) {
                    selectedIndex = i;
                }
            }
            View view = LayoutInflater.from(this).inflate(R.layout.props_layout, null);
            propName = (TextView) view.findViewById(R.id.tag_parent);
            propHintTv = (TextView) view.findViewById(R.id.tag_hint_tv);
            propHintTv.setVisibility(View.GONE);
            propName.setText(key);
            final TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_children);
            tagGroup.setMultiselect(false);
            tagGroup.setTags(children);
            tagGroup.setTag(key);
            if (selectedIndex < 0) {
                tagGroup.setCheckTag(0);
                mainOptions.put(key, children.get(0));
            } else {
                tagGroup.setCheckTag(selectedIndex);
            }
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

                @Override
                public void onTagClick(String tag) {
                    mainOptions.put((String) tagGroup.getTag(), tag);
                    // The price is recomputed only once the map holds at least as many entries as
                    // there are main groups, which the defaults above already ensure.
                    if (mainOptions.size() >= mainGroups.size()) {
                        calculatePrice();
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ScreenUtils.dip2px(mContext, 25);
            props_layout.addView(view, layoutParams);
        }
    }

    @OnClick(R.id.confirm_verify_btn)
    void confirm_verify_btn() {
        Intent intent = new Intent();
        // When adding, every single-select group must have a value in either map; the first
        // missing one is named in a toast and the screen stays open.
        if (from == 0) {
            for (String key : singleSelectGroups) {
                if (!mainOptions.containsKey(key) && !extraOptions.containsKey(key)) {
                    UITools.Toast(key + "还未选择");
                    return;
                }
            }
            //计算最终单价
            calculatePrice();
            // The strings come from the calculatePrice call just above, so they match the current
            // selection.
            menuDishBean.setAttrCombo(sb.toString());
            menuDishBean.setExtraAttrCombo(extraSb.toString());
            // An empty map is stored as null rather than as "{}" JSON.
            if (mainOptions != null && mainOptions.size() != 0) {
                Gson gson = new Gson();
                String attrComboMapStr = gson.toJson(mainOptions);
                menuDishBean.setAttrComboMap(attrComboMapStr);
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                Gson gson = new Gson();
                String extraAttrComboMapStr = gson.toJson(extraOptions);
                menuDishBean.setExtraAttrComboMap(extraAttrComboMapStr);
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }
            // Only the attribute-based unit price is stored; the side-dish cost in totalPrice is
            // not added to it.
            menuDishBean.setPrice(String.valueOf(basePrice));

            boolean isExist = false;
            // Merging is only tried when no side dishes are chosen. An
            // existing line matches only if it has the same dishId, equal combos (empty matches
            // only empty) and no side dishes in it. The four branches cover the empty and
            // non-empty cases of the two combos.
            int selectedGarnishCount = 0;
            for (MenuDishBean garnishItem : garnish) {
                selectedGarnishCount += garnishItem.getCount_in_cart();
            }
            // totalPrice catches priced side dishes and selectedGarnishCount catches zero-priced
            // ones, so either kind blocks merging.
            if (totalPrice == 0 && selectedGarnishCount == 0) {
                for (MenuDishBean item : GlobalContext.shopping_cart_list) {
                    // Counts the side dishes inside this cart line; a line holding any of them is
                    // never merged into.
                    int garnishCount = 0;
                    if (item.getGarnish() != null && item.getGarnish().size() > 0) {
                        List<MenuDishBean> garnishList = item.getGarnish();
                        for (int i = 0; i < garnishList.size(); i++) {
                            garnishCount = garnishCount + garnishList.get(i).getCount_in_cart();
                        }
                    }
                    // For example, a dish with attrCombo "Large" and an empty extra combo skips
                    // this branch and matches in the third one against a line with the same
                    // dishId, "Large" and an empty extra combo, whose count then goes up by one.
                    if (menuDishBean.getDishId().equals(item.getDishId())
                            && !TextUtils.isEmpty(menuDishBean.getAttrCombo()) && !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && menuDishBean.getAttrCombo().equals(item.getAttrCombo()) && menuDishBean.getExtraAttrCombo().equals(item.getExtraAttrCombo())
                            && garnishCount == 0) {
                        item.setCount_in_cart(item.getCount_in_cart() + 1);
                        isExist = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(item.getDishId())
                            && TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && !TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && TextUtils.isEmpty(item.getAttrCombo())
                            && menuDishBean.getExtraAttrCombo().equals(item.getExtraAttrCombo())
                            && garnishCount == 0) {
                        item.setCount_in_cart(item.getCount_in_cart() + 1);
                        isExist = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(item.getDishId())
                            && !TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && menuDishBean.getAttrCombo().equals(item.getAttrCombo())
                            && TextUtils.isEmpty(item.getExtraAttrCombo())
                            && garnishCount == 0) {
                        item.setCount_in_cart(item.getCount_in_cart() + 1);
                        isExist = true;
                        break;
                    } else if (menuDishBean.getDishId().equals(item.getDishId())
                            && TextUtils.isEmpty(menuDishBean.getAttrCombo())
                            && TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())
                            && TextUtils.isEmpty(item.getAttrCombo())
                            && TextUtils.isEmpty(item.getExtraAttrCombo())
                            && garnishCount == 0) {
                        item.setCount_in_cart(item.getCount_in_cart() + 1);
                        isExist = true;
                        break;
                    }
                }
            }
            // With no matching line the dish becomes a new cart entry with count 1.
            if (!isExist) {
                menuDishBean.setCount_in_cart(1);
                GlobalContext.shopping_cart_list.add(menuDishBean);
            }
        } else {
            // When editing, the bean is updated in place and cart membership and counts are left
            // untouched.
            calculatePrice();
            menuDishBean.setAttrCombo(sb.toString());
            menuDishBean.setExtraAttrCombo(extraSb.toString());
            if (mainOptions != null && mainOptions.size() != 0) {
                Gson gson = new Gson();
                String attrComboMapStr = gson.toJson(mainOptions);
                menuDishBean.setAttrComboMap(attrComboMapStr);
            } else {
                menuDishBean.setAttrComboMap(null);
            }
            if (extraOptions != null && extraOptions.size() != 0) {
                Gson gson = new Gson();
                String extraAttrComboMapStr = gson.toJson(extraOptions);
                menuDishBean.setExtraAttrComboMap(extraAttrComboMapStr);
            } else {
                menuDishBean.setExtraAttrComboMap(null);
            }
            menuDishBean.setPrice(String.valueOf(basePrice));
        }

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("main", menuDishBean);
        intent.putExtras(bundle1);
        // The caller reads the updated dish from the "main" extra of result code 2.
        setResult(2, intent);
        finish();
    }

    /**
     * Sums side-dish cost first, then rebuilds both combo strings in group-list order and picks
     * the unit price from the main combo.
     */
    private void calculatePrice() {
        totalPrice = 0;
        for (MenuDishBean garnishItem : garnish) {
            if (garnishItem.getCount_in_cart() > 0) {
                // Prices are parsed as ints, so a side-dish price must be an integer string or
                // parsing throws.
                totalPrice += Integer.parseInt(garnishItem.getPrice()) * garnishItem.getCount_in_cart();
            }
        }
        //计算属性后的单品基础价格
        sb.delete(0, sb.length());
        // The separator follows each non-empty value except the last group's. With groups [Size,
        // Spice] and {Size: Large, Spice: Hot} the result is "Large|Hot", while a missing Spice
        // gives "Large|".
        for (int i = 0; i < mainGroups.size(); i++) {
            String value = mainOptions.get(mainGroups.get(i));
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
                if (i < (mainGroups.size() - 1)) {
                    sb.append("|");
                }
            }
        }
        extraSb.delete(0, extraSb.length());
        // Extra choices are joined the same way but never affect the price lookup below.
        for (int j = 0; j < extraGroups.size(); j++) {
            String extraStr = extraOptions.get(extraGroups.get(j));
            if (!TextUtils.isEmpty(extraStr)) {
                extraSb.append(extraStr);
                if (j < (extraGroups.size() - 1)) {
                    extraSb.append("|");
                }
            }
        }

        // Only an exact main-combo key sets the price; otherwise the dish's lowest price is used,
        // and the button shows unit price plus side-dish cost.
        if (attrPriceMap != null && attrPriceMap.containsKey(sb.toString())) {
            basePrice = Integer.parseInt(attrPriceMap.get(sb.toString()));
            confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice) + "）");
        } else {
            basePrice = Integer.parseInt(menuDishBean.getLowestPrice());
            confirm_verify_btn.setText("确定（￥" + OrderHelpUtils.formatTotal(basePrice + totalPrice) + "）");
        }
    }
}
