/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Table bookings: what saveOrderByEnt saves,
 * queryOrderList returns for its day and time bucket (lunch "1", dinner "2", the bucket whose
 * hours hold the arrival time), queryOrderDate lists the days that have bookings, the search and
 * detail queries return it in their snake-case form; confirmOrder marks arrival, cancelOrder
 * cancels. The time buckets are those saveTimeBucket saved, lunch and dinner hours until then.
 * The booking SMS texts are the company's own, changed by editCareSMS, with the company details
 * their placeholders stand for. The booking home screen's figures are today's bookings and
 * orders.
 *
 * reservedStatus: 0 = booked, 1 = arrived, 2 = cancelled.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BookingApi {
    static final String BOOKING = "booking";
    static final String BUCKET = "timeBucket";
    static final String CARE_SMS = "careSms";

    static List<Map<String, Object>> buckets(StandInServer s, String ent) {
        if (s.store.list(ent, BUCKET).isEmpty()) {
            s.store.put(ent, BUCKET, StandInServer.map("id", "1", "name", "午餐", "beginTime", "10:00", "endTime", "14:00"));
            s.store.put(ent, BUCKET, StandInServer.map("id", "2", "name", "晚餐", "beginTime", "16:00", "endTime", "21:00"));
        }
        return s.store.list(ent, BUCKET);
    }

    /** The bucket whose hours hold the time ("HH:mm"); else lunch before dinner begins, dinner after. */
    static String bucketOf(StandInServer s, String ent, String hhmm) {
        String dinnerBegin = "16:00";
        for (Map<String, Object> b : buckets(s, ent)) {
            String begin = String.valueOf(b.get("beginTime"));
            String end = String.valueOf(b.get("endTime"));
            if (hhmm.compareTo(begin) >= 0 && hhmm.compareTo(end) <= 0) {
                return String.valueOf(b.get("id"));
            }
            if ("2".equals(b.get("id"))) {
                dinnerBegin = begin;
            }
        }
        return hhmm.compareTo(dinnerBegin) < 0 ? "1" : "2";
    }

    static Map<String, Object> booking(StandInServer s, String ent, String id) throws StandInServer.Fail {
        Map<String, Object> b = s.store.get(ent, BOOKING, id);
        if (b == null) {
            throw new StandInServer.Fail("-1", "no such booking");
        }
        return b;
    }

    /** The booking in the snake-case form of the search and detail answers. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> snake(Map<String, Object> b) {
        List<Object> desks = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) b.get("resources")) {
            desks.add(StandInServer.map("deskType", d.get("categoryId"), "deskNo", d.get("resourceNo")));
        }
        return StandInServer.map("id", b.get("orderId"), "count", b.get("count"), "deskInfo", desks,
                "expected_arrive_time", b.get("expectedArriveTime"), "gender", b.get("gender"),
                "linkman_name", b.get("linkmanName"), "linkman_tel", b.get("linkmanTel"), "member", b.get("member"),
                "remark", b.get("remark"), "reservedStatus", b.get("reservedStatus"), "start_time", b.get("startTime"));
    }

    /** The company's booking SMS texts (type 6): 601 booking made, 602 reminder, 603 welcome. */
    static List<Map<String, Object>> careSms(StandInServer s, String ent) {
        if (s.store.list(ent, CARE_SMS).isEmpty()) {
            careSms(s, ent, "601", "预订成功短信", 0, 0, "$顾客姓名$您好，您已预订$本店名称$$就餐日期$$就餐时间$的$桌位$，地址：$本店地址$，电话：$本店电话$");
            careSms(s, ent, "602", "预订提醒短信", 1, 60, "$顾客姓名$您好，您在$本店名称$预订的$桌位$将于$就餐时间$开始就餐，地址：$本店地址$");
            careSms(s, ent, "603", "欢迎短信", 0, 0, "$顾客姓名$您好，欢迎光临$本店名称$，电话：$本店电话$");
        }
        return s.store.list(ent, CARE_SMS);
    }

    static void careSms(StandInServer s, String ent, String subType, String title, int isSend, int minutes, String content) {
        s.store.put(ent, CARE_SMS, StandInServer.map("id", s.store.newId(), "type", "6", "subType", subType, "title", title,
                "content", content, "usingContent", content, "lastestContent", content, "isSend", isSend, "timeParam", minutes,
                "sort", Integer.parseInt(subType) - 600, "remark", "", "auditStatus", 0, "enableStatus", 1,
                "latestAuditStatus", 0, "extInfo", ""));
    }

    static void register(final StandInServer s) {
        s.on("web/catering/getAllCareSMS.action", r -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> m : careSms(s, r.ent())) {
                if (r.p("type", "6").equals(m.get("type")) && (r.p("subType") == null || r.p("subType").equals(m.get("subType")))) {
                    found.add(m);
                }
            }
            return StandInServer.ok("data", found);
        });
        // The company's own details that the SMS texts' placeholders stand for.
        s.on("tenant/getEntInfoForSMS.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            return StandInServer.ok("data", StandInServer.map("shortName", c.get("short_name"), "tel", c.get("tel"),
                    "address", c.get("address")));
        });
        // A new text is in use at once (the stand-in does no audit); extInfo keeps the offer link.
        s.on("web/catering/editCareSMS.action", r -> {
            careSms(s, r.ent());
            Map<String, Object> m = s.store.get(r.ent(), CARE_SMS, r.p("id"));
            if (m == null) {
                throw new StandInServer.Fail("-1", "no such SMS");
            }
            if (r.p("content", "").trim().isEmpty()) {
                throw new StandInServer.Fail("-1", "短信内容不能为空");
            }
            for (String f : new String[]{"content", "usingContent", "lastestContent"}) {
                m.put(f, r.p("content"));
            }
            m.put("extInfo", r.p("extInfo", String.valueOf(m.get("extInfo"))));
            for (String f : new String[]{"isSend", "timeParam"}) {
                if (r.p(f) != null) {
                    m.put(f, (int) OrderApi.num(r.p(f)));
                }
            }
            return StandInServer.ok();
        });
        // A care SMS sent by hand: kept as sent (no SMS leaves the stand-in).
        s.on("sms/sendCareSms.action", r -> {
            Map<String, Object> sent = new LinkedHashMap<String, Object>(r.params);
            sent.put("sendTime", OrderApi.now());
            s.store.put(r.ent(), "sentSms", sent);
            return StandInServer.ok();
        });
        // Today's figures of the booking home screen: today's bookings (not cancelled), today's
        // orders in the shop (orderType 0) and the others, the paid ones and what they took in.
        s.on("order/getBookStatistics.action", r -> {
            String today = OrderApi.now().substring(0, 10);
            long booked = 0, normal = 0, extra = 0, paid = 0, income = 0;
            for (Map<String, Object> b : s.store.list(r.ent(), BOOKING)) {
                if (String.valueOf(b.get("expectedArriveTime")).startsWith(today) && !"2".equals(b.get("reservedStatus"))) {
                    booked++;
                }
            }
            for (Map<String, Object> o : s.store.list(r.ent(), OrderApi.ORDER)) {
                if (String.valueOf(o.get("createTime")).startsWith(today) && !"4".equals(o.get("orderStatus"))) {
                    if ("0".equals(String.valueOf(o.get("orderType")))) {
                        normal++;
                    } else {
                        extra++;
                    }
                    if (!"0".equals(o.get("payFlag"))) {
                        paid++;
                        income += OrderApi.num(String.valueOf(o.get("payAmount")));
                    }
                }
            }
            return StandInServer.ok("data", StandInServer.map("bookOrderCount", String.valueOf(booked),
                    "normalOrderCount", String.valueOf(normal), "extarOrderCount", String.valueOf(extra),
                    "gatheringCount", String.valueOf(paid), "income", String.format("%.2f", income / 100.0)));
        });
        // A booked (dine-in or takeaway) order, placed in the same form as submitOrderByEnt.
        s.on("order/placeBookOrder.action", s.handlers.get("order/submitOrderByEnt.action"));
        s.on("web/catering/getAllTimeBucket.action", r -> StandInServer.ok("data", buckets(s, r.ent())));
        s.on("web/catering/saveTimeBucket.action", r -> {
            buckets(s, r.ent());
            String id = r.p("id");
            if (s.store.get(r.ent(), BUCKET, id) == null) {
                throw new StandInServer.Fail("-1", "no such time bucket");
            }
            s.store.put(r.ent(), BUCKET, StandInServer.map("id", id, "name", r.p("name"), "beginTime", r.p("beginTime"), "endTime", r.p("endTime")));
            return StandInServer.ok();
        });
        s.on("web/catering/saveOrderByEnt.action", r -> {
            String ent = r.ent();
            String arrive = r.p("expectedArriveTime");
            if (r.p("linkmanName", "").isEmpty() || r.p("linkmanTel", "").isEmpty() || arrive == null || arrive.length() < 16) {
                throw new StandInServer.Fail("-1", "name, phone and arrival time are needed");
            }
            List<Object> desks = new ArrayList<>();
            Map<String, Object> table = s.store.get(ent, TableApi.TABLE, r.p("resourceId"));
            if (table != null) {
                desks.add(StandInServer.map("categoryId", table.get("deskType"), "resourceNo", table.get("deskNo")));
            }
            String id = s.store.newId();
            s.store.put(ent, BOOKING, StandInServer.map("id", id, "orderId", id, "expectedArriveTime", arrive,
                    "timeBucketId", bucketOf(s, ent, arrive.substring(11, 16)), "linkmanName", r.p("linkmanName"),
                    "linkmanTel", r.p("linkmanTel"), "gender", (int) OrderApi.num(r.p("gender")), "count", (int) OrderApi.num(r.p("count")),
                    "remark", r.p("remark"), "isSendMsg", r.p("isSendMsg"), "reservedStatus", "0", "startTime", null,
                    "member", null, "resources", desks));
            return StandInServer.ok("orderId", id);
        });
        s.on("web/catering/queryOrderList.action", r -> {
            String day = r.p("orderDate", OrderApi.now().substring(0, 10));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> b : s.store.list(r.ent(), BOOKING)) {
                if (String.valueOf(b.get("expectedArriveTime")).startsWith(day)
                        && (r.p("timeBucketId") == null || r.p("timeBucketId").equals(b.get("timeBucketId")))) {
                    found.add(b);
                }
            }
            return StandInServer.ok("data", found);
        });
        s.on("web/catering/queryOrderDate.action", r -> {
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> b : s.store.list(r.ent(), BOOKING)) {
                days.add(String.valueOf(b.get("expectedArriveTime")).substring(0, 10));
            }
            return StandInServer.ok("data", new ArrayList<>(days));
        });
        s.on("web/catering/queryOrderInfoById.action", r -> StandInServer.ok("orderInfo", snake(booking(s, r.ent(), r.p("id")))));
        s.on("web/catering/queryOrderBySearchValue.action", r -> {
            String key = r.p("keyword", "");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> b : s.store.list(r.ent(), BOOKING)) {
                if (!key.isEmpty() && (String.valueOf(b.get("linkmanName")).contains(key) || String.valueOf(b.get("linkmanTel")).contains(key))) {
                    found.add(snake(b));
                }
            }
            return StandInServer.ok("orderList", found);
        });
        s.on("web/catering/confirmOrder.action", r -> {
            Map<String, Object> b = booking(s, r.ent(), r.p("id"));
            if (!"0".equals(b.get("reservedStatus"))) {
                throw new StandInServer.Fail("-1", "booking is not open");
            }
            b.put("reservedStatus", "1");
            b.put("startTime", r.p("startTime", OrderApi.now()));
            return StandInServer.ok();
        });
        s.on("web/catering/cancelOrder.action", r -> {
            Map<String, Object> b = booking(s, r.ent(), r.p("id"));
            if (!"0".equals(b.get("reservedStatus"))) {
                throw new StandInServer.Fail("-1", "booking is not open");
            }
            b.put("reservedStatus", "2");
            return StandInServer.ok();
        });
        s.on("web/catering/queryOrderTags.action", r -> {
            LinkedHashMap<String, Object> tags = new LinkedHashMap<>();
            for (Map<String, Object> b : s.store.list(r.ent(), BOOKING)) {
                if (b.get("remark") != null && !String.valueOf(b.get("remark")).isEmpty()) {
                    tags.put(String.valueOf(b.get("remark")), "");
                }
            }
            return StandInServer.ok("tag", new ArrayList<>(tags.keySet()));
        });
    }
}
