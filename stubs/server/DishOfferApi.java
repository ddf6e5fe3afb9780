/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). What the dish screens offer beside the plain
 * menu (registered from DishApi): special offers (add / update / query / sort, recovery of the
 * original price; the menu lists them as specialOfferDishes), the recommended dishes (the
 * company's "特色菜推荐" group, groupType 3, made on first use), set meals (dishes of dishType 1 kept
 * in the "精选套餐" group with the dishes they hold), member prices of dishes (save, query,
 * delete) and the menu style (menuModel 1 until the boss picks another).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DishOfferApi {
    static final String OFFER = "specialOffer";
    static final String[] OFFER_FIELDS = {"dishId", "dishName", "presentPrice", "isLimit", "dailySupplies", "maxSalesNum", "isShare",
            "useTime", "isWeekendUse", "isHolidayUse"};

    /** The company's group of that type and name, made when it is first asked for. */
    static synchronized Map<String, Object> systemGroup(StandInServer s, String ent, String type, String name) {
        for (Map<String, Object> g : s.store.find(ent, DishApi.GROUP, "dishGroupName", name)) {
            return g;
        }
        return s.store.put(ent, DishApi.GROUP, StandInServer.map("dishGroupName", name, "groupType", type, "intro", "",
                "sort", String.valueOf(s.store.list(ent, DishApi.GROUP).size())));
    }

    /** Special offers in their sort order, each with what the menu parser reads of its dish. */
    static List<Object> specialOffers(StandInServer s, String ent) {
        List<Map<String, Object>> offers = s.store.list(ent, OFFER);
        offers.sort(Comparator.comparingInt(o -> DishApi.sortOf(o.get("sort"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : offers) {
            Map<String, Object> d = s.store.get(ent, DishApi.DISH, String.valueOf(o.get("dishId")));
            if (d == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>(o);
            m.put("dishUnit", d.get("dishUnit"));
            m.put("price", d.get("dishPrice"));
            m.put("originalPrice", d.get("dishPrice"));
            m.put("vipPrice", d.getOrDefault("vipPrice", "-1"));
            m.put("dishPic", d.get("dishPic"));
            m.put("dishType", d.get("dishType"));
            m.put("groupType", d.get("groupType"));
            m.put("isCurrentUsable", "1");
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> offer(StandInServer s, String ent, JsonObject fields, String id) throws StandInServer.Fail {
        Map<String, Object> o = StandInServer.map("id", id);
        if (id == null) {
            o.put("sort", String.valueOf(s.store.list(ent, OFFER).size()));
        } else if (s.store.get(ent, OFFER, id) == null) {
            throw new StandInServer.Fail("-1", "no such special offer");
        }
        for (String f : OFFER_FIELDS) {
            if (fields.has(f)) {
                o.put(f, fields.get(f).getAsString());
            }
        }
        if (fields.has("attrCombo")) {
            o.put("attrCombo", JsonParser.parseString(fields.get("attrCombo").getAsString()));
        }
        o = s.store.put(ent, OFFER, o);
        DishApi.dish(s, ent, String.valueOf(o.get("dishId")));
        return o;
    }

    /** Makes the dish a set meal of the dishes the set meal screen sends, in the set meal group. */
    static void setMeal(StandInServer s, String ent, Map<String, Object> d, String comboDishlist) {
        List<Object> dishes = new ArrayList<>();
        long original = 0;
        for (JsonElement e : JsonParser.parseString(comboDishlist).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            List<Object> sub = new ArrayList<>();
            if (o.has("sideDish")) {
                for (JsonElement g : o.getAsJsonArray("sideDish")) {
                    sub.add(item(g.getAsJsonObject()));
                }
            }
            Map<String, Object> m = item(o);
            m.put("subDishList", sub);
            dishes.add(m);
            original += Math.round(Double.parseDouble(String.valueOf(m.get("price")))) * Integer.parseInt(String.valueOf(m.get("num")));
        }
        d.put("setMealDishList", dishes);
        d.put("originalPrice", String.valueOf(original));
        d.put("groups", systemGroup(s, ent, "0", "精选套餐").get("id"));
    }

    static Map<String, Object> item(JsonObject o) {
        return StandInServer.map("dishId", text(o, "dishId", ""), "dishName", text(o, "dishName", ""), "price", text(o, "price", "0"),
                "num", text(o, "num", "1"), "attrCombo", text(o, "attrCombo", ""), "groupType", text(o, "type", "0"));
    }

    /** A number the form kept as text ("" for none) as the app's beans read numbers. */
    static long num(Map<String, Object> d, String key) {
        return OrderApi.num(d.get(key) == null ? null : String.valueOf(d.get(key)));
    }

    static String text(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    /** Dishes that have a member price, with the groups they are in, as the member price screens read them. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> vipDishes(StandInServer s, String ent) {
        List<Object> dishInfo = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> d : s.store.list(ent, DishApi.DISH)) {
            if (d.get("vipPrice") == null) {
                continue;
            }
            ids.add(String.valueOf(d.get("id")));
            Map<String, Object> garnishVip = (Map<String, Object>) d.getOrDefault("childDishVipPrice", new LinkedHashMap<>());
            List<Object> children = new ArrayList<>();
            for (Object a : (List<Object>) d.getOrDefault("auxiliary", new ArrayList<>())) {
                Map<String, Object> g = (Map<String, Object>) a;
                children.add(StandInServer.map("dishName", g.get("dishName"), "price", g.get("dishPrice"),
                        "vipPrice", garnishVip.getOrDefault(String.valueOf(g.get("dishName")), "-1")));
            }
            dishInfo.add(StandInServer.map("dishId", d.get("id"), "dishName", d.get("dishName"), "dishPrice", d.get("dishPrice"),
                    "vipPrice", d.get("vipPrice"), "dishUnit", d.get("dishUnit"), "childDishContent", children));
        }
        List<Object> groupInfo = new ArrayList<>();
        for (Object o : DishApi.groupInfo(s, ent, false)) {
            Map<String, Object> g = (Map<String, Object>) o;
            List<String> in = new ArrayList<>();
            for (String id : String.valueOf(g.get("dishIds")).split(",")) {
                if (ids.contains(id)) {
                    in.add(id);
                }
            }
            if (!in.isEmpty()) {
                g.put("dishIds", String.join(",", in));
                groupInfo.add(g);
            }
        }
        return StandInServer.map("dishInfo", dishInfo, "groupInfo", groupInfo);
    }

    static void register(final StandInServer s) {
        s.on("order/addSpecialOfferDishes.action", r -> {
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                fields.addProperty(p.getKey(), p.getValue());
            }
            return StandInServer.ok("id", offer(s, r.ent(), fields, null).get("id"));
        });
        s.on("order/updateSpecialOfferDish.action", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("specialOfferDishArray", "[]")).getAsJsonArray()) {
                offer(s, r.ent(), e.getAsJsonObject(), e.getAsJsonObject().get("specialId").getAsString());
            }
            return StandInServer.ok();
        });
        s.on("order/querySpecialOfferDishes.action", r -> StandInServer.ok("dishes", specialOffers(s, r.ent())));
        s.on("order/recoveryOriginalPrice.action", r -> {
            if (s.store.remove(r.ent(), OFFER, r.p("specialId")) == null) {
                throw new StandInServer.Fail("-1", "no such special offer");
            }
            return StandInServer.ok();
        });
        s.on("order/doSpecialOfferDishSort.action", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("dishInfo", "[]")).getAsJsonArray()) {
                Map<String, Object> o = s.store.get(r.ent(), OFFER, e.getAsJsonObject().get("specialId").getAsString());
                if (o == null) {
                    throw new StandInServer.Fail("-1", "no such special offer");
                }
                o.put("sort", e.getAsJsonObject().get("sort").getAsString());
            }
            return StandInServer.ok();
        });

        // Recommended dishes: the feature group alone, in the shape of the menu.
        s.on("dishManage/querySpecialDishes.action", r -> {
            Map<String, Object> g = systemGroup(s, r.ent(), "3", "特色菜推荐");
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.remove("dishSort");
            StringBuilder ids = new StringBuilder();
            List<Object> dishes = new ArrayList<>();
            for (Map<String, Object> d : DishApi.dishesOf(s, r.ent(), g)) {
                ids.append(ids.length() > 0 ? "," : "").append(d.get("id"));
                dishes.add(d);
            }
            m.put("dishIds", ids.toString());
            List<Object> groups = new ArrayList<>();
            groups.add(m);
            return StandInServer.ok("groupInfo", groups, "allDishJa", dishes);
        });
        s.on("dishManage/neverRecommand.action", r -> {
            Map<String, Object> d = DishApi.dish(s, r.ent(), r.p("dishId"));
            List<String> gs = DishApi.groupsOf(d);
            if (!gs.remove(r.p("groupId"))) {
                throw new StandInServer.Fail("-1", "dish not recommended");
            }
            d.put("groups", String.join(",", gs));
            return StandInServer.ok();
        });

        // Set meals: on sale and off sale, in the set meal group's order.
        s.on("order/querySetMealDishList.action", r -> {
            Map<String, Object> g = systemGroup(s, r.ent(), "0", "精选套餐");
            List<Object> on = new ArrayList<>();
            List<Object> off = new ArrayList<>();
            for (Map<String, Object> d : DishApi.dishesOf(s, r.ent(), g)) {
                if (!"1".equals(d.get("dishType"))) {
                    continue;
                }
                ("1".equals(d.get("onSell")) ? on : off).add(StandInServer.map("dishId", d.get("id"), "dishName", d.get("dishName"),
                        "price", num(d, "dishPrice"), "originalPrice", num(d, "originalPrice"), "isLimit", num(d, "isLimit"),
                        "dailySupplies", num(d, "dailySupplies"), "saveDishPic", d.get("dishPic"), "dishUnit", d.get("dishUnit")));
            }
            return StandInServer.ok("availableSetMealDishList", on, "unavailableSetMealDishList", off, "groupId", g.get("id"));
        });

        // Member prices.
        s.on("dishManage/saveDishVipPrice.action", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("vipData", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> d = DishApi.dish(s, r.ent(), o.get("dishId").getAsString());
                d.put("vipPrice", o.get("vipPrice").getAsString());
                Map<String, Object> garnish = new LinkedHashMap<>();
                if (o.has("childDishVipPrice")) {
                    for (Map.Entry<String, JsonElement> g : o.getAsJsonObject("childDishVipPrice").entrySet()) {
                        garnish.put(g.getKey(), g.getValue().getAsString());
                    }
                }
                d.put("childDishVipPrice", garnish);
            }
            return StandInServer.ok();
        });
        s.on("dishManage/queryVipPriceDishes.action", r -> {
            Map<String, Object> m = StandInServer.ok();
            m.putAll(vipDishes(s, r.ent()));
            return m;
        });
        s.on("dishManage/deleteDishVipPrice.action", r -> {
            Map<String, Object> d = DishApi.dish(s, r.ent(), r.p("dishId"));
            d.remove("vipPrice");
            d.remove("childDishVipPrice");
            return StandInServer.ok();
        });

        // Menu style.
        s.on("order/queryMenuModel.action", r -> {
            Map<String, Object> style = s.store.get(r.ent(), "menuModel", r.ent());
            return StandInServer.ok("menuModel", Integer.parseInt(style == null ? "1" : String.valueOf(style.get("menuModel"))));
        });
        s.on("order/updateMenuModel.action", r -> {
            s.store.put(r.ent(), "menuModel", StandInServer.map("id", r.ent(), "menuModel", r.p("menuModel", "1")));
            return StandInServer.ok();
        });
    }
}
