package com.valmezo.android.ggsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The member price rules of the member price editor: a member price must be set, lie below the
 * dish's price, and for a special-price dish lie above the special price.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMemberPriceActivityTest {

    private static MenuDishBean dish(String specialId) {
        MenuDishBean d = new MenuDishBean();
        d.setDishId("1");
        d.setName("红烧鱼");
        d.setUnit("份");
        d.setPrice("3000");
        d.setOriginalPrice(3000);
        d.setVipPrice(-1);
        if (specialId != null) {
            d.setSpecialId(specialId);
            d.setPresentPrice(2000);
        }
        return d;
    }

    /** Types the member price as the user does and saves; returns the toast shown. */
    private static String save(MenuDishBean dish, String memberPrice) {
        GlobalContext.shopping_cart_list.clear();
        GlobalContext.shopping_cart_list.add(dish);
        EditMemberPriceActivity editor = Robolectric.buildActivity(EditMemberPriceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.dish_listView);
        EditText price = (EditText) list.getChildAt(0).findViewById(R.id.et_member_price);
        price.requestFocus();
        price.setText(memberPrice);
        editor.findViewById(R.id.tv_ensure).performClick();
        assertFalse(editor.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMemberPriceMustBeSetAndLieBetweenSpecialAndNormalPrice() {
        assertEquals("菜品会员价不能为空", save(dish(null), ""));
        assertEquals("菜品会员价应小于原价", save(dish(null), "30"));
        assertEquals("菜品会员价应大于特价", save(dish("s1"), "20"));
        assertEquals("菜品会员价应小于原价", save(dish("s1"), "31"));
    }
}
