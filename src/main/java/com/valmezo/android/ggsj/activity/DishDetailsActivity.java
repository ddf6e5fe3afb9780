/*
 * Shows one ordered dish passed in the intent under "orderDish": its name, attribute combination,
 * price and any side dishes with their subtotal. onCreate binds the views before it reads the
 * extra, so initData and addSideView can fill them directly. If the extra is absent, only a
 * failure toast is shown and the layout keeps its default text. All prices are integers that are
 * formatted by OrderHelpUtils.formatTotal for display.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;

public class DishDetailsActivity extends BaseActivity {

    /**
     * Filled by bindViews; they stay null until it runs.
     */
    private TextView total_price, tv_dish_att, all_side_dish, tv_dish_name;
    private OrderDetailDishList dish;
    private LinearLayout ll_side_dish;
    /**
     * Created only when the dish has side dishes, and used by addSideView.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_details);
        setTitle(R.string.dish_details);
        // Must run before initData, which writes into these views.
        bindViews();
        // getParcelableExtra returns null when the intent has no "orderDish" extra, which is why
        // the next check exists.
        dish = getIntent().getParcelableExtra("orderDish");
        if (dish != null) {
            initData();
        } else {
            UITools.Toast("对不起，查看菜品详情失败！");
        }
    }

    /**
     * 显示菜品名称、属性、价格及配菜
     */
    private void initData() {
        String dishName = dish.getDishName();
        // An empty or null name leaves the text from the layout in place; the attributes are
        // handled the same way.
        if (!TextUtils.isEmpty(dishName)) {
            tv_dish_name.setText(dishName);
        }
        String attrCombo = dish.getAttrCombo();
        if (!TextUtils.isEmpty(attrCombo)) {
            // Wraps the attribute combination in full-width parentheses.
            tv_dish_att.setText("（" + attrCombo + "）");
        }
        int mainDishPrice = dish.getMainAndCurrentSubPrice();
        // A weighable value of 0 always shows the combined main and side price. Any other value
        // shows that price only after a weight is recorded, and otherwise shows the unit price
        // with its unit, for example "￥<formatted unit price>/<unit>".
        if (dish.getWeighable() == 0) {
            total_price.setText("￥" + OrderHelpUtils.formatTotal(mainDishPrice));
        } else {
            //称重菜品未称重时显示单价
            if (dish.getWeight() == 0) {
                total_price.setText("￥" + OrderHelpUtils.formatTotal(dish.getUnit_price()) + "/" + dish.getDishUnit());
            } else {
                total_price.setText("￥" + OrderHelpUtils.formatTotal(mainDishPrice));
            }

        }

        // Creating the inflater here is required, because addSideView uses it without checking for
        // null.
        if (dish.getSubDishList() != null && dish.getSubDishList().size() > 0) {
            inflater = LayoutInflater.from(this);
            addSideView(dish.getSubDishList());
        }

    }

    /**
     * 添加配菜列表并显示小计
     *
     * @param subDishList
     */
    private void addSideView(List<OrderDetailDishList> subDishList) {
        // Adds up each side dish's getMainAndCurrentSubPrice. For example, side dishes priced 300
        // and 500 give 800, which is then passed to formatTotal for the subtotal.
        int sideDishTotalPrice = 0;
        for (OrderDetailDishList orderDish : subDishList) {
            sideDishTotalPrice += orderDish.getMainAndCurrentSubPrice();
            // Inflating with a null parent discards the layout params of the item root, so they
            // are set explicitly below.
            View sideView = inflater.inflate(R.layout.item_dish_details_side_dish, null);
            TextView side_dish_name = (TextView) sideView.findViewById(R.id.side_dish_name);
            TextView side_dish_num = (TextView) sideView.findViewById(R.id.side_dish_num);
            TextView side_dish_price = (TextView) sideView.findViewById(R.id.side_dish_price);
            String subDishName = orderDish.getDishName();
            if (!TextUtils.isEmpty(subDishName)) {
                side_dish_name.setText(subDishName);
            }
            // The quantity is shown with an "x" prefix, for example "x2".
            side_dish_num.setText("x" + orderDish.getNum());
            side_dish_price.setText("￥" + OrderHelpUtils.formatTotal(orderDish.getMainAndCurrentSubPrice()));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Converts 23 dp to pixels for the current screen, so each side dish row keeps the
            // same physical spacing.
            lp.topMargin = ScreenUtils.dip2px(this, 23);
            sideView.setLayoutParams(lp);
            ll_side_dish.addView(sideView);
        }
        // The subtotal covers only the side dishes and does not include the main dish price.
        all_side_dish.setText("小计：￥" + OrderHelpUtils.formatTotal(sideDishTotalPrice));

    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is set.
     */
    private void bindViews() {
        tv_dish_name = (TextView) findViewById(R.id.tv_dish_name);
        tv_dish_att = (TextView) findViewById(R.id.tv_dish_att);
        total_price = (TextView) findViewById(R.id.total_price);
        ll_side_dish = (LinearLayout) findViewById(R.id.ll_side_dish);
        all_side_dish = (TextView) findViewById(R.id.all_side_dish);
    }

}
