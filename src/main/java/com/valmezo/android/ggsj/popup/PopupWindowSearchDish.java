/*
 * A pop-up search box over a dish list. After every edit to the text field, search matches the
 * query against the dishes passed in and hands the matches, with the query, to the list adapter
 * chosen at construction by from: ListViewSearchAdapter for 0, 2 and 3, and
 * BatchChoiceSearchAdapter for 1. Digit-only queries match name substrings, letter-only queries
 * match a prefix of the name's full pinyin or of its initials, and any other query matches name
 * substrings. Each dismiss also notifies dismissShoppingCartBg. Callers may call setDishCountMap
 * after construction and notifyData to refresh whichever adapter exists.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.adapter.BatchChoiceSearchAdapter;
import com.valmezo.android.ggsj.adapter.ListViewSearchAdapter;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.ChineseToPinYin;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PopupWindowSearchDish extends PopupWindow implements View.OnTouchListener,View.OnKeyListener,View.OnClickListener {

    private ImageView img_back;
    private EditText ed_dish_name;
    private ListView lv_dish;
    private View view;
    private int mHeight;
    private Activity mContext;
    private List<MenuDishBean> menuDishBeans;
    /**
     * Holds the latest search output; it is null when the query is empty or nothing matched, and
     * the list is hidden in both cases.
     */
    private List<MenuDishBean> results;
    private ListViewSearchAdapter adapter;
    private BatchChoiceSearchAdapter adapter1;
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    private DismissShoppingCartBg dismissShoppingCartBg;
    private View parentView;
    private View viewBottom;
    private ImageView imgSearch,input_delete;
    /**
     * Selects the adapter in the constructor: 0, 2 and 3 build adapter, 1 builds adapter1, and any
     * other value builds neither.
     */
    private int from;
    private boolean isSellOut;
    private LoginValueUtils loginValueUtils;
    private int entType;
    private Map<String, Integer> dishCountMap;
    private List<OtherCoupon> otherCoupons;
    private CommonListener<Boolean> mChoiceOkListener;

    /**
     * Each edit reruns the whole search over menuDishBeans, so results always reflect the full
     * current query.
     */
    TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The untrimmed text is tested here, so a field holding only spaces hides the search
            // icon even though the trimmed query is empty.
            if (!ed_dish_name.getText().toString().equals("")) {
                imgSearch.setVisibility(View.GONE);
            } else {
                imgSearch.setVisibility(View.VISIBLE);
            }
            String searchCharacter = ed_dish_name.getText().toString().trim();
            results = search(searchCharacter);
            if (results != null && results.size()!=0 && !searchCharacter.equals("")) {
                lv_dish.setVisibility(View.VISIBLE);
                // This split mirrors the constructor, so the adapter that receives data is the one
                // bound to lv_dish.
                if (from == 2||from==0||from==3) {
                    adapter.setData(results,searchCharacter);
                    adapter.notifyDataSetChanged();
                }else{
                    adapter1.setData(results,searchCharacter);
                    adapter1.notifyDataSetChanged();
                }

            } else {
                lv_dish.setVisibility(View.GONE);
            }
        }
    };
    private boolean isAddSuit = false;

    /**
     * 根据输入框中的字符，匹配本地保存的数据。
     */
    private List<MenuDishBean> search(String searchCharacter) {
        List<MenuDishBean> returnResult = new ArrayList<>();
        if (menuDishBeans != null && menuDishBeans.size() > 0) {
            for (MenuDishBean phoneContact : menuDishBeans) {
                // String.matches tests the whole string, so a mixed query such as "a1" falls
                // through to the substring branch at the end.
                if(searchCharacter.matches("[0-9]+")){
                    if (phoneContact.getName().contains(searchCharacter)) {
                        returnResult.add(phoneContact);
                    }
                }else if(searchCharacter.matches("[a-zA-Z]+")){//按拼英搜索
                    if (!TextUtils.isEmpty(phoneContact.getName())) {
                        ChineseToPinYin.getPingYin(searchCharacter);
                        ChineseToPinYin.getPinYinHeadChar(searchCharacter);
                        //搜索输入的字符串，直接按输入的字符串搜索，分别与汉字完整拼音，简拼比较
                        for (int i = 0; i < searchCharacter.length(); i++) {
                            // A query longer than the pinyin reaches this break before its last
                            // character is compared, so it never matches. With pinyin "yu" and
                            // query "yuz", i reaches 2 and the loop breaks without adding.
                            if (i == ChineseToPinYin.getPingYin(phoneContact.getName()).length()) {
                                break;
                            } else {
                                if (ChineseToPinYin.getPingYin(phoneContact.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1).equals(String.valueOf(searchCharacter.charAt(i)).toLowerCase(Locale.CHINESE))) {
                                    // A dish is added only after the last query character has
                                    // matched, so the whole query must be a prefix; comparison is
                                    // case-insensitive.
                                    if (i == searchCharacter.length() - 1) {
                                        // Both pinyin passes can accept the same dish, so the
                                        // contains check keeps each dish in the list once.
                                        if (!returnResult.contains(phoneContact)) {
                                            returnResult.add(phoneContact);
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // Second pass, against the initials, so an abbreviated query such as "hs"
                        // can still find the dish.
                        for (int i = 0; i < searchCharacter.length(); i++) {
                            if (i == ChineseToPinYin.getPinYinHeadChar(phoneContact.getName()).length()) {
                                break;
                            } else {
                                if (ChineseToPinYin.getPinYinHeadChar(phoneContact.getName()).toLowerCase(Locale.CHINESE).substring(i, i + 1).equals(String.valueOf(searchCharacter.charAt(i)).toLowerCase(Locale.CHINESE))) {
                                    if (i == searchCharacter.length() - 1) {
                                        if (!returnResult.contains(phoneContact)) {
                                            returnResult.add(phoneContact);
                                        }
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } else {//按汉字
                    if (!TextUtils.isEmpty(phoneContact.getName())) {
                        if (phoneContact.getName().contains(searchCharacter)) {
                            if (!returnResult.contains(phoneContact)) {
                                returnResult.add(phoneContact);

                            }
                        }
                    } else {
                        lv_dish.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        // An empty query would pass contains in the substring branch for every name, so it is
        // mapped to null here to keep the list hidden.
        if(searchCharacter.equals("")){
             return null;
        }else{
            return returnResult.size() == 0 ? null : returnResult;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        /** 监听返回按钮 */
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public PopupWindowSearchDish(Activity mContext, List<MenuDishBean> menuDishBeans,
                                 int mHeight, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
                                 DismissShoppingCartBg dismissShoppingCartBg, View parentView,
                                 int from, boolean isSellOut, int entType,CommonListener mChoiceOkListener) {
        super();
        this.mContext = mContext;
        this.menuDishBeans = menuDishBeans;
        this.mHeight = mHeight;
        this.iupdateShoppingCart = iupdateShoppingCart;
        this.dismissShoppingCartBg = dismissShoppingCartBg;
        this.parentView = parentView;
        this.from = from;
        this.isSellOut = isSellOut;
        this.entType = entType;
        this.mChoiceOkListener = mChoiceOkListener;

        // 设置SelectPicPopupWindow的View
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.popupwindow_search_dish, null);
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的高和宽
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);//为了输入法弹窗
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个完全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);//完全透明 0x00000000
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        //输入法弹出时调整窗口大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置触摸
        view.setOnTouchListener(this);
        //设置返回键
        view.setOnKeyListener(this);
        // The content view has to take focus in touch mode to receive key events, which is how
        // onKey sees Back.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        img_back = (ImageView) view.findViewById(R.id.back_img);
        ed_dish_name = (EditText) view.findViewById(R.id.ed_dish_name);
        ed_dish_name.addTextChangedListener(myWatcher);
        ed_dish_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed; an editor action delivered with a null event
                // returns false and keeps its default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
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
        // From 2 passes false as the flag after this, while from 0 and 3 pass true; from 1 uses
        // the batch adapter with isSellOut.
        if (from == 2) {
            adapter = new ListViewSearchAdapter(mContext,from,menuDishBeans,
                    dismissShoppingCartBg,iupdateShoppingCart,this.parentView,lv_dish,this,false,entType);
            lv_dish.setAdapter(adapter);
        } else if (from == 1) {
            adapter1 = new BatchChoiceSearchAdapter(mContext,menuDishBeans,dismissShoppingCartBg,iupdateShoppingCart,this.parentView,lv_dish,this,isSellOut);
            lv_dish.setAdapter(adapter1);
        }  else if (from == 0) {
            adapter= new ListViewSearchAdapter(mContext,from,menuDishBeans,dismissShoppingCartBg,iupdateShoppingCart,this.parentView,lv_dish,this,true,entType);
            // The constructor never assigns dishCountMap or otherCoupons, so both are still null
            // here; setDishCountMap supplies the real values afterwards.
            adapter.setDishCountMap(dishCountMap,otherCoupons);
            lv_dish.setAdapter(adapter);
        } else if (from == 3) {
            adapter= new ListViewSearchAdapter(mContext,from,menuDishBeans,dismissShoppingCartBg,iupdateShoppingCart,this.parentView,lv_dish,this,true,entType);
            lv_dish.setAdapter(adapter);
        }
        loginValueUtils = new LoginValueUtils();
        // The hint text is built from the dish field of the CartingToDeliveryUtils instance.
        ed_dish_name.setHint(String.format("输入%s名", CartingToDeliveryUtils.getInstance(null).dish));
    }

    /**
     * Only one adapter is created per instance, so each null check lets the refresh reach
     * whichever one exists.
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }


    }

    public void setIsAddSuit(boolean isAddSuit){
        this.isAddSuit = isAddSuit;
    }

    /**
     * The values reach the adapter only for from 0, the only mode whose adapter is given a count
     * map in the constructor.
     */
    public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        this.dishCountMap = dishCountMap;
        this.otherCoupons = otherCoupons;
        if (from == 0) {
            adapter.setDishCountMap(dishCountMap, otherCoupons);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: a second call while showing closes the pop-up. mHeight is passed as
        // the x offset, and y is 0.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.NO_GRAVITY, mHeight, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every close path, including Back, the back arrow and the toggle, goes through here, so
        // onOk(null) runs on each dismissal.
        super.dismiss();
        dismissShoppingCartBg.onOk(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回箭头
                this.dismiss();
                // Clearing the text fires myWatcher, which hides the list, so the next opening
                // starts empty.
                ed_dish_name.setText("");
                break;
            case R.id.input_delete: //删除输入
                ed_dish_name.setText("");
                break;
            case R.id.view_bottom:
                // Reports true to the choice listener without closing the pop-up.
                mChoiceOkListener.response(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches unconsumed, so the child views still get them.
        return false;
    }
}
