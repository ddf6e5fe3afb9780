/*
 * Shows one ordered dish, passed in the intent as the Parcelable extra "orderDish": its name,
 * attribute combo and combined price, then one row per side dish and a subtotal. onCreate binds
 * the views first, then reads the extra. Only a non-null dish reaches initData, which fills the
 * header and calls addSideView when side dishes exist. A missing extra leaves the screen unfilled
 * and shows a toast.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

/**
 * 菜品详情界面
 */
public class DishDetailsActivity extends BaseActivity {

    private TextView tv_dish_name,tv_dish_att,total_price,all_side_dish;
    private LinearLayout ll_side_dish;
    private OrderDetailDishList dish;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_details);
        setTitle(R.string.dish_details);

        // Must run before initData, which writes into these TextViews and the side-dish container.
        bindViews();

        dish = (OrderDetailDishList) getIntent().getParcelableExtra("orderDish");

        if (dish!=null){
            initData();
        }else {
            UITools.Toast("对不起，查看菜品详情失败！");
        }

    }

    private void initData() {

        //菜名
        String dishName = dish.getDishName();
        if (!TextUtils.isEmpty(dishName)) {
            tv_dish_name.setText(dishName);
        }
        //属性
        String att = dish.getAttrCombo();
        if (!TextUtils.isEmpty(att)) {
            // An empty name or attribute leaves the layout's default text. A present attribute is
            // wrapped in full-width parentheses, so "spicy" becomes "（spicy）".
            tv_dish_att.setText("（" + att + "）");
        }

        //主菜和当前配菜总价
        int price = dish.getMainAndCurrentSubPrice();
        total_price.setText("￥" + OrderHelpUtils.formatTotal(price));

        /**
         * 添加配菜View
         */
        if (dish.getSubDishList()!=null&&dish.getSubDishList().size()>0){
            // The inflater is created only when there are side dishes, and addSideView relies on
            // it being set.
            inflater = LayoutInflater.from(this);
            addSideView(dish.getSubDishList());
        }

    }

    /**
     * Inflates one row per side dish into ll_side_dish and adds each row's
     * getMainAndCurrentSubPrice to the subtotal. For rows priced 300 and 500, the footer shows
     * 小计：￥ followed by formatTotal(800). Each row's price is shown as returned and is not
     * multiplied by its count here.
     */
    private void addSideView(List<OrderDetailDishList> subDishList) {

        int price = 0;
        for (OrderDetailDishList dls : subDishList) {
            price += dls.getMainAndCurrentSubPrice();
            // The row is inflated with no parent, so its layout params are set below: each row
            // spans the full width, is vertically centered and sits 23dp below the previous one.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_dish_details_side_dish, null);
            TextView side_dish_name = (TextView) view.findViewById(R.id.side_dish_name);
            TextView side_dish_num = (TextView) view.findViewById(R.id.side_dish_num);
            TextView side_dish_price = (TextView) view.findViewById(R.id.side_dish_price);

            //设置配菜名字
            String dishName = dls.getDishName();
            if (!TextUtils.isEmpty(dishName)) {
                side_dish_name.setText(dishName);
            }
            //设置个数
            side_dish_num.setText("x" + dls.getNum());
            //设置价格
            side_dish_price.setText("￥" + OrderHelpUtils.formatTotal(dls.getMainAndCurrentSubPrice()));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.topMargin = ScreenUtils.dip2px(this, 23.0F);
            view.setLayoutParams(params);

            ll_side_dish.addView(view);
        }
        all_side_dish.setText("小计：￥" + OrderHelpUtils.formatTotal(price));

    }

    private void bindViews() {
        tv_dish_name = (TextView) findViewById(R.id.tv_dish_name);
        tv_dish_att = (TextView) findViewById(R.id.tv_dish_att);
        total_price = (TextView) findViewById(R.id.total_price);
        ll_side_dish = (LinearLayout) findViewById(R.id.ll_side_dish);
        all_side_dish = (TextView) findViewById(R.id.all_side_dish);
    }
}
