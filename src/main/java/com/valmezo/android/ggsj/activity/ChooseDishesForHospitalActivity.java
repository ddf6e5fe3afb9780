/*
 * Shows a tabbed grid of dishes for choosing a meal, fetches menus over HTTP in one of three order
 * modes ("10", "20", "11"), and keeps a running cart badge and price totals. Shared cart state
 * lives in GlobalContext: multipleShopCartList holds one cart list per meal time,
 * globalMenuPosition picks the current one (-1 until a menu loads), and globalMenuGroupId picks
 * the menu group. onCreate builds the listeners in initListener before initData sends the first
 * request. Each response handler rebuilds the GridViews, pager and tabs, then setData merges the
 * current cart into the shown dishes. Meal-time and menu-group changes are staged in temporary
 * fields and committed only when the new menu arrives, and onDestroy resets the shared state.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.GetMenuForHospitalListener;
import com.valmezo.android.ggsj.popup.ChoiceDepartmentPopupWindow;
import com.valmezo.android.ggsj.popup.MealTimeTitleListPopup;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupSearchDishForHospital;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * - 预定点菜页面
 * - 点菜点菜页面
 * - 加餐
 * - 正常--读取默认菜单组
 * - 无---显示无菜品
 * - 加餐--所有菜品
 */
public class ChooseDishesForHospitalActivity extends BaseActivity {

    /**
     * Request code that onActivityResult pairs with result code 2, which carries back one added
     * dish under the "main" extra.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code for which a RESULT_OK return reloads the whole menu while keeping the current
     * meal time and menu group.
     */
    public static final int EDIT_DISH = 5;
    @BindView(R.id.null_result_txt)
    TextView nullRsultTxt;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.btn_chosen_done)
    Button btnChosenDone;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.img_shopping_cart)
    ImageView imgShoppingCart;
    @BindView(R.id.original_total_price)
    TextView originalTotalPrice;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * One GridView per shown menu group, kept in the same order as groupList so that index i in
     * setData and updateAll addresses both the grid and its tab.
     */
    private List<GridView> gridViews;
    private BadgeView badgeView;
    /**
     * Passed to each GridViewAdapter and to the search popup; its update callback reruns setData
     * so the badge, prices and grids follow cart changes.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Given to adapters and popups; its onOk hides the dim background and restores the top bar and
     * middle frame that the search popup hides.
     */
    private DismissShoppingCartBg dismissShoppingCartBg;
    private String entId;
    private LoginValueUtils loginValueUtils;
    private TabPageIndicatorAdapter pagerAdapter;
    /**
     * Last page reported by the tab strip; setData restores it with setCurrentItem after
     * refreshing, so the pager does not jump back to the first tab.
     */
    private int currentPosition = 0;
    private int dish_num;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    private CommonListener commonListener;
    private CommonListener choiceMenuGroupListener;
    /**
     * Latest successful menu response, whose full dish list the search popup reads. It stays null
     * until a mode "10" or "20" response arrives, and the mode "11" handler never sets it.
     */
    private BookMenuResponse mBookMenuResponse;
    private boolean isSpecialGroup;
    private String orderMode;
    /**
     * Dishes of the menu currently on screen. setData copies cart counts and stock into these
     * beans, and it returns early while this list is null or empty.
     */
    private List<MenuDishBean> dishList;
    private boolean isAddSuit = false;
    /**
     * True while the meal-time popup is open; toggled by title taps and reset by
     * iDismissPopupCallback when the popup closes on its own.
     */
    private boolean isOpenTitle = false;
    /**
     * Status bar height in pixels, read by reflection in onCreate; it stays 0 if that lookup
     * fails. It is used as a vertical offset for popups.
     */
    private int statusHeight;
    @BindView(R.id.txt_department)
    TextView txtDepartment;
    @BindView(R.id.rl_department)
    RelativeLayout rlDepartment;
    /**
     * Dish lists of mode "11", keyed by the "今日餐次" and "明日餐次" names that the add-meal request
     * returns.
     */
    private Map<String, List<MenuDishBean>> addMealListMap;
    private MealTimeTitleListPopup mealTimeTitleListPopup;
    private List<MenuGroup> menuGroups = new ArrayList<>();
    private List<MealTimeInfo> mealTimeInfos;
    private GridViewAdapter gridViewAdapter;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    private List<MenuGroupBean> groupList;
    private GetMenuForHospitalListener addFastFoodListener;
    private GetMenuForHospitalListener<BookMenuResponse> bookMenuResponseCommonListener;
    /**
     * Staged meal-time index for a pending menu request; the menu response copies it into
     * GlobalContext.globalMenuPosition. The initial -1 makes the first response start with no meal
     * time chosen.
     */
    private int mealTimePositionTmp = -1;
    /**
     * Staged menu group id for a pending request, copied into GlobalContext.globalMenuGroupId on
     * response. It starts as null, so the first response treats the group as unset and picks the
     * default one.
     */
    private String menuGroupIdTmp;
    private IDismissPopupCallback iDismissPopupCallback;
    private PopupSearchDishForHospital popupSearchDishForHospital;
    private Rect rect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dishes_for_hospital);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEventMainThread needs this to close the
        // page after an order succeeds.
        EventBus.getDefault().register(this);
        title_right_img.setImageResource(R.mipmap.down_arrow);
        title_right_img.setVisibility(View.VISIBLE);
        loginValueUtils = new LoginValueUtils();
        // Looks up the platform's internal status_bar_height dimension id by reflection and
        // converts it to pixels. Any failure is only logged, which leaves statusHeight at 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dish search over the full menu for the current meal time, so
                // mBookMenuResponse and mealTimeInfos must already be loaded. A true result from
                // the popup goes straight to choiceOk, as if the done button were pressed.
                popupSearchDishForHospital = new PopupSearchDishForHospital(ChooseDishesForHospitalActivity.this, mBookMenuResponse.getMultipleMenuBean().getMenuBean().getDishList(), orderMode, mealTimeInfos.get(GlobalContext.globalMenuPosition), statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, false, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean value) {
                        if (value != null && value) {
                            choiceOk();
                        }
                    }
                });
                // The search popup uses the same add-suit flag as the grid adapters.
                popupSearchDishForHospital.setIsAddSuit(isAddSuit);
                popupSearchDishForHospital.showPopupWindow(rlTop);
                // Hides the top bar and middle frame while the search popup is shown;
                // dismissShoppingCartBg.onOk shows them again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.INVISIBLE);
            }
        });
        gridViews = new ArrayList<>();
        // Cart count badge pinned to the cart icon. It stays hidden until setData finds a non-zero
        // count, and choiceOk reads its text to decide whether anything was chosen.
        badgeView = new BadgeView(this);
        badgeView.setTargetView(rlImg);
        badgeView.setTextSize(10);
        badgeView.setSingleLine(true);
        badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.new_blue));
        badgeView.setVisibility(View.GONE);
        // Strikes through the original total, which is shown only when it differs from the payable
        // total.
        originalTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // initListener must run before initData, because initData hands the listener fields to the
        // first request; in the reverse order the request would get null listeners.
        initViewDefault();
        initListener();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //返回修正所有餐次
        if ("11".equals(orderMode)) {
            if ((null != GlobalContext.multipleShopCartList && GlobalContext.multipleShopCartList.size() > 0)) {
                List<MenuDishBean> day0 = new ArrayList<>();
                List<MenuDishBean> day1 = new ArrayList<>();
                List<List<MenuDishBean>> temp = new ArrayList<>();
                for (List<MenuDishBean> mealList : GlobalContext.multipleShopCartList) {
                    for (MenuDishBean bean : mealList) {
                        if (0 == bean.getMealDay()) {
                            day0.add(bean);
                        }
                        if (1 == bean.getMealDay()) {
                            day1.add(bean);
                        }
                    }
                }
                temp.add(day0);
                temp.add(day1);
                GlobalContext.multipleShopCartList = temp;
                if (gridViewAdapter != null) {
                    gridViewAdapter.refeshShopCartDishes(1);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        }
        // Refreshes the remaining stock of limited dishes (isLimit 1). A dish in the current
        // meal's cart takes that entry's residual quantity, with the last match winning. A dish
        // not in the cart falls back to its remainderNumber.
        if (dishList != null) {
            List<MenuDishBean> menuDishBeans = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
            if (menuDishBeans != null) {
                for (MenuDishBean curDish : dishList) {
                    if (curDish.getIsLimit() == 1) {
                        boolean isContain = false;
                        //判断当前购物车中是否包含该菜品
                        for (MenuDishBean bookDish : menuDishBeans) {
                            if (bookDish.getDishId().equals(curDish.getDishId())) {
                                curDish.setResidualQuantity(bookDish.getResidualQuantity());
                                isContain = true;
                            }
                        }
                        if (!isContain) {
                            curDish.setResidualQuantity(curDish.getRemainderNumber());
                        }
                    }
                }
            }
        }
        if (popupSearchDishForHospital != null) {
            popupSearchDishForHospital.notifyData();
        }
        // Redraws the badge, totals and grids from the cart as it stands after returning from the
        // cart screen.
        setData();

    }

    private void initData() {
        // The order mode comes from the launching intent; only modes "10" and "20" show the
        // menu-group bar and top bar.
        orderMode = getIntent().getStringExtra("orderMode");
        if ("10".equals(orderMode) || "20".equals(orderMode)) {
            rlDepartment.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
        } else {
            rlDepartment.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
        }
        dish_num = 0;
        entId = loginValueUtils.getEntId();
        if ("11".equals(orderMode)) {
            //加餐所有餐次
            DishHttpRequest.getAddFastFoodList(this, addFastFoodListener);
        } else {
            // Modes other than "11" start with an empty day, period and group, so the response
            // handler then picks the meal time and the default group.
            DishHttpRequest.getAllDishListForBooking(this, entId, "", orderMode, "", "", bookMenuResponseCommonListener);
        }
    }

    private void initListener() {
        // Handles menu responses for the first load, meal-time changes, menu-group changes and
        // reloads after editing. Flag "00" with a response builds the page. Flag "01" shows the
        // empty state for modes "10" and "20". Any other flag, or a null response, shows a failure
        // toast and hides the title controls.
        bookMenuResponseCommonListener = new GetMenuForHospitalListener<BookMenuResponse>() {

            @Override
            public void response(String flag, BookMenuResponse response) {
                if ("00".equals(flag)) {
                    if (response != null) {
                        getMenuSuccess();
                        // Commits the meal time and group staged before the request. On the first
                        // load both are unset (-1 and null), which triggers the selection steps
                        // below.
                        GlobalContext.globalMenuPosition = mealTimePositionTmp;
                        GlobalContext.globalMenuGroupId = menuGroupIdTmp;
                        if (response.getMultipleMenuBean() != null) {
                            llNoData.setVisibility(View.GONE);
                            llRoot.setVisibility(View.VISIBLE);
                            title_right_img.setVisibility(View.VISIBLE);
                            title_txt.setEnabled(true);
                            LogUtils.e("TAG", "获取菜品成功");
                            menuGroups = response.getMenuGroups();
                            if ("10".equals(orderMode)) {
                                // Builds the meal-time list only on first load, keeping bookable
                                // entries and adding one empty cart per kept entry, so cart index
                                // and meal-time index match.
                                if (GlobalContext.globalMenuPosition == -1) {
                                    mealTimeInfos = new ArrayList<>();
                                    for (MealTimeInfo mealTimeInfo : response.getMealTimeInfos()) {
                                        if (1 == mealTimeInfo.getBookable()) {
                                            mealTimeInfos.add(mealTimeInfo);
                                            List<MenuDishBean> list = new ArrayList<MenuDishBean>();
                                            GlobalContext.multipleShopCartList.add(list);
                                        }
                                    }
                                }
                                // Picks the meal time flagged as checked. With several flagged,
                                // the last one wins because the loop does not stop; for example,
                                // checked flags 0,1,1 select index 2. With none flagged, index 0
                                // is used if any meal times exist.
                                for (int i = 0; i < mealTimeInfos.size(); i++) {
                                    if (GlobalContext.globalMenuPosition == -1) {
                                        //初始化第一次默认选中的餐次
                                        if (mealTimeInfos.get(i).getChecked() == 1) {
                                            GlobalContext.globalMenuPosition = i;
                                            mealTimePositionTmp = i;
                                        }
                                    }
                                }
                                if (GlobalContext.globalMenuPosition == -1 && mealTimeInfos.size() > 0) {
                                    GlobalContext.globalMenuPosition = 0;
                                    mealTimePositionTmp = 0;
                                }
                                // Shows the empty state when there is no bookable meal time or no
                                // menu group. Otherwise the meal-time dropdown is offered only
                                // when there is more than one choice.
                                if (mealTimeInfos.size() == 0 || menuGroups == null || menuGroups.size() == 0) {
                                    bookMenuNoDish();
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    llRoot.setVisibility(View.VISIBLE);
                                    if (mealTimeInfos.size() == 1) {
                                        title_right_img.setVisibility(View.GONE);
                                        title_txt.setEnabled(false);
                                    } else {
                                        title_right_img.setVisibility(View.VISIBLE);
                                        title_txt.setEnabled(true);
                                    }
                                }
                                groupList = response.getMultipleMenuBean().getMenuBean().getGroupList();
                                dishList = response.getMultipleMenuBean().getMenuBean().getDishList();
                            } else if ("20".equals(orderMode)) {
                                // On first load, keeps only the first meal time for which
                                // DateUtils.aboveNowTime accepts its HH:mm end time against the
                                // current HH:mm, and adds one matching cart. The index is set to 0
                                // even when none match, and the size check below then shows the
                                // empty state.
                                if (GlobalContext.globalMenuPosition == -1) {
                                    mealTimeInfos = new ArrayList<>();
                                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                    try {
                                        for (int i = 0; i < response.getMealTimeInfos().size(); i++) {
                                            MealTimeInfo mealTimeInfo = response.getMealTimeInfos().get(i);
                                            if (DateUtils.aboveNowTime(format.parse(mealTimeInfo.getEndTime()), format.parse(format.format(new Date())))) {
                                                mealTimeInfos.add(mealTimeInfo);
                                                List<MenuDishBean> list = new ArrayList<MenuDishBean>();
                                                GlobalContext.multipleShopCartList.add(list);
                                                break;
                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    GlobalContext.globalMenuPosition = 0;
                                    mealTimePositionTmp = 0;
                                }
                                if (mealTimeInfos.size() == 0 || menuGroups == null || menuGroups.size() == 0) {
                                    orderMenuNoDish();
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    llRoot.setVisibility(View.VISIBLE);
                                    if (mealTimeInfos.size() == 1) {
                                        title_right_img.setVisibility(View.GONE);
                                        title_txt.setEnabled(false);
                                    } else {
                                        title_right_img.setVisibility(View.VISIBLE);
                                        title_txt.setEnabled(true);
                                    }
                                }
                                groupList = response.getMultipleMenuBean().getMenuBean().getGroupList();
                                dishList = response.getMultipleMenuBean().getMenuBean().getDishList();
                            } else if ("11".equals(orderMode)) {
                                // In mode "11" this menu response is not used; the add-meal list
                                // is requested instead.
                                DishHttpRequest.getAddFastFoodList(ChooseDishesForHospitalActivity.this, addFastFoodListener);
                            }
                            //初始化默认菜单组ID
                            for (MenuGroup menuGroup : response.getMenuGroups()) {
                                if (TextUtils.isEmpty(GlobalContext.globalMenuGroupId) && menuGroup.getIsDefault() == 1) {
                                    GlobalContext.globalMenuGroupId = menuGroup.getMenuGroupId();
                                    menuGroupIdTmp = menuGroup.getMenuGroupId();
                                }
                            }
                            mBookMenuResponse = response;
                            // Shows the name of the group whose id matches the committed group id.
                            for (MenuGroup menuGroup : response.getMenuGroups()) {
                                if (menuGroup.getMenuGroupId().equals(GlobalContext.globalMenuGroupId)) {
                                    txtDepartment.setText(menuGroup.getMenuGroupName());
                                }
                            }
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            gridViews.clear();
                            if (mealTimeInfos.size() > 0) {
                                // Resets the cart counts on every dish and stamps it with the
                                // selected meal time's advance day, period key and day offset;
                                // setData later restores the counts from the cart.
                                title_txt.setText(CommonUtils.getMenuName(mealTimeInfos.get(GlobalContext.globalMenuPosition).getDay(), mealTimeInfos.get(GlobalContext.globalMenuPosition).getOrderPeriod()));
                                for (MenuDishBean bean : dishList) {
                                    bean.setCount_in_cart(0);
                                    bean.setSpecial_count_in_cart(0);
                                    bean.setSpecial_count_in_view(0);
                                    MealTimeInfo mealTimeInfo = mealTimeInfos.get(GlobalContext.globalMenuPosition);
                                    bean.setAdvanceDay(mealTimeInfo.getsAdvanceDay());
                                    bean.setMenuKey(mealTimeInfo.getOrderPeriod());
                                    bean.setMealDay(mealTimeInfo.getDay());
                                    // The book date is today plus mealDay days, formatted as
                                    // yyyy-MM-dd. For example, mealDay 1 adds 1 × 86,400,000 ms
                                    // and gives tomorrow's date, while mealDay 0 gives today's.
                                    bean.setBookDate(format.format(new Date().getTime() + (bean.getMealDay()) * 24 * 60 * 60 * 1000));
                                }

                                // Removes groups named "特价菜" or "特价商品" and groups with no dishes
                                // from groupList itself, so the remaining groups line up
                                // one-to-one with the GridViews built here.
                                for (Iterator<MenuGroupBean> iterator = groupList.iterator(); iterator.hasNext(); ) {
                                    MenuGroupBean groupBean = iterator.next();
                                    if ("特价菜".equals(groupBean.getName()) || "特价商品".equals(groupBean.getName()) || groupBean.getDishList().size() == 0) {
                                        iterator.remove();
                                        continue;
                                    }
                                    GridView gridView = new GridView(ChooseDishesForHospitalActivity.this);
                                    gridView.setNumColumns(2);
                                    gridView.setVerticalScrollBarEnabled(false);
                                    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    if ("特价菜".equals(groupBean.getName()) || "特价商品".equals(groupBean.getName())) {
                                        isSpecialGroup = true;
                                    } else {
                                        isSpecialGroup = false;
                                    }
                                    // Each group gets its own two-column grid and adapter; the
                                    // gridViewAdapter field keeps the adapter built last, which
                                    // onRestart refreshes in mode "11".
                                    gridViewAdapter = new GridViewAdapter(groupBean.getDishList(), ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0, rlBg, "orderDish", 1);
                                    gridViewAdapter.setIsSpecialGroup(isSpecialGroup);
                                    //设置是否加套的标志
                                    gridViewAdapter.setIsAddSuit(isAddSuit);
                                    // Every adapter gets the menu's special-dish list alongside
                                    // its own group's dishes.
                                    gridViewAdapter.setSpecialDishList(response.getMultipleMenuBean().getMenuBean().getSpecialDishList());
                                    gridView.setLayoutParams(pa);
                                    gridView.setAdapter(gridViewAdapter);
                                    gridViews.add(gridView);
                                }
                                // Pager pages and tab titles come from the same groupList and
                                // gridViews, so both must keep the same length and order.
                                pagerAdapter = new TabPageIndicatorAdapter<MenuGroupBean>(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                                pagerDishes.setAdapter(pagerAdapter);
                                indicator.setViewPager(pagerDishes);
                                indicator.setVisibility(View.VISIBLE);
                                // Tracks the visible page so setData can return to it after a
                                // refresh.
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
                                // Fills counts, stock, badge and totals into the freshly built
                                // grids.
                                setData();
                            }
                        } else {
                            if ("10".equals(orderMode)) {
                                bookMenuNoDish();
                            } else if ("20".equals(orderMode)) {
                                orderMenuNoDish();
                            }
                        }
                    } else {
                        UITools.Toast("获取失败");
                        initViewDefault();
                    }
                } else if ("01".equals(flag)) {
                    if ("10".equals(orderMode)) {
                        bookMenuNoDish();
                    } else if ("20".equals(orderMode)) {
                        orderMenuNoDish();
                    }
                } else {
                    UITools.Toast("获取菜单失败");
                    initViewDefault();
                }
            }
        };
        // Adapters and the search popup call this after changing the cart; rerunning setData
        // recomputes the badge, prices and tab counts from GlobalContext.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                //更新购物车
                setData();
            }
        };
        // Undoes what opening a popup did: hides the dim background, shows the top bar again only
        // in modes "10" and "20", and makes the middle frame visible.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                if ("10".equals(orderMode) || "20".equals(orderMode)) {
                    rlTop.setVisibility(View.VISIBLE);
                } else {
                    rlTop.setVisibility(View.GONE);
                }
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        // OpenAllPopupWindow reports a chosen group index here, and it becomes the pager's current
        // page.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
        // Receives the meal-time index chosen in MealTimeTitleListPopup. In mode "11" the switch
        // is local: index 0 shows the "今日餐次" list and any other index shows the "明日餐次" list, in
        // one rebuilt "加餐" tab. Other modes fetch the chosen meal time's menu with the current
        // group, but only when the index differs from the current one.
        commonListener = new CommonListener() {
            @Override
            public void response(Object value) {
                if (value != null) {
                    if ("11".equals(orderMode)) {
                        // In mode "11" the index is committed at once, since no request is made.
                        GlobalContext.globalMenuPosition = (Integer) value;
                        gridViews.clear();
                        title_txt.setText(GlobalContext.globalMenuPosition == 0 ? "今日餐次" : "明日餐次");
                        dishList = addMealListMap.get(GlobalContext.globalMenuPosition == 0 ? "今日餐次" : "明日餐次");
                        GridView gridView = new GridView(ChooseDishesForHospitalActivity.this);
                        gridView.setNumColumns(2);
                        gridView.setVerticalScrollBarEnabled(false);
                        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        gridViewAdapter = new GridViewAdapter(dishList, ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0, rlBg, "orderDish", 1);
                        gridView.setLayoutParams(pa);
                        gridView.setAdapter(gridViewAdapter);
                        gridViews.add(gridView);
                        MenuGroupBean bean = new MenuGroupBean();
                        bean.setName("加餐");
                        bean.setDishList(dishList);
                        groupList = new ArrayList<>();
                        groupList.add(bean);
                        pagerAdapter = new TabPageIndicatorAdapter<MenuGroupBean>(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                        pagerDishes.setAdapter(pagerAdapter);
                        setData();
                    } else {
                        if (GlobalContext.globalMenuPosition != (Integer) value) {
                            mealTimePositionTmp = (Integer) value;
                            menuGroupIdTmp = GlobalContext.globalMenuGroupId;
                            // Only the staged index is set here. globalMenuPosition changes when
                            // the response arrives, so a failed request leaves the current meal
                            // time in place.
                            DishHttpRequest.getAllDishListForBooking(ChooseDishesForHospitalActivity.this, entId, "" + mealTimeInfos.get(mealTimePositionTmp).getDay(), orderMode, "" + mealTimeInfos.get(mealTimePositionTmp).getOrderPeriod(), GlobalContext.globalMenuGroupId, bookMenuResponseCommonListener);
                        }
                    }
                }
            }
        };
        // Called by the meal-time popup when it closes; resetting isOpenTitle makes the next title
        // tap open the popup again instead of trying to dismiss it.
        iDismissPopupCallback = new IDismissPopupCallback() {
            @Override
            public void dismissPopup() {
                isOpenTitle = false;
                title_right_img.setImageResource(R.mipmap.down_arrow);
                rlBg.setVisibility(View.GONE);
            }
        };
        // Receives the picked group as an index into menuGroups. It reloads the current meal
        // time's menu for that group only when the group's id differs from the committed one.
        choiceMenuGroupListener = new CommonListener() {
            @Override
            public void response(Object value) {
                if (!GlobalContext.globalMenuGroupId.equals(menuGroups.get((int) value).getMenuGroupId())) {
                    menuGroupIdTmp = menuGroups.get((int) value).getMenuGroupId();
                    mealTimePositionTmp = GlobalContext.globalMenuPosition;
                    DishHttpRequest.getAllDishListForBooking(ChooseDishesForHospitalActivity.this, entId, "" + mealTimeInfos.get(GlobalContext.globalMenuPosition).getDay(), orderMode, "" + mealTimeInfos.get(GlobalContext.globalMenuPosition).getOrderPeriod(), menuGroupIdTmp, bookMenuResponseCommonListener);
                }
            }
        };
        // Handles the mode "11" dish lists. Flag "00" selects index 0, shows the "今日餐次" list and
        // adds one empty cart per key in the map. Flag "01" shows the add-meal empty state, and
        // other flags show a failure toast.
        addFastFoodListener = new GetMenuForHospitalListener<Map<String, List<MenuDishBean>>>() {
            @Override
            public void response(String flag, Map<String, List<MenuDishBean>> response) {
                if ("00".equals(flag)) {
                    getMenuSuccess();
                    GlobalContext.globalMenuPosition = 0;
                    dishList = response.get("今日餐次");
                    addMealListMap = response;
                    mealTimePositionTmp = 0;
                    mealTimeInfos = new ArrayList<MealTimeInfo>();
                    for (String key : response.keySet()) {
                        List<MenuDishBean> list = new ArrayList<MenuDishBean>();
                        GlobalContext.multipleShopCartList.add(list);
                        // Only the two known keys become meal times, with day 0 and day 1; any
                        // other key still gets a cart slot.
                        if (key.equals("今日餐次")) {
                            MealTimeInfo info = new MealTimeInfo();
                            info.setDay(0);
                            info.setBookable(1);
                            mealTimeInfos.add(info);
                        }
                        if (key.equals("明日餐次")) {
                            MealTimeInfo info = new MealTimeInfo();
                            info.setDay(1);
                            info.setBookable(1);
                            mealTimeInfos.add(info);
                        }
                    }
                    // Sorts meal times by day in ascending order, so a day-0 entry, when present,
                    // sits at index 0, matching commonListener's mapping of index 0 to the "今日餐次"
                    // list. For example, keys yielding days 1 then 0 end up ordered 0, 1.
                    Collections.sort(mealTimeInfos, new Comparator<MealTimeInfo>() {
                        @Override
                        public int compare(MealTimeInfo o1, MealTimeInfo o2) {
                            if (o1.getDay() > o2.getDay()) {
                                return 1;
                            } else if (o1.getDay() == o2.getDay()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // Search and the menu-group bar are hidden in this mode; the page shows a
                    // single "加餐" tab holding the "今日餐次" dishes.
                    more_img.setVisibility(View.GONE);
                    rlDepartment.setVisibility(View.GONE);
                    title_txt.setText("今日餐次");
                    gridViews.clear();
                    GridView gridView = new GridView(ChooseDishesForHospitalActivity.this);
                    gridView.setNumColumns(2);
                    gridView.setVerticalScrollBarEnabled(false);
                    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    gridViewAdapter = new GridViewAdapter(dishList, ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0, rlBg, "orderDish", 1);
                    gridView.setLayoutParams(pa);
                    gridView.setAdapter(gridViewAdapter);
                    gridViews.add(gridView);
                    MenuGroupBean bean = new MenuGroupBean();
                    bean.setName("加餐");
                    bean.setDishList(dishList);
                    groupList = new ArrayList<>();
                    groupList.add(bean);
                    pagerAdapter = new TabPageIndicatorAdapter<MenuGroupBean>(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                } else if ("01".equals(flag)) {
                    addMenuNoDish();
                } else {
                    UITools.Toast("获取菜单失败");
                    initViewDefault();
                }
            }
        };
    }

    //初始化购物车中的商品以及gridview数据
    private void setData() {
        //换餐次的时候,购物车界面就替换
        List<MenuDishBean> tmp = new ArrayList<>();
        // Reads the cart of the current meal time, so globalMenuPosition must index an existing
        // cart slot.
        List<MenuDishBean> shopCartList = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        if (dishList == null || dishList.size() == 0)
            return;
        // Builds tmp from cart entries, merging entries with the same dishId: count_in_cart and
        // special_count_in_view are added up, while special_count_in_cart stays that of the first
        // entry. For example, A(2), B(1), A(3) gives A(5), B(1).
        if (shopCartList.size() != 0 && shopCartList != null)
            tmp.add(shopCartList.get(0).copyBean());
        for (int i = 1; i < shopCartList.size(); i++) {//对购物车中的菜品进行过滤，相同的合并在一起
            boolean shouldAddToList = true;
            for (MenuDishBean menuDishBean : tmp) {
                if (menuDishBean.getDishId().equals(shopCartList.get(i).getDishId())) {
                    //把相同菜品的数量放一起
                    shouldAddToList = false;
                    menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + shopCartList.get(i).getCount_in_cart());
                    break;
                }
            }
            for (MenuDishBean menuDishBean : tmp) {
                if (menuDishBean.getDishId().equals(shopCartList.get(i).getDishId())) {
                    menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + shopCartList.get(i).getSpecial_count_in_view());
                    break;
                }
            }
            if (shouldAddToList) {
                tmp.add(shopCartList.get(i).copyBean());
            }
        }
        // The badge total sums count_in_cart over every meal time's cart, not just the current
        // one, and uses the unmerged entries.
        int cartCount = 0;
        //购物车图标更新
        if (GlobalContext.multipleShopCartList != null && GlobalContext.multipleShopCartList.size() != 0) {
            for (List<MenuDishBean> list : GlobalContext.multipleShopCartList) {
                for (MenuDishBean bean : list) {
                    cartCount += bean.getCount_in_cart();
                }
            }
        } else {
            badgeView.setText("0");
        }

        // Syncs each shown dish with the merged cart: stock comes from GlobalContext.stockMap,
        // counts come from the matching tmp entry, and counts are zeroed when the dish is not in
        // the cart.
        for (MenuDishBean bean : dishList) {
            //gridView展示更新库存数量
            bean.setResidualQuantity(GlobalContext.stockMap.get(bean.getDishId()));
            boolean isHire = false;
            for (MenuDishBean bean1 : tmp) {
                if (bean1.getDishId().equals(bean.getDishId())) {
                    //数量更新
                    bean.setCount_in_cart(bean1.getCount_in_cart());
                    //特价菜更新
                    bean.setSpecial_count_in_view(bean1.getSpecial_count_in_view());
                    bean.setSpecial_count_in_cart(bean1.getSpecial_count_in_cart());
                    isHire = true;
                }
            }
            if (!isHire) {
                bean.setCount_in_cart(0);
                bean.setSpecial_count_in_cart(0);
                bean.setSpecial_count_in_view(0);
            }
        }
        // A zero total hides the badge but sets its text to "0", which choiceOk treats as nothing
        // chosen.
        if (cartCount != 0) {
            badgeView.setText("" + cartCount);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setText("0");
            badgeView.setVisibility(View.GONE);
        }
        totalPrice.setText(getPresentTotalPrice());
        originalTotalPrice.setText(getTotalPrice());
        // getTotalPrice prefixes "¥" and getPresentTotalPrice does not, so substring(1) drops that
        // sign before comparing; equal totals hide the struck-through original price.
        if (totalPrice.getText().toString().equals(originalTotalPrice.getText().toString().substring(1))) {
            originalTotalPrice.setVisibility(View.GONE);
        } else
            originalTotalPrice.setVisibility(View.VISIBLE);
        // Refreshes each grid and sets each tab's count from its group's selDishCount, with index
        // i covering both gridViews and the pager's groups.
        for (int i = 0; i < gridViews.size(); i++) {
            BaseAdapter baseAdapter = (BaseAdapter) gridViews.get(i).getAdapter();
            baseAdapter.notifyDataSetChanged();
            int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(count, i);
        }
        pagerDishes.setCurrentItem(currentPosition);

    }

    /**
     * Computes the payable total over all meal-time carts, without a currency sign. For each bean,
     * garnishes add count × price, and a non-weighable dish adds its normal units at the unit
     * price plus its special units at presentPrice. For example, unit 10, count 3, special count 1
     * and presentPrice 6 give 2 × 10 + 1 × 6 = 26. Weighable dishes add only their garnishes.
     */
    @NonNull
    private String getPresentTotalPrice() {
        List<MenuDishBean> multipleShopCartList = new ArrayList<>();
        for (List<MenuDishBean> mealList : GlobalContext.multipleShopCartList) {
            if (0 != mealList.size()) {
                multipleShopCartList.addAll(mealList);
            }
        }
        double price = 0;
        for (MenuDishBean bean : multipleShopCartList) {
            if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                for (MenuDishBean garnish : bean.getGarnish()) {
                    if (garnish.getCount_in_cart() > 0) {
                        // Garnish prices are parsed as decimal numbers.
                        price += garnish.getCount_in_cart() * Double.parseDouble(garnish.getPrice());
                    }
                }
            }
            double unitPrice;
            // Special dishes are priced from originalPrice; the price string is parsed only for
            // other dishes.
            if (OrderHelpUtils.isSpecialDish(bean)) {
                unitPrice = bean.getOriginalPrice();
            } else {
                unitPrice = Double.parseDouble(bean.getPrice());
            }
            if (bean.getWeighable() == 0) {
                price += (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) * unitPrice + bean.getPresentPrice() * bean.getSpecial_count_in_cart();
            }
        }
        String response = OrderHelpUtils.formatTotal(price);
        // Any weighable dish in any cart shows the weighing tip, since that dish's own price is
        // left out of the total.
        boolean isWeigh = false;
        for (Iterator iterator = multipleShopCartList.iterator(); iterator.hasNext(); ) {
            MenuDishBean bean = (MenuDishBean) iterator.next();
            if (bean.getWeighable() == 1) {
                isWeigh = true;
                break;
            }
        }
        if (isWeigh) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }
        return response;
    }

    /**
     * Computes the undiscounted total as "¥" plus the formatted sum: garnishes as above, then unit
     * price × count_in_cart for non-weighable dishes, with no special-price split. With the
     * example above it gives 3 × 10 = 30, so ¥30 is shown struck through next to 26. It sets the
     * weighing tip the same way.
     */
    @NonNull
    private String getTotalPrice() {
        List<MenuDishBean> multipleShopCartList = new ArrayList<>();
        for (List<MenuDishBean> mealList : GlobalContext.multipleShopCartList) {
            if (0 != mealList.size()) {
                multipleShopCartList.addAll(mealList);
            }
        }
        double price = 0;
        for (MenuDishBean bean : multipleShopCartList) {
            if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                for (MenuDishBean garnish : bean.getGarnish()) {
                    if (garnish.getCount_in_cart() > 0) {
                        price += garnish.getCount_in_cart() * Double.parseDouble(garnish.getPrice());
                    }
                }
            }
            double unitPrice;
            if (OrderHelpUtils.isSpecialDish(bean)) {
                unitPrice = bean.getOriginalPrice();
            } else {
                unitPrice = Double.parseDouble(bean.getPrice());
            }
            if (bean.getWeighable() == 0) {
                price += unitPrice * bean.getCount_in_cart();
            }
        }
        boolean isWeigh = false;
        for (Iterator iterator = multipleShopCartList.iterator(); iterator.hasNext(); ) {
            MenuDishBean bean = (MenuDishBean) iterator.next();
            if (bean.getWeighable() == 1) {
                isWeigh = true;
                break;
            }
        }
        if (isWeigh) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }
        return ("¥" + OrderHelpUtils.formatTotal(price));
    }

    /**
     * Title text and arrow toggle the meal-time popup, placed below the status bar and toolbar.
     * The done button checks out, the department bar opens the menu-group picker, and rl_open
     * opens the all-groups popup at the current page.
     */
    @OnClick({R.id.title_txt, R.id.btn_chosen_done, R.id.rl_department, R.id.title_right_img, R.id.rl_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_txt:
            case R.id.title_right_img: {
                isOpenTitle = !isOpenTitle;
                if (isOpenTitle) {
                    title_right_img.setImageResource(R.mipmap.up_arrow);
                    mealTimeTitleListPopup = new MealTimeTitleListPopup(this, mealTimeInfos, commonListener, iDismissPopupCallback, statusHeight + toolbar.getHeight());
                    mealTimeTitleListPopup.showPopupWindow(flMiddle);
                    rlBg.setVisibility(View.VISIBLE);
                } else {
                    title_right_img.setImageResource(R.mipmap.down_arrow);
                    // Dismisses the popup built the last time isOpenTitle turned true.
                    mealTimeTitleListPopup.dismiss();
                }
            }
            break;
            case R.id.btn_chosen_done: {
                choiceOk();
            }
            break;
            case R.id.rl_department: {
                // The picker marks the group whose name is currently shown, and its choice comes
                // back through choiceMenuGroupListener.
                ChoiceDepartmentPopupWindow choiceDepartmentPopupWindow = new ChoiceDepartmentPopupWindow(this, "选择菜单", menuGroups, choiceMenuGroupListener);
                choiceDepartmentPopupWindow.setCurStr(txtDepartment.getText().toString());
                choiceDepartmentPopupWindow.showPopupWindow(flMiddle);
            }
            break;
            case R.id.rl_open: {
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), 0);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Requires a badge other than empty or "0" before opening the cart screen with the order mode.
     * In mode "11" it first reshapes the cart into one single-bean list per bean, so [[A,B],[C]]
     * becomes [[A],[B],[C]]; onRestart regroups it by mealDay when the user comes back.
     */
    private void choiceOk() {
        //判断是否选择了菜品
        if (TextUtils.isEmpty(badgeView.getText()) || badgeView.getText().toString().equals("0")) {
            UITools.makeToast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish), this);
        } else {
            if ("11".equals(orderMode)) {
                List<List<MenuDishBean>> temp = new ArrayList<>();
                for (List<MenuDishBean> mealList : GlobalContext.multipleShopCartList) {
                    for (MenuDishBean bean : mealList) {
                        List<MenuDishBean> list = new ArrayList<>();
                        list.add(bean);
                        temp.add(list);
                    }
                }
                GlobalContext.multipleShopCartList = temp;
            }
            Intent intent = new Intent(ChooseDishesForHospitalActivity.this, DishCart_HospitalActivity.class);
            intent.putExtra("order_mode", orderMode);
            startActivity(intent);
        }
    }

    /**
     * Resets the shared cart, meal-time index and group id so the next instance starts with
     * position -1, which the response handler uses to build meal times. It also unregisters from
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalContext.multipleShopCartList.clear();
        GlobalContext.globalMenuPosition = -1;
        GlobalContext.globalMenuGroupId = "";
        EventBus.getDefault().unregister(this);
    }

    //编辑页面返回更新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑页面返回，更新菜品和购物车
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            //更新购物车图标并且刷新页面 //更新全局购物车
            MenuDishBean back = (MenuDishBean) data.getSerializableExtra("main");
            // Result code 2 returns one added dish under "main". For a limited dish, each matching
            // cart entry and the shared stockMap lose one unit of stock.
            List<MenuDishBean> menuDishBeans = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
            //跟新库存
            if (back != null && back.getIsLimit() == 1 && menuDishBeans != null && menuDishBeans.size() > 0) {
                for (MenuDishBean bean : menuDishBeans) {
                    if (bean.getDishId().equals(back.getDishId())) {
                        bean.setResidualQuantity(bean.getResidualQuantity() - 1);
                    }
                }
                if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(back.getDishId()) != null) {
                    GlobalContext.stockMap.put(back.getDishId(), GlobalContext.stockMap.get(back.getDishId()) - 1);
                }
            }
            // The first shown dish with the returned dishId gains one in count_in_cart, and one in
            // special_count_in_view when it is a special dish. The cart lists themselves are not
            // changed here, and updateAll then bumps the badge by one.
            for (MenuDishBean bean : dishList) {
                if (back != null && bean.getDishId().equals(back.getDishId())) {
                    if (bean.getCount_in_cart() == 0) {
                        bean.setCount_in_cart(1);
                    } else {
                        bean.setCount_in_cart(bean.getCount_in_cart() + 1);
                    }
                    if (OrderHelpUtils.isSpecialDish(bean)) {
                        if (bean.getSpecial_count_in_view() == 0) {
                            bean.setSpecial_count_in_view(1);
                        } else {
                            bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() + 1);
                        }
                    }
                    break;
                }
            }
            updateAll();
        }
        // RESULT_OK from editing hides the tabs, closes the search popup and reloads the menu with
        // empty filters. Staging the current position and group keeps them when the response
        // commits.
        if (requestCode == EDIT_DISH && resultCode == RESULT_OK) {
            indicator.setVisibility(View.GONE);
            if (popupSearchDishForHospital != null && popupSearchDishForHospital.isShowing()) {
                popupSearchDishForHospital.dismiss();
            }
            mealTimePositionTmp = GlobalContext.globalMenuPosition;
            menuGroupIdTmp = GlobalContext.globalMenuGroupId;
            DishHttpRequest.getAllDishListForBooking(this, entId, "", orderMode, "", "", bookMenuResponseCommonListener);
        }
    }

    /**
     * Lighter refresh after a single added dish. It increments the badge text by one instead of
     * recounting carts (an empty badge becomes 1), then recomputes both totals and the tab counts
     * as setData does, without moving the pager. It does nothing until the pager, tabs and grids
     * exist.
     */
    private void updateAll() {
        if (pagerAdapter != null && indicator != null && pagerDishes != null && gridViews != null) {
            String temp = badgeView.getText().toString();
            badgeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(temp)) {
                badgeView.setText("1");
            } else {
                badgeView.setText("" + (Integer.valueOf(temp) + 1));
            }
            totalPrice.setText(getPresentTotalPrice());
            originalTotalPrice.setText(getTotalPrice());
            if (totalPrice.getText().toString().equals(originalTotalPrice.getText().toString().substring(1))) {
                originalTotalPrice.setVisibility(View.GONE);
            } else
                originalTotalPrice.setVisibility(View.VISIBLE);
            for (int i = 0; i < gridViews.size(); i++) {
                BaseAdapter baseAdapter = (BaseAdapter) gridViews.get(i).getAdapter();
                baseAdapter.notifyDataSetChanged();
                int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
                indicator.setCount(count, i);
            }
        }
    }

    //下单成功后关闭页面
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Subscribed with EventBus's default thread mode, so it runs on the thread that posted the
        // event. Only the "take_order_success" message is handled, and it closes the page.
        switch (event.getMsg()) {
            case "take_order_success":
                ChooseDishesForHospitalActivity.this.finish();
                break;
        }
    }


    /**
     * Empty state for mode "10": hides the menu area, the meal-time arrow and search, disables the
     * title and sets its text.
     */
    private void bookMenuNoDish() {
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("订餐");
        more_img.setVisibility(View.GONE);
    }

    /**
     * The same empty state for mode "20", with its own title text.
     */
    private void orderMenuNoDish() {
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("点餐");
        more_img.setVisibility(View.GONE);
    }

    /**
     * The same empty state for mode "11", reached when the add-meal request returns flag "01".
     */
    private void addMenuNoDish() {
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("加餐");
        more_img.setVisibility(View.GONE);
    }

    /**
     * Hides search, the meal-time arrow, the title and the menu-group bar; used before loading and
     * after a failed request.
     */
    private void initViewDefault() {
        more_img.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setVisibility(View.GONE);
        rlDepartment.setVisibility(View.GONE);
    }

    /**
     * Shows the controls hidden by initViewDefault once a menu arrives; mode-specific code may
     * hide some of them again afterwards.
     */
    private void getMenuSuccess() {
        more_img.setVisibility(View.VISIBLE);
        title_right_img.setVisibility(View.VISIBLE);
        title_txt.setVisibility(View.VISIBLE);
        rlDepartment.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by iDismissPopupCallback and handed to MealTimeTitleListPopup, which calls it
     * when the popup closes.
     */
    public interface IDismissPopupCallback {
        void dismissPopup();
    }


}
