/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). The functions a company has opened (read by
 * CompanyRightUtils after log-in: {"functions": {code: [sub-codes]}}); a company has none until
 * the test hook _standin/functions?phone=<boss phone>&functions=<JSON object> opens them. The
 * same answer carries the company's packageVersion ("8": the booking home), merchantType and
 * industryId, none until _standin/company sets them. The
 * reasons offered for cancelling an order or a dish: this stand-in holds no preset reasons, so
 * the app offers only its own "other reason" with free text. The forced order remark (whether an
 * order must carry a remark, and the hint shown for it) that baseSetting/setOrderForcedRemark
 * keeps on the company, baseSetting/getOrderForcedRemark answers. The serving labels a company
 * has opened (servingList of {id, servingInfo}, kept on the company; set up outside the app, so a
 * company has none here) are what order/queryEntIsOpenServing answers for the remark screen.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderFlowApi {
    static void register(final StandInServer s) {
        s.on("company/getCompanyFuncRight.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            Object f = c.get("functions");
            return StandInServer.ok("functions", f == null ? new LinkedHashMap<>() : f, "packageVersion", c.getOrDefault("packageVersion", ""),
                    "merchantType", c.getOrDefault("merchantType", ""), "industryId", c.getOrDefault("industryId", ""));
        });
        s.on("order/queryReasonList.action", r -> StandInServer.ok("dataList", new ArrayList<>()));
        s.on("baseSetting/getOrderForcedRemark.action", r -> {
            Map<String, Object> c = LoginApi.company(s, r.ent());
            return StandInServer.ok("switchOrderForcedRemark", OrderApi.num(String.valueOf(c.get("switchOrderForcedRemark"))),
                    "orderForcedRemarks", c.get("orderForcedRemarks"));
        });
        s.on("baseSetting/setOrderForcedRemark.action", r -> {
            String on = r.p("switchOrderForcedRemark", "0");
            if ("1".equals(on) && r.p("orderForcedRemarks", "").isEmpty()) {
                throw new StandInServer.Fail("-1", "a hint is needed");
            }
            Map<String, Object> c = LoginApi.company(s, r.ent());
            c.put("switchOrderForcedRemark", on);
            c.put("orderForcedRemarks", r.p("orderForcedRemarks"));
            return StandInServer.ok("returnMsg", "设置成功");
        });
        s.on("order/queryEntIsOpenServing.action", r -> {
            Object labels = LoginApi.company(s, r.ent()).get("servingList");
            return StandInServer.ok("servingList", labels == null ? new ArrayList<>() : labels);
        });
        s.on("_standin/functions", r -> {
            Map<String, Object> c = LoginApi.companyOf(s, r.p("phone"), null);
            c.put("functions", s.gson.fromJson(r.p("functions", "{}"), Map.class));
            return StandInServer.ok("entId", c.get("entId"));
        });
    }
}
