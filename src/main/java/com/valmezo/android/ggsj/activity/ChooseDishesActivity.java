/*
 * Lets a user pick dishes from the merchant's menu into the shared cart in
 * GlobalContext.shopping_cart_list, in one of several modes chosen by the "from" intent extra
 * (order, add to order, set meal, edit, special dish). initData shows a loading dialog and
 * requests the menu; in add-dish mode it first fetches counts of special dishes already ordered
 * and other coupons, then the menu. onGetDish filters dishes and groups for the mode and builds
 * one two-column GridView per group, shown in a ViewPager with a tab strip. Adapters and popups
 * change the cart and call back through IupdateShoppingCart, so setData folds the cart into the
 * menu list, badge, totals and tab counts. Confirming opens DishCartActivity; the cart is cleared
 * when this screen is destroyed.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SpecialDishInOrder;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseDishesActivity extends BaseActivity {


    @BindView(R.id.rl_img)
    RelativeLayout rlImg;

    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;

    @BindView(R.id.original_total_price)
    TextView orginalTotal;

    private LoginValueUtils loginValueUtils;
    private com.jauker.widget.BadgeView badgeView;

    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;   //显示滚动条

    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.btn_chosen_done)
    Button btn_chosen_done;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.rl_bg)
    View rlBg;

    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;

    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;

    @BindView(R.id.img_shopping_cart)
    ImageView imgShoppingCart;

    /**
     * Values of the "from" intent extra. onCreate maps them onto the numeric from field; other
     * code compares the raw extra again.
     */
    public static final String FROM_ORDER_DISH = "orderDish"; // 从点菜来
    public static final String FROM_ADD_DISH = "addDish"; // 从加菜来
    public static final String FROM_EDIT_DISH = "editDish"; //从编辑来
    public static final String FROM_ADD_SPECIAL_DISH = "addSpecialDish"; // 特价菜加菜
    public static final String FROM_ADD_SUIT_OF_DISHES = "AddSuitOfDishes"; // 套餐加菜
    /**
     * REQUEST_CODE is matched together with result code 2, and EDIT_DISH with RESULT_OK, in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    public static final int EDIT_DISH = 5;

    /**
     * Mode code passed to every GridViewAdapter and the search popup: 0 for order, add-dish and
     * set-meal modes, 2 for edit, 3 for adding a special dish.
     */
    private int from = 0;

    private Context mContext;

    /**
     * Total of count_in_cart over all cart entries; it is the number shown on the badge.
     */
    private int dish_num;

    private IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;

    private String entId;

    private OnGetDish onGetDish;

    private GetInfoListener getInfoListener;

    private Dialog dialog;

    private String deskNo;
    private String deskType;
    private String deskId;
    private String orderId;
    private OrderInfo orderInfo;
    /**
     * Order status handed on to DishCartActivity in add-dish mode; -1 when the extra is absent.
     */
    private int orderStatus = -1;

    private PopupWindowSearchDish popupWindowSearchDish;

    private Rect rect;
    /**
     * Top of the window's visible frame (the status bar height), given to popups so they can place
     * themselves below it.
     */
    private int statusHeight;

    private IcallBackChooseGroup icallBackChooseGroup;

    private List<MenuGroupBean> groupList;
    private List<MenuDishBean> dishList;
    private List<OtherCoupon> otherCoupons;
    /**
     * Special id mapped to the special count already in the order. Only getInfoListener fills it,
     * so it stays empty outside add-dish mode.
     */
    private Map<String,Integer> dishCountMap = new HashMap<>();

    /**
     * Page the ViewPager is on; setData and updateAll restore it after refreshing the grids.
     */
    private int currentPosition = 0; // 当前viewPage所在菜品位置

    private List<GridView> gridViews;
    private GridViewAdapter gridViewAdapter;
    private TabPageIndicatorAdapter pagerAdapter;

    /**
     * Recomputed for each group while the grids are built; only its value at the moment an adapter
     * is created matters.
     */
    private boolean isSpecialGroup;

    /**
     * One-shot guard for the cart rebuild in setData; cleared at the end of onCreate and set by
     * the first rebuild.
     */
    private boolean isRun;

    private boolean isAddSuit = false; // 是否为套餐加菜,默认为false

    private List<MenuDishBean> specialDishes; // 特价菜列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dishes);
        mContext = this;
        // Views must be bound here, before the mode branches below touch rlBottom and the badge is
        // attached to rlImg.
        ButterKnife.bind(this);
        // Registered so onEventMainThread can close this screen; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();

        GlobalContext.dishName = "";
        if (getIntent() != null && getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equals(FROM_ORDER_DISH)) { // 从点菜来
                from = 0;
                if (getIntent() != null) {
                    deskNo = getIntent().getStringExtra("deskNo");
                    deskType = getIntent().getStringExtra("deskType");
                    deskId = getIntent().getStringExtra("deskId");
                    title_txt.setText(deskNo == null ? "点菜" : deskNo + " 点菜");
                } else {
                    title_txt.setText("点菜");
                }
            } else if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) { // 从加菜来
                from = 0;
                orderId = getIntent().getStringExtra("orderId");
                orderInfo = getIntent().getParcelableExtra("orderInfo");
                orderStatus = getIntent().getIntExtra("orderStatus", -1);
                title_txt.setText("加菜");
            } else if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) {
                // The title doubles as a mode marker: setData and choiceOk compare it with "请选择菜品"
                // / "请选择商品" to recognise set-meal mode.
                title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
                from = 0;
                isAddSuit = true;
            } else if (getIntent().getStringExtra("from").equals(FROM_EDIT_DISH)) {
                title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
                // Edit mode has no confirm step, so the bottom bar with the total and the done
                // button is hidden.
                from = 2;
                rlBottom.setVisibility(View.GONE);
            } else if (getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) {
                title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
                // Special-dish mode also hides the bottom bar; onGetDish keeps only non-weighable
                // dishes here.
                from = 3;
                rlBottom.setVisibility(View.GONE);
            }
        }
        rect = new Rect();
        // Measured once here and again each time the group picker opens in onClick.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;

        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        // Each click builds a new search popup over the current dishList. Its callback calls
        // choiceOk when it reports true, and the top bar and middle area hidden below come back
        // through dismissShoppingCartBg.
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 2) { // 作为编辑菜品,点击搜索后,底部的btn就不需要显示了
                    rlBottom.setVisibility(View.GONE);
                }
                popupWindowSearchDish = new PopupWindowSearchDish(ChooseDishesActivity.this, dishList,
                        statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, from, false, 0, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean result) {
                        if (result != null && result) {
                            choiceOk();
                        }
                    }
                });
                popupWindowSearchDish.setIsAddSuit(isAddSuit);
                popupWindowSearchDish.showPopupWindow(rlTop);
                // 加菜时需要传入特价菜已点数量和其他优惠
                if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) {
                    popupWindowSearchDish.setDishCountMap(dishCountMap,otherCoupons);
                }
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.INVISIBLE);
            }
        });

        gridViews = new ArrayList<>();

        // The badge sits on the cart image and stays hidden until the cart count is non-zero.
        badgeView = new com.jauker.widget.BadgeView(this);
        badgeView.setTargetView(rlImg);
        badgeView.setTextSize(10);
        badgeView.setSingleLine(true);
        badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.new_blue));

        badgeView.setVisibility(View.GONE);
        // Strike-through style for the original-price text, which is shown only when it differs
        // from the current total.
        orginalTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //原价的TextView加入横线刪除显示效果

        // Listeners must exist before initData, because initData hands onGetDish or
        // getInfoListener straight to the requests.
        initListener();

        initData();

        isRun = false;
    }

    private void initListener() {

        // Receives the menu request result. The loading dialog is closed first, but only if it is
        // still showing and the activity is not finishing; a failed request leaves the screen
        // without grids.
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isSuccess,MenuBean menuBean) {
                if (dialog != null && dialog.isShowing() && !((Activity) mContext).isFinishing()) {
                    dialog.dismiss();
                }
                if (isSuccess) {
                    LogUtils.e("TAG", "获取菜品成功");
                    groupList = menuBean.getGroupList();
                    dishList = menuBean.getDishList();

                    // Set-meal mode keeps only dishes with dishType 0 that are not weighable; a
                    // dish with weighable 1 is dropped from the flat list used by search and
                    // setData.
                    if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) { // 套餐加菜

                        List<MenuDishBean> tempDishes = new ArrayList<>();

                        for (MenuDishBean dish : dishList) {
                            if(dish.getDishType() == 0 && dish.getWeighable() == 0){
                                tempDishes.add(dish);
                            }
                        }

                        dishList = tempDishes;

                    } else if(getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) { // 特价菜加菜
                        List<MenuDishBean> tempDishes = new ArrayList<>();
                        for (MenuDishBean dish : dishList) {
                            if(dish.getWeighable() == 0){ // 只可添加非称重菜
                                tempDishes.add(dish);
                            }
                        }
                        dishList = tempDishes;
                    }


                    // Cleared because an edit reload (EDIT_DISH) runs this callback again and
                    // would otherwise append a second set of grids.
                    gridViews.clear();

                    // An explicit iterator lets groups be removed from groupList while walking it.
                    // Each kept group adds exactly one GridView, so groupList index i and
                    // gridViews index i name the same tab.
                    Iterator iterator = groupList.iterator();

                    while(iterator.hasNext()){
                        MenuGroupBean group = (MenuGroupBean) iterator.next();
                        /*
                            特价菜或特价商品分组只在from为0且不是套餐加菜时显示
                         */
                        if (("特价菜".equals(group.getName()) || "特价商品".equals(group.getName()))) {
                            // Special groups are kept only when from is 0 and the screen is not in
                            // set-meal mode, so they are dropped in edit, special-dish and
                            // set-meal modes.
                            if (from != 0 || (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES))) {
                                iterator.remove();
                                continue;
                            }
                        }

                        if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) { // 套餐加菜

                            // In set-meal mode the set-meal groups themselves are removed, and
                            // each remaining group's dishes are filtered by the same rule as the
                            // flat list.
                            if (group.getName().equals("精选套餐") || group.getName().equals("套餐组合")) {
                                iterator.remove();
                                continue;
                            }

                            List<MenuDishBean> tempDishes = new ArrayList<>();

                            for (MenuDishBean dish : group.getDishList()) {
                                if(dish.getDishType() == 0 && dish.getWeighable() == 0){
                                    tempDishes.add(dish);
                                }
                            }

                            group.setDishList(tempDishes);

                        } else if(getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) { // 特价菜加菜

                            List<MenuDishBean> tempDishes = new ArrayList<>();

                            for (MenuDishBean dish : group.getDishList()) {
                                if(dish.getWeighable() == 0){ // 只可添加非称重菜
                                    tempDishes.add(dish);
                                }
                            }

                            group.setDishList(tempDishes);
                        }

                        // Groups left with no dishes after filtering are removed, so no empty tab
                        // is shown.
                        if (group.getDishList().size() == 0){
                            iterator.remove();
                            continue;
                        }

                        GridView gridView = new GridView(ChooseDishesActivity.this);
                        gridView.setNumColumns(2);
                        gridView.setVerticalScrollBarEnabled(false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        if (group.getName().equals("特价菜") || group.getName().equals("特价商品")){
                            isSpecialGroup = true;
                        }else{
                            isSpecialGroup = false;
                        }
                        // One adapter per group, each sharing the cart callbacks and the dim
                        // background view; the field ends up holding the last group's adapter.
                        gridViewAdapter = new GridViewAdapter(group.getDishList(), ChooseDishesActivity.this, iupdateShoppingCart, dismissShoppingCartBg, from, rlBg, getIntent().getStringExtra("from"), 0);
                        gridViewAdapter.setIsSpecialGroup(isSpecialGroup);
                        gridViewAdapter.setIsAddSuit(isAddSuit);
                        // Only add-dish mode gives adapters the counts of special dishes already
                        // ordered and the other coupons.
                        if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)){
                            gridViewAdapter.setDishCountMap(dishCountMap,otherCoupons);
                        }
                        gridViewAdapter.setSpecialDishList(menuBean.getSpecialDishList()); // 给Adapter设置特价菜列表
                        gridView.setLayoutParams(params);
                        gridView.setAdapter(gridViewAdapter);
                        gridViews.add(gridView);
                    }

                    // The pager adapter is built after the loop, so it sees groupList with the
                    // removed groups already gone and lines up with gridViews.
                    pagerAdapter = new TabPageIndicatorAdapter(ChooseDishesActivity.this, groupList, gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    // Both scrolling and selection update currentPosition, so a later refresh
                    // returns to the page being viewed.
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
                    // Merges the current cart into the newly loaded menu so counts, badge and
                    // totals show straight away.
                    setData();
                }
            }
        };

        // Add-dish path: records special counts and coupons for the order, then loads the menu. A
        // failure still loads the menu, just without those counts.
        getInfoListener = new GetInfoListener<SpecialDishInOrderInfo>() {
            @Override
            public void onSuccess(SpecialDishInOrderInfo specialDishInOrderInfo) {
                if(specialDishInOrderInfo != null){
                    for(SpecialDishInOrder order: specialDishInOrderInfo.getDishes()){
                        // If a special id repeats, the later entry's count overwrites the earlier
                        // one.
                        dishCountMap.put(order.getSpecialId(),order.getSpecialNum());
                    }
                    otherCoupons = specialDishInOrderInfo.getOtherCoupons();

                    DishHttpRequest.getAllDishListByMerchantId(entId,onGetDish);
                }
            }

            @Override
            public void onFailure(String result) {
                DishHttpRequest.getAllDishListByMerchantId(entId,onGetDish);
            }
        };

        // Adapters and the search popup call this after changing the cart; it recomputes
        // everything through setData.
        iupdateShoppingCart = new IupdateShoppingCart() {
            @Override
            public void update() {
                setData();
            }
        };

        // Restores the layout hidden while a popup was open; the dish argument is not used here.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean dish) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };

        // Passed to the group picker so choosing a group jumps the pager to that tab.
        icallBackChooseGroup = new IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs on return from another screen. For each limited dish, the remaining quantity is
        // taken from a cart entry with the same id (the last match wins), or reset to
        // remainderNumber when the dish is not in the cart.
        if(dishList != null && GlobalContext.shopping_cart_list != null){
            for(MenuDishBean dish: dishList){
                if(dish.getIsLimit() == 1){
                    boolean isMatch = false;
                    for(MenuDishBean dishInCart: GlobalContext.shopping_cart_list){
                        if(dishInCart.getDishId().equals(dish.getDishId())){
                            dish.setResidualQuantity(dishInCart.getResidualQuantity());
                            isMatch = true;
                        }
                    }
                    if(!isMatch){
                        dish.setResidualQuantity(dish.getRemainderNumber());
                    }
                }
            }
        }

        if(popupWindowSearchDish != null){
            popupWindowSearchDish.notifyData();
        }

        setData();
    }

    //所有选择完的菜都在GlobalContext.shopping_cart_list里面了，只需要从里面取，不需要单独记录所有选择的菜
    private void setData() {
        // Nothing to fold in until the menu has loaded; initData covers the badge and totals
        // before that.
        if(dishList == null || dishList.size() == 0) return;

        // Builds one entry per dishId from the cart, because the same dish can appear as several
        // cart entries (for example with different attribute combos). Entries for dish A with
        // counts 2 and 1 become one A with count 3.
        List<MenuDishBean> viewList = new ArrayList<>();
        if(GlobalContext.shopping_cart_list.size() != 0 && GlobalContext.shopping_cart_list != null){ //合并出一个list,需要合并数量
            viewList.add(GlobalContext.shopping_cart_list.get(0).copyBean());
            for(int i=1;i<GlobalContext.shopping_cart_list.size();i++){
                boolean isMatch = false;
                for(MenuDishBean dish: viewList){
                    if(dish.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())){
                        dish.setCount_in_cart(dish.getCount_in_cart() + GlobalContext.shopping_cart_list.get(i).getCount_in_cart());
                        isMatch = true;
                        break;
                    }
                }
                // 合并特价菜的显示数量
                for(MenuDishBean dish : viewList){
                    if(dish.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())){
                        dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + GlobalContext.shopping_cart_list.get(i).getSpecial_count_in_view());
                    }
                }
                if(!isMatch) {
                    viewList.add(GlobalContext.shopping_cart_list.get(i).copyBean());
                }
            }

            // Counted over the raw cart entries, so it equals the summed counts in viewList.
            dish_num = 0;
            for(MenuDishBean dish: GlobalContext.shopping_cart_list){
                dish_num += dish.getCount_in_cart();
            }
        }else{
            badgeView.setText("0");
            dish_num = 0;
        }

        // Runs once per screen, only in set-meal mode (from 0 with a "请选择…" title) with a
        // non-empty cart. It replaces each matching cart entry with a copy of the menu dish that
        // keeps the cart's count, attribute combos, prices and garnish counts, but takes
        // lowestPrice from the menu.
        if(GlobalContext.shopping_cart_list.size()>0 && from == 0 && (title_txt.getText().toString().equals("请选择菜品") ||
                title_txt.getText().toString().equals("请选择商品")) && !isRun ){
            // 只执行一次:用菜单中的菜品重建购物车中的菜品
            isRun  = true;
            for(MenuDishBean dish: dishList){
                for(int i=0;i<GlobalContext.shopping_cart_list.size();i++){
                    if(dish.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())){
                        MenuDishBean cartDish = GlobalContext.shopping_cart_list.get(i);
                        MenuDishBean newDish = dish.copyBean();
                        newDish.setCount_in_cart(cartDish.getCount_in_cart());
                        newDish.setAttrCombo(cartDish.getAttrCombo());
                        newDish.setExtraAttrCombo(cartDish.getExtraAttrCombo());
                        newDish.setLowestPrice(dish.getLowestPrice());
                        newDish.setPrice(cartDish.getPrice());
                        newDish.setOriginalPrice(cartDish.getOriginalPrice());
                        if(cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0){
                            for(MenuDishBean garnishDish: cartDish.getGarnish()){
                                // Garnish counts are carried over by matching garnish dishId
                                // against the garnishes of the menu copy.
                                for(MenuDishBean garnishDish1: newDish.getGarnish()){
                                    if(garnishDish.getDishId().equals(garnishDish1.getDishId())){
                                        garnishDish1.setCount_in_cart(garnishDish.getCount_in_cart());
                                    }
                                }
                            }
                        }
                        GlobalContext.shopping_cart_list.set(i,newDish);
                    }
                }
            }
        }

        // Every menu dish is zeroed before copying counts from viewList, so a dish taken out of
        // the cart shows 0 again.
        for(MenuDishBean dish: dishList){
            dish.setCount_in_cart(0);
            dish.setSpecial_count_in_cart(0);
            dish.setSpecial_count_in_view(0);
            for(MenuDishBean dishInCart: viewList){
                if(dishInCart.getDishId().equals(dish.getDishId())){
                    dish.setCount_in_cart(dishInCart.getCount_in_cart());
                    dish.setSpecial_count_in_view(dishInCart.getSpecial_count_in_view());
                    dish.setSpecial_count_in_cart(dishInCart.getSpecial_count_in_cart());
                }
            }
        }

        if(dish_num != 0){
            badgeView.setText(dish_num+"");
            badgeView.setVisibility(View.VISIBLE);
        }else{
            badgeView.setVisibility(View.GONE);
        }

        totalPrice.setText(getPresentTotalPrice());
        orginalTotal.setText(getTotalPrice());

        // substring(1) drops the "¥" that getTotalPrice adds. For example, "38.00" against
        // "¥38.00" means no discount, so the struck-through original price is hidden.
        if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
            orginalTotal.setVisibility(View.GONE);
        } else {
            orginalTotal.setVisibility(View.VISIBLE);
        }

        // Refreshes each grid and the per-tab selected count; gridViews index i matches group i of
        // pagerAdapter.
        for(int i = 0;i<gridViews.size();i++){
            BaseAdapter adapter = (BaseAdapter) gridViews.get(i).getAdapter();
            adapter.notifyDataSetChanged();

            int amount = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(amount,i);
        }
        pagerDishes.setCurrentItem(currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The cart list is shared through GlobalContext, so anything not submitted is dropped when
        // this screen goes away.
        GlobalContext.shopping_cart_list.clear();
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event){
	       // Another screen posts "take_order_success" once the order is placed; this screen then
	       // closes itself.
	       if(event.getMsg().equals("take_order_success")){
	    	   finish();
	       }
	}

    public void initData() {
        // The dialog is closed in onGetDish once the menu request answers.
        dialog = UITools.createLoadingDialog(this, "正在获取数据", false);
        dialog.show();
        dish_num = 0;
        entId = loginValueUtils.getEntId();
        // Add-dish mode chains two requests: special counts and coupons first, and getInfoListener
        // then requests the menu.
        if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) { // 加菜
            DishHttpRequest.getSpecialNumAndPrivileges(orderId,getInfoListener);
        }else {
            DishHttpRequest.getAllDishListByMerchantId(entId,onGetDish);
        }

        // The badge and totals are computed from the existing cart here, because setData returns
        // early until dishList has loaded.
        dish_num = 0;
        for(MenuDishBean dish: GlobalContext.shopping_cart_list){
            dish_num += dish.getCount_in_cart();
        }
        if(dish_num == 0){
            badgeView.setText("0");
            badgeView.setVisibility(View.GONE);
        }else{
            // setBadgeCount is used here, where other paths use setText; choiceOk and updateAll
            // read the badge text.
            badgeView.setBadgeCount(dish_num);
            badgeView.setVisibility(View.VISIBLE);
        }

        totalPrice.setText(getPresentTotalPrice());
        orginalTotal.setText(getTotalPrice());

        if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
            orginalTotal.setVisibility(View.GONE);
        } else {
            orginalTotal.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({2131298370, R.id.img_shopping_cart, R.id.rl_open})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_shopping_cart:

                break;
            // Re-measures the status bar before opening the group picker at the current page. The
            // dim background rlBg shown here is hidden again through dismissShoppingCartBg.
            case R.id.rl_open:
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(),
                        dismissShoppingCartBg, icallBackChooseGroup,pagerDishes.getCurrentItem(),statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Current total without a currency sign. Garnish costs are added first, even for weighable
     * dishes, which are then skipped. The special part of a dish is charged at presentPrice and
     * the rest at the regular price: count 3, special count 1, originalPrice 20 and presentPrice
     * 12 give 2*20 + 12 = 52.
     */
    private String getPresentTotalPrice() {
        double totalPrice = 0;

        for (MenuDishBean dish : GlobalContext.shopping_cart_list) {

            if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {

                for (MenuDishBean garnish : dish.getGarnish()) {

                    if (garnish.getCount_in_cart() > 0) {

                        // Garnish prices are parsed with Double.parseDouble, like the dish prices
                        // below.
                        totalPrice += garnish.getCount_in_cart() * Double.parseDouble(garnish.getPrice());
                    }
                }
            }

            /**
             * 如果是套餐加菜，置可点特价菜数量为0
             */
            if (FROM_ADD_SUIT_OF_DISHES.equals(getIntent().getStringExtra("from"))){
                // This changes the cart entries themselves, so in set-meal mode every later total
                // and display also sees zero special counts, and the whole count is charged at the
                // regular price.
                dish.setSpecial_count_in_cart(0);
                dish.setSpecial_count_in_view(0);
            }

            double price;
            if (OrderHelpUtils.isSpecialDish(dish)){
                price = dish.getOriginalPrice();
            }else{
                price = Double.parseDouble(dish.getPrice());
            }
            // Weighable dishes have no fixed price; they are left out of the sum and txtWeighTips
            // is shown instead.
            if (dish.getWeighable() != 0) continue; //称重菜不加入计算价格
            totalPrice += (dish.getCount_in_cart() - dish.getSpecial_count_in_cart()) * price + dish.getPresentPrice() * dish.getSpecial_count_in_cart() ;
        }

        String str = OrderHelpUtils.formatTotal(totalPrice);

        // 判断是否有包含称重菜
        boolean contentWeigh = false;

        // Sets the weighing hint from the whole cart, so it appears if any entry has weighable 1.
        for(MenuDishBean dish : GlobalContext.shopping_cart_list){
            if(dish.getWeighable() == 1){
                contentWeigh = true;
                break;
            }
        }

        if(contentWeigh)
            txtWeighTips.setVisibility(View.VISIBLE);
        else
            txtWeighTips.setVisibility(View.GONE);

        return str;
    }

    /**
     * Total at regular prices for every counted unit, prefixed with "¥". Count 3 at price 20 gives
     * 60, whatever part of it is special. Garnish and weighing rules are the same as in
     * getPresentTotalPrice.
     */
    private String getTotalPrice() {
        double totalPrice = 0;

        for (MenuDishBean dish : GlobalContext.shopping_cart_list) {

            if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {

                for (MenuDishBean garnish : dish.getGarnish()) {

                    if (garnish.getCount_in_cart() > 0) {

                        totalPrice += garnish.getCount_in_cart() * Double.parseDouble(garnish.getPrice());
                    }
                }
            }
            double price;
            if (OrderHelpUtils.isSpecialDish(dish)){
                price = dish.getOriginalPrice();
            }else{
                price = Double.parseDouble(dish.getPrice());
            }
            if (dish.getWeighable() != 0)
                continue;
            totalPrice += dish.getCount_in_cart() * price;
        }

        // 判断是否有包含称重菜
        boolean contentWeigh = false;

        for(MenuDishBean dish : GlobalContext.shopping_cart_list){
            if(dish.getWeighable() == 1){
                contentWeigh = true;
                break;
            }
        }

        if(contentWeigh)
            txtWeighTips.setVisibility(View.VISIBLE);
        else
            txtWeighTips.setVisibility(View.GONE);

        return "¥" + OrderHelpUtils.formatTotal(totalPrice);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 returns one chosen dish as the Serializable extra "main"; the screen then
        // adds exactly one unit of it.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            MenuDishBean mainDish = (MenuDishBean) data.getSerializableExtra("main");

            // 限量菜品扣减购物车中的剩余数量
            if(mainDish !=null && mainDish.getIsLimit() == 1){
                if(GlobalContext.shopping_cart_list != null && GlobalContext.shopping_cart_list.size()>0){
                    for(MenuDishBean dish: GlobalContext.shopping_cart_list){
                        if(dish.getDishId().equals(mainDish.getDishId())){
                            dish.setResidualQuantity(dish.getResidualQuantity()-1);
                        }
                    }
                }
            }

            for (MenuDishBean dish : dishList) {
                if (mainDish != null && dish.getDishId().equals(mainDish.getDishId())) {
                    // Both branches raise the count by one; 0 becomes 1. Only the first menu dish
                    // with the id is changed, because of the break.
                    if (dish.getCount_in_cart() == 0) {
                        dish.setCount_in_cart(1);
                    } else {
                        dish.setCount_in_cart(dish.getCount_in_cart() + 1);
                    }
                    // 特价菜的显示数量
                    if(OrderHelpUtils.isSpecialDish(dish)){
                        if(dish.getSpecial_count_in_view() == 0)
                            dish.setSpecial_count_in_view(1);
                        else
                            dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() + 1);
                    }

                    break;
                }
            }

            // updateAll adds one to the badge instead of recounting the cart, which matches the
            // single unit added above.
            updateAll();
        }

        // After an edit, the tabs are hidden, the loading dialog and search popup are handled, and
        // the menu is reloaded; onGetDish rebuilds the grids and shows the indicator again.
        if (requestCode == EDIT_DISH && resultCode == Activity.RESULT_OK) {
            indicator.setVisibility(View.GONE);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            if (popupWindowSearchDish != null && popupWindowSearchDish.isShowing()) {
                popupWindowSearchDish.dismiss();
            }
            DishHttpRequest.getAllDishListByMerchantId(entId,onGetDish);
        }
    }

    @OnClick(R.id.btn_chosen_done)
    void confirm(){
        choiceOk();
    }

    private void choiceOk() {
        // The badge text "0" means an empty selection; it is set to "0" when the cart is empty in
        // setData and initData.
        if (badgeView.getText().toString().equals("0")) {
            UITools.makeToast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish), this);
        } else {
            Intent intent = new Intent(this, DishCartActivity.class);
            // The title tells the modes apart: "加菜" forwards the order data, a "请选择…" title with
            // from 0 (set meal) forwards the mode, and anything else forwards the desk details.
            if (title_txt.getText().toString().equals("加菜")){
                Bundle bundle = new Bundle();

                if(dishCountMap != null){
                    bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
                }

                if(otherCoupons != null){
                    bundle.putSerializable("otherCoupons", (Serializable) otherCoupons);
                }

                bundle.putParcelable("orderInfo",orderInfo);
                intent.putExtras(bundle);
                intent.putExtra("isShowServingID",false);
                intent.putExtra("orderId",orderId);
                intent.putExtra("orderStatus",orderStatus);

            }else if (from == 0 && (title_txt.getText().toString().equals("请选择菜品") ||
                    title_txt.getText().toString().equals("请选择商品"))){ // 套餐加菜
                intent.putExtra("from", getIntent().getStringExtra("from"));
            }else {
                intent.putExtra("isShowServingID", true);
                intent.putExtra("deskNo", deskNo);
                intent.putExtra("deskType", deskType);
                if (deskId != null) {
                    intent.putExtra("deskId", deskId);
                }
            }
            startActivity(intent);
        }
    }


    /**
     * Cheaper refresh than setData: it bumps the badge by one and refreshes totals and grids. It
     * returns early until the pager adapter exists, that is, until the menu has loaded.
     */
    private void updateAll(){

        if(pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null)
            return;

        String badge = badgeView.getText().toString();
        badgeView.setVisibility(View.VISIBLE);
        // An empty badge text counts as zero, so it becomes "1"; "4" becomes "5".
        if (TextUtils.isEmpty(badge)) {
            badgeView.setText(1 + "");
        } else {
            int badge_num = Integer.valueOf(badge);
            badgeView.setText(badge_num + 1 + "");
        }
        totalPrice.setText(getPresentTotalPrice());
        orginalTotal.setText(getTotalPrice());

        if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
            orginalTotal.setVisibility(View.GONE);
        } else {
            orginalTotal.setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<gridViews.size();i++){
            BaseAdapter adapter = (BaseAdapter) gridViews.get(i).getAdapter();
                adapter.notifyDataSetChanged();
            int amount = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(amount,i);
        }

    }

    /**
     * Callback for grid adapters and the search popup to report a cart change; this screen
     * implements it by calling setData.
     */
    public interface IupdateShoppingCart {
        void update();
    }

    /* 回调 */
    public interface IcallBackChooseGroup {
        void onResult(int position);
    }


}
