/*
 * Shows the dish cart kept in GlobalContext.shopping_cart_list and turns it into a new order or an
 * addition to an existing order. When opened with from equal to "AddSuitOfDishes", it instead
 * hands the selection back to AddSuitOfDishsActivity. initData rebuilds the flat display list from
 * the shared cart each time the cart changes. The adapter, the spec popup and the note and
 * sub-dish screens all change that cart, then call initData and notifyDataSetChanged, and an
 * adapter data observer recomputes the price and count labels. Submitting turns the cart into
 * renamed-key JSON and posts it; on success the order detail is fetched for printing, the cart is
 * cleared and the screen finishes.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.NewDishCartAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderSuccessResponse;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SubmitOrderBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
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
import com.valmezo.android.ggsj.utils.ScreenUtils;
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
import org.json.JSONObject;

public class DishCartActivity extends BaseActivity {

    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.cart_parent_lay)
    RelativeLayout cart_parent_lay;
    @BindView(R.id.cart_list)
    RecyclerView cart_list;
    @BindView(R.id.cart_dish_count)
    TextView cart_dish_count;
    @BindView(R.id.cart_total_price)
    TextView cart_total_price;   //折扣之后的价格
    @BindView(R.id.confirm_to_order)
    Button confirm_to_order;
    @BindView(R.id.cart_original_total_price)
    TextView cartOriginal;
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;
    @BindView(R.id.txt_weigh_produce)
    TextView txtWeighProduce;
    /**
     * Totals in the integer unit that OrderHelpUtils.formatTotal renders. totalPrice applies
     * special prices and originalPrice does not, and the struck-through original label is shown
     * only when the two differ.
     */
    private int totalPrice;
    private int originalPrice;
    private int totalCount;
    /**
     * Flat list of main dishes, each followed by its garnish rows. It is handed to the adapter
     * once in onCreate, so initData clears and refills this same instance instead of replacing it.
     */
    private List<MenuDishBean> dishList;
    private List<MenuDishBean> subDishList;
    private NewDishCartAdapter adapter;

    private MediaPlayer player;
    private String from;
    /**
     * Request code for ChoosePropAddSubDishActivity; a result code of 2 under it triggers a
     * rebuild of the list.
     */
    private static final int EDIT_SUB_DISH = 3;
    private boolean isAddSuit;
    private List<MenuDishBean> menuDishBeans;
    private View mFooter;
    private TextView mTv_Remark;
    private boolean isShowServingID;
    /**
     * Read from the dishCountMap extra and passed, with otherCoupons, to the adapter and to the
     * spec popup. It stays null when the extra is absent, and then the adapter is not given one.
     */
    private Map<String, Integer> dishCountMap;
    private LoginValueUtils loginValueUtils;
    private OrderInfo mOrder;
    /**
     * Per-type cart counts: type 2 counts as seats, 1 as main courses, 4 as dishware and anything
     * else as dishes. They feed summaryCount and the item-count label.
     */
    int dishSeatCount =0;
    int dishwareCount =0;
    int mainCourseCount =0;
    int dishCount =0;

    /**
     * Built from the nonzero counters in the fixed order dishes, main courses, seats, dishware,
     * e.g. "3道菜 2份主食 ". It is also passed to TakeOrderSuccessActivity as totalCount.
     */
    String summaryCount="";
    /**
     * onActivityResult only accepts result code 5 for this request.
     */
    public static final int SET_NOTE = 1; // 设置备注
    private String note = "";
    private String servingId = "";
    private String servingInfo = "";
    private List<OtherCoupon> otherCoupons = new ArrayList<>();
    private boolean hasWeigh = false;
    private CommonDialog mCommonDialog = null;
    /**
     * Sold-out data from a failed submit, mapping dishId to the currentDishNum string; it is
     * filled by showSoldOutDialog and read when its dialog is confirmed.
     */
    private Map<String, String> foods;
    /**
     * Top padding last applied to the footer; setFootersetPading subtracts it from the measured
     * list height so the earlier padding is not counted again.
     */
    private int mPading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_cart);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(String.format("已选%s", CartingToDeliveryUtils.getInstance(null).dish));
        dishList = new ArrayList<>();
        subDishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        from = getIntent().getStringExtra("from");
        // In set-meal mode every cart entry loses its special counts, so totals are computed at
        // plain prices and the confirm button only hands the selection back.
        if (!TextUtils.isEmpty(from)&&from.equals("AddSuitOfDishes")){
            confirm_to_order.setText(R.string.sure);
            for(MenuDishBean dishBean : GlobalContext.shopping_cart_list){
                //加套餐时清空特价数量
                dishBean.setSpecial_count_in_view(0);
                dishBean.setSpecial_count_in_cart(0);
            }
            isAddSuit = true;
        }else {
            confirm_to_order.setText(R.string.confirm_orders);
        }
        if (getIntent().hasExtra("dishCountMap")){
            dishCountMap = (Map<String, Integer>) getIntent().getSerializableExtra("dishCountMap");
        }
        if (getIntent().hasExtra("otherCoupons")){
            otherCoupons = (List<OtherCoupon>) getIntent().getSerializableExtra("otherCoupons");
        }
        if (getIntent().hasExtra("orderInfo")){
            mOrder = getIntent().getParcelableExtra("orderInfo");
        }
        // initData must run before the adapter is built and the labels are set, since it fills
        // dishList, the totals and the counters they read.
        initData();
        cart_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        isShowServingID = getIntent().getBooleanExtra("isShowServingID",false);
        // The adapter calls this after it changes the cart. The rebuild must be followed by
        // notifyDataSetChanged because initData only adds onto the totals, while the observer's
        // onChanged zeroes and recomputes them.
        adapter = new NewDishCartAdapter(this, isShowServingID, new NewDishCartAdapter.RefreshCart() {
            @Override
            public void refresh() {
                //删除或者改变购物车之后需要重新计算各种数值
                initData();
                // Outside set-meal mode the footer is hidden here; the task posted by
                // setFootersetPading measures the list and makes it visible again.
                if (adapter.getFrom() != 1)  {
                    mFooter.setVisibility(View.INVISIBLE);
                }
                adapter.notifyDataSetChanged();
                setFootersetPading();
            }
        }, dishList, new EditDishCartListener() {
            @Override
            public void OnEdit(MenuDishBean dish, int pos) {
                // Dishes with garnish are edited on a separate screen that reports back under
                // EDIT_SUB_DISH. Dishes with an attribute combo open the spec popup, and any other
                // dish has nothing to edit.
                if (dish.getGarnish() != null && dish.getGarnish().size() > 0){
                    Intent intent = new Intent();
                    intent.putExtra("position", pos);
                    intent.putExtra("from", 1);
                    intent.putExtra("isSpecialGroup", false);
                    intent.putExtra("isAddSuit", isAddSuit);
                    intent.setClass(DishCartActivity.this,ChoosePropAddSubDishActivity.class);

                    startActivityForResult(intent, EDIT_SUB_DISH);
                    return;
                }

                if (!TextUtils.isEmpty(dish.getAttrCombo()) || !TextUtils.isEmpty(dish.getExtraAttrCombo())) {
                    showPopupWindow(dish);
                    return;
                }
            }
        });
        adapter.setIsAddSuit(isAddSuit);
        if (dishCountMap != null){
            adapter.setDishCountMap(dishCountMap,otherCoupons);
        }
        // Set-meal mode marks the adapter with from 1 and builds no footer, so mFooter stays null;
        // the later footer steps check getFrom or mFooter and skip it.
        if (!TextUtils.isEmpty(from)&&from.equals("AddSuitOfDishes")){
            adapter.setFrom(1);
        }else {
            setFooter();
            setFootersetPading();
            initFooterOnClickListener();
        }
        cart_list.setAdapter(adapter);
        cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
        cartOriginal.setText("￥"+OrderHelpUtils.formatTotal(originalPrice));
        // The original total is drawn struck through and is hidden when no special price lowers
        // the total.
        cartOriginal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        if (totalPrice == originalPrice){
            cartOriginal.setVisibility(View.GONE);
        }else {
            cartOriginal.setVisibility(View.VISIBLE);
        }
        // Example: 3 dishes, no main course, 2 seats and 1 dishware set give "3道菜 2份餐位 1份餐具 ".
        if(dishCount!=0){
            summaryCount =summaryCount+dishCount+"道菜 ";
        }
        if (mainCourseCount!=0){
            summaryCount =summaryCount+mainCourseCount+"份主食 ";
        }

        if (dishSeatCount!=0){
            summaryCount =summaryCount+dishSeatCount+"份餐位 ";
        }
        if (dishwareCount!=0){
            summaryCount =summaryCount+dishwareCount+"份餐具 ";
        }
        // Shops and industry id "11" show one sum of all four counters, so 3 dishes and 2 seats
        // read "已选5件商品"; other accounts show the typed summary.
        if (loginValueUtils.isShop() || "11".equals(new LoginValueUtils().getIndustryId())) {
            cart_dish_count.setText("已选" + (dishCount + mainCourseCount + dishSeatCount + dishwareCount) + "件商品");
        } else {
            cart_dish_count.setText("已点"+summaryCount);
        }
        // Recomputes every total and counter from zero on each full data change. Because initData
        // only adds onto earlier values, the numbers shown after a rebuild are the ones set here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
             @Override
             public void onChanged() {
                 totalPrice = 0;
                 originalPrice = 0;
                 totalCount = 0;
                 summaryCount="";
                 mainCourseCount = 0;
                 dishSeatCount = 0;
                 dishwareCount = 0;
                 dishCount = 0;
                 hasWeigh = false;

                 // Prices are summed over dishList, so garnish rows count too, while the type
                 // counters below walk only the cart's own entries.
                 for (MenuDishBean bean : dishList){
                     // Weighable entries add nothing to either total; they only set hasWeigh,
                     // which shows the weighing tip.
                     if (bean.getWeighable() == 0){
                         // Example: original price 1000, 3 in the cart, 1 at the special price 600
                         // gives 1000*2+600 = 2600 toward totalPrice and 3000 toward
                         // originalPrice.
                         if(OrderHelpUtils.isSpecialDish(bean)){
                             //为特价菜时 减去特价的金额
                             totalPrice += (bean.getOriginalPrice()*(bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice()*bean.getSpecial_count_in_cart());
                             originalPrice += bean.getOriginalPrice()*bean.getCount_in_cart();
                         }else{
                             // A price string that is not an integer throws before either total
                             // changes, so that entry is left out of both.
                             try {
                                 totalPrice += Integer.parseInt(bean.getPrice()) * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart();
                                 originalPrice += Integer.parseInt(bean.getPrice()) * bean.getCount_in_cart();
                             } catch (NumberFormatException e) {
                                 e.printStackTrace();
                             }
                         }
                     }else {
                         hasWeigh = true;
                     }

                 }
                 for (MenuDishBean dishBean :GlobalContext.shopping_cart_list){
                     if (dishBean.getType()==2){
                         dishSeatCount +=dishBean.getCount_in_cart();
                     }else if (dishBean.getType() == 1) {
                             mainCourseCount +=dishBean.getCount_in_cart();
                     }else if (dishBean.getType()==4){
                         dishwareCount +=dishBean.getCount_in_cart();
                     }else {
                         dishCount +=dishBean.getCount_in_cart();
                     }
                 }

                 if(dishCount!=0){
                     summaryCount =summaryCount+dishCount+"道菜 ";
                 }
                 if (mainCourseCount!=0){
                     summaryCount =summaryCount+mainCourseCount+"份主食 ";
                 }
                 if (dishSeatCount!=0){
                     summaryCount =summaryCount+dishSeatCount+"份餐位 ";
                 }
                 if (dishwareCount!=0){
                     summaryCount =summaryCount+dishwareCount+"份餐具 ";
                 }

                 cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                 cartOriginal.setText("￥"+OrderHelpUtils.formatTotal(originalPrice));
                 if (totalPrice == originalPrice){
                     cartOriginal.setVisibility(View.GONE);
                 }else {
                     cartOriginal.setVisibility(View.VISIBLE);
                 }
                 if (loginValueUtils.isShop() || "11".equals(new LoginValueUtils().getIndustryId())) {
                     cart_dish_count.setText("已选" + (dishCount + mainCourseCount + dishSeatCount + dishwareCount) + "件商品");
                 } else {
                     cart_dish_count.setText("已点"+summaryCount);
                 }
                 super.onChanged();
                 if (hasWeigh) {
                     txtWeighTips.setVisibility(View.VISIBLE);
                     txtWeighProduce.setVisibility(View.GONE);
                 }else {
                     txtWeighTips.setVisibility(View.GONE);
                     txtWeighProduce.setVisibility(View.GONE);
                 }

             }
         });

        // The player made by MediaPlayer.create is kept for the activity's life and released in
        // onDestroy.
        player = new MediaPlayer();
        player.release();
        player = MediaPlayer.create(this, Uri.parse("android.resource://" +
                GlobalContext.getInstance().getPackageName() + "/" + R.raw.coke));
    }

    private void initFooterOnClickListener() {
        // Opens ReMarkActivity with the current note and the adapter's serving info; the answer
        // arrives in onActivityResult under SET_NOTE.
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishCartActivity.this, ReMarkActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("lastEdit",note == null ? "" : note);
                intent.putExtra("lastInfo",adapter.getServiceInfo() == null ? "" : adapter.getServiceInfo());
                intent.putExtra("isShowServingID",isShowServingID);
                startActivityForResult(intent,SET_NOTE);
            }
        });
    }

    private void initData() {
        // Only the three lists are cleared here. The totals, counters and hasWeigh keep their
        // values, so repeated calls add onto earlier results until the adapter observer resets
        // them.
        dishList.clear();
        subDishList.clear();
        menuDishBeans.clear();
        // Works on a copy, so the sort below leaves the order of GlobalContext.shopping_cart_list
        // unchanged.
        menuDishBeans.addAll(GlobalContext.shopping_cart_list);
        //直接根据sort排序 确保在改变分组中规格或者重新添加新的菜品时只改变组内位置不改变组位置
        Collections.sort(menuDishBeans, new Comparator<MenuDishBean>() {
            @Override
            public int compare(MenuDishBean o1, MenuDishBean o2) {
                return Integer.valueOf(o1.getSort())
                        .compareTo(Integer.valueOf(o2.getSort()));
            }
        });
        for (MenuDishBean bean : menuDishBeans){
            if (bean.getType()==2){
                dishSeatCount +=bean.getCount_in_cart();
            }else if (bean.getType() == 1) {
                mainCourseCount +=bean.getCount_in_cart();
            }else if (bean.getType()==4){
                dishwareCount +=bean.getCount_in_cart();
            }else {
                dishCount +=bean.getCount_in_cart();
            }
            // Cart entries are reset to top-level rows with show type 0; garnish rows get show
            // type 1, a sub-dish flag and a parent link below.
            bean.setSubDish(false);
            bean.setShowType(0);
            this.dishList.add(bean);

            try {
               if (bean.getWeighable() == 0){
                   if(OrderHelpUtils.isSpecialDish(bean)){
                       //为特价菜时 减去特价的金额
                       totalPrice += (bean.getOriginalPrice()*(bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice()*bean.getSpecial_count_in_cart());
                       originalPrice += bean.getOriginalPrice()*bean.getCount_in_cart();
                   }else{
                       totalPrice += Integer.parseInt(bean.getPrice()) * (bean.getCount_in_cart() - bean.getSpecial_count_in_cart()) + bean.getPresentPrice() * bean.getSpecial_count_in_cart();
                       originalPrice += bean.getCount_in_cart() * Integer.parseInt(bean.getPrice());
                   }
               }else {
                   hasWeigh = true;
               }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            totalCount += bean.getCount_in_cart();
            if (bean.getGarnish() != null && bean.getGarnish().size() > 0) {
                for (MenuDishBean subDish : bean.getGarnish()) {
                    // Garnish entries with zero or negative count are neither shown nor priced.
                    // The others add price times count to both totals, with no special price.
                    if (subDish.getCount_in_cart() <= 0) continue;
                    subDish.setShowType(1);
                    subDish.setSubDish(true);
                    subDish.setParent(bean);
                    try {
                        totalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                        originalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    this.dishList.add(subDish);
                    subDishList.add(subDish);
                }
            }

            // Runs once per main entry. hasWeigh only ever becomes true here, so the tip stays
            // shown once any weighable entry has been seen.
            if (hasWeigh) {
                txtWeighTips.setVisibility(View.VISIBLE);
                txtWeighProduce.setVisibility(View.GONE);
            }else {
                txtWeighTips.setVisibility(View.GONE);
                txtWeighProduce.setVisibility(View.GONE);
            }
        }
        //计重菜品及其子菜移到列表末尾
        List<MenuDishBean> specialDishBeanList = new ArrayList<>();
        // Holds the dishId of the last weighable main row removed. Garnish rows sit right after
        // their parent, so the rows that follow with that parent move too, in their relative
        // order; [A, W, w1, B] becomes [A, B, W, w1] when W is weighable.
        String dishId="";
        for (Iterator<MenuDishBean> iterator = dishList.iterator(); iterator.hasNext();){
            MenuDishBean menuDishBean = iterator.next();
            if (menuDishBean.getWeighable() == 1){
                if(menuDishBean.getParent()==null){
                    dishId = menuDishBean.getDishId();
                }
                // Removal goes through the iterator; removing from dishList directly during this
                // loop would throw ConcurrentModificationException.
                iterator.remove();
                specialDishBeanList.add(menuDishBean);
            }
            else if (menuDishBean.getParent()!=null&&dishId.equals(menuDishBean.getParent().getDishId())){
                iterator.remove();
                specialDishBeanList.add(menuDishBean);
            }
        }
        dishList.addAll(specialDishBeanList);
    }

    /**
     * Returns true when s1 and s2 are both null, so two missing attribute combos count as equal.
     */
    private boolean compareString(String s1, String s2) {
        if (s1 == null) return s2 == null;
        return s1.equals(s2);
    }

    @OnClick(R.id.confirm_to_order)
    void submitOrder() {
        // Set-meal mode copies the whole cart into AddSuitOfDishsActivity.select_dishes, posts
        // both events and closes without any request.
        if (!TextUtils.isEmpty(from)&&from.equals("AddSuitOfDishes")){
            AddSuitOfDishsActivity.select_dishes.clear();
            AddSuitOfDishsActivity.select_dishes.addAll(GlobalContext.shopping_cart_list);
            EventBus.getDefault().post(new CommonEvent("take_order_success"));
            EventBus.getDefault().post(new CommonEvent("AddSuitOfDishesOver"));
            finish();
            return;
        }
        // The one subtracted matches the footer view added in setFooter, so a count of 1 or less
        // means no dish rows are left.
        if (adapter != null && adapter.getItemCount() - 1 < 1) {
            UITools.Toast("请选择菜品！");
            return;
        }
        baseWaittingDialog = UITools.createLoadingDialog(this, "正在为您提交订单...", false);
        baseWaittingDialog.show();
        // The copy holds the same bean objects, so the garnish pruning and price rewrite below
        // change the cart entries themselves.
        List<MenuDishBean> sedingDishes = new ArrayList<>();
        sedingDishes.addAll(dishList);                                      //准备待发送的dishList列表
        Iterator<MenuDishBean> dishIterator = sedingDishes.iterator();
        while (dishIterator.hasNext()) {
            MenuDishBean dish = dishIterator.next();
            // A parent's garnish list is cut down to entries with a positive count, so only chosen
            // sub-dishes are serialized inside it.
            if (dish.getGarnish() != null && dish.getGarnish().size() > 0){
                //有配菜
                List<MenuDishBean> subDishList = new ArrayList<>();
                for (MenuDishBean subDish : dish.getGarnish()) {
                    if (subDish.getCount_in_cart() > 0) {
                        subDishList.add(subDish);
                    }
                }
                dish.setGarnish(subDishList);
            }
        }
        List<MenuDishBean> cacheDishes = new ArrayList<>();
        cacheDishes.addAll(sedingDishes);
        // Sub-dish rows are removed while iterating a second copy, since removing from the list
        // being iterated would throw; they still travel inside their parent's garnish list.
        for (Iterator<MenuDishBean> iterator = cacheDishes.iterator(); iterator.hasNext(); ) {
            MenuDishBean dish = iterator.next();
            if (dish.isSubDish()) {
                // 如果是子菜则拼接到主菜的配菜里
                sedingDishes.remove(dish);
            }
        }

        // Entries with an original price of zero, or with sAttributes that OrderHelpUtils.isSingle
        // rejects, keep their current price. All others are sent with the original price as a
        // string, so 1000 becomes "1000".
        for(MenuDishBean dish : sedingDishes){
            //单规格菜品按原价提交
            if (dish.getOriginalPrice()==0 || (dish.getsAttributes() != null && !OrderHelpUtils.isSingle(dish.getsAttributes()))){
                continue;
            }
            dish.setPrice(dish.getOriginalPrice()+"");
        }
        final Map<String, String> params = new HashMap<>();

        //将要下单的数据 的数据格式使用排除显示标记管控 排除步需要的数据
        Gson gsonExclude = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String dishList_str = gsonExclude.toJson(sedingDishes);
        LogUtils.d("提交参数dishList",dishList_str);
        // This is a case-sensitive substring replacement inside the JSON keys only; text values
        // are sent as they are. Every exposed key containing "price", "count_in_cart" or "type" is
        // rewritten, so a key such as special_count_in_cart would be sent as special_num. Exposing
        // or renaming a field whose name holds one of these words changes what the server
        // receives.
        dishList_str = dishList_str.replaceAll("price(?=[^\"\\\\]*\":)","dishPrice");
        dishList_str = dishList_str.replaceAll("count_in_cart(?=[^\"\\\\]*\":)","num");
        dishList_str = dishList_str.replaceAll("type(?=[^\"\\\\]*\":)","groupType");
        LogUtils.d("提交参数dishList转换后",dishList_str);
        // Like the earlier rewrites, this runs over the whole string, so keys inside nested
        // garnish objects are renamed as well.
        if (dishList_str.contains("garnish")) {
            dishList_str = dishList_str.replaceAll("garnish(?=[^\"\\\\]*\":)", "subDishList");
        }
        params.put("dishList", dishList_str);
        //是否带着orderId 来的 如果带着来的说明是加菜
        if (getIntent().hasExtra("orderId")) {
            final String orderId = getIntent().getStringExtra("orderId");
            params.put("orderId", orderId);
            params.put("placeDeviceId", Constant.getDeviceId());
            params.put("orderSource", "20");
            // The int status from the intent, -1 when absent, is converted by
            // OrderHelpUtils.convertToOldStatu before sending.
            params.put("orderStatus",OrderHelpUtils.convertToOldStatu(getIntent().getIntExtra("orderStatus", -1)));
            params.put("remark", note);
            OrderHttpRequest.addDish(params, new AddOrSubmitOrderListener() {
                @Override
                public void onSucceed(String result) {
                    isAddDishSuccess(orderId);
                }

                @Override
                public void onFailure(String errorCode, String errorDes) {
                    if (baseWaittingDialog != null)
                        baseWaittingDialog.dismiss();
                    // Only error code -2 carries sold-out dish data in its description, which
                    // showSoldOutDialog parses; any other failure shows a plain toast.
                    if ("-2".equals(errorCode)) {
                        showSoldOutDialog(errorDes);
                    } else {
                        UITools.makeToast("加菜失败", DishCartActivity.this);
                    }
                }
            });
        } else {
            //单独下单
            SubmitOrderBean orderData = new SubmitOrderBean();
            // totalPrice is the value last computed on screen: special prices applied and
            // weighable entries left out.
            orderData.setTotalPrice(totalPrice);
            orderData.setOrderSource(20);
            orderData.setOrderType("0");
            orderData.setDeskNo(getIntent().getStringExtra("deskNo"));
            orderData.setDeskType(getIntent().getStringExtra("deskType"));
            orderData.setRemark(note);
            orderData.setServingId(servingId);
            if (getIntent().hasExtra("deskId")) {
                orderData.setDeskId(getIntent().getStringExtra("deskId"));
            }
            String orderDataStr = new Gson().toJson(orderData);
            LogUtils.d("提交参数orderData",orderDataStr);
            params.put("orderData", orderDataStr);
            params.put("placeDeviceId", Constant.getDeviceId());
            DishHttpRequest.submitOrderByEnt(params, new AddOrSubmitOrderListener() {
                @Override
                public void onSucceed(String result) {
                    OrderSuccessResponse response = new Gson().fromJson(result, OrderSuccessResponse.class);
                    if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                        baseWaittingDialog.dismiss();
                    final String orderId = response.getOrderId();

                    // Each automatic print setting becomes a copy count of one or zero.
                    int customPrintCount = QNPrinterSetting.getAutoPrintCustom() ? 1 : 0;
                    int kitchenPrintCount = QNPrinterSetting.getAutoPrintKitchen() ? 1 : 0;
                    orderDishSuccessPrint(orderId, customPrintCount, kitchenPrintCount, true, false);

                    playTakeOrderSound();

                    Intent intent = new Intent();
                    // This reads the shared cart, so it must run before the cart is cleared at the
                    // end of this callback.
                    if (CommonUtils.getIsNotWeighDishInCart(GlobalContext.shopping_cart_list)) {
                        intent = CommonUtils.getDetailIntentByProductId(orderId, "1", "");
                        EventBus.getDefault().post(new CommonEvent("take_order_success"));
                    } else {
                        LogUtils.d("zDBug", "DishCartActivity-->" + result);
                        intent.setClass(DishCartActivity.this, TakeOrderSuccessActivity.class);
                        intent.putExtra("deskNo", getIntent().getStringExtra("deskNo"));
                        intent.putExtra("deskType", getIntent().getStringExtra("deskType"));
                        intent.putExtra("totalCount", summaryCount);//"已点"的格式显示数量信息
                        intent.putExtra("totalPrice", totalPrice);
                        String orderNo = response.getOrderNo();
                        String createtime = response.getCreateDate();
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderTime", createtime);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("result",result);

                    }
                    startActivity(intent);
                    finish();
                    // The cart is cleared after the next screen is started, so the extras above
                    // were built from the totals and summary as they stood on screen.
                    GlobalContext.shopping_cart_list.clear();
                }

                @Override
                public void onFailure(String errorCode, String errorDes) {
                    if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                        baseWaittingDialog.dismiss();
                    if ("-2".equals(errorCode)) {
                        showSoldOutDialog(errorDes);
                    } else {
                        UITools.Toast("提交失败!");
                    }
                }
            });
        }
    }

    private void isAddDishSuccess(String orderId){

        int customPrintCount = QNPrinterSetting.getAutoPrintCustom()?1:0;
        int kitchenPrintCount = QNPrinterSetting.getAutoPrintKitchen() ? 1 :0;
        // Unlike a new order, printing here passes isPrintAll false and isAddDish true.
        orderDishSuccessPrint(orderId,customPrintCount,kitchenPrintCount,false,true);


        //加菜成功
        UITools.makeToast("加菜成功", DishCartActivity.this);
        // The cart is cleared, the order-list broadcast sent and take_order_success posted before
        // the screen finishes.
        GlobalContext.shopping_cart_list.clear();
        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
        EventBus.getDefault().post(new CommonEvent("take_order_success"));
        if (baseWaittingDialog != null)
            baseWaittingDialog.dismiss();
        finish();
    }

    /**
     * 下单成功后自动打印
     * @param orderId
     * @param customPrintCount 顾客小票
     * @param kitchenPrintCount 后厨单
     * @param isPrintAll 是否全部打印
     * @param isAddDish 是否是加菜
     */
    private void orderDishSuccessPrint(String orderId,final int customPrintCount,
                                      final int kitchenPrintCount,final boolean isPrintAll,final boolean isAddDish) {
        // The detail is fetched asynchronously. Printing happens in the callback, possibly after
        // this activity has finished, and uses only the fetched order, not the cart.
        OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean isSuccess, GetOrderDetailResult getOrderDetailResult) {
                if (!isSuccess) {
                    LogUtils.e("下单后自动打印", "获取订单详情错误");
                    return;
                }

                PrintData printData;
                if (getOrderDetailResult != null) {
                    printData = QNPrintManager.parsePrintRecordDataByOrder(getOrderDetailResult.getOrderInfo(), "");
                    if (getOrderDetailResult.getOrderPayWay() != null) {
                        printData.setOrderPayWay(getOrderDetailResult.getOrderPayWay());
                    }
                    boolean isNotWeigh = CommonUtils.getIsNotWeighDish(getOrderDetailResult.getOrderInfo());
                    // When the CommonUtils check returns true, the print data is filtered first
                    // and the customer copy count is forced to 0, so only the kitchen count
                    // applies.
                    if (!isNotWeigh) {
                        QNPrintManager.printLocalForSmartPos(printData, customPrintCount, kitchenPrintCount, isPrintAll, isAddDish, false);
                    } else {
                        CommonUtils.filterNotWeightDishPrintData(printData);
                        QNPrintManager.printLocalForSmartPos(printData, 0, kitchenPrintCount, isPrintAll, isAddDish, false);
                    }
                } else {
                    LogUtils.e("下单后自动打印", "获取订单详情失败");
                }
            }
        });
    }

    private void playTakeOrderSound() {
    }

    @Override
    protected void onDestroy() {
        // The player may be null if MediaPlayer.create failed, hence the check before release.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 5 under SET_NOTE is treated as a saved remark; other codes leave the
        // note untouched.
        if (requestCode == SET_NOTE && resultCode == 5) {
            // 设置备注
            note = data.getStringExtra("note");
            servingId = data.getStringExtra("servingId");
            this.servingInfo = data.getStringExtra("servingInfo");
            // Every cart entry gets the same note and serving info, so the remark is sent with
            // each dish.
            for (MenuDishBean dishBean: GlobalContext.shopping_cart_list) {
                dishBean.setNote(note);
                dishBean.setServingInfo(servingInfo);
            }
            initData();
            adapter.notifyDataSetChanged();
            if(mTv_Remark!=null){
                // Both null gives "无". Serving info "A" with note "B" gives "A B", and a null
                // serving info with note "B" gives "B".
                String servingInfo = this.servingInfo==null&&note==null?"无":(this.servingInfo==null?"":(this.servingInfo+" "))+(note==null?"":note);
                mTv_Remark.setText(servingInfo);
            }
        }else if(requestCode == EDIT_SUB_DISH && resultCode == 2){
            //刷新配菜列表的配菜属性弹出
            initData();
            // Same rebuild order as the adapter's refresh: rebuild, hide the footer, notify, then
            // re-pad.
            if (adapter.getFrom() != 1)  {
                mFooter.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
            setFootersetPading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void showPopupWindow(final MenuDishBean dish) {

        final PopupWIndowAddDishSpec popupWindowAddSubDish = new PopupWIndowAddDishSpec(this, 1, new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean resDish) {
                GlobalContext.dishName = "";
                rlBg.setVisibility(View.GONE);
                // A null result only hides the background; the cart is not rebuilt.
                if (resDish == null) return;
                // A dish whose attrCombo or extraAttrCombo changed takes this branch.
                if (!compareString(resDish.getAttrCombo(), dish.getAttrCombo()) || !compareString(resDish.getExtraAttrCombo(), dish.getExtraAttrCombo())) {
                    //若不一致则优先查询购物车
                    boolean isExist = false;
                    // Every cart entry with the same dishId and both combos gains one unit, and a
                    // special dish also gains one special unit in view. The edited dish itself
                    // never matches, because its combos differ from the result's.
                    for (MenuDishBean cartDish : GlobalContext.shopping_cart_list) {
                        if (compareString(cartDish.getDishId(), resDish.getDishId()) &&
                                compareString(cartDish.getAttrCombo(), resDish.getAttrCombo()) &&
                                compareString(cartDish.getExtraAttrCombo(), resDish.getExtraAttrCombo())) {
                            //购物车中的菜品属性和当前弹窗中的菜品属性相同
                            cartDish.setCount_in_cart(cartDish.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(cartDish)) {
                                cartDish.setSpecial_count_in_view(cartDish.getSpecial_count_in_view() + 1);
                            }
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        //购物车已有相同规格，原菜品数量减一
                        if (dish.getCount_in_cart() > 1) {
                            if (OrderHelpUtils.isSpecialDish(dish)) {
                                // Special counts are trimmed only when they equal the count, so
                                // they stay no larger than it: count 2 with 2 special in cart
                                // becomes 1 and 1.
                                if (dish.getCount_in_cart() == dish.getSpecial_count_in_view()) {
                                    dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() - 1);
                                }
                                if (dish.getCount_in_cart() == dish.getSpecial_count_in_cart()) {
                                    dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() - 1);
                                }
                            }
                            dish.setCount_in_cart(dish.getCount_in_cart() - 1);
                        } else if (dish.getCount_in_cart() == 1) {
                            //原菜品仅剩一份时从购物车移除
                            dish.setCount_in_cart(0);
                            // The entry leaves the shared cart; the initData call below drops it
                            // from the list.
                            GlobalContext.shopping_cart_list.remove(dish);
                        }
                    } else {
                        if (dish.getCount_in_cart() > 1) {
                            if (OrderHelpUtils.isSpecialDish(dish)) {
                                if (dish.getCount_in_cart() == dish.getSpecial_count_in_view()) {
                                    dish.setSpecial_count_in_view(dish.getSpecial_count_in_view() - 1);
                                }
                                if (dish.getCount_in_cart() == dish.getSpecial_count_in_cart()) {
                                    dish.setSpecial_count_in_cart(dish.getSpecial_count_in_cart() - 1);
                                }
                            }
                            dish.setCount_in_cart(dish.getCount_in_cart() - 1);
                            // With no matching entry, one unit splits off as the popup's bean,
                            // added to the cart as a new entry.
                            GlobalContext.shopping_cart_list.add(resDish);
                        } else if (dish.getCount_in_cart() == 1) {
                            // A single unit is changed in place, so it keeps its cart position and
                            // sort value.
                            dish.setPrice(resDish.getPrice());
                            dish.setAttrCombo(resDish.getAttrCombo());
                            dish.setExtraAttrCombo(resDish.getExtraAttrCombo());
                            if (!isAddSuit) {//套餐子菜不设置
                                dish.setPresentPrice(resDish.getPresentPrice());
                                dish.setOriginalPrice(resDish.getOriginalPrice());
                                dish.setSpecial_count_in_view(resDish.getSpecial_count_in_view());
                                dish.setSpecial_count_in_cart(resDish.getSpecial_count_in_cart());
                            }
                        }
                    }
                }

                //删除或者改变购物车之后需要重新计算各种数值
                initData();
                if (adapter.getFrom() != 1) {
                    mFooter.setVisibility(View.INVISIBLE);
                }
                adapter.notifyDataSetChanged();
                setFootersetPading();
            }
        }, new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {

            }
        }, dish, false, 0);
        popupWindowAddSubDish.setDishCountMap(dishCountMap,otherCoupons);
        // The dimmed background is shown with the popup and hidden again in onOk.
        popupWindowAddSubDish.showPopupWindow(rlBg);
        rlBg.setVisibility(View.VISIBLE);
    }

    /**
     * 显示已估清菜品
     */
    private void showSoldOutDialog(String desc) {
        // desc must be a JSON object with a dishData array of objects holding dishId and
        // currentDishNum; for a repeated dishId the first value wins. Any parse failure is only
        // logged and no dialog appears.
        foods=new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(desc);
            JSONArray array = jsonObject.getJSONArray("dishData");
            for (int i=0;i<array.length();i++){
                JSONObject json = array.getJSONObject(i);
                if (!foods.containsKey(json.optString("dishId"))){
                    foods.put(json.optString("dishId"),json.optString("currentDishNum"));
                }
            }
            mCommonDialog = new CommonDialog(DishCartActivity.this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String inputStr) {
                    if (adapter==null ||foods.size()==0)
                        return;
                    // Confirming hands the sold-out map to the adapter, which removes those items;
                    // an empty map does nothing.
                    adapter.removeItems(foods);
                }
            },"菜品剩余数量不足","部分菜品剩余数量不足，请重新选择","知道了",0xff32b16c);

            mCommonDialog.show();
        }catch (Exception e){
            LogUtils.e("已估清菜品","json解析异常");
        }
    }
    private void setFooter(){
        // Inflated against cart_list for its layout params but not attached; the adapter shows it
        // as its last item.
        mFooter = LayoutInflater.from(this).inflate(R.layout.footview_dishcart, cart_list, false);
        adapter.setFooterView(mFooter);
        mTv_Remark = (TextView) mFooter.findViewById(R.id.remark_detail);
        // With the footer as the final item, getItemCount() - 2 is the last dish row, whose
        // serving info and note give the remark shown before any edit.
        MenuDishBean resDish = adapter.getItem(adapter.getItemCount()-2);
        if(resDish!=null){
            // Both null gives "无"; otherwise the serving info, a space if it is present, and the
            // note are joined.
            String servingInfo = resDish.getServingInfo() == null&&resDish.getNote()==null?"无":(resDish.getServingInfo()==null?"":(resDish.getServingInfo()+" "))+resDish.getNote();
            mTv_Remark.setText(servingInfo);
        }
    }

    /**
     * 设置移动高度
     */
    private void setFootersetPading() {
        // Runs only when a footer exists and the adapter is not in set-meal mode.
        if (adapter!=null&&mFooter!=null&&adapter.getFrom() != 1){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Example at a scale where 250dp is 500px: a list measured at 300px with
                    // mPading 0 gets padding 200. On the next call a measurement of 500 minus the
                    // previous 200 gives 300 again, so the padding stays 200.
                    int height = ScreenUtils.dip2px(DishCartActivity.this,250);
                    int moveHeight = cart_list.getMeasuredHeight()-mPading;
                    if (moveHeight<height){
                        moveHeight = height-moveHeight;
                    }else {
                        moveHeight = 0;
                    }
                    mFooter.setPadding(0,moveHeight,0,0);
                    mPading =moveHeight;
                    mFooter.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    public interface EditDishCartListener{
        void OnEdit(MenuDishBean dishBean, int position);
    }
}
