/*
 * Shows the dishes of one menu group, fetched for the enterprise on each resume, and switches one
 * RecyclerView among four modes: the plain list, edit, drag-to-sort and moving selected dishes to
 * another group. onResume calls initData, which requests all groups; the OnGetDish callback picks
 * the group matching the intent's groupId, hands its list to all four adapters and sets which
 * controls are visible. onClick swaps the adapter and header for a mode and clears isHome, while
 * cancel, back and a confirmed OK return to the plain view through setPrimeView. Each dish's sort
 * value holds the last accepted order: sortList writes it, and recoverList re-sorts the list with
 * ComparatorSortDish when a sort is cancelled or rejected.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valmezo.android.ggsj.utils.ComparatorSortDish;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DishOperateActivity extends BaseActivity {
    @BindView(R.id.sort_btn)
    TextView sortBtn;
    @BindView(R.id.change_category)
    TextView changeCategory;
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.cancel_change)
    TextView cancelChange;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_choose_dish)
    TextView txtChooseDish;
    @BindView(R.id.txt_add_new_dish)
    TextView txtAddNewDish;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.recycle_dish)
    RecyclerView recycleDish;
    @BindView(R.id.txt_change)
    TextView txtChange;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.rl_top_change)
    RelativeLayout rlTopChange;
    @BindView(R.id.dish_num)
    TextView dishNum;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.txt_dish_sort_or_edit)
    TextView txtDishSortOrEdit;
    @BindView(R.id.rl_top_dish_sortoredit)
    RelativeLayout rlTopDishSortoredit;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.dishes_no_data_lay)
    LinearLayout dishesNoDataLay;
    /**
     * Read from the intent on every initData; used to pick the group in the fetch result and
     * passed on to the activities this screen opens.
     */
    private String groupId;//分组id
    /**
     * Taken from the matched group, not from the intent; the callback compares it with fixed names
     * to hide change-group for one group and to switch to set-meal mode for another.
     */
    private String groupName;
    /**
     * 0 means drag-to-sort and 1 means edit; only the OK button reads it, and change-group mode
     * leaves it at whatever the last mode set.
     */
    private int type = 0;
    /**
     * Back finishes the activity only while this is true; otherwise it leaves the current mode.
     */
    private boolean isHome = true;//保存是否在首页

    /**
     * Replaced by a fresh empty list on each initData and then by the matched group's own list, so
     * it stays empty when no group id matches.
     */
    private List<MenuDishBean> menuDishBeans;//当前分组下的菜品集合
    private List<MenuGroupBean> menuGroupBeans;//所有分组集合
    private DishOperateAdapter dishOperateAdapter;
    private DishOperateChangeAdapter dishOperateChangeAdapter;
    private DishOperateEditAdapter dishOperateEditAdapter;
    private DishSortAdapter dishSortAdapter;
    private List<String> dishIds;
    /**
     * Holds whichever loading dialog was created last; the fetch and the sort request each
     * reassign it and dismiss it in their callbacks.
     */
    private Dialog dialog;
    private MenuBean bean;
    private OnGetDish onGetDish;
    /**
     * Given to the edit adapter; its update re-runs initData to reload the list from the server.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_operate);
        // Must follow setContentView, since binding looks up every view in the inflated layout.
        ButterKnife.bind(this);
        // Runs before the adapters are built so the edit adapter receives a non-null
        // iupdateShoppingCart; the dish list passed below is still unset, and each adapter gets
        // its data through setList once the fetch returns.
        initListener();
        dishOperateAdapter= new DishOperateAdapter(menuDishBeans,this);
        recycleDish.setAdapter(dishOperateAdapter);
        recycleDish.setLayoutManager(new LinearLayoutManager(this));
        recycleDish.setItemAnimator(new DefaultItemAnimator());
        dishOperateChangeAdapter= new DishOperateChangeAdapter(menuDishBeans,this);
        dishOperateEditAdapter= new DishOperateEditAdapter(menuDishBeans,this,iupdateShoppingCart);
        dishSortAdapter= new DishSortAdapter(recycleDish,menuDishBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the add, choose or change-group
        // screens shows the server's current list.
        initData();
    }

    private void initData() {
        // Reset before the request so the count set below reads 0 until the callback fills it, and
        // so an id that matches no group leaves an empty list rather than the previous one.
        menuDishBeans=new ArrayList<>();
        groupId=getIntent().getStringExtra("groupId");
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();
        LoginValueUtils lvu=new LoginValueUtils();
        String entId=lvu.getEntId();
        // The result arrives in onGetDish, which dismisses the dialog and fills the list.
        DishHttpRequest.getAllDishCategoryByEntId(entId,onGetDish);
        title_txt.setText(getIntent().getStringExtra("groupName"));
        dishNum.setText("菜品（"+menuDishBeans.size()+"）");
    }

    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // Dismissed before flag is checked, so a failed fetch also closes the dialog but
                // leaves the screen unchanged and rlRoot in whatever visibility it had.
                dialog.dismiss();
                if (flag) {
                    Log.e("TAG","获取菜品成功");
                    bean = result;
                    menuGroupBeans = result.getGroupList();
                    // Searches by id and stops at the first match; for example, groups with ids 3
                    // and 7 and an intent groupId of 7 take the second group's name and dish list.
                    for (MenuGroupBean menuGroupBean : result.getGroupList()) {
                        if (menuGroupBean.getId().equals(groupId)) {
                            groupName = menuGroupBean.getName();
                            menuDishBeans = menuGroupBean.getDishList();
                            break;
                        }
                    }
                    // The count decides the header: 0 dishes shows the empty layout and hides the
                    // top row, 1 dish hides batch sort since there is nothing to reorder, and 2 or
                    // more shows it.
                    if(menuDishBeans.size()==0){
                        dishesNoDataLay.setVisibility(View.VISIBLE);
                        rlTop.setVisibility(View.GONE);//隐藏批量调序等布局
                        line1.setVisibility(View.GONE);//隐藏内容与编辑栏分割线
                    }else{
                        rlTop.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        if (menuDishBeans.size() == 1) {
                            sortBtn.setVisibility(View.GONE);//隐藏批量调序
                        } else {
                            sortBtn.setVisibility(View.VISIBLE);//显示批量调序
                        }
                        editBtn.setVisibility(View.VISIBLE);//显示编辑
                        /**
                         * 若分组为餐具,隐藏更改分组
                         */
                        if ("餐具".equals(groupName)) {
                            changeCategory.setVisibility(View.GONE);//隐藏修改分组
                        } else {
                            changeCategory.setVisibility(View.VISIBLE);//显示更改分组
                        }
                        dishesNoDataLay.setVisibility(View.GONE);
                    }
                        // Writes each dish's current index as its sort value, making the loaded
                        // order the baseline that a later cancel or failed sort returns to.
                        sortList(menuDishBeans);
                    dishOperateAdapter.setList(menuDishBeans);
                    dishOperateChangeAdapter.setList(menuDishBeans);
                    dishOperateEditAdapter.setList(menuDishBeans);
                    dishSortAdapter.setList(menuDishBeans);
                    // The set-meal group overrides the visibility chosen above and relabels the
                    // add button; the txt_add_new_dish click later branches on that label. For any
                    // other group the top row follows the dish count again and the choose and add
                    // buttons are reset.
                    if ("精选套餐".equals(groupName)) {
                        rlTop.setVisibility(View.GONE);//隐藏批量调序等布局
                        line1.setVisibility(View.GONE);//隐藏内容与编辑栏分割线
                        txtChooseDish.setVisibility(View.GONE);//隐藏选菜
                        txtAddNewDish.setText("编辑套餐");//更改添加新菜为编辑套餐
                    } else {
                        if(menuDishBeans.size()==0){
                            rlTop.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }else{
                            rlTop.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                        }
                        txtChooseDish.setVisibility(View.VISIBLE);//显示选菜
                        txtAddNewDish.setText(R.string.add_new_dish);//恢复添加新菜
                    }
                    dishNum.setText("菜品（" + menuDishBeans.size() + "）");
                    // rlRoot becomes visible only after a successful load.
                    rlRoot.setVisibility(View.VISIBLE);//显示界面
                }
            }
        };
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                initData();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // In any mode other than the plain list, back re-sorts on the stored values and restores
        // the plain view, so an unconfirmed drag is undone.
        if(isHome){
            finish();
        }else{
            isHome=true;
            recoverList(menuDishBeans);
            setPrimeView();
        }

    }

    @OnClick({R.id.edit_btn, R.id.sort_btn, R.id.cancel, R.id.txt_Ok, R.id.change_category, R.id.cancel_change, R.id.txt_change, R.id.txt_add_new_dish, R.id.txt_choose_dish})
    public void onClick(View view) {
        // All nine bound clickable views arrive here and are told apart by id.
        switch (view.getId()) {
            // Edit mode hides the toolbar, the top row, the change header and the bottom bar,
            // shows the shared header without its cancel button, and sets type 1 so OK simply
            // leaves the mode.
            case R.id.edit_btn:
                isHome=false;
                type = 1;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.GONE);
                rlTopDishSortoredit.setVisibility(View.VISIBLE);
                txtDishSortOrEdit.setText("编辑菜品");
                cancel.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);//隐藏底部布局
                recycleDish.setAdapter(dishOperateEditAdapter);
                bottomLine.setVisibility(View.GONE);
                break;
            // Sort mode reuses the same header with a drag hint and a visible cancel button; type
            // 0 makes OK send the new order.
            case R.id.sort_btn:
                isHome=false;
                type = 0;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.GONE);
                rlTopDishSortoredit.setVisibility(View.VISIBLE);
                txtDishSortOrEdit.setText("按住菜品后上下拖动可调整排序");
                cancel.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);//隐藏底部布局
                recycleDish.setAdapter(dishSortAdapter);
                bottomLine.setVisibility(View.GONE);//隐藏底部线条
                break;
            // Drops the unsent drag by re-sorting on the stored values before showing the plain
            // list.
            case R.id.cancel:
                isHome=true;
                recoverList(menuDishBeans);
                setPrimeView();
                break;
            case R.id.txt_Ok:
                // Each sort sent is the dish's position in the order left by dragging; the stored
                // sort values are overwritten only once the server accepts it. With three dishes
                // dragged to B, A, C, the payload sends B "0", A "1", C "2".
                if (type == 0) {//批量调序
                    dialog = UITools.createLoadingDialog(this, "请求中", true);
                    dialog.show();
                    DishSortInfo d=new DishSortInfo();
                    d.setGroupId(getIntent().getStringExtra("groupId"));
                    List<DishSort> dishSorts=new ArrayList<DishSort>();
                    for (MenuDishBean bean :menuDishBeans){
                        DishSort dishSort=new DishSort();
                        dishSort.setDishId(bean.getDishId());
                        dishSort.setSort(""+dishSorts.size());
                        dishSorts.add(dishSort);
                    }
                    d.setDishes(dishSorts);
                    RequestParams p=new RequestParams("GBK");
                    Gson g=new Gson();
                    String dishInfo= g.toJson(d);
                    p.addBodyParameter("dishInfo",dishInfo);
                    p.addBodyParameter("entId",new LoginValueUtils().getEntId());
                    // On success the new positions become the stored sort values and the plain
                    // view returns; on failure the order is restored and the sort adapter redrawn,
                    // while isHome stays false so the user remains in sort mode to retry or
                    // cancel.
                    DishHttpRequest.dishSort(p, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean isRequestOk, String result) {
                            dialog.dismiss();
                            if(isRequestOk){
                                UITools.Toast("排序成功");
                                sortList(menuDishBeans);
                                setPrimeView();
                                isHome=true;
                            }else{
                                UITools.Toast("排序失败");
                                recoverList(menuDishBeans);
                                dishSortAdapter.notifyDataSetChanged();
                            }
                        }
                    },this);
                } else if (type == 1) {//结束编辑
                    setPrimeView();
                    isHome=true;
                }
                break;
            // Change-group mode has its own header with its own cancel and confirm buttons; type
            // is not set here.
            case R.id.change_category:
                isHome=false;
                toolbar.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                rlTopChange.setVisibility(View.VISIBLE);
                rlTopDishSortoredit.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);//隐藏底部布局
                recycleDish.setAdapter(dishOperateChangeAdapter);
                bottomLine.setVisibility(View.GONE);//隐藏底部线条
                break;
            case R.id.cancel_change:
                isHome=true;
                setPrimeView();
                break;
            case R.id.txt_change://更改分组
                // Collects the ids of dishes marked as chosen, in list order; with none chosen an
                // empty list is still sent.
                dishIds=new ArrayList<>();
                for(MenuDishBean menuDishBean:menuDishBeans){
                    if(menuDishBean.isChosse()){
                        dishIds.add(menuDishBean.getDishId());
                    }
                }
                // ChoiceCategoryActivity receives the chosen ids and all groups in bundle "b" plus
                // the current group; when it returns, onResume reloads the list.
                Intent intent= new Intent(this,ChoiceCategoryActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("dishes", (Serializable) dishIds);
                b.putSerializable("groups",(Serializable)menuGroupBeans);
                intent.putExtra("b",b);
                intent.putExtra("groupName",getIntent().getStringExtra("groupName"));
                intent.putExtra("groupId",groupId);
                intent.putExtra("from","changeCategory");
                startActivity(intent);
                break;
            case R.id.txt_add_new_dish://添加新菜
                // The label doubles as the mode flag: the fetch callback sets this text only for
                // the set-meal group, so the two strings must stay identical for the branch to
                // work.
                if (txtAddNewDish.getText().toString().equals("编辑套餐")) {
                    Intent intent1=new Intent(this, SuitOfDishesActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, AddOrModifyNewDishActivity.class);
                    intent1.putExtra("from", 1);//从添加新菜进入
                    intent1.putExtra("groupId", groupId);
                    intent1.putExtra("groupName", getIntent().getStringExtra("groupName"));
                    startActivity(intent1);
                }
                break;
            case R.id.txt_choose_dish:
                Intent intent1=new Intent(this, BatchChoiceDishActivity.class);
                intent1.putExtra("from","00");
                intent1.putExtra("groupId",groupId);
                startActivity(intent1);
                break;
        }
    }


    //按当前位置设置sort
    private void sortList(List<MenuDishBean> list){
        // Overwrites every sort value with its index; an empty list is left unchanged.
        for(int i=0;i<list.size();i++){
            list.get(i).setSort(i);
        }
    }
    //按sort复原list
    private void recoverList(List<MenuDishBean> list){
        // Re-sorts in place; Collections.sort is stable, so dishes the comparator treats as equal
        // keep their current relative order.
        ComparatorSortDish comparatorSortDish=new ComparatorSortDish();
        Collections.sort(list,comparatorSortDish);
    }
    //恢复原始界面
    private void setPrimeView(){
        // Resets the layout and adapter only; callers set isHome themselves, and the cancel
        // button's visibility and type stay as the last mode left them.
        toolbar.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        rlTopChange.setVisibility(View.GONE);
        rlTopDishSortoredit.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);//显示底部布局
        recycleDish.setAdapter(dishOperateAdapter);
        bottomLine.setVisibility(View.VISIBLE);//显示底部线条
    }
}
