/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The company's return-coupon activity and its
 * rules: what updateReturnCouponActivity / updateReturnCouponActivityStatus save,
 * getReturnCouponActivityInfo returns (the older rule screen's downloadCouponRule /
 * uploadCouponRule read and change the same rules). Its page on the micro web site: the themes on offer
 * (THEMES; getReturnCouponTemplate), the theme, picture, rule text and added texts or pictures
 * ("news") that saveReturnCouponWebTemplate publishes (showMicroweb 1, audit status 101 passed) or
 * savePreview keeps as a draft, both shown as a page built from them (returnCouponPage, whose
 * address getPreviewUrl / savePreview hand out). The money vouchers offered as point gifts
 * (marketingWap/publishWapFromGGSJ, editWapFromGGSJ take amounts in fen; getWapList lists them in
 * whole yuan, as its list screen reads them).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponApi {
    static final String ACTIVITY = "returnCouponActivity";
    static final String RULE = "returnCouponRule";
    static final String WAP = "marketingWap";
    /** The themes of the page: id, name, head picture, colours (base, font, text box). */
    static final String[][] THEMES = {
            {"1", "红色喜庆", "_standin/theme/1/head.png", "#E8413C", "#FFFFFF", "#FFF3E0"},
            {"2", "清新绿色", "_standin/theme/2/head.png", "#3CB371", "#FFFFFF", "#F1F8E9"},
            {"3", "典雅蓝色", "_standin/theme/3/head.png", "#3A6FD8", "#FFFFFF", "#E3F2FD"}};

    /** The rule text of the page: the activity's own, or one built from its rules. */
    static String ruleText(StandInServer s, String ent) {
        Map<String, Object> a = activity(s, ent);
        if (!String.valueOf(a.get("activityRule")).isEmpty()) {
            return String.valueOf(a.get("activityRule"));
        }
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> r : s.store.list(ent, RULE)) {
            b.append(b.length() > 0 ? "\n" : "").append("消费满").append(r.get("amount")).append("元返").append(r.get("couponContent")).append("元代金券");
        }
        b.append(b.length() > 0 ? "\n" : "").append("返券").append(a.get("deadlineDay")).append("天内有效");
        return b.toString();
    }

    static String[] theme(String id) {
        for (String[] t : THEMES) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return THEMES[0];
    }

    /** The page a customer sees, built from the theme, picture, rule text and news given. */
    static String page(String shop, Map<String, Object> p) {
        String[] t = theme(String.valueOf(p.get("templateId")));
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"GBK\"><title>" + shop + "</title></head><body style=\"background:" + t[3] + "\">");
        b.append("<img src=\"/").append(p.get("imageUrl")).append("\"/><h1>").append(shop).append(" · ").append(t[1]).append("</h1>");
        b.append("<p>").append(String.valueOf(p.get("activityRule")).replace("\n", "<br/>")).append("</p>");
        for (Object n : (List<?>) p.get("news")) {
            Map<?, ?> m = (Map<?, ?>) n;
            b.append("0".equals(String.valueOf(m.get("type"))) ? "<img src=\"/" + m.get("content") + "\"/>" : "<p>" + m.get("content") + "</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** The page fields as the app sends them (templateId, imageUrl, activityRule, news JSON). */
    static Map<String, Object> pageFields(StandInServer s, StandInServer.Req r) {
        return StandInServer.map("templateId", r.p("templateId", THEMES[0][0]), "imageUrl", r.p("imageUrl", ""),
                "activityRule", r.p("activityRule", ""), "news", s.gson.fromJson(r.p("news", "[]"), List.class));
    }

    /** A voucher as getWapList lists it. */
    static Map<String, Object> wap(StandInServer.Req r, Map<String, Object> w) {
        long condition = (long) Double.parseDouble(r.p("condition", "0"));
        long discount = (long) Double.parseDouble(r.p("discount", "0"));
        w.put("condition", condition);
        w.put("counponDetail", String.valueOf(discount));
        w.put("title", discount / 100 + "元代金券");
        w.put("content", condition > 0 ? "满" + condition / 100 + "元可用" : "无门槛使用");
        w.put("isShare", (int) OrderApi.num(r.p("isShare", "1")));
        w.put("timeType", (int) OrderApi.num(r.p("privilegeTimeType", "0")));
        w.put("isWeekendUse", (int) OrderApi.num(r.p("isWeekendUse", "1")));
        w.put("isHolidayUse", (int) OrderApi.num(r.p("isHolidayUse", "1")));
        w.put("useLimitDetail", r.p("useLimitDetail", ""));
        return w;
    }

    /** The activity of a company; a new company starts with it switched off. */
    static Map<String, Object> activity(StandInServer s, String ent) {
        Map<String, Object> a = s.store.get(ent, ACTIVITY, ent);
        if (a == null) {
            a = s.store.put(ent, ACTIVITY, StandInServer.map("id", ent, "status", "0", "deadlineDay", "30", "useLimit", "0",
                    "useLimitDetail", "", "showMicroweb", "0", "isFirstExtension", "0", "automaticReturn", "0",
                    "showMicrowebAuditStatus", "0", "isWeekendUse", "1", "isHolidayUse", "1", "timeType", "0",
                    "availableStartTime", "", "availableEndTime", "", "activityRule", "",
                    "templateId", THEMES[0][0], "imageUrl", THEMES[0][2], "news", new ArrayList<>()));
        }
        return a;
    }

    static Map<String, Object> withRules(StandInServer s, String ent) {
        Map<String, Object> data = new java.util.LinkedHashMap<>(activity(s, ent));
        List<Object> rules = new ArrayList<>();
        for (Map<String, Object> r : s.store.list(ent, RULE)) {
            rules.add(r);
        }
        data.put("rules", rules);
        return data;
    }

    static void register(final StandInServer s) {
        s.on("web/catering/getReturnCouponActivityInfo.action", r -> StandInServer.ok("data", withRules(s, r.ent())));
        s.on("web/catering/returnCouponDefaultInfo.action", r -> StandInServer.ok("data", withRules(s, r.ent())));
        s.on("web/catering/updateReturnCouponActivityStatus.action", r -> {
            activity(s, r.ent()).put("status", r.p("status", "0"));
            return StandInServer.ok();
        });
        s.on("web/catering/updateReturnCouponActivity.action", r -> {
            String ent = r.ent();
            Map<String, Object> a = activity(s, ent);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!"params".equals(e.getKey()) && !"entId".equals(e.getKey())) {
                    a.put(e.getKey(), e.getValue());
                }
            }
            if (r.p("params") != null) {
                for (JsonElement el : JsonParser.parseString(r.p("params")).getAsJsonArray()) {
                    JsonObject o = el.getAsJsonObject();
                    String id = o.has("id") ? o.get("id").getAsString() : "";
                    boolean known = !id.isEmpty() && !"null".equals(id) && s.store.get(ent, RULE, id) != null;
                    if (o.has("isDeleted") && "1".equals(o.get("isDeleted").getAsString())) {
                        if (known) {
                            s.store.remove(ent, RULE, id);
                        }
                        continue;
                    }
                    s.store.put(ent, RULE, StandInServer.map("id", known ? id : null,
                            "amount", o.has("amount") ? o.get("amount").getAsString() : "0",
                            "couponContent", o.has("couponContent") ? o.get("couponContent").getAsString() : "",
                            "consumeAmountLimit", o.has("consumeAmountLimit") ? o.get("consumeAmountLimit").getAsString() : "",
                            "isDeleted", "0"));
                }
            }
            return StandInServer.ok();
        });
        // The rules as the older rule screen reads and sends them (CouponRulesInfo: coupon_content,
        // coupon_use the spend the coupon needs, is_deleted 1 to drop one).
        s.on("web/catering/downloadCouponRule.action", r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rule : s.store.list(r.ent(), RULE)) {
                data.add(StandInServer.map("id", rule.get("id"), "amount", OrderApi.num(String.valueOf(rule.get("amount"))),
                        "coupon_content", rule.get("couponContent"), "coupon_use", rule.get("consumeAmountLimit"), "is_deleted", 0,
                        "deadline_day", String.valueOf(activity(s, r.ent()).get("deadlineDay"))));
            }
            return StandInServer.ok("data", data);
        });
        s.on("web/catering/uploadCouponRule.action", r -> {
            String ent = r.ent();
            for (JsonElement el : JsonParser.parseString(r.p("params", "{}")).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject o = el.getAsJsonObject();
                String id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : "";
                boolean known = !id.isEmpty() && s.store.get(ent, RULE, id) != null;
                if (o.has("is_deleted") && o.get("is_deleted").getAsInt() == 1) {
                    if (known) {
                        s.store.remove(ent, RULE, id);
                    }
                    continue;
                }
                s.store.put(ent, RULE, StandInServer.map("id", known ? id : null,
                        "amount", o.has("amount") ? o.get("amount").getAsString() : "0",
                        "couponContent", o.has("coupon_content") ? o.get("coupon_content").getAsString() : "",
                        "consumeAmountLimit", o.has("coupon_use") && !o.get("coupon_use").isJsonNull() ? o.get("coupon_use").getAsString() : "0",
                        "isDeleted", "0"));
            }
            return StandInServer.ok();
        });
        s.on("web/catering/getReturnCouponTemplate.action", r -> {
            List<Object> themes = new ArrayList<>();
            for (String[] t : THEMES) {
                themes.add(StandInServer.map("id", t[0], "themeName", t[1], "headImageUrl", t[2], "templateImageUrl", "_standin/theme/" + t[0] + "/page.png",
                        "iconImageUrl", "_standin/theme/" + t[0] + "/icon.png", "activityRuleIconUrl", "_standin/theme/" + t[0] + "/rule.png",
                        "baseColor", t[3], "fontColor", t[4], "editTextColor", t[5]));
            }
            return StandInServer.ok("data", themes, "templateId", activity(s, r.ent()).get("templateId"), "activityRule", ruleText(s, r.ent()));
        });
        s.on("web/catering/updateActivityTemplate.action", r -> {
            if (!theme(r.p("templateId", ""))[0].equals(r.p("templateId"))) {
                throw new StandInServer.Fail("-1", "no such theme");
            }
            activity(s, r.ent()).put("templateId", r.p("templateId"));
            return StandInServer.ok();
        });
        s.on("web/catering/getReturnCouponActivity.action", r -> {
            Map<String, Object> a = activity(s, r.ent());
            return StandInServer.ok("data", StandInServer.map("templateId", a.get("templateId"), "imageUrl", a.get("imageUrl"),
                    "activityRule", ruleText(s, r.ent()), "news", a.get("news")));
        });
        s.on("web/catering/saveReturnCouponWebTemplate.action", r -> {
            Map<String, Object> a = activity(s, r.ent());
            if ("100".equals(a.get("showMicrowebAuditStatus"))) {
                throw new StandInServer.Fail("-2", "under review");
            }
            a.putAll(pageFields(s, r));
            a.put("showMicroweb", "1");
            a.put("showMicrowebAuditStatus", "101");
            return StandInServer.ok();
        });
        s.on("web/catering/savePreview.action", r -> {
            Map<String, Object> draft = pageFields(s, r);
            draft.put("id", "1");
            s.store.put(r.ent(), "returnCouponPreview", draft);
            return StandInServer.ok("previewUrl", s.base + "web/catering/returnCouponPage.action?entId=" + r.ent() + "&preview=1");
        });
        s.on("web/catering/getPreviewUrl.action", r -> StandInServer.ok("previewUrl", s.base + "web/catering/returnCouponPage.action?entId=" + r.ent()));
        s.on("web/catering/returnCouponPage.action", r -> {
            Map<String, Object> p = r.p("preview") != null ? s.store.get(r.ent(), "returnCouponPreview", "1") : activity(s, r.ent());
            if (p == null) {
                throw new StandInServer.Fail("-1", "no preview saved");
            }
            Map<String, Object> shown = new java.util.LinkedHashMap<>(p);
            if (String.valueOf(shown.get("activityRule")).isEmpty()) {
                shown.put("activityRule", ruleText(s, r.ent()));
            }
            return page(String.valueOf(LoginApi.company(s, r.ent()).get("short_name")), shown);
        });
        s.on("marketingWap/publishWapFromGGSJ.action", r -> {
            String id = s.store.newId();
            Map<String, Object> w = s.store.put(r.ent(), WAP, wap(r, StandInServer.map("id", id, "activityId", id,
                    "createTime", OrderApi.now(), "limitNum", 0, "deadlineDay", 30, "startTime", "", "endTime", "",
                    "consumePoint", "0", "exchangeNum", 0, "imagePath", "")));
            return StandInServer.ok("activityId", w.get("activityId"));
        });
        s.on("marketingWap/editWapFromGGSJ.action", r -> {
            Map<String, Object> w = s.store.get(r.ent(), WAP, r.p("pointCouponActivityId"));
            if (w == null) {
                throw new StandInServer.Fail("-1", "no such voucher");
            }
            wap(r, w);
            return StandInServer.ok("activityId", w.get("activityId"));
        });
        // Listed in yuan (the list screen turns them back into fen).
        s.on("marketingWap/getWapList.action", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : s.store.list(r.ent(), WAP)) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(w);
                m.put("condition", (Long) w.get("condition") / 100);
                m.put("counponDetail", String.valueOf(OrderApi.num(String.valueOf(w.get("counponDetail"))) / 100));
                list.add(m);
            }
            return StandInServer.ok("wapList", list);
        });
    }
}
