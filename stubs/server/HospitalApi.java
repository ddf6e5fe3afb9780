/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Hospital ordering: the orders a ward's meal
 * cart submits (order/submitOrderByEnt.action with an orderMode and the patient's deliveryInfo,
 * kept by OrderApi) are answered as batches (BatchOrder / HospitalOrderDetail JSON: prices in
 * fen, the patient's name, phone and address, the dishes under one meal time). orderMode "30"
 * (the history) takes the hospital orders of every mode; a searchKey keeps the orders whose
 * number holds it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalApi {

    static Map<String, Object> batch(Map<String, Object> o) {
        Object d = o.get("deliveryInfo");
        JsonObject info = d instanceof JsonElement && ((JsonElement) d).isJsonObject() ? ((JsonElement) d).getAsJsonObject() : new JsonObject();
        String created = String.valueOf(o.get("createTime"));
        Map<String, Object> meal = StandInServer.map("timeName", "午餐", "bookDate", created.substring(0, 10),
                "dishInfo", o.get("dishList"), "reduceDishList", new ArrayList<>(), "block", new ArrayList<>());
        List<Object> meals = new ArrayList<>();
        meals.add(meal);
        return StandInServer.map("batchId", o.get("batchId"), "orderId", o.get("orderId"), "orderNo", o.get("orderNo"),
                "createTime", created, "orderStatus", OrderApi.num(String.valueOf(o.get("orderStatus"))),
                "isPay", OrderApi.num(String.valueOf(o.get("isPay"))), "orderType", o.get("orderType"), "orderCategory", 0,
                "totalPrice", OrderApi.num(String.valueOf(o.get("summaryPriceByFen"))),
                "payPrice", OrderApi.num(String.valueOf(o.get("payAmount"))), "returnPrice", 0,
                "userName", OrderApi.str(info, "name"), "userPhone", OrderApi.str(info, "phone"),
                "address", OrderApi.str(info, "addressDetail"), "sex", OrderApi.num(OrderApi.str(info, "sex")),
                "remark", o.get("remark"), "orderPayWay", new ArrayList<>(), "timeDishInfo", meals);
    }

    static void register(final StandInServer s) {
        s.on("order/queryOrderListByOperator.action", r -> {
            String mode = r.p("orderMode", "30");
            String key = r.p("searchKey", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : s.store.list(r.ent(), OrderApi.ORDER)) {
                Object m = o.get("orderMode");
                // the search screen finds orders by (part of) their number
                if (m != null && ("30".equals(mode) || mode.equals(m)) && String.valueOf(o.get("orderNo")).contains(key)) {
                    found.add(o);
                }
            }
            java.util.Collections.reverse(found);
            int size = (int) Math.max(1, OrderApi.num(r.p("pageSize", "10")));
            int page = (int) Math.max(1, OrderApi.num(r.p("pageIndex", "1")));
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                out.add(batch(found.get(i)));
            }
            return StandInServer.ok("batchInfo", out, "totalPage", (found.size() + size - 1) / size);
        });
        s.on("order/queryOrderDetail.action", r -> {
            String id = r.p("orderId", r.p("batchId"));
            return StandInServer.ok("orderDetail", batch(OrderApi.order(s, r.ent(), id)));
        });
    }
}
