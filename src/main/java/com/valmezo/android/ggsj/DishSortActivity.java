/*
 * Shows a dish group's dishes in a list and saves their order to the server. onCreate binds the
 * views and reads the dish list and a "from" value from the launching Intent. Both are handed to
 * the adapter, which receives the same list object held in infos. Cancel closes the screen. On OK,
 * each dish's sort is set to its current list position, and the dishes are packed with the
 * Intent's groupId into one JSON field and posted. The screen closes on success and stays open on
 * failure.
 */
package com.valmezo.android.ggsj;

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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesSorttAdapter;
import com.valmezo.android.ggsj.bean.DishSort;
import com.valmezo.android.ggsj.bean.DishSortInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DishSortActivity extends BaseActivity {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.list_dish)
    RecyclerView listDish;

    /**
     * Comes from the "dishList" extra and is shared with the adapter; its order when OK is tapped
     * becomes the saved sort order.
     */
    private List<SuitOfDishDetailsInfo> infos;
    /**
     * Read from the "from" extra with a default of 0, and passed only to the adapter.
     */
    private int from = 0;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_sort);
        ButterKnife.bind(this);

        // toolbar belongs to BaseActivity; it is hidden here, and the layout's own cancel and OK
        // views take its place.
        toolbar.setVisibility(View.GONE);
        initData();
    }

    private void initData(){
        infos = (List<SuitOfDishDetailsInfo>) getIntent().getSerializableExtra("dishList");
        from = getIntent().getIntExtra("from",0);
        listDish.setAdapter(new SuitOfDishesSorttAdapter(this,listDish,from,infos));
        listDish.setLayoutManager(new LinearLayoutManager(this));
        listDish.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The ids must match the ones wired in DishSortActivity$$ViewBinder, which calls this method
     * for both views.
     */
    @OnClick({R.id.cancel, R.id.txt_Ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.txt_Ok:
                dialog = UITools.createLoadingDialog(this,"提交中，请稍候...",true);
                dialog.show();
                // Positions are rewritten before the payload is built so sort follows list order,
                // e.g. a list ordered B, A, C gives B=0, A=1, C=2.
                sortList(infos);
                DishSortInfo info = new DishSortInfo();
                info.setGroupId(getIntent().getStringExtra("groupId"));
                List<DishSort> dishSorts = new ArrayList<>();
                for (SuitOfDishDetailsInfo bean: infos) {
                    DishSort dishSort = new DishSort();
                    dishSort.setDishId(bean.getDishId());
                    // The int sort is sent as text, e.g. 2 becomes "2".
                    dishSort.setSort(bean.getSort()+"");
                    dishSorts.add(dishSort);
                }
                info.setDishes(dishSorts);
                // The request body is encoded as GBK.
                RequestParams params = new RequestParams("GBK");
                Gson gson = new Gson();
                // The whole DishSortInfo, holding the group id and the dish id/sort pairs, travels
                // as one JSON string in the dishInfo form field.
                String dishInfo = gson.toJson(info);
                params.addBodyParameter("dishInfo", dishInfo);
                DishHttpRequest.dishSort(params, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {

                        // The loading dialog is closed before the outcome toast in both the
                        // success and the failure branch.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (isRequestOk){
                            UITools.Toast("保存成功");
                            finish();
                        }else
                            UITools.Toast("保存失败");
                    }
                },this);
            break;
        }
    }

    /**
     * Numbers the entries from 0 in their current order, overwriting any earlier sort values.
     */
    private void sortList(List<SuitOfDishDetailsInfo> list){

        for (int i=0; i<list.size(); i++){
            list.get(i).setSort(i);
        }
    }
}
