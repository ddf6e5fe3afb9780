/*
 * Shows desks grouped into pages: it loads the group list over HTTP, builds one three-column
 * RecyclerView per group and hands them to a ViewPager with a tab strip. The group id and desk id
 * from the intent pick the first page and the desk marked with a check. Tapping a desk sets its
 * checkOut flag, posts the group id and that TableInfo on the "BOOKING_SELECT_DESK" LiveEventBus
 * channel and closes the screen. currentGroupIndex, moved by the tab strip listener and the group
 * popup, tells singleClick and the select-all logic which group's desk list to use; select-all
 * state lives in currentSelectDeskInfoMap, keyed by group id, while initView hides its button.
 */
package com.valmezo.android.ggsj.booking.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.adapter.TableGroupAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.TableGroupInfo;
import com.valmezo.android.ggsj.bean.TableInfo;
import com.valmezo.android.ggsj.bean.TableList;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.ICallBackChooseGroup;
import com.valmezo.android.ggsj.popup.OpenAllDeskGroupWindow;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTableActivity extends BaseActivity implements SelectDeskAdapter.OnDeskClickListener {

    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.pager_desk)
    ViewPager pagerDesk;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;

    /**
     * Reassigned for every group in notifyView, so it ends up as the adapter of the last group's
     * page.
     */
    private SelectDeskAdapter deskManageAdapter;
    /**
     * Index i holds the page for deskGroupInfoList index i; TableGroupAdapter receives both lists
     * together.
     */
    private List<RecyclerView> recyclerViews;
    private TableGroupAdapter deskGroupAdapter;
    private Rect rect;
    /**
     * Top of the visible window frame, used as the status bar height the group popup positions
     * itself against.
     */
    private int statusHeight;

    /**
     * Both defaults are replaced in onCreate by getStringExtra, which yields null when an extra is
     * absent.
     */
    private String selectDeskId = "";
    private String selectDeskGroupId = "";

    private DismissShoppingCartBg dismissShoppingCartBg;
    private ICallBackChooseGroup icallBackChooseGroup;
    private int currentGroupIndex;
    @BindView(R.id.rl_bg)
    View rlBg;
    private List<TableGroupInfo> deskGroupInfoList = new ArrayList<>();
    /**
     * Maps a group id to the desks chosen by select-all on that group's page.
     */
    private Map<String, List<TableInfo>> currentSelectDeskInfoMap;

    /**
     * The extra keys written here must match those read in onCreate.
     */
    public static void start(Context context, String selectDeskGroupId, String selectDeskId) {
        Intent starter = new Intent(context, SelectTableActivity.class);
        starter.putExtra("BOOKING_SELECT_DESK_ID", selectDeskId);
        starter.putExtra("BOOKING_SELECT_DESK_GROUP_ID", selectDeskGroupId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_select);
        ButterKnife.bind(this);
        // Read after binding but before initData, because notifyView uses both ids when the
        // response arrives.
        selectDeskId = getIntent().getStringExtra("BOOKING_SELECT_DESK_ID");
        selectDeskGroupId = getIntent().getStringExtra("BOOKING_SELECT_DESK_GROUP_ID");
        initView();
        initData();
    }

    private void initView() {
        setTitle("选择桌位");
        more_img.setVisibility(View.GONE);
        // selectAll unboxes this tag as a boolean, so it must hold a value before the first click.
        ivSelect.setTag(false);

        // Created before selectAllBtnGone, which iterates it at the end of initView.
        currentSelectDeskInfoMap = new HashMap<String, List<TableInfo>>();
        recyclerViews = new ArrayList<>();
        rect = new Rect();
        // Measured again in onClick just before the popup is shown.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        // Hides the dim background that onClick shows when the group popup opens.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean mMenuDishBeans) {
                rlBg.setVisibility(View.GONE);
            }
        };
        // Lets the group popup move the pager to the group picked there.
        icallBackChooseGroup = new ICallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDesk.setCurrentItem(position);
            }
        };

        selectAllBtnGone();
    }

    private void initData() {
        // A null response keeps the current group list, but notifyView still runs so the screen is
        // built either way.
        OrderHttpRequest.getDeskStatusList(this, new CommonListener() {
            @Override
            public void response(Object data) {
                if (data != null) {
                    TableList tableList = (TableList) data;
                    deskGroupInfoList = tableList.getGroupList();
                }
                notifyView();
            }
        }, getTagCanCancelRequest());
    }

    private void notifyView() {
        // An empty result leaves the pager and tab strip untouched.
        if (deskGroupInfoList == null) {
            deskGroupInfoList = new ArrayList<>();
        }
        recyclerViews.clear();
        if (deskGroupInfoList.size() > 0) {
            for (int i = 0; i < deskGroupInfoList.size(); i++) {
                TableGroupInfo tableGroupInfo = deskGroupInfoList.get(i);
                // Picks the page to open: with groups A, B, C and selectDeskGroupId B,
                // currentGroupIndex becomes 1; with no match it keeps its prior value, 0 on first
                // load.
                if (tableGroupInfo.getId().equals(selectDeskGroupId)) {
                    currentGroupIndex = i;
                }
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setVerticalScrollBarEnabled(false);
                // Each group gets its own adapter over its own desk list, all sharing the same
                // preselected desk id and this activity as click listener.
                deskManageAdapter = new SelectDeskAdapter(this, tableGroupInfo.getDeskList(), selectDeskId);
                deskManageAdapter.setDeskClickListener(this);
                recyclerView.setAdapter(deskManageAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                // Offsets are raw pixels; 9 on each side gives 18 px between neighbouring tiles,
                // matching the 18 px below each row.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        //添加recyclerview的间隔
                        outRect.bottom = 18;
                        outRect.left = 9;
                        outRect.right = 9;
                    }
                });
                recyclerViews.add(recyclerView);
            }
            //viewPager组合adapter
            deskGroupAdapter = new TableGroupAdapter(this, deskGroupInfoList, recyclerViews);
            pagerDesk.setAdapter(deskGroupAdapter);
            indicator.setViewPager(pagerDesk);
            indicator.setVisibility(View.VISIBLE);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentGroupIndex on the visible page so a tap is looked up in the
                    // right group's list.
                    currentGroupIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Runs after the adapter is set so the pager opens on the preselected group.
            pagerDesk.setCurrentItem(currentGroupIndex);
        }
    }

    /**
     * Resets the toggle to off, hides its button and empties every group's selection list;
     * checkOut flags on the desks are left as they are.
     */
    private void selectAllBtnGone() {
        ivSelect.setImageResource(R.mipmap.ico_book_check_out);
        ivSelect.setTag(false);

        llSelectAll.setVisibility(View.GONE);
        for (String key : currentSelectDeskInfoMap.keySet()) {
            List<TableInfo> tableInfos = currentSelectDeskInfoMap.get(key);
            if (tableInfos != null && tableInfos.size() > 0) {
                tableInfos.clear();
            }
        }
    }

    /**
     * Joins the selections of all groups; the order follows HashMap key iteration, so groups come
     * in no fixed order.
     */
    private List<TableInfo> getAllSelectDeskInfoList() {
        List<TableInfo> selectDeskInfoList = new ArrayList<>();
        for (String key : currentSelectDeskInfoMap.keySet()) {
            List<TableInfo> tableInfos = currentSelectDeskInfoMap.get(key);
            if (tableInfos != null && tableInfos.size() > 0) {
                selectDeskInfoList.addAll(tableInfos);
            }
        }
        return selectDeskInfoList;
    }

    @Override
    public void singleClick(int currentPosition) {
        // The position is an index into the current group's desk list, so this depends on
        // currentGroupIndex matching the page that was tapped.
        String groupId = deskGroupInfoList.get(currentGroupIndex).getId();
        TableInfo currentTable = deskGroupInfoList.get(currentGroupIndex).getDeskList().get(currentPosition);
        currentTable.setCheckOut(true);
        // Posts the same TableInfo instance, now with checkOut true, paired with its group id; the
        // screen then finishes.
        LiveEventBus
                .get()
                .with("BOOKING_SELECT_DESK")
                .post(new Pair<>(groupId, currentTable));
        finish();
    }

    @NonNull
    private List<TableInfo> getCurrentSelectDeskInfoList() {
        // Creates and stores an empty list for the current group the first time, so callers can
        // add to the returned list and have it kept in the map.
        List<TableInfo> currentSelectDeskInfoList = currentSelectDeskInfoMap.get(deskGroupInfoList.get(currentGroupIndex).getId());
        if (currentSelectDeskInfoList == null) {
            currentSelectDeskInfoList = new ArrayList<>();
            currentSelectDeskInfoMap.put(deskGroupInfoList.get(currentGroupIndex).getId(), currentSelectDeskInfoList);
        }
        return currentSelectDeskInfoList;
    }

    @OnClick({R.id.rl_open, R.id.ll_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // Passes the pager's current page so the popup can show it, and the two callbacks
                // so it can move the pager and hide the dim background.
                OpenAllDeskGroupWindow shoppingCartWindow =
                        new OpenAllDeskGroupWindow(deskGroupInfoList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDesk.getCurrentItem(), statusHeight);
                shoppingCartWindow.showPopupWindow(flMiddle);
                // Dims the screen behind the popup until dismissShoppingCartBg hides it again.
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_select_all:
                selectAll();
                break;
        }
    }

    /**
     * Toggles select-all for the current group by the boolean in ivSelect's tag.
     */
    private void selectAll() {
        List<TableInfo> selectDeskInfoList = getCurrentSelectDeskInfoList();
        if (!(boolean) ivSelect.getTag()) {
            selectDeskInfoList.clear();
            ivSelect.setImageResource(R.mipmap.ico_book_check_in);
            ivSelect.setTag(true);
            // Only desks that are neither in use (1001) nor reserved (1004) become selected: in a
            // group of 5 desks with one in use and one reserved, 3 are checked and stored.
            for (TableInfo tableInfo : deskGroupInfoList.get(currentGroupIndex).getDeskList()) {
                // tables in use (1001) or reserved (1004) can't be selected
                if (1001 == tableInfo.getStatus() ||
                        1004 == tableInfo.getStatus()) {
                    tableInfo.setCheckOut(false);
                } else {
                    tableInfo.setCheckOut(true);
                    selectDeskInfoList.add(tableInfo);
                }
            }
        } else {
            ivSelect.setImageResource(R.mipmap.ico_book_check_out);
            ivSelect.setTag(false);
            // Only desks in this group's stored list are unchecked, so desks checked some other
            // way keep their flag.
            for (TableInfo tableInfo : selectDeskInfoList) {
                tableInfo.setCheckOut(false);
            }
            selectDeskInfoList.clear();
        }
        // Refreshes deskManageAdapter, the adapter built last in notifyView.
        deskManageAdapter.notifyDataSetChanged();
    }
}
