/*
 * Shows and manages the dishes of one menu group, whose id and name arrive as intent extras, in a
 * list with four modes: browse, drag-to-sort, edit and change-category. Each onResume clears the
 * list and asks DishHttpRequest for every group of the enterprise; the onGetDish callback picks
 * the matching group, renumbers its sort values, hands the list to all four adapters and sets
 * which controls are visible. The mode buttons swap the RecyclerView adapter and the top bars, and
 * set isHome so that back or cancel restores the stored order before returning to browse mode.
 * Saving a sort posts the new order and renumbers the local values only on success.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishOperateAdapter;
import com.valmezo.android.ggsj.adapter.DishOperateChangeAdapter;
import com.valmezo.android.ggsj.adapter.DishOperateEditAdapter;
import com.valmezo.android.ggsj.adapter.DishSortAdapter;
import com.valmezo.android.ggsj.bean.DishSort;
import com.valmezo.android.ggsj.bean.DishSortInfo;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ComparatorSortDish;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishOperateActivity extends BaseActivity {

    @BindView(R.id.sort_btn)
    TextView sortBtn;
    //编辑按钮
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.recycle_dish)
    RecyclerView recycleDish;//菜品列表
    @BindView(R.id.tv_no_dish)
    TextView tvNoDish;
    @BindView(R.id.txt_add_new_dish)
    TextView txtAddNewDish;//添加一个新菜品
    @BindView(R.id.txt_choose_dish)
    TextView txtChooseDish;//选择已有菜品
    @BindView(R.id.dishes_no_data_lay)
    LinearLayout dishesNoDataLay;//没有菜品
    @BindView(R.id.tv_top_change)
    TextView tvTopChange;//请选择要更换类别的菜品
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_change)
    TextView txtChange;//菜品更换类别
    @BindView(R.id.rl_top_change)
    RelativeLayout rlTopChange;
    @BindView(R.id.rl_top_dish_sortoredit)
    RelativeLayout rlTopDishSortoredit;//拖动菜品排序、完成菜品排序
    @BindView(R.id.cancel)
    TextView cancel;//取消
    @BindView(R.id.txt_Ok)
    TextView txtOk;//完成
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;//根布局
    @BindView(R.id.change_category)
    TextView changeCategory;//菜品更换类别
    @BindView(R.id.cancel_change)
    TextView cancelChange;//取消
    @BindView(R.id.dish_num)
    TextView dishNum;//菜品数量
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.txt_dish_sort_or_edit)
    TextView txtDishSortOrEdit;


    /**
     * Last full menu returned by the category request, kept alongside the per-group fields below.
     */
    private MenuBean bean;
    /**
     * Dish list of the current group; initData replaces it with an empty list, then the onGetDish
     * callback swaps in the group's own list.
     */
    private List<MenuDishBean> menuDishBeans;
    private String groupId;

    private DishOperateAdapter dishOperateAdapter;
    private DishOperateChangeAdapter dishOperateChangeAdapter;
    private DishOperateEditAdapter dishOperateEditAdapter;
    private DishSortAdapter dishSortAdapter;
    private String groupName;
    /**
     * All groups of the menu; sent to ChoiceCategoryActivity so the user can pick a target group.
     */
    private List<MenuGroupBean> menuGroupBeans;
    /**
     * Ids of the dishes ticked in change-category mode, rebuilt on each press of txt_change.
     */
    private List<String> dishIds;
    /**
     * Set by sort_btn and edit_btn; txt_Ok reads it to choose between sending the new order and
     * simply returning to browse mode. Change-category mode leaves it unchanged.
     */
    private int type = 0;//0为排序，1为编辑
    private LoginValueUtils loginValueUtils;

    /**
     * False while a sort, edit or change-category mode is open; onBackPressed then leaves the mode
     * instead of closing the screen.
     */
    private boolean isHome = true;//返回时是否直接退出页面
    private OnGetDish onGetDish;

    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Loading dialog shown while the sort request runs and dismissed in its callback, on success
     * or failure.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_operate);
        // Binding must precede initListener and the adapters, since both touch the bound views and
        // recycleDish.
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // Runs before the adapters are built because the edit adapter is given
        // iupdateShoppingCart, which initListener creates, and onGetDish must exist before
        // onResume calls initData.
        initListener();
        // menuDishBeans has not been loaded yet here; every adapter receives the real list later
        // through setList in the onGetDish callback.
        dishOperateAdapter = new DishOperateAdapter(menuDishBeans, this);
        recycleDish.setAdapter(dishOperateAdapter);
        recycleDish.setLayoutManager(new LinearLayoutManager(this));
        recycleDish.setItemAnimator(new DefaultItemAnimator());

        dishOperateChangeAdapter = new DishOperateChangeAdapter(menuDishBeans, this);
        dishOperateEditAdapter = new DishOperateEditAdapter(menuDishBeans, this, iupdateShoppingCart);
        // The sort adapter is given the RecyclerView itself as well as the list.
        dishSortAdapter = new DishSortAdapter(recycleDish, menuDishBeans);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up dishes added, edited or moved to another group in the
        // activities started from this screen.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        menuDishBeans = new ArrayList<>();
        groupId = getIntent().getStringExtra("groupId");
        // Asynchronous; the result arrives in onGetDish. Until then the list is the empty one
        // created above, so dishNum first shows a count of 0, e.g. "菜品（0）".
        DishHttpRequest.getAllDishCategoryByEntId(loginValueUtils.getEntId(), this, onGetDish);
        title_txt.setText(getIntent().getStringExtra("groupName"));
        dishNum.setText(String.format("%s（" + menuDishBeans.size() + "）",
                CartingToDeliveryUtils.getInstance(null).dish));//菜品
        tvNoDish.setText(String.format("暂无%s", CartingToDeliveryUtils.getInstance(null).dish));//暂无菜品
        txtAddNewDish.setText(String.format("添加一个新%s", CartingToDeliveryUtils.getInstance(null).dish));
        txtChooseDish.setText(String.format("选择已有%s", CartingToDeliveryUtils.getInstance(null).dish));
    }


    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isSuccess, MenuBean menuBean) {
                if (isSuccess) {
                    LogUtils.e("TAG", "获取菜品成功");
                    bean = menuBean;
                    menuGroupBeans = menuBean.getGroupList();
                    // Looks for the group whose id equals the groupId extra; if no group matches,
                    // menuDishBeans stays the empty list from initData and the no-dish layout is
                    // shown.
                    for (MenuGroupBean menuGroupBean : menuBean.getGroupList()) {
                        if (menuGroupBean.getId().equals(groupId)) {
                            groupName = menuGroupBean.getName();
                            menuDishBeans = menuGroupBean.getDishList();
                            break;
                        }
                    }

                    if (menuDishBeans.size() == 0) {
                        dishesNoDataLay.setVisibility(View.VISIBLE);
                        rlTop.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                    } else {
                        rlTop.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        // Sorting needs at least two dishes, so the sort button is hidden for a
                        // single dish.
                        if (menuDishBeans.size() == 1) {
                            sortBtn.setVisibility(View.GONE);
                        } else {
                            sortBtn.setVisibility(View.VISIBLE);
                        }
                        editBtn.setVisibility(View.VISIBLE);
                        // The tableware group cannot move its dishes to another category.
                        if ("餐具".equals(groupName)) {
                            changeCategory.setVisibility(View.GONE);
                        } else {
                            changeCategory.setVisibility(View.VISIBLE);
                        }

                        dishesNoDataLay.setVisibility(View.GONE);
                    }

                    // Renumbering before the adapters get the list makes each stored sort value
                    // equal the loaded position (three dishes get 0, 1, 2), which is the order
                    // recoverList later returns to.
                    sortList(menuDishBeans);
                    dishOperateAdapter.setList(menuDishBeans);
                    dishOperateChangeAdapter.setList(menuDishBeans);
                    dishOperateEditAdapter.setList(menuDishBeans);
                    dishSortAdapter.setList(menuDishBeans);
                    // For the two set-meal groups the top bar and the choose button are hidden and
                    // the add button becomes an edit-set-meal button; onClick tells the two cases
                    // apart by this exact text.
                    if ("精选套餐".equals(groupName) || "套餐组合".equals(groupName)) {
                        rlTop.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        txtChooseDish.setVisibility(View.GONE);
                        txtAddNewDish.setText("编辑套餐");
                    } else {
                        if (menuDishBeans.size() == 0) {
                            rlTop.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        } else {
                            rlTop.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                        }
                        txtChooseDish.setVisibility(View.VISIBLE);
                        txtAddNewDish.setText(String.format("添加一个新%s", CartingToDeliveryUtils.getInstance(null).dish));
                    }

                    dishNum.setText(String.format("%s（" + menuDishBeans.size() + "）",
                            CartingToDeliveryUtils.getInstance(null).dish));//菜品

                    // The root layout stays hidden until the first successful load, so a failed
                    // request leaves the screen blank.
                    rlRoot.setVisibility(View.VISIBLE);
                }
            }
        };

        // Given to the edit adapter; calling update reloads the whole group through initData, just
        // as onResume does.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            public void update() {
                initData();
            }
        };
    }


    /**
     * One handler for all nine buttons; the mode buttons swap the adapter shown by recycleDish and
     * the top bars, and txt_Ok, cancel and cancel_change lead back to browse mode through
     * setPrimeView.
     */
    @OnClick({R.id.sort_btn, R.id.edit_btn, R.id.txt_add_new_dish, R.id.txt_choose_dish, R.id.txt_Ok, R.id.cancel, R.id.change_category, R.id.cancel_change, R.id.txt_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_btn:
                //排序
                isHome = false;
                type = 0;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.GONE);
                rlTopDishSortoredit.setVisibility(View.VISIBLE);
                txtDishSortOrEdit.setText(String.format("按住%s后上下拖动可调整排序",
                        CartingToDeliveryUtils.getInstance(null).dish));//按住菜品后上下拖动可调整排序
                cancel.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                // From here on, txt_Ok sends the order the drag adapter leaves in menuDishBeans.
                recycleDish.setAdapter(dishSortAdapter);
                bottomLine.setVisibility(View.GONE);
                break;

            case R.id.edit_btn:
                //编辑
                isHome = false;
                type = 1;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.GONE);
                rlTopDishSortoredit.setVisibility(View.VISIBLE);
                txtDishSortOrEdit.setText(String.format("编辑%s",
                        CartingToDeliveryUtils.getInstance(null).dish));//编辑菜品
                cancel.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                // Edits made through this adapter are not sent by txt_Ok; it only leaves the mode.
                recycleDish.setAdapter(dishOperateEditAdapter);
                bottomLine.setVisibility(View.GONE);
                break;

            case R.id.txt_add_new_dish:
                //添加一个新菜品
                if (txtAddNewDish.getText().toString().equals("编辑套餐")) {
                   startActivity(new Intent(DishOperateActivity.this, SuitOfDishesActivity.class));
                }else {
                    Intent intent = new Intent(this, AddOrModifyNewDishActivity.class);
                    // The extra from is an int here but the String "00" for
                    // BatchChoiceDishActivity below; each target reads its own type.
                    intent.putExtra("from", 1);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
                    startActivity(intent);
                }
                break;

            case R.id.txt_choose_dish:
                //选择已有菜品
                Intent intent2 = new Intent(this, BatchChoiceDishActivity.class);
                intent2.putExtra("from", "00");
                intent2.putExtra("groupId", groupId);
                startActivity(intent2);
                break;

            case R.id.txt_Ok:
                //完成
                if (type == 0) {
                    //排序
                    dialog = UITools.createLoadingDialog(this, "请求中", true);
                    dialog.show();
                    // The stored sort values are renumbered only once the request succeeds. The
                    // server receives each dishId with its dragged position as a string, wrapped
                    // with the groupId as JSON under dishInfo.
                    DishSortInfo dishSortInfo = new DishSortInfo();
                    dishSortInfo.setGroupId(getIntent().getStringExtra("groupId"));
                    List<DishSort> dishSorts = new ArrayList<>();
                    int position = 0;
                    for (MenuDishBean menuDishBean : menuDishBeans) {
                        DishSort dishSort = new DishSort();
                        dishSort.setDishId(menuDishBean.getDishId());
                        // Positions are zero-based and follow list order: three dishes are sent
                        // with sort "0", "1" and "2".
                        dishSort.setSort("" + position++);
                        dishSorts.add(dishSort);
                    }
                    dishSortInfo.setDishes(dishSorts);
                    Map<String, String> map = new HashMap<>();
                    map.put("dishInfo", new Gson().toJson(dishSortInfo));
                    map.put("entId", loginValueUtils.getEntId());
                    DishHttpRequest.dishSort(map, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isSuccess, String errorMsg) {
                            dialog.dismiss();
                            if (isSuccess) {
                                UITools.Toast("排序成功");
                                // Saves the dragged order as the new stored sort values, so a
                                // later cancel or back keeps it.
                                sortList(menuDishBeans);
                                isHome = true;
                                setPrimeView();
                            } else {
                                UITools.Toast("排序失败");
                                // Stays in sort mode and restores the order before the drag: the
                                // stored values were not renumbered, so they still describe the
                                // list as loaded or last saved.
                                recoverList(menuDishBeans);
                                dishSortAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else if (type == 1) {
                    //编辑
                    setPrimeView();
                    isHome = true;
                }
                break;

            case R.id.cancel:
                //取消
                isHome = true;
                // Drops an unsaved drag by reordering with ComparatorSortDish; nothing is sent to
                // the server.
                recoverList(menuDishBeans);
                setPrimeView();
                break;

            case R.id.change_category:
                //更换菜品类别
                isHome = false;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.VISIBLE);
                tvTopChange.setText(String.format("请选择要更换类别的%s",
                        CartingToDeliveryUtils.getInstance(null).dish));
                rlTopDishSortoredit.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                recycleDish.setAdapter(dishOperateChangeAdapter);
                bottomLine.setVisibility(View.GONE);
                break;

            case R.id.cancel_change:
                //更换菜品类别 取消
                isHome = true;
                setPrimeView();
                break;

            case R.id.txt_change:
                //更换类别
                dishIds = new ArrayList<>();
                for (MenuDishBean menuDishBean : menuDishBeans) {
                    if (menuDishBean.isChosse()) {
                        dishIds.add(menuDishBean.getDishId());
                    }
                }
                Intent intent = new Intent(this, ChoiceCategoryActivity.class);
                Bundle bundle = new Bundle();
                // Both lists travel in one Bundle stored under the extra b.
                bundle.putSerializable("dishes", (Serializable) dishIds);
                bundle.putSerializable("groups", (Serializable) menuGroupBeans);
                intent.putExtra("b", bundle);
                intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
                intent.putExtra("groupId", groupId);
                intent.putExtra("from", "changeCategory");
                startActivity(intent);
                break;

            default:
                break;


        }
    }

    /**
     * 按当前顺序给list设置排序值
     *
     * @param menuDishBeans 菜品列表
     */
    private void sortList(List<MenuDishBean> menuDishBeans) {
        // Writes each dish's index as its sort value, in place, on the list passed in.
        for (int i = 0; i < menuDishBeans.size(); i++) {
            menuDishBeans.get(i).setSort(i);
        }
    }


    /**
     * 给list恢复排序
     *
     * @param menuDishBeans 菜品列表
     */
    private void recoverList(List<MenuDishBean> menuDishBeans) {
        // Reorders the list in place; with the values written by sortList this puts dishes back in
        // the order last loaded or saved.
        Collections.sort(menuDishBeans, new ComparatorSortDish());
    }


    /**
     * 布局回到初始状态
     */
    private void setPrimeView() {
        toolbar.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        rlTopChange.setVisibility(View.GONE);
        rlTopDishSortoredit.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        // Swaps the browse adapter back in, which the mode buttons had replaced.
        recycleDish.setAdapter(dishOperateAdapter);
        bottomLine.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        // In any mode back acts like cancel: the stored order is restored and browse mode returns,
        // and only a second press closes the screen.
        if (isHome) {
            finish();
        } else {
            isHome = true;
            recoverList(menuDishBeans);//恢复列表原有排序
            setPrimeView();
        }


    }


}
