/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Dish groups and dishes: what addDishGroup /
 * addDish / updateDish save, the menu queries (queryEntDishMenus, queryDishGroup, ...) return in
 * the JSON that OrderHelpUtils.parseMenu reads (groupInfo, allDishJa, soldOutDishes,
 * specialOfferDishes). Groups come in their saved order (sortDishGroup), each group's dishes in the
 * order dishSort gave them; changeDishGroup / transferDishGroup move dishes between groups (a group
 * holding dishes is deleted only once they are moved). On and
 * off sale and delete take one dish id or a comma-joined list. The company's special offers
 * (DishOfferApi) join the menu as specialOfferDishes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DishApi {
    static final String GROUP = "dishGroup";
    static final String DISH = "dish";

    /** Form field of addDish / updateDish -> field of the dish in the menu JSON. */
    static final String[][] DISH_FIELDS = {
            {"dishName", "dishName"}, {"dishNo", "dishNo"}, {"unit", "dishUnit"}, {"price", "dishPrice"},
            {"weight", "weight"}, {"weighable", "weighable"}, {"dishType", "dishType"}, {"dishInfo", "intro"},
            {"dishPic", "dishPic"}, {"classificationId", "classificationId"}, {"omnivorous", "omnivorous"},
            {"isLimit", "isLimit"}, {"dailySupplies", "dailySupplies"}, {"childDishContent", "childDishContent"},
            {"dishAttrOptionPrice", "dishAttrOptionPrice"}, {"dishAttrOptionWeight", "dishAttrOptionWeight"}};

    static List<String> groupsOf(Map<String, Object> dish) {
        Object g = dish.get("groups");
        return g == null || String.valueOf(g).isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(String.valueOf(g).split(",")));
    }

    static int sortOf(Object sort) {
        return sort == null ? Integer.MAX_VALUE : Integer.parseInt(String.valueOf(sort));
    }

    /** The company's groups in their sort order. */
    static List<Map<String, Object>> groups(StandInServer s, String ent) {
        List<Map<String, Object>> gs = s.store.list(ent, GROUP);
        gs.sort(Comparator.comparingInt(g -> sortOf(g.get("sort"))));
        return gs;
    }

    /** The dishes of a group in the order dishSort gave them (others after, in save order). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> dishesOf(StandInServer s, String ent, Map<String, Object> g) {
        Map<String, Object> order = (Map<String, Object>) g.getOrDefault("dishSort", new LinkedHashMap<>());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : s.store.list(ent, DISH)) {
            if (groupsOf(d).contains(g.get("id"))) {
                out.add(d);
            }
        }
        out.sort(Comparator.comparingInt(d -> sortOf(order.get(d.get("id")))));
        return out;
    }

    /** Group records with the ids of their dishes, in sort order. */
    static List<Object> groupInfo(StandInServer s, String ent, boolean onSellOnly) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : groups(s, ent)) {
            StringBuilder ids = new StringBuilder();
            for (Map<String, Object> d : dishesOf(s, ent, g)) {
                if (!onSellOnly || "1".equals(d.get("onSell"))) {
                    ids.append(ids.length() > 0 ? "," : "").append(d.get("dishId"));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.remove("dishSort");
            m.put("dishIds", ids.toString());
            out.add(m);
        }
        return out;
    }

    /**
     * Set meals of the company, other than the dishes named, that hold one of them and are still
     * on sale ("onSell" 1) or not yet sold out ("isSoldOut" not 1).
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> setMealsHolding(StandInServer s, String ent, List<String> ids, String state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.store.list(ent, DISH)) {
            boolean live = "onSell".equals(state) ? "1".equals(m.get("onSell")) : !"1".equals(m.get("isSoldOut"));
            if (!live || ids.contains(m.get("id")) || !(m.get("setMealDishList") instanceof List)) {
                continue;
            }
            for (Object item : (List<Object>) m.get("setMealDishList")) {
                if (ids.contains(String.valueOf(((Map<String, Object>) item).get("dishId")))) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    /** Code 10 with the set meals, as the dish screens read them ("dishes": dishId, dishName). */
    static Map<String, Object> mealsAnswer(List<Map<String, Object>> meals) {
        List<Object> named = new ArrayList<>();
        for (Map<String, Object> m : meals) {
            named.add(StandInServer.map("dishId", m.get("id"), "dishName", m.get("dishName")));
        }
        Map<String, Object> answer = StandInServer.ok("dishes", named);
        answer.put("returnCode", "10");
        answer.put("returnMsg", "dishes in set meals");
        return answer;
    }

    /** Takes the dish out of the group (if named) and puts it into each of the new groups. */
    static void move(Map<String, Object> dish, String from, String to) {
        List<String> gs = groupsOf(dish);
        gs.remove(from);
        for (String g : to.split(",")) {
            if (!g.isEmpty() && !gs.contains(g)) {
                gs.add(g);
            }
        }
        dish.put("groups", String.join(",", gs));
    }

    static Map<String, Object> menu(StandInServer s, String ent) {
        List<Object> selling = new ArrayList<>();
        List<Object> soldOut = new ArrayList<>();
        for (Map<String, Object> d : s.store.list(ent, DISH)) {
            if (!"1".equals(d.get("onSell"))) {
                continue;
            }
            ("1".equals(d.get("isSoldOut")) ? soldOut : selling).add(d);
        }
        return StandInServer.ok("groupInfo", groupInfo(s, ent, true), "allDishJa", selling, "soldOutDishes", soldOut,
                "specialOfferDishes", DishOfferApi.specialOffers(s, ent));
    }

    /**
     * The props the dish screen sends ({"name", "influencePrice", "multiSelect",
     * "option_available": {option: 0 checked / 1 not}}) in the form the menu parser reads
     * ({"name", "influencePrice", "multiSelect", "list": [{"optionName", "isAvailable"}]}).
     */
    static List<Object> propsList(String dishAttrOption) {
        List<Object> out = new ArrayList<>();
        if (dishAttrOption == null || dishAttrOption.trim().isEmpty()) {
            return out;
        }
        JsonElement e = JsonParser.parseString(dishAttrOption);
        JsonArray arr = new JsonArray();
        if (e.isJsonArray()) {
            arr = e.getAsJsonArray();
        } else if (e.isJsonObject()) {
            arr.add(e);
        }
        for (JsonElement el : arr) {
            if (!el.isJsonObject()) {
                continue;
            }
            JsonObject o = el.getAsJsonObject();
            List<Object> list = new ArrayList<>();
            if (o.has("option_available") && o.get("option_available").isJsonObject()) {
                for (Map.Entry<String, JsonElement> opt : o.getAsJsonObject("option_available").entrySet()) {
                    list.add(StandInServer.map("optionName", opt.getKey(), "isAvailable", "1".equals(opt.getValue().getAsString()) ? "true" : "false"));
                }
            }
            out.add(StandInServer.map("name", o.has("name") ? o.get("name").getAsString() : "",
                    "influencePrice", o.has("influencePrice") ? o.get("influencePrice").getAsString() : "1",
                    "multiSelect", o.has("multiSelect") ? o.get("multiSelect").getAsString() : "0", "list", list));
        }
        return out;
    }

    static Map<String, Object> dish(StandInServer s, String ent, String dishId) throws StandInServer.Fail {
        Map<String, Object> d = s.store.get(ent, DISH, dishId);
        if (d == null) {
            throw new StandInServer.Fail("-1", "no such dish");
        }
        return d;
    }

    static void register(final StandInServer s) {
        s.on("groupManage/addDishGroup.action", r -> {
            String name = r.p("groupName");
            if (name == null || name.isEmpty()) {
                throw new StandInServer.Fail("-1", "groupName missing");
            }
            if (!s.store.find(r.ent(), GROUP, "dishGroupName", name).isEmpty()) {
                throw new StandInServer.Fail("10", "group exists");
            }
            Map<String, Object> g = s.store.put(r.ent(), GROUP, StandInServer.map("dishGroupName", name, "groupType", "0", "intro", r.p("intro", ""),
                    "sort", String.valueOf(s.store.list(r.ent(), GROUP).size())));
            return StandInServer.ok("groupId", g.get("id"));
        });
        s.on("groupManage/renameDishGroup.action", r -> {
            Map<String, Object> g = s.store.get(r.ent(), GROUP, r.p("groupId"));
            if (g == null) {
                throw new StandInServer.Fail("-1", "no such group");
            }
            g.put("dishGroupName", r.p("newName", String.valueOf(g.get("dishGroupName"))));
            if (r.p("intro") != null) {
                g.put("intro", r.p("intro"));
            }
            return StandInServer.ok();
        });
        s.on("groupManage/deleteDishGroup.action", r -> {
            String id = r.p("groupId");
            // a category that still holds dishes goes only once they are put into another (code 10)
            for (Map<String, Object> d : s.store.list(r.ent(), DISH)) {
                if (groupsOf(d).contains(id)) {
                    throw new StandInServer.Fail("10", "group has dishes");
                }
            }
            if (s.store.remove(r.ent(), GROUP, id) == null) {
                throw new StandInServer.Fail("-1", "no such group");
            }
            return StandInServer.ok();
        });
        s.on("groupManage/queryDishGroup.action", r -> {
            Map<String, Object> m = menu(s, r.ent());
            m.put("groupInfo", groupInfo(s, r.ent(), false));
            List<Object> all = new ArrayList<>(s.store.list(r.ent(), DISH));
            m.put("allDishJa", all);
            m.put("soldOutDishes", new ArrayList<>());
            return m;
        });
        StandInServer.Handler save = r -> {
            String ent = r.ent();
            boolean add = r.path.endsWith("addDish.action");
            Map<String, Object> d = new LinkedHashMap<>();
            if (!add) {
                d.putAll(dish(s, ent, r.p("dishId")));
            }
            String name = r.p("dishName");
            for (Map<String, Object> other : s.store.find(ent, DISH, "dishName", name)) {
                if (!other.get("id").equals(d.get("id"))) {
                    throw new StandInServer.Fail("20", "dish name exists");
                }
            }
            String no = r.p("dishNo");
            if (no != null && !no.isEmpty()) {
                for (Map<String, Object> other : s.store.find(ent, DISH, "dishNo", no)) {
                    if (!other.get("id").equals(d.get("id"))) {
                        throw new StandInServer.Fail("21", "dish number exists");
                    }
                }
            }
            for (String[] f : DISH_FIELDS) {
                if (r.p(f[0]) != null) {
                    d.put(f[1], r.p(f[0]));
                }
            }
            if (r.p("dishAttrOption") != null) {
                d.put("propsList", propsList(r.p("dishAttrOption")));
            }
            if (r.p("childDishContent") != null) {
                // the garnish the dish screen sends ({name: price in yuan}) as the menu parser reads it
                List<Object> aux = new ArrayList<>();
                for (Map.Entry<String, JsonElement> g : JsonParser.parseString(r.p("childDishContent")).getAsJsonObject().entrySet()) {
                    aux.add(StandInServer.map("dishId", s.store.newId(), "dishName", g.getKey(), "dishUnit", r.p("unit"),
                            "dishPrice", String.valueOf(Math.round(Double.parseDouble(g.getValue().getAsString()) * 100))));
                }
                d.put("auxiliary", aux);
            }
            if (r.p("dishGroupIdList") != null) {
                d.put("groups", r.p("dishGroupIdList"));
            }
            if (r.p("dishAttrOptionPrice") != null) {
                // the prices the dish screen sends per option combination ({"大": "48"} in yuan,
                // " - " between options) as the menu parser reads them (cents, "|" between options)
                List<Object> prices = new ArrayList<>();
                for (Map.Entry<String, JsonElement> p : JsonParser.parseString(r.p("dishAttrOptionPrice")).getAsJsonObject().entrySet()) {
                    prices.add(StandInServer.map("options", p.getKey().replace(" - ", "|"),
                            "price", String.valueOf(Math.round(Double.parseDouble(p.getValue().getAsString()) * 100)), "weight", "0"));
                }
                d.put("priceProps", prices);
            }
            if (r.p("comboDishlist") != null) {
                DishOfferApi.setMeal(s, ent, d, r.p("comboDishlist"));
            }
            if (r.p("classificationId") != null) {
                d.put("classificationName", DishAdminApi.className(r.p("classificationId")));
            }
            if (add) {
                d.put("onSell", "1");
                d.put("isSoldOut", "0");
                d.put("sales", "0");
                d.put("groupType", "0");
            }
            d.put("residualQuantity", d.getOrDefault("dailySupplies", "0"));
            d = s.store.put(ent, DISH, d);
            d.put("dishId", d.get("id"));
            return StandInServer.ok("dishId", d.get("id"));
        };
        s.on("order/addDish.action", save);
        s.on("order/updateDish.action", save);
        s.on("order/deleteDish.action", r -> {
            for (String id : r.p("dishId", "").split(",")) {
                if (s.store.remove(r.ent(), DISH, id) == null) {
                    throw new StandInServer.Fail("-1", "no such dish");
                }
            }
            return StandInServer.ok();
        });
        s.on("order/queryEntDishMenus.action", r -> menu(s, r.ent()));
        s.on("dishManage/dishOnSell.action", r -> {
            for (String id : r.p("dishId", "").split(",")) {
                dish(s, r.ent(), id).put("onSell", "1");
            }
            return StandInServer.ok();
        });
        s.on("dishManage/dishOffSell.action", r -> {
            List<String> ids = Arrays.asList(r.p("dishId", "").split(","));
            List<Map<String, Object>> meals = setMealsHolding(s, r.ent(), ids, "onSell");
            // set meals on sale that hold the dishes: asked about first (code 10), then taken off
            // with them (offSaleType 0) or left on sale (1)
            if (!meals.isEmpty() && r.p("offSaleType") == null) {
                return mealsAnswer(meals);
            }
            for (String id : ids) {
                dish(s, r.ent(), id).put("onSell", "0");
            }
            if ("0".equals(r.p("offSaleType"))) {
                for (Map<String, Object> m : meals) {
                    m.put("onSell", "0");
                }
            }
            return StandInServer.ok();
        });
        s.on("dishManage/queryOffSellDishes.action", r -> StandInServer.ok("allDishJa", s.store.find(r.ent(), DISH, "onSell", "0")));
        // without a date the dishes sold out now; with one (yyyy-MM-dd) the sell-outs of that day
        s.on("dishManage/querySoldOutDishes.action", r -> StandInServer.ok("allDishJa", r.p("date") == null
                ? s.store.find(r.ent(), DISH, "isSoldOut", "1") : s.store.find(r.ent(), "soldOutRecord", "date", r.p("date"))));
        s.on("dishManage/initDishesSoldOut.action", r -> {
            // the dishes sell out; set meals that hold them are named (code 10) and sell out too
            // once the boss agrees (forceUpdate 1)
            List<Map<String, Object>> meals = setMealsHolding(s, r.ent(), Arrays.asList(r.p("dishId", "").split(",")), "isSoldOut");
            if ("1".equals(r.p("forceUpdate"))) {
                for (Map<String, Object> m : meals) {
                    m.put("isSoldOut", "1");
                    m.put("soldOutWay", "1");
                }
                meals.clear();
            }
            for (String id : r.p("dishId", "").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                Map<String, Object> d = dish(s, r.ent(), id);
                if (!"1".equals(d.get("isSoldOut"))) {
                    s.store.put(r.ent(), "soldOutRecord", StandInServer.map("dishId", id, "dishName", d.get("dishName"),
                            "dishType", d.get("dishType"), "soldOutWay", "1", "date", OrderApi.now().substring(0, 10)));
                }
                // sold out by hand (soldOutWay 1), not by running out of the daily supply (0)
                d.put("isSoldOut", "1");
                d.put("soldOutWay", "1");
            }
            return meals.isEmpty() ? StandInServer.ok() : mealsAnswer(meals);
        });
        s.on("dishManage/recoverSoldOutDishes.action", r -> {
            String ids = r.p("dishId");
            for (Map<String, Object> d : s.store.list(r.ent(), DISH)) {
                if (ids == null || Arrays.asList(ids.split(",")).contains(d.get("id"))) {
                    d.put("isSoldOut", "0");
                }
            }
            return StandInServer.ok();
        });
        // whether sold-out dishes come back by themselves the next day (status 1) or not (0)
        s.on("dishManage/updateAutoSet.action", r -> {
            s.store.put(r.ent(), "autoSet", StandInServer.map("id", r.ent(), "status", r.p("status", "0")));
            return StandInServer.ok();
        });
        s.on("dishManage/queryAutoSetStatus.action", r -> {
            Map<String, Object> set = s.store.get(r.ent(), "autoSet", r.ent());
            return StandInServer.ok("status", set == null ? "0" : set.get("status"));
        });
        s.on("order/queryDishInfoById.action", r -> {
            // the dish under the names the set meal screen reads too (price in cents, dishInfo, saveDishPic)
            Map<String, Object> d = new LinkedHashMap<>(dish(s, r.ent(), r.p("dishId")));
            d.put("price", d.get("dishPrice"));
            d.put("dishInfo", d.get("intro"));
            d.put("saveDishPic", d.get("dishPic"));
            return StandInServer.ok("dishDesc", d);
        });
        s.on("order/searchDishList.action", r -> {
            String key = r.p("dishName", r.p("keyword", ""));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> d : s.store.list(r.ent(), DISH)) {
                if ("1".equals(d.get("onSell")) && String.valueOf(d.get("dishName")).contains(key)) {
                    found.add(d);
                }
            }
            return StandInServer.ok("dishList", found);
        });
        s.on("groupManage/sortDishGroup.action", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("sortDishGroup", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> g = s.store.get(r.ent(), GROUP, o.get("id").getAsString());
                if (g == null) {
                    throw new StandInServer.Fail("-1", "no such group");
                }
                g.put("sort", o.get("sort").getAsString());
            }
            return StandInServer.ok();
        });
        s.on("dishManage/dishSort.action", r -> {
            JsonObject info = JsonParser.parseString(r.p("dishInfo", "{}")).getAsJsonObject();
            Map<String, Object> g = s.store.get(r.ent(), GROUP, info.has("groupId") ? info.get("groupId").getAsString() : null);
            if (g == null) {
                throw new StandInServer.Fail("-1", "no such group");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            for (JsonElement e : info.getAsJsonArray("dishes")) {
                order.put(e.getAsJsonObject().get("dishId").getAsString(), e.getAsJsonObject().get("sort").getAsString());
            }
            g.put("dishSort", order);
            return StandInServer.ok();
        });
        s.on("dishManage/changeDishGroup.action", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("dishGroupInfo", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                move(dish(s, r.ent(), o.get("dishId").getAsString()), o.get("groupId").getAsString(), o.get("newGroupId").getAsString());
            }
            Map<String, Object> ok = StandInServer.ok();
            ok.put("returnMsg", "变更成功");
            return ok;
        });
        s.on("groupManage/transferDishGroup.action", r -> {
            String from = r.p("oldGroupId");
            for (Map<String, Object> d : s.store.list(r.ent(), DISH)) {
                if (groupsOf(d).contains(from)) {
                    move(d, from, r.p("newGroupIds", ""));
                }
            }
            return StandInServer.ok();
        });
        DishOfferApi.register(s);
    }
}
