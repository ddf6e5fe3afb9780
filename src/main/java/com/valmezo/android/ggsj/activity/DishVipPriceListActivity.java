/*
 * Shows the dishes that have VIP prices as one vertical list per menu group, paged in a ViewPager
 * under a tab strip. Each onResume resets to view mode and calls initData. The server response
 * reaches the listener built in initListener, which stores the groups and builds one RecyclerView
 * per group. The ensure button switches edit mode on and off and rebuilds the pages with edit
 * layouts, whose icons open EditMemberPriceActivity or confirm a delete that reloads the data.
 * currentPosition is shared by every rebuild and by the click handlers, so the selected group
 * survives a rebuild.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.DishVipPriceAdapter;
import com.valmezo.android.ggsj.adapter.NewDishVipPriceAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DishVipPriceListActivity extends BaseActivity {
    private DishVipPriceAdapter dishVipPriceAdapter;
    private CommonListener<MenuBean> listener;
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Stays null until the first non-null response arrives. Each entry becomes one page, in the
     * same order as recyclerViewList.
     */
    private List<MenuGroupBean> groupList;
    private List<MenuDishBean> dishList;
    private OnGetDish onGetDish;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Reused for every measurement. Its top, taken from the visible display frame, is the status
     * bar height stored in statusHeight.
     */
    private Rect rect;
    private int statusHeight;
    /**
     * Holds only the adapter of the last group built. Each page keeps its own adapter through its
     * RecyclerView.
     */
    private NewDishVipPriceAdapter newDishVipPriceAdapter;
    private TabPageIndicatorAdapter pagerAdapter;
    /**
     * One RecyclerView per entry of groupList, at the same index, handed to
     * TabPageIndicatorAdapter together with groupList.
     */
    private List<RecyclerView> recyclerViewList;
    /**
     * Index of the page in view. The page listeners write it, and it is reapplied after each
     * rebuild. The item click handlers use it to pick the group whose dish list the clicked
     * position indexes.
     */
    private int currentPosition = 0;
    private View headerView;
    private View headerViewForEdit;
    /**
     * True while the edit layouts are shown. Both onResume and a successful delete set it back to
     * false before reloading.
     */
    private boolean isEditing = false;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.btn_add_vip_dish)
    Button btnAddVipDish;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bg)
    View rlBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_vip_price_list);
        ButterKnife.bind(this);
        title_txt.setText("菜品会员价");
        rect = new Rect();
        // rect.top of the visible frame is the space taken by the status bar. It is later passed
        // to OpenAllPopupWindow.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flipped first, so the branch below builds the pages for the new mode.
                isEditing = !isEditing;
                // The list is reused, but the old page views are dropped. The pager adapter is
                // replaced below, so no stale page stays attached.
                if (recyclerViewList == null) {
                    recyclerViewList = new ArrayList<>();
                } else {
                    recyclerViewList.clear();
                }
                if (isEditing) {
                    tv_ensure.setText("完成");
                    if (groupList != null) {
                        for (final MenuGroupBean groupBean : groupList) {
                            newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish_for_edit, groupBean.getDishList());
                            newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price_for_edit, null));
                            newDishVipPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                    // The group comes from currentPosition, the page in view, not
                                    // from groupBean. position indexes that group's dish list.
                                    if (view.getId() == R.id.img_edit_vip_price) {
                                        Intent intent = new Intent(GlobalContext.getInstance(), EditMemberPriceActivity.class);
                                        intent.putExtra("from", "0");
                                        // The shared static list is cleared and then holds exactly
                                        // one dish. That list is how the chosen dish reaches
                                        // EditMemberPriceActivity.
                                        GlobalContext.shopping_cart_list.clear();
                                        GlobalContext.shopping_cart_list.add(groupList.get(currentPosition).getDishList().get(position));
                                        startActivity(intent);
                                    } else if (view.getId() == R.id.img_delete_vip_dish) {
                                        new CommonDialog(DishVipPriceListActivity.this, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String tag) {
                                                // Only the tag "1" from the dialog sends the delete
                                                // request. Any other tag does nothing.
                                                if ("1".equals(tag)) {
                                                    DishHttpRequest.deleteDishVipPrice(groupList.get(currentPosition).getDishList().get(position).getDishId(), DishVipPriceListActivity.this, new CommonListener<Boolean>() {
                                                        @Override
                                                        public void response(Boolean bean) {
                                                            // On success, edit mode is dropped and the data
                                                            // reloaded, and the response listener rebuilds the
                                                            // pages in view mode. On false, the edit pages stay
                                                            // as they are.
                                                            if (bean) {
                                                                isEditing = false;
                                                                initData();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }, "删除菜品", "是否确认删除菜品会员价", "取消", "确定", -13454996).show();
                                    }
                                }
                            });
                            RecyclerView rv = new RecyclerView(DishVipPriceListActivity.this);
                            rv.setAdapter(newDishVipPriceAdapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                            // Auto-measure lets each list size itself to its content inside the
                            // pager page.
                            layoutManager.setAutoMeasureEnabled(true);
                            rv.setLayoutManager(layoutManager);
                            recyclerViewList.add(rv);
                        }
                    }
                } else {
                    // The same pages are rebuilt with the view-mode item and header layouts, and
                    // without any child click handler.
                    tv_ensure.setText("编辑");
                    if (groupList != null) {
                        for (final MenuGroupBean groupBean : groupList) {
                            newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish, groupBean.getDishList());
                            newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price, null));
                            RecyclerView rv = new RecyclerView(DishVipPriceListActivity.this);
                            rv.setAdapter(newDishVipPriceAdapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                            layoutManager.setAutoMeasureEnabled(true);
                            rv.setLayoutManager(layoutManager);
                            recyclerViewList.add(rv);
                        }
                    }
                }
                // A new adapter is needed because every page view was just replaced.
                // setCurrentItem then returns the user to the group they were on.
                pagerAdapter = new TabPageIndicatorAdapter<>(DishVipPriceListActivity.this, groupList, recyclerViewList);
                pagerDishes.setAdapter(pagerAdapter);
                indicator.setViewPager(pagerDishes);
                pagerDishes.setCurrentItem(currentPosition);
                // onPageScrolled reports the leftmost visible page, so during a swipe
                // currentPosition can briefly lag the target page. Once scrolling settles, it
                // matches the selected page.
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        currentPosition = position;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        });
        // Runs before onResume, so listener is already set when initData passes it to the request.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads the data in view mode. That includes coming back
        // from EditMemberPriceActivity or BatchChoiceVipDishActivity, so their changes are shown.
        isEditing = false;
        initData();
    }

    // 初始化listener
    private void initListener() {
        listener = new CommonListener<MenuBean>() {

            @Override
            public void response(MenuBean bean) {
                // A null bean is ignored, and the pages already shown stay.
                if (bean != null) {
                    // The response always rebuilds in view mode, so the label is reset to match
                    // isEditing.
                    tv_ensure.setText("编辑");
                    pagerDishes.setCurrentItem(currentPosition);
                    recyclerViewList = new ArrayList<>();
                    dishList = bean.getDishList();
                    groupList = bean.getGroupList();
                    for (MenuGroupBean groupBean : groupList) {
                        newDishVipPriceAdapter = new NewDishVipPriceAdapter(R.layout.item_new_vip_dish, groupBean.getDishList());
                        newDishVipPriceAdapter.addHeaderView(LayoutInflater.from(DishVipPriceListActivity.this).inflate(R.layout.header_dish_vip_price, null));
                        RecyclerView rv = new RecyclerView(DishVipPriceListActivity.this);
                        rv.setAdapter(newDishVipPriceAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(DishVipPriceListActivity.this);
                        layoutManager.setAutoMeasureEnabled(true);
                        rv.setLayoutManager(layoutManager);
                        recyclerViewList.add(rv);
                    }
                    pagerAdapter = new TabPageIndicatorAdapter<>(DishVipPriceListActivity.this, groupList, recyclerViewList);
                    pagerDishes.setAdapter(pagerAdapter);
                    // Restores the previous group on the new adapter. For example, if the user was
                    // on group 2, the reload stays on group 2.
                    pagerDishes.setCurrentItem(currentPosition);
                    indicator.setViewPager(pagerDishes);
                    // The tab strip is made visible only once data has arrived.
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            currentPosition = position;
                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        };
        // Called when the group popup closes. It hides the dimming background shown at open and
        // shows the top and middle areas again. The dish argument is not used.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean menuDishBean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        // The group index chosen in the popup goes to the pager. The page listeners then update
        // currentPosition.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    // 获取数据
    private void initData() {
        // Asynchronous: nothing is rebuilt here, only when listener receives the response.
        DishHttpRequest.getVipDishData(this, listener);
    }

    @OnClick({R.id.rl_open, R.id.btn_add_vip_dish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                // Measured again at each click, so the popup gets the current status bar height
                // rather than the value read in onCreate.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // The popup gets the groups and the current page index and is anchored to
                // flMiddle. A chosen group comes back through icallBackChooseGroup, and closing
                // comes back through dismissShoppingCartBg.
                new OpenAllPopupWindow(groupList, GlobalContext.getInstance(),
                        dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight).showPopupWindow(flMiddle);
                // Shown after the popup opens. Only dismissShoppingCartBg hides it again.
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add_vip_dish:
                // No result is read back. The onResume reload picks up any added dishes.
                startActivity(new Intent(this, BatchChoiceVipDishActivity.class));
                break;
        }
    }
}
