/*
 * Screen for picking dishes in batches. initData shows a loading dialog and requests the
 * merchant's full menu. The onGetDish callback drops the group named "特色菜推荐" and builds one
 * two-column GridView for each remaining group, then wires them into the ViewPager and tab strip.
 * The grid adapters and the search popup get iupdateShoppingCart, whose update reruns updateAll.
 * updateAll recounts the chosen dishes per tab and in total and relabels the done button. The done
 * button copies every chosen dish into the global cart list and opens BatchChoiceCartActivity. A
 * "Batch" event finishes the screen, and onDestroy empties the global cart.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchGridViewAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分批选择菜品的界面
 */

public class BatchChoiceDishActivity extends BaseActivity {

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
    @BindView(R.id.btn_chosen_done)
    Button btnChosenDone;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bg)
    View rlBg;
    /**
     * Created and shown in initData, dismissed by onGetDish whether or not the request succeeded.
     */
    private Dialog dialog;
    /**
     * Null until the menu loads; after onGetDish its indices line up one to one with gridViews and
     * the tabs, because the removed group never gets a grid.
     */
    private List<MenuGroupBean> groupList;
    private List<MenuDishBean> dishList;
    /**
     * One grid per kept group, in the same order as groupList.
     */
    private List<GridView> gridViews;
    private OnGetDish onGetDish;//获取数据监听
    private TabPageIndicatorAdapter pagerAdapter;
    private BatchGridViewAdapter gridViewAdapter;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Reused for each measurement of the visible display frame; its top edge is taken as the
     * status bar height.
     */
    private Rect rect;//矩形对象
    private int statusHeight;//状态栏高度
    private GridView gridView;
    private BadgeView badgeView;
    /**
     * Read from the launching intent; the value "03" selects the true flag passed to the grid
     * adapters, and it is forwarded to the cart screen.
     */
    private String from;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_dish);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy, so the "Batch" event only
        // reaches a live instance.
        EventBus.getDefault().register(this);
        title_txt.setText("请选择菜品");
        //获取状态栏高度;
        rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowSearchDish popupWindowSearchDish;
                // The intent is read again here instead of using the from field; "03" gives the
                // search popup a true final flag, anything else false.
                if ("03".equals(getIntent().getStringExtra("from"))) {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList, statusHeight,
                            iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, true);
                } else {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList, statusHeight,
                            iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, false);
                }
                popupWindowSearchDish.showPopupWindow(rlTop);
                // The top bar and the middle area are hidden while searching;
                // dismissShoppingCartBg shows them again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.GONE);
            }
        });
        gridViews = new ArrayList<>();
        // initListener must run before initData, because initData hands onGetDish to the request
        // and it would otherwise still be null.
        initListener();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //更新所有列表
            updateAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //退出此页面时清空购物车数据
        GlobalContext.shopping_cart_list.clear();
    }


    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Any screen posting a CommonEvent whose message is "Batch" closes this one.
        if (event.getMsg().equals("Batch")) {
            finish();
        }
    }

    /**
     * 更新所有列表
     */
    private void updateAll() {
        // A non-null pagerAdapter means onGetDish succeeded, so groupList, dishList and gridViews
        // are all populated.
        if (pagerAdapter != null){
            if (indicator != null){
                if (pagerDishes != null){
                    if (gridViews != null) {
                        //如果购物车中的数据变化，即加号按钮点击则一级Tab 和GridView
                        //的Item都需要变化
                        int sum = 0;
                        // For example, a group of 5 dishes with 2 marked chosen shows 2 on tab i,
                        // and grid i is told to redraw so its items reflect the same flags.
                        for (int i = 0; i < groupList.size(); i++) {
                            //计算对应组内的菜品数量在购物车中存在几条
                            int count = 0;
                            List<MenuDishBean> beanList = groupList.get(i).getDishList();
                            for (MenuDishBean bean : beanList) {
                                if (bean.isChosse()){
                                    count ++;
                                }
                            }
                            //更新每个Tab选中菜的数量
                            indicator.setCount(count,i);
                            //刷新每个Tab对应的GridView
                            ((BaseAdapter)(gridViews.get(i).getAdapter())).notifyDataSetChanged();
                        }
                        // The total is counted over dishList from the menu result, not by adding
                        // up the per-tab counts.
                        for (MenuDishBean menuDishBean : dishList) {
                            if (menuDishBean.isChosse()) {
                                sum++;
                            }
                        }
                        // The bare label "选好了" is exactly what onClick compares against to detect
                        // that nothing is chosen. For example, sum 3 gives "选好了（3）".
                        if (sum == 0){
                            btnChosenDone.setText("选好了");
                        }else {
                            btnChosenDone.setText("选好了（" + sum + "）");
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        //获取菜品回调
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                // The dialog is dismissed before the flag is checked, so it also closes on
                // failure, where nothing else happens.
                dialog.dismiss();
                if (flag) {
                    Log.e("TAG", "获取菜品成功");
                    groupList = result.getGroupList();
                    dishList = result.getDishList();
                    // An explicit Iterator is used so the group can be removed during the loop
                    // without a ConcurrentModificationException.
                    Iterator<MenuGroupBean> iter = groupList.iterator();
                    while (iter.hasNext()){
                        MenuGroupBean menuDishBeans = iter.next();
                        //判断是不是特色菜推荐,如果是就不创建gridView
                        if ("特色菜推荐".equals(menuDishBeans.getName())){
                            iter.remove();
                        }else {
                            GridView gridView = new GridView(BatchChoiceDishActivity.this);
                            //每行显示两个item
                            gridView.setNumColumns(2);
                            gridView.setVerticalScrollBarEnabled(false);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                            if("03".equals(from)){
                                gridViewAdapter = new BatchGridViewAdapter(menuDishBeans.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, true);
                            }else {
                                gridViewAdapter = new BatchGridViewAdapter(menuDishBeans.getDishList(), BatchChoiceDishActivity.this, iupdateShoppingCart, false);
                            }
                            gridView.setLayoutParams(params);
                            gridView.setAdapter(gridViewAdapter);
                            gridViews.add(gridView);
                        }
                    }
                    // The adapter gets groupList after the removal, so tab titles and pages stay
                    // aligned with gridViews.
                    pagerAdapter = new TabPageIndicatorAdapter(BatchChoiceDishActivity.this,groupList,gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                        @Override
                        public void onPageSelected(int position) {

                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        };
        //更新所选菜品的回调
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                // Every chosen-state report from a grid adapter or the search popup funnels into
                // this one full recount.
                updateAll();             }
        };
        //点击遮罩层解除弹出框的回调
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                // This undoes both overlays: the mask shown for the group popup, and the top bar
                // and middle area hidden for the search popup.
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        //tab的点击
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                // Selecting a group in the expanded popup jumps the pager to that group's page.
                pagerDishes.setCurrentItem(position);
            }
        };


    }

    public void initData() {
        // The dialog must exist before the request starts, because onGetDish dismisses it
        // unconditionally.
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        String entId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
        from = getIntent().getStringExtra("from");
    }


    @OnClick({R.id.rl_open, R.id.btn_chosen_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open://展开全部菜品分组
                // The status bar height is measured again on each open rather than reusing the
                // value from onCreate.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // The popup gets the current page index and the freshly measured status bar
                // height, along with the callbacks that close the mask and switch pages.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg,  icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                // The mask stays visible until dismissShoppingCartBg hides it.
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chosen_done://选好了
                if (btnChosenDone.getText().toString().equals("选好了")){
                    UITools.Toast("未选择任何菜品");
                }else {
                    //把点击了加号按钮的菜品数据加入到购物车数据
                    GlobalContext.shopping_cart_list.clear();
                    for (MenuDishBean bean : dishList) {
                        if(bean.isChosse())
                            GlobalContext.shopping_cart_list.add(bean);
                    }
                    Intent intent = new Intent(BatchChoiceDishActivity.this, BatchChoiceCartActivity.class);
                    // groupId is passed through unchanged from the intent that opened this screen.
                    intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
                    //from为判断从哪个地方跳转过来的，由此分开操作
                    intent.putExtra("from",from);
                    startActivity(intent);
                }
                break;
        }
    }
}
