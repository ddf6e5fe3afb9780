/*
 * Shows the merchant's menu as one tab page per dish group, each page a two-column grid. The user
 * can tick dishes, select or clear a whole page at once, search, or jump to a group, and the
 * ticked dishes then go to a member-price editing screen. onCreate wires the header buttons,
 * registers for EventBus, builds the callbacks in initListener and only then calls initData, whose
 * menu request fires onGetDish. That callback filters the groups and builds one RecyclerView per
 * remaining group; updateAll later recounts the choices per tab and overall and rebuilds each
 * page's adapter. The selection lives in the isChosse flags of the MenuDishBean objects, and
 * choiceOk copies the ticked ones into the global GlobalContext.shopping_cart_list before starting
 * the next screen.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchChoiceVipDishAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * No selection list is kept here; every count and the final cart are derived by walking the dish
 * lists and reading each bean's isChosse flag.
 */
public class BatchChoiceVipDishActivity extends BaseActivity {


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
    /**
     * Top of the window's visible frame, measured on each group-dropdown tap; it stays 0 until
     * that first tap, and the search popup receives whatever value is stored when it opens.
     */
    private int statusHeight;
    private Dialog dialog;
    /**
     * Groups left after filtering; index g here must match index g in recyclerViewList and in the
     * tab strip, which updateAll relies on.
     */
    private List<MenuGroupBean> groupList;
    /**
     * One grid per kept group, appended in the same order as groupList, so removed groups never
     * get a page.
     */
    private List<RecyclerView> recyclerViewList;
    private TabPageIndicatorAdapter pagerAdapter;
    private List<MenuDishBean> dishList;//菜品列表（搜索使用）
    private BatchChoiceVipDishAdapter batchChoiceVipDishAdapter;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private Rect rect;
    private PopupWindowSearchDish popupWindowSearchDish;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private OnGetDish onGetDish;
    /**
     * Page the select-all tap acts on; it is updated from onPageScrolled, not from onPageSelected.
     */
    private int currentPosition = 0;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;

    @BindView(R.id.rl_bg)
    View rlBg;
    private boolean isChoice = false;//是否全选

    /******************************************内部数据******************************************************/
    private LoginValueUtils loginValueUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_vip_dish);
        ButterKnife.bind(this);
        title_txt.setText("请选择菜品");
        //全选
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.drawable.icon_choice_all);

        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //菜品尚未加载完成时不处理
                if (groupList == null || groupList.isEmpty()) {
                    return;
                }
                // A group without a dish list is left alone rather than iterated.
                if (groupList.get(currentPosition).getDishList() == null) {
                    return;
                }
                // The flag is read from the current page: if any dish on it is unchosen, the tap
                // selects all; otherwise it clears all.
                isChoice = false;
                for (MenuDishBean dishBean : groupList.get(currentPosition).getDishList()) {
                    if (!dishBean.isChosse()) {
                        isChoice = true;
                        break;
                    }
                }
                // Example: a page of 3 dishes with 2 ticked finds one unticked, so all 3 become
                // ticked; a second tap finds none unticked and clears all 3.
                for (MenuDishBean dishBean : groupList.get(currentPosition).getDishList()) {
                    dishBean.setIsChosse(isChoice);
                }
                updateAll();
            }
        });

        //搜索
        more_img_right.setVisibility(View.VISIBLE);
        more_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dishList is passed as it stands at tap time; the popup reports completion
                // through the listener, and a true result runs the same choiceOk path as the done
                // button.
                popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceVipDishActivity.this, dishList, statusHeight,
                        iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, false, 0, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean isOk) {
                        if (isOk != null && isOk) {
                            //选择完毕
                            choiceOk();
                        }
                    }
                });
                popupWindowSearchDish.showPopupWindow(rlTop);
                // The header and pager stay hidden while the search popup is up;
                // dismissShoppingCartBg.onOk shows them again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.GONE);
            }
        });
        // Registered here and unregistered in onDestroy, so a "BatchVip" event can finish this
        // screen at any point while it exists; any other message is ignored.
        EventBus.getDefault().register(this);
        // initListener must run before initData: the request is handed onGetDish, and the grids
        // built in its callback take iupdateShoppingCart, and both are null until initListener
        // assigns them.
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (popupWindowSearchDish != null) {
            popupWindowSearchDish.notifyData();
        }
        // When returning from the next screen the open popup and all pages are refreshed; before
        // the menu has loaded, updateAll returns at its guard.
        updateAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global cart list only carries this screen's selection to EditMemberPriceActivity, so
        // it is emptied when this screen goes away.
        GlobalContext.shopping_cart_list.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent commonEvent) {
        if (commonEvent.getMsg().equals("BatchVip")) {
            finish();
        }
    }

    private void initData() {
        //获取菜品
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();

        loginValueUtils = new LoginValueUtils();
        //获取菜品
        DishHttpRequest.getAllDishListByMerchantId(loginValueUtils.getEntId(), onGetDish);


    }

    private void initListener() {

        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isSuccess, MenuBean menuBean) {
                dialog.dismiss();
                if (isSuccess) {
                    LogUtils.e("TAG", "获取菜品成功");
                    // On failure nothing is built, so pagerAdapter stays null and updateAll keeps
                    // returning early.
                    groupList = menuBean.getGroupList();
                    dishList = menuBean.getDishList();
                    recyclerViewList = new ArrayList<>();
                    // An explicit iterator is needed because groups are removed from groupList
                    // while walking it; each kept group gets exactly one grid appended, which
                    // keeps both lists the same length and order.
                    for (Iterator<MenuGroupBean> it = groupList.iterator(); it.hasNext(); ) {
                        MenuGroupBean menuGroupBean = it.next();
                        //过滤称重菜品
                        menuGroupBean = OrderHelpUtils.filterWeightDish(menuGroupBean);
                        // Groups whose names match the fixed special-price,
                        // featured-recommendation or tableware names, and groups with no dishes,
                        // are dropped and get no tab.
                        if ("特价菜".equals(menuGroupBean.getName())
                                || "特价商品".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else if (menuGroupBean.getDishList() == null || menuGroupBean.getDishList().size() == 0) {
                            it.remove();
                        } else if ("特色菜推荐".equals(menuGroupBean.getName())
                                || "特色商品推荐".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else if ("餐具".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else {
                            //更新商品列表
                            batchChoiceVipDishAdapter = new BatchChoiceVipDishAdapter(BatchChoiceVipDishActivity.this, menuGroupBean.getDishList(), iupdateShoppingCart);
                            RecyclerView recyclerView = new RecyclerView(BatchChoiceVipDishActivity.this);
                            recyclerView.setAdapter(batchChoiceVipDishAdapter);
                            //添加布局
                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(BatchChoiceVipDishActivity.this, 2);
                            ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerViewList.add(recyclerView);
                        }
                    }
                    // The tab adapter is built only after filtering, from groupList and the grids
                    // made alongside it.
                    pagerAdapter = new TabPageIndicatorAdapter(BatchChoiceVipDishActivity.this, groupList, recyclerViewList);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    //页面改变监听
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // onPageScrolled reports the leftmost visible page, so once a swipe
                            // settles this index follows the page on screen.
                            currentPosition = position;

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

        // Handed to every grid adapter and to the search popup; calling update() reruns updateAll.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                updateAll();
            }
        };
        // Shared by the search popup and the group dropdown: on close it hides rlBg and restores
        // the header and pager that the search tap hid.
        dismissShoppingCartBg = new DismissShoppingCartBg() {

            @Override
            public void onOk(MenuDishBean menuDishBean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                //跳转到选中的分组页
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    private void updateAll() {

        // pagerAdapter is set only after a successful load, so calls before then do nothing.
        if (pagerAdapter == null || indicator == null || pagerDishes == null || recyclerViewList == null) {
            return;
        }

        //更新每个分组的已选数量和商品列表
        for (int g = 0; g < groupList.size(); g++) {
            int count = 0;
            // Counts the ticked dishes of group g; the tab badge is set by index, matching
            // groupList order.
            for (Iterator<MenuDishBean> it = groupList.get(g).getDishList().iterator(); it.hasNext(); ) {
                MenuDishBean _dishBean = it.next();
                if (_dishBean.isChosse()) {
                    count += 1;
                }
            }
            indicator.setCount(count, g);

            //更新商品列表
            batchChoiceVipDishAdapter = new BatchChoiceVipDishAdapter(BatchChoiceVipDishActivity.this, groupList.get(g).getDishList(), iupdateShoppingCart);
            recyclerViewList.get(g).setAdapter(batchChoiceVipDishAdapter);

        }


        // The total is taken over dishList, the full list used by search and choiceOk, not over
        // the group lists.
        int currentSelectNum = 0;
        for (Iterator<MenuDishBean> it = dishList.iterator(); it.hasNext(); ) {
            MenuDishBean dishBean = it.next();
            if (dishBean.isChosse()) {
                currentSelectNum += 1;
            }
        }
        // The label also carries state: choiceOk treats the bare label as nothing chosen. Example:
        // 3 ticked dishes give the label with (3) appended.
        if (currentSelectNum == 0) {
            btnChosenDone.setText("选好了");
        }else {
            btnChosenDone.setText("选好了（" + currentSelectNum + "）");
        }
    }

    @OnClick({R.id.rl_open, R.id.btn_chosen_done, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The top of the visible display frame is the height taken up above the window
                // content; it is passed to the dropdown and kept for later search popups.
                statusHeight = rect.top;
                //弹出下拉选择框
                OpenAllPopupWindow openHappyPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openHappyPopupWindow.showPopupWindow(flMiddle);
                // rlBg stays visible while the dropdown is open, until dismissShoppingCartBg.onOk
                // hides it.
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chosen_done:
            // The button and its surrounding bottom bar trigger the same action.
            case R.id.rl_bottom:
                //处理“选好了”
                choiceOk();
                break;
        }
    }

    private void choiceOk() {
        // Decides by the button label set in updateAll rather than recounting; the toast text
        // includes the dish word from CartingToDeliveryUtils.
        if (btnChosenDone.getText().toString().equals("选好了")) {
            UITools.Toast(String.format("未选择任何%s", CartingToDeliveryUtils.getInstance(null).dish));
        } else {
            // Cleared first so earlier selections are not carried over, then filled with the
            // ticked dishes in dishList order before the next screen opens.
            GlobalContext.shopping_cart_list.clear();

            for (Iterator<MenuDishBean> it = dishList.iterator(); it.hasNext(); ) {
                MenuDishBean dishBean = it.next();

                if (dishBean.isChosse()) {
                    GlobalContext.shopping_cart_list.add(dishBean);
                }

            }
            startActivity(new Intent(BatchChoiceVipDishActivity.this, EditMemberPriceActivity.class));
        }
    }
}
