/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Companies of one boss: the test hook
 * _standin/anotherCompany?phone=<boss phone>&shortName=<name> opens one more company for a boss who
 * already has one, so that the boss's log-in lists several and the app asks which to enter.
 * Announcements to merchants: the test hook _standin/announce?entId=<company>&subject=<text>
 * releases one (kept for every company) and pushes the 1116 message to the company's devices;
 * the app lists them page by page ("item") and asks for the latest (its fields at the top level).
 * The shop screen's switches are kept on the company record; suggestions are kept as sent.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SettingsApi {
    /** A shop switch kept on the company record: the get answers it as a number, the set saves it. */
    static void switchPair(StandInServer s, String get, String set, String field, int initial) {
        s.on(get, r -> StandInServer.ok(field, LoginApi.company(s, r.ent()).getOrDefault(field, initial)));
        s.on(set, r -> {
            if (r.p(field) == null) {
                throw new StandInServer.Fail("-1", field + " missing");
            }
            LoginApi.company(s, r.ent()).put(field, (int) OrderApi.num(r.p(field)));
            return StandInServer.ok();
        });
    }

    static void register(final StandInServer s) {
        // Shop switches: paid orders finish on their own (1 on, 0 off), paying in the shop (1, 0),
        // delivery orders taken on their own (1 on, 2 off).
        switchPair(s, "baseSetting/getOrderAutoOver.action", "baseSetting/setOrderAutoOver.action", "switchOrderAutoOver", 0);
        switchPair(s, "baseSetting/getStorePay.action", "baseSetting/setStorePay.action", "switchStorePay", 0);
        switchPair(s, "order/getReceiveStatus.action", "order/setReceiveStatus.action", "deliveryReceiveStatus", 2);
        // A suggestion from the about page, kept with its time (it goes nowhere else).
        s.on("web/catering/addFeedBack.action", r -> {
            if (r.p("content", "").trim().isEmpty()) {
                throw new StandInServer.Fail("-1", "content missing");
            }
            Map<String, Object> f = new java.util.LinkedHashMap<String, Object>(r.params);
            f.put("createTime", OrderApi.now());
            s.store.put(r.ent(), "feedback", f);
            return StandInServer.ok();
        });
        s.on("_standin/anotherCompany", r -> {
            String phone = r.p("phone");
            if (phone == null || phone.isEmpty()) {
                throw new StandInServer.Fail("-1", "phone missing");
            }
            Map<String, Object> first = LoginApi.companyOf(s, phone, null);
            Map<String, Object> c = new java.util.LinkedHashMap<>(first);
            String entId = s.store.newId();
            c.put("id", entId);
            c.put("entId", entId);
            c.put("short_name", r.p("shortName", phone));
            c.remove("functions");
            s.store.put(LoginApi.ALL, "company", c);
            return StandInServer.ok("entId", entId);
        });

        s.on("_standin/announce", r -> {
            String id = s.store.newId();
            Map<String, Object> a = StandInServer.map("id", id, "announcementId", id, "subject", r.p("subject", "announcement " + id),
                    "illustration", r.p("illustration", ""), "url", r.p("url", s.base), "img", "", "popPic", "",
                    "createTime", OrderApi.now());
            s.store.put(LoginApi.ALL, "announcement", a);
            int n = s.push.push(null, r.p("entId"), StandInServer.map("bizType", "1116", "announcementId", id, "subject", a.get("subject")));
            return StandInServer.ok("announcementId", id, "delivered", String.valueOf(n));
        });
        s.on("announcement/getAnnouncementListByClient.action", r -> {
            r.ent();
            List<Map<String, Object>> all = new ArrayList<>(s.store.list(LoginApi.ALL, "announcement"));
            Collections.reverse(all);
            int size = Integer.parseInt(r.p("pageSize", "20"));
            int from = Math.min(all.size(), (Integer.parseInt(r.p("pageIndex", "1")) - 1) * size);
            return StandInServer.ok("item", all.subList(from, Math.min(all.size(), from + size)));
        });
        s.on("announcement/queryLastAnnouncement.action", r -> {
            r.ent();
            List<Map<String, Object>> all = s.store.list(LoginApi.ALL, "announcement");
            Map<String, Object> answer = StandInServer.ok();
            if (!all.isEmpty()) {
                answer.putAll(all.get(all.size() - 1));
            }
            return answer;
        });
}
}
