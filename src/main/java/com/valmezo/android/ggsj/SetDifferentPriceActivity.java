/*
 * Lets the user set a separate price for each combination of price-affecting attribute values and
 * returns those prices to the caller. onCreate reads the props and any earlier prices from the
 * intent and builds combinations from each such prop's checked values. It groups the combinations
 * by all values but the last and turns each group member into a row bean for the RecyclerView.
 * save, reached by back press or the back image, rebuilds a price map from the beans and finishes.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
    private List<PropsBean> propsBean;
    /**
     * onCreate replaces this with the intent extra, which may be null.
     */
    private Map<String,String> attrPrice = new HashMap<>();
    private List<AttrPriceBean> allPrices;
    private SetDiffPriceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_different_price);
        ButterKnife.bind(this);
        setTitle("单独定价");
        propsBean = (List<PropsBean>) getIntent().getSerializableExtra("props");
        attrPrice = (Map<String, String>) getIntent().getSerializableExtra("attrPrice");
        if(attrPrice!= null && attrPrice.size() > 0){
            //名字里有 | 替换为 -
            Map<String,String> temp = new HashMap<>();
            temp.putAll(attrPrice);
            // Looping over a copy lets attrPrice lose and regain keys without a
            // ConcurrentModificationException. 'A|B' becomes 'A - B', which is the key form save
            // writes.
            for(String attr: temp.keySet()){
                if(attr.contains("|")){
                    String price = attrPrice.get(attr);
                    attrPrice.remove(attr);
                    attrPrice.put(attr.replace("|", " - "), price);
                }
            }
        }

        List<List<String>> dimValue = new ArrayList<>();     //维度的值
        // A prop counts as a dimension only when influencePrice is 1 and its item map is
        // non-empty. It contributes the keys flagged true, so a prop with nothing checked adds an
        // empty list.
        for(PropsBean bean:propsBean){
            if(bean.getItems()!=null&&bean.getItems().size()>0){
                List<String> temp = new ArrayList<>();
                if(bean.getInfluencePrice()==1){
                    for(String key:bean.getItems().keySet()){
                        if(bean.getItems().get(key)){
                            temp.add(key);
                        }
                    }
                    dimValue.add(temp);
                }

            }
        }
        List<List<String>> recursiveResult = new ArrayList<>();
        Descartes.recursive(dimValue, recursiveResult, 0, new ArrayList<String>());

        LogUtils.d("添加菜品","递归实现笛卡尔乘积: " + "共 " + recursiveResult.size() +" 个结果");
        LinkedHashMap<String,List<String>> attrPriceMap = new LinkedHashMap();
        // Every key shares this one list. All map entries point at it, and it collects each
        // distinct last value across all combinations.
        List<String> last = new ArrayList<>();
        for(List<String> list:recursiveResult){
            int i =0;
            StringBuffer sb = new StringBuffer();
            // For [A, X] the title is 'A' and X goes to last. [A, B, X] gives the title 'A - B',
            // and a one-value combination gives the empty title.
            for(String string:list){
                if(list.size() > 1 && i < list.size() -1 ){
                    if(i < list.size() - 2){
                        sb.append(string + " - ");
                    }else{
                        sb.append(string);
                    }
                }else{
                    if (!last.contains(string)){
                        last.add(string);
                    }
                }
                i++;
            }
           attrPriceMap.put(sb.toString(), last);
        }
        allPrices = new ArrayList<>();
        // The title shows only on a group's first row and never for the empty title, and the
        // bottom line shows on the group's last row. For example, key 'A' with [X, Y] gives A/X
        // with the title, then A/Y with the bottom line.
        for(String key:attrPriceMap.keySet()){
            int i =0;
            for(String attr:attrPriceMap.get(key)){
                AttrPriceBean bean = new AttrPriceBean();
                bean.setTitle(key);
                bean.setLastAttr(attr);
                bean.setPrice(getIntent().getStringExtra("price"));
                if(key.equals("")){
                    bean.setTitleShow(false);
                }else {
                    if(i == 0){
                        bean.setTitleShow(true);
                    }else {
                        bean.setTitleShow(false);
                    }
                }
                if (i == attrPriceMap.get(key).size()-1){
                    bean.setBottomLineShow(true);
                }else{
                    bean.setBottomLineShow(false);
                }
                allPrices.add(bean);
               i++;
            }
        }
        attrPriceListView.setLayoutManager(new LinearLayoutManager(this));
        // Earlier prices go to the adapter sorted by key, or as null when there were none.
        adapter = new SetDiffPriceAdapter(this,allPrices,sortMapByKey(attrPrice));
        attrPriceListView.setAdapter(adapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * save finishes the screen itself, so the default back handling is not called.
     */
    @Override
    public void onBackPressed() {
        save();
    }

    private void save(){
        // With no rows the screen closes without setting a result. Keys are 'title - last', or the
        // last value alone when the title is empty (for example 'A - X'), and each maps to the
        // row's current price.
        if(allPrices.size()>0){
            Map<String,String> attrPrice = new HashMap<>();
            for(AttrPriceBean bean:allPrices){
                if(bean.getTitle().equals("")){
                    attrPrice.put(bean.getLastAttr(),bean.getPrice());
                }else{
                    String attr = bean.getTitle()+ " - " + bean.getLastAttr();
                    attrPrice.put(attr,bean.getPrice());
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("attrPrice", (Serializable) attrPrice);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    /**
     * Returns a TreeMap copy ordered by String.compareTo, or null for null or empty input.
     */
    public Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

}
