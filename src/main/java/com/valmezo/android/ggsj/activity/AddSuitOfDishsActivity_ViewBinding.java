/*
 * Binds the add-set-dish screen's views to the matching fields of AddSuitOfDishsActivity, looking
 * each one up by resource id under a root view. The one-argument constructor uses the window's
 * decor view as that root. unbind() reverses the binding by nulling the same fields and can run
 * only once per binding.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.ui.MoneyEditText;

public class AddSuitOfDishsActivity_ViewBinding implements Unbinder {
    private AddSuitOfDishsActivity target;

    @UiThread
    public AddSuitOfDishsActivity_ViewBinding(AddSuitOfDishsActivity target) {
        // The decor view contains the whole content layout, so every id set by setContentView can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSuitOfDishsActivity_ViewBinding(AddSuitOfDishsActivity target, View source) {
        this.target = target;

        // Butter Knife throws IllegalStateException if an id is missing or the view has another
        // type; the quoted field name is used in that message.
        target.etDishName = Utils.findRequiredViewAsType(source, R.id.et_dish_name, "field 'etDishName'", EditText.class);
        target.etDishPrice = Utils.findRequiredViewAsType(source, R.id.et_dish_price, "field 'etDishPrice'", MoneyEditText.class);
        target.etDishInfo = Utils.findRequiredViewAsType(source, R.id.et_dish_info, "field 'etDishInfo'", EditText.class);
        target.ivDishImage = Utils.findRequiredViewAsType(source, R.id.iv_dish_image, "field 'ivDishImage'", ImageView.class);
        target.tvTxtDishImg = Utils.findRequiredViewAsType(source, R.id.tv_txt_dish_img, "field 'tvTxtDishImg'", TextView.class);
        target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", TextView.class);
        target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", TextView.class);
        target.llSelectAllDishes = Utils.findRequiredViewAsType(source, R.id.ll_select_all_dishes, "field 'llSelectAllDishes'", LinearLayout.class);
        // These two snake_case fields follow the same lookup as the others; only their naming
        // differs.
        target.add_suit_daily_support_num_lay =  Utils.findRequiredViewAsType(source, R.id.add_suit_daily_support_num_lay, "field 'add_suit_daily_support_num_lay'", LinearLayout.class);
        target.add_suit_dish_daily_support_num =  Utils.findRequiredViewAsType(source, R.id.add_suit_dish_daily_support_num, "field 'add_suit_dish_daily_support_num'", TextView.class);
        target.tvSelectDishesPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_dishes_price, "field 'tvSelectDishesPrice'", TextView.class);
        target.llDishes = Utils.findRequiredViewAsType(source, R.id.ll_dishes, "field 'llDishes'", LinearLayout.class);
        target.tvInfoLimit = Utils.findRequiredViewAsType(source, R.id.tv_info_limit, "field 'tvInfoLimit'", TextView.class);
        target.tvContainDishes = Utils.findRequiredViewAsType(source, R.id.tv_contain_dishes, "field 'tvContainDishes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSuitOfDishsActivity target = this.target;
        // A second unbind call reaches this check, because the first call cleared the target
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first so this binding no longer points at the activity.
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity stops referring to
        // its views after unbinding.
        target.etDishName = null;
        target.etDishPrice = null;
        target.etDishInfo = null;
        target.ivDishImage = null;
        target.tvTxtDishImg = null;
        target.btnSelect = null;
        target.btnChange = null;
        target.llSelectAllDishes = null;
        target.add_suit_daily_support_num_lay = null;
        target.add_suit_dish_daily_support_num = null;
        target.tvSelectDishesPrice = null;
        target.llDishes = null;
        target.tvInfoLimit = null;
        target.tvContainDishes = null;
    }
}
