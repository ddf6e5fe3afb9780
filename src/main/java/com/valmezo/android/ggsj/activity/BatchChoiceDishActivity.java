/*
 * Lets the user mark several dishes across tabbed menu groups and then hands the chosen ones to
 * BatchChoiceCartActivity. onCreate sets up the search button, then initData shows a loading
 * dialog and requests the whole menu. The onGet callback builds one two-column GridView per kept
 * group and binds them to the ViewPager and tab strip. Grid adapters and the search popup report
 * choice changes through iupdateShoppingCart, which reruns updateAll to refresh the per-tab counts
 * and the done button's label. choiceOk copies every chosen dish into the shared
 * GlobalContext.shopping_cart_list before starting the cart screen, and onDestroy empties that
 * list again.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BatchGridViewAdapter;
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
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
     * Menu groups left after filtering; index i here matches tab i and gridViews index i, which
     * updateAll relies on when it walks both lists together.
     */
    private List<MenuGroupBean> groupList;
    private LoginValueUtils loginValueUtils;
    private GridView gridView;
    private OnGetDish onGetDish;
    private List<GridView> gridViews;
    private TabPageIndicatorAdapter pagerAdapter;
    private BatchGridViewAdapter gridViewAdapter;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Flat list of all dishes from the menu response, used for the total chosen count, the search
     * popup and the hand-off to the cart screen.
     */
    private List<MenuDishBean> dishList;
    private Dialog dialog;
    private BadgeView badgeView;
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Copy of the intent's "from" extra; it decides which groups are dropped and which adapter
     * flag is used, and it is forwarded to the cart screen.
     */
    private String from;
    private PopupWindowSearchDish popupWindowSearchDish;
    private Rect rect;
    /**
     * Top edge of the window's visible display frame, passed to both popups; it is read in
     * onCreate and read again when rl_open is clicked.
     */
    private int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_choice_dish);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
        rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is read on each click; when from is "03" the popup gets true as its
                // flag, otherwise false, and every other argument is the same.
                if ("03".equals(getIntent().getStringExtra("from"))) {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList,
                            statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, true, 0, new CommonListener<Boolean>() {
                        @Override
                        public void response(Boolean o) {
                            // A null or false response leaves the screen as it is; only true
                            // proceeds exactly like pressing the done button.
                            if (o != null && o) {
                                choiceOk();
                            }
                        }
                    });
                } else {
                    popupWindowSearchDish = new PopupWindowSearchDish(BatchChoiceDishActivity.this, dishList,
                            statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg, 1, false, 0, new CommonListener<Boolean>() {
                        @Override
                        public void response(Boolean o) {
                            if (o != null && o) {
                                choiceOk();
                            }
                        }
                    });
                }
                popupWindowSearchDish.showPopupWindow(rlTop);
                // The top bar and the middle area are hidden while the popup shows;
                // dismissShoppingCartBg.onOk makes them visible again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.GONE);
            }
        });
        gridViews = new ArrayList<>();
        initListener();
        // initListener must run before initData so that onGetDish already exists when the request
        // is issued.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refreshes an open search popup and then the tab and button
        // counters.
        if (popupWindowSearchDish != null) {
            popupWindowSearchDish.notifyData();
        }
        updateAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared cart list that choiceOk fills.
        GlobalContext.shopping_cart_list.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent commonEvent) {
        // Only a CommonEvent whose message is "Batch" closes this screen; any other message is
        // ignored.
        if (commonEvent.getMsg().equals("Batch")) {
            finish();
        }
    }

    private void updateAll() {
        // Until the menu arrives pagerAdapter is still null, so calls from onResume or the
        // adapters return here without touching the views.
        if (pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null) {
            return;
        }
        int count;
        // Example: if group 0 has 5 dishes of which 2 are chosen, tab 0 gets count 2 and its grid
        // adapter redraws.
        for (int i = 0; i < groupList.size(); i++) {
            count = 0;
            for (MenuDishBean dishBean : groupList.get(i).getDishList()) {
                if (dishBean.isChosse()) {
                    count++;
                }
            }
            indicator.setCount(count, i);
            ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
        }
        // The total is counted over the flat dishList; with 3 chosen dishes the button shows the
        // label followed by （3）.
        count = 0;
        for (MenuDishBean dishBean : dishList) {
            if (dishBean.isChosse()) {
                count++;
            }
        }
        // choiceOk compares against this exact plain label to detect that nothing is chosen, so
        // the two strings must stay identical.
        if (count == 0) {
            btnChosenDone.setText("选好了");
        } else {
            btnChosenDone.setText("选好了（" + count + "）");
        }
    }

    private void initListener() {
        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean isSuccess, MenuBean menuBean) {
                // The loading dialog is closed whether or not the request succeeded; on failure
                // nothing else happens and the pager stays empty.
                dialog.dismiss();
                if (isSuccess) {
                    LogUtils.e("TAG", "获取菜品成功");
                    groupList = menuBean.getGroupList();
                    dishList = menuBean.getDishList();

                    /**
                     *  去掉不必要的分类，特价菜，特色菜推荐
                     */
                    Iterator<MenuGroupBean> it = groupList.iterator();
                    // Groups are removed through the iterator, and a grid is added only for groups
                    // that survive, so groupList and gridViews stay the same length and order.
                    while (it.hasNext()) {
                        MenuGroupBean menuGroupBean = it.next();
                        // Special-offer groups are always dropped; the next two branches drop
                        // featured-recommendation groups when from starts with "06" and the
                        // tableware group when from is "03".
                        if ("特价菜".equals(menuGroupBean.getName()) || "特价商品".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else if (from != null && from.startsWith("06") && ("特色菜推荐".equals(menuGroupBean.getName())
                                || "特色商品推荐".equals(menuGroupBean.getName()))) {
                            it.remove();
                        } else if (from != null && from.equals("03") && "餐具".equals(menuGroupBean.getName())) {
                            it.remove();
                        } else {
                            GridView gridView = new GridView(BatchChoiceDishActivity.this);
                            gridView.setNumColumns(2);
                            gridView.setVerticalScrollBarEnabled(false);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // The adapter flag is true only when from is "03", matching the flag
                            // the search popup receives.
                            if ("03".equals(from)) {
                                gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(),
                                        BatchChoiceDishActivity.this, iupdateShoppingCart, true);
                            } else {
                                gridViewAdapter = new BatchGridViewAdapter(menuGroupBean.getDishList(),
                                        BatchChoiceDishActivity.this, iupdateShoppingCart, false);
                            }
                            gridView.setLayoutParams(params);
                            gridView.setAdapter(gridViewAdapter);
                            gridViews.add(gridView);
                        }
                    }
                    // The pager adapter receives the filtered groupList together with gridViews,
                    // whose sizes match by construction.
                    pagerAdapter = new TabPageIndicatorAdapter<>(BatchChoiceDishActivity.this, groupList, gridViews);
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
        // Called when a dish's chosen state changes; it recomputes every tab count and the button
        // label.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                updateAll();
            }
        };

        // Undoes the hiding done when a popup opens: it hides the dim background and shows the top
        // bar and middle area again; the dish argument is not used.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean dishBean) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };

        // Lets the all-groups popup move the pager to the group index it reports.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int i) {
                pagerDishes.setCurrentItem(i);
            }
        };
    }

    public void initData() {
        dialog = UITools.createLoadingDialog(this, "正在获取数据", true);
        dialog.show();
        DishHttpRequest.getAllDishListByMerchantId(loginValueUtils.getEntId(), onGetDish);
        // from is assigned here, after the request is sent; onGet reads it only when the menu
        // response arrives.
        from = getIntent().getStringExtra("from");
    }

    @OnClick({R.id.rl_open, R.id.btn_chosen_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                // The frame is read again at click time so the popup gets the current status bar
                // height rather than the one from onCreate.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // The popup receives the current page index, and rlBg is shown behind it until
                // dismissShoppingCartBg hides it.
                new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg,
                        icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight).showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_chosen_done:
                choiceOk();
                break;
        }
    }

    private void choiceOk() {
        // Relies on the label set by updateAll: the plain text means zero chosen dishes, so a
        // toast naming the item type is shown instead of navigating.
        if (btnChosenDone.getText().toString().equals("选好了")) {
            UITools.Toast("未选择任何" + CartingToDeliveryUtils.getInstance(null).dish);
        } else {
            // The list is cleared first so repeated presses do not append the same dishes twice.
            GlobalContext.shopping_cart_list.clear();
            for (MenuDishBean dishBean : dishList) {
                if (dishBean.isChosse()) {
                    GlobalContext.shopping_cart_list.add(dishBean);
                }
            }
            Intent intent = new Intent(BatchChoiceDishActivity.this, BatchChoiceCartActivity.class);
            // groupId is passed through unchanged from this activity's own intent.
            intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }
}
