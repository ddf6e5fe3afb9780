package com.valmezo.android.ggsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The special price rules of the special-price editor opened for a new special dish: a special
 * price must be given, lie below the dish's price, and below its member price when it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSpecialDishActivityTest {

    /** Opens the editor for the dish, types the special price and saves; returns the toast shown. */
    private static String save(int vipPrice, String specialPrice) {
        MenuDishBean dish = new MenuDishBean();
        dish.setDishId("1");
        dish.setName("红烧鱼");
        dish.setUnit("份");
        dish.setPrice("3000");
        dish.setVipPrice(vipPrice);
        Intent intent = new Intent(AppTestSupport.context(), EditSpecialDishActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("main", dish);
        EditSpecialDishActivity editor = Robolectric.buildActivity(EditSpecialDishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.present_price_edit)).setText(specialPrice);
        editor.findViewById(R.id.tv_ensure).performClick();
        assertFalse(editor.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSpecialPriceMustLieBelowNormalAndMemberPrice() {
        assertEquals("请输入现价", save(-1, ""));
        assertEquals("现价需低于原价", save(-1, "30"));
        assertEquals("特价需低于会员价", save(2500, "25"));
    }
}
