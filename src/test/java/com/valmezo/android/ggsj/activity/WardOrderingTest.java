/*
 * Robolectric tests of ordering a ward meal through the hospital screens. `cartOfTwoDishes` seeds
 * a dish group and two dishes for a new company. It opens `ChooseDishesForHospitalActivity` with
 * an `orderMode` extra, picks dishes and moves on to `DishCart_HospitalActivity`. The tests then
 * fill in the patient, pick a department, ward and bed through the address dialog with `pick`, and
 * submit. They verify the result in the history screen or in the server's order list for that
 * mode. The menu's controller is kept in `menu` so that `closeMenu` can destroy it after each
 * test.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.get;
import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.call;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.enc;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.DishCart_HospitalAdapter;
import com.valmezo.android.ggsj.bean.DishSection;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job 16: a ward's meal is ordered through the app's own screens — the meal menu of the hospital
 * (its menu group and today's lunch as the stand-in serves them), the ward cart with the patient
 * and the bed chosen from the hospital's departments — and the order then shows in the hospital
 * order history with its total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WardOrderingTest {
    /**
     * Set only by tests that open the meal menu. JUnit makes a new instance for each test, so it
     * is null in the others, and `closeMenu` then skips the teardown.
     */
    private ActivityController<ChooseDishesForHospitalActivity> menu;

    /** Clicks the row of the address dialog's list that shows the text. */
    private static void pick(Dialog dialog, String text) {
        // The same dialog shows one level after another, and each level is loaded before it
        // appears, so each pick waits for its text.
        waitFor(text + " in the address list", () -> find(dialog.getWindow().getDecorView(), text) != null);
        // The match is taken only inside `mRecyclerView2`, so the same text elsewhere in the
        // dialog is ignored.
        RecyclerView list = dialog.findViewById(R.id.mRecyclerView2);
        View v = find(list, text);
        // Walks up to the list's direct child, the row itself, and clicks that row.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Puts two dishes on the menu of a new company, opens the meal menu as the hospital home
     * screen's booking entry does (orderMode "10"), picks 小米粥 twice and 蒸蛋 once and opens the cart.
     */
    private DishCart_HospitalActivity cartOfTwoDishes(String phone) throws Exception {
        // Defaults to order mode "10", the booking mode.
        return cartOfTwoDishes(phone, "10");
    }

    /** The same in the given order mode ("10" booking, "20" ordering for the meal being served). */
    private DishCart_HospitalActivity cartOfTwoDishes(String phone, String orderMode) throws Exception {
        // Logs in first; the company id is then read from the values the login saved.
        AppTestSupport.logInAsBoss(phone);
        String ent = new LoginValueUtils().getEntId();
        // Creates the group "流食", which the menu must list next to "今天午餐" and "普通膳食"; this method
        // does not create those two.
        String group = call("groupManage/addDishGroup.action?entId=" + ent + "&groupName=" + enc("流食"))
                .get("groupId").getAsString();
        get("order/addDish.action?entId=" + ent + "&dishName=" + enc("小米粥") + "&price=300&dishGroupIdList=" + group);
        get("order/addDish.action?entId=" + ent + "&dishName=" + enc("蒸蛋") + "&price=500&dishGroupIdList=" + group);

        // The mode is passed as the `orderMode` extra. `setup()` takes the activity through
        // create, start and resume, and the controller is kept for the teardown in `closeMenu`.
        menu = Robolectric.buildActivity(ChooseDishesForHospitalActivity.class,
                new Intent(AppTestSupport.context(), ChooseDishesForHospitalActivity.class).putExtra("orderMode", orderMode)).setup();
        ChooseDishesForHospitalActivity choose = menu.get();
        waitFor("the meal menu", () -> find(choose.getWindow().getDecorView(), "小米粥") != null);
        System.out.println("== ChooseDishesForHospitalActivity: " + texts(choose));
        assertTrue(texts(choose).toString(), texts(choose).containsAll(Arrays.asList("今天午餐", "普通膳食", "流食")));
        // Worked total: 小米粥 twice at 3.00 and 蒸蛋 once at 5.00 give 2 × 3.00 + 5.00 = 11.00 (1100
        // fen).
        for (String dish : new String[]{"小米粥", "小米粥", "蒸蛋"}) {
            TakeOrderTest.addDish(choose, dish);
        }
        assertEquals("11.00", ((TextView) choose.findViewById(R.id.total_price)).getText().toString());
        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCart_HospitalActivity cart = next(choose, DishCart_HospitalActivity.class);
        // Waits until the cart has built its patient form before handing the cart back to the
        // test.
        waitFor("the patient form", () -> cart.findViewById(R.id.et_name) != null);
        return cart;
    }

    /** The meal menu keeps its picks in shared state that only its onDestroy resets. */
    @After
    public void closeMenu() {
        if (menu != null) {
            // Runs the rest of the lifecycle in order, pause, stop and then destroy, so that the
            // menu's picks do not carry over into the next test.
            menu.pause().stop().destroy();
        }
    }

    @Test
    public void wardOrderGoesFromTheMenuThroughTheCartToTheHistory() throws Exception {
        // Books in mode "10" and then checks the finished order on the hospital history screen.
        DishCart_HospitalActivity cart = cartOfTwoDishes("13916100001");
        ((EditText) cart.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) cart.findViewById(R.id.et_phone)).setText("13700001111");
        // The address dialog opened by this tap is the latest one shown.
        cart.findViewById(R.id.tv_address_choose).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        pick(address, "内科");
        pick(address, "3病区");
        pick(address, "12床");
        // The three picks are joined with no separator into the cart's address field.
        assertEquals("内科3病区12床", ((TextView) cart.findViewById(R.id.tv_address_choose)).getText().toString());
        System.out.println("== DishCart_HospitalActivity: " + texts(cart));
        // "3道菜" counts the portions picked: 2 + 1 = 3.
        assertTrue(texts(cart).toString(), texts(cart).toString().contains("今天午餐  3道菜"));
        cart.findViewById(R.id.confirm_to_order).performClick();
        next(cart, TakeOrderSuccessActivity.class);

        // The history is opened as a new activity after the order has been placed, so it must load
        // that order from the server.
        HospitalOrderHistoryActivity history = Robolectric.buildActivity(HospitalOrderHistoryActivity.class,
                new Intent(AppTestSupport.context(), HospitalOrderHistoryActivity.class)).setup().get();
        // The history must list dish counts as "×2" and "×1" and show the total of ¥11.00 on the
        // patient's line.
        waitFor("the order in the history", () -> texts(history).toString().contains("小米粥×2 蒸蛋×1"));
        System.out.println("== HospitalOrderHistoryActivity: " + texts(history));
        assertTrue(texts(history).toString(), texts(history).toString().contains("王芳女士  13700001111, call, 内科3病区12床, 今日午餐  ¥11.00"));
    }

    @Test
    public void aMealOrderedForNowGoesThroughTheCartToTheHistory() throws Exception {
        // Mode "20" orders for the meal being served; the test checks the server's list for that
        // mode instead of the history screen.
        DishCart_HospitalActivity cart = cartOfTwoDishes("13916100003", "20");
        ((EditText) cart.findViewById(R.id.et_name)).setText("李娜");
        ((EditText) cart.findViewById(R.id.et_phone)).setText("13700002222");
        cart.findViewById(R.id.tv_address_choose).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        pick(address, "内科");
        pick(address, "3病区");
        pick(address, "12床");
        cart.findViewById(R.id.confirm_to_order).performClick();
        next(cart, TakeOrderSuccessActivity.class);

        String orders = get("order/queryOrderListByOperator.action?entId=" + new LoginValueUtils().getEntId() + "&orderMode=20");
        // The server keeps the total in fen, so 1100 here matches the 11.00 shown on the menu.
        assertTrue(orders, orders.contains("\"userName\":\"李娜\"") && orders.contains("\"totalPrice\":1100"));
    }

    @Test
    public void anExtraMealIsOrderedForTodaysLunch() throws Exception {
        // The extra-meal mode "11" needs a dish set for today's lunch, so the dish is registered
        // on the server before the menu opens.
        AppTestSupport.logInAsBoss("13916100004");
        String ent = new LoginValueUtils().getEntId();
        String group = call("groupManage/addDishGroup.action?entId=" + ent + "&groupName=" + enc("加餐")).get("groupId").getAsString();
        call("order/addDish.action?entId=" + ent + "&dishName=" + enc("牛奶") + "&price=400&dishGroupIdList=" + group);
        // Takes the first dish of the company's menu, which is the milk dish, since it is the only
        // dish this new company has.
        String milk = call("order/queryEntDishMenus.action?entId=" + ent).getAsJsonArray("allDishJa").get(0).getAsJsonObject().get("dishId").getAsString();
        get("_standin/fastFood?entId=" + ent + "&meal=lunch&dishId=" + milk);

        // Opens the menu in mode "11"; that screen must show the milk dish registered for lunch.
        menu = Robolectric.buildActivity(ChooseDishesForHospitalActivity.class,
                new Intent(AppTestSupport.context(), ChooseDishesForHospitalActivity.class).putExtra("orderMode", "11")).setup();
        ChooseDishesForHospitalActivity choose = menu.get();
        waitFor("the extra meals", () -> find(choose.getWindow().getDecorView(), "牛奶") != null);
        System.out.println("== ChooseDishesForHospitalActivity (11): " + texts(choose));
        TakeOrderTest.addDish(choose, "牛奶");
        // One milk at 400 fen shows as 4.00.
        assertEquals("4.00", ((TextView) choose.findViewById(R.id.total_price)).getText().toString());
        choose.findViewById(R.id.btn_chosen_done).performClick();
        DishCart_HospitalActivity cart = next(choose, DishCart_HospitalActivity.class);
        waitFor("the patient form", () -> cart.findViewById(R.id.et_name) != null);
        ((EditText) cart.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) cart.findViewById(R.id.et_phone)).setText("13700001111");
        cart.findViewById(R.id.tv_address_choose).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        pick(address, "内科");
        pick(address, "3病区");
        pick(address, "12床");
        System.out.println("== DishCart_HospitalActivity (11): " + texts(cart));
        cart.findViewById(R.id.confirm_to_order).performClick();
        next(cart, TakeOrderSuccessActivity.class);
        // The order must appear in the server's list for mode "11" with `totalPrice` 400.
        String orders = get("order/queryOrderListByOperator.action?entId=" + ent + "&orderMode=11");
        assertTrue(orders, orders.contains("\"dishName\":\"牛奶\"") && orders.contains("\"totalPrice\":400"));
    }

    /** A ward cart row that showed a garnish and is then reused for a main dish, as the list reuses rows. */
    @Test
    public void aCartRowReusedForAMainDishShowsItsHeadAgain() {
        // Runs on the adapter alone, with no server and no activity: position 0 holds a garnish
        // and position 1 a main dish.
        MenuDishBean main = new MenuDishBean();
        main.setName("小米粥");
        main.setPrice("300");
        main.setCount_in_cart(1);
        MenuDishBean garnish = new MenuDishBean();
        garnish.setName("咸菜");
        garnish.setPrice("100");
        garnish.setCount_in_cart(1);
        // `showType` 1 together with `setSubDish(true)` makes the bound row hide its head
        // `ll_head`, as asserted for position 0.
        garnish.setShowType(1);
        garnish.setSubDish(true);
        DishCart_HospitalAdapter adapter = new DishCart_HospitalAdapter(R.layout.dish_cart_hospital_item,
                R.layout.dish_cart_hospital_item_header, Arrays.asList(new DishSection(garnish), new DishSection(main)), AppTestSupport.context());
        // One view holder is created for position 0's view type and then bound to position 1 as
        // well. It must show `ll_head` again for the main dish after the garnish hid it.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(AppTestSupport.context()), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.getView(R.id.ll_head).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getView(R.id.ll_head).getVisibility());
    }

    /**
     * The cart sends nothing until the patient's name, a well-formed phone number and a bed (a
     * place of level 4) are given, and says which one is missing.
     */
    @Test
    public void cartAsksForThePatientPhoneAndBedBeforeSubmitting() throws Exception {
        // Builds a cart without choosing an address, so the last case below fails only on the
        // missing bed.
        DishCart_HospitalActivity cart = cartOfTwoDishes("13916100002");
        EditText name = cart.findViewById(R.id.et_name);
        EditText phone = cart.findViewById(R.id.et_phone);
        // Each case holds a name, a phone and the expected toast. The cases fail in turn on an
        // empty name, an empty phone, a seven-digit phone, and then on the missing address once
        // name and phone are valid.
        String[][] cases = {{"", "13700001111", "请填写收货人姓名！"}, {"王芳", "", "请填写收货人手机号码！"},
                {"王芳", "1370000", "请输入格式正确的电话号码！"}, {"王芳", "13700001111", "请选择配送地址！"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            cart.findViewById(R.id.confirm_to_order).performClick();
            // Runs the main-looper work so each tap's toast is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Checks that none of the four taps opened another screen.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        // Checks that the server's list for mode 30 has no batch after the four refused taps.
        String orders = get("order/queryOrderListByOperator.action?entId=" + new LoginValueUtils().getEntId() + "&orderMode=30");
        assertTrue(orders, orders.contains("\"batchInfo\":[]"));
    }
}
