/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Printing: the old print set-up saves this
 * device's printer configuration (its form fields) with saveOrUpdatePrintConfig; it is kept per
 * device. The newer per-printer configuration (specificPrint/...) and the print
 * results are kept by the generic store (GenericApi).
 */
package server;

public class PrintApi {
    static void register(final StandInServer s) {
        s.on("order/saveOrUpdatePrintConfig.action", r -> {
            String device = r.p("deviceId", r.session == null ? "" : r.session.deviceId);
            java.util.Map<String, Object> rec = new java.util.LinkedHashMap<String, Object>(r.params);
            rec.put("id", "device-" + device);
            s.store.put(r.ent(), "devicePrintConfig", rec);
            return StandInServer.ok();
        });
    }
}
