/*
 * Shows the enterprise's dish categories and lets the user reorder them by dragging or edit them.
 * One RecyclerView switches between three adapters that are all built over mGroupList. Each
 * onResume reloads the categories through DishHttpRequest, and onGetDish refills mGroupList in
 * place and hands it to the adapters and GlobalContext. The sort button swaps in the drag adapter
 * with an ItemTouchHelper; confirming sends each group's position to the server, while cancel,
 * back or a failed save reorder the list with ComparatorSortGroup. setPremieView brings every path
 * back to the plain list.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CategorySortAdapter;
import com.valmezo.android.ggsj.adapter.DishCategoryAdapter;
import com.valmezo.android.ggsj.adapter.DishCategoryEditAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SortDishGroup;
import com.valmezo.android.ggsj.helper.OnItemCallbackHelper;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ComparatorSortGroup;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishCategoryActivity extends BaseActivity{
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.sort_btn)
    TextView sortBtn;
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.add_new_category)
    TextView addNewCategory;
    @BindView(R.id.rl_top1)
    RelativeLayout rlTop1;
    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.view_info)
    TextView viewInfo;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * All three adapters are built over mGroupList, so refilling that list changes what each of
     * them shows.
     */
    private DishCategoryAdapter adapter;//显示adapter
    private DishCategoryEditAdapter dishCategoryEditAdapter;//编辑adapter
    private CategorySortAdapter dishCategorySortAdapter;//排序adapter

    private OnGetDish onGetDish;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private int type = 0;//0 排序  1编辑;默认是排序
    /**
     * Given to the edit adapter; calling update reloads the categories from the server.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Created anew each time sort mode is entered, and detached in setPremieView so dragging stops
     * outside that mode.
     */
    private ItemTouchHelper helper;
    //功能界面  true   编辑或排序界面  false
    private boolean isHome=true;
    private LoginValueUtils loginValueUtils;
    /**
     * Only cleared and refilled, never replaced, so the adapters built over it keep the same
     * instance.
     */
    private List<MenuGroupBean> mGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_dish_category);
        // Binding must follow setContentView because the views are looked up in the window's
        // layout.
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(CartingToDeliveryUtils.getInstance(null).category);
        // Runs before the edit adapter is built so that iupdateShoppingCart is already set when it
        // is passed in.
        initListener();
        adapter = new DishCategoryAdapter(this, mGroupList);
        recycleList.setAdapter(adapter);

        recycleList.setLayoutManager(new LinearLayoutManager(this));
        dishCategoryEditAdapter = new DishCategoryEditAdapter(this, mGroupList,iupdateShoppingCart);
        // No data is loaded here; onResume, which follows onCreate, starts the first request.
        dishCategorySortAdapter = new CategorySortAdapter(recycleList, mGroupList,this);
    }

    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isTrue, MenuBean menuBean) {
                // On success, the fetched groups are numbered by position and copied into the
                // cleared mGroupList.
                if (isTrue) {
                    LogUtils.e("TAG", "获取菜品成功");
                    mGroupList.clear();
                    List<MenuGroupBean> groupBeens = menuBean.getGroupList();
                    // A null or empty group list leaves mGroupList empty and shows a notice.
                    if (groupBeens!=null&&!groupBeens.isEmpty()){
                        sortList(groupBeens);
                        mGroupList.addAll(groupBeens);
                    }else {
                        UITools.Toast("尚未添加类别");
                    }
                    // The sort button is hidden only when exactly six groups come back; a null
                    // list or any other count shows it.
                    if (groupBeens!=null&&groupBeens.size()==6){
                        sortBtn.setVisibility(View.GONE);
                    }else {
                        sortBtn.setVisibility(View.VISIBLE);
                    }
                    // The refreshed list is published to GlobalContext and then passed to each
                    // adapter.
                    GlobalContext.setGroupBeens(mGroupList);
                    adapter.setMenuGroupBeans(mGroupList);
                    dishCategoryEditAdapter.setList(mGroupList);
                    dishCategorySortAdapter.setList(mGroupList);
                } else {
                    UITools.Toast("获取数据失败");
                    // On failure, the old data is dropped and all three adapters are told to
                    // redraw with the now empty list.
                    mGroupList.clear();
                    adapter.notifyDataSetChanged();
                    dishCategoryEditAdapter.notifyDataSetChanged();
                    dishCategorySortAdapter.notifyDataSetChanged();
                }
            }
        };
        // When onOk fires, it restores the main bars and the plain adapter, then fetches the
        // categories again.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean menuDishBean) {
                //确定界面初始化
                rlBottom.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                recycleList.setAdapter(adapter);
                recycleList.setLayoutManager(new LinearLayoutManager(DishCategoryActivity.this));
                initData();
            }
        };
        iupdateShoppingCart=new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                initData();
            }
        };
    }

    private void initData() {
        // The request is keyed by the logged-in enterprise id, and its result is handed to
        // onGetDish.
        DishHttpRequest.getAllDishCategoryByEntId(loginValueUtils.getEntId(),this,onGetDish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared cart list is emptied and the categories are fetched again each time the
        // screen comes to the front, so changes made on the add-category screen are loaded on
        // return.
        GlobalContext.shopping_cart_list.clear();
        initData();
    }

    @OnClick({R.id.sort_btn, R.id.txt_Ok, R.id.edit_btn, R.id.add_new_category, R.id.cancel})
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.sort_btn:  //显示拖动效果
                // Sort mode hides the normal bars and the bottom divider, shows the sort header
                // with a cancel option and attaches drag handling.
                isHome = false;
                type = 0;
                rlBottom.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                rlTop1.setVisibility(View.VISIBLE);
                viewInfo.setText("按住类别后上下拖动可调整排序");
                cancel.setVisibility(View.VISIBLE);
                recycleList.setAdapter(dishCategorySortAdapter);
                recycleList.setLayoutManager(new LinearLayoutManager(this));
                recycleList.setItemAnimator(new DefaultItemAnimator());
                dishCategorySortAdapter.enableListener();
                // The callback routes drag moves to the sort adapter.
                OnItemCallbackHelper onItemCallbackHelper = new OnItemCallbackHelper(dishCategorySortAdapter);
                helper = new ItemTouchHelper(onItemCallbackHelper);
                helper.attachToRecyclerView(recycleList);
                break;
            case R.id.txt_Ok: //确定  让监听失效
                // In sort mode, confirming posts the current order; with no groups nothing is sent
                // and the screen stays in sort mode.
                if (type == 0) {
                    if(mGroupList!=null&&mGroupList.size()>0){
                        List<SortDishGroup> sort = new ArrayList<>();
                        for (int i = 0; i < mGroupList.size(); i++) {
                            // The two special-price groups are left out of the payload, but i
                            // still counts them, so the sort values can have gaps: for groups A, a
                            // special-price group and B, A gets "0" and B gets "2".
                            if (!"特价菜".equals(mGroupList.get(i).getName())&&!"特价商品".equals(mGroupList.get(i).getName())) {
                                SortDishGroup sortDishGroup = new SortDishGroup();
                                sortDishGroup.setId(mGroupList.get(i).getId());
                                sortDishGroup.setSort("" + i);
                                sort.add(sortDishGroup);
                            }
                        }
                        //分类重新排序
                        Map<String, String> map = new HashMap<>();
                        // The order is sent as the Gson JSON of the SortDishGroup list, together
                        // with the enterprise id.
                        map.put("sortDishGroup", new Gson().toJson(sort));
                        map.put("entId", loginValueUtils.getEntId());
                        DishHttpRequest.dishCategorySort(map,this,new OnGetRefundListener() {
                            @Override
                            public void onRequest(boolean flag, String message) {
                                // Dragging is switched off whatever the server answers.
                                dishCategorySortAdapter.disEnableListener();
                                if (flag) {
                                    UITools.Toast("排序成功");
                                    // On success, each group's sort field is rewritten to its new
                                    // position before the screen leaves sort mode.
                                    sortList(mGroupList);
                                    setPremieView();//回到主页
                                } else {
                                    UITools.Toast("排序失败");
                                    // On failure, the list is reordered with ComparatorSortGroup
                                    // and redrawn, and the screen stays in sort mode so the user
                                    // can confirm again or cancel.
                                    recoverList(mGroupList);
                                    dishCategorySortAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }else if (type==1){
                    //点击退出 取消编辑模式
                    setPremieView();
                    isHome=true;
                }
                break;
            case R.id.edit_btn: //进入编辑页面
                isHome=false;
                // Edit mode uses the same header but without cancel; it is left through txt_Ok or
                // back.
                type=1;
                rlBottom.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                rlTop1.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
                viewInfo.setText("编辑类别");
                cancel.setVisibility(View.GONE);
                recycleList.setAdapter(dishCategoryEditAdapter);
                recycleList.setLayoutManager(new LinearLayoutManager(this));
                recycleList.setItemAnimator(new DefaultItemAnimator());
                break;
            case R.id.add_new_category: //添加菜品类别
                startActivity(new Intent(this, AddNewOrRenameCategotyActivity.class));
                break;
            case R.id.cancel:
                // Cancel is shown only in sort mode; it leaves without saving, turns dragging off
                // and puts the list back in ComparatorSortGroup order.
                isHome=true;
                setPremieView();
                dishCategorySortAdapter.disEnableListener();
                if(mGroupList!=null){
                    recoverList(mGroupList);
                }
                break;
        }

    }

    /**
     * Restores the main bars and the plain adapter and marks the main view active; sort cancel,
     * edit exit, a successful save and back all end here.
     */
    private void setPremieView() {
        rlBottom.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        rlTop1.setVisibility(View.GONE);
        lineBottom.setVisibility(View.VISIBLE);
        recycleList.setAdapter(adapter);
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setItemAnimator(new DefaultItemAnimator());
        if (helper!=null){
            // Passing null detaches the helper so the plain list can no longer be dragged.
            helper.attachToRecyclerView(null);
        }
        isHome=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //分类排序
    private void sortList(List<MenuGroupBean> list){
        // Writes each group's index as its sort value, so the third group gets 2; the order of the
        // list itself is unchanged.
        for (int i =0;i<list.size();i++){
            list.get(i).setSort(i);
        }
    }

    private void recoverList(List<MenuGroupBean> list){
        // Reorders the list in place; ComparatorSortGroup alone decides the order.
        Collections.sort(list,new ComparatorSortGroup());
    }

    @Override
    public void onBackPressed() {
        //功能界面
        if (isHome){
            finish();
        }else {
            //编辑或排序界面
            setPremieView();
            if(mGroupList!=null){
                recoverList(mGroupList);
            }
            isHome=true;
        }

    }
}
