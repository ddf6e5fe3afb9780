/*
 * Shows the shared multi-menu cart held in GlobalContext.multipleShopCartList as a sectioned list
 * with a footer form (name, phone, sex, delivery address), lets the user change quantities and
 * specs, and submits the order. Every cart change calls reFresh, which runs ComputeDataAsyncTask.
 * Its onPostExecute calls initData to rebuild dishList from the global cart and then notifies the
 * adapter, and a data observer recomputes totals and counts from the result. The first pass also
 * creates the adapter, footer, listeners and the department fetch. The address comes from the
 * choose dialog's response callback or from a scanned code behind the camera permission.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishCart_HospitalAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.bean.DishSection;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SubmitOrderBean;
import com.valmezo.android.ggsj.dialog.ChooseAddressDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DishCart_HospitalActivity extends BaseActivity implements CommonListener<List<com.valmezo.android.ggsj.bean.Department>> {
    /**
     * Tokens passed through ComputeDataAsyncTask so that onPostExecute can tell the first setup
     * pass ("0") from a refresh after a cart change ("1").
     */
    private static String COMPUTE_DATA_FOR_NOTIFY = "1";
    private static String COMPUTE_DATA_FOR_ON_CREATE = "0";
    /**
     * Per-type unit counts: type 2 seats, type 4 dishware, type 1 staples, any other type dishes.
     * initData adds onto these without resetting them. The adapter observer zeroes them and
     * recounts on every notify.
     */
    int dishSeatCount = 0;
    int dishwareCount = 0;
    int mainCourseCount = 0;
    int dishCount = 0;
    /**
     * Text such as "3道菜 1份主食 " built from the four counts, in dish, staple, seat, dishware order.
     * It is handed to the success screen as totalCount.
     */
    String summaryCount = "";
    @BindView(R.id.cart_list)
    RecyclerView cart_list;
    @BindView(R.id.cart_total_price)
    TextView cart_total_price;

    @BindView(R.id.cart_original_total_price)
    TextView cartOriginal;
    @BindView(R.id.confirm_to_order)
    Button confirm_to_order;
    @BindView(R.id.cart_dish_count)
    TextView cart_dish_count;
    /**
     * Flattened rows shared with the adapter, which is built on this same list. For each non-empty
     * cart list there is one header row, then its dish rows, each followed by its garnish rows
     * with a count above zero.
     */
    private List<DishSection> dishList;
    private List<MenuDishBean> subDishList;
    private String from;
    /**
     * Optional per-dish counts from the intent. They are passed to
     * OrderHelpUtils.isOverMaxNumAndCanUsed and the spec popup; a null or empty map is passed as
     * null on plus.
     */
    private Map<String, Integer> dishCountMap;
    @BindView(R.id.cart_parent_lay)
    RelativeLayout cart_parent_lay;
    private DishCart_HospitalAdapter adapter;
    /**
     * Integer amounts shown through OrderHelpUtils.formatTotal. Special-priced units count at
     * presentPrice here, while originalPrice counts every unit at the full price, so a gap between
     * the two shows the struck-out price.
     */
    private int totalPrice;
    private List<OtherCoupon> otherCoupons = new ArrayList<>();
    /**
     * Holds references to the global cart's inner lists, not copies, so the sorting and reordering
     * in initData also reorder the global cart.
     */
    private List<List<MenuDishBean>> menuDishBeans;
    private int originalPrice;
    /**
     * Intent key for the order mode. The value is sent as orderMode, and "20" turns on
     * auto-printing after a successful submit.
     */
    protected static final String ORDER_MODE = "order_mode";
    private String mOrderMode;
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;// 称重菜温馨提示

    @BindView(R.id.txt_weigh_produce)
    TextView txtWeighProduce;

    @BindView(R.id.rl_bg)
    View rlBg;

    private boolean hasWeigh = false;

    /**
     * Delivery path, with the outermost level first and the chosen destination last. Submit
     * requires the last element's level to parse to 4 or more.
     */
    private List<Department> mSelectedAddress;
    /**
     * Department tree from initDepartmentAndRoomNet. It stays null until that fetch returns a
     * non-empty list, and it is handed to ChooseAddressDialog.
     */
    private List<Department> mLists;

    private LoginValueUtils loginValueUtils;
    private CommonDialog mCommonDialog = null;
    /**
     * dishId to currentDishNum from a sold-out reply; when a dishId repeats, its first entry is
     * kept.
     */
    private Map<String, String> foods;

    private static final int EDIT_SUB_DISH = 3;
    private static final int SCAN_CODE = 5;

    /**
     * Created only on the first task pass; the submit and address code read its fields.
     */
    private FooterView mFooterView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_cart_hospital);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(String.format("已选%s",
                CartingToDeliveryUtils.getInstance(null).dish));
        dishList = new ArrayList<>();
        subDishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        mOrderMode = intent.getStringExtra(ORDER_MODE);
        confirm_to_order.setText(R.string.confirm_orders);

        // Both extras are optional. Without them dishCountMap stays null and otherCoupons keeps
        // its empty list.
        if (intent.hasExtra("dishCountMap")) {
            dishCountMap = (Map<String, Integer>) intent.getSerializableExtra("dishCountMap");
        }
        if (getIntent().hasExtra("otherCoupons")) {
            otherCoupons = (List<OtherCoupon>) intent.getSerializableExtra("otherCoupons");
        }
        // The cart is built in the task's onPostExecute; the "0" token makes that pass create the
        // adapter, footer and listeners.
        new ComputeDataAsyncTask().execute(COMPUTE_DATA_FOR_ON_CREATE);
    }

    private void initListener() {
        // Handles the minus, plus and edit buttons on a row; header rows are ignored. showType 0
        // marks a top-level dish and 1 a garnish row under its parent, both set in initData. Every
        // quantity change ends in reFresh, which rebuilds dishList from the global cart.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MenuDishBean bean;
            DishSection section = DishCart_HospitalActivity.this.adapter.getItem(position);
            if (section.isHeader) {
                return;
            }
            bean = section.t;
            int showType = bean.getShowType();
            switch (view.getId()) {
                case R.id.cart_minus_btn:
                    switch (showType) {
                        case 0:
                            // The special counters drop only while they equal the total count,
                            // which keeps them no larger than it. Example: count 3,
                            // special_count_in_view 3 gives view 2, then count 2. With count 3 and
                            // view 1, view stays 1.
                            if (bean.getSpecial_count_in_view() > 0 && bean.getSpecial_count_in_view()
                                    == bean.getCount_in_cart()) {
                                bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() - 1);
                            }
                            if (bean.getSpecial_count_in_cart() > 0 && bean.getSpecial_count_in_cart()
                                    == bean.getCount_in_cart()) {
                                bean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart() - 1);
                            }
                            if (bean.getCount_in_cart() > 1) {
                                bean.setCount_in_cart(bean.getCount_in_cart() - 1);
                            } else {
                                bean.setCount_in_cart(0);
                                bean.setSpecial_count_in_view(0);
                                bean.setSpecial_count_in_cart(0);
                                addOrRemoveCart(false, bean, null);
                            }
                            // Limited dishes give one unit back to GlobalContext.stockMap.
                            if (bean.getIsLimit() == 1) {
                                setResidualQuantity(false, bean.getDishId());
                            }
                            reFresh();
                            break;
                        case 1:
                            // A garnish row edits the matching entry, found by dishId, in its
                            // parent's garnish list, and never goes below 0. A garnish that
                            // reaches 0 drops out of the list on the next initData, which lists
                            // only counts above 0.
                            for (MenuDishBean subBean : bean.getParent().getGarnish()) {
                                if (subBean.getDishId().equals(bean.getDishId())) {
                                    if (subBean.getCount_in_cart() > 1) {
                                        subBean.setCount_in_cart(
                                                subBean.getCount_in_cart() - 1);
                                    } else {
                                        subBean.setCount_in_cart(0);
                                    }
                                }
                            }

                            reFresh();
                            break;
                    }
                    break;
                case R.id.cart_plus_btn:
                    switch (showType) {
                        case 0:
                            // Blocks the add when the shared stock for a limited dish is below 1.
                            // Dishes absent from stockMap are not limited here.
                            if (bean.getIsLimit() == 1 && GlobalContext.stockMap != null
                                    && GlobalContext.stockMap.containsKey(bean.getDishId())) {
                                if (GlobalContext.stockMap.get(bean.getDishId()) < 1) {
                                    UITools.Toast("剩余数量不足！");
                                    return;
                                }

                            }

                            // When this is false, the added unit of a special dish is also counted
                            // in special_count_in_cart and is priced at presentPrice. When true,
                            // only count_in_cart and special_count_in_view grow, so the unit costs
                            // the original price.
                            boolean inUsedTime;
                            if (dishCountMap == null || dishCountMap.size() == 0) {
                                inUsedTime = OrderHelpUtils.isOverMaxNumAndCanUsed
                                        (bean, null, otherCoupons);
                            } else {
                                inUsedTime = OrderHelpUtils.isOverMaxNumAndCanUsed
                                        (bean, dishCountMap, otherCoupons);
                            }
                            if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                                int subCount = 0;
                                for (MenuDishBean subBean : bean.getGarnish()) {
                                    subCount += subBean.getCount_in_cart();
                                }
                                // A dish whose garnish already has units is not incremented in
                                // place. A copy with copied garnish is appended to the end of the
                                // same cart list as a separate entry, with special_count_in_cart 0
                                // or 1 by the same rule as below.
                                if (subCount > 0) {
                                    //包含有小料的
                                    List<MenuDishBean> copyGarnish = new ArrayList<>();
                                    for (MenuDishBean subBean : bean.getGarnish()) {
                                        copyGarnish.add(subBean.copyBean());
                                    }
                                    MenuDishBean copyBean = bean.copyBean();
                                    copyBean.setGarnish(copyGarnish);
                                    if (inUsedTime || !OrderHelpUtils.isSpecialDish(bean)) {
                                        copyBean.setSpecial_count_in_cart(0);
                                    } else {
                                        copyBean.setSpecial_count_in_cart(1);
                                    }
                                    //将小料的菜菜加入购物车
                                    addOrRemoveCart(true, bean, copyBean);
                                } else {
                                    bean.setCount_in_cart(bean.getCount_in_cart() + 1);
                                    if (OrderHelpUtils.isSpecialDish(bean)) {
                                        bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() + 1);
                                        if (!inUsedTime) {
                                            bean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart() + 1);
                                        }
                                    }
                                }
                            } else {
                                bean.setCount_in_cart(bean.getCount_in_cart() + 1);
                                if (OrderHelpUtils.isSpecialDish(bean)) {
                                    bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() + 1);
                                    if (!inUsedTime) {
                                        bean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart() + 1);
                                    }
                                }
                            }
                            // Takes one unit from the shared stock, mirroring the check above.
                            if (bean.getIsLimit() == 1) {
                                setResidualQuantity(true, bean.getDishId());
                            }
                            reFresh();
                            break;
                        case 1:
                            for (MenuDishBean subBean : bean.getParent().getGarnish()) {
                                if (subBean.getDishId().equals(bean.getDishId())) {
                                    subBean.setCount_in_cart(subBean.getCount_in_cart() + 1);
                                }
                            }
                            reFresh();
                            break;
                    }
                    break;
                case R.id.cart_dish_edit:
                    // Dishes with garnish open ChoosePropAddSubDishActivity at their global cart
                    // indexes; result code 2 triggers reFresh. Dishes with an attribute combo get
                    // the spec popup. Any other dish does nothing.
                    if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                        //编辑小料编组
                        int[] position1 = searchPosition(bean);
                        Intent intent = new Intent();
                        intent.putExtra("positionMenu", position1[0]);
                        intent.putExtra("positionDish", position1[1]);
                        intent.putExtra("from", 1);
                        intent.putExtra("isSpecialGroup", false);
                        intent.putExtra("isAddSuit", false);
                        intent.putExtra("entType", 1);
                        intent.setClass(DishCart_HospitalActivity.this, ChoosePropAddSubDishActivity.class);
                        startActivityForResult(intent, EDIT_SUB_DISH);
                    } else if (!TextUtils.isEmpty(bean.getAttrCombo()) || !TextUtils.isEmpty(bean.getExtraAttrCombo())) {
                        showPopupWindow(bean);
                    }
                    break;
            }
        });
    }

    /**
     * Runs on the main thread from the task's onPostExecute. It rebuilds dishList and subDishList
     * from the shared cart and adds this pass's prices and counts onto the fields.
     */
    private void initData() {
        dishList.clear();
        subDishList.clear();
        menuDishBeans.clear();
        // Only the inner list references are copied, so the sort below reorders the global cart
        // lists in place.
        menuDishBeans.addAll(GlobalContext.multipleShopCartList);
        for (List<MenuDishBean> shopCartList : menuDishBeans) {
            if (shopCartList != null && shopCartList.size() > 0) {
                Collections.sort(shopCartList, new Comparator<MenuDishBean>() {
                    @Override
                    public int compare(MenuDishBean o1, MenuDishBean o2) {
                        return Integer.valueOf(o1.getSort()).compareTo(o2.getSort());
                    }
                });
                List<MenuDishBean> beans = new ArrayList<>();
                // dishId tracks the last weighable top-level dish seen. Weighable entries and
                // entries whose parent has that dishId are moved to the end, keeping their order.
                // Example: [A, W (weighable), g (parent W), B] becomes [A, B, W, g].
                String dishId = "";
                Iterator<MenuDishBean> it = shopCartList.iterator();
                while (it.hasNext()) {
                    MenuDishBean bean = it.next();
                    if (bean.getWeighable() == 1) {
                        //将称重的菜品和它对应的小料放到后面加载
                        if (bean.getParent() == null) {
                            //菜品
                            dishId = bean.getDishId();
                        }
                        it.remove();
                        beans.add(bean);
                    }
                    if (bean.getParent() != null && dishId.equals(bean.getParent().getDishId())) {
                        //小料
                        it.remove();
                        beans.add(bean);
                    }
                }
                shopCartList.addAll(beans);

                // Per-list counters feed this section's header, while the fields above add up
                // across all lists. For shop logins or industry id "11", the summary becomes the
                // total item count, such as "4件商品".
                StringBuffer finalSummary = new StringBuffer("");
                int qishi = 0;
                int zhushi = 0;
                int canju = 0;
                int caicai = 0;
                DishSection dishSection0 = null;
                for (int i = 0; i < shopCartList.size(); i++) {
                    MenuDishBean bean = shopCartList.get(i);
                    if (bean.getType() == 2) {
                        dishSeatCount += bean.getCount_in_cart();
                        qishi += bean.getCount_in_cart();
                    } else if (bean.getType() == 1) {
                        mainCourseCount += bean.getCount_in_cart();
                        zhushi += bean.getCount_in_cart();
                    } else if (bean.getType() == 4) {
                        dishwareCount += bean.getCount_in_cart();
                        canju += bean.getCount_in_cart();
                    } else {
                        dishCount += bean.getCount_in_cart();
                        caicai += bean.getCount_in_cart();
                    }
                    bean.setSubDish(false);
                    bean.setShowType(0);
                    // The header is added at the first item, and its text is completed at the last
                    // item of the list. Example: 2 dishes and 1 staple give "<menu name>  2道菜 1份主食
                    // ".
                    if (i == 0) {
                        dishSection0 = new DishSection(true,
                                CommonUtils.getMenuName(bean.getMealDay(), bean.getMenuKey()));
                        dishList.add(dishSection0);
                    }
                    if (shopCartList.size() - 1 == i) {
                        if (dishSection0 != null) {
                            if (caicai != 0) {
                                finalSummary.append(caicai + "道菜 ");
                            }
                            if (zhushi != 0) {
                                finalSummary.append(zhushi + "份主食 ");
                            }
                            if (qishi != 0) {
                                finalSummary.append(qishi + "份餐位 ");
                            }
                            if (canju != 0) {
                                finalSummary.append(canju + "份餐具 ");
                            }
                            if (loginValueUtils.isShop() || "11".equals(new LoginValueUtils().getIndustryId())) {
                                finalSummary = new StringBuffer("");
                                finalSummary.append((caicai + zhushi + qishi + canju) + "件商品");
                            }
                            dishSection0.header = dishSection0.header + "  " + finalSummary.toString();
                        }
                    }

                    dishList.add(new DishSection(bean));
                    // Weighable dishes add no price and only set hasWeigh. A special dish costs
                    // originalPrice for non-special units and presentPrice for special ones:
                    // originalPrice 1000, presentPrice 600, count 3, special 1 adds 2600 to
                    // totalPrice and 3000 to originalPrice. For other dishes the price string is
                    // parsed; if it does not parse, the stack trace is printed and nothing from
                    // this row is added.
                    try {
                        if (bean.getWeighable() == 0) {
                            if (OrderHelpUtils.isSpecialDish(bean)) {
                                totalPrice += bean.getOriginalPrice() * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart();
                                originalPrice += bean.getOriginalPrice() * bean.getCount_in_cart();
                            } else {
                                totalPrice += (Integer.parseInt(bean.getPrice()) * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart());
                                originalPrice += (bean.getCount_in_cart() * Integer.parseInt(bean.getPrice()));
                            }
                        } else {
                            hasWeigh = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Garnish with units become their own rows, marked showType 1 and linked to
                    // this parent, which the click listener relies on. They add price × count to
                    // both totals.
                    if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                        for (MenuDishBean subDish : bean.getGarnish()) {
                            if (subDish.getCount_in_cart() > 0) {
                                subDish.setShowType(1);
                                subDish.setSubDish(true);
                                subDish.setParent(bean);
                                totalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                                originalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                                dishList.add(new DishSection(subDish));
                                subDishList.add(subDish);
                            }
                        }
                    }
                    // This runs per row, so the state after the last row follows hasWeigh;
                    // txtWeighProduce is hidden in both cases.
                    if (hasWeigh) {
                        txtWeighTips.setVisibility(View.VISIBLE);
                        txtWeighProduce.setVisibility(View.GONE);
                    } else {
                        txtWeighTips.setVisibility(View.GONE);
                        txtWeighProduce.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns false when the first argument is null, so two nulls count as different.
     */
    private boolean compareString(String obj, String obj0) {
        return obj != null && obj.equals(obj0);
    }

    private void showPopupWindow(MenuDishBean bean) {
        // The popup edits a copy of bean in mode 1. onOk receives the result, hides the dim
        // background and clears GlobalContext.dishName.
        PopupWIndowAddDishSpec popupWindowAddDishSpec = new PopupWIndowAddDishSpec(this, 1, new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean subDish) {
                GlobalContext.dishName = "";
                rlBg.setVisibility(View.GONE);
                if (subDish != null) {
                    // Acts only when the attribute combos differ. A null combo on the returned
                    // dish counts as different even when the bean's combo is null too.
                    if (!compareString(subDish.getAttrCombo(), bean.getAttrCombo())
                            || !compareString(subDish.getExtraAttrCombo(), bean.getExtraAttrCombo())) {
                        //规格有改动
                        boolean hasReplace = false;
                        // Every cart entry matching the new spec (same dishId, both combos,
                        // mealDay and menuKey) gains one unit. If any matches, the changed unit is
                        // merged into it instead of being added as a new entry.
                        for (List<MenuDishBean> shopCartList : GlobalContext.multipleShopCartList) {
                            for (MenuDishBean menuDishBean : shopCartList) {
                                if (compareString(menuDishBean.getDishId(), subDish.getDishId())
                                        && compareString(menuDishBean.getAttrCombo(), subDish.getAttrCombo())
                                        && compareString(menuDishBean.getExtraAttrCombo(), subDish.getExtraAttrCombo())
                                        && menuDishBean.getMealDay() == subDish.getMealDay()
                                        && menuDishBean.getMenuKey() == subDish.getMenuKey()) {
                                    menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + 1);
                                    if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
                                        menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + 1);
                                    }
                                    hasReplace = true;
                                }
                            }
                        }
                        // Merged: the unit is taken off the edited bean. Its special counters drop
                        // only if they equal its count, and its last unit removes it from the
                        // cart.
                        if (hasReplace) {
                            if (bean.getCount_in_cart() > 1) {
                                if (OrderHelpUtils.isSpecialDish(bean)) {
                                    if (bean.getCount_in_cart() == bean.getSpecial_count_in_view()) {
                                        bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() - 1);
                                    }
                                    if (bean.getCount_in_cart() == bean.getSpecial_count_in_cart()) {
                                        bean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart() - 1);
                                    }
                                }
                                bean.setCount_in_cart(bean.getCount_in_cart() - 1);
                            } else if (bean.getCount_in_cart() == 1) {
                                bean.setCount_in_cart(0);
                                addOrRemoveCart(false, bean, null);
                            }
                        } else {
                            // Not merged with count above 1: one unit is split off, and the new
                            // spec is appended as a separate entry to the end of the bean's list.
                            // With count 1, the bean is rewritten in place with the new spec,
                            // prices and special counts.
                            if (bean.getCount_in_cart() > 1) {
                                if (OrderHelpUtils.isSpecialDish(bean)) {
                                    if (bean.getCount_in_cart() == bean.getSpecial_count_in_view()) {
                                        bean.setSpecial_count_in_view(bean.getSpecial_count_in_view() - 1);
                                    }
                                    if (bean.getCount_in_cart() == bean.getSpecial_count_in_cart()) {
                                        bean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart() - 1);
                                    }
                                }
                                bean.setCount_in_cart(bean.getCount_in_cart() - 1);
                                addOrRemoveCart(true, bean, subDish);
                            } else if (bean.getCount_in_cart() == 1) {
                                bean.setPrice(subDish.getPrice());
                                bean.setAttrCombo(subDish.getAttrCombo());
                                bean.setExtraAttrCombo(subDish.getExtraAttrCombo());
                                bean.setPresentPrice(subDish.getPresentPrice());
                                bean.setOriginalPrice(subDish.getOriginalPrice());
                                bean.setSpecial_count_in_view(subDish.getSpecial_count_in_view());
                                bean.setSpecial_count_in_cart(subDish.getSpecial_count_in_cart());
                            }
                        }
                    }
                    // Runs for any non-null result, including one whose spec did not change.
                    reFresh();
                }
            }
        }, new ChooseDishesActivity.IupdateShoppingCart() {

            @Override
            public void update() {
            }
        }, bean, false, 1);
        // Gives the popup the same counts and coupons used for special-price checks on plus.
        popupWindowAddDishSpec.setDishCountMap(dishCountMap, otherCoupons);
        popupWindowAddDishSpec.showPopupWindow(rlBg);
        // The dim background is shown while the popup is open; onOk hides it again.
        rlBg.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the token it was given and builds the cart data on the main thread when it completes.
     */
    private class ComputeDataAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute has rebuilt the cart.
            showBaseDialog("");
        }

        @Override
        protected String doInBackground(String... strings) {
            // No background work happens; the token only picks the branch in onPostExecute.
            return strings[0];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A closing activity is not touched, so views being torn down are not updated.
            if (isFinishing()) {
                return;
            }
            // initData runs before either branch, so on the first pass dishList is full when the
            // adapter is built on it.
            initData();
            dismissBaseDialog();
            if (COMPUTE_DATA_FOR_ON_CREATE.equals(result)) {
                cart_list.setLayoutManager(new LinearLayoutManager(
                        DishCart_HospitalActivity.this, LinearLayoutManager.VERTICAL, false));
                adapter = new DishCart_HospitalAdapter(
                        R.layout.dish_cart_hospital_item, R.layout.dish_cart_hospital_item_header, dishList, DishCart_HospitalActivity.this);
                boolean hasPutToDelivery = false;
                if (dishCountMap != null) {
                    hasPutToDelivery = true;
                }
                if (!TextUtils.isEmpty(from)) {
                    if (from.equals("AddSuitOfDishes")) {
                    }
                }
                // The footer is created before the adapter gets it and before any address callback
                // can call setAddressView.
                mFooterView = new FooterView();
                cart_list.setAdapter(adapter);
                adapter.addFooterView(mFooterView.view);
                // Starts the department fetch that ChooseAddressDialog needs.
                initDepartmentAndRoomNet();
                cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
                cartOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The struck-through original price shows only when a discount makes the two
                // totals differ.
                if (totalPrice == originalPrice) {
                    cartOriginal.setVisibility(View.GONE);
                } else {
                    cartOriginal.setVisibility(View.VISIBLE);
                }
                // The first-pass summary uses the counts initData just added up.
                if (dishCount != 0) {
                    summaryCount = summaryCount + dishCount + "道菜 ";
                }
                if (mainCourseCount != 0) {
                    summaryCount = summaryCount + mainCourseCount + "份主食 ";
                }
                if (dishSeatCount != 0) {
                    summaryCount = summaryCount + dishSeatCount + "份餐位 ";
                }
                if (dishwareCount != 0) {
                    summaryCount = summaryCount + dishwareCount + "份餐具 ";
                }
                // Every notifyDataSetChanged from a refresh pass zeroes all totals, counts and
                // hasWeigh, then recomputes them. Prices come from dishList rows, including
                // garnish rows, with the same formulas as initData. So the values initData added
                // on that pass are replaced rather than shown.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        totalPrice = 0;
                        originalPrice = 0;
                        summaryCount = "";
                        mainCourseCount = 0;
                        dishSeatCount = 0;
                        dishwareCount = 0;
                        dishCount = 0;
                        hasWeigh = false;
                        for (DishSection dishSection : dishList) {
                            if (!dishSection.isHeader) {
                                MenuDishBean bean = dishSection.t;
                                try {
                                if (bean.getWeighable() == 0) {
                                    if (OrderHelpUtils.isSpecialDish(bean)) {
                                        totalPrice = totalPrice + (bean.getOriginalPrice() * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart());
                                        originalPrice = originalPrice + (bean.getOriginalPrice() * bean.getCount_in_cart());
                                    } else {
                                        totalPrice = totalPrice + (Integer.parseInt(bean.getPrice()) * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart());
                                        originalPrice = originalPrice + (Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart());
                                    }
                                } else {
                                    hasWeigh = true;
                                }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Counts come from the top-level entries of every global cart list, not
                        // from dishList rows.
                        for (List<MenuDishBean> shopCartList : GlobalContext.multipleShopCartList) {
                            for (MenuDishBean bean : shopCartList) {
                                if (bean.getType() == 2) {
                                    dishSeatCount = dishSeatCount + bean.getCount_in_cart();
                                } else if (bean.getType() == 1) {
                                    mainCourseCount = mainCourseCount + bean.getCount_in_cart();
                                } else if (bean.getType() == 4) {
                                    dishwareCount = dishwareCount + bean.getCount_in_cart();
                                } else {
                                    dishCount = dishCount + bean.getCount_in_cart();
                                }
                            }
                        }
                        if (dishCount != 0) {
                            summaryCount = summaryCount + dishCount + "道菜 ";
                        }
                        if (mainCourseCount != 0) {
                            summaryCount = summaryCount + mainCourseCount + "份主食 ";
                        }
                        if (dishSeatCount != 0) {
                            summaryCount = summaryCount + dishSeatCount + "份餐位 ";
                        }
                        if (dishwareCount != 0) {
                            summaryCount = summaryCount + dishwareCount + "份餐具 ";
                        }
                        cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                        cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
                        if (totalPrice == originalPrice) {
                            cartOriginal.setVisibility(View.GONE);
                        } else {
                            cartOriginal.setVisibility(View.VISIBLE);
                        }
                        super.onChanged();
                        if (hasWeigh) {
                            txtWeighTips.setVisibility(View.VISIBLE);
                            txtWeighProduce.setVisibility(View.GONE);
                        } else {
                            txtWeighTips.setVisibility(View.GONE);
                            txtWeighProduce.setVisibility(View.GONE);
                        }
                    }
                });
                // Row listeners are attached once, on the first pass only.
                initListener();
            } else if (COMPUTE_DATA_FOR_NOTIFY.equals(result)) {
                // Triggers the observer above so totals follow the rebuilt dishList. A list with
                // no rows left closes the screen.
                adapter.notifyDataSetChanged();
                if (dishList == null || dishList.size() < 1) {
                    finish();
                }
            }
        }
    }

    /**
     * Empties each inner list in place and keeps the outer list, so anything holding these lists
     * sees them empty.
     */
    private void cleanCart() {
        if (GlobalContext.multipleShopCartList != null) {
            for (List<MenuDishBean> shopCartList : GlobalContext.multipleShopCartList) {
                if (shopCartList != null) {
                    shopCartList.clear();
                }
            }
        }
    }

    @OnClick({R.id.cart_clean, R.id.confirm_to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_clean:
                // 判断购物车中是否有菜品
                if (adapter != null && adapter.getItemCount() - 1 > 0) {
                    cleanCart();
                    finish();
                }
                break;
            case R.id.confirm_to_order:
                // Submitting needs at least one row besides the footer; with a null adapter this
                // check is skipped.
                if (adapter != null && adapter.getItemCount() - 1 < 1) {
                    UITools.Toast("请选择菜品！");
                    return;
                }
                String name = mFooterView.etName.getText().toString();
                String phone = mFooterView.etPhone.getText().toString();
                String sex = "1";
                // Sex is "1" when btn1 is checked and "2" otherwise.
                if (!mFooterView.btn1.isChecked()) {
                    sex = "2";
                }
                if (TextUtils.isEmpty(name)) {
                    UITools.Toast("请填写收货人姓名！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    UITools.Toast("请填写收货人手机号码！");
                    return;
                }
                if (!CommonUtils.phonenumberCheck(phone)) {
                    UITools.Toast("请输入格式正确的电话号码！");
                    return;
                }
                if (mSelectedAddress == null || mSelectedAddress.size() == 0) {
                    UITools.Toast("请选择配送地址！");
                    return;
                }
                // The last path element is the destination, and it must be at least level 4. A
                // missing level is rejected the same way.
                Department department1 = mSelectedAddress.get(mSelectedAddress.size() - 1);
                if (TextUtils.isEmpty(department1.getLevel()) || Integer.parseInt(department1.getLevel()) < 4) {
                    UITools.Toast("请选择配送地址！");
                    return;
                }
                // addressDetail joins every level's name with no separator.
                StringBuilder departmentDetail = new StringBuilder();
                for (Department department : mSelectedAddress) {
                    departmentDetail.append(department.getName());
                }
                baseWaittingDialog = UITools.createLoadingDialog(this, "正在为您提交订单...",
                        false);
                baseWaittingDialog.show();
                // Collects the beans of all non-header rows, which include garnish rows.
                List<MenuDishBean> dishBeanList = new ArrayList<>();
                for (DishSection dishSection : dishList) {
                    if (!dishSection.isHeader) {
                        dishBeanList.add(dishSection.t);
                    }
                }
                // Each dish's garnish list is replaced by a new list holding only garnish with
                // units. This is set on the row beans themselves, not on copies.
                for (MenuDishBean bean : dishBeanList) {
                    if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                        //包含有小料的
                        List<MenuDishBean> subDishList = new ArrayList<>();
                        for (MenuDishBean subBean : bean.getGarnish()) {
                            if (subBean.getCount_in_cart() > 0) {
                                subDishList.add(subBean);
                            }
                        }
                        bean.setGarnish(subDishList);
                    }
                }
                // Iterating a copy lets garnish rows be removed from dishBeanList during the loop.
                // Garnish are sent only inside their parent's garnish list.
                List<MenuDishBean> temp = new ArrayList<>();
                temp.addAll(dishBeanList);
                for (MenuDishBean menuDishBean : temp) {
                    if (menuDishBean.isSubDish()) {
                        dishBeanList.remove(menuDishBean);
                    }
                }
                // When originalPrice is non-zero and there are no sAttributes or only a single
                // one, price is overwritten with originalPrice before serializing.
                for (MenuDishBean tempBean : dishBeanList) {
                    if (tempBean.getOriginalPrice() != 0 && (
                            (tempBean.getsAttributes() == null) || (tempBean.getsAttributes() != null
                                    && OrderHelpUtils.isSingle(tempBean.getsAttributes())))) {
                        //有原价就使用原价，没有就使用price
                        tempBean.setPrice("" + tempBean.getOriginalPrice());
                    }
                }
                Map<String, String> map = new HashMap<>();
                // Only fields with Gson's @Expose are serialized. The key renames are plain text
                // replaces, so every occurrence of each substring changes, in keys and values
                // alike. Example: {"price":"1200","count_in_cart":2} becomes
                // {"dishPrice":"1200","num":2}.
                String dishList = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create().toJson(dishBeanList);
                LogUtils.d("提交参数dishList", dishList);
                dishList = dishList.replace("price", "dishPrice");
                dishList = dishList.replace("count_in_cart", "num");
                dishList = dishList.replace("type", "groupType");
                dishList = dishList.replace("menuKey", "timeType");
                LogUtils.d("提交参数dishList转换后", dishList);
                if (dishList.contains("garnish")) {
                    dishList = dishList.replace("garnish", "subDishList");
                }
                map.put("dishList", dishList);
                // Order header: the displayed totalPrice, source 20 and type "0". The desk number
                // and type come from intent extras, and the desk id is added only when present.
                SubmitOrderBean orderData = new SubmitOrderBean();
                orderData.setTotalPrice(totalPrice);
                orderData.setOrderSource(20);
                orderData.setOrderType("0");
                orderData.setDeskNo(getIntent().getStringExtra("deskNo"));
                orderData.setDeskType(getIntent().getStringExtra("deskType"));
                if (getIntent().hasExtra("deskId")) {
                    String deskId = getIntent().getStringExtra("deskId");
                    orderData.setDeskId(deskId);
                }
                String orderDataStr = new Gson().toJson(orderData);
                LogUtils.d("提交参数orderData", orderDataStr);
                map.put("orderData", orderDataStr);
                map.put("placeDeviceId", Constant.getDeviceId());
                // Delivery goes to the last department's id and name, with the whole path as
                // addressDetail.
                Map<String, String> deliveryInfo = new HashMap<>();
                deliveryInfo.put("resourceId", department1.getId());
                deliveryInfo.put("resourceName", department1.getName());
                deliveryInfo.put("sex", sex);
                deliveryInfo.put("name", name);
                deliveryInfo.put("phone", phone);
                deliveryInfo.put("addressDetail", departmentDetail.toString());
                String deliveryInfoResult = new Gson().toJson(deliveryInfo);
                map.put("deliveryInfo", deliveryInfoResult);
                map.put("orderMode", mOrderMode);
                // On success the reply must carry batchId for the success screen and printing. If
                // parsing fails, the error is only logged, and the event, cart clearing and finish
                // still run.
                SubmitOrderAndGetDepartmentRequest.submitOrder(map, new AddOrSubmitOrderListener() {
                    @Override
                    public void onSucceed(String succeedInfo) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(succeedInfo);
                            String batchId = jsonObject.getString("batchId");
                            Intent intent = new Intent();
                            intent.setClass(DishCart_HospitalActivity.this,
                                    TakeOrderSuccessActivity.class);
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("totalCount",summaryCount);
                            DishCart_HospitalActivity.this.startActivity(intent);
                            //下单成功后打印小票
                            if ("20".equals(mOrderMode)) {
                                //自动打印功能
                                boolean autoPrintCustom = QNPrinterSetting.getAutoPrintCustom();
                                boolean autoPrintKitchen = QNPrinterSetting.getAutoPrintKitchen();
                                int autoPrintCustomInt = autoPrintCustom ? 1 : 0;
                                int autoPrintKitchenInt = autoPrintKitchen ? 1 : 0;
                                orderDishSuccessPrint(batchId, autoPrintCustomInt, autoPrintKitchenInt,true,false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(
                                new CommonEvent("take_order_success"));
                        // 清空购物车
                        cleanCart();
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorInfo) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                        // Error code "-2" carries a dishData list of sold-out dishes and opens the
                        // dialog; any other error is shown as a toast.
                        if ("-2".equals(errorCode)) {
                            showSoldOutDialog(errorInfo);
                        } else {
                            UITools.Toast(errorInfo);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 下单后打印小票，在当前界面打印
     */
    private void orderDishSuccessPrint(String batchId, final int customCount, final int kitchenCount, final
    boolean isPrintAll, final boolean isAddDishPrint) {
        // Fetches the new order's detail by batchId with an empty first argument and turns it into
        // PrintData. It copies the pay way when present and prints locally. A failed or empty
        // reply is only logged, so nothing prints.
        HospitalOrderHttpRequest.getHospitalOrderDetailById("", batchId,
                new OnGetHospitalOrderDetailListener() {
                    @Override
                    public void onGet(boolean success, GetHospitalOrderDetailResult orderDetailResult) {
                        if (success) {
                            if (orderDetailResult != null) {
                                PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(orderDetailResult.getOrderDetail());
                                if (orderDetailResult.getOrderDetail().getOrderPayWay() != null) {
                                    printData.setOrderPayWay(orderDetailResult.getOrderDetail().getOrderPayWay());
                                }
                                //下单后直接在本地打印
                                QNPrintManager.printLocalForSmartPos(printData, customCount, kitchenCount, isPrintAll, isAddDishPrint, false);
                            } else {
                                LogUtils.e("下单后自动打印", "获取订单详情失败");
                            }
                        } else {
                            LogUtils.e("下单后自动打印", "获取订单详情错误");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The garnish editor returns result code 2 after a change; the cart is then rebuilt from
        // the global lists.
        if (requestCode == EDIT_SUB_DISH && resultCode == 2) {
            reFresh();
        }
        // A scan result must carry a resourceId. Every '#' is stripped from it before the lookup,
        // and an empty value is reported as an unsupported code.
        if (requestCode == SCAN_CODE && resultCode == CaptureActivity.RESULT_SCAN) {
            String resourceId = data.getStringExtra("resourceId");
            if (!TextUtils.isEmpty(resourceId)) {
                if (resourceId.contains("#")){
                    resourceId = resourceId.replace("#","");
                }
                getSectionResourceList(resourceId);
            } else {
                UITools.Toast("不支持的二维码");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getSectionResourceList(String resourceId) {
        Map<String, String> params = new HashMap<>();
        params.put("entId", loginValueUtils.getEntId());
        params.put("resourceId", resourceId);
        // The returned path is reversed into mSelectedAddress, so [c, b, a] becomes [a, b, c] and
        // the last element returned first ends up last. If that last level is below 4, the choose
        // dialog opens so the user can go deeper.
        SubmitOrderAndGetDepartmentRequest.getSectionResourceList(params, new CommonListener<List<Department>>() {
            @Override
            public void response(List<Department> superiorAddresses) {
                if (superiorAddresses != null) {
                    if (superiorAddresses.size() > 0) {
                        //根据得到的路径拼接
                        int size = superiorAddresses.size();
                        mSelectedAddress = new ArrayList<>(size);
                        for (int i = size - 1; i >= 0; i--) {
                            mSelectedAddress.add(superiorAddresses.get(i));
                        }
                        setAddressView();
                        Department department = mSelectedAddress.get(mSelectedAddress.size() - 1);
                        if (TextUtils.isEmpty(department.getLevel()) || Integer.parseInt(department.getLevel()) < 4) {
                            showChooseAddressDialog();
                        }
                    } else {
                        UITools.Toast("地址信息为空");
                    }
                } else {
                    UITools.Toast("获取地址失败");
                }
            }
        }, this);
    }

    private void showSoldOutDialog(String errorInfo) {
        foods = new HashMap<>();
        // Parses the sold-out payload into foods. Any JSON error skips the dialog and only logs.
        try {
            JSONObject jsonObject = new JSONObject(errorInfo);
            JSONArray jsonArray = jsonObject.getJSONArray("dishData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (!foods.containsKey(object.optString("dishId"))) {
                    foods.put(object.optString("dishId"), object.optString("currentDishNum"));
                }
            }
            mCommonDialog = new CommonDialog(DishCart_HospitalActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String onclick) {
                    if (foods.size() > 0) {
                    }
                }
            }, "菜品剩余数量不足", "部分菜品剩余数量不足，请重新选择", "知道了", -0xcd4e94);
            mCommonDialog.show();
        } catch (Exception e) {
            LogUtils.e("已估清菜品", "json解析异常");
        }
    }

    /**
     * 修改剩余数量
     *
     * @param isPlus 是否加一
     */
    private void setResidualQuantity(boolean isPlus, String dishId) {
        if (GlobalContext.stockMap != null
                && GlobalContext.stockMap.containsKey(dishId)) {
            int count = GlobalContext.stockMap.get(dishId);
            if (isPlus) {
                count--;
            } else {
                count++;
            }
            GlobalContext.stockMap.put(dishId, count);
        }
    }

    /**
     * Each call starts a new task pass with the refresh token.
     */
    private void reFresh() {
        new ComputeDataAsyncTask().execute(COMPUTE_DATA_FOR_NOTIFY);
    }

    /**
     * @param isAdd true且newDishBean不为空则添加newDishBean，否则移除dishBean
     */
    private void addOrRemoveCart(boolean isAdd, MenuDishBean dishBean, MenuDishBean newDishBean) {
        int groupPosition = GlobalContext.multipleShopCartList.size() - 1;
        int childPosition;
        for (int i = groupPosition; i >= 0; i--) {
            List<MenuDishBean> shopCartList = GlobalContext.multipleShopCartList.get(i);
            childPosition = shopCartList.size() - 1;
            for (int j = childPosition; j >= 0; j--) {
                if (shopCartList.get(j) == dishBean) {
                    if (isAdd && newDishBean != null) {
                        shopCartList.add(newDishBean);
                    } else {
                        shopCartList.remove(dishBean);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns the list and item index of the first entry identical to dish. If none is found, it
     * returns {0, 0}, the same as a match at the very first position.
     */
    private int[] searchPosition(MenuDishBean dish) {
        int[] arrays = new int[2];
        for (int i = 0; i < GlobalContext.multipleShopCartList.size(); i++) {
            List<MenuDishBean> shopCartList = GlobalContext.multipleShopCartList.get(i);
            for (int j = 0; j < shopCartList.size(); j++) {
                if (shopCartList.get(j) == dish) {
                    arrays[0] = i;
                    arrays[1] = j;
                    return arrays;
                }
            }
        }
        return arrays;
    }

    @Override
    public void response(List<Department> departments) {
        if (departments != null && departments.size() > 0) {
            mSelectedAddress = departments;
            setAddressView();
        }
    }

    class FooterView {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.et_phone)
        EditText etPhone;
        @BindView(R.id.btn_1)
        RadioButton btn1;
        @BindView(R.id.tv_address_choose)
        TextView tvAddressChoose;
        private View view;

        /**
         * Inflated without a parent so the adapter can attach it as its footer; binding fills the
         * fields and click handlers.
         */
        private FooterView() {
            view = LayoutInflater.from(DishCart_HospitalActivity.this).inflate(
                    R.layout.dish_cart_hospital_footer, null);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_address_choose, R.id.tv_address_scan})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_address_choose:
                    showChooseAddressDialog();
                    break;
                case R.id.tv_address_scan:
                    // Goes through the generated permission dispatcher, which runs
                    // requestPermission once the camera is granted.
                    DishCart_HospitalActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(DishCart_HospitalActivity.this);
                    break;
            }
        }
    }

    private void initDepartmentAndRoomNet() {
        // Only a non-empty reply is stored, so mLists stays null if the fetch returns nothing.
        SubmitOrderAndGetDepartmentRequest.getDepartment(new CommonListener<List<Department>>() {
            @Override
            public void response(List<Department> departments) {
                if (departments != null && departments.size() > 0) {
                    mLists = departments;
                }
            }
        }, null);
    }

    private void setAddressView() {
        StringBuilder departmentDetail = new StringBuilder();
        for (Department department : mSelectedAddress) {
            departmentDetail.append(department.getName());
        }
        // Needs mFooterView, which exists only after the first task pass.
        mFooterView.tvAddressChoose.setText(departmentDetail.toString());
    }

    private void showChooseAddressDialog() {
        ChooseAddressDialog chooseAddressDialog
                = new ChooseAddressDialog(this, mSelectedAddress, mLists);
        chooseAddressDialog.setCommonListener(DishCart_HospitalActivity.this);
        chooseAddressDialog.show();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("from", CaptureActivity.FROM_RESOURCE);
        // The scan result comes back in onActivityResult under SCAN_CODE.
        startActivityForResult(intent, SCAN_CODE);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        UITools.showPermissionDialog(DishCart_HospitalActivity.this, null, true, null,
                new String[]{getString(R.string.camera_permission_warn_again), "取消", "去设置"},
                "请打开咕咕商家相机相关权限");
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        // The request is passed to the dialog so it can continue or cancel the permission flow.
        UITools.showPermissionDialog(DishCart_HospitalActivity.this, request, false, null, new
                        String[]{getString(R.string.camera_permission_warn), "取消", "知道了"},
                "请打开咕咕商家相机相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call the annotated grant, denial or never-ask
        // method.
        DishCart_HospitalActivityPermissionsDispatcher.onRequestPermissionsResult(
                DishCart_HospitalActivity.this, requestCode, grantResults);
    }
}
