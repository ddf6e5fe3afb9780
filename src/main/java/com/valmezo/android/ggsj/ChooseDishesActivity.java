/*
 * Shows the dish menu: it requests the merchant's full dish list, builds one two-column GridView
 * per dish group inside a ViewPager with a tab strip, and keeps a badge and total price in step
 * with the shared cart list in GlobalContext. The intent's "from" extra picks the title and the
 * mode value (0 for ordering, adding and choosing dishes, 2 for editing, which hides the bottom
 * bar). initListener creates the callbacks that the request, the grid adapters and the popups
 * receive, so it runs before initData. setData recomputes per-dish counts from the cart when data
 * arrives and on each resume. The cart list is cleared when the activity is destroyed.
 */
package com.valmezo.android.ggsj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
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
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 点菜界面
 */

public class ChooseDishesActivity extends BaseActivity {
    /**
     * Each annotated field is filled by the view binder during ButterKnife.bind in onCreate and
     * set back to null on unbind.
     */
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.img_shopping_cart)
    ImageView imgShoppingCart;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.btn_chosen_done)
    Button btn_chosen_done;

    /**
     * Holds every dish from the last response; in AddSuitOfDishes mode only dishes with dishType 0
     * are kept.
     */
    private List<MenuDishBean> dishList;
    private List<MenuGroupBean> groupList;
    /**
     * Index i here matches index i of groupList, which setData and updateAll rely on when asking
     * pagerAdapter for group i's selected-dish count.
     */
    private List<GridView> gridViews;//用来保存每一个gridview
    private GridView gridView;
    private BadgeView badgeView;
    private GridViewAdapter gridViewAdapter;
    private TabPageIndicatorAdapter pagerAdapter;
    private IupdateShoppingCart iupdateShoppingCart;
    private IcallBackChooseGroup icallBackChooseGroup;

    /**
     * rect.top of the visible window frame is taken as the status bar height and passed to both
     * popups.
     */
    private Rect rect;
    private int statusHeight;

    private OnGetDish onGetDish;
    private String deskId;
    private String deskNo;
    private String deskType;
    private String entId;
    private String orderId;
    private String orderStatus;

    /**
     * Also passed to each GridViewAdapter, and to the search popup as its source value.
     */
    private int from; //0：点菜/加菜/选择菜品，2：编辑菜单
    private Dialog dialog;
    private int dish_num;
    public final static int REQUEST_CODE = 1;
    public final static int EDIT_DISH = 5;

    private DismissShoppingCartBg dismissShoppingCartBg;

    /**
     * Updated by the page listener and reapplied at the end of setData so a refresh does not jump
     * back to the first tab.
     */
    private int currentPosition = 0;

    private PopupWindowSearchDish popupWindowSearchDish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dishes);
        // Must run before any bound view is used below; the edit branch already hides rlBottom.
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Each branch compares the "from" extra with a fixed string; a value matching none of them
        // leaves from at 0 and sets no title here.
        if (getIntent().getStringExtra("from").equals("orderDish")) {
            from = 0;
            if (getIntent() != null) {
                deskNo = getIntent().getStringExtra("deskNo");
                deskType = getIntent().getStringExtra("deskType");
                deskId = getIntent().getStringExtra("deskId");
                title_txt.setText(deskNo == null ? "点菜" : deskNo + " 点菜");
            } else {
                title_txt.setText("点菜");
            }
        } else if (getIntent().getStringExtra("from").equals("addDish")) {
            from = 0;
            orderId = getIntent().getStringExtra("orderId");
            orderStatus = getIntent().getStringExtra("orderStatus");
            title_txt.setText("加菜");
        } else if (getIntent().getStringExtra("from").equals("AddSuitOfDishes")){
            title_txt.setText("请选择菜品");
            from = 0;
        } else if (getIntent().getStringExtra("from").equals("editDish")) {
            title_txt.setText("请选择菜品");
            from = 2;
            // Edit mode hides the bottom bar that holds the price and the done button.
            rlBottom.setVisibility(View.GONE);
        }

        /** 获取状态栏高度 */
        rect = new Rect();
        // The same read is repeated on each rl_open click, so that popup gets a fresh value.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;

        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 2 tells the search popup it was opened in edit mode; every other mode
                // passes 0.
                int source = 0;
                if (from == 2) {
                    rlBottom.setVisibility(View.GONE);
                    source = 2;
                }
                popupWindowSearchDish = new PopupWindowSearchDish(ChooseDishesActivity.this, dishList, statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, source, false);
                popupWindowSearchDish.showPopupWindow(rlTop);
                // Top bar and middle area stay hidden while the popup is up;
                // dismissShoppingCartBg.onOk makes them visible again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.INVISIBLE);
            }
        });

        gridViews = new ArrayList<GridView>();

        // The badge is attached to rlImg and starts hidden; setData and initData show it once the
        // cart count is above zero.
        badgeView = new BadgeView(this);
        badgeView.setTargetView(rlImg);
        badgeView.setTextSize(10);
        badgeView.setSingleLine(true);

        badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.new_blue));

        badgeView.setVisibility(View.GONE);
        // initListener must come first: initData hands onGetDish to the request, and that field is
        // null until initListener sets it.
        initListener();
        initData();
        // Resets the one-time guard that setData uses when merging the cart with menu dishes.
        isRun = false;
    }

    private void initListener() {
        // Handles the dish-list response; the loading dialog is dismissed whether or not the
        // request succeeded, and on failure the screen keeps its previous pages.
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (flag) {
                    Log.e("TAG", "获取菜品成功");
                    groupList = result.getGroupList();
                    dishList = result.getDishList();// 所有菜品

                    if (getIntent().getStringExtra("from").equals("AddSuitOfDishes")) {
                        List<MenuDishBean> list = new ArrayList<>();
                        for (MenuDishBean bean : dishList) {
                            if (bean.getDishType() == 0) {
                                list.add(bean);
                            }
                        }
                        dishList = list;
                    }
                    // Cleared so that a reload after EDIT_DISH rebuilds the pages instead of
                    // appending a second set.
                    gridViews.clear();
                    // An explicit iterator lets the set-meal group be removed from groupList in
                    // place; removed groups get no GridView, which keeps gridViews and groupList
                    // aligned index by index.
                    for (Iterator<MenuGroupBean> it = groupList.iterator(); it.hasNext(); ) {
                        MenuGroupBean menuDishBeans = it.next();
                        if (getIntent().getStringExtra("from").equals("AddSuitOfDishes")) {
                            if (menuDishBeans.getName().equals("精选套餐")) {
                                it.remove();
                                continue;
                            } else {
                                List<MenuDishBean> list = new ArrayList<>();
                                for (MenuDishBean bean : menuDishBeans.getDishList()) {
                                    if (bean.getDishType() == 0) {
                                        list.add(bean);
                                    }
                                }
                                menuDishBeans.setDishList(list);
                            }
                        }
                        gridView = new GridView(ChooseDishesActivity.this);
                        gridView.setNumColumns(2);
                        gridView.setVerticalScrollBarEnabled(false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Each adapter gets its group's dish list together with the cart and
                        // backdrop callbacks and the raw "from" value.
                        gridViewAdapter = new GridViewAdapter(menuDishBeans.getDishList(), ChooseDishesActivity.this, iupdateShoppingCart, dismissShoppingCartBg, from, rlBg, getIntent().getStringExtra("from"));
                        gridView.setLayoutParams(params);
                        gridView.setAdapter(gridViewAdapter);
                        gridViews.add(gridView);
                    }

                    pagerAdapter = new TabPageIndicatorAdapter(ChooseDishesActivity.this, groupList, gridViews);

                    pagerDishes.setAdapter(pagerAdapter);

                    indicator.setViewPager(pagerDishes);
                    indicator.setVisibility(View.VISIBLE);
                    // Both callbacks record the position, so currentPosition follows drags as well
                    // as settled selections.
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

                    // Needed here because the setData call in onResume returns early while
                    // dishList is still null.
                    setData();
                }
            }
        };

        // Handed to adapters and the search popup; they call it after a change to the cart.
        iupdateShoppingCart = new IupdateShoppingCart() {
            @Override
            public void update() {
                updateAll();
            }
        };

        // Restores the views hidden while the all-groups or search popup covered the screen, and
        // hides the backdrop.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };

        // Jumps the pager to the group picked in OpenAllPopupWindow.
        icallBackChooseGroup = new IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private boolean isRun;

    /**
     * Does nothing until the first dish response has filled dishList.
     */
    private void setData() {
        if (dishList == null || dishList.size() == 0) {
            return;
        }

        // tmpList merges cart entries that share a dishId, summing their counts on copies so the
        // cart entries themselves are untouched; e.g. entries A(2), B(1), A(3) give A(5), B(1),
        // and count below becomes 6.
        List<MenuDishBean> tmpList = new ArrayList<MenuDishBean>();
        int count = 0;
        if (GlobalContext.shopping_cart_list.size() == 0 || GlobalContext.shopping_cart_list == null) {
            count = 0;
            badgeView.setText("0");
        } else {
            tmpList.add(GlobalContext.shopping_cart_list.get(0).copyBean());
            for (int i = 1; i < GlobalContext.shopping_cart_list.size(); i++) {
                boolean has = false;
                for (MenuDishBean t : tmpList) {
                    if (t.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())) {
                        int count_in_cart = t.getCount_in_cart();
                        t.setCount_in_cart(count_in_cart + GlobalContext.shopping_cart_list.get(i).getCount_in_cart());
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    tmpList.add(GlobalContext.shopping_cart_list.get(i).copyBean());
                }
            }
            for (MenuDishBean b : GlobalContext.shopping_cart_list) {
                count += b.getCount_in_cart();
            }
        }

        // One time per activity, in dish-choosing mode with a non-empty cart, each cart entry
        // whose dishId matches a menu dish is replaced by a copy of that menu dish. The copy
        // carries the cart entry's count, attribute combo and matching garnish counts, plus the
        // menu's lowest price.
        if (GlobalContext.shopping_cart_list.size() > 0 && from == 0 && title_txt.getText().toString().equals("请选择菜品") && !isRun) {
            isRun = true;
            for (MenuDishBean information : dishList) {
                for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                    if (information.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())) {
                        MenuDishBean bean = GlobalContext.shopping_cart_list.get(i);
                        MenuDishBean temp = information.copyBean();
                        temp.setCount_in_cart(bean.getCount_in_cart());
                        temp.setAttrCombo(bean.getAttrCombo());
                        temp.setLowestPrice(information.getLowestPrice()); //设置最低价
                        if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                            for (MenuDishBean b1 : bean.getGarnish()) {
                                for (MenuDishBean b2 : temp.getGarnish()) {
                                    if (b1.getDishId().equals(b2.getDishId())) {
                                        b2.setCount_in_cart(b1.getCount_in_cart());
                                    }
                                }
                            }
                        }
                        GlobalContext.shopping_cart_list.set(i, temp);
                    }
                }
            }
        }

        // Every dish's count is reset to 0 first, so dishes absent from the cart end at 0 and the
        // rest get their merged total.
        for (MenuDishBean dishBean : dishList) {
            dishBean.setCount_in_cart(0);
            for (MenuDishBean b : tmpList) {
                if (b.getDishId().equals(dishBean.getDishId())) {
                    dishBean.setCount_in_cart(b.getCount_in_cart());
                }
            }
        }
        if (count != 0) {
            badgeView.setText(count + "");
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        totalPrice.setText(getTotalPrice());

        // Refreshes every page's grid and the per-tab selected counts; pagerAdapter is built in
        // the same callback that fills gridViews, so it is set whenever this loop runs.
        for (int i = 0; i < gridViews.size(); i++) {
            BaseAdapter adapter = (BaseAdapter) gridViews.get(i).getAdapter();
            adapter.notifyDataSetChanged();
            int num = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(num, i);
        }
        pagerDishes.setCurrentItem(currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The cart is a shared static list, so clearing it here makes the next opening of this
        // screen start empty.
        GlobalContext.shopping_cart_list.clear();
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Another screen posts this message once an order is placed, closing this one.
        if (event.getMsg().equals("take_order_success")) {
            finish();
        }
    }

    public void initData() {
        // The dialog stays up until onGetDish receives the response.
        dialog = UITools.createLoadingDialog(this, "正在获取数据", false);
        dialog.show();
        dish_num = 0;
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        entId = loginValueUtils.getEntId();

        DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);

        // Sets the badge from whatever the cart already holds, before the dish list arrives.
        int num = 0;
        for (MenuDishBean info : GlobalContext.shopping_cart_list) {
            num += info.getCount_in_cart();
        }
        if (num == 0) {
            badgeView.setText("" + 0);
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setBadgeCount(num);
            badgeView.setVisibility(View.VISIBLE);
        }

        totalPrice.setText(getTotalPrice());
    }

    /**
     * Only rl_open has a case; clicks on the cart image and the bottom bar reach this method and
     * leave the switch without effect.
     */
    @OnClick({R.id.rl_open, R.id.img_shopping_cart, R.id.rl_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // The popup receives the current page so it can show which group is selected, and
                // reports a new choice through icallBackChooseGroup.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                // rlBg acts as a backdrop behind the popup and is hidden again by
                // dismissShoppingCartBg.onOk.
                rlBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    //获取购物车价格
    private String getTotalPrice() {
        // Prices are parsed as decimal numbers, so count 3 at price "12.5" adds 37.5. Garnish items add
        // to the total only when their count is above zero.
        double totalPriceL = 0;
        // Sums over the raw cart entries, not the merged list, so repeated entries for one dish
        // each add their own count times price; an empty cart gives 0.
        for (MenuDishBean info : GlobalContext.shopping_cart_list) {
            double price = 0;
            if (!TextUtils.isEmpty(info.getPrice())){
                price = Double.parseDouble(info.getPrice());
            }
            totalPriceL += info.getCount_in_cart() * price;
            if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                for (MenuDishBean b : info.getGarnish()) {
                    if (b.getCount_in_cart() > 0) {
                        totalPriceL += b.getCount_in_cart() * Double.parseDouble(b.getPrice());
                    }
                }
            }
        }

        // The double total is turned into display text by OrderHelpUtils.formatTotal.
        String total = OrderHelpUtils.formatTotal(totalPriceL);
        return total;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from REQUEST_CODE adds one to the count of the dish whose id matches the
        // returned "main" bean (0 becomes 1, 3 becomes 4), then refreshes through updateAll.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            MenuDishBean bean = (MenuDishBean) data.getSerializableExtra("main");
            for (MenuDishBean menuDishBean : dishList) {
                if (bean != null && menuDishBean.getDishId().equals(bean.getDishId())) {
                    if (menuDishBean.getCount_in_cart() == 0) {
                        menuDishBean.setCount_in_cart(1);
                    } else {
                        menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + 1);
                    }
                    break;
                }
            }
            updateAll();
        }
        // After a successful dish edit the tabs are hidden, the loading dialog and search popup
        // are handled, and the full list is fetched again; onGetDish rebuilds the pages and shows
        // the tab strip.
        if (requestCode == EDIT_DISH && resultCode == Activity.RESULT_OK) {
            indicator.setVisibility(View.GONE);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            if (popupWindowSearchDish != null && popupWindowSearchDish.isShowing()) {
                popupWindowSearchDish.dismiss();
            }
            DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
        }
    }

    @OnClick(R.id.btn_chosen_done)
    void confirm() {
        // Whether anything was chosen is read from the badge text, so it depends on the badge
        // having been set to "0" for an empty cart.
        if (badgeView.getText().toString().equals("0")) {
            UITools.makeToast("请选择菜品", this);
        } else {
            Intent intent = new Intent(this, DishCartActivity.class);
            // The branch follows the title: adding dishes passes the order, choosing dishes passes
            // the original "from", and ordering passes the table details.
            if (title_txt.getText().toString().equals("加菜")) {
                intent.putExtra("isShowServingID", false);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderStatus", orderStatus);
            } else if (from == 0 && title_txt.getText().toString().equals("请选择菜品")){
                intent.putExtra("from", getIntent().getStringExtra("from"));
            }  else {
                intent.putExtra("isShowServingID", true);
                intent.putExtra("deskNo", deskNo);
                intent.putExtra("deskType", deskType);
                // deskId is put only when the launching intent supplied it.
                if (deskId != null) {
                    intent.putExtra("deskId", deskId);
                }
            }
            startActivity(intent);
        }
    }

    private void updateAll() {
        // Nothing happens until the first response has built the pages.
        if (pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null) {
            return;
        } else {
            // The badge is raised by one from its current text rather than recounted from the
            // cart; e.g. "3" becomes "4", and empty text becomes "1".
            String num = badgeView.getText().toString();
            badgeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(num)) {
                badgeView.setText("1");
            } else {
                badgeView.setText((Integer.valueOf(num) + 1) + "");
            }

            totalPrice.setText(getTotalPrice());
            for (int i = 0; i < gridViews.size(); i++) {
                BaseAdapter adapter = (BaseAdapter) gridViews.get(i).getAdapter();
                adapter.notifyDataSetChanged();
                int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
                indicator.setCount(count, i);
            }
        }
    }


    /**
     * Callback passed to adapters and the search popup so they can ask this screen to refresh its
     * badge, price and tab counts.
     */
    public interface IupdateShoppingCart {
        void update();
    }

    /**
     * Callback through which the all-groups popup reports the index of the group to show.
     */
    public interface IcallBackChooseGroup {
        void onResult(int position);
    }
}
