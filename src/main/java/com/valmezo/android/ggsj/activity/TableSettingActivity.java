/*
 * Lets the user browse tables grouped into pager pages, edit one table, add a table to the current
 * group, and select and delete tables in bulk. initData fetches the group list from the server,
 * and notifyView rebuilds one three-column RecyclerView per group and hands them all to the pager;
 * every successful add, edit or delete calls initData again. The mode field decides whether a tap
 * opens the edit dialog or toggles selection. Selections are kept per group id in
 * currentSelectDeskInfoMap, while each TableInfo's checkOut flag drives what the adapter draws.
 * currentGroupIndex, updated by the tab strip's page listener, picks the group that taps,
 * select-all and add act on.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.TableAdapter;
import com.valmezo.android.ggsj.adapter.TableGroupAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.TableGroupInfo;
import com.valmezo.android.ggsj.bean.TableInfo;
import com.valmezo.android.ggsj.bean.TableList;
import com.valmezo.android.ggsj.dialog.AddOrEditDeskDialogNew;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.ICallBackChooseGroup;
import com.valmezo.android.ggsj.popup.OpenAllDeskGroupWindow;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableSettingActivity extends BaseActivity implements TableAdapter.OnDeskClickListener
{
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
    @BindView(R.id.btn_delete_table)
    Button btnDeleteDesk;
    @BindView(R.id.btn_add_table)
    Button btnAddDesk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_bg)
    View rlBg;

    /**
     * Selected tables keyed by group id. Each list is created lazily by
     * getCurrentSelectDeskInfoList and only emptied, never removed, by selectAllBtnGone, so keys
     * from earlier loads stay in the map.
     */
    private Map<String,List<TableInfo>> currentSelectDeskInfoMap;
    /**
     * One RecyclerView per group, in the same order as deskGroupInfoList, so currentGroupIndex
     * indexes both lists.
     */
    private List<RecyclerView> recyclerViews;
    /**
     * Index of the page shown. It is set in onPageSelected and survives reloads, so notifyView
     * reopens the same page after initData.
     */
    private int currentGroupIndex;
    private static final int NORMAL_MODE = 0;//普通模式
    private static final int DELETE_MODE = 1;//删除模式
    /**
     * NORMAL_MODE makes a tap open the edit dialog and DELETE_MODE makes it toggle selection;
     * deleteDesk switches to delete mode and selectAllBtnGone switches back.
     */
    private int mode = NORMAL_MODE;//普通模式
    /**
     * Filled with the window's visible frame; its top is taken as the status bar height that the
     * group popup receives.
     */
    private Rect rect;
    private int statusHeight;
    private DismissShoppingCartBg dismissShoppingCartBg;//关闭购物车蒙版的子事件
    private ICallBackChooseGroup icallBackChooseGroup;//弹出框选中分组后的回调
    private TableGroupAdapter deskGroupAdapter;
    /**
     * Starts empty so notifyView can run safely before the first response; it is replaced
     * wholesale by the server's group list.
     */
    private List<TableGroupInfo> deskGroupInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_setting);
        // Views must be bound before initView touches any of them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView()
    {
        setTitle("桌位设置");
        more_img.setVisibility(View.GONE);
        // The select-all icon's tag holds its checked state as a Boolean; selectAll casts it, so
        // it must be set before any click.
        ivSelect.setTag(false);
        currentSelectDeskInfoMap = new HashMap<>();
        recyclerViews = new ArrayList<>();

        rect = new Rect();
        // Measured here once and again each time the popup is opened.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;

        // Runs when the group popup closes: hides the dim background and brings back the bottom
        // bar that onClick hid when opening it.
        dismissShoppingCartBg = new DismissShoppingCartBg()
        {
            @Override
            public void onOk(MenuDishBean menuDishBean)
            {
                rlBg.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
            }
        };

        // Picking a group in the popup moves the pager to that page.
        icallBackChooseGroup = new ICallBackChooseGroup()
        {
            @Override
            public void onResult(int position)
            {
                pagerDesk.setCurrentItem(position);
            }
        };
        // The screen starts in normal mode with the select-all control hidden and the add button
        // styled as add.
        selectAllBtnGone();
    }

    private void initData()
    {
        // Reloads the whole group list; a null response keeps the previous list but still rebuilds
        // the pages from it.
        GGSJHttpRequest.getDeskList(this, new CommonListener()
        {
            @Override
            public void response(Object object)
            {
                if(object != null)
                {
                    TableList deskList = (TableList)object;
                    deskGroupInfoList = deskList.getGroupList();
                }
                notifyView();
            }
        });
    }

    private void notifyView()
    {
        // Old pages are discarded; each reload builds fresh RecyclerViews and adapters for the
        // current list.
        recyclerViews.clear();
        if(deskGroupInfoList.size() > 0)
        {
            llBottom.setVisibility(View.VISIBLE);
            for(TableGroupInfo deskGroupInfo : deskGroupInfoList){
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setVerticalScrollBarEnabled(false);
                // The adapter works on the group's own TableInfo objects, so checkOut changes made
                // in this class show after notifyDataSetChanged.
                TableAdapter deskManageAdapter = new TableAdapter(this,deskGroupInfo.getDeskList());
                deskManageAdapter.setTableClickListener(this);
                recyclerView.setAdapter(deskManageAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                // Adds 9 px on each side and 18 px below every cell in the three-column grid.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = 18;
                        outRect.left = 9;
                        outRect.right = 9;

                    }
                });
                recyclerViews.add(recyclerView);
            }

            deskGroupAdapter = new TableGroupAdapter(this,deskGroupInfoList,recyclerViews);
            pagerDesk.setAdapter(deskGroupAdapter);
            indicator.setViewPager(pagerDesk);
            indicator.setVisibility(View.VISIBLE);
            // Page changes are tracked through the tab strip's listener; currentGroupIndex follows
            // the visible page.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    currentGroupIndex = position;
                    // In delete mode, moving to a page recomputes the select-all state for that
                    // group: tables with status 1001 or 1004 are dropped from its selection, and
                    // the box is checked only if every other table is already in the list. An
                    // empty group hides the select-all control instead.
                    if(mode == DELETE_MODE){
                        List<TableInfo> deskInfoList = deskGroupInfoList.get(currentGroupIndex).getDeskList();
                        //删除失效的桌位
                        boolean allSelected = false;
                        List<TableInfo> selectedDeskInfoList = getCurrentSelectDeskInfoList();
                        if(deskInfoList != null && deskInfoList.size()!=0){
                            llSelectAll.setVisibility(View.VISIBLE);
                            allSelected = true;
                            for(TableInfo tableInfo : deskInfoList){
                                if(tableInfo.getStatus()==1001 || tableInfo.getStatus()==1004){
                                    selectedDeskInfoList.remove(tableInfo);
                                }else{
                                    if(!selectedDeskInfoList.contains(tableInfo)){
                                        allSelected = false;
                                        break;
                                    }
                                }
                            }
                        }else{
                            llSelectAll.setVisibility(View.GONE);
                        }

                        if(allSelected){
                            ivSelect.setImageResource(R.mipmap.ico_book_check_in);
                            ivSelect.setTag(true);
                        }else {
                            ivSelect.setImageResource(R.mipmap.ico_book_check_out);
                            ivSelect.setTag(false);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
            // Returns to the previous page after a reload; before any page change this is page 0.
            pagerDesk.setCurrentItem(currentGroupIndex);
        }else{
            // With no groups the bottom bar holding add and delete is hidden.
            llBottom.setVisibility(View.GONE);
        }


    }

    /**
     * Leaves delete mode: clears every checkOut flag and every per-group selection list, hides
     * select-all, and gives the add button back its add label and blue style. It does not reset
     * the adapters' delete display; addTable does that itself, and after a delete the reload
     * builds new adapters.
     */
    private void selectAllBtnGone()
    {
        ivSelect.setImageResource(R.mipmap.ico_book_check_out);
        ivSelect.setTag(false);
        llSelectAll.setVisibility(View.GONE);
        List<TableInfo> allSelectDeskInfoList = getAllSelectDeskInfoList();
        // Flags are cleared before the lists are emptied, because the lists are the only way to
        // find the selected objects.
        for(TableInfo tableInfo : allSelectDeskInfoList){
            tableInfo.setCheckOut(false);
        }
        Iterator<String> iterator = currentSelectDeskInfoMap.keySet().iterator();
        while (iterator.hasNext()){
            String groupId = iterator.next();
            List<TableInfo> selectedDeskInfoList = currentSelectDeskInfoMap.get(groupId);
            if(selectedDeskInfoList != null && selectedDeskInfoList.size()>0){
                selectedDeskInfoList.clear();
            }
        }
        mode = NORMAL_MODE;
        btnAddDesk.setText("添加桌位");
        btnAddDesk.setTextColor(Color.WHITE);
        btnAddDesk.setBackground(getResources().getDrawable(R.drawable.button_pressed_blue));
    }

    /**
     * 获取所有分组里所有已选中的桌位
     * @return
     */
    private List<TableInfo> getAllSelectDeskInfoList()
    {
        // Builds a new flat list, so callers can iterate it while the per-group lists change.
        // Order follows the HashMap's key order, not the order of the groups.
        List<TableInfo> selectedDeskInfoList = new ArrayList<>();
        Iterator<String> iterator = currentSelectDeskInfoMap.keySet().iterator();
        while (iterator.hasNext()){
            String groupId = iterator.next();
            List<TableInfo> selectedDeskInfoListT = currentSelectDeskInfoMap.get(groupId);
            if(selectedDeskInfoListT != null && selectedDeskInfoListT.size()>0){
                selectedDeskInfoList.addAll(selectedDeskInfoListT);
            }
        }
        return selectedDeskInfoList;
    }

    @Override
    public void singleClick(int position)
    {
        // position indexes the current group's table list, the same list its adapter was built
        // from.
        final TableInfo deskInfo = deskGroupInfoList.get(currentGroupIndex).getDeskList().get(position);
        switch (mode)
        {
            case DELETE_MODE:
                List<TableInfo> selectedDeskInfoList = getCurrentSelectDeskInfoList();
                // Tables with status 1001 or 1004 cannot be selected, so the tap is ignored.
                if(deskInfo.getStatus()==1001 || deskInfo.getStatus()==1004){
                    return;
                }
                // checkOut and membership in the selection list are flipped together so the two
                // stay in step.
                if(!deskInfo.isCheckOut()){
                    deskInfo.setCheckOut(true);
                    selectedDeskInfoList.add(deskInfo);
                }else{
                    deskInfo.setCheckOut(false);
                    selectedDeskInfoList.remove(deskInfo);
                }

                List<TableInfo> deskInfoList = deskGroupInfoList.get(currentGroupIndex).getDeskList();
                // The box is checked only when every selectable table in the group has isCheckOut set.
                boolean allSelected = true;
                for(TableInfo tableInfo : deskInfoList){
                    if(tableInfo.getStatus()!=1001 && tableInfo.getStatus()!=1004 && !tableInfo.isCheckOut()){
                        allSelected = false;
                    }
                }
                if(allSelected){
                    ivSelect.setImageResource(R.mipmap.ico_book_check_in);
                    ivSelect.setTag(true);
                }else {
                    ivSelect.setImageResource(R.mipmap.ico_book_check_out);
                    ivSelect.setTag(false);
                }
                // Only the current group's page is redrawn.
                recyclerViews.get(currentGroupIndex).getAdapter().notifyDataSetChanged();
                break;
            case NORMAL_MODE:
                // Edit dialog prefilled with the table's count, number and type. On confirm it
                // sends the update with the table id and current group id, and reloads everything
                // when the response is non-null.
                AddOrEditDeskDialogNew addOrEditDeskDialogNew = new AddOrEditDeskDialogNew(this, deskInfo.getCount()+"", deskInfo.getDeskNo(), deskInfo.getDeskType(), new AddOrEditDeskDialogNew.clickListener()
                {
                    @Override
                    public void clickSure(String deskName, String remarks, String people, String attr, String deskNo)
                    {
                        // currentGroupIndex is read when the user confirms, not when the dialog
                        // was opened.
                        GGSJHttpRequest.updateDesk(deskNo, deskInfo.getDeskId(),deskGroupInfoList.get(currentGroupIndex).getId(), people, attr, TableSettingActivity.this, new CommonListener()
                        {
                            @Override
                            public void response(Object object)
                            {
                                if(object!=null){
                                    initData();
                                }
                            }
                        });
                    }
                });
                addOrEditDeskDialogNew.show();
                break;
        }
    }

    @NonNull
    private List<TableInfo> getCurrentSelectDeskInfoList()
    {
        // Returns the live list stored in the map, creating and storing an empty one on first use,
        // so additions by the caller persist. At least one group must be loaded, since it indexes
        // deskGroupInfoList.
        List<TableInfo> selectedDeskInfoList = currentSelectDeskInfoMap.get(deskGroupInfoList.get(currentGroupIndex).getId());
        if (selectedDeskInfoList == null)
        {
            selectedDeskInfoList = new ArrayList<>();
            currentSelectDeskInfoMap.put(deskGroupInfoList.get(currentGroupIndex).getId(), selectedDeskInfoList);
        }
        return selectedDeskInfoList;
    }

    @OnClick({R.id.rl_open, R.id.btn_add_table,R.id.btn_delete_table,R.id.ll_select_all})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_open:
                // Status bar height is measured again, as the window frame may differ from the one
                // seen in onCreate.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                statusHeight = rect.top;
                // The popup receives the current page so it can show which group is open. The dim
                // background is shown and the bottom bar hidden until dismissShoppingCartBg
                // reverses both.
                OpenAllDeskGroupWindow openAllDeskGroupWindow = new OpenAllDeskGroupWindow(deskGroupInfoList,GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup,pagerDesk.getCurrentItem(),statusHeight);
                openAllDeskGroupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                break;
            case R.id.btn_add_table:
                addTable();
                break;
            case R.id.btn_delete_table:
                deleteDesk();
                break;
            case R.id.ll_select_all:
                selectAll();
                break;
        }
    }

    private void selectAll()
    {
        List<TableInfo> selectedDeskInfoList = getCurrentSelectDeskInfoList();
        // Tag false means not everything is selected, so the selection is rebuilt from scratch
        // with every selectable table. Tag true unchecks and clears it. Example: tables A (status
        // 1001), B and C give a selection of B and C, with A's flag forced false.
        if(!(boolean)ivSelect.getTag()){
            selectedDeskInfoList.clear();
            ivSelect.setImageResource(R.mipmap.ico_book_check_in);
            ivSelect.setTag(true);
            List<TableInfo> deskInfoList = deskGroupInfoList.get(currentGroupIndex).getDeskList();
            for(TableInfo tableInfo : deskInfoList){
                if(tableInfo.getStatus()==1001 || tableInfo.getStatus()==1004){
                    tableInfo.setCheckOut(false);
                    continue;
                }
                tableInfo.setCheckOut(true);
                selectedDeskInfoList.add(tableInfo);
            }
        }else{

            ivSelect.setImageResource(R.mipmap.ico_book_check_out);
            ivSelect.setTag(false);
            for(TableInfo tableInfo : selectedDeskInfoList){
                tableInfo.setCheckOut(false);
            }
            selectedDeskInfoList.clear();
        }

        recyclerViews.get(currentGroupIndex).getAdapter().notifyDataSetChanged();
    }

    private void deleteDesk()
    {
        // The first press enters delete mode, puts every page's adapter into delete display and
        // turns the add button into a grey cancel button. A later press deletes the selection from
        // all groups after confirmation.
        if(mode == NORMAL_MODE)
        {
            mode = DELETE_MODE;
            List<TableInfo> deskInfoList = deskGroupInfoList.get(currentGroupIndex).getDeskList();
            if(deskInfoList != null && deskInfoList.size()!=0){
                llSelectAll.setVisibility(View.VISIBLE);
            }
            btnAddDesk.setText("取消");
            btnAddDesk.setTextColor(Color.parseColor("#868686"));
            btnAddDesk.setBackground(getResources().getDrawable(R.drawable.selector_btn_white));
            for(RecyclerView recyclerView : recyclerViews){
                ((TableAdapter)recyclerView.getAdapter()).setDeleteStatus(true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }else if(mode == DELETE_MODE){
            // An empty selection shows a prompt and stops before any dialog opens.
            List<TableInfo> selectedDeskInfoList = getAllSelectDeskInfoList();
            if(selectedDeskInfoList.size() ==0){
                UITools.Toast("请选择桌位");
                return;
            }
            CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.clickListener()
            {
                @Override
                public void clickSure(String string)
                {
                    // Only the string "0" from the dialog starts the delete request; any other
                    // value leaves everything as it was.
                    if ("0".equals(string))
                    {
                        GGSJHttpRequest.deleteDesk(getSelectedResourceIds(), TableSettingActivity.this, new CommonListener()
                        {
                            @Override
                            public void response(Object object)
                            {
                                if (object != null)
                                {
                                    // Selections and delete mode are cleared before reloading, so
                                    // the rebuilt pages start with nothing checked.
                                    selectAllBtnGone();
                                    initData();
                                }
                            }
                        });
                    }

                }
            }, "提示", "确定删除桌位" + getSelectedNames() + "？", "确认删除", "我再想想");

            commonDialog.show();
        }
    }

    /**
     * 获取所有被选中的资源
     *
     * @return
     */
    public String getSelectedResourceIds()
    {
        // Joins desk ids with commas and cuts the last one: ids 12 and 15 give "12,15". An empty
        // selection gives an empty string.
        StringBuffer selectedResourceIds = new StringBuffer();
        List<TableInfo> selectedDeskInfoList = getAllSelectDeskInfoList();
        for(TableInfo tableInfo : selectedDeskInfoList){
            selectedResourceIds.append(tableInfo.getDeskId() + ",");
        }
        if (selectedResourceIds.length() != 0)
        {
            return selectedResourceIds.toString().substring(0, selectedResourceIds.length() - 1);
        } else
        {
            return "";
        }
    }

    public String getSelectedNames()
    {
        // Same joining as getSelectedResourceIds with a 、 separator, for the confirm message: desk
        // numbers A1 and B2 give "A1、B2".
        StringBuffer deskNames = new StringBuffer();
        List<TableInfo> selectedDeskInfoList = getAllSelectDeskInfoList();
        for(TableInfo tableInfo : selectedDeskInfoList){
            deskNames.append(tableInfo.getDeskNo() + "、");
        }
        if (deskNames.length() != 0)
        {
            return deskNames.toString().substring(0, deskNames.length() - 1);
        } else
        {
            return "";
        }
    }

    private void addTable()
    {
        // In delete mode this button is the cancel button: it leaves delete mode and puts every
        // adapter back into normal display without opening a dialog.
        if(mode == DELETE_MODE){
            selectAllBtnGone();
            for(RecyclerView recyclerView : recyclerViews){
                ((TableAdapter)recyclerView.getAdapter()).setDeleteStatus(false);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        AddOrEditDeskDialogNew addOrEditDeskDialogNew = new AddOrEditDeskDialogNew(this, new AddOrEditDeskDialogNew.clickListener()
        {
            @Override
            public void clickSure(String deskName, String remarks, String people, String attr, String deskNo)
            {
                // The new table goes into the group shown when the user confirms; a non-null
                // response reloads the list.
                GGSJHttpRequest.addDesk(deskGroupInfoList.get(currentGroupIndex).getId(),deskNo, people, attr, TableSettingActivity.this, new CommonListener()
                {
                    @Override
                    public void response(Object object)
                    {
                        if (object != null)
                        {
                            initData();
                        }
                    }
                });
            }
        });
        addOrEditDeskDialogNew.show();
    }

}
