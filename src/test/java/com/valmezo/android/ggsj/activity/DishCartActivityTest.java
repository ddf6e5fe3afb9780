/*
 * Fills the static GlobalContext.shopping_cart_list with dishes, opens DishCartActivity on it and
 * checks the totals, counts and list order the screen shows. The dish helper both builds an entry
 * and adds it to that shared list, so the cart is emptied around each test. Prices are strings in
 * fen.
 */
package com.valmezo.android.ggsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The cart's sums: quantity x price, special-price portions, side dishes with a count, weighed
 * dishes left out of the total, and the count per kind (dish, staple, seat).
 */
@RunWith(RobolectricTestRunner.class)
public class DishCartActivityTest {

    /**
     * The dish id is the name, and the sort is the list size before adding, so the sort follows
     * insertion order. For example "2800" is 28.00.
     */
    private static MenuDishBean dish(String name, String price, int count, int type) {
        MenuDishBean d = new MenuDishBean();
        d.setName(name);
        d.setDishId(name);
        d.setPrice(price);
        d.setCount_in_cart(count);
        d.setType(type);
        d.setSort(GlobalContext.shopping_cart_list.size());
        GlobalContext.shopping_cart_list.add(d);
        return d;
    }

    @After
    public void emptyCart() {
        // The cart is a static list shared by every test in the run, so it is emptied after each
        // test here as well as at the start.
        GlobalContext.shopping_cart_list.clear();
    }

    @Test
    public void cartTotalsCountEachPartOnce() {
        GlobalContext.shopping_cart_list.clear();
        dish("Fish", "2800", 2, 0);                                   // 56.00
        MenuDishBean special = dish("Duck", "2000", 3, 0);            // 2 x 20.00 + 1 x 15.00
        special.setSpecialId("s1");
        special.setOriginalPrice(2000);
        special.setPresentPrice(1500);
        special.setSpecial_count_in_cart(1);
        MenuDishBean noodles = dish("Noodles", "1000", 1, 0);         // 10.00 + 2 x 2.00
        // Side dishes are not added to the cart list; they ride on the noodles. Bacon has no count
        // set, and the asserted total leaves it out.
        MenuDishBean egg = new MenuDishBean();
        egg.setName("Egg");
        egg.setPrice("200");
        egg.setCount_in_cart(2);
        MenuDishBean bacon = new MenuDishBean();
        bacon.setName("Bacon");
        bacon.setPrice("300");
        noodles.setGarnish(Arrays.asList(egg, bacon));
        dish("Rice", "300", 2, 1);                                    // 6.00, staple
        dish("Seat", "500", 1, 2);                                    // 5.00, seat
        dish("Crab", "5000", 1, 0).setWeighable(1);                   // priced once weighed

        Intent intent = new Intent(AppTestSupport.context(), DishCartActivity.class);
        intent.putExtra("isShowServingID", true);
        DishCartActivity cart = Robolectric.buildActivity(DishCartActivity.class, intent).setup().get();
        System.out.println("== DishCart: " + AppTestSupport.texts(cart));

        // 136.00 = 56 (fish) + 55 (duck) + 14 (noodles with two eggs) + 6 (rice) + 5 (seat). The
        // weighed crab adds nothing.
        assertEquals("136.00", ((TextView) cart.findViewById(R.id.cart_total_price)).getText().toString());
        // The original total prices the special duck portion at 20.00 instead of 15.00, so 136 + 5
        // = 141, shown with a yuan sign.
        assertEquals("￥141.00", ((TextView) cart.findViewById(R.id.cart_original_total_price)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_original_total_price).getVisibility());
        // Dishes count portions, not entries: fish 2 + duck 3 + noodles 1 + crab 1 = 7. Type 1
        // counts as staple (2) and type 2 as seat (1).
        assertEquals("已点7道菜 2份主食 1份餐位 ", ((TextView) cart.findViewById(R.id.cart_dish_count)).getText().toString());
        // The weigh tip is visible here, where the cart holds a weighable dish.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txt_weigh_tips).getVisibility());
    }

    @Test
    public void aWeighedSideDishOfAWeighedDishIsListedOnceAtTheEnd() {
        GlobalContext.shopping_cart_list.clear();
        MenuDishBean crab = dish("Crab", "5000", 1, 0);
        crab.setWeighable(1);
        MenuDishBean clams = new MenuDishBean();
        clams.setName("Clams");
        clams.setPrice("800");
        clams.setCount_in_cart(1);
        clams.setWeighable(1);
        crab.setGarnish(Arrays.asList(clams));
        dish("Fish", "2800", 1, 0);

        DishCartActivity cart = Robolectric.buildActivity(DishCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.cart_list);
        // A RecyclerView creates its rows only when it is laid out, so the list is measured and
        // laid out by hand before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = AppTestSupport.texts(cart);
        assertEquals(1, Collections.frequency(texts, "Clams"));
        // Fish was added after the crab yet comes first, because the weighed crab and its weighed
        // side dish go to the end. Clams appears exactly once.
        assertTrue(texts.toString(), texts.indexOf("Fish") < texts.indexOf("Crab") && texts.indexOf("Crab") < texts.indexOf("Clams"));
    }
}
