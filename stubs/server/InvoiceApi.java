/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Invoices: makeOutInvoice keeps the invoice
 * (amount in fen, header, phone, remark, order) as a record waiting for the customer to issue it
 * (invoiceStatus 0, with the QR text for that); getRecordByRecordId returns it, getRecordsByEntId
 * and getRecordStatisticsByEntId list and sum the records of the cycle (0 today, 1 the last seven
 * days, 2 this month, 3 this year); getNotInvoicedOrders lists finished orders without one, a
 * page at a time.
 * An order can be invoiced once ("30": already invoiced). getRecordsByKeyword finds the records
 * whose phone, order number or header holds the keyword. Each header an invoice is made out to is
 * kept (by its name) with a header code: queryHeaderByKeyword finds headers by name or tax number,
 * parseHeader reads one by its code ("30": no such code). The pickup QR code leads to
 * invoice/issue, where the customer issues the invoice (status 2, with code and number);
 * invoice/download is the plain page of an invoice, opened without a session; invoice/push sends
 * the customer an SMS (kept as "sms") with that page's address.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class InvoiceApi {
    static final String RECORD = "invoiceRecord";
    static final String HEADER = "invoiceHeader";

    static boolean has(Object field, String key) {
        return field != null && String.valueOf(field).contains(key);
    }

    /** An invoice by its id alone, as a customer's phone opens it (no session). */
    static Map<String, Object> byId(StandInServer s, String id) throws StandInServer.Fail {
        Map<String, Object> at = s.store.get(LoginApi.ALL, RECORD, id);
        Map<String, Object> rec = at == null ? null : s.store.get(String.valueOf(at.get("entId")), RECORD, id);
        if (rec == null) {
            throw new StandInServer.Fail("-1", "no such invoice");
        }
        return rec;
    }

    static String html(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean inCycle(String createTime, String cycle) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        switch (cycle == null ? "0" : cycle) {
            case "1":
                c.add(Calendar.DAY_OF_MONTH, -6);
                return createTime.compareTo(day.format(c.getTime())) >= 0;
            case "2":
                return createTime.startsWith(today.substring(0, 7));
            case "3":
                return createTime.startsWith(today.substring(0, 4));
            default:
                return createTime.startsWith(today);
        }
    }

    static List<Map<String, Object>> records(StandInServer s, String ent, String cycle) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : s.store.list(ent, RECORD)) {
            if (inCycle(String.valueOf(rec.get("createTime")), cycle)) {
                out.add(0, rec);
            }
        }
        return out;
    }

    static void register(final StandInServer s) {
        s.on("invoice/makeOutInvoice.action", r -> {
            String ent = r.ent();
            if (r.p("invoice") == null) {
                throw new StandInServer.Fail("-1", "invoice missing");
            }
            JsonObject inv = JsonParser.parseString(r.p("invoice")).getAsJsonObject();
            JsonObject header = inv.has("header") ? JsonParser.parseString(inv.get("header").getAsString()).getAsJsonObject() : new JsonObject();
            long amount = OrderApi.num(OrderApi.str(inv, "amount"));
            String name = OrderApi.str(header, "name");
            if (amount <= 0 || name == null || name.isEmpty() || OrderApi.str(inv, "phoneNo") == null) {
                throw new StandInServer.Fail("-1", "amount, header and phone are needed");
            }
            Map<String, Object> kept = StandInServer.map("type", OrderApi.str(header, "type"), "name", name);
            for (String k : new String[]{"taxNo", "telNo", "address", "bankName", "bankAccount"}) {
                kept.put(k, OrderApi.str(header, k));
            }
            List<Map<String, Object>> same = s.store.find(ent, HEADER, "name", name);
            kept.put("id", same.isEmpty() ? null : same.get(0).get("id"));
            kept = s.store.put(ent, HEADER, kept);
            kept.put("headerCode", kept.get("id"));
            String orderId = OrderApi.str(inv, "orderId");
            Map<String, Object> order = orderId == null ? null : s.store.get(ent, OrderApi.ORDER, orderId);
            if (orderId != null) {
                for (Map<String, Object> rec : s.store.find(ent, RECORD, "orderId", orderId)) {
                    return StandInServer.map("returnCode", "30", "returnMsg", "already invoiced", "invoiceRecord", rec);
                }
            }
            String id = s.store.newId();
            Map<String, Object> rec = s.store.put(ent, RECORD, StandInServer.map("id", id, "invoiceRecordId", id,
                    "invoiceOrderId", id, "invoiceHeader", name, "headerType", OrderApi.str(header, "type"),
                    "taxNo", OrderApi.str(header, "taxNo"), "notifyMobileNo", OrderApi.str(inv, "phoneNo"),
                    "remark", OrderApi.str(inv, "remark"), "orderId", orderId,
                    "orderNo", order == null ? null : order.get("orderNo"),
                    "placeOrderTime", order == null ? null : order.get("createTime"),
                    "leaveShopTime", order == null ? null : order.get("leaveShopTime"),
                    "orderCategory", order == null ? null : "1",
                    "totalPrice", amount, "totalPriceIncludeTax", amount, "totalTax", 0, "invoiceStatus", 0,
                    "invoiceType", 0, "issueType", 1, "invoiceCode", null, "invoiceNo", null, "checkCode", null,
                    "pendIssueQrcode", s.base + "invoice/issue?invoiceRecordId=" + id, "createTime", OrderApi.now()));
            s.store.put(LoginApi.ALL, RECORD, StandInServer.map("id", id, "entId", ent));
            return StandInServer.ok("invoiceRecord", rec);
        });
        s.on("invoice/getRecordByRecordId.action", r -> {
            Map<String, Object> rec = s.store.get(r.ent(), RECORD, r.p("invoiceRecordId"));
            if (rec == null) {
                throw new StandInServer.Fail("-1", "no such invoice");
            }
            Map<String, Object> out = StandInServer.ok();
            out.putAll(rec);
            out.put("dishDetail", new ArrayList<>());
            return out;
        });
        s.on("invoice/getRecordsByEntId.action", r -> {
            List<Map<String, Object>> all = records(s, r.ent(), r.p("cycle"));
            int page = (int) Math.max(1, OrderApi.num(r.p("page")));
            int from = Math.min(all.size(), (page - 1) * OrderApi.PAGE_SIZE);
            return StandInServer.ok("records", all.subList(from, Math.min(all.size(), from + OrderApi.PAGE_SIZE)));
        });
        s.on("invoice/getRecordStatisticsByEntId.action", r -> {
            long total = 0;
            List<Map<String, Object>> all = records(s, r.ent(), r.p("cycle"));
            for (Map<String, Object> rec : all) {
                total += ((Number) rec.get("totalPriceIncludeTax")).longValue();
            }
            return StandInServer.ok("totalCount", String.valueOf(all.size()), "totalAmount", total);
        });
        s.on("invoice/getRecordsByKeyword.action", r -> {
            String key = r.p("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> rec : s.store.list(r.ent(), RECORD)) {
                if (!key.isEmpty() && (has(rec.get("notifyMobileNo"), key) || has(rec.get("orderNo"), key) || has(rec.get("invoiceHeader"), key))) {
                    found.add(0, rec);
                }
            }
            return StandInServer.ok("records", found);
        });
        s.on("invoice/queryHeaderByKeyword.action", r -> {
            String name = r.p("name", "");
            String taxNo = r.p("taxCode", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> h : s.store.list(r.ent(), HEADER)) {
                if ((!name.isEmpty() && has(h.get("name"), name)) || (!taxNo.isEmpty() && has(h.get("taxNo"), taxNo))) {
                    found.add(h);
                }
            }
            return StandInServer.ok("invoiceHeaders", found);
        });
        s.on("invoice/parseHeader.action", r -> {
            Map<String, Object> h = s.store.get(r.ent(), HEADER, r.p("headerCode"));
            if (h == null) {
                throw new StandInServer.Fail("30", "no such header code");
            }
            return StandInServer.ok("data", h);
        });
        // The customer issues the invoice from its pickup QR code: it gets its code and number.
        s.on("invoice/issue", r -> {
            Map<String, Object> rec = byId(s, r.p("invoiceRecordId"));
            if (!"2".equals(String.valueOf(rec.get("invoiceStatus")))) {
                rec.put("invoiceStatus", 2);
                rec.put("invoiceCode", "0" + (31000000000L + Long.parseLong(String.valueOf(rec.get("id")))));
                rec.put("invoiceNo", String.format("%08d", Long.parseLong(String.valueOf(rec.get("id")))));
                rec.put("checkCode", String.format("%020d", Long.parseLong(String.valueOf(rec.get("id"))) * 7919L));
                rec.put("createTime", OrderApi.now());
            }
            return "<html><head><meta charset=\"GBK\"><title>电子发票</title></head><body>发票已开具："
                    + html(rec.get("invoiceHeader")) + " " + html(rec.get("invoiceNo")) + "</body></html>";
        });
        // The invoice as a plain page (what the download code and the customer's SMS lead to).
        s.on("invoice/download.action", r -> {
            Map<String, Object> rec = byId(s, r.p("invoiceRecordId"));
            boolean issued = "2".equals(String.valueOf(rec.get("invoiceStatus")));
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"GBK\"><title>电子发票</title></head><body>");
            page.append("<h1>电子发票").append(issued ? "" : "（待开具）").append("</h1><table>");
            Object[][] rows = {{"发票抬头", rec.get("invoiceHeader")}, {"税号", rec.get("taxNo")}, {"发票代码", rec.get("invoiceCode")},
                    {"发票号码", rec.get("invoiceNo")}, {"校验码", rec.get("checkCode")},
                    {"价税合计", String.format("%.2f", ((Number) rec.get("totalPriceIncludeTax")).longValue() / 100.0)},
                    {"订单号", rec.get("orderNo")}, {"开票时间", rec.get("createTime")}};
            for (Object[] row : rows) {
                page.append("<tr><th>").append(row[0]).append("</th><td>").append(html(row[1])).append("</td></tr>");
            }
            return page.append("</table></body></html>").toString();
        });
        s.on("invoice/push.action", r -> {
            String ent = r.ent();
            Map<String, Object> rec = s.store.get(ent, RECORD, r.p("invoiceRecordId"));
            if (rec == null || rec.get("notifyMobileNo") == null) {
                throw new StandInServer.Fail("-1", "no such invoice or no phone");
            }
            s.store.put(ent, "sms", StandInServer.map("phone", rec.get("notifyMobileNo"), "invoiceRecordId", rec.get("id"),
                    "content", "您的电子发票：" + s.base + "invoice/download.action?invoiceRecordId=" + rec.get("id"),
                    "createTime", OrderApi.now()));
            return StandInServer.ok();
        });
        s.on("order/getNotInvoicedOrders.action", r -> {
            String key = r.p("keyword", "");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), OrderApi.ORDER)) {
                boolean match = key.isEmpty() || key.equals(o.get("userPhone")) || key.equals(o.get("orderNo"));
                if ("3".equals(o.get("orderStatus")) && match && s.store.find(r.ent(), RECORD, "orderId", String.valueOf(o.get("orderId"))).isEmpty()) {
                    found.add(StandInServer.map("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "deskNo", o.get("deskNo"),
                            "deskType", o.get("deskType"), "leaveShopTime", o.get("leaveShopTime"), "orderCategory", "1",
                            "totalPrice", OrderApi.num(String.valueOf(o.get("summaryPriceByFen"))),
                            "payPrice", OrderApi.num(String.valueOf(o.get("payAmount"))), "userPhone", o.get("userPhone")));
                }
            }
            // newest first, a page (1-based) of them
            java.util.Collections.reverse(found);
            int page = (int) Math.max(1, OrderApi.num(r.p("page")));
            int from = Math.min(found.size(), (page - 1) * OrderApi.PAGE_SIZE);
            return StandInServer.ok("data", found.subList(from, Math.min(found.size(), from + OrderApi.PAGE_SIZE)));
        });
    }
}
