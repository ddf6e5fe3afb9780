package com.valmezo.android.ggsj.activity;

import static com.valmezo.android.ggsj.AppTestSupport.next;
import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/**
 * Dish management as the boss reaches it (home, shop management, dish management): a category
 * added through the category screen, then a new dish put into it; the category list shows the
 * category with its dish count as the back end keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class DishManagementTest {

    @Test
    public void addsACategoryAndADishThatTheCategoryListCounts() throws Exception {
        BossIndexActivity home = AppTestSupport.logInAsBoss("13904000001");
        home.findViewById(R.id.more_img).performClick();
        AboutMeActivity shop = next(home, AboutMeActivity.class);
        shop.findViewById(R.id.dishes_manage_lay).performClick();
        DishManagerActivity manager = next(shop, DishManagerActivity.class);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity categories = next(manager, DishCategoryActivity.class);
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
        waitFor("the suggested dish class", () -> !"请选择".equals(dishClass.getText().toString()));

        dish.findViewById(R.id.category_lay).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(dish).getNextStartedActivityForResult();
        ChoiceCategoryActivity choice = Robolectric.buildActivity(ChoiceCategoryActivity.class, choose.intent).setup().get();
        RecyclerView groups = (RecyclerView) choice.findViewById(R.id.list_category);
        waitFor("the categories to choose from", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).findViewById(R.id.rl_ischoice).performClick();
        choice.findViewById(R.id.back_img).performClick();
        shadowOf(dish).receiveResult(choose.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("凉菜", ((TextView) dish.findViewById(R.id.et_dish_category)).getText().toString().trim());

        dish.findViewById(R.id.tv_ensure).performClick();
        waitFor("the dish saved", dish::isFinishing);

        manager.findViewById(R.id.category_manage).performClick();
        DishCategoryActivity reloaded = next(manager, DishCategoryActivity.class);
        waitFor("the category list", () -> texts(reloaded).contains("凉菜（1）"));
        String menu = AppTestSupport.get("order/queryEntDishMenus.action?entId=" + entId());
        assertTrue(menu.contains("\"dishPrice\":\"1250\""));
        assertTrue(menu.contains("\"name\":\"规格\""));
    }

    private static String entId() {
        return new com.valmezo.android.ggsj.utils.LoginValueUtils().getEntId();
    }
}
