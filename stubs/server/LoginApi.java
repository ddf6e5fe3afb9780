/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Log-in: QR log-in of a device (the QR url
 * points back here; opening it stands for the boss scanning it and pushes the 1101 log-in message
 * to the device), SMS-code log-in of a boss, device and boss session log-in, push registration,
 * the root page that the app's reachability probe asks for.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {
    /** Paths that work without a valid session (a stale session id there is simply ignored). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "sdm/web/wx/authUrl.action", "sdm/vcode/generateCode.action", "sdm/vcode/verifyCode.action",
            "ggsj/login.action", "wxLogin/deviceLogin.action", "csnc/registerGGSJ.action", "_standin/scan",
            "_standin/code", "_standin/push", "apkversion/checkUpdate", "npsV2/apkversion/checkUpdate", ""));

    static final String ALL = "_";
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** The company of a boss phone, created on first use. */
    static Map<String, Object> companyOf(StandInServer s, String phone, String shortName) {
        List<Map<String, Object>> found = s.store.find(ALL, "company", "adminNo", phone);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        String entId = s.store.newId();
        return s.store.put(ALL, "company", StandInServer.map("id", entId, "entId", entId, "adminNo", phone,
                "short_name", shortName == null ? phone : shortName, "tel", phone, "address", "", "areaID", "",
                "tradeId", "1", "hasRent", "false", "isHasCashier", "0", "deskSwitchStatus", "1",
                "openTime", "00:00", "closeTime", "23:59", "orderPayMode", "0", "orderMode", "",
                "productVersionId", "1", "bScanC", "1", "cScanB", "1", "swipeCard", "0", "uploadPrintLog", "0"));
    }

    static Map<String, Object> company(StandInServer s, String entId) throws StandInServer.Fail {
        Map<String, Object> c = s.store.get(ALL, "company", entId);
        if (c == null) {
            throw new StandInServer.Fail("-2", "no such company");
        }
        return c;
    }

    /**
     * Authorises a device for a company with the rights given in the request ("1" when absent)
     * and pushes the 1101 log-in message to it; returns how many connections got it.
     */
    static int authorise(StandInServer s, Map<String, Object> dev, Map<String, Object> c, StandInServer.Req r) {
        dev.put("entId", c.get("entId"));
        dev.put("authorised", "1");
        for (String right : new String[]{"verifyCouponRight", "returnCouponRight", "orderRight", "memberController", "invoiceRight"}) {
            dev.put(right, r.p(right, "1"));
        }
        dev.put("deviceName", r.p("deviceName", String.valueOf(dev.getOrDefault("deviceModel", dev.get("id")))));
        Map<String, Object> msg = StandInServer.map("bizType", "1101", "entId", c.get("entId"),
                "appNodeUrl", s.base, "microwebUrl", s.base, "npsUrl", s.base,
                "verifyCouponRight", dev.get("verifyCouponRight"), "returnCouponRight", dev.get("returnCouponRight"),
                "orderRight", dev.get("orderRight"), "memberController", dev.get("memberController"),
                "invoiceRight", dev.get("invoiceRight"), "deskSwitchStatus", c.get("deskSwitchStatus"),
                "deviceName", dev.get("deviceName"));
        return s.push.push(String.valueOf(dev.get("id")), null, msg);
    }

    static void register(final StandInServer s) {
        // QR code for a device; the device is remembered until it is scanned.
        s.on("sdm/web/wx/authUrl.action", r -> {
            String deviceId = r.p("deviceId");
            if (deviceId == null) {
                throw new StandInServer.Fail("-1", "deviceId missing");
            }
            Map<String, Object> dev = new java.util.LinkedHashMap<String, Object>(r.params);
            dev.put("id", deviceId);
            s.store.put(ALL, "device", dev);
            return StandInServer.ok("qrUrl", s.base + "_standin/scan?deviceId=" + deviceId + "&authId=" + deviceId);
        });
        // Opening the QR url = the boss with this phone scans it: the device is authorised for the
        // boss's company and gets the log-in push.
        s.on("_standin/scan", r -> {
            String deviceId = r.p("deviceId");
            Map<String, Object> dev = s.store.get(ALL, "device", deviceId);
            if (dev == null) {
                throw new StandInServer.Fail("-1", "unknown device");
            }
            Map<String, Object> c = companyOf(s, r.p("phone", "13800000000"), r.p("shortName"));
            int n = authorise(s, dev, c, r);
            return StandInServer.ok("entId", c.get("entId"), "delivered", String.valueOf(n));
        });
        // Device session log-in; only a scanned (authorised) device of that company gets one.
        s.on("wxLogin/deviceLogin.action", r -> {
            Map<String, Object> dev = s.store.get(ALL, "device", r.p("deviceId"));
            String entId = r.p("entId");
            if (dev == null || !"1".equals(dev.get("authorised")) || entId == null || !entId.equals(dev.get("entId"))) {
                throw new StandInServer.Fail("-2", "device not authorised");
            }
            Map<String, Object> c = company(s, entId);
            r.newSession(entId, null, r.p("deviceId"));
            return StandInServer.ok("bScanC", c.get("bScanC"), "cScanB", c.get("cScanB"), "swipeCard", c.get("swipeCard"),
                    "tenant", StandInServer.map("adminNo", c.get("adminNo"), "uploadPrintLog", c.get("uploadPrintLog")),
                    "companyInfo", c);
        });
        // Staff log-out ends the session and the device's authorisation.
        s.on("ggsj/staffLoginOut.action", r -> {
            if (r.session != null) {
                s.sessions.remove(r.session.id);
                Map<String, Object> dev = s.store.get(ALL, "device", r.session.deviceId);
                if (dev != null) {
                    dev.put("authorised", "0");
                }
            }
            return StandInServer.ok();
        });
        // SMS code: kept here and printed to the console (no SMS is sent).
        s.on("sdm/vcode/generateCode.action", r -> {
            String phone = r.p("phone");
            if (phone == null || phone.isEmpty()) {
                throw new StandInServer.Fail("-1", "phone missing");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            System.out.println("verification code for " + phone + ": " + code);
            return StandInServer.ok();
        });
        s.on("_standin/code", r -> StandInServer.ok("code", codes.get(r.p("phone"))));
        s.on("sdm/vcode/verifyCode.action", r -> {
            String phone = r.p("phone");
            String code = r.p("code");
            if (phone == null || code == null || !code.equals(codes.get(phone))) {
                throw new StandInServer.Fail("-1", "wrong code");
            }
            codes.remove(phone);
            String token = UUID.randomUUID().toString();
            tokens.put(token, phone);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> found = s.store.find(ALL, "company", "adminNo", phone);
            if (found.isEmpty()) {
                found.add(companyOf(s, phone, null));
            }
            for (Map<String, Object> c : found) {
                list.add(StandInServer.map("entId", c.get("entId"), "helpdeskUrl", s.base, "shortName", c.get("short_name"),
                        "microwebUrl", s.base, "productVersionId", c.get("productVersionId")));
            }
            return StandInServer.ok("data", StandInServer.map("tokenId", token, "npsUrl", s.base, "companyInfo", list));
        });
        // Boss log-in with the token from verifyCode.
        s.on("ggsj/login.action", r -> {
            String phone = r.p("phone");
            String token = r.p("tokenId");
            if (token == null || phone == null || !phone.equals(tokens.get(token))) {
                throw new StandInServer.Fail("111", "token invalid");
            }
            Map<String, Object> c = company(s, r.p("entId"));
            if (!phone.equals(c.get("adminNo"))) {
                throw new StandInServer.Fail("-2", "not the boss of this company");
            }
            r.newSession((String) c.get("entId"), phone, r.p("deviceId"));
            return StandInServer.ok("tokenId", token, "bScanC", c.get("bScanC"), "cScanB", c.get("cScanB"),
                    "swipeCard", c.get("swipeCard"), "uploadPrintLog", c.get("uploadPrintLog"));
        });
        // The app's reachability probe (URLs.PROBE_URL) asks for the root page.
        s.on("", r -> "<html><body>stand-in back end</body></html>");
        // Push registration of a device.
        s.on("csnc/registerGGSJ.action", r -> {
            String alias = r.p("alias");
            if (alias != null) {
                Map<String, Object> dev = new java.util.LinkedHashMap<>();
                dev.put("id", alias);
                dev.put("regId", r.p("regId"));
                dev.put("userAcount", r.p("userAcount"));
                s.store.put(ALL, "device", dev);
            }
            return StandInServer.ok();
        });
        // Test hook: push a message (JSON object in "message") to a device or to a company.
        s.on("_standin/push", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> msg = s.gson.fromJson(r.p("message"), Map.class);
            int n = s.push.push(r.p("deviceId"), r.p("entId"), msg);
            return StandInServer.ok("delivered", String.valueOf(n));
        });
        // Sign-in of the device at start.
        s.on("device/uploadDeviceInfo.action", r -> {
            Map<String, Object> rec = new java.util.LinkedHashMap<String, Object>(r.params);
            rec.put("id", r.session != null && r.session.deviceId != null ? r.session.deviceId : r.p("deviceId", s.store.newId()));
            s.store.put(r.ent(), "deviceInfo", rec);
            return StandInServer.ok();
        });
    }
}
