/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Invoices: makeOutInvoice keeps the invoice
 * (amount in fen, header, phone, remark, order) as a record waiting for the customer to issue it
 * (invoiceStatus 0, with the QR text for that); getRecordByRecordId returns it, getRecordsByEntId
 * and getRecordStatisticsByEntId list and sum the records of the cycle (0 today, 1 the last seven
 * days, 2 this month, 3 this year); getNotInvoicedOrders lists finished orders without one.
 * An order can be invoiced once ("30": already invoiced).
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
            return StandInServer.ok("data", found);
        });
    }
}
