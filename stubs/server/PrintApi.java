/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Printing: the old print set-up saves this
 * device's printer configuration (its form fields, and the printer it sends as "data") with
 * saveOrUpdatePrintConfig; it is kept per device, and queryPrintConfigList lists the company's
 * other devices from it. The newer per-printer configuration
 * (specificPrint/saveOrUpdateSpecificPrinterConfig) is kept by the id inside its data
 * (printerConfig.id) with the device that saved it, and
 * deleteSpecificPrinterConfig removes it by printerConfigId; queryDevicePrintConfig and
 * queryGeneralConfig answer a device's printers with the company's print settings (updatePrintSet)
 * and its cloud printers (printer/printerDeviceConfig). queryAllDishTypePrintConfig and
 * queryGlobalPrinterConfig offer the company's dish groups (as DishApi keeps them), each with the
 * names of the kitchen printers that print it. A back-end print (orderDetailPrint for the printers
 * of the company's other devices, printInvoice for every receipt printer) is kept as print
 * outlines, one per printer, and announced by push 1117 with their ids; queryPrintDatas hands
 * them out and savePrintResult records how they printed. order/orderPrint keeps a print for a
 * cloud terminal by its name.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintApi {
    static final String CONFIG = "printerConfig";
    static final String CLOUD = "cloudPrinter";
    static final String OUTLINE = "printOutline";
    static final String SETTING = "printSetting";

    /** The device a request speaks for: its deviceId, else the device of its session. */
    static String device(StandInServer.Req r, String param) {
        return r.p(param, r.session == null || r.session.deviceId == null ? "" : r.session.deviceId);
    }

    static List<String> dishTypes(Map<String, Object> config) {
        Object t = config.get("printKitchenDishType");
        return t == null || String.valueOf(t).isEmpty() ? new ArrayList<>() : Arrays.asList(String.valueOf(t).split("\\|"));
    }

    static int count(Map<String, Object> config, String field) {
        return (int) OrderApi.num(config.get(field) == null ? null : String.valueOf(config.get(field)));
    }

    /** Gson reads every number of a JSON object as a double; the app reads the counts as ints. */
    static void whole(Map<String, Object> rec) {
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())) {
                e.setValue(((Double) e.getValue()).longValue());
            }
        }
    }

    /** The company's print settings, with the values the app starts from. */
    static Map<String, Object> settings(StandInServer s, String ent) {
        Map<String, Object> set = s.store.get(ent, SETTING, "print");
        if (set == null) {
            set = s.store.put(ent, SETTING, StandInServer.map("id", "print", "fontSize", 0, "autoPrintKitchenOrder", 1,
                    "autoPrintReceipt", 1, "kitchenPrintStyle", 0, "payVoucherStatus", "0"));
        }
        return set;
    }

    /** The dish groups with the names of the kitchen printers (of every device) printing each. */
    static List<Object> dishTypePrintConfigs(StandInServer s, String ent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : s.store.list(ent, DishApi.GROUP)) {
            StringBuilder names = new StringBuilder();
            for (Map<String, Object> c : s.store.list(ent, CONFIG)) {
                if (count(c, "kitchenCouplet") > 0 && dishTypes(c).contains(String.valueOf(g.get("id")))) {
                    names.append(names.length() > 0 ? "、" : "").append(c.get("name"));
                }
            }
            out.add(StandInServer.map("dishTypeId", g.get("id"), "dishTypeName", g.get("dishGroupName"),
                    "printConfigNames", names.toString(), "isSelected", false));
        }
        return out;
    }

    static Map<String, Object> deviceConfig(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        String ent = r.ent();
        String device = device(r, "deviceId");
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> c : s.store.list(ent, CONFIG)) {
            if (device.equals(c.get("deviceId"))) {
                mine.add(c);
            }
        }
        Map<String, Object> set = settings(s, ent);
        return StandInServer.ok("result", mine, "yuePrinterList", s.store.list(ent, CLOUD), "config",
                StandInServer.map("fontSize", set.get("fontSize"), "autoPrintKitchenOrder", set.get("autoPrintKitchenOrder"),
                        "autoPrintReceipt", set.get("autoPrintReceipt"), "kitchenPrintStyle", set.get("kitchenPrintStyle")));
    }

    /**
     * Keeps one print outline per printer for the print data and pushes 1117 with their ids to the
     * company's devices (each prints those of its own printers); returns the ids.
     */
    static List<String> print(StandInServer s, String ent, List<Map<String, Object>> printers, Map<String, Object> data,
                              int format, String countField, String orderId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> p : printers) {
            String id = s.store.newId();
            s.store.put(ent, OUTLINE, StandInServer.map("id", id, "printerId", p.get("id"), "deviceId", p.get("deviceId"),
                    "format", format, "count", count(p, countField), "orderId", orderId, "printData", data,
                    "status", "0", "createTime", OrderApi.now()));
            ids.add(id);
        }
        if (!ids.isEmpty() && s.push != null) {
            s.push.push(null, ent, StandInServer.map("bizType", "1117", "printOutlineIds", ids));
        }
        return ids;
    }

    /** The print data (PrintData) of an order: the shop, the order and its dishes. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> orderData(StandInServer s, String ent, Map<String, Object> o, String orderIds) throws StandInServer.Fail {
        Map<String, Object> c = LoginApi.company(s, ent);
        List<Object> adds = new ArrayList<>();
        List<String> wanted = orderIds == null || orderIds.isEmpty() ? null : Arrays.asList(orderIds.split(","));
        for (Map<String, Object> sub : (List<Map<String, Object>>) o.get("subOrderList")) {
            if (wanted == null || wanted.contains(String.valueOf(sub.get("orderId")))) {
                adds.add(subOrder(sub));
            }
        }
        return StandInServer.map("entName", c.get("short_name"), "entAddress", c.get("address"), "entPhone", c.get("tel"),
                "userPhone", o.get("userPhone"), "orderId", o.get("orderId"), "orderNo", o.get("orderNo"),
                "summaryPriceByFen", o.get("summaryPriceByFen"), "payAmount", o.get("payAmount"), "deskType", o.get("deskType"),
                "deskNo", o.get("deskNo"), "payFlag", o.get("payFlag"), "orderSource", o.get("orderSource"),
                "printDevice", "云端打印", "firstOrder", subOrder(o), "addOrderList", adds, "reduceDishList", o.get("reduceDishList"));
    }

    static Map<String, Object> subOrder(Map<String, Object> o) {
        return StandInServer.map("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "createTime", o.get("createTime"),
                "deskNo", o.get("deskNo"), "deskType", o.get("deskType"), "orderDishList", o.get("dishList"));
    }

    static void register(final StandInServer s) {
        s.on("order/saveOrUpdatePrintConfig.action", r -> {
            String device = r.p("deviceId", r.session == null ? "" : r.session.deviceId);
            java.util.Map<String, Object> rec = new java.util.LinkedHashMap<String, Object>(r.params);
            if (r.p("data") != null) {
                // the old set-up sends its printer (ConnectPrinter) as JSON in "data"
                @SuppressWarnings("unchecked")
                Map<String, Object> data = s.gson.fromJson(r.p("data"), LinkedHashMap.class);
                whole(data);
                rec.putAll(data);
                device = data.get("printDeviceId") == null ? device : String.valueOf(data.get("printDeviceId"));
            }
            rec.put("id", "device-" + device);
            s.store.put(r.ent(), "devicePrintConfig", rec);
            return StandInServer.ok();
        });
        // The old set-up's list of the company's other devices that print (PrintDevice).
        s.on("order/queryPrintConfigList.action", r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> d : s.store.list(r.ent(), "devicePrintConfig")) {
                if (d.get("printDeviceId") != null && !d.get("printDeviceId").equals(r.p("printDeviceId"))) {
                    data.add(StandInServer.map("printId", d.get("id"), "printDeviceId", d.get("printDeviceId"),
                            "printDevName", d.getOrDefault("printDevName", ""), "printDevType", d.getOrDefault("printDevType", 3L),
                            "printLinkId", d.get("printLinkId") == null ? "" : d.get("printLinkId"),
                            "printStatus", d.getOrDefault("printStatus", 0L)));
                }
            }
            return StandInServer.ok("data", data);
        });
        s.on("specificPrint/saveOrUpdateSpecificPrinterConfig.action", r -> {
            String ent = r.ent();
            JsonObject data = JsonParser.parseString(r.p("data", "{}")).getAsJsonObject();
            if (!data.has("printerConfig") || OrderApi.str(data.getAsJsonObject("printerConfig"), "id") == null) {
                throw new StandInServer.Fail("-1", "printerConfig with its id missing");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> rec = s.gson.fromJson(data.get("printerConfig"), LinkedHashMap.class);
            whole(rec);
            rec.put("deviceId", rec.get("deviceId") == null || String.valueOf(rec.get("deviceId")).isEmpty() ? device(r, "deviceId") : rec.get("deviceId"));
            Map<String, Object> old = s.store.get(ent, CONFIG, String.valueOf(rec.get("id")));
            if (old == null && (rec.get("createTime") == null || String.valueOf(rec.get("createTime")).isEmpty())) {
                rec.put("createTime", OrderApi.now());
            }
            s.store.put(ent, CONFIG, rec);
            return StandInServer.ok();
        });
        s.on("specificPrint/deleteSpecificPrinterConfig.action", r -> {
            if (s.store.remove(r.ent(), CONFIG, r.p("printerConfigId")) == null) {
                throw new StandInServer.Fail("-1", "no such printer");
            }
            return StandInServer.ok();
        });
        s.on("specificPrint/updateSpecificConnectStatus.action", r -> {
            Map<String, Object> c = s.store.get(r.ent(), CONFIG, r.p("printerConfigId"));
            if (c == null) {
                // a printer the back end holds no configuration of: the report is dropped
                return StandInServer.map("returnCode", "10", "returnMsg", "no such printer");
            }
            c.put("status", (int) OrderApi.num(r.p("status")));
            c.put("reportTime", r.p("reportTime"));
            return StandInServer.ok();
        });
        s.on("specificPrint/queryDevicePrintConfig.action", r -> deviceConfig(s, r));
        s.on("specificPrint/queryGeneralConfig.action", r -> deviceConfig(s, r));
        s.on("specificPrint/queryAllDishTypePrintConfig.action", r -> StandInServer.ok("dishTypePrintConfig", dishTypePrintConfigs(s, r.ent())));
        s.on("specificPrint/queryGlobalPrinterConfig.action", r -> {
            String ent = r.ent();
            StringBuilder receipt = new StringBuilder();
            for (Map<String, Object> c : s.store.list(ent, CONFIG)) {
                if (count(c, "receiptCouplet") > 0) {
                    receipt.append(receipt.length() > 0 ? "、" : "").append(c.get("name"));
                }
            }
            return StandInServer.ok("result", dishTypePrintConfigs(s, ent), "receiptCoupletPrinterConfigs", receipt.toString());
        });
        // Print settings of the company: font size, auto prints, kitchen style; the voucher switch.
        s.on("order/updatePrintSet.action", r -> {
            String key = r.p("businessParamKey");
            if (key == null || !settings(s, r.ent()).containsKey(key)) {
                throw new StandInServer.Fail("-1", "no such print setting");
            }
            settings(s, r.ent()).put(key, (int) OrderApi.num(r.p("businessParamValue")));
            return StandInServer.ok();
        });
        s.on("order/setPayVoucherSwitch.action", r -> {
            settings(s, r.ent()).put("payVoucherStatus", r.p("status", "0"));
            return StandInServer.ok();
        });
        s.on("order/queryPayVoucherSwitch.action", r -> StandInServer.ok("status", settings(s, r.ent()).get("payVoucherStatus")));
        // An order printed by the back end on the printers of the company's other devices (the
        // device asking has printed on its own): printWhich "1" the receipt, "0" the kitchen slip.
        s.on("specificPrint/orderDetailPrint.action", r -> {
            String ent = r.ent();
            Map<String, Object> o = OrderApi.order(s, ent, r.p("orderId"));
            boolean kitchen = "0".equals(r.p("printWhich"));
            String place = device(r, "placeDeviceId");
            List<Map<String, Object>> printers = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(ent, CONFIG)) {
                if (!place.equals(c.get("deviceId")) && count(c, kitchen ? "kitchenCouplet" : "receiptCouplet") > 0) {
                    printers.add(c);
                }
            }
            boolean full = !"0".equals(r.p("isFullPrint"));
            print(s, ent, printers, orderData(s, ent, o, full ? null : r.p("orderIds")), kitchen ? (full ? 2 : 3) : 1,
                    kitchen ? "kitchenCouplet" : "receiptCouplet", String.valueOf(o.get("orderId")));
            return StandInServer.ok("unPrintDishes", new ArrayList<>());
        });
        // The pickup slip of an invoice waiting to be issued: its amount and the QR code to issue it.
        s.on("specificPrint/printInvoice.action", r -> {
            String ent = r.ent();
            Map<String, Object> rec = s.store.get(ent, InvoiceApi.RECORD, r.p("invoiceRecordId"));
            if (rec == null) {
                throw new StandInServer.Fail("-1", "no such invoice");
            }
            List<Map<String, Object>> printers = new ArrayList<>();
            for (Map<String, Object> c : s.store.list(ent, CONFIG)) {
                if (count(c, "receiptCouplet") > 0) {
                    printers.add(c);
                }
            }
            if (printers.isEmpty()) {
                throw new StandInServer.Fail("20", "没有可打印发票提取单的打印机");
            }
            Map<String, Object> data = StandInServer.map("entName", LoginApi.company(s, ent).get("short_name"),
                    "orderId", rec.get("orderId"), "orderNo", rec.get("orderNo"),
                    "invoivePrintInfo", StandInServer.map("totalPrice", rec.get("totalPriceIncludeTax"), "url", rec.get("pendIssueQrcode")));
            print(s, ent, printers, data, 11, "receiptCouplet", String.valueOf(rec.get("id")));
            return StandInServer.ok();
        });
        s.on("specificPrint/queryPrintDatas.action", r -> {
            String ent = r.ent();
            String device = device(r, "deviceId");
            List<String> ids = r.p("printOutlineIds", "").isEmpty() ? null : Arrays.asList(r.p("printOutlineIds").split(","));
            List<Object> datas = new ArrayList<>();
            for (Map<String, Object> out : s.store.list(ent, OUTLINE)) {
                boolean wanted = ids != null ? ids.contains(String.valueOf(out.get("id")))
                        : "0".equals(out.get("status")) && device.equals(out.get("deviceId"));
                if (wanted) {
                    datas.add(StandInServer.map("printData", out.get("printData"), "printSetting", java.util.Collections.singletonList(
                            StandInServer.map("count", out.get("count"), "printerId", out.get("printerId"), "format", out.get("format"),
                                    "orderId", out.get("orderId"), "printOutline", out.get("id")))));
                }
            }
            return StandInServer.ok("printDatas", datas, "pollingIntervalTime", "60");
        });
        s.on("specificPrint/savePrintResult.action", r -> {
            Map<String, Object> out = s.store.get(r.ent(), OUTLINE, r.p("printOutlineId"));
            if (out == null) {
                throw new StandInServer.Fail("-1", "no such print");
            }
            out.put("status", r.p("status"));
            out.put("printTime", OrderApi.now());
            return StandInServer.ok();
        });
        // Cloud printers (a printer with its own SIM, known by its serial number as deviceId).
        s.on("printer/printerDeviceConfig.action", r -> {
            JsonObject bean = JsonParser.parseString(r.p("printerDeviceJson", "{}")).getAsJsonObject();
            String serial = OrderApi.str(bean, "deviceId");
            if (serial == null || serial.isEmpty() || OrderApi.str(bean, "name") == null) {
                throw new StandInServer.Fail("-1", "serial number and name are needed");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> rec = s.gson.fromJson(bean, LinkedHashMap.class);
            String id = OrderApi.str(bean, "id");
            rec.put("id", id == null || id.isEmpty() ? s.store.newId() : id);
            whole(rec);
            rec.put("connectType", 4);
            s.store.put(r.ent(), CLOUD, rec);
            return StandInServer.ok("printId", rec.get("id"), "deviceId", serial);
        });
        s.on("printer/deletePrinterDeviceConfig.action", r -> {
            for (Map<String, Object> c : s.store.find(r.ent(), CLOUD, "deviceId", r.p("deviceId"))) {
                s.store.remove(r.ent(), CLOUD, String.valueOf(c.get("id")));
                return StandInServer.ok();
            }
            throw new StandInServer.Fail("-1", "no such cloud printer");
        });
        // A print on a cloud terminal (N8) named by the app: kept for that terminal.
        s.on("order/orderPrint.action", r -> {
            String ent = r.ent();
            String name = r.p("printDeviceName");
            if (name == null || name.isEmpty()) {
                throw new StandInServer.Fail("-1", "printDeviceName missing");
            }
            String orderId = r.p("orderId");
            Map<String, Object> data = "testprint".equals(orderId) ? StandInServer.map("entName", LoginApi.company(s, ent).get("short_name"))
                    : orderData(s, ent, OrderApi.order(s, ent, orderId), null);
            s.store.put(ent, "terminalPrint", StandInServer.map("printDeviceName", name, "printType", r.p("printType"),
                    "isPrintAll", r.p("isPrintAll"), "orderId", orderId, "printData", data, "createTime", OrderApi.now()));
            return StandInServer.ok();
        });
    }
}
