/*
 * Lets the user reorder groups of special-price dishes and submits the new order. The groups
 * arrive serialized in the "dishList" extra, and SpecialsSortAdapter receives that same list
 * object for display. On confirm, sortList stamps each dish with its group's current position, and
 * every dish's id and sort value are sent as JSON. The screen closes on cancel or after a
 * successful save, and stays open with a message after a failed one.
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
import com.valmezo.android.ggsj.adapter.SpecialsSortAdapter;
import com.valmezo.android.ggsj.bean.DiscountDishSort;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SpecialPriceDishSortActivity extends BaseActivity {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.list_dish)
    RecyclerView listDish;
    @BindView(R.id.tv_dish_sort)
    TextView tvDishSort;
    /**
     * Each inner list is one group; a group's index in this list becomes the sort value of every
     * dish in it.
     */
    private List<List<SpecialDish>> mSpecialDishs = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_sort);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);
        // CartingToDeliveryUtils supplies the word used for dishes in the drag hint.
        tvDishSort.setText(String.format("按住%s后上下拖动可调整排序", CartingToDeliveryUtils.getInstance(null).dish));
        initData();
    }

    private void initData() {
        // 获取传过来的数据
        mSpecialDishs = (ArrayList<List<SpecialDish>>)getIntent().getSerializableExtra("dishList");

        // Stamps the initial sort values before the adapter first shows the list.
        sortList(mSpecialDishs);
        SpecialsSortAdapter specialsSortAdapter = new SpecialsSortAdapter(listDish, mSpecialDishs, this);
        listDish.setAdapter(specialsSortAdapter);
        listDish.setLayoutManager(new LinearLayoutManager(SpecialPriceDishSortActivity.this));
        listDish.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.cancel, R.id.txt_Ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.txt_Ok:
                // 提交排序信息
                dialog = UITools.createLoadingDialog(SpecialPriceDishSortActivity.this, "提交中，请稍候...", true);
                dialog.show();
                // Restamping here picks up whatever order the shared list has reached by the time
                // of submission.
                sortList(mSpecialDishs);
                List<DiscountDishSort> specials = new ArrayList<>();
                for (List<SpecialDish > familys : mSpecialDishs) {
                    for (SpecialDish special : familys) {
                        DiscountDishSort sort = new DiscountDishSort();
                        sort.setSpecialId(special.getId());
                        sort.setSort(special.getSort() + "");
                        specials.add(sort);
                    }
                }
                // The body is a JSON array with one DiscountDishSort per dish, its sort value sent
                // as a string.
                String json = new Gson().toJson(specials);
                DishHttpRequest.sortSpecialDish(json, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The listener hands back a Boolean: true closes the screen, while false
                        // keeps it open so the user can try again.
                        Boolean result = (Boolean) obj;
                        if (result) {
                            UITools.Toast("保存成功");
                            finish();
                            return;
                        } else {
                            UITools.Toast("保存失败");
                            return;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only the outer index is used, so all dishes in one group share a value: groups [[a,b],[c]]
     * give a and b sort 0 and c sort 1.
     */
    private void sortList(List<List<SpecialDish>> local) {
        for (int i = 0; i < local.size(); i++) {
            List<SpecialDish> dishClass = local.get(i);
            for (SpecialDish dish : dishClass) {
                dish.setSort(i);
            }
        }
    }
}
