/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Dish administration beside DishApi: the
 * catalogue of dish classes the dish screen offers (queryDishClassificationByGgsj, as
 * DishClassInfo reads it) and the class suggested for a dish name (defaultClassAndOmnivorous),
 * found by a key word of the class in the name; no match answers classificationId "-1"; and the
 * company's dish units (query, add, delete). A class whose dishes come with meat or plain
 * (omnivorousFlag 1) lets the dish screen ask which.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DishAdminApi {
    /** id, class name, key words a dish name of that class holds, whether it has meat and plain dishes. */
    static final String[][] CLASSES = {
            {"1", "凉菜", "凉拌拍", "1"}, {"2", "热菜", "炒烧炖煎", "1"}, {"3", "主食", "饭面饼粥", "0"}, {"4", "汤羹", "汤羹", "1"},
            {"5", "饮品", "茶汁水酒", "0"}};

    static Map<String, Object> info(String[] c) {
        return StandInServer.map("id", Integer.parseInt(c[0]), "classificationName", c[1], "className", c[1],
                "classificationSort", Integer.parseInt(c[0]), "omnivorousFlag", Integer.parseInt(c[3]));
    }

    /** The name of the class with the id, or "" for none. */
    static String className(String id) {
        for (String[] c : CLASSES) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return "";
    }

    static void register(final StandInServer s) {
        // Dish units as DishUnitActivity reads them: "dishUnit" entries of id, dishUnitName, unitRank.
        s.on("dishManage/queryDishUnit.action", r -> StandInServer.ok("dishUnit", s.store.list(r.ent(), "dishUnit")));
        s.on("order/addUnitofDish.action", r -> StandInServer.ok("unit", s.store.put(r.ent(), "dishUnit",
                StandInServer.map("dishUnitName", r.p("unit", ""), "unitRank", String.valueOf(s.store.list(r.ent(), "dishUnit").size() + 1)))));
        s.on("dishManage/deleteDishUnit.action", r -> StandInServer.ok("unit", s.store.remove(r.ent(), "dishUnit", r.p("dishUnitId"))));
        s.on("dishManage/queryDishClassificationByGgsj.action", r -> {
            List<Object> all = new ArrayList<>();
            for (String[] c : CLASSES) {
                all.add(info(c));
            }
            return StandInServer.ok("returnData", all);
        });
        s.on("dishManage/defaultClassAndOmnivorous.action", r -> {
            String name = r.p("dishName", "");
            for (String[] c : CLASSES) {
                for (char k : c[2].toCharArray()) {
                    if (name.indexOf(k) >= 0) {
                        return StandInServer.ok("classification", StandInServer.map("classificationId", c[0],
                                "classificationName", c[1], "omnivorous", "-1", "omnivorousFlag", c[3]));
                    }
                }
            }
            return StandInServer.ok("classification", StandInServer.map("classificationId", "-1",
                    "classificationName", "", "omnivorous", "-1", "omnivorousFlag", "0"));
        });
    }
}
