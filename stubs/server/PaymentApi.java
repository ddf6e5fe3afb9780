/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). A customer paying the QR code of a payment
 * (the "url" that order/qrCode.action hands out, with entId added): the payment's money is added
 * to its order's paid amount and the company is told over the push channel (bizType 1109, the
 * user-paid message); order/queryPayResultInfo.action then returns the payment with its order.
 */
package server;

import java.util.Map;

public class PaymentApi {
    static void register(final StandInServer s) {
        s.on("pay", r -> {
            String ent = r.ent();
            Map<String, Object> p = s.store.get(ent, "payment", r.p("paymentId"));
            if (p == null) {
                throw new StandInServer.Fail("-1", "no such payment");
            }
            Map<String, Object> o = OrderApi.order(s, ent, String.valueOf(p.get("orderId")));
            o.put("payAmount", String.valueOf(OrderApi.num(String.valueOf(o.get("payAmount"))) + (Long) p.get("money")));
            o.put("payTime", OrderApi.now());
            o.put("payType", "2");
            OrderApi.total(o);
            p.put("status", "1");
            p.put("payTime", o.get("payTime"));
            int n = s.push.push(null, ent, StandInServer.map("bizType", "1109", "paymentId", p.get("id"),
                    "orderId", o.get("orderId"), "payType", "0"));
            return StandInServer.ok("delivered", String.valueOf(n));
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
                    "discount", 0, "userPhone", o.get("userPhone"),
                    "orderPayWay", StandInServer.map("orderId", o.get("orderId"), "payWay", 2, "payWayDesc", "微信支付")));
        });
    }
}
