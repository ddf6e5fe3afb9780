/*
 * Shows the shared shopping cart as a list, keeps the price and item summary in step with it, and
 * submits the cart in one of three ways: as a new order, as dishes added to an existing order, or
 * back to the set-meal screen. initData rebuilds the displayed list from
 * GlobalContext.shopping_cart_list, and each later rebuild is followed by
 * adapter.notifyDataSetChanged, so the registered observer recomputes the totals from scratch.
 * Edits go through the spec popup or the side-dish screen and come back through onActivityResult.
 * The intent extras from and orderId decide which submit path runs.
 */
package com.valmezo.android.ggsj;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.NewDishCartAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseResultInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.SubmitOrderBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CallBackListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintUtils;
import com.valmezo.android.ggsj.utils.PrinterUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class DishCartActivity extends BaseActivity {
    @BindView(R.id.cart_total_price)
    TextView cart_total_price;
    /**
     * Sum of price times count over every main dish and selected side dish, sent as the order
     * total on a new order. A price that does not parse as an integer adds nothing to it.
     */
    private int totalPrice;
    private int totalCount;
    @BindView(R.id.cart_dish_count)
    TextView cart_dish_count;
    @BindView(R.id.cart_parent_lay)
    RelativeLayout cart_parent_lay;
    @BindView(R.id.confirm_to_order)
    Button confirm_to_order;
    @BindView(R.id.cart_list)
    RecyclerView cart_list;
    private NewDishCartAdapter adapter;
    private MediaPlayer player;
    private Dialog cloudDisConnectPrinterDialog;

    /**
     * Set only by onActivityResult and sent as the remark on both network paths; it stays empty if
     * no note result arrives.
     */
    private String note = "";//备注信息
    private String servingId = "";//服务ID
    private String servingInfo = "";//服务信息
    /**
     * Intent extra; the exact value "AddSuitOfDishes" switches the button label, the adapter mode
     * and submitOrder to the set-meal path.
     */
    private String from;
    private OrderInfo mOrder;

    private List<MenuDishBean> dishList; //已选的菜品集合(主菜及配菜)
    private List<MenuDishBean> subDishList; //已选的配菜集合
    private List<MenuDishBean> menuDishBeans; //购物车中的菜品(按点菜顺序)
    /**
     * Request code whose result, with result code 5, carries note, servingId and servingInfo;
     * EDIT_SUB_DISH results with code 2 only trigger a rebuild.
     */
    public static final int SET_NOTE = 1;
    private static final int EDIT_SUB_DISH = 3;
    /**
     * Backdrop shown under the spec popup and hidden again in the popup's onOk callback.
     */
    @BindView(R.id.rl_bg)
    View rlBg;
    private boolean isShowServingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_cart);
        ButterKnife.bind(this);
        title_txt.setText("已选菜品");
        dishList = new ArrayList<>();
        subDishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        from = getIntent().getStringExtra("from");
        // A missing extra is caught by isEmpty, so only the exact string switches the button to
        // the confirm label.
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {
            confirm_to_order.setText(R.string.sure);
        }else {
            confirm_to_order.setText(R.string.confirm_orders);
        }
        // This must run before the adapter is built, because the adapter is handed dishList, and
        // the totals shown below come from this first pass.
        initData();
        cart_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        isShowServingID = getIntent().getBooleanExtra("isShowServingID", false);
        // The adapter holds the same dishList instance that initData clears and refills, so
        // rebuilding it in place is enough for the adapter to see new rows; the refresh callback
        // does just that.
        adapter = new NewDishCartAdapter(this, isShowServingID, new NewDishCartAdapter.RefreshCart() {
            @Override
            public void refresh() {
                initData();
                adapter.notifyDataSetChanged();
            }
        }, dishList, new EditDishCartListener() {
            @Override
            public void OnEdit(MenuDishBean bean, int position) {
                // Side dishes take priority: a dish with garnish opens the side-dish screen with
                // its position even if it also has spec combos, and a dish with neither does
                // nothing.
                if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("from", 1);
                    intent.setClass(DishCartActivity.this, ChoosePropAddSubDishActivity.class);
                    startActivityForResult(intent, EDIT_SUB_DISH);

                } else if (!TextUtils.isEmpty(bean.getAttrCombo()) || !TextUtils.isEmpty(bean.getExtraAttrCombo())) { //有多规格
                    showPopupWindow(bean);
                }

            }
        });
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {
            adapter.setFrom(1);
        }
        cart_list.setAdapter(adapter);

        // These counters were filled by the first initData call and start at zero from their field
        // initializers. For example, 3 dishes and 2 seats give "已点3道菜 2份餐位 ".
        cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
        if (dishCount != 0) {
            summaryCount += dishCount + "道菜 ";
        }
        if (mainCourseCount != 0) {
            summaryCount += mainCourseCount + "份主食 ";
        }
        if (dishSeatCount != 0) {
            summaryCount += dishSeatCount + "份餐位 ";
        }
        if (dishwareCount != 0) {
            summaryCount += dishwareCount + "份餐具 ";
        }
        cart_dish_count.setText("已点" + summaryCount);
        // notifyDataSetChanged calls this observer, which resets the totals and recounts them, so
        // the running sums that initData keeps adding to are replaced on every rebuild that is
        // followed by a notify.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                totalPrice = 0;
                totalCount = 0;
                summaryCount = "";
                mainCourseCount = 0;
                dishSeatCount = 0;
                dishwareCount = 0;
                dishCount = 0;
                // The price is summed over dishList, which includes selected side dishes, while
                // the counts below come from the cart list, which holds only mains. A main at 20
                // x2 with one side dish at 5 x1 gives a price of 45 but only "已点2道菜 ".
                for (MenuDishBean dish : dishList) {
                    try {
                        totalPrice += Integer.parseInt(dish.getPrice()) * dish.getCount_in_cart();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                for (MenuDishBean dish : GlobalContext.shopping_cart_list) {
                    if (dish.getType() == 2) { //餐位
                        dishSeatCount += dish.getCount_in_cart();
                    } else if (dish.getType() == 1) { //主食
                        mainCourseCount += dish.getCount_in_cart();
                    } else if (dish.getType() == 4) { //餐具
                        dishwareCount += dish.getCount_in_cart();
                    } else { //菜品
                        dishCount += dish.getCount_in_cart();
                    }
                }

                if (dishCount != 0) {
                    summaryCount += dishCount + "道菜 ";
                }
                if (mainCourseCount != 0) {
                    summaryCount += mainCourseCount + "份主食 ";
                }
                if (dishSeatCount != 0) {
                    summaryCount += dishSeatCount + "份餐位 ";
                }
                if (dishwareCount != 0) {
                    summaryCount += dishwareCount + "份餐具 ";
                }


                cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                cart_dish_count.setText("已点" + summaryCount);
                super.onChanged();
            }
        });
        // The printer name is read once, when the dialog is built. A result of "0" only closes the
        // dialog; any other result opens printer settings first.
        if (cloudDisConnectPrinterDialog == null) {
            cloudDisConnectPrinterDialog = new CommonDialog(DishCartActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String result) {
                    if (result.equals("0")) {
                        cloudDisConnectPrinterDialog.dismiss();
                    } else {
                        startActivity(new Intent(DishCartActivity.this, PrintSettingActivity.class));
                        cloudDisConnectPrinterDialog.dismiss();
                    }
                }
            }, "打印机已断开连接", "您当前通过" + PrinterUtils.getPrinterName() + "打印，该设备已与打印机断开连接。请您等待该设备重新连接或设置其他方式连接打印机。", "知道了", "去设置");
        }
        player = new MediaPlayer();
        player.release();
        player = MediaPlayer.create(DishCartActivity.this, Uri.parse("android.resource://" + GlobalContext.getInstance().getPackageName() + "/2131099650"));
    }

    String summaryCount = "";
    int dishSeatCount = 0; //有餐位数量
    int dishwareCount = 0; //有餐具数量
    int mainCourseCount = 0; //有主食数量
    int dishCount = 0; //有菜品数量

    /**
     * Clears dishList and refills it from the cart, sorted by getSort in ascending order, putting
     * each main's side dishes with a positive count right after it. It adds to totalPrice,
     * totalCount and the four counters without resetting them, so the result is right only on the
     * first call or when the observer recomputes afterwards.
     */
    private void initData() {
        this.dishList.clear();
        this.subDishList.clear();
        this.menuDishBeans.clear();
        this.menuDishBeans.addAll(GlobalContext.shopping_cart_list);
        // Collections.sort is stable, so dishes with an equal sort value keep their order in the
        // cart.
        Collections.sort(this.menuDishBeans, new Comparator<MenuDishBean>() {
            @Override
            public int compare(MenuDishBean o1, MenuDishBean o2) {
                Integer i1 = new Integer(o1.getSort());
                Integer i2 = new Integer(o2.getSort());
                return i1.compareTo(i2);
            }
        }); //按点菜的顺序排序
        for (MenuDishBean menuDishBean : menuDishBeans) {
            if (menuDishBean.getType() == 2) { //餐位
                dishSeatCount += menuDishBean.getCount_in_cart();
            } else if (menuDishBean.getType() == 1) { //主食
                mainCourseCount += menuDishBean.getCount_in_cart();
            } else if (menuDishBean.getType() == 4) { //餐具
                dishwareCount += menuDishBean.getCount_in_cart();
            } else { //菜品
                dishCount += menuDishBean.getCount_in_cart();
            }
            // The flags are reset on every rebuild, because the same bean objects stay in the
            // shared cart from one rebuild to the next.
            menuDishBean.setSubDish(false); //主菜
            menuDishBean.setShowType(0); //显示主菜
            //主菜之后紧跟其已选的配菜
            this.dishList.add(menuDishBean);//菜品添加到dishList中
            try {
                this.totalPrice += Integer.parseInt(menuDishBean.getPrice()) * menuDishBean.getCount_in_cart();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            this.totalCount += menuDishBean.getCount_in_cart();
            if (menuDishBean.getGarnish() != null && menuDishBean.getGarnish().size() > 0) {
                //配菜统计
                for (MenuDishBean subDish : menuDishBean.getGarnish()) { //配菜价格  数量计算
                    // Side dishes with a zero count stay in the garnish list but are neither shown
                    // nor priced.
                    if (subDish.getCount_in_cart() > 0) {
                        subDish.setShowType(1); //显示配菜
                        subDish.setSubDish(true);
                        subDish.setParent(menuDishBean);
                        try {
                            this.totalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        this.dishList.add(subDish);
                        this.subDishList.add(subDish);
                    }
                }
            }
        }
    }

    /**
     * Opens the spec chooser for a cart entry and moves one unit of origin to the chosen spec. For
     * example, origin at count 3 changed to a spec not yet in the cart leaves origin at 2 and adds
     * bean; at count 1, origin itself takes the new price and combos.
     */
    void showPopupWindow(final MenuDishBean origin) {
        PopupWIndowAddDishSpec popupWIndowAddDishSpec = new PopupWIndowAddDishSpec(this, 1, new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                if (bean != null) {
                    //购物车规格改变
                    if (!bean.getAttrCombo().equals(origin.getAttrCombo()) || !bean.getExtraAttrCombo().equals(origin.getExtraAttrCombo())) {
                        //统计购物车中是否有相同的
                        boolean hasSame = false;
                        // origin cannot match here, since its combo differs from bean's; every
                        // other matching entry gains one unit.
                        for (MenuDishBean all : GlobalContext.shopping_cart_list) {
                            if (all.getDishId().equals(bean.getDishId()) && all.getAttrCombo().equals(bean.getAttrCombo()) && all.getExtraAttrCombo().equals(bean.getExtraAttrCombo())) {
                                hasSame = true;
                                all.setCount_in_cart(all.getCount_in_cart() + 1);
                            }
                        }
                        if (hasSame) {
                            // With a count of zero or less, origin is left unchanged.
                            if (origin.getCount_in_cart() > 1) {
                                origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                            } else if (origin.getCount_in_cart() == 1) {
                                origin.setCount_in_cart(0);
                                GlobalContext.shopping_cart_list.remove(origin);
                            }
                        } else {
                            if (origin.getCount_in_cart() > 1) {
                                origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                                // bean is added with whatever count it already carries.
                                GlobalContext.shopping_cart_list.add(bean);
                            } else if (origin.getCount_in_cart() == 1) {
                                origin.setPrice(bean.getPrice());
                                origin.setAttrCombo(bean.getAttrCombo());
                                origin.setExtraAttrCombo(bean.getExtraAttrCombo());
                            }
                        }

                    }

                    // The rebuild runs whenever a bean comes back, even if its spec did not
                    // change.
                    initData();
                    adapter.notifyDataSetChanged();

                }
            }
        }, new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {

            }
        }, origin);
        // The backdrop is shown only after the popup, and onOk hides it again.
        popupWIndowAddDishSpec.showPopupWindow(rlBg);
        rlBg.setVisibility(View.VISIBLE);
    }

    //提交订单
    @OnClick(R.id.confirm_to_order)
    void submitOrder() {
        // Set-meal path: no request is sent. The whole cart is copied into the static
        // select_dishes list, two events notify other screens, and the screen closes.
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {//添加套餐返回的
            AddSuitOfDishsActivity.select_dishes.clear();
            AddSuitOfDishsActivity.select_dishes.addAll(GlobalContext.shopping_cart_list);
            EventBus.getDefault().post(new CommonEvent("take_order_success"));
            EventBus.getDefault().post(new CommonEvent("AddSuitOfDishesOver"));
            finish();

        } else {
            // Each request callback closes this dialog before it checks the result.
            final Dialog dialog = UITools.createLoadingDialog(this, "正在为您提交订单...", false);
            dialog.show();
            List<MenuDishBean> submitList = new ArrayList<>();
            // submitList holds the cart's own bean objects, so setGarnish below replaces the
            // side-dish lists on the cart's beans and drops their zero-count side dishes.
            submitList.addAll(dishList);
            for (MenuDishBean main : submitList) {
                if (main.getGarnish() != null && main.getGarnish().size() > 0) {
                    List<MenuDishBean> subDishes = new ArrayList<>();
                    for (MenuDishBean sub : main.getGarnish()) {
                        if (sub.getCount_in_cart() > 0) {
                            subDishes.add(sub);
                        }
                    }
                    main.setGarnish(subDishes);
                }
            }
            // Removing items while iterating submitList itself would throw
            // ConcurrentModificationException, so the loop walks a copy. After it, only mains
            // remain, and their side dishes travel nested in garnish.
            List<MenuDishBean> temp = new ArrayList<>();
            temp.addAll(submitList);
            for (MenuDishBean main : temp) {
                if (main.isSubDish()) {
                    submitList.remove(main);
                }
            }
            RequestParams params = new RequestParams("GBK");
            // Only fields marked with @Expose reach the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String param = gson.toJson(submitList);
            LogUtils.d("提交参数dishList", param);
            // These renames apply only inside keys, so any key containing these words is
            // rewritten while values are left as they are. For example, "price" becomes "dishPrice".
            param = param.replaceAll("price(?=[^\"\\\\]*\":)", "dishPrice");
            param = param.replaceAll("count_in_cart(?=[^\"\\\\]*\":)", "num");
            // The patterns are case-sensitive, so a key containing lowercase "type", such as
            // "subtype", becomes "subgroupType", while keys spelled with a capital T are left
            // alone.
            param = param.replaceAll("type(?=[^\"\\\\]*\":)", "groupType");
            // The contains test also matches values, but replaceAll still rewrites only keys, so
            // the check only skips needless work.
            if (param.contains("garnish")) {
                param = param.replaceAll("garnish(?=[^\"\\\\]*\":)", "subDishList");
            }
            params.addBodyParameter("dishList", param);
            // An orderId extra means dishes are being added to an existing order; this path sends
            // orderStatus and remark instead of a SubmitOrderBean.
            if (getIntent().hasExtra("orderId")) { //加菜
                params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
                params.addBodyParameter("orderStatus", getIntent().getStringExtra("orderStatus"));
                params.addBodyParameter("remark", note);
                OrderHttpRequest.addDish(params, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        // The dialog is dismissed only while its window still has a window
                        // manager.
                        if (dialog.getWindow().getWindowManager() != null) {
                            dialog.dismiss();
                        }
                        if (isRequestOk) {
                            playTakeOrderSound();
                            // Only an empty body counts as success here; a non-empty body with
                            // isRequestOk set leaves the screen open and the cart untouched.
                            if (TextUtils.isEmpty(result)) {
                                Intent intent = new Intent();
                                intent.setClass(DishCartActivity.this, OrderDetailActivity.class);
                                intent.putExtra("order_num", getIntent().getStringExtra("orderId"));
                                startActivity(intent);
                                EventBus.getDefault().post(new CommonEvent("take_order_success"));
                                /**
                                 * 加菜后 小票打印根据机器配置
                                 */
                                //小票
                                if (CompanyRightUtils.getHasSmallFunc("order", "smallTicket")) {
                                    // Printing depends on the smallTicket right. The order details
                                    // are fetched asynchronously, and the screen finishes and the
                                    // cart is cleared right after this request is sent, not when
                                    // it returns.
                                    OrderHttpRequest.getOrderDetailById(getIntent().getStringExtra("orderId"), DishCartActivity.this, new OnGetOrderDetailListener() {
                                        @Override
                                        public void onGet(boolean flag, GetOrderDetailResult result) {
                                            if (flag) {
                                                if (result != null) {
                                                    mOrder = result.getOrderInfo();
                                                    // The ticket either goes to the named cloud device
                                                    // with the order id, or, if the kitchen printer is
                                                    // connected, is built locally, after which
                                                    // submitPrint reports the printed order ids.
                                                    if (PrinterUtils.ifUseN8Print()) {//使用云打印N8
                                                        String printN8Name = PrinterUtils.getPrintN8DeviceName();
                                                        OrderHttpRequest.printByN8(DishCartActivity.this, mOrder.getOrderId(), printN8Name, "1", "0", new OnHttpRequestListener() {
                                                            @Override
                                                            public void onReturn(boolean flag, BaseResultInfo baseInfo) {
                                                                if (flag) {
                                                                    //已通过咕咕云终端打印
                                                                    UITools.Toast("已通过咕咕云终端打印");
                                                                } else {
                                                                    //咕咕云终端连接失败，请稍候重试
                                                                    UITools.Toast("咕咕云终端连接失败，请稍候重试");
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (!PrinterUtils.getMachineConnectionState("kitchen")) {
                                                            UITools.Toast("打印机未连接，无法自动打印厨房单，请连接打印机后到订单详情中打印");
                                                        } else {
                                                            PrintUtils.addPrintOrderKitchenFromLocal(mOrder, "0", new CallBackListener() {
                                                                @Override
                                                                public void call() {
                                                                    OrderHttpRequest.submitPrint(DishCartActivity.this, PrintUtils.getOrderIds(mOrder, "0"), null);
                                                                }
                                                            });
                                                        }

                                                    }
                                                } else {
                                                    UITools.makeToast("获取结果信息失败", DishCartActivity.this);
                                                }
                                            } else {
                                                UITools.makeToast("获取结果信息失败", DishCartActivity.this);
                                            }
                                        }
                                    });
                                }
                                finish();
                                UITools.makeToast("加菜成功", DishCartActivity.this);
                                // finish only schedules the screen to close, so the cart is still
                                // cleared and the broadcast is still sent.
                                GlobalContext.shopping_cart_list.clear();
                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            }
                        } else {
                            UITools.Toast("加菜失败");
                        }
                    }
                }, DishCartActivity.this);
            } else {

                // New order: totalPrice, as last recomputed, is sent with source 20 and type "0",
                // and deskId is set only when that extra exists.
                SubmitOrderBean bean = new SubmitOrderBean();
                bean.setTotalPrice(this.totalPrice);
                bean.setOrderSource(20);//订单来源
                bean.setOrderType("0");
                bean.setDeskNo(getIntent().getStringExtra("deskNo"));
                bean.setDeskType(getIntent().getStringExtra("deskType"));
                bean.setRemark(note);
                bean.setServingId(servingId);
                if (getIntent().hasExtra("deskId")) {
                    bean.setDeskId(getIntent().getStringExtra("deskId"));
                }
                String orderData = new Gson().toJson(bean);
                LogUtils.d("提交参数orderData", orderData);
                params.addBodyParameter("orderData", orderData);
                DishHttpRequest.submitOrderByEnt(params, new OnGetRefundListener() {
                    @Override
                    public void onRequest(boolean isRequestOk, String result) {
                        if (dialog.getWindow().getWindowManager() != null) {
                            dialog.dismiss();
                        }
                        if (isRequestOk) {
                            playTakeOrderSound();
                            Log.d("zDBug", "DishCartActivity-->" + result);
                            Intent intent = new Intent();
                            intent.setClass(DishCartActivity.this, TakeOrderSuccessActivity.class);
                            intent.putExtra("deskNo", getIntent().getStringExtra("deskNo"));
                            intent.putExtra("deskType", getIntent().getStringExtra("deskType"));
                            // The extra named totalCount carries the summaryCount text, such as
                            // "3道菜 1份餐位 ", not a number.
                            intent.putExtra("totalCount", summaryCount);
                            intent.putExtra("totalPrice", totalPrice);
                            try {
                                // optString gives an empty string for a missing key. If result is
                                // not JSON, the exception skips all three extras, but the success
                                // screen still opens.
                                JSONObject jsonObject = new JSONObject(result);
                                String orderId = jsonObject.optString("orderId");
                                String orderNo = jsonObject.optString("orderNo");
                                String orderTime = jsonObject.optString("createDate");
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("orderTime", orderTime);
                                intent.putExtra("orderId", orderId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            finish();
                            // The cart is cleared only on success, so after a failure it is still
                            // there for another try.
                            GlobalContext.shopping_cart_list.clear();
                        } else {
                            UITools.Toast("提交失败，请检查网络后重试");
                        }
                    }
                }, DishCartActivity.this);
            }
        }
    }

    private void playTakeOrderSound() {
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when the resource can't be opened, hence this check.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read without a null check, so this branch relies on the result coming with an
        // Intent. The note and servingInfo overwrite those of every cart entry, while servingId is
        // kept only for the new-order bean.
        if (requestCode == SET_NOTE && resultCode == 5) {
            this.note = data.getStringExtra("note");
            servingId = data.getStringExtra("servingId");
            servingInfo = data.getStringExtra("servingInfo");
            for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                bean.setNote(this.note);
                bean.setServingInfo(servingInfo);
            }
            initData();
            adapter.notifyDataSetChanged();
        } else if (requestCode == EDIT_SUB_DISH && resultCode == 2) {
            initData();
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The adapter calls this with the tapped row's bean and its position, and onCreate's handler
     * chooses the side-dish screen or the spec popup.
     */
    public interface EditDishCartListener {
        void OnEdit(MenuDishBean bean, int position);
    }


}
