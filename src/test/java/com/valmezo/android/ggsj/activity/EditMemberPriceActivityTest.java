/*
 * Tests the member price flow with Robolectric, on a tall screen so the lists can show their rows.
 * The first test sets up a boss, a member level and a dish through helpers from other tests. It
 * then walks from the home screen through the shop, member settings, member discount, dish picker
 * and editor screens, and finally reopens the discount screen to read the price list. The other
 * tests build the picker or editor directly. The editor tests place their dishes in the static
 * GlobalContext.shopping_cart_list, the list the editor shows and writes typed member prices into,
 * so each test clears it first.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static com.valmezo.android.ggsj.activity.DishManagementTest.category;
import static com.valmezo.android.ggsj.activity.DishManagementTest.tap;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Member prices: the boss turns on member prices on the member discount screen, picks a dish,
 * gives it a member price and sees it in the member price list; and the member price rules of the
 * editor: a member price must be set, lie below the dish's price, and for a special-price dish lie
 * above the special price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EditMemberPriceActivityTest {

    /**
     * The dish costs 3000, which the list shows as ¥30.00, and the typed member price 25 should
     * appear as ¥25.00 beside it.
     */
    @Test
    public void aDishGivenAMemberPriceIsListedWithIt() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13904000012");
        MembersTest.addLevel("金卡", true);
        DishManagementTest.dish("红烧鱼", 3000, category("热菜"));
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.lay_member_setting).performClick();
        MemberSettingActivity setting = next(shop, MemberSettingActivity.class);
        setting.findViewById(R.id.ll_member_discount).performClick();
        NewMemberDiscountActivity discount = next(setting, NewMemberDiscountActivity.class);
        // The dishes row becomes visible only after member prices are turned on, so the test waits
        // for it before tapping the member price setting.
        tap(discount, R.id.member_price_layout);
        waitFor("member prices on", () -> discount.findViewById(R.id.rl_dishes_discount).getVisibility() == View.VISIBLE);
        tap(discount, R.id.vip_price_setting);
        BatchChoiceVipDishActivity pick = next(discount, BatchChoiceVipDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "红烧鱼") != null);
        tap(pick, R.id.btn_chosen_done);
        // Tapping done with no dish ticked must stay on the picker and show a toast instead of
        // opening the editor.
        assertEquals("未选择任何菜品", ShadowToast.getTextOfLatestToast());
        ((View) find(pick.getWindow().getDecorView(), "红烧鱼").getParent()).findViewById(R.id.img_ischoice).performClick();
        tap(pick, R.id.btn_chosen_done);
        EditMemberPriceActivity editor = next(pick, EditMemberPriceActivity.class);
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.dish_listView);
        // Only one dish was ticked, so the editor must show exactly one row.
        waitFor("the dish to price", () -> list.getChildCount() == 1);
        EditText price = (EditText) list.getChildAt(0).findViewById(R.id.et_member_price);
        price.requestFocus();
        price.setText("25");
        tap(editor, R.id.tv_ensure);
        // The editor finishes only when the save is accepted. A rejected save leaves it open, as
        // save below asserts.
        waitFor("the member price saved", editor::isFinishing);

        // A fresh discount screen is built so that what it shows comes from loading at start, not
        // from the earlier screen's state.
        NewMemberDiscountActivity again = Robolectric.buildActivity(NewMemberDiscountActivity.class).setup().get();
        waitFor("the member price dish", () -> texts(again).contains("红烧鱼"));
        tap(again, R.id.vip_price_setting);
        DishVipPriceListActivity prices = next(again, DishVipPriceListActivity.class);
        waitFor("the member price list", () -> find(prices.getWindow().getDecorView(), "红烧鱼") != null);
        // Both the member price and the dish's own price must be listed; on failure the message
        // prints every text on the screen.
        assertTrue(texts(prices).toString(), texts(prices).contains("¥25.00/份") && texts(prices).contains("¥30.00/份"));
    }

    @Test
    public void selectAllOnTheNextCategoryPageChoosesItsDishes() throws Exception {
        AppTestSupport.logInAsBoss("13904000013");
        DishManagementTest.dish("红烧鱼", 3000, category("热菜"));
        DishManagementTest.dish("拍黄瓜", 1200, category("凉菜"));
        BatchChoiceVipDishActivity pick = Robolectric.buildActivity(BatchChoiceVipDishActivity.class).setup().get();
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "红烧鱼") != null);
        // The first tap selects all dishes on the first category page. The second tap, after
        // switching to page 1 without animation, selects the other page's dish. A count of 2 shows
        // the first page's choice was kept.
        tap(pick, R.id.more_img);
        ((ViewPager) pick.findViewById(R.id.pager_dishes)).setCurrentItem(1, false);
        tap(pick, R.id.more_img);
        assertEquals("选好了（2）", ((TextView) pick.findViewById(R.id.btn_chosen_done)).getText().toString());
    }

    /**
     * Builds a dish priced 3000 with member price -1, the value the scrolling test expects
     * untouched rows to keep. Given a special id, it also gets the special price 2000.
     */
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
        // The editor shows the dishes of this shared list, so clearing it leaves only this one
        // dish.
        GlobalContext.shopping_cart_list.clear();
        GlobalContext.shopping_cart_list.add(dish);
        EditMemberPriceActivity editor = Robolectric.buildActivity(EditMemberPriceActivity.class).setup().get();
        // Idling the main looper lets the list lay out its row before getChildAt(0) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.dish_listView);
        EditText price = (EditText) list.getChildAt(0).findViewById(R.id.et_member_price);
        price.requestFocus();
        price.setText(memberPrice);
        editor.findViewById(R.id.tv_ensure).performClick();
        // A rejected save must keep the editor open; the toast then holds the reason.
        assertFalse(editor.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With 40 rows and scrolling to the end, row views are recycled. Typing into adapter position
     * 39 must set item 39 to 2500 (25 × 100) and leave items 0 to 38 at -1.
     */
    @Test
    public void aMemberPriceTypedAfterScrollingGoesToItsOwnDish() {
        GlobalContext.shopping_cart_list.clear();
        for (int i = 0; i < 40; i++) {
            MenuDishBean d = dish(null);
            d.setDishId(String.valueOf(i));
            d.setName("菜" + i);
            GlobalContext.shopping_cart_list.add(d);
        }
        EditMemberPriceActivity editor = Robolectric.buildActivity(EditMemberPriceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.dish_listView);
        // Scrolls 100 pixels at a time, idling after each step, until the list cannot move further
        // down.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EditText price = (EditText) list.findViewHolderForAdapterPosition(39).itemView.findViewById(R.id.et_member_price);
        price.requestFocus();
        price.setText("25");
        assertEquals(2500, GlobalContext.shopping_cart_list.get(39).getVipPrice());
        for (int i = 0; i < 39; i++) {
            assertEquals("菜" + i, -1, GlobalContext.shopping_cart_list.get(i).getVipPrice());
        }
    }

    /**
     * Traced against the dish's 3000: an empty entry is refused. "30" gives 3000, which is not
     * below the dish's price. For the special dish (special price 2000), "20" gives 2000, which is
     * not above the special price, and "31" gives 3100, which is above the dish's price.
     */
    @Test
    public void aMemberPriceMustBeSetAndLieBetweenSpecialAndNormalPrice() {
        assertEquals("菜品会员价不能为空", save(dish(null), ""));
        assertEquals("菜品会员价应小于原价", save(dish(null), "30"));
        assertEquals("菜品会员价应大于特价", save(dish("s1"), "20"));
        assertEquals("菜品会员价应小于原价", save(dish("s1"), "31"));
    }
}
