/*
 * Drives the boss's dish management screens end to end through Robolectric against the back end.
 * The tests cover adding categories and dishes, sorting by drag, moving dishes between categories,
 * deleting a category, taking dishes off sale or selling them out and back, editing a dish's
 * class, picture and option prices, picking the menu style, and building set meals and recommended
 * dishes. Each test logs in with a different phone number. Most tests seed data straight through
 * the back-end calls made by category, dish and setMeal, then walk the screens and check both the
 * texts shown and what the back end returns. Screens started for a result are built by hand from
 * the started intent, and their result is handed back with receiveResult.
 */
package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.call;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.click;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.enc;
import static com.valmezo.android.ggsj.activity.TakeOrderTest.find;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.OnItemCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/**
 * Dish management as the boss reaches it (home, shop management, dish management): a category
 * added through the category screen, then a new dish put into it; the category list shows the
 * category with its dish count as the back end keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DishManagementTest {

    /**
     * Here the category and the dish are created through the screens rather than the back-end
     * helpers.
     */
    @Test
    public void addsACategoryAndADishThatTheCategoryListCounts() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13904000001");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.dishes_manage_lay).performClick();
        DishManagerActivity manager = next(shop, DishManagerActivity.class);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
        // An empty category list shows the toast 尚未添加类别, which also marks its load as done before
        // the add button is used.
        waitForToast("尚未添加类别");
        categories.findViewById(R.id.add_new_category).performClick();
        AddNewOrRenameCategotyActivity addCategory = next(categories, AddNewOrRenameCategotyActivity.class);
        ((EditText) addCategory.findViewById(R.id.et_category_name)).setText("凉菜");
        addCategory.findViewById(R.id.tv_ensure).performClick();
        waitFor("the category saved", addCategory::isFinishing);

        manager.findViewById(R.id.new_dish_putaway).performClick();
        AddOrModifyNewDishActivity dish = next(manager, AddOrModifyNewDishActivity.class);
        ((EditText) dish.findViewById(R.id.et_dish_name)).setText("拍黄瓜");
        ((EditText) dish.findViewById(R.id.et_dish_price)).setText("12.5");
        TextView dishClass = (TextView) dish.findViewById(R.id.et_dish_class);
        // Waiting for the class to leave 请选择 lets the screen's own load settle before the category
        // is picked.
        waitFor("the suggested dish class", () -> !"请选择".equals(dishClass.getText().toString()));

        dish.findViewById(R.id.category_lay).performClick();
        // The category chooser is started for a result. The test builds it from that intent, picks
        // the one category, backs out, and hands the result code and intent back to the dish
        // screen.
        ShadowActivity.IntentForResult choose = shadowOf(dish).getNextStartedActivityForResult();
        ChoiceCategoryActivity choice = Robolectric.buildActivity(ChoiceCategoryActivity.class, choose.intent).setup().get();
        RecyclerView groups = (RecyclerView) choice.findViewById(R.id.list_category);
        // The list must show exactly one row, the category just added.
        waitFor("the categories to choose from", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).findViewById(R.id.rl_ischoice).performClick();
        choice.findViewById(R.id.back_img).performClick();
        shadowOf(dish).receiveResult(choose.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("凉菜", ((TextView) dish.findViewById(R.id.et_dish_category)).getText().toString().trim());

        // a picture from the photo picker goes up with the dish
        java.io.File picture = java.io.File.createTempFile("dish", ".png");
        // An 8 by 8 PNG written to a temp file serves as the picked photo.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage permission is granted first so that tapping the image goes on to start the
        // picker.
        shadowOf(dish.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        dish.findViewById(R.id.iv_dish_image).performClick();
        // startedForResult passes over any other screens the tap started and returns the photo
        // picker's entry.
        ShadowActivity.IntentForResult picker = startedForResult(dish, me.iwf.photopicker.PhotoPickerActivity.class);
        // The picker's answer is given as RESULT_OK with the file path in the SELECTED_PHOTOS
        // list.
        shadowOf(dish).receiveResult(picker.intent, Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()))));

        dish.findViewById(R.id.tv_ensure).performClick();
        waitFor("the dish saved", dish::isFinishing);
        // The regex keeps only the upload/ path of the dish picture from the menu JSON. Fetching
        // that path must return a body, which shows the picture was uploaded.
        String pic = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + entId()).replaceAll("(?s).*\"dishPic\":\"(upload/[^\"]+)\".*", "$1");
        assertFalse(AppTestSupport.get(pic).isEmpty());

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity reloaded = next(manager, DishCategoryActivity.class);
        waitFor("the category list", () -> texts(reloaded).contains("凉菜（1）"));
        String menu = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + entId());
        // The 12.5 yuan entered is kept as 1250, and the dish carries a 规格 attribute.
        assertTrue(menu.contains("\"dishPrice\":\"1250\""));
        assertTrue(menu.contains("\"name\":\"规格\""));
    }

    /**
     * The shop id of the boss who logged in last, so the helpers below need a login first.
     */
    private static String entId() {
        return new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId();
    }

    /** The dish management screen of a boss just logged in. */
    static DishManagerActivity manager(String phone) throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss(phone);
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.dishes_manage_lay).performClick();
        return next(shop, DishManagerActivity.class);
    }

    /** A category the job starts from, kept by the stand-in; returns its id. */
    static String category(String name) throws Exception {
        // Creates the category through the back end directly, skipping the screens, and returns
        // groupId from the reply.
        return call("groupManage/addDishGroup.action?entId=" + entId() + "&groupName=" + enc(name)).get("groupId").getAsString();
    }

    /** A dish (price in cents) in the categories, kept by the stand-in; returns its id. */
    static String dish(String name, int cents, String groups) throws Exception {
        // groups is passed as it is into dishGroupIdList, so a single id puts the dish into one
        // category. Every dish made here is sold by 份 and is not weighed.
        return call("order/addDish.action?entId=" + entId() + "&dishName=" + enc(name) + "&price=" + cents + "&unit=" + enc("份")
                + "&weighable=0&dishGroupIdList=" + groups).get("dishId").getAsString();
    }

    /** A set meal of one of the dish, kept by the stand-in. */
    static void setMeal(String name, String dishId, String dishName) throws Exception {
        // The set meal is dishType 1, priced 1000, and lists the dish once at price 1200. Callers
        // pass the id returned by dish so that the meal holds that dish.
        call("order/addDish.action?entId=" + entId() + "&dishName=" + enc(name) + "&price=1000&dishType=1&comboDishlist="
                + enc("[{\"dishId\":\"" + dishId + "\",\"dishName\":\"" + dishName + "\",\"price\":\"1200\",\"num\":1}]"));
    }

    static void waitForToast(String text) {
        // Only the latest toast is matched. If it already has this text from an earlier step, the
        // wait returns at once.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity started for a result, passing over the others started meanwhile. */
    static ShadowActivity.IntentForResult startedForResult(Activity a, Class<?> screen) {
        // Each call takes entries off the activity's queue, so those passed over here are gone for
        // later calls. With no match the test fails.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (screen.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Taps the view after the step the last tap queued has run (ButterKnife lets one tap through a step). */
    static void tap(Activity a, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Taps the button of the dialog on top. */
    static void confirm(String button) {
        // The wait ends only when the latest dialog is showing and holds a view with the button
        // text.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    /** Taps the row of the category list that shows the text. */
    static void openCategory(Activity a, String text) {
        // The found view is the row's text. Its parent holds rl_root, the part of the row that
        // opens the category.
        waitFor(text, () -> find(a.getWindow().getDecorView(), text) != null);
        ((View) find(a.getWindow().getDecorView(), text).getParent()).findViewById(R.id.rl_root).performClick();
    }

    /**
     * Passes only when first is shown and comes before second. If second is missing, indexOf gives
     * -1 and the check fails.
     */
    static void before(Activity a, String first, String second) {
        List<String> t = texts(a);
        assertTrue(t.toString(), t.indexOf(first) >= 0 && t.indexOf(first) < t.indexOf(second));
    }

    @Test
    public void categoriesAndTheirDishesKeepTheOrderTheyAreDraggedInto() throws Exception {
        DishManagerActivity manager = manager("13904000002");
        // the first three and the last three categories keep their places
        for (String name : new String[]{"冷盘", "热炒", "主食"}) {
            category(name);
        }
        // The categories are created in order, which puts 凉菜 at index 3 and 热菜 at index 4.
        String cold = category("凉菜");
        category("热菜");
        for (String name : new String[]{"汤羹", "酒水", "饮料"}) {
            category(name);
        }
        // Both dishes go into 凉菜, 拍黄瓜 first, and the list shows them in that order before any
        // sorting.
        dish("拍黄瓜", 1200, cold);
        dish("凉拌木耳", 1500, cold);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
        waitFor("the categories", () -> texts(categories).contains("热菜（0）"));
        // Sorting mode is entered first. The drag is then played by calling the adapter's onMove,
        // which moves row 3 to 4.
        categories.findViewById(R.id.sort_btn).performClick();
        RecyclerView list = categories.findViewById(R.id.recycle_list);
        ((OnItemCallbackListener) list.getAdapter()).onMove(3, 4);
        // txt_Ok saves the new order, and 排序成功 confirms the back end accepted it.
        tap(categories, R.id.txt_Ok);
        waitForToast("排序成功");

        // A newly opened category screen is used, so the order checked comes from the back end.
        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity sorted = next(manager, DishCategoryActivity.class);
        waitFor("the sorted categories", () -> texts(sorted).contains("凉菜（2）"));
        before(sorted, "热菜（0）", "凉菜（2）");
        openCategory(sorted, "凉菜（2）");
        DishOperateActivity dishes = next(sorted, DishOperateActivity.class);
        waitFor("the dishes", () -> texts(dishes).contains("凉拌木耳"));
        before(dishes, "拍黄瓜", "凉拌木耳");
        // In sorting mode, move(0, 1) on the drag-sort adapter puts 拍黄瓜 after 凉拌木耳.
        dishes.findViewById(R.id.sort_btn).performClick();
        ((com.makeramen.dragsortadapter.DragSortAdapter<?>) ((RecyclerView) dishes.findViewById(R.id.recycle_dish)).getAdapter()).move(0, 1);
        tap(dishes, R.id.txt_Ok);
        waitForToast("排序成功");

        // Opening the category again from the same list screen loads its dishes afresh.
        openCategory(sorted, "凉菜（2）");
        DishOperateActivity reloaded = next(sorted, DishOperateActivity.class);
        waitFor("the sorted dishes", () -> texts(reloaded).contains("拍黄瓜"));
        before(reloaded, "凉拌木耳", "拍黄瓜");
    }

    @Test
    public void dishesChangeCategoryAndJoinOneFromTheMenu() throws Exception {
        DishManagerActivity manager = manager("13904000003");
        String cold = category("凉菜");
        category("热菜");
        dish("拍黄瓜", 1200, cold);
        dish("凉拌木耳", 1500, cold);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
        waitFor("the categories", () -> texts(categories).contains("凉菜（2）"));
        openCategory(categories, "凉菜（2）");
        DishOperateActivity dishes = next(categories, DishOperateActivity.class);
        waitFor("the dishes", () -> texts(dishes).contains("凉拌木耳"));
        dishes.findViewById(R.id.change_category).performClick();
        // In change-category mode each row gets a tick box. Row 1 is 凉拌木耳, the second dish added.
        RecyclerView rows = dishes.findViewById(R.id.recycle_dish);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.getChildAt(1).findViewById(R.id.img_chioce).performClick();
        tap(dishes, R.id.txt_change);
        ChoiceCategoryActivity choice = next(dishes, ChoiceCategoryActivity.class);
        RecyclerView groups = choice.findViewById(R.id.list_category);
        // The first row is tapped once 热菜 shows, and the counts below confirm the move.
        waitFor("the category to move to", () -> texts(choice).contains("热菜"));
        groups.getChildAt(0).findViewById(R.id.rl_ischoice).performClick();
        choice.findViewById(R.id.back_img).performClick();
        waitForToast("变更成功");

        // the other dish joins 热菜 too, chosen from the menu
        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity moved = next(manager, DishCategoryActivity.class);
        // One dish has moved, leaving 热菜（1） and 凉菜（1）.
        waitFor("the dish moved", () -> texts(moved).contains("热菜（1）") && texts(moved).contains("凉菜（1）"));
        openCategory(moved, "热菜（1）");
        DishOperateActivity hot = next(moved, DishOperateActivity.class);
        waitFor("the hot dishes", () -> texts(hot).contains("凉拌木耳"));
        hot.findViewById(R.id.txt_choose_dish).performClick();
        BatchChoiceDishActivity pick = next(hot, BatchChoiceDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "拍黄瓜") != null);
        // Done with nothing picked is refused with the toast 未选择任何菜品.
        tap(pick, R.id.btn_chosen_done);
        assertEquals("未选择任何菜品", ShadowToast.getTextOfLatestToast());
        TakeOrderTest.addDish(pick, "拍黄瓜");
        tap(pick, R.id.btn_chosen_done);
        BatchChoiceCartActivity cart = next(pick, BatchChoiceCartActivity.class);
        tap(cart, R.id.btn_chosen_done);
        waitFor("the dish added", cart::isFinishing);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity joined = next(manager, DishCategoryActivity.class);
        // 拍黄瓜 now sits in both categories, so 热菜 counts 2 while 凉菜 keeps 1.
        waitFor("the category list", () -> texts(joined).contains("热菜（2）") && texts(joined).contains("凉菜（1）"));
    }

    @Test
    public void aCategoryWithDishesGoesOnceTheyArePutIntoAnother() throws Exception {
        DishManagerActivity manager = manager("13904000010");
        String cold = category("凉菜");
        category("热菜");
        dish("拍黄瓜", 1200, cold);
        dish("凉拌木耳", 1500, cold);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
        waitFor("the categories", () -> texts(categories).contains("凉菜（2）"));
        // Edit mode shows the delete buttons, and row 0 is 凉菜, the first category created.
        tap(categories, R.id.edit_btn);
        RecyclerView rows = categories.findViewById(R.id.recycle_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Deleting a category that holds dishes asks where the dishes go, and 放入其他类别 opens the
        // chooser.
        confirm("放入其他类别");
        ChoiceCategoryActivity choice = next(categories, ChoiceCategoryActivity.class);
        RecyclerView groups = choice.findViewById(R.id.list_category);
        waitFor("the category to put the dishes into", () -> texts(choice).contains("热菜"));
        groups.getChildAt(0).findViewById(R.id.rl_ischoice).performClick();
        choice.findViewById(R.id.back_img).performClick();
        waitForToast("变更成功");

        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Deleting the now empty 凉菜 a second time ends in 删除成功 without the chooser.
        rows.getChildAt(0).findViewById(R.id.img_delete).performClick();
        waitForToast("删除成功");
        // A new screen built straight from its class reloads the list from the back end.
        DishCategoryActivity left = Robolectric.buildActivity(DishCategoryActivity.class).setup().get();
        waitFor("the category left", () -> texts(left).contains("热菜（2）"));
        assertFalse(texts(left).toString(), texts(left).toString().contains("凉菜"));
    }

    @Test
    public void dishesGoOffSaleTogetherAndComeBackOneOrAll() throws Exception {
        DishManagerActivity manager = manager("13904000004");
        String cold = category("凉菜");
        // The set meal is built around 拍黄瓜, so taking that dish off sale brings up a question
        // about the meal.
        setMeal("黄瓜套餐", dish("拍黄瓜", 1200, cold), "拍黄瓜");
        dish("凉拌木耳", 1500, cold);
        dish("凉拌海带", 800, cold);

        manager.findViewById(R.id.dishes_sold_out).performClick();
        DishDownShelfActivity shelf = next(manager, DishDownShelfActivity.class);
        shelf.findViewById(R.id.down_dish_btn).performClick();
        BatchChoiceDishActivity pick = next(shelf, BatchChoiceDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "凉拌海带") != null);
        TakeOrderTest.addDish(pick, "拍黄瓜");
        TakeOrderTest.addDish(pick, "凉拌木耳");
        TakeOrderTest.addDish(pick, "凉拌海带");
        tap(pick, R.id.btn_chosen_done);
        BatchChoiceCartActivity cart = next(pick, BatchChoiceCartActivity.class);
        tap(cart, R.id.btn_chosen_done);
        // Two dialogs follow: first the off-sale confirmation, then the choice about the set meal.
        confirm("确定下架");
        // the set meal holding 拍黄瓜 stays on sale
        confirm("只下架菜品");
        waitForToast("下架菜品成功");

        DishDownShelfActivity off = Robolectric.buildActivity(DishDownShelfActivity.class).setup().get();
        ListView rows = off.findViewById(R.id.dish_down_list);
        // Three dishes are off sale, and the set meal is not among them.
        waitFor("the off-sale dishes", () -> rows.getAdapter().getCount() == 3);
        // getView builds row 0 straight from the adapter, without waiting for the ListView's
        // layout.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("拍黄瓜", ((TextView) first.findViewById(R.id.item_dish_down_name_tv)).getText().toString());
        first.findViewById(R.id.item_dish_up_shelf_tv).performClick();
        waitFor("one dish back on sale", () -> rows.getAdapter().getCount() == 2);
        tap(off, R.id.dish_down_all_up_tv);
        waitFor("all back on sale", () -> off.findViewById(R.id.dish_down_shelf_no_data_lay).getVisibility() == View.VISIBLE);
        // With everything back on sale, the menu's allDishJa counts 4: the three dishes and the
        // set meal.
        assertEquals(4, call("order/queryEntDishMenus.action?entId=" + entId()).getAsJsonArray("allDishJa").size());
    }

    @Test
    public void aDishUntickedInTheCartStaysOnSale() throws Exception {
        DishManagerActivity manager = manager("13904000023");
        String cold = category("凉菜");
        dish("拍黄瓜", 1200, cold);
        dish("凉拌木耳", 1500, cold);

        manager.findViewById(R.id.dishes_sold_out).performClick();
        DishDownShelfActivity shelf = next(manager, DishDownShelfActivity.class);
        shelf.findViewById(R.id.down_dish_btn).performClick();
        BatchChoiceDishActivity pick = next(shelf, BatchChoiceDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "凉拌木耳") != null);
        TakeOrderTest.addDish(pick, "拍黄瓜");
        TakeOrderTest.addDish(pick, "凉拌木耳");
        tap(pick, R.id.btn_chosen_done);
        BatchChoiceCartActivity cart = next(pick, BatchChoiceCartActivity.class);
        RecyclerView chosen = cart.findViewById(R.id.recycle_list);
        // Idling binds the cart rows. Tapping rl_ischoice on the row of 凉拌木耳 then unticks it, so
        // only 拍黄瓜 goes off sale.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) find(chosen, "凉拌木耳").getParent()).findViewById(R.id.rl_ischoice).performClick();
        tap(cart, R.id.btn_chosen_done);
        confirm("确定下架");
        waitForToast("下架菜品成功");

        DishDownShelfActivity off = Robolectric.buildActivity(DishDownShelfActivity.class).setup().get();
        ListView rows = off.findViewById(R.id.dish_down_list);
        waitFor("the off-sale dishes", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Exactly one dish is off sale.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("拍黄瓜", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_dish_down_name_tv)).getText().toString());
    }

    @Test
    public void anEditedDishKeepsItsClassAndAMeatOrPlainClassAsksWhich() throws Exception {
        DishManagerActivity manager = manager("13904000005");
        String cold = category("凉菜");
        // classificationId 3 is set through the back end, and the edit screen shows it as 主食.
        call("order/addDish.action?entId=" + entId() + "&dishName=" + enc("拍黄瓜") + "&price=1200&unit=" + enc("份")
                + "&weighable=0&classificationId=3&dishGroupIdList=" + cold);

        manager.findViewById(R.id.edit_dishes).performClick();
        ChooseDishesActivity choose = next(manager, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "拍黄瓜") != null);
        TakeOrderTest.addDish(choose, "拍黄瓜");
        AddOrModifyNewDishActivity edit = next(choose, AddOrModifyNewDishActivity.class);
        TextView dishClass = edit.findViewById(R.id.et_dish_class);
        assertEquals("主食", dishClass.getText().toString());

        tap(edit, R.id.set_dish_class_lay);
        ChoiceDishClassActivity classes = next(edit, ChoiceDishClassActivity.class);
        ListView list = classes.findViewById(R.id.class_list_view);
        waitFor("the classes", () -> list.getAdapter().getCount() == 5);
        // Position 1 of the five classes is 热菜, which asks meat or plain before the class is set.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ChoiceOmnivorousActivity meatOrPlain = next(classes, ChoiceOmnivorousActivity.class);
        assertEquals("热菜", ((TextView) meatOrPlain.findViewById(R.id.title_txt)).getText().toString());
        tap(meatOrPlain, R.id.plain_iv);
        // plain_iv makes the class 热菜 素菜, which is saved as classificationName 热菜 with omnivorous
        // 0.
        assertEquals("热菜 素菜", dishClass.getText().toString());
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the dish saved", edit::isFinishing);
        String menu = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + entId());
        assertTrue(menu, menu.contains("\"classificationName\":\"热菜\"") && menu.contains("\"omnivorous\":\"0\""));
    }

    @Test
    public void anEditedDishKeepsItsPicture() throws Exception {
        DishManagerActivity manager = manager("13904000015");
        // The dish starts with dishPic upload/cucumber.png.
        call("order/addDish.action?entId=" + entId() + "&dishName=" + enc("拍黄瓜") + "&price=1200&unit=" + enc("份")
                + "&weighable=0&classificationId=3&dishPic=upload/cucumber.png&dishGroupIdList=" + category("凉菜"));

        manager.findViewById(R.id.edit_dishes).performClick();
        ChooseDishesActivity choose = next(manager, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "拍黄瓜") != null);
        TakeOrderTest.addDish(choose, "拍黄瓜");
        AddOrModifyNewDishActivity edit = next(choose, AddOrModifyNewDishActivity.class);
        ((EditText) edit.findViewById(R.id.et_dish_name)).setText("拍黄瓜丝");
        // Only the name has changed, so the saved menu must still carry the same picture path.
        edit.findViewById(R.id.tv_ensure).performClick();
        waitFor("the dish saved", edit::isFinishing);
        String menu = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + entId());
        assertTrue(menu, menu.contains("\"dishPic\":\"upload/cucumber.png\""));
    }

    @Test
    public void anEditedDishShowsThePricesOfItsOptionPairs() throws Exception {
        DishManagerActivity manager = manager("13904000016");
        // Two attributes affect the price, 规格 with 大 and 小 and 口味 with 麻辣, which gives two pairs.
        // dishAttrOptionPrice keys each pair as size - taste and prices it in yuan.
        call("order/addDish.action?entId=" + entId() + "&dishName=" + enc("水煮鱼") + "&price=4800&unit=" + enc("份")
                + "&weighable=0&classificationId=3&dishGroupIdList=" + category("热菜") + "&dishAttrOption="
                + enc("[{\"name\":\"规格\",\"influencePrice\":1,\"option_available\":{\"大\":0,\"小\":0}},"
                + "{\"name\":\"口味\",\"influencePrice\":1,\"option_available\":{\"麻辣\":0}}]")
                + "&dishAttrOptionPrice=" + enc("{\"大 - 麻辣\":\"58\",\"小 - 麻辣\":\"48\"}"));

        manager.findViewById(R.id.edit_dishes).performClick();
        ChooseDishesActivity choose = next(manager, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "水煮鱼") != null);
        TakeOrderTest.addDish(choose, "水煮鱼");
        AddOrModifyNewDishActivity edit = next(choose, AddOrModifyNewDishActivity.class);
        tap(edit, R.id.et_set_attr_price);
        // The price screen is built from its started intent, so it opens with the dish's saved
        // pairs.
        SetDifferentPriceActivity prices = Robolectric.buildActivity(SetDifferentPriceActivity.class,
                startedForResult(edit, SetDifferentPriceActivity.class).intent).setup().get();
        RecyclerView rows = prices.findViewById(R.id.attr_price_listView);
        waitFor("the option pairs", () -> rows.getChildCount() == 2);
        // 58 reads back as 58.00 for 大 - 麻辣 and 48 as 48.00 for 小 - 麻辣, in the order of the 规格
        // options.
        assertEquals("58.00", ((EditText) rows.getChildAt(0).findViewById(R.id.attr_price)).getText().toString());
        assertEquals("48.00", ((EditText) rows.getChildAt(1).findViewById(R.id.attr_price)).getText().toString());
    }

    @Test
    public void aDishWhoseOptionsSetTheirOwnPricesIsSavedWithItsPriceRange() throws Exception {
        DishManagerActivity manager = manager("13904000009");
        category("凉菜");
        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
        openCategory(categories, "凉菜（0）");
        DishOperateActivity dishes = next(categories, DishOperateActivity.class);
        tap(dishes, R.id.txt_add_new_dish);
        AddOrModifyNewDishActivity dish = next(dishes, AddOrModifyNewDishActivity.class);
        ((EditText) dish.findViewById(R.id.et_dish_name)).setText("拍黄瓜");
        waitFor("the suggested dish class", () -> !"请选择".equals(((TextView) dish.findViewById(R.id.et_dish_class)).getText().toString()));

        // the size option sets the price
        ListView props = dish.findViewById(R.id.props_listView);
        // Row 0 of the props list is the size option, as the comment above says.
        props.getAdapter().getView(0, null, props).findViewById(R.id.prop_lay).performClick();
        ShadowActivity.IntentForResult chooseProp = startedForResult(dish, ChoosePropsActivity.class);
        ChoosePropsActivity prop = Robolectric.buildActivity(ChoosePropsActivity.class, chooseProp.intent).setup().get();
        ListView sizes = prop.findViewById(R.id.props_detail_list);
        // Two sizes are ticked, and prop_influence_lay then makes the option set the price.
        sizes.getAdapter().getView(0, null, sizes).findViewById(R.id.prop_checkbox).performClick();
        sizes.getAdapter().getView(1, null, sizes).findViewById(R.id.prop_checkbox).performClick();
        tap(prop, R.id.prop_influence_lay);
        // Backing out sets the chosen props as the result, which the test hands to the dish
        // screen.
        prop.onBackPressed();
        shadowOf(dish).receiveResult(chooseProp.intent, shadowOf(prop).getResultCode(), shadowOf(prop).getResultIntent());

        tap(dish, R.id.et_set_attr_price);
        ShadowActivity.IntentForResult setPrices = startedForResult(dish, SetDifferentPriceActivity.class);
        SetDifferentPriceActivity prices = Robolectric.buildActivity(SetDifferentPriceActivity.class, setPrices.intent).setup().get();
        RecyclerView rows = prices.findViewById(R.id.attr_price_listView);
        waitFor("the sizes", () -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.attr_price)).setText("48");
        ((EditText) rows.getChildAt(1).findViewById(R.id.attr_price)).setText("58");
        prices.onBackPressed();
        shadowOf(dish).receiveResult(setPrices.intent, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
        // Sizes priced 48 and 58 make the dish price the range 48.00-58.00, lowest first.
        assertEquals("48.00-58.00", ((EditText) dish.findViewById(R.id.et_dish_price)).getText().toString());
        dish.findViewById(R.id.tv_ensure).performClick();
        waitFor("the dish saved", dish::isFinishing);

        manager.findViewById(R.id.edit_dishes).performClick();
        ChooseDishesActivity choose = next(manager, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "拍黄瓜") != null);
        TakeOrderTest.addDish(choose, "拍黄瓜");
        AddOrModifyNewDishActivity edit = next(choose, AddOrModifyNewDishActivity.class);
        // Reopened from the menu, the dish still shows the range, so the range was saved.
        assertEquals("48.00-58.00", ((EditText) edit.findViewById(R.id.et_dish_price)).getText().toString());
    }

    @Test
    public void aDishSoldOutByHandComesBackAlone() throws Exception {
        DishManagerActivity manager = manager("13904000006");
        String cold = category("凉菜");
        setMeal("黄瓜套餐", dish("拍黄瓜", 1200, cold), "拍黄瓜");
        dish("凉拌木耳", 1500, cold);

        // dishes_sell_out opens selling out, which is separate from dishes_sold_out, the screen
        // for taking dishes off sale.
        manager.findViewById(R.id.dishes_sell_out).performClick();
        DishClearActivity clear = next(manager, DishClearActivity.class);
        tap(clear, R.id.dish_clear_btn);
        BatchChoiceDishActivity pick = next(clear, BatchChoiceDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "凉拌木耳") != null);
        TakeOrderTest.addDish(pick, "拍黄瓜");
        TakeOrderTest.addDish(pick, "凉拌木耳");
        tap(pick, R.id.btn_chosen_done);
        BatchChoiceCartActivity cart = next(pick, BatchChoiceCartActivity.class);
        tap(cart, R.id.btn_chosen_done);
        // the set meal holding 拍黄瓜 sells out too
        confirm("沽清套餐");
        // 沽清菜品成功 confirms the sellout of both dishes and of the meal.
        waitForToast("沽清菜品成功");

        DishClearActivity soldOut = Robolectric.buildActivity(DishClearActivity.class).setup().get();
        ListView rows = soldOut.findViewById(R.id.dish_clear_list);
        // Three are sold out: the two dishes and the set meal.
        waitFor("the sold-out dishes", () -> rows.getAdapter().getCount() == 3);
        TextView recover = rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_dish_clear_recovery_tv);
        assertEquals("恢复", recover.getText().toString());
        recover.performClick();
        waitFor("one dish back", () -> rows.getAdapter().getCount() == 2);
        // After one recovery the back end also lists 2 sold out.
        assertEquals(2, call("order/queryEntDishMenus.action?entId=" + entId()).getAsJsonArray("soldOutDishes").size());

        // sold-out dishes come back by themselves from now on
        android.widget.CheckBox auto = soldOut.findViewById(R.id.auto_recovery_cbx);
        AppTestSupport.settle(); // the switch takes taps once its state has come with the screen's load
        // Auto recovery starts off for this new boss.
        assertFalse(auto.isChecked());
        auto.performClick();
        waitFor("the setting saved", () -> {
            try {
                // Here a failed request stops the test at once instead of counting as not yet.
                return "1".equals(call("dishManage/queryAutoSetStatus.action?entId=" + entId()).get("status").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        DishClearActivity reopened = Robolectric.buildActivity(DishClearActivity.class).setup().get();
        // A new screen shows the switch on, so the setting came back from the back end.
        waitFor("the setting kept", () -> ((android.widget.CheckBox) reopened.findViewById(R.id.auto_recovery_cbx)).isChecked());
    }

    @Test
    public void theMenuStyleShowsWhatTheBossPicked() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13904000007");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.dishes_menu_style_lay).performClick();
        DishMenuStyleActivity style = next(shop, DishMenuStyleActivity.class);
        TextView small = style.findViewById(R.id.small_style_tv);
        // The picked style is marked by a black label, and the other label keeps another colour.
        int black = style.getResources().getColor(R.color.black);
        // Big is the style shown first.
        waitFor("the style", () -> ((TextView) style.findViewById(R.id.big_style_tv)).getCurrentTextColor() == black);
        tap(style, R.id.small_style);
        waitFor("the small style picked", () -> small.getCurrentTextColor() == black);

        shop.findViewById(R.id.dishes_menu_style_lay).performClick();
        DishMenuStyleActivity again = next(shop, DishMenuStyleActivity.class);
        waitFor("the style kept", () -> ((TextView) again.findViewById(R.id.small_style_tv)).getCurrentTextColor() == black);
        assertTrue(((TextView) again.findViewById(R.id.big_style_tv)).getCurrentTextColor() != black);
    }

    /** A recommended dish whose price the back end gives with decimals (1200.0 cents). */
    @Test
    public void aRecommendedDishPricedWithDecimalsIsListed() throws Exception {
        DishManagerActivity manager = manager("13904000440");
        // The id of the first group in querySpecialDishes is taken, and the dish added into it
        // then shows on the recommended screen.
        String featured = call("dishManage/querySpecialDishes.action?entId=" + entId())
                .getAsJsonArray("groupInfo").get(0).getAsJsonObject().get("id").getAsString();
        // price=1200.0 sends the price with a decimal, yet the list must still show 12.00.
        call("order/addDish.action?entId=" + entId() + "&dishName=" + enc("口水鸡") + "&price=1200.0&unit=" + enc("份")
                + "&weighable=0&dishGroupIdList=" + featured);
        manager.findViewById(R.id.recommend_special).performClick();
        DishesRecommendActivity recommend = next(manager, DishesRecommendActivity.class);
        waitFor("the recommended dish", () -> texts(recommend).contains("口水鸡"));
        assertTrue(texts(recommend).toString(), texts(recommend).contains("12.00"));
    }

    @Test
    public void aSetMealAndRecommendedDishesAreListed() throws Exception {
        DishManagerActivity manager = manager("13904000008");
        String cold = category("凉菜");
        dish("拍黄瓜", 1200, cold);
        dish("凉拌木耳", 1500, cold);

        // the cart the last screen of another test left (a real run destroys that screen, which empties it)
        com.valmezo.android.ggsj.application.GlobalContext.shopping_cart_list.clear();
        manager.findViewById(R.id.match_combo).performClick();
        SuitOfDishesActivity meals = next(manager, SuitOfDishesActivity.class);
        waitFor("no set meals yet", () -> meals.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        meals.findViewById(R.id.btn_add_suit_dishs).performClick();
        AddSuitOfDishsActivity meal = next(meals, AddSuitOfDishsActivity.class);
        meal.findViewById(R.id.btn_select).performClick();
        ChooseDishesActivity choose = next(meal, ChooseDishesActivity.class);
        waitFor("the menu", () -> find(choose.getWindow().getDecorView(), "凉拌木耳") != null);
        TakeOrderTest.addDish(choose, "拍黄瓜");
        TakeOrderTest.addDish(choose, "凉拌木耳");
        tap(choose, R.id.btn_chosen_done);
        DishCartActivity picked = next(choose, DishCartActivity.class);
        tap(picked, R.id.confirm_to_order);
        // 原价 27.00 is the 12.00 and 15.00 of the two picked dishes. The meal's own price, 22, is
        // entered afterwards.
        waitFor("the dishes of the set meal", () -> texts(meal).contains("原价：￥27.00"));
        ((EditText) meal.findViewById(R.id.et_dish_name)).setText("凉菜双拼");
        ((EditText) meal.findViewById(R.id.et_dish_price)).setText("22");
        meal.findViewById(R.id.tv_ensure).performClick();
        waitFor("the set meal saved", meal::isFinishing);

        SuitOfDishesActivity listed = Robolectric.buildActivity(SuitOfDishesActivity.class).setup().get();
        ListView on = listed.findViewById(R.id.up_listview);
        waitFor("the set meal listed", () -> on.getAdapter() != null && on.getAdapter().getCount() == 1);
        View row = on.getAdapter().getView(0, null, on);
        assertEquals("凉菜双拼", ((TextView) row.findViewById(R.id.tv_dish_name)).getText().toString());
        assertEquals("原价：￥27.00", ((TextView) row.findViewById(R.id.tv_dish_original_price)).getText().toString());
        row.findViewById(R.id.rl_root).performClick();
        AddSuitOfDishsActivity edit = next(listed, AddSuitOfDishsActivity.class);
        waitFor("the set meal to edit", () -> texts(edit).contains("原价：￥27.00"));
        // The price entered as 22 reads back as 22.00.
        assertEquals("22.00", ((EditText) edit.findViewById(R.id.et_dish_price)).getText().toString());
        // tv_down on the row built earlier takes the meal off sale, and the meal then shows in
        // down_listview.
        row.findViewById(R.id.tv_down).performClick();
        ListView off = listed.findViewById(R.id.down_listview);
        waitFor("the set meal off sale", () -> off.getAdapter() != null && off.getAdapter().getCount() == 1);

        manager.findViewById(R.id.recommend_special).performClick();
        DishesRecommendActivity recommend = next(manager, DishesRecommendActivity.class);
        waitFor("no recommended dishes yet", () -> recommend.findViewById(R.id.recommend_dishes_no_data_lay).getVisibility() == View.VISIBLE);
        tap(recommend, R.id.choose_special_dish_tv);
        BatchChoiceDishActivity pick = next(recommend, BatchChoiceDishActivity.class);
        waitFor("the menu", () -> find(pick.getWindow().getDecorView(), "拍黄瓜") != null);
        TakeOrderTest.addDish(pick, "拍黄瓜");
        TakeOrderTest.addDish(pick, "凉拌木耳");
        tap(pick, R.id.btn_chosen_done);
        BatchChoiceCartActivity cart = next(pick, BatchChoiceCartActivity.class);
        tap(cart, R.id.btn_chosen_done);
        waitForToast("推荐特色菜成功");
        DishesRecommendActivity shown = Robolectric.buildActivity(DishesRecommendActivity.class).setup().get();
        waitFor("the recommended dishes", () -> texts(shown).contains("凉拌木耳"));
        // The picked order is kept: 拍黄瓜 comes before 凉拌木耳.
        before(shown, "拍黄瓜", "凉拌木耳");
        tap(shown, R.id.tv_sort);
        // Moving row 0 to 1 on the sort screen reverses the two.
        DishSortActivity sort = next(shown, DishSortActivity.class);
        ((com.makeramen.dragsortadapter.DragSortAdapter<?>) ((RecyclerView) sort.findViewById(R.id.list_dish)).getAdapter()).move(0, 1);
        tap(sort, R.id.txt_Ok);
        waitForToast("保存成功");

        DishesRecommendActivity sorted = Robolectric.buildActivity(DishesRecommendActivity.class).setup().get();
        waitFor("the sorted recommended dishes", () -> texts(sorted).contains("拍黄瓜"));
        before(sorted, "凉拌木耳", "拍黄瓜");
        RecyclerView rows = sorted.findViewById(R.id.recommend_dishes_list);
        // After sorting, row 0 is 凉拌木耳. not_recommend drops it and leaves 拍黄瓜.
        rows.getChildAt(0).findViewById(R.id.not_recommend_tv).performClick();
        waitFor("one recommended dish left", () -> !texts(sorted).contains("凉拌木耳"));
        assertTrue(texts(sorted).contains("拍黄瓜"));
    }
}
