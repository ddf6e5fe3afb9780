/*
 * Lets the user enter a separate price, or a separate weight when isSetWeight is true, for every
 * combination of price-affecting dish options, and returns the values as a map keyed by the
 * combination text. onCreate reads the props and the existing map from the intent and collects the
 * selected options of each price-affecting prop. It builds their Cartesian product with
 * Descartes.recursive and groups the combinations by all but their last option into AttrPriceBean
 * rows for the RecyclerView adapter. The back arrow and the system back button both go through
 * save, which checks the entries and sets the result before finishing.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SetDiffPriceAdapter;
import com.valmezo.android.ggsj.bean.AttrPriceBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.utils.Descartes;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SetDifferentPriceActivity extends BaseActivity {
    @BindView(R.id.attr_price_listView)
    RecyclerView attrPriceListView;
    private SetDiffPriceAdapter adapter;
    private List<AttrPriceBean> allPrices;
    private List<PropsBean> propsBean;
    /**
     * Replaced in onCreate by the intent extra, so it is null when that extra is absent;
     * sortMapByKey handles that case.
     */
    private Map<String, String> attrPrice = new HashMap<String, String>();
    private boolean isSetWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_different_price);
        ButterKnife.bind(this);

        propsBean = (List<PropsBean>) getIntent().getSerializableExtra("props");
        isSetWeight = getIntent().getBooleanExtra("isSetWeight", false);
        if (isSetWeight) {
            attrPrice = (Map<String, String>) getIntent().getSerializableExtra("attrWeight");
            setTitle("单独设置重量");
        } else {
            attrPrice = (Map<String, String>) getIntent().getSerializableExtra("attrPrice");
            setTitle("单独定价");
        }
        List<List<String>> sources = new ArrayList<>();
        List<List<String>> result = new ArrayList<>();
        if (propsBean != null) {
            for (PropsBean bean : this.propsBean) {
                // Props with null or empty items are skipped, and props whose influencePrice is
                // not 1 add nothing; only option keys mapped to true are kept.
                if (null != bean.getItems() && bean.getItems().size() > 0) {
                    List<String> temp = new ArrayList<>();
                    if (bean.getInfluencePrice() == 1) {
                        for (String key : bean.getItems().keySet()) {
                            if (bean.getItems().get(key)) {
                                temp.add(key);
                            }
                        }
                    sources.add(temp);
                    }
                }

            }
        }
        Descartes.recursive(sources, result, 0, new ArrayList<String>());
        LogUtils.d("添加菜品", "递归实现笛卡尔乘积: 共 " + result.size() + " 个结果");
        // Example: combination [Large, Hot, Sweet] appends "Large - " at index 0 and "Hot" at
        // index 1 (size - 2), while "Sweet" goes to longChild, giving key "Large - Hot". A
        // one-option combination [Large] gives key "" and adds "Large" to longChild.
        Map<String, List<String>> map = new LinkedHashMap<>();
        // One list shared by every key: each key maps to this same list, which collects each
        // distinct last option across all combinations; for [A,X], [A,Y] and [B,X] both keys "A"
        // and "B" get rows X and Y.
        List<String> longChild = new ArrayList<>();
        for (List<String> childList : result) {
            StringBuffer stringBuffer = new StringBuffer();
            int childIndex = 0;
            for (String child : childList) {
                if (childList.size() > 1 && childIndex < childList.size() - 1) {
                    if (childIndex < childList.size() - 2) {
                        stringBuffer.append(child + " - ");
                    } else {
                        stringBuffer.append(child);
                    }

                } else {
                    if (!longChild.contains(child)) {
                        longChild.add(child);
                    }
                }
                childIndex++;
            }
            // LinkedHashMap keeps keys in first-seen order; a repeated key only stores the same
            // list again.
            map.put(stringBuffer.toString(), longChild);
        }
        allPrices = new ArrayList<>();
        // Within each key's group, the title is shown only on the first row (never for key ""),
        // and the bottom line only on the last row.
        for (String key : map.keySet()) {
            int index = 0;
            for (String value : map.get(key)) {
                AttrPriceBean attrPriceBean = new AttrPriceBean();
                attrPriceBean.setTitle(key);
                attrPriceBean.setLastAttr(value);
                if (key.equals("")) {
                    attrPriceBean.setTitleShow(false);
                } else {
                    if (index == 0) {
                        attrPriceBean.setTitleShow(true);
                    } else {
                        attrPriceBean.setTitleShow(false);
                    }
                }
                if (index == map.get(key).size() - 1) {
                    attrPriceBean.setBottomLineShow(true);
                } else {
                    attrPriceBean.setBottomLineShow(false);
                }
                allPrices.add(attrPriceBean);
                index++;
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        attrPriceListView.setLayoutManager(linearLayoutManager);
        // Existing values reach the adapter sorted by key, or as null when there are none.
        adapter = new SetDiffPriceAdapter(this, allPrices, sortMapByKey(attrPrice), isSetWeight);
        attrPriceListView.setAdapter(adapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onBackPressed() {
        save();
    }

    private void save() {
        // Stops at the first row with a blank or zero value; Double.valueOf throws
        // NumberFormatException on text that is not a number.
        boolean isDataError = false;
        for (AttrPriceBean bean : allPrices) {
            if (TextUtils.isEmpty(bean.getPrice())) {
                isDataError = true;
                break;
            } else {
                if (Double.valueOf(bean.getPrice()) == 0) {
                    isDataError = true;
                    break;
                }
            }

        }
        // Prices must all be set, so a bad price keeps the screen open; for weights, the scroll
        // still happens but saving goes ahead with whatever rows are filled.
        if (isDataError) {
            attrPriceListView.scrollToPosition(1);
            if (!isSetWeight){
                UITools.Toast("请设置正确的价格");
                return;
            }
        }
        // With no rows no result is set, so the caller gets the activity default, RESULT_CANCELED.
        if (allPrices.size() > 0) {
            Map<String, String> temp = new HashMap<>();
            for (AttrPriceBean bean : allPrices) {
                if (!TextUtils.isEmpty(bean.getPrice())) {
                    // The key is rebuilt as title + " - " + last option, such as "Large - Hot -
                    // Sweet", or just the last option when the title is empty; blank rows are left
                    // out.
                    if (bean.getTitle().equals("")) {
                        temp.put(bean.getLastAttr(), bean.getPrice());
                    } else {
                        temp.put(bean.getTitle() + " - " + bean.getLastAttr(), bean.getPrice());
                    }
                }

            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (isSetWeight){
                bundle.putSerializable("attrWeight", (Serializable) temp);
            }else{
                bundle.putSerializable("attrPrice", (Serializable) temp);
            }

            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Returns a TreeMap ordered by String.compareTo, or null for null or empty input, so callers
     * must accept null.
     */
    public Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }
}
