/*
 * Shows the set-meal dishes split into an on-sale list and an off-sale list. From this screen a
 * set meal can be added, on-sale dishes reordered, dishes put on or off sale, and off-sale dishes
 * deleted. initData fetches both lists through DishHttpRequest.querySetMealDishList and runs on
 * every onResume, so returning from the add or sort screens refreshes the view. initView builds
 * the listeners once; each sends its own request behind a loading dialog and calls initData again
 * on success. The dialog field is shared by all requests, and the destroyed flag stops reloads
 * after onDestroy.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SuitOfDishesAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.QuerySetMealDishListResultInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;

import java.io.Serializable;
import java.util.List;

/**
 * Description 套餐菜品
 */

public class SuitOfDishesActivity extends BaseActivity {

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.up_listview)
    NoScrollListView upListview;
    @BindView(R.id.down_listview)
    NoScrollListView downListview;
    @BindView(R.id.no_data)
    View noData;
    @BindView(R.id.btn_add_suit_dishs)
    TextView btnAddSuitDishs;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_no_normal)
    LinearLayout llNoNormal;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Built in initView before any adapter exists and passed to both adapters, while
     * deleteDishListener goes only to the off-sale adapter.
     */
    private UpOrDownDishListener upOrDownDishListener;
    private DeleteDishListener deleteDishListener;
    /**
     * Shared by the list query and the three actions: each action replaces it with a new dialog,
     * and initData reuses whichever instance is held.
     */
    private Dialog dialog;
    private SuitOfDishesAdapter upAdapter, downAdapter;
    private String groupId;
    /**
     * The on-sale list from the latest query, passed to the sort screen together with groupId.
     */
    private List<SuitOfDishDetailsInfo> sortList;
    /**
     * Set in onDestroy so that initData, which action callbacks may still call, does nothing once
     * the activity is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suit_of_dishes);
        ButterKnife.bind(this);

        setTitle(R.string.match_suit_of_dishes);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the lists each time the screen comes back
        // into view.
        initData();
    }

    private void initData() {
        if (destroyed) {
            return;
        }
        // Created lazily, only when no dialog is held; onDestroy sets the field back to null.
        if (dialog == null) {
            dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "列表查询中，请稍候...", true);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        //重置
        noData.setVisibility(View.GONE);
        // Both the placeholder and the content are hidden while loading; the callback shows the
        // scroll view again and decides which sections appear.
        scrollView.setVisibility(View.GONE);

        DishHttpRequest.querySetMealDishList(new CommonRequestListener() {
            @Override
            public void response(Object in) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                scrollView.setVisibility(View.VISIBLE);
                // A null result means the query failed, so both sections are hidden and the empty
                // view is shown.
                if (in == null) {
                    UITools.Toast("查询套餐列表失败");
                    llNormal.setVisibility(View.GONE);
                    llNoNormal.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    QuerySetMealDishListResultInfo info = (QuerySetMealDishListResultInfo) in;
                    // The empty view appears only when both lists are null or empty; otherwise
                    // each section is shown or hidden according to its own list.
                    if ((info.getAvailableSetMealDishList() != null && info.getAvailableSetMealDishList().size() > 0)
                            || (info.getUnavailableSetMealDishList() != null && info.getUnavailableSetMealDishList().size() > 0)) {

                        noData.setVisibility(View.GONE);
                        //上架的列表
                        if (info.getAvailableSetMealDishList() != null && info.getAvailableSetMealDishList().size() > 0) {
                            llNormal.setVisibility(View.VISIBLE);
                            // Sorting needs at least two dishes, so the sort button is hidden when
                            // only one dish is on sale.
                            if (info.getAvailableSetMealDishList().size() > 1) {
                                tvSort.setVisibility(View.VISIBLE);
                            } else {
                                tvSort.setVisibility(View.GONE);
                            }
                            sortList = info.getAvailableSetMealDishList();
                            groupId = info.getGroupId();
                            // Type 0 marks the on-sale adapter, which gets no delete listener;
                            // type 1 below marks the off-sale adapter, which gets both listeners.
                            upAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this, 0, info.getAvailableSetMealDishList(), upOrDownDishListener, null);
                            upListview.setAdapter(upAdapter);
                        } else {
                            llNormal.setVisibility(View.GONE);
                        }
                        //下架的列表
                        if (info.getUnavailableSetMealDishList() != null && info.getUnavailableSetMealDishList().size() > 0) {
                            llNoNormal.setVisibility(View.VISIBLE);
                            downAdapter = new SuitOfDishesAdapter(SuitOfDishesActivity.this, 1, info.getUnavailableSetMealDishList(), upOrDownDishListener, deleteDishListener);
                            downListview.setAdapter(downAdapter);
                        } else {
                            llNoNormal.setVisibility(View.GONE);
                        }

                    } else {
                        llNormal.setVisibility(View.GONE);
                        llNoNormal.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initView() {
        btnAddSuitDishs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuitOfDishesActivity.this, AddSuitOfDishsActivity.class));
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuitOfDishesActivity.this, DishSortActivity.class);
                // The cast requires the list's runtime class to implement Serializable before it
                // can be stored as an extra.
                intent.putExtra("dishList", (Serializable) sortList);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });

        upOrDownDishListener = new UpOrDownDishListener() {
            @Override
            public void upDish(String dishId) {
                // Each action opens a fresh loading dialog in the shared field, replacing the
                // reference to any earlier one.
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                DishHttpRequest.dishOnShell(dishId, new OnRequestListener() {
                    @Override
                    public void onRequest(boolean isSuccess) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // dishOnShell reports a plain boolean, dishOffSell below reports a result
                        // code, and deleteDish reports a BaseInfo; in every case success reloads
                        // both lists.
                        if (isSuccess) {
                            UITools.Toast("上架成功");
                            initData();
                        } else {
                            UITools.Toast("上架失败");
                        }
                    }
                });
            }

            @Override
            public void downDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                DishHttpRequest.dishOffSell(dishId, new OnResultListener() {
                    @Override
                    public void result(String code) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Only code "00" counts as success; any other code, including null, is
                        // treated as a failure.
                        if ("00".equals(code)) {
                            UITools.Toast("下架成功");
                            initData();
                        } else {
                            UITools.Toast("下架失败");
                        }
                    }
                });
            }
        };

        deleteDishListener = new DeleteDishListener() {
            @Override
            public void deleteDish(String dishId) {
                dialog = UITools.createLoadingDialog(SuitOfDishesActivity.this, "提交中，请稍候...", true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                DishHttpRequest.deleteDish(dishId, new CommonListener<BaseInfo>() {
                    @Override
                    public void response(BaseInfo in) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // "00" means success, and "03" shows the server's own message instead of
                        // the generic failure toast; a null result or any other code counts as a
                        // failure.
                        if (in != null && "00".equals(in.getReturnCode())) {
                            UITools.Toast("删除成功");
                            initData();
                        } else if (in != null && "03".equals(in.getReturnCode())) {
                            UITools.Toast(in.getReturnMsg());
                        } else {
                            UITools.Toast("删除失败");
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        destroyed = true;
    }

    /**
     * Implemented in initView and passed to both adapters; each method sends one on-sale or
     * off-sale request for the given dish id.
     */
    public interface UpOrDownDishListener {
        void upDish(String dishId);

        void downDish(String dishId);
    }

    /**
     * Passed only to the off-sale adapter; its implementation deletes the dish and reloads both
     * lists on success.
     */
    public interface DeleteDishListener {
        void deleteDish(String dishId);
    }
}
