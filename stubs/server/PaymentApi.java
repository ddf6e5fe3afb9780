/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). A customer paying the QR code of a payment
 * (the "url" that order/qrCode.action hands out, with entId added): the payment's money is added
 * to its order's paid amount (a payment taken without an order gets a paid order of its own) and
 * the company is told over the push channel (bizType 1109, the user-paid message);
 * order/queryPayResultInfo.action then returns the payment with its order. The card terminal's
 * result (order/cardPay.action, order/scanPay.action: transData with amt in fen and extOrderNo,
 * the order or batch paid) and a cash sum taken in the shop (order/inStoreOfflinePay.action) are
 * paid the same way; order/inThePay.action tells whether a payment still waits for the customer
 * ("0") or is being paid ("1": the test hook _standin/paying?entId=&paymentId=, the customer
 * started paying).
 * The ways a shop takes payment (payWayNum: index 0..3 and payWay, as the QR screen shows them)
 * are set up on the back end, by no call of the app: the test hook
 * _standin/payWays?entId=&payWayNum=<JSON array> keeps them and order/queryEntPayWayNum.action
 * answers them.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class PaymentApi {

    /** Adds the money to the order (or makes a paid order for it) and marks the payment paid. */
    static Map<String, Object> pay(StandInServer s, String ent, Map<String, Object> p, String payType) throws StandInServer.Fail {
        long money = (Long) p.get("money");
        Map<String, Object> o;
        if (p.get("orderId") == null) {
            o = OrderApi.paidOrder(s, ent, money, payType);
            p.put("orderId", o.get("orderId"));
        } else {
            o = OrderApi.order(s, ent, String.valueOf(p.get("orderId")));
            o.put("payAmount", String.valueOf(OrderApi.num(String.valueOf(o.get("payAmount"))) + money));
            o.put("payTime", OrderApi.now());
            o.put("payType", payType);
            OrderApi.total(o);
        }
        p.put("status", "1");
        p.put("payTime", o.get("payTime"));
        return o;
    }

    static void register(final StandInServer s) {
        s.on("_standin/payWays", r -> {
            s.store.put(r.ent(), "payWays", StandInServer.map("id", "1", "payWayNum", JsonParser.parseString(r.p("payWayNum", "[]"))));
            return StandInServer.ok();
        });
        s.on("order/queryEntPayWayNum.action", r -> {
            Map<String, Object> ways = s.store.get(r.ent(), "payWays", "1");
            return StandInServer.ok("payWayNum", ways == null ? new java.util.ArrayList<>() : ways.get("payWayNum"));
        });
        s.on("pay", r -> {
            String ent = r.ent();
            Map<String, Object> p = s.store.get(ent, "payment", r.p("paymentId"));
            if (p == null) {
                throw new StandInServer.Fail("-1", "no such payment");
            }
            Map<String, Object> o = pay(s, ent, p, "2");
            int n = s.push.push(null, ent, StandInServer.map("bizType", "1109", "paymentId", p.get("id"),
                    "orderId", o.get("orderId"), "payType", "0"));
            return StandInServer.ok("delivered", String.valueOf(n));
        });
        StandInServer.Handler terminal = r -> {
            JsonObject t = JsonParser.parseString(r.p("transData", "{}")).getAsJsonObject();
            long money = OrderApi.num(OrderApi.str(t, "amt"));
            if (money <= 0) {
                throw new StandInServer.Fail("-1", "amt must be above 0");
            }
            boolean card = r.path.endsWith("cardPay.action");
            String id = s.store.newId();
            Map<String, Object> p = s.store.put(r.ent(), "payment", StandInServer.map("id", id, "paymentId", id, "money", money,
                    "orderId", OrderApi.str(t, "extOrderNo"), "status", "0", "createTime", OrderApi.now(),
                    "payWay", card ? 4 : 5, "payWayDesc", card ? "银行卡支付" : "扫码支付"));
            pay(s, r.ent(), p, card ? "4" : "5");
            return StandInServer.ok("paymentId", id, "orderId", p.get("orderId"));
        };
        s.on("order/cardPay.action", terminal);
        s.on("order/scanPay.action", terminal);
        s.on("order/inStoreOfflinePay.action", r -> {
            long money = OrderApi.num(r.p("payPrice"));
            if (money <= 0) {
                throw new StandInServer.Fail("-1", "payPrice must be above 0");
            }
            return StandInServer.ok("orderId", OrderApi.paidOrder(s, r.ent(), money, "1").get("orderId"));
        });
        s.on("_standin/paying", r -> {
            Map<String, Object> p = s.store.get(r.ent(), "payment", r.p("paymentId"));
            if (p == null) {
                throw new StandInServer.Fail("-1", "no such payment");
            }
            p.put("status", "paying");
            return StandInServer.ok();
        });
        s.on("order/inThePay.action", r -> {
            Map<String, Object> p = s.store.get(r.ent(), "payment", r.p("paymentId"));
            if (p == null) {
                throw new StandInServer.Fail("-1", "no such payment");
            }
            // "0": waiting for the customer to scan, "1": being paid; a paid payment is no longer in the pay
            return StandInServer.ok("inThePay", "0".equals(p.get("status")) ? "0" : "paying".equals(p.get("status")) ? "1" : "",
                    "status", p.get("status"));
        });
        s.on("order/queryPayResultInfo.action", r -> {
            Map<String, Object> p = s.store.get(r.ent(), "payment", r.p("paymentId"));
            if (p == null) {
                throw new StandInServer.Fail("-1", "no such payment");
            }
            Map<String, Object> o = OrderApi.order(s, r.ent(), String.valueOf(p.get("orderId")));
            return StandInServer.ok("orderInfo", StandInServer.map("orderId", o.get("orderId"), "orderNo", o.get("orderNo"),
                    "deskNo", o.get("deskNo"), "deskType", o.get("deskType"), "createTime", o.get("createTime"),
                    "payTime", p.get("payTime"), "payAmount", p.get("money"), "totalPrice", o.get("summaryPriceByFen"),
                    "discount", 0, "userPhone", o.get("userPhone"), "orderCategory", o.getOrDefault("orderCategory", "0"),
                    "orderPayWay", StandInServer.map("orderId", o.get("orderId"),
                            "payWay", p.get("payWay") == null ? 2 : p.get("payWay"),
                            "payWayDesc", p.get("payWayDesc") == null ? "微信支付" : p.get("payWayDesc"))));
        });
    }
}
