/*
 * Lets the user reorder a list of dishes passed in the intent and saves the new order to the
 * server. initData reads "dishList" and "from" and passes the same list object to the adapter. On
 * confirm, sortList numbers the list in its current order, and then one of two requests is built
 * from that: from equal to 5 sends special-dish entries, and any other value sends a group id with
 * dish entries. A loading dialog stays up until the callback closes it. Success finishes the
 * activity, and failure shows a toast and keeps the screen open.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesSorttAdapter;
import com.valmezo.android.ggsj.bean.DiscountDishSort;
import com.valmezo.android.ggsj.bean.DishSort;
import com.valmezo.android.ggsj.bean.DishSortInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishSortActivity extends BaseActivity {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.list_dish)
    RecyclerView listDish;
    private Dialog dialog;
    private List<SuitOfDishDetailsInfo> infos;
    @BindView(R.id.tv_dish_sort)
    TextView tvDishSort;
    /**
     * Defaults to 0 when the intent has no "from" extra; only the value 5 picks the special-dish
     * request.
     */
    private int from = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_sort);
        ButterKnife.bind(this);
        // The inherited toolbar is hidden because this layout has its own cancel and OK controls.
        toolbar.setVisibility(View.GONE);
        // %s is filled with the dish term held by CartingToDeliveryUtils.
        tvDishSort.setText(String.format("按住%s后上下拖动可调整排序", CartingToDeliveryUtils.getInstance(null).dish));
        initData();
    }

    private void initData() {
        // The deserialized list is shared with the adapter, so the sort values sent on confirm
        // come from whatever order this list holds at that moment.
        infos = (List<SuitOfDishDetailsInfo>) getIntent().getSerializableExtra("dishList");
        from = getIntent().getIntExtra("from",0);
        listDish.setAdapter(new SuitOfDishesSorttAdapter(this,listDish,from,infos));
        listDish.setLayoutManager(new LinearLayoutManager(this));
        listDish.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.cancel, R.id.txt_Ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.txt_Ok:
                dialog = UITools.createLoadingDialog(this, "提交中，请稍候...", true);
                dialog.show();
                // Must run before the payloads are built. For example, a list holding C, A, B in
                // that order gets sorts C=0, A=1, B=2.
                sortList(infos);
                if(from ==5){
                    List<DiscountDishSort> discountDishSorts = new ArrayList<>();
                    for(SuitOfDishDetailsInfo info: infos){
                        DiscountDishSort sort = new DiscountDishSort();
                        // The special-dish entry carries the dish id as its special id.
                        sort.setSpecialId(info.getDishId());
                        // Concatenating with an empty string turns the int sort into text, so 2
                        // becomes "2".
                        sort.setSort(info.getSort()+"");
                        discountDishSorts.add(sort);
                    }
                    // Sends the whole list as a bare JSON array of entries with special id and
                    // sort.
                    DishHttpRequest.sortSpecialDish(new Gson().toJson(discountDishSorts), new CommonRequestListener() {
                        @Override
                        public void response(Object o) {
                            // Dismisses only if the dialog exists and is still showing, so a
                            // callback after the dialog closed does nothing to it.
                            if(dialog != null&& dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // The response object is cast to Boolean, and true means the save
                            // succeeded.
                            if((Boolean) o){
                                UITools.Toast("保存成功");
                                finish();
                            }else{
                                UITools.Toast("保存失败");
                            }
                        }
                    });

                }else{
                    DishSortInfo sortInfo = new DishSortInfo();
                    // The group id comes from the launching intent and is sent together with the
                    // dish sorts.
                    sortInfo.setGroupId(getIntent().getStringExtra("groupId"));
                    List<DishSort> dishSorts = new ArrayList<>();
                    for(SuitOfDishDetailsInfo info: infos){
                        DishSort sort = new DishSort();
                        sort.setDishId(info.getDishId());
                        sort.setSort(info.getSort()+"");
                        dishSorts.add(sort);
                    }
                    sortInfo.setDishes(dishSorts);
                    Map<String,String> map = new HashMap<>();
                    // The whole group object is sent as JSON text in one "dishInfo" form field.
                    map.put("dishInfo",new Gson().toJson(sortInfo));
                    DishHttpRequest.dishSort(map, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean success, String info) {
                            if(dialog != null&& dialog.isShowing()){
                                dialog.dismiss();
                            }
                            if(success){
                                UITools.Toast("保存成功");
                                finish();
                            }else{
                                UITools.Toast("保存失败");
                            }
                        }
                    });
                }
                break;
        }
    }

    private void sortList(List<SuitOfDishDetailsInfo> infos){

        // Each item's position becomes its sort value, overwriting any earlier value; an empty
        // list is left unchanged.
        for (int i = 0; i < infos.size(); i++) {
            infos.get(i).setSort(i);
        }

    }
}
