/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Company information, store settings (business
 * hours, check-out mode), the update check against the latest build a test sets, the service page,
 * and the rights of the company's authorised devices.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyApi {
    static void register(final StandInServer s) {
        s.on("web/companyInfo/query.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            Map<String, Object> result = new java.util.LinkedHashMap<>(c);
            result.put("deviceList", deviceIds(s, r.ent()));
            return StandInServer.ok("result", result);
        });
        s.on("web/companyInfo/update.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            for (String f : new String[]{"short_name", "areaID", "tel", "address"}) {
                if (r.p("info." + f) != null) {
                    c.put(f, r.p("info." + f));
                }
            }
            return StandInServer.ok();
        });
        s.on("web/catering/getStoreBaseInfo.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            return StandInServer.ok("data", StandInServer.map("deskSwitchStatus", c.get("deskSwitchStatus"),
                    "companyShortName", c.get("short_name"),
                    "businessTime", StandInServer.map("openTime", c.get("openTime"), "closeTime", c.get("closeTime")),
                    "orderPayMode", c.get("orderPayMode"), "isHasCashier", c.get("isHasCashier")));
        });
        // One opening and closing time of the whole day, read back by the store information.
        s.on("order/setBusinessTime.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            if (r.p("openTime", "").isEmpty() || r.p("closeTime", "").isEmpty()) {
                throw new StandInServer.Fail("-1", "openTime and closeTime are needed");
            }
            c.put("openTime", r.p("openTime"));
            c.put("closeTime", r.p("closeTime"));
            return StandInServer.ok();
        });
        s.on("order/setDeskSwitchStatus.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            c.put("deskSwitchStatus", r.p("deskSwitchStatus", r.p("status", String.valueOf(c.get("deskSwitchStatus")))));
            return StandInServer.ok();
        });
        // Update check (at start under the built-in npsV2/ address, later under the one log-in
        // hands back): "01" with the download when the latest build is newer than the one sent.
        StandInServer.Handler check = r -> {
            String latest = latestVersion;
            if (latest == null || compareVersions(latest, r.p("version", "0")) <= 0) {
                return StandInServer.ok();
            }
            Map<String, Object> answer = StandInServer.ok("downLoadUrl", s.base + "_standin/ggsj.apk?version=" + latest,
                    "newVersion", latest, "apkPath", s.base + "_standin/ggsj.apk?version=" + latest, "forceUpdate", "0",
                    "updateTitle", "发现新版本 " + latest, "updatePrompt", "新版本 " + latest + " 已发布，是否升级？",
                    "updateRemind", "有新版本 " + latest);
            answer.put("returnCode", "01");
            return answer;
        };
        s.on("apkversion/checkUpdate", check);
        s.on("npsV2/apkversion/checkUpdate", check);
        // The build the update check offers (any small file stands for the apk).
        s.on("_standin/ggsj.apk", r -> "stand-in apk " + r.p("version", ""));
        // Business hours of a restaurant (lunch and dinner by name) or of a shop (up to three).
        s.on("web/catering/getBusinessTime.action", r -> StandInServer.ok("data", businessTimes(LoginApi.company(s, r.ent()))));
        s.on("web/catering/setBusinessTime.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            List<Object> times = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("businessTimes", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                times.add(StandInServer.map("name", o.has("name") ? o.get("name").getAsString() : null,
                        "beginTime", o.get("beginTime").getAsString(), "endTime", o.get("endTime").getAsString()));
            }
            c.put("businessTimes", times);
            return StandInServer.ok();
        });
        // The service page the shop screen opens: a plain page of the company's own details.
        s.on("gotoServicePage.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.p("userId", r.session == null ? null : r.session.entId));
            return "<html><head><meta charset=\"GBK\"><title>服务评价</title></head><body><h3>" + html(c.get("short_name"))
                    + "</h3><p>电话：" + html(c.get("tel")) + "</p><p>地址：" + html(c.get("address")) + "</p></body></html>";
        });
        // The display priority the home page reads (showType, 1 unless the company holds another).
        s.on("ggsj/defaultConfig.action", r -> StandInServer.ok("data",
                StandInServer.map("showType", LoginApi.company(s, r.ent()).getOrDefault("showType", "1"))));
        // Check-out mode of self ordering (0 pay before the meal, 1 after), read back by the store
        // information above.
        s.on("order/setOrderPayMode.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            c.put("orderPayMode", r.p("payMode", String.valueOf(c.get("orderPayMode"))));
            return StandInServer.ok();
        });
        s.on("book/getOrderMode.action", r -> StandInServer.ok("orderMode", LoginApi.company(s, r.ent()).get("orderMode")));
        // Devices of the company with their rights.
        s.on("ggsj/authDeviceList.action", r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.store.find(LoginApi.ALL, "device", "entId", r.ent())) {
                if ("1".equals(d.get("authorised"))) {
                    data.add(d);
                }
            }
            return StandInServer.ok("data", data);
        });
        // What the boss's scan of another device's QR code (authId) shows before authorising it.
        s.on("ggsj/authDeviceInfo.action", r -> {
            r.ent();
            Map<String, Object> dev = s.store.get(LoginApi.ALL, "device", r.p("authId"));
            if (dev == null) {
                throw new StandInServer.Fail("-2", "unknown device");
            }
            return StandInServer.ok("data", StandInServer.map("deviceModel", dev.get("deviceModel"),
                    "deviceName", dev.getOrDefault("deviceName", dev.get("deviceModel")), "product", dev.get("product")));
        });
        // A cash register or a ticket machine activated by the boss: authorised like a device; the
        // cash register gets the company's default cashier account.
        s.on("ggsj/authCashConfirm.action", r -> {
            Map<String, Object> dev = scanned(s, r);
            dev.putIfAbsent("loginName", LoginApi.company(s, r.ent()).get("adminNo"));
            dev.putIfAbsent("password", String.format("%06d", new java.util.Random().nextInt(1000000)));
            return StandInServer.ok("defaultUser", StandInServer.map("loginName", dev.get("loginName"), "password", dev.get("password")));
        });
        s.on("ggsj/authTicketConfirm.action", r -> {
            scanned(s, r);
            return StandInServer.ok();
        });
        s.on("ggsj/authConfirm.action", r -> {
            Map<String, Object> dev = s.store.get(LoginApi.ALL, "device", r.p("authId"));
            if (dev == null) {
                throw new StandInServer.Fail("-2", "unknown device");
            }
            LoginApi.authorise(s, dev, LoginApi.company(s, r.ent()), r);
            return StandInServer.ok();
        });
        s.on("ggsj/updateAuth.action", r -> {
            Map<String, Object> dev = s.store.get(LoginApi.ALL, "device", r.p("authId", r.p("id")));
            if (dev == null || !r.ent().equals(dev.get("entId"))) {
                throw new StandInServer.Fail("-2", "unknown device");
            }
            for (String f : new String[]{"deviceName", "verifyCouponRight", "returnCouponRight", "orderRight", "memberController", "invoiceRight"}) {
                if (r.p(f) != null) {
                    dev.put(f, r.p(f));
                }
            }
            // the device learns of the change through the 1104 push
            s.push.push(String.valueOf(dev.get("id")), null, StandInServer.map("bizType", "1104", "entId", r.ent(),
                    "verifyCouponRight", dev.get("verifyCouponRight"), "returnCouponRight", dev.get("returnCouponRight"),
                    "orderRight", dev.get("orderRight"), "memberController", dev.get("memberController"),
                    "invoiceRight", dev.get("invoiceRight")));
            return StandInServer.ok();
        });
        s.on("ggsj/cancelAuth.action", r -> {
            Map<String, Object> dev = s.store.get(LoginApi.ALL, "device", r.p("authId"));
            if (dev == null || !r.ent().equals(dev.get("entId"))) {
                throw new StandInServer.Fail("-1", "unknown device");
            }
            dev.put("authorised", "0");
            s.sessions.values().removeIf(x -> dev.get("id").equals(x.deviceId));
            s.push.push(String.valueOf(dev.get("id")), null, StandInServer.map("bizType", "1103", "entId", r.ent()));
            return StandInServer.ok();
        });
    }

    /** The latest build the update check knows of (a test sets it); null: none newer than any. */
    public static volatile String latestVersion;

    /** Compares dotted versions part by part as numbers ("3.10" is newer than "3.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The number a version part starts with ("1-beta" is 1); 0 for a missing part. */
    static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @SuppressWarnings("unchecked")
    static List<Object> businessTimes(Map<String, Object> c) {
        if (!c.containsKey("businessTimes")) {
            List<Object> times = new ArrayList<>();
            if (!"2".equals(c.get("productVersionId"))) {
                times.add(StandInServer.map("name", "午餐", "beginTime", "10:00", "endTime", "14:00"));
                times.add(StandInServer.map("name", "晚餐", "beginTime", "17:00", "endTime", "21:00"));
            }
            c.put("businessTimes", times);
        }
        return (List<Object>) c.get("businessTimes");
    }

    static String html(Object text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The scanned device (authId), authorised for the session's company. */
    static Map<String, Object> scanned(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        Map<String, Object> dev = s.store.get(LoginApi.ALL, "device", r.p("authId"));
        if (dev == null) {
            throw new StandInServer.Fail("-2", "unknown device");
        }
        LoginApi.authorise(s, dev, LoginApi.company(s, r.ent()), r);
        return dev;
    }

    static List<Object> deviceIds(StandInServer s, String entId) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> d : s.store.find(LoginApi.ALL, "device", "entId", entId)) {
            if ("1".equals(d.get("authorised"))) {
                ids.add(d.get("id"));
            }
        }
        return ids;
    }
}
