/*
 * Shows a merchant's dish categories on one RecyclerView and lets the user switch between a plain
 * list, an edit mode and a drag-to-sort mode. On each resume it clears the global shopping cart
 * and fetches all categories for the logged-in entId. The OnGetDish callback stores the result in
 * bean and hands the group list to all three adapters. isHome and type record the current mode,
 * and the edit and sort buttons hide the top bar, bottom bar and toolbar while swapping the
 * adapter. Ok in sort mode uploads each group's new position, while cancel and back restore the
 * home layout and reorder the list with ComparatorSortGroup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishCategoryAdapter;
import com.valmezo.android.ggsj.adapter.DishCategoryEditAdapter;
import com.valmezo.android.ggsj.adapter.DishCategorySortAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SortDishGroup;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.ComparatorSortGroup;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 菜品类别
* **/

public class DishCategoryActivity extends BaseActivity {

    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.sort_btn)
    TextView sortBtn;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.txt_Ok)
    TextView txtOk;
    @BindView(R.id.rl_top1)
    RelativeLayout rlTop1;
    @BindView(R.id.view_info)
    TextView viewInfo;
    @BindView(R.id.add_new_category)
    TextView addNewCategory;
    @BindView(R.id.line_bottom)
    View lineBottom;
    /**
     * Home-view adapter; the edit and sort adapters below serve the two modes. All three start
     * with a null list until the first load.
     */
    private DishCategoryAdapter adapter;
    private Dialog dialog;
    private OnGetDish onGetDish;
    private DishCategoryEditAdapter dishCategoryEditAdapter;
    private DishCategorySortAdapter dishCategorySortAdapter;
    /**
     * Read only by the Ok handler: 0 sends the new order to the server, and 1 just returns home.
     */
    private int type=0;//0:排序，1：修改
    private boolean isHome=true;//是否是主页
    /**
     * Last loaded menu. It stays null until the first successful fetch, which is why the cancel,
     * back and Ok paths check it before touching the list.
     */
    private MenuBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_category);
        ButterKnife.bind(this);
        title_txt.setText("类别管理");
        // Must run before the edit adapter is built below, because that adapter receives
        // iupdateShoppingCart, which would otherwise still be null.
        initListener();
        adapter=new DishCategoryAdapter(this,null);
        recycleList.setAdapter(adapter);
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        dishCategoryEditAdapter=new DishCategoryEditAdapter(this,null,iupdateShoppingCart);
       dishCategorySortAdapter=new DishCategorySortAdapter(recycleList,null,null);
    }

    private void initListener() {
        onGetDish=new OnGetDish() {
            @Override
            public void onGet(boolean isOk, final MenuBean bean) {
                // The loading dialog is closed on failure too, but only a successful result
                // replaces bean and the adapters' lists.
                dialog.dismiss();
                if (isOk){
                    Log.e("TAG", "获取菜品成功");
                    DishCategoryActivity.this.bean=bean;
                    // Sets each group's sort field to its position as delivered before the
                    // adapters get the list; for example, groups A, B and C get 0, 1 and 2.
                    sortList(bean.getGroupList());
                    adapter.setMenuGroupBeans(bean.getGroupList());
                    dishCategoryEditAdapter.setList(bean.getGroupList());
                    dishCategorySortAdapter.setList(bean.getGroupList());

                }
            }
        };

        dismissShoppingCartBg=new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                // Restores the home layout and reloads categories; it does not reset isHome or
                // type.
                rlBottom.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                recycleList.setAdapter(adapter);
                recycleList.setLayoutManager(new LinearLayoutManager(DishCategoryActivity.this));
                initData();

            }
        };

        // Given to the edit adapter; calling update reloads the categories from the server.
        iupdateShoppingCart=new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                initData();
            }
        };
    }
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;

    private  DismissShoppingCartBg dismissShoppingCartBg;

    private void initData() {
        // A new dialog is created on every load and replaces the one the field held before.
        dialog=UITools.createLoadingDialog(this,"正在获取数据",true);
        if (dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
        LoginValueUtils valueUtils=new LoginValueUtils();
        String entId= valueUtils.getEntId();
        // The result arrives in onGetDish, which closes the dialog and fills the adapters.
        DishHttpRequest.getAllDishCategoryByEntId(entId,onGetDish);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The cart list lives in GlobalContext, so clearing it here empties it wherever else it is
        // read. Reloading on every resume also shows categories added on the screen opened by
        // add_new_category.
        GlobalContext.shopping_cart_list.clear();
        initData();

    }
    @Override
    public void onBackPressed() {
        // While a mode is open, back acts like cancel: the home layout returns and the list is
        // reordered, and the activity stays open.
        if (isHome){
            finish();
        }else{
            setPremieView();
            if (bean!=null){
                recoverList(bean.getGroupList());
            }
            isHome=true;
        }
    }

    @OnClick({R.id.add_new_category, R.id.edit_btn, R.id.sort_btn, R.id.cancel,R.id.txt_Ok})
    public void onClick(View view) {
        switch (view.getId()) {
            //新增类别
            case R.id.add_new_category:
                startActivity(new Intent(this,AddNewOrRenameCategotyActivity.class));
                break;
            case R.id.edit_btn:
                // Edit mode hides the cancel button, so Ok or back is the way out of it.
                isHome=false;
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
            case R.id.sort_btn:
                isHome=false;
                type=0;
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
                break;
            case R.id.cancel:
                isHome=true;
                setPremieView();
                if (bean!=null){
                    recoverList(bean.getGroupList());
                }
                break;
            case R.id.txt_Ok:
                /**
                 * 如果是排序的话
                 * */
                if (type==0 &&bean!=null &&bean.getGroupList().size()>0){
                    dialog=UITools.createLoadingDialog(this,"请求中",true);
                    dialog.show();
                    List<SortDishGroup> info=new ArrayList<>();
                    // Each group's new sort value is its current list index as a string; for
                    // example, a group dragged to third place is sent as sort "2".
                    for (int i=0;i<bean.getGroupList().size();i++){
                        SortDishGroup sortDishGroup=new SortDishGroup();
                        sortDishGroup.setId(bean.getGroupList().get(i).getId());
                        sortDishGroup.setSort(i+"");
                        info.add(sortDishGroup);
                    }
                    // The body is encoded in GBK and carries the JSON array of id and sort pairs
                    // under sortDishGroup, plus the entId.
                    RequestParams p=new RequestParams("GBK");
                    Gson g=new Gson();
                    String sortDishGroup=g.toJson(info);
                    p.addBodyParameter("sortDishGroup",sortDishGroup);
                    p.addBodyParameter("entId",new LoginValueUtils().getEntId());
                    DishHttpRequest.dishCategorySort(p, new OnGetRefundListener() {
                        @Override
                        public void onRequest(boolean b, String s) {
                            dialog.dismiss();
                            if (b){
                                UITools.Toast("排序成功");

                                // On success the local sort fields are renumbered to the order
                                // just sent, so they match what was uploaded, and the home view
                                // returns.
                                sortList(bean.getGroupList());
                                setPremieView();
                                isHome=true;

                            }else{
                                UITools.Toast("排序失败");
                                // On failure the list is reordered with ComparatorSortGroup and
                                // the sort adapter is redrawn, but the screen stays in sort mode.
                                recoverList(bean.getGroupList());
                                dishCategorySortAdapter.notifyDataSetChanged();
                            }
                        }
                    },this);

                }else if (type==1){
                    // Edit mode sends nothing on Ok; it only returns to the home layout.
                    setPremieView();
                    isHome=true;
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Shared exit from both modes: it shows the bars again, hides the mode header and puts the
     * home adapter back with a new layout manager and animator. Callers set isHome themselves.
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
    }

    /**
     * Writes each group's index into its sort field in place; for example, a three-item list gets
     * 0, 1 and 2, and an empty list is left as is.
     */
    private void sortList(List<MenuGroupBean> temp_list) {
        for (int i=0;i<temp_list.size();i++){

            temp_list.get(i).setSort(i);
        }
    }

    /**
     * Sorts the given list in place with ComparatorSortGroup. No adapter is notified here, so
     * callers that stay on a view must refresh it themselves.
     */
    private void recoverList(List<MenuGroupBean> temp_list) {
        ComparatorSortGroup comparatorSortGroup=new ComparatorSortGroup();
        Collections.sort(temp_list,comparatorSortGroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
