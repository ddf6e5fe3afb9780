/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Lease merchants: the lease order screens use
 * the order endpoints of OrderApi; a company is a lease merchant when its productVersionId is "4",
 * which the test hook _standin/company?phone=<boss phone>&productVersionId=4 sets (before log-in,
 * which hands the value to the app).
 */
package server;

import java.util.Map;

public class LeaseApi {
    static void register(final StandInServer s) {
        s.on("_standin/company", r -> {
            Map<String, Object> c = LoginApi.companyOf(s, r.p("phone"), null);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!"phone".equals(e.getKey())) {
                    c.put(e.getKey(), e.getValue());
                }
            }
            return StandInServer.ok("entId", c.get("entId"));
        });
    }
}
