/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Company information, store settings and the
 * rights of the company's authorised devices.
 */
package server;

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
        s.on("order/setDeskSwitchStatus.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            c.put("deskSwitchStatus", r.p("deskSwitchStatus", r.p("status", String.valueOf(c.get("deskSwitchStatus")))));
            return StandInServer.ok();
        });
        // Update check: this stand-in holds no newer build, so the answer is always "no update".
        s.on("apkversion/checkUpdate", r -> StandInServer.ok());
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
