/*
 * Shows a full-width popup for searching hospital dishes. Each edit of the name field sends the
 * trimmed text, meal day, order period and order mode to DishHttpRequest.searchDishForHospital. A
 * reply that still matches the current text gets its meal day, menu key and booking date set, then
 * is shown through ListViewSearchForHospitalAdapter. notifyData recomputes each result's cart
 * counts from the shared GlobalContext cart list for the current menu position, so callers can
 * refresh counts after the cart changes. The adapter starts with null count data until
 * setDishCountMap is called, and every dismiss reports back through DismissShoppingCartBg.
 */
package com.valmezo.android.ggsj.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.ListViewSearchForHospitalAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ChineseToPinYin;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The popup is its own touch, key and click listener, so the handlers at the end serve its content
 * view and its three clickable views.
 */
public class PopupSearchDishForHospital extends PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener{
    private Activity mContext;
    private View view;
    private int mHeight;
    private List<MenuDishBean> menuDishBeans = new ArrayList<>();
    private MenuDishBean menuDishBean;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private View parentView;
    private EditText ed_dish_name;
    private ImageView img_back;
    private ListView lv_dish;
    private boolean isSellOut;
    /**
     * Latest accepted server reply; null until a non-null reply for the current text arrives, and
     * notifyData does nothing while it is null.
     */
    private List<MenuDishBean> results;
    private int entType;
    private ListViewSearchForHospitalAdapter adapter;
    /**
     * Null until setDishCountMap is called, so the adapter first receives null here.
     */
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;
    private LoginValueUtils loginValueUtils;
    private ImageView imgSearch, input_delete;
    private View viewBottom;
    private CommonListener<Boolean> mChoiceOkListener;
    private String orderMode;
    private MealTimeInfo mealTimeInfo;
    /**
     * Trimmed field text at the last edit; replies are compared with it so that replies to older
     * text are dropped.
     */
    private String mSearchStr;

    /**
     * mHeight is later passed as the x offset of showAtLocation, and the list of dishes is the
     * adapter's first data set.
     */
    public PopupSearchDishForHospital(Activity context, List<MenuDishBean> menuDishBeans, String orderMode, MealTimeInfo mealTimeInfo,
                                      int mHeight, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
                                      DismissShoppingCartBg listener, View parentView,
                                      boolean isSellOut, CommonListener listener1) {
        this.mContext = context;
        this.menuDishBeans = menuDishBeans;
        this.mHeight = mHeight;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = listener;
        this.parentView = parentView;
        this.isSellOut = isSellOut;
        this.entType = entType;
        this.orderMode = orderMode;
        this.mealTimeInfo = mealTimeInfo;
        this.mChoiceOkListener = listener1;

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_search_dish, null);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the EditText take keyboard input and lets the content view receive the back
        // key.
        this.setFocusable(true);
        this.setOutsideTouchable(true); // 设置popupWindow允许隐藏
        this.update();
        // 设置了一个背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Resizing keeps the result list above the soft keyboard instead of under it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        // Focusable in touch mode so onKey still gets the back key while the user is touching, not
        // only when using hardware navigation.
        view.setFocusableInTouchMode(true);

        img_back = (ImageView) view.findViewById(R.id.back_img);
        ed_dish_name = (EditText) view.findViewById(R.id.ed_dish_name);


        ed_dish_name.addTextChangedListener(myWatcher);
        //添加搜索点击部分
        ed_dish_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Enter key events are consumed and do nothing. Actions without an event, such as
                // the IME search action, return false and get default handling, since results
                // already come from the text watcher.
                if (event != null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });

        input_delete = (ImageView) view.findViewById(R.id.input_delete);

        lv_dish = (ListView) view.findViewById(R.id.lv_dish_name);
        imgSearch = (ImageView) view.findViewById(R.id.img_search);
        viewBottom = view.findViewById(R.id.view_bottom);
        viewBottom.setOnClickListener(this);
        img_back.setOnClickListener(this);
        input_delete.setOnClickListener(this);


        adapter = new ListViewSearchForHospitalAdapter(mContext, menuDishBeans, dismissShoppingCartBg, iupdateShoppingCart, parentView, lv_dish, this, true);
        // dishCountMap and otherCoupons are still null here; setDishCountMap passes the real
        // values later.
        adapter.setDishCountMap(dishCountMap, otherCoupons);
        lv_dish.setAdapter(adapter);

        loginValueUtils = new LoginValueUtils();

        // The hint inserts the shared dish label from CartingToDeliveryUtils into the "输入%s名"
        // format.
        ed_dish_name.setHint(String.format("输入%s名", CartingToDeliveryUtils.getInstance(null).dish));
    }

    /**
     * For each result, the three counts are reset to 0 and then summed over every cart entry with
     * the same dishId. For example, two cart entries of one dish with count_in_cart 1 and 2 give
     * 3, and a dish not in the cart stays at 0.
     */
    public void notifyData() {
        if (results != null) {
            for (MenuDishBean menuDishBean : results) {
                menuDishBean.setCount_in_cart(0);
                menuDishBean.setSpecial_count_in_view(0);
                menuDishBean.setSpecial_count_in_cart(0);
                List<MenuDishBean> list = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
                for (MenuDishBean menuDishBean1 : list) {
                    if (menuDishBean1.getDishId().equals(menuDishBean.getDishId())) {
                        menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + menuDishBean1.getCount_in_cart());
                        menuDishBean.setSpecial_count_in_cart(menuDishBean.getSpecial_count_in_cart() + menuDishBean1.getSpecial_count_in_cart());
                        menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + menuDishBean1.getSpecial_count_in_view());
                    }
                }
            }

            // The adapter gets the current search text along with the results.
            adapter.setData(results, mSearchStr);
            adapter.notifyDataSetChanged();
        }
    }

    public void setIsAddSuit(boolean add){
        this.isAddSuit=add;
    }

    private boolean isAddSuit = false;

    /**
     * Stores the counts and coupons and passes them straight to the adapter so the next list
     * refresh uses them.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
        adapter.setDishCountMap(dishCountMap, otherCoupons);
    }

    @Override
    public void dismiss() {
        // The window closes first, then the listener is told with null. The back key, the back
        // image and a second showPopupWindow call all end here.
        super.dismiss();
        dismissShoppingCartBg.onOk(null);
    }

    /**
     * Toggles the popup: it shows it with no gravity at x = mHeight, y = 0 in paramView's window,
     * or dismisses it if it is already showing.
     */
    public void showPopupWindow(View paramView) {
        if (!this.isShowing()) {
            this.showAtLocation(paramView, Gravity.NO_GRAVITY, mHeight, 0);
        } else {
            this.dismiss();
        }
    }

    //搜索方面。
    TextWatcher myWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The untrimmed text decides the search icon, so a lone space hides it even though the
            // query sent is empty.
            if (!ed_dish_name.getText().toString().equals("")) {
                imgSearch.setVisibility(View.GONE);
            } else {
                imgSearch.setVisibility(View.VISIBLE);
            }

            mSearchStr = ed_dish_name.getText().toString().trim();
            // The query is captured so the reply can be checked against mSearchStr. Typing "a"
            // then "ab" sends two requests; a late reply for "a" finds mSearchStr is "ab" and is
            // ignored.
            final String query = mSearchStr;
            Map params = new HashMap();
            // A request is sent on every edit, including when the field is empty.
            params.put("dishName", mSearchStr);
            params.put("day", mealTimeInfo.getDay() + "");
            params.put("period", mealTimeInfo.getOrderPeriod() + "");
            params.put("periodType", orderMode);

            DishHttpRequest.searchDishForHospital(params, new CommonListener<List<MenuDishBean>>() {
                @Override
                public void response(List<MenuDishBean> dishBeen) {
                    // A null response, or one for an older query than the field now holds, is
                    // ignored, keeping the previous results and list visibility.
                    if (dishBeen!=null && query.equals(mSearchStr)){
                        results = dishBeen;
                        // results is already replaced at this point. An empty reply, or any reply
                        // while the text is empty, hides the list without calling notifyData.
                        if (results != null && results.size() != 0 && !mSearchStr.equals("")) {
                            for (MenuDishBean menuDishBean: results){
                                menuDishBean.setMealDay(mealTimeInfo.getDay());
                                menuDishBean.setMenuKey(mealTimeInfo.getOrderPeriod());
                                String bookDate = DateUtils.getCurrentDate();
                                // The booking date is today unless the meal day is 1, in which
                                // case it is tomorrow.
                                if (mealTimeInfo.getDay() == 1) {
                                            bookDate = DateUtils.getTomorrow();
                                }
                                menuDishBean.setBookDate(bookDate);
                            }

                            lv_dish.setVisibility(View.VISIBLE);
                            // notifyData fills in cart counts before the adapter redraws.
                            notifyData();
                        } else {
                            lv_dish.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };

    /**
     * Filters the local menuDishBeans by str. Digits and other text use a substring match on the
     * name, while letters use pinyin prefix matching. It returns null for an empty str or when
     * nothing matches.
     */
    private List<MenuDishBean> search(String str) {
        List<MenuDishBean> list = new ArrayList<MenuDishBean>();
        if (menuDishBeans != null && menuDishBeans.size() > 0) {
            for (MenuDishBean menuDishBean : menuDishBeans) {
                if (str.matches("[0-9]+")) {
                    if (menuDishBean.getName().contains(str)) {
                        list.add(menuDishBean);
                    }
                } else if (str.matches("[a-zA-Z]+")) {
                    if (!TextUtils.isEmpty(menuDishBean.getName())) {
                        ChineseToPinYin.getPingYin(str);
                        ChineseToPinYin.getPinYinHeadChar(str);
                        // 全拼前缀匹配
                        for (int i = 0; i < str.length(); i++) {
                            if (i == ChineseToPinYin.getPingYin(menuDishBean.getName()).length()) {
                                break;
                            }
                            if (ChineseToPinYin.getPingYin(menuDishBean.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1).equals(
                                    String.valueOf(str.charAt(i)).toLowerCase(Locale.CHINESE))) {
                                if (i == str.length() - 1& !list.contains(menuDishBean)) {
                                    list.add(menuDishBean);
                                }
                            } else {
                                break;
                            }
                        }
                        // 拼音首字母前缀匹配
                        for (int j=0;j<str.length();j++) {
                            if (j == ChineseToPinYin.getPinYinHeadChar(menuDishBean.getName()).length()) {
                                break;
                            }
                            if (ChineseToPinYin.getPinYinHeadChar(menuDishBean.getName()).toLowerCase(Locale.CHINESE).substring(j, j + 1).equals(
                                    String.valueOf(str.charAt(j)).toLowerCase(Locale.CHINESE))) {
                                if (j == str.length() - 1) {
                                    if (!list.contains(menuDishBean)) {
                                        list.add(menuDishBean);
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(menuDishBean.getName())) {
                        if (menuDishBean.getName().contains(str)&&!list.contains(menuDishBean)) {
                            list.add(menuDishBean);
                        }
                    } else {
                        // A dish with an empty name in the substring branch makes the list
                        // visible.
                        lv_dish.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (str.equals("")) return null;
        if (list.size() == 0) return null;
        return list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are not consumed, so normal view handling continues.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back while showing dismisses and consumes the key. Otherwise the key passes on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isShowing()) {
            dismiss();// 这里是back就消失
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.dismiss();
                // Clearing the field triggers the watcher, which shows the search icon again and
                // sends an empty-name request whose reply hides the list.
                ed_dish_name.setText("");
                break;
            case R.id.input_delete:
                ed_dish_name.setText("");
                break;
            case R.id.view_bottom:
                // The bottom view reports true through the choice listener and leaves the popup
                // open.
                mChoiceOkListener.response(true);
                break;
        }
    }

}
