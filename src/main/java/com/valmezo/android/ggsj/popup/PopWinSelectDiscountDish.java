/*
 * A bottom popup where the user picks specification values for a dish on special offer, then opens
 * EditSpecialDishActivity with the chosen combination. initView sorts the dish's attribute groups
 * into single-choice groups (mGroups, split by influencePrice into main and extra groups) and
 * multi-select groups. It also turns each special-price entry into a set of allowed values per
 * group. initPropTagGroup builds one TagGroup per group. onTagClick records choices and, near
 * completion, disables values via buildSelectPropValueMap then findNeddDisableTag. commit builds
 * the combo strings, picks the price and starts the editor before dismissing.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.ui.TagGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 点赠特价菜规格弹出框
 */

public class PopWinSelectDiscountDish extends PopupWindow implements TagGroup.OnTagClickListener {
    private static final String TAG = "PopWinSelectDiscountDish";
    private Context mCtx;
    private View mRootView;
    private DismissShoppingCartBg mDismissShoppingCartBg;
    private MenuDishBean mDish;
    private List<String> mGroups = new ArrayList<>();
    private List<String> mMainGroups = new ArrayList<>();
    private List<String> mExtraGroups = new ArrayList<>();
    private List<String> mMultiGroups = new ArrayList<>();
    private Map<String, PropsBean> mAttribute;
    /**
     * One element per special-price entry, mapping group name to the values allowed in that entry;
     * multi-select groups are left out, so they never restrict choices.
     */
    private List<Map<String, Set<String>>> mExistDiscountDishs = new ArrayList<>();// 存储所有特价菜组合
    /**
     * Group name to its TagGroup, filled by initPropTagGroup and used to push the disable sets
     * onto the right view.
     */
    private Map<String, TagGroup> mPropViewPair = new HashMap<>();
    @BindView(R.id.dish_name)
    TextView dishName;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_props)
    LinearLayout llProps;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Last value clicked in each single-select TagGroup, keyed by group name.
     */
    private Map<String, String> mMainOption = new HashMap<>();
    /**
     * Value reported by each multiselect TagGroup, keyed by group name; buildSelectPropValueMap
     * splits it on "|".
     */
    private Map<String, String> mExtraOption = new HashMap<>();
    /**
     * Current selection as sets per group, rebuilt from scratch before every disable pass.
     */
    private Map<String, Set<String>> mSelectPropValue = new HashMap<>();
    /**
     * Group name to values to disable; cleared before each pass so values from an earlier
     * selection do not linger.
     */
    private Map<String, Set<String>> mNeedDisableMap = new HashMap<>();


    private Map<String, MenuAttrPriceBean> mSAttrPriceMap;
    private Map<String, PropsBean> mSAttributes;

    public PopWinSelectDiscountDish(Context mCtx, DismissShoppingCartBg mDismissShoppingCartBg, MenuDishBean mDish) {
        this.mCtx = mCtx;
        this.mDismissShoppingCartBg = mDismissShoppingCartBg;
        this.mDish = mDish;
        mRootView = LayoutInflater.from(mCtx).inflate(R.layout.popup_add_dish_spec, null);
        // Binding must come before initView, because initPropView writes into dishName, rlBottom
        // and llProps.
        ButterKnife.bind(this, mRootView);
        this.setContentView(this.mRootView);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup);
        // A transparent background lets the popup show only its own layout while outside touches
        // can close it.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        mAttribute = mDish.getAttributes();
        mSAttrPriceMap = mDish.getsAttrPriceMap();
        mSAttributes = mDish.getsAttributes();
        if (mSAttrPriceMap != null && !mSAttrPriceMap.isEmpty()) {
            for (String discountDishId : mSAttrPriceMap.keySet()) {
                // Entry values are "|"-joined, so "A|B" for a group becomes the set {A, B}.
                Map<String, String> maps = mSAttrPriceMap.get(discountDishId).getsAttributeMap();
                Map<String, Set<String>> discountGroup = new HashMap<>();
                Set<String> propValues;
                for (String key : maps.keySet()) {
                    // Every key of an entry is looked up in the dish's attributes to learn whether
                    // that group is multi-select.
                    if (mAttribute.get(key).getMultiSelect() == 1) {
                        continue;
                    }
                    propValues = new HashSet<>();
                    String[] values = maps.get(key).split("\\|");
                    for (int t = 0; t < values.length; t++) {
                        propValues.add(values[t]);
                    }
                    discountGroup.put(key, propValues);
                }
                mExistDiscountDishs.add(discountGroup);
            }
        }


        // Groups without checked props are skipped entirely and get no view; with no attributes at
        // all, initPropView is never called.
        if (mAttribute != null && mAttribute.size() > 0) {
            Set<String> attrsSet = mAttribute.keySet();
            for (String key : attrsSet) {
                PropsBean bean = mAttribute.get(key);
                boolean flag = (mAttribute.get(key).getCheckedProps() != null && mAttribute.get(key).getCheckedProps().size() > 0);
                if (!flag || bean == null) {
                    continue;
                }
                if (bean.getMultiSelect() == 1) {
                    mMultiGroups.add(key);
                    continue;
                }
                mGroups.add(key);
                // influencePrice 1 makes a main group and 0 an extra group; any other value leaves
                // the group only in mGroups.
                if (1 == bean.getInfluencePrice()) {
                    mMainGroups.add(key);
                } else if (0 == bean.getInfluencePrice()) {
                    mExtraGroups.add(key);
                }
            }

            initPropView();
        }
    }

    /**
     * Debug logging only: joins each group's disable set with commas.
     */
    private void printNeedDisableTags() {
        for (String groupName : mNeedDisableMap.keySet()) {
            String disableTags = "";
            for (String tag : mNeedDisableMap.get(groupName)) {
                if (TextUtils.isEmpty(disableTags)) {
                    disableTags = tag;
                } else {
                    disableTags = disableTags + "," + tag;
                }
            }
            LogUtils.e("zjw", "mNeedDisable->" + groupName + " - " + disableTags);
        }
    }

    @Override
    public void onTagClick(TagGroup group, final String propValue) {
        boolean multiSelect = group.isMultiselect();
        // The group name was stored as the view tag in initPropTagGroup.
        final String propName = (String) group.getTag();
        if (!multiSelect) {
            mMainOption.put(propName, propValue);
        } else {
            mExtraOption.put(propName, propValue);
        }

        // A group is only ever in one of the two maps, so size counts the groups that have a
        // choice.
        int size = mMainOption.size() + mExtraOption.size();
        if (null != mSAttrPriceMap) {
            // With exactly one group still unchosen (e.g. 3 groups, 2 chosen), only that group's
            // values that would complete a special entry are disabled.
            if (size == mGroups.size() - 1) {// 去掉多选规格只差一个
                String fisrtUnSeledPropName = getFisrtUnCheckedPropName();
                mNeedDisableMap.clear();

                buildSelectPropValueMap();
                findNeddDisableTag(fisrtUnSeledPropName);

                printNeedDisableTags();
                mPropViewPair.get(fisrtUnSeledPropName).disableTags(mNeedDisableMap.get(fisrtUnSeledPropName));
            } else if (!mExtraOption.isEmpty()) {// 多选框
                if (size == mGroups.size()) {
                    mNeedDisableMap.clear();
                    buildSelectPropValueMap();
                    for (String groupName : mGroups) {
                        findNeddDisableTag(groupName);
                        mPropViewPair.get(groupName).disableTags(mNeedDisableMap.get(groupName));
                    }
                    printNeedDisableTags();
                }
            }
        }

        // Auto-submit happens only when nothing came from a multiselect group; otherwise the
        // confirm button submits.
        if (mExtraOption.isEmpty() && size >= mGroups.size()) {
            commit();
        }
    }

    /**
     * For each special entry, checks every group other than propName against the current selection
     * and counts matching groups. When the count reaches the entry's group count minus one, that
     * entry's values for propName are added to its disable set. Example: entry {Size:{L},
     * Spice:{Hot}}, propName Spice, selection Size={L}: Size matches, 1 == 2-1, so Hot is
     * disabled. With Size={M} nothing matches and the entry is dropped.
     */
    private void findNeddDisableTag(String propName) {
        for (Map<String, Set<String>> exist : mExistDiscountDishs) {
            Set<String> existProps = exist.keySet();
            int matchSize = 0;// 当前条目中已匹配的规格数
            nextProp:
            for (String prop : existProps) {
                if (prop.equals(propName)) {
                    continue;
                }
                Set<String> existValues = exist.get(prop);// 存在的
                Set<String> selectedValue = mSelectPropValue.get(prop);// 选择的
                // An unchosen group makes the entry disable its values for the first group in
                // mGroups, then the entry is abandoned.
                if (selectedValue == null) {// 没有选择
                    Set<String> needDisableValues = exist.get(mGroups.get(0));
                    if (needDisableValues != null) {
                        Set<String> disables = mNeedDisableMap.get(mGroups.get(0));
                        if (disables == null) {
                            disables = new HashSet<>();
                        }
                        disables.addAll(needDisableValues);
                        mNeedDisableMap.put(mGroups.get(0), disables);
                    }
                    break;
                }
                // For a multi-value selection, one shared value is enough for the group to count
                // as matched.
                for (String str : selectedValue) {
                    if (existValues.contains(str)) {
                        matchSize++;
                        if (matchSize == existProps.size() - 1) {
                            Set<String> needDisableValues = exist.get(propName);
                            if (needDisableValues != null) {
                                Set<String> disables = mNeedDisableMap.get(propName);
                                if (disables == null) {
                                    disables = new HashSet<>();
                                }
                                disables.addAll(needDisableValues);
                                mNeedDisableMap.put(propName, disables);
                            }
                            break;
                        }
                        // Moves on to the next group of the same entry.
                        continue nextProp;
                    }
                }
                // 没有匹配的值，或已找到需要禁用的值，跳过当前条目
                break;
            }
        }
    }

    /**
     * 构建选择情况，所有选择属性集
     */
    private void buildSelectPropValueMap() {
        // Main groups become one-value sets; extra values are split on "|" into several.
        mSelectPropValue.clear();
        for (int i = 0; i < mMainGroups.size(); i++) {
            String propValue = mMainOption.get(mMainGroups.get(i));
            if (!TextUtils.isEmpty(propValue)) {
                Set<String> set = new HashSet<>();
                set.add(propValue);
                mSelectPropValue.put(mMainGroups.get(i), set);
            }
        }
        for (String key : mExtraOption.keySet()) {
            String propValue = mExtraOption.get(key);//多选以 抽象属性值“荤|斋”方式存储
            if (TextUtils.isEmpty(propValue)) {
                continue;
            }
            Set<String> set = new HashSet<>();
            String[] strings = propValue.split("\\|");
            for (int i = 0; i < strings.length; i++) {
                set.add(strings[i]);
            }
            mSelectPropValue.put(key, set);
        }
    }

    /**
     * Returns the first group in mGroups order with no choice, or "" when all are chosen; commit
     * treats "" as complete.
     */
    private String getFisrtUnCheckedPropName() {
        String fisrtUnSeledPropName = "";
        for (String key : mGroups) {
            if (!mMainOption.containsKey(key) && !mExtraOption.containsKey(key)) {
                fisrtUnSeledPropName = key;
                break;
            }
        }
        return fisrtUnSeledPropName;
    }


    private void initPropView() {
        // The confirm bar is needed only when groups other than main groups exist. With main
        // groups only, the last click submits.
        if (mMainGroups.size() == mGroups.size()) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
        }
        dishName.setText(mDish.getName());
        initPropTagGroup();
    }

    private void initPropTagGroup() {
        for (String groupName : mGroups) {
            int multiPrice = mAttribute.get(groupName).getInfluencePrice();
            // Groups whose influencePrice is not 1 become multiselect and cannot be deselected.
            boolean selectMore = multiPrice != 1;
            List<String> props = mAttribute.get(groupName).getCheckedProps();
            View prop = LayoutInflater.from(mCtx).inflate(R.layout.props_layout, null);
            TextView titleType = (TextView) prop.findViewById(R.id.tag_parent);
            titleType.setText(groupName);
            TextView hint = (TextView) prop.findViewById(R.id.tag_hint_tv);
            TagGroup tagGroup = (TagGroup) prop.findViewById(R.id.tag_children);
            tagGroup.setTags(props);
            tagGroup.setTag(groupName);
            if (!selectMore) {
                hint.setVisibility(View.GONE);
            } else {// 多选
                hint.setVisibility(View.VISIBLE);
                hint.setText("(可多选)");
                tagGroup.setMultiselect(true);
                tagGroup.setIsCancelable(false);
            }
            tagGroup.setOnTagClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.dip2px(mCtx, 25);
            llProps.addView(prop, params);
            mPropViewPair.put(groupName, tagGroup);
        }
        // With one group, no click precedes the check, so it runs now. mSelectPropValue is still
        // empty, so unless a group bears the name "singlePropKey", each entry's values for that
        // group are disabled up front.
        if (mGroups.size() == 1 && null != mSAttrPriceMap) {// 只有一个规格
            findNeddDisableTag("singlePropKey");
            printNeedDisableTags();
            mPropViewPair.get(mGroups.get(0)).disableTags(mNeedDisableMap.get(mGroups.get(0)));
        }
    }

    public void showPopupWindow(View parent) {
        // Guard against showing the same popup twice.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close, including the close icon and commit, reports to the listener through
        // onOk(null).
        if (mDismissShoppingCartBg != null) {
            mDismissShoppingCartBg.onOk(null);
        }
    }

    @OnClick({R.id.img_close, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close://取消
                dismiss();
                break;
            case R.id.btn_sure://确定
                commit();
                break;
        }
    }

    /**
     * 选择所有规格后提交数据
     */
    private void commit() {
        String fisrtUnSeledPropName = getFisrtUnCheckedPropName();
        // Stops with a toast naming the first unchosen group.
        if (!TextUtils.isEmpty(fisrtUnSeledPropName)) {
            UITools.Toast(fisrtUnSeledPropName + "未选择");
            return;
        }
        // All results are set on the bean from copyBean, not on mDish.
        MenuDishBean bean = mDish.copyBean();
        StringBuffer attrCombo = new StringBuffer();
        StringBuffer extraAttrCombo = new StringBuffer();
        // Main values are joined in mMainGroups order, e.g. "Large|Hot", and this string is the
        // key into the attribute price map.
        for (int i = 0; i < mMainGroups.size(); i++) {
            attrCombo.append(mMainOption.get(mMainGroups.get(i)));
            if (i < mMainGroups.size() - 1) {
                attrCombo.append("|");
            }
        }
        for (int i = 0; i < mExtraGroups.size(); i++) {
            extraAttrCombo.append(mExtraOption.get(mExtraGroups.get(i)));
            if (i < mExtraGroups.size() - 1) {
                extraAttrCombo.append("|");
            }
        }
        StringBuffer sb;
        Map<String, String> temp = new HashMap<>();
        // Each multi-select group contributes all its checked props, e.g. extra "A" plus [x, y]
        // gives "A|x|y", and its own "x|y" entry in temp.
        for (String key : mMultiGroups) {
            List<String> values = mAttribute.get(key).getCheckedProps();
            sb = new StringBuffer();
            if (values != null && !values.isEmpty()) {
                if (extraAttrCombo.length() != 0) {
                    extraAttrCombo.append("|");
                }
                for (int i = 0; i < values.size(); i++) {
                    extraAttrCombo.append(values.get(i));
                    sb.append(values.get(i));
                    if (i < values.size() - 1) {
                        extraAttrCombo.append("|");
                        sb.append("|");
                    }
                }
            }
            if (sb.length() > 0) {
                temp.put(key, sb.toString());
            }
        }
        // Added after the multi-select entries, so an extra choice replaces a multi-select entry
        // with the same key.
        temp.putAll(mExtraOption);
        bean.setExtraOptions(temp);
        // Falls back to the dish's base price when the main combo has no price in the map.
        if (mDish.getAttrPriceMap() == null || mDish.getAttrPriceMap().size() == 0 || !mDish.getAttrPriceMap().containsKey(attrCombo.toString())) {
            bean.setPrice(mDish.getPrice());
        } else {
            bean.setPrice(mDish.getAttrPriceMap().get(attrCombo.toString()));
        }
        bean.setMainOption(mMainOption);
        bean.setAttrCombo(attrCombo.toString());
        bean.setExtraAttrCombo(extraAttrCombo.toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("main", bean);
        intent.putExtras(bundle);
        intent.putExtra("from", 3);//表示从选规格页面进入编辑页面
        intent.setClass(mCtx, EditSpecialDishActivity.class);
        mCtx.startActivity(intent);
        dismiss();
    }
}
