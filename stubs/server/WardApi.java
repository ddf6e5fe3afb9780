/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Ward meal ordering: the meal menu
 * (book/getBookMenuInfo.action, in the JSON OrderHelpUtils.parseBookMenu reads: allDishJa,
 * dishMenus, dishPeriods, menusGroups) built from the dishes and groups DishApi keeps, with one
 * bookable lunch of today and one default menu group; and the delivery resources of the hospital
 * (order/getResourceList.action: hospital, department, ward, bed, the bed at level 4). The extra
 * meal (加餐, order mode 11): the dish each meal time (breakfast, lunch, dinner) offers as its
 * extra meal is set up on the back end, by no call of the app (the test hook
 * _standin/fastFood?entId=&meal=lunch&dishId= keeps it); book/getFastFoodInfoForApp.action
 * answers the three meal times, bookable all day, a meal time without a dish not enabled.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WardApi {

    static void register(final StandInServer s) {
        s.on("book/getBookMenuInfo.action", r -> {
            Map<String, Object> menu = DishApi.menu(s, r.ent());
            List<Object> dishMenus = new ArrayList<>();
            for (Object o : DishApi.groupInfo(s, r.ent(), true)) {
                Map<?, ?> g = (Map<?, ?>) o;
                String ids = String.valueOf(g.get("dishIds"));
                dishMenus.add(StandInServer.map("dishGroupId", g.get("id"), "dishGroupName", g.get("dishGroupName"),
                        "groupType", 0, "dishes", ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","))));
            }
            List<Object> periods = new ArrayList<>();
            periods.add(StandInServer.map("orderPeriod", 2, "day", 0, "sAdvanceDay", 0, "eAdvanceDay", 0,
                    "startTime", "00:00", "endTime", "23:59", "bookable", 1, "checked", 1));
            List<Object> groups = new ArrayList<>();
            groups.add(StandInServer.map("menuGroupId", "1", "menuGroupName", "普通膳食", "isDefault", 1));
            return StandInServer.ok("data", StandInServer.map("allDishJa", menu.get("allDishJa"),
                    "soldOutDishes", menu.get("soldOutDishes"), "specialOfferDishes", new ArrayList<>(),
                    "dishMenus", dishMenus, "dishPeriods", periods, "menusGroups", groups));
        });
        s.on("_standin/fastFood", r -> {
            DishApi.dish(s, r.ent(), r.p("dishId"));
            s.store.put(r.ent(), "fastFood", StandInServer.map("id", r.p("meal"), "dishId", r.p("dishId")));
            return StandInServer.ok();
        });
        s.on("book/getFastFoodInfoForApp.action", r -> {
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            String[] meals = {"breakfast", "lunch", "dinner"};
            for (int i = 0; i < meals.length; i++) {
                Map<String, Object> f = s.store.get(r.ent(), "fastFood", meals[i]);
                Map<String, Object> d = f == null ? null : s.store.get(r.ent(), DishApi.DISH, String.valueOf(f.get("dishId")));
                Map<String, Object> dish = d == null ? StandInServer.map() : StandInServer.map("dishId", d.get("id"), "dishName", d.get("dishName"),
                        "dishType", 0, "dishUnit", d.get("dishUnit"), "groupType", 0, "price", OrderApi.num(String.valueOf(d.get("dishPrice"))),
                        "originalPrice", OrderApi.num(String.valueOf(d.get("dishPrice"))), "soldOut", d.get("isSoldOut"), "timeType", i + 1);
                data.put(meals[i], StandInServer.map("startTime", "00:00", "endTime", "23:59", "sAdvanceDay", 0, "eAdvanceDay", 0,
                        "enAble", d == null ? 0 : 1, "fastFoodDish", dish));
            }
            return StandInServer.ok("data", data);
        });
        s.on("order/getResourceList.action", r -> {
            String ent = r.ent();
            if (s.store.list(ent, "resource").isEmpty()) {
                // A company's places are set up on the back end, by no call of the app: a new
                // company starts with one bed in one ward.
                s.store.put(ent, "resource", StandInServer.map("id", "r1", "parentId", "", "level", "1", "name", "本院"));
                s.store.put(ent, "resource", StandInServer.map("id", "r2", "parentId", "r1", "level", "2", "name", "内科"));
                s.store.put(ent, "resource", StandInServer.map("id", "r3", "parentId", "r2", "level", "3", "name", "3病区"));
                s.store.put(ent, "resource", StandInServer.map("id", "r4", "parentId", "r3", "level", "4", "name", "12床"));
            }
            return StandInServer.ok("resourceList", new ArrayList<Object>(s.store.list(ent, "resource")));
        });
    }
}
