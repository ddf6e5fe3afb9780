/*
 * Tests the special price flow with Robolectric. The main test creates two dishes, adds each as a
 * special through addSpecial, and after each step builds a fresh SpecialsActivity to see the
 * stored result. It also checks the shop's menu as returned by the server. It then reorders the
 * specials, changes one price and restores one dish's own price. save opens the editor directly
 * from an Intent carrying "from" 3 and the dish under "main" to check the price rules. The last
 * test passes a SpecialDish through a Parcel.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static com.valmezo.android.ggsj.activity.DishManagementTest.category;
import static com.valmezo.android.ggsj.activity.DishManagementTest.dish;
import static com.valmezo.android.ggsj.activity.DishManagementTest.tap;
import static com.valmezo.android.ggsj.activity.DishManagementTest.waitForToast;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SpecialDish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Special-price dishes: the boss picks a dish of the menu for a special price, sees it in the
 * special list and the menu, reorders the specials, changes one and gives one back its own price;
 * and the special price rules of the editor opened for a new special dish: a special price must be
 * given, lie below the dish's price, and below its member price when it has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EditSpecialDishActivityTest {

    /** From the special list, picks the dish of the menu and saves it at the special price. */
    private static void addSpecial(SpecialsActivity specials, String name, String price) {
        // The add button opens the dish chooser. Adding the dish there opens the special editor,
        // where the price is typed in yuan. The editor finishing means the save was accepted.
        specials.findViewById(R.id.btn_add_special_dishs).performClick();
        ChooseDishesActivity choose = next(specials, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), name) != null);
        TakeOrderTest.addDish(choose, name);
        EditSpecialDishActivity editor = next(choose, EditSpecialDishActivity.class);
        ((EditText) editor.findViewById(R.id.present_price_edit)).setText(price);
        tap(editor, R.id.tv_ensure);
        waitFor("the special saved", editor::isFinishing);
    }

    @Test
    public void specialsAreListedOnTheMenuSortedChangedAndGivenBackTheirPrice() throws Exception {
        DishManagerActivity manager = DishManagementTest.manager("13904000011");
        String fish = category("热菜");
        dish("红烧鱼", 3000, fish);
        dish("水煮肉", 2800, fish);

        manager.findViewById(R.id.image_btn_specials).performClick();
        SpecialsActivity specials = next(manager, SpecialsActivity.class);
        waitFor("no specials yet", () -> texts(specials).contains("暂无特价菜"));
        addSpecial(specials, "红烧鱼", "20");
        // "18.5" must be stored as 1850 and "20" as 2000, as the menu check below shows.
        addSpecial(specials, "水煮肉", "18.5");

        SpecialsActivity listed = Robolectric.buildActivity(SpecialsActivity.class).setup().get();
        waitFor("the specials", () -> texts(listed).contains("水煮肉"));
        // The list shows each special price with the dish's own price, 3000 shown as 30.00.
        assertTrue(texts(listed).toString(), texts(listed).contains("20.00") && texts(listed).contains("原价：￥30.00"));
        // Queries the menu of the logged-in shop, whose id comes from LoginValueUtils.
        String menu = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId());
        assertTrue(menu, menu.contains("\"presentPrice\":\"2000\"") && menu.contains("\"presentPrice\":\"1850\""));

        listed.findViewById(R.id.tv_sort).performClick();
        SpecialPriceDishSortActivity sort = next(listed, SpecialPriceDishSortActivity.class);
        ((com.makeramen.dragsortadapter.DragSortAdapter<?>) ((RecyclerView) sort.findViewById(R.id.list_dish)).getAdapter()).move(0, 1);
        tap(sort, R.id.txt_Ok);
        waitForToast("保存成功");
        SpecialsActivity sorted = Robolectric.buildActivity(SpecialsActivity.class).setup().get();
        waitFor("the sorted specials", () -> texts(sorted).contains("红烧鱼"));
        DishManagementTest.before(sorted, "水煮肉", "红烧鱼");

        RecyclerView rows = sorted.findViewById(R.id.up_listview);
        // In the sorted order, row 1 is 红烧鱼, so this opens its editor to change its price to 22.
        rows.getChildAt(1).performClick();
        EditSpecialDishActivity change = next(sorted, EditSpecialDishActivity.class);
        ((EditText) change.findViewById(R.id.present_price_edit)).setText("22");
        tap(change, R.id.tv_ensure);
        waitFor("the special changed", change::isFinishing);
        SpecialsActivity changed = Robolectric.buildActivity(SpecialsActivity.class).setup().get();
        waitFor("the new special price", () -> texts(changed).contains("22.00"));

        // rows still belongs to the sorted screen, whose row 0 is 水煮肉. Restoring its own price
        // removes it from the specials, leaving only 红烧鱼.
        rows.getChildAt(0).findViewById(R.id.textview_recover).performClick();
        waitForToast("恢复成功");
        SpecialsActivity left = Robolectric.buildActivity(SpecialsActivity.class).setup().get();
        waitFor("one special left", () -> texts(left).contains("红烧鱼"));
        assertFalse(texts(left).contains("水煮肉"));
    }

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
        // Idling lets the editor finish setting up with the dish before the price is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.present_price_edit)).setText(specialPrice);
        editor.findViewById(R.id.tv_ensure).performClick();
        assertFalse(editor.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSpecialPriceMustLieBelowNormalAndMemberPrice() {
        // Traced: an empty price is refused. "30" gives 3000, which is not below the dish's 3000.
        // With member price 2500, "25" gives 2500, which is not below the member price. A member
        // price of -1 leaves only the check against the dish's own price.
        assertEquals("请输入现价", save(-1, ""));
        assertEquals("现价需低于原价", save(-1, "30"));
        assertEquals("特价需低于会员价", save(2500, "25"));
    }

    /** A special dish with its 辣度 option and that option's special price passed on in a Parcel. */
    @Test
    public void aSpecialDishKeepsItsOptionsAndTheirPricesThroughAParcel() {
        // The dish has one option group, 辣度, with 微辣 checked, and a price of 2000 for 微辣 keyed by
        // the option name.
        PropsBean spicy = new PropsBean();
        spicy.setName("辣度");
        spicy.setCheckedProps(new ArrayList<>(Arrays.asList("微辣")));
        MenuAttrPriceBean price = new MenuAttrPriceBean();
        price.setOptions("微辣");
        price.setPrice("2000");
        SpecialDish dish = new SpecialDish();
        dish.setDishName("红烧鱼");
        dish.setsAttributes(new LinkedHashMap<>(Collections.singletonMap("辣度", spicy)));
        dish.setsAttrPriceMap(new HashMap<>(Collections.singletonMap("微辣", price)));
        Parcel parcel = Parcel.obtain();
        dish.writeToParcel(parcel, 0);
        // The position is reset to 0 after writing so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        SpecialDish passed = SpecialDish.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The name, the checked options of the group and the option's price must all come back
        // unchanged.
        assertEquals("红烧鱼", passed.getDishName());
        assertEquals(Arrays.asList("微辣"), passed.getsAttributes().get("辣度").getCheckedProps());
        assertEquals("2000", passed.getsAttrPriceMap().get("微辣").getPrice());
    }
}
