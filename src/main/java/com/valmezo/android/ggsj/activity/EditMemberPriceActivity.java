/*
 * Edits the member prices of the dishes held in the shared GlobalContext.shopping_cart_list,
 * checks them, and uploads them. initData shows that list through MemberDishAdapter, which edits
 * the entries in place and can remove them. On save, every dish and its garnishes are checked,
 * getJson serializes the list, and MemberHttpRequest.saveDishVipPrice sends it; success posts a
 * "BatchVip" CommonEvent and closes the screen. The list is shared state, and onDestroy empties
 * it. When the "from" extra is "0", a button appears that deletes the member price of a single
 * dish.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MemberDishAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberPriceActivity extends BaseActivity {


    @BindView(R.id.dish_listView)
    RecyclerView dishListView;
    @BindView(R.id.delete_vip_price_dish)
    TextView deleteVipPriceDish;

    private MemberDishAdapter adapter;
    private ArrayList<MultiItemEntity> list;
    /**
     * Defaults to an empty string so the "0".equals checks treat a missing extra like any value
     * other than "0".
     */
    private String from = "";

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_price);
        ButterKnife.bind(this);
        title_txt.setText("编辑会员价");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Runs after ButterKnife.bind because it uses the bound dishListView and
        // deleteVipPriceDish.
        initData();
    }

    private void initData() {
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        if ("0".equals(from)) {
            deleteVipPriceDish.setVisibility(View.VISIBLE);
        } else {
            deleteVipPriceDish.setVisibility(View.GONE);
        }
        // The adapter gets the global list itself, so anything it edits is what save and getJson
        // later read. The third argument is true for every "from" value except "0".
        adapter = new MemberDishAdapter(GlobalContext.shopping_cart_list, this, !"0".equals(from), new MemberDishAdapter.MemberDishListener() {
            @Override
            public void delete(int position) {
                // Removes the entry from the shared list, so it is neither checked nor uploaded,
                // then hands the list back to the adapter to redraw.
                GlobalContext.shopping_cart_list.remove(position);
                adapter.setMemberDishs(GlobalContext.shopping_cart_list);
            }
        });
        dishListView.setAdapter(adapter);
        dishListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dishListView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Walks the dishes in list order and stops at the first failing check with one toast. The
     * upload starts only if every dish and garnish passes.
     */
    private void save() {

        boolean isValid = true;
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            int vipPrice = GlobalContext.shopping_cart_list.get(i).getVipPrice();
            String price = GlobalContext.shopping_cart_list.get(i).getPrice();
            int originalPrice = GlobalContext.shopping_cart_list.get(i).getOriginalPrice();
            int presentPrice = GlobalContext.shopping_cart_list.get(i).getPresentPrice();
            Map<String, String> attrPriceMap = GlobalContext.shopping_cart_list.get(i).getAttrPriceMap();
            Map<String, String> attrVipPriceMap = GlobalContext.shopping_cart_list.get(i).getAttrVipPriceMap();
            Map<String, MenuAttrPriceBean> map = GlobalContext.shopping_cart_list.get(i).getsAttrPriceMap();
            // Special dishes need a member price above the special price and below the original
            // price. Example: special price 8, original price 12, member price 10 passes, while 8
            // or 12 fails.
            if (OrderHelpUtils.isSpecialDish(GlobalContext.shopping_cart_list.get(i))) {
                // A non-empty sAttrPriceMap selects per-attribute checks, which iterate the
                // entries of attrVipPriceMap.
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, String> entry : attrVipPriceMap.entrySet()) {
                        // An empty string, "0" or "-1" counts as an unset member price.
                        if (TextUtils.isEmpty(entry.getValue()) || "0".equals(entry.getValue()) || "-1".equals(entry.getValue())) {
                            UITools.Toast("菜品会员价不能为空"); isValid = false; break;
                        }
                        // If no special price exists for the key, only the original-price check
                        // applies. If the special-price check passes, the else-if still compares
                        // against originalPrice.
                        if (map.get(entry.getKey()) != null && Double.parseDouble(map.get(entry.getKey()).getPrice()) >= Double.parseDouble(entry.getValue())) {
                            UITools.Toast("菜品会员价应大于特价"); isValid = false; break;
                        } else if (Double.parseDouble(entry.getValue()) >= originalPrice) {
                            UITools.Toast("菜品会员价应小于原价"); isValid = false; break;
                        }
                    }
                    // The break inside the entry loop only leaves that loop; this one also leaves
                    // the dish loop.
                    if (!isValid) {
                        break;
                    }

                } else {
                    // The int member price uses 0 and -1 to mean unset.
                    if (vipPrice == 0 || vipPrice == -1) {
                        isValid = false; UITools.Toast("菜品会员价不能为空"); break;
                    } else if (presentPrice >= vipPrice) {
                        isValid = false; UITools.Toast("菜品会员价应大于特价"); break;
                    } else if (price != null && vipPrice >= originalPrice) {
                        isValid = false; UITools.Toast("菜品会员价应小于原价"); break;
                    }
                }
            } else {
                // Without a special price, each attribute's member price must be below that
                // attribute's price. Each key in attrVipPriceMap is looked up and parsed from
                // attrPriceMap, so it must have a price there.
                if (attrPriceMap != null && attrPriceMap.size() > 0) {
                    for (Map.Entry<String, String> entry : attrVipPriceMap.entrySet()) {
                        if (TextUtils.isEmpty(entry.getValue()) || "0".equals(entry.getValue()) || "-1".equals(entry.getValue())) {
                            UITools.Toast("菜品会员价不能为空"); isValid = false; break;
                        } else if (Double.parseDouble(entry.getValue()) >= Double.parseDouble(attrPriceMap.get(entry.getKey()))) {
                            UITools.Toast("菜品会员价应小于原价"); isValid = false; break;
                        }
                    }
                    if (!isValid) {
                        break;
                    }
                } else {
                    if (vipPrice == 0 || vipPrice == -1) {
                        UITools.Toast("菜品会员价不能为空"); isValid = false; break;
                    } else if (price != null && vipPrice >= Double.parseDouble(price)) {
                        UITools.Toast("菜品会员价应小于原价"); isValid = false; break;
                    }
                }
            }

            // Garnishes need a set member price below their own price. A garnish with an empty
            // price is skipped.
            if (GlobalContext.shopping_cart_list.get(i).getGarnish() != null && GlobalContext.shopping_cart_list.get(i).getGarnish().size() > 0) {
                boolean garCheck = true;
                for (int j = 0; j < GlobalContext.shopping_cart_list.get(i).getGarnish().size(); j++) {
                    int garVipPrice = GlobalContext.shopping_cart_list.get(i).getGarnish().get(j).getVipPrice();
                    if (TextUtils.isEmpty(GlobalContext.shopping_cart_list.get(i).getGarnish().get(j).getPrice())) {
                        continue;
                    }
                    double garPrice = Double.parseDouble(GlobalContext.shopping_cart_list.get(i).getGarnish().get(j).getPrice());
                    if (garVipPrice == 0 || garVipPrice == -1) {
                        garCheck = false; UITools.Toast("配菜会员价不能为空"); break;
                    } else if (garVipPrice >= garPrice) {
                        garCheck = false; UITools.Toast("配菜会员价应小于原价"); break;
                    }
                }
                // Turns a garnish failure into a dish failure and stops checking the remaining
                // dishes.
                if (!garCheck) {
                    isValid = false; break;
                }
            }
        }
        if (!isValid) {
            return;
        }
        // The dialog is dismissed in both branches of the response.
        showBaseDialog("正在上传数据,请稍后...");
        String json = getJson();
        Map<String, String> params = new HashMap<>();
        // The whole array travels as one JSON string under the "vipData" parameter.
        params.put("vipData", json);
        LogUtils.e("设置菜品会员价", json);
        MemberHttpRequest.saveDishVipPrice(params, new CommonRequestListener() {
            @Override
            public void response(Object object) {
                // The response object is cast to boolean; a false value keeps the screen open with
                // the edits intact.
                if ((boolean)object) {
                    UITools.Toast("设置菜品会员价成功");
                    EventBus.getDefault().post(new CommonEvent("BatchVip"));
                    dismissBaseDialog();
                    finish();

                } else {
                    UITools.Toast("设置失败");
                    dismissBaseDialog();
                }
            }
        });

    }

    /**
     * Builds one JSON object per dish, in list order, with dishId, dishName, vipPrice, attribute
     * member prices keyed by attribute key, and garnish member prices keyed by garnish name.
     * Example: attribute "L" set to "20" and garnish "Egg" at 2 gives dishAttrOptionVipPrice
     * {"L":"20"} and childDishVipPrice {"Egg":2}. Two garnishes with the same name leave only the
     * later price, because put replaces the earlier one.
     */
    private String getJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dishId", GlobalContext.shopping_cart_list.get(i).getDishId());
                jsonObject.put("dishName", GlobalContext.shopping_cart_list.get(i).getName());
                jsonObject.put("vipPrice", GlobalContext.shopping_cart_list.get(i).getVipPrice());
                JSONObject optionObject = new JSONObject();
                Map<String, String> map = GlobalContext.shopping_cart_list.get(i).getAttrVipPriceMap();
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        optionObject.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonObject.put("dishAttrOptionVipPrice", optionObject);
                JSONObject garnishObject = new JSONObject();
                if (GlobalContext.shopping_cart_list.get(i).getGarnish() != null) {
                    for (int g = 0;g < GlobalContext.shopping_cart_list.get(i).getGarnish().size();g++) {
                        garnishObject.put(GlobalContext.shopping_cart_list.get(i).getGarnish().get(g).getName(), GlobalContext.shopping_cart_list.get(i).getGarnish().get(g).getVipPrice());
                    }
                }
                jsonObject.put("childDishVipPrice", garnishObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the screen goes away, so its entries are not carried into
        // the next user of that list.
        GlobalContext.shopping_cart_list.clear();
    }

    /**
     * Deleting works only when exactly one dish is in the list; any other count just shows a
     * failure toast.
     */
    @OnClick(R.id.delete_vip_price_dish)
    public void onViewClicked() {
        if (GlobalContext.shopping_cart_list.size() == 1) {
            new CommonDialog(EditMemberPriceActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String tag) {
                    // Only the "1" tag from the dialog sends the delete request for the first (and
                    // only) dish.
                    if ("1".equals(tag)) {
                        DishHttpRequest.deleteDishVipPrice(GlobalContext.shopping_cart_list.get(0).getDishId(), EditMemberPriceActivity.this, new CommonListener<Boolean>() {
                            @Override
                            public void response(Boolean result) {
                                // A false result does nothing, so the screen stays open.
                                if (result) {
                                    UITools.Toast("删除成功");
                                    finish();
                                }
                            }
                        });
                    }
                }
            }, "删除菜品", "是否确认删除菜品会员价", "取消", "确定", Color.rgb(50, 177, 108)).show();
        } else {
            UITools.Toast("删除失败");
        }
    }
}
