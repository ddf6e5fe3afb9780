/*
 * Lets the user add dishes to an existing order: onResume fetches the merchant's full menu, and
 * the callback copies counts already in the cart onto the fetched dishes before filling a group
 * list and a dish list. Picking the first group row shows every dish sorted by the pinyin initial
 * of its name, with an A–Z side bar; other rows show one group's dishes. Plus and minus taps keep
 * a running count on the confirm button, which opens a cart popup to submit. The cart is the
 * global GlobalContext.shopping_cart_list, cleared after a completed add and in onDestroy.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.View.SideBar;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishListAdapter;
import com.valmezo.android.ggsj.adapter.TreeListAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnAddDishListener;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnPlusMinusNum;
import com.valmezo.android.ggsj.listener.RefreshDishListFragmentListener;
import com.valmezo.android.ggsj.listener.SetTreeListNoticeListener;
import com.valmezo.android.ggsj.popup.ShoppingCartPopupWindow;
import com.valmezo.android.ggsj.utils.ChineseToPinYin;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加菜列表activity
 */
public class AddDishListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RefreshDishListFragmentListener refreshDishListFragmentListener;

    private OnPlusMinusNum onPlusMinusNum;

    private LinearLayout get_ready;

    private TextView addDishTxt;

    private ListView tree_list;
    private ListView dish_list;

    private PinyinComparator pinyinComparator;

    private DishListAdapter dishListAdapter;

    private boolean isScroll = true;

    private SetTreeListNoticeListener setTreeListNoticeListener;

    private TreeListAdapter treeListAdapter;

    private RelativeLayout parent_rlay;

    /**
     * Last menu returned by the fetch; null until the first successful callback, and read by
     * onItemClick and getDishNum.
     */
    private MenuBean result;

    private TextView null_result_txt;

    private RelativeLayout dish_num_relative;

    private SideBar sideBar;

    /**
     * Static, so one loading dialog reference is shared by every instance of this activity;
     * initData dismisses any showing one before replacing it.
     */
    private static Dialog dialog;

    private DismissShoppingCartBg dismissShoppingCartBg;

    private OnAddDishListener onAddDishListener;

    private TextView textDialog;

    private View v_bg;
    /**
     * 获取商家ID
     */
    private String merchantId = "";

    private OnGetDish onGetDish;

    /**
     * Plus taps minus minus taps, shown on the confirm button as 加菜(n); initData resets it to 0 on
     * each fetch.
     */
    private int dish_num;

    private LinearLayout empty_linear;

    private ShoppingCartPopupWindow shoppingCartPopupWindow;

    private String openTime = "";
    private String closeTime = "";
    private String deskNum=  "";

    /**
     * Order to add dishes to and its status, read from intent extras in onCreate and handed to the
     * cart popup on confirm.
     */
    private String mOrderId ;
    private String mTag;
    private String mAddOrMake;
    private String mOrderStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fragment_dish_list);

        setTitle("加菜");
        more_img.setImageResource(R.drawable.search_bnt_bg);
        back_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Listeners are built before initView because the dish adapter constructor takes
        // onPlusMinusNum and setTreeListNoticeListener; in the other order it would receive null.
        initListener();
        initView();
        LogUtils.e("TAG","getString   "+merchantId);

        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        mOrderStatus = intent.getStringExtra("orderStatus");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("de","diaodiaodiao");
        // Fetching here rather than in onCreate reloads the menu and cart counts each time the
        // screen comes back to the front.
        initData();
    }

    private void initData() {
        Log.e("TAG", "调用获取菜品接口");
        LogUtils.e("TAG","initData   "+merchantId);
        // Closes a dialog still showing from an earlier call before the static field is
        // overwritten, so it is not left on screen without a reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = UITools.createLoadingDialog(AddDishListActivity.this, "正在获取数据", true);
        dialog.show();
        dish_num = 0;
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // Merchant id is reread from the login values on every fetch; the result arrives through
        // onGetDish.
        merchantId = loginValueUtils.getEntId();
        DishHttpRequest.getAllDishListByMerchantId(merchantId, onGetDish);
    }

    public void initListener() {

        // Given to the cart popup so it can trigger a full reload of the menu.
        refreshDishListFragmentListener = new RefreshDishListFragmentListener(){
            @Override
            public void refresh(){
                initData();
            }
        };

        setTreeListNoticeListener = new SetTreeListNoticeListener() {
            @Override
            public void setTreeListNoticeListener() {
                treeListAdapter.notifyDataSetChanged();
            }
        };

        // Hides the dimming background that onClick shows when the cart popup opens.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean shoppingCar) {
                v_bg.setVisibility(View.GONE);
            }
        };

        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean flag, MenuBean result) {

                // flag false means the request failed; true with a null or empty dish list shows
                // the empty view instead of the lists.
                if (flag) {
                    Log.e("TAG", "获取菜品成功");
                    AddDishListActivity.this.result = result;

                    // Cart counts are copied onto the new dishes before the adapters get the data,
                    // so rows show what is already in the cart.
                    if (result.getDishList() != null) {
                        getDishNum();
                    }
                    if (result.getDishList() != null && result.getDishList().size() > 0) {
                        parent_rlay.setVisibility(View.VISIBLE);
                        empty_linear.setVisibility(View.GONE);

                        treeListAdapter.setData(result.getGroupList());
                        // Starts in the state group row 0 gives: all dishes, sorted by initial.
                        dishListAdapter.setData(filledData(result.getDishList()));

                        treeListAdapter.notifyDataSetChanged();
                        dishListAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        parent_rlay.setVisibility(View.GONE);
                        null_result_txt.setVisibility(View.VISIBLE);
                        empty_linear.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialog.dismiss();
                    parent_rlay.setVisibility(View.GONE);
                    empty_linear.setVisibility(View.VISIBLE);
                    null_result_txt.setVisibility(View.VISIBLE);
                    null_result_txt.setText("获取菜式列表失败，请稍候操作");
                    Log.e("TAG", "获取菜品失败");
                }

            }
        };

        onPlusMinusNum = new OnPlusMinusNum() {
            @Override
            public void onChange(boolean flag, double piece) {
                // true is a plus tap, false a minus tap; the count never drops below 0, e.g. at 0
                // a minus tap leaves 加菜(0).
                if (flag) {
                    dish_num = dish_num + 1;
                } else {
                    if (dish_num > 0) {
                        dish_num = dish_num - 1;
                    }
                }

                addDishTxt.setText("加菜(" + dish_num + ")");

            }
        };

        onAddDishListener = new OnAddDishListener() {
            @Override
            public void isAddDishComplete(boolean flag, boolean isCanAdd, BaseInfo baseInfo) {
                // flag says whether the request completed and isCanAdd picks the toast; after any
                // completed request the order lists are told to refresh by broadcast, the cart is
                // emptied and the screen closes, while a failed request only toasts and keeps the
                // cart.
                if (flag) {
                    if (isCanAdd) {
                        UITools.Toast("加菜成功");
                    } else {
                        UITools.Toast("加菜失败");
                    }
                    AddDishListActivity.this.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    GlobalContext.shopping_cart_list.clear();
                    finish();
                } else {
                    UITools.Toast("网络异常！");
                }
            }
        };

    }

    public void initView() {
        v_bg = findViewById(R.id.v_bg);
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        textDialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(textDialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = dishListAdapter.getPositionForSection(s.charAt(0));
                // -1 means no listed dish has that initial, so the list stays put; otherwise it
                // jumps to the first dish with that letter.
                if (position != -1) {
                    dish_list.setSelection(position);
                }

            }
        });

        null_result_txt = (TextView) findViewById(R.id.null_result_txt);
        empty_linear = (LinearLayout) findViewById(R.id.empty_linear);
        // Starts hidden; onGetDish later chooses between this view and parent_rlay.
        empty_linear.setVisibility(View.GONE);
        addDishTxt = (TextView) findViewById(R.id.add_dish_txt);
        addDishTxt.setText("加菜(" + dish_num + ")");

        parent_rlay = (RelativeLayout) findViewById(R.id.parent_rlay);
        parent_rlay = (RelativeLayout) findViewById(R.id.parent_rlay);

        get_ready = (LinearLayout) findViewById(R.id.get_ready);
        get_ready.setOnClickListener(this);

        tree_list = (ListView) findViewById(R.id.tree_list);
        dish_list = (ListView) findViewById(R.id.dish_list);


        getDishNum();

        treeListAdapter = new TreeListAdapter(AddDishListActivity.this);

        // The adapter receives the count label and both listeners, through which row changes can
        // reach the button text and the group list.
        dishListAdapter = new DishListAdapter(AddDishListActivity.this, onPlusMinusNum,
                addDishTxt, merchantId, setTreeListNoticeListener,mTag);

        tree_list.setAdapter(treeListAdapter);
        dish_list.setAdapter(dishListAdapter);

        tree_list.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认
            case R.id.get_ready:
                // A null or empty cart stops here with a toast; otherwise a popup anchored to the
                // confirm button gets the order id, merchant and three listeners, and v_bg dims
                // the screen until dismissShoppingCartBg hides it.
                if (GlobalContext.shopping_cart_list == null
                        || GlobalContext.shopping_cart_list.size() == 0) {
                    UITools.Toast("您还没有选任何菜哦！");
                    return;
                } else {

                    new ShoppingCartPopupWindow(
                            GlobalContext.getInstance(),deskNum ,merchantId,mOrderId
                            ,onAddDishListener, refreshDishListFragmentListener,dismissShoppingCartBg, mOrderStatus)
                            .showPopupWindow(get_ready);

                    v_bg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isScroll = false;
        Log.e("onItemClick", "--------onItemClick--------------");
        // Row 0 is the all-dishes entry, so group rows are offset by one: row 3 shows
        // getGroupList().get(2). The side bar is shown only for the sorted full list.
        treeListAdapter.setPositionClick(position);
        if (position == 0) {
            sideBar.setVisibility(View.VISIBLE);
            dishListAdapter.setData(filledData(result.getDishList()));
        } else {
            sideBar.setVisibility(View.GONE);
            dishListAdapter.setData(result.getGroupList().get(position - 1).getDishList());
        }
        dishListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the global cart here stops selections from carrying over to the next screen
        // that reads it.
        GlobalContext.shopping_cart_list.clear();

    }

    /**
     * 为ListView填充数据
     */
    private List<MenuDishBean> filledData(List<MenuDishBean> list) {
        List<MenuDishBean> mSortList = new ArrayList<MenuDishBean>();
        // Each dish gets a sort letter: the first character of its name's pinyin, uppercased, kept
        // if it is A–Z and replaced by "#" otherwise; e.g. a pinyin starting with h gives "H".
        for (int i = 0; i < list.size(); i++) {
            MenuDishBean tempDish = new MenuDishBean();

            //汉字转换成拼音
            String sortString = ChineseToPinYin.getPingYin(list.get(i).getName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                list.get(i).setSortLetters(sortString);

            } else {
                list.get(i).setSortLetters("#");
            }
            Log.e("TAG", list.get(i).getSortLetters());
            Log.e("TAG", list.get(i).getName());
            mSortList.add(tempDish);
        }

        // 根据a-z进行排序源数据
        Collections.sort(list, pinyinComparator);

        // Returns the very list it was given, now with sort letters and sorted in place by
        // pinyinComparator, so result's own dish list is reordered.
        return list;
    }

    /**
     * Copies count_in_cart from each cart entry to every fetched dish with an equal dishId, e.g. a
     * cart entry for dish 12 with count 2 sets that dish's count to 2; dishes not in the cart keep
     * their fetched count. It reads result, so it needs a fetched menu with a non-null dish list.
     */
    private void getDishNum() {
        if (GlobalContext.shopping_cart_list.size() > 0) {
            for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
                for (int p = 0; p < result.getDishList().size(); p++) {
                    if (GlobalContext.shopping_cart_list.get(i).getDishId().equals(result.getDishList().get(p).getDishId())) {
                        result.getDishList().get(p).setCount_in_cart(GlobalContext.shopping_cart_list.get(i).getCount_in_cart());
                    }
                }
            }
        }
    }


}
