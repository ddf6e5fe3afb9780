/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Table areas and tables: what
 * saveOrUpdateGroupResource / addTableResource / updateTableResource save, getDeskList and
 * getDeskStatusList return (a table is in use, status 1, while an open order has its number;
 * count is its seats and deskType its kind: 1 private room, 2 hall); order/getDeskInfo.action
 * answers one table by its id.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableApi {
    static final String AREA = "tableGroup";
    static final String TABLE = "table";

    static Map<String, Object> tables(StandInServer s, String ent) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : s.store.list(ent, AREA)) {
            List<Object> desks = new ArrayList<>();
            for (Map<String, Object> t : s.store.find(ent, TABLE, "groupId", String.valueOf(g.get("id")))) {
                boolean used = false;
                for (Map<String, Object> o : s.store.list(ent, OrderApi.ORDER)) {
                    if ("2".equals(o.get("orderStatus")) && (t.get("id").equals(o.get("deskId")) || String.valueOf(t.get("deskNo")).equals(o.get("deskNo")))) {
                        used = true;
                    }
                }
                Map<String, Object> d = new java.util.LinkedHashMap<>(t);
                d.put("status", used ? "1" : "0");
                desks.add(d);
            }
            groups.add(StandInServer.map("id", g.get("id"), "name", g.get("name"), "deskList", desks));
        }
        return StandInServer.ok("groupList", groups);
    }

    static void register(final StandInServer s) {
        s.on("web/catering/getSectionResourceList.action", r -> {
            // path from the resource up to the root, leaf first
            List<Object> path = new ArrayList<>();
            Map<String, Object> at = s.store.get(r.ent(), "resource", r.p("resourceId"));
            while (at != null && path.size() < 16) {
                path.add(at);
                at = s.store.get(r.ent(), "resource", String.valueOf(at.get("parentId")));
            }
            return StandInServer.ok("sectionResourceList", path);
        });
        s.on("web/catering/getDeskList.action", r -> tables(s, r.ent()));
        s.on("web/catering/getDeskStatusList.action", r -> tables(s, r.ent()));
        s.on("web/catering/saveOrUpdateGroupResource.action", r -> {
            String id = r.p("groupId");
            if (id != null && s.store.get(r.ent(), AREA, id) == null) {
                throw new StandInServer.Fail("-1", "no such area");
            }
            Map<String, Object> g = s.store.put(r.ent(), AREA, StandInServer.map("id", id, "name", r.p("groupName")));
            return StandInServer.ok("groupId", g.get("id"));
        });
        s.on("web/catering/deleteGroupResourceById.action", r -> {
            String id = r.p("groupId");
            if (!s.store.find(r.ent(), TABLE, "groupId", id).isEmpty()) {
                throw new StandInServer.Fail("-1", "area still has tables");
            }
            if (s.store.remove(r.ent(), AREA, id) == null) {
                throw new StandInServer.Fail("-1", "no such area");
            }
            return StandInServer.ok();
        });
        // update names the table (resourceNo); add takes how many tables to add (deskNum), which
        // get the next free numbers as names. count is the seats, categoryId the kind (1 private
        // room, 2 hall), read back as count and deskType.
        s.on("web/catering/addTableResource.action", r -> {
            String ent = r.ent();
            if (s.store.get(ent, AREA, r.p("groupId")) == null) {
                throw new StandInServer.Fail("-1", "no such area");
            }
            long n = OrderApi.num(r.p("deskNum"));
            if (n < 1) {
                throw new StandInServer.Fail("-1", "deskNum must be at least 1");
            }
            long no = 0;
            for (int i = 0; i < n; i++) {
                do {
                    no++;
                } while (!s.store.find(ent, TABLE, "deskNo", String.valueOf(no)).isEmpty());
                Map<String, Object> t = s.store.put(ent, TABLE, StandInServer.map("deskNo", String.valueOf(no), "groupId", r.p("groupId"),
                        "count", r.p("count"), "deskType", r.p("categoryId"), "categoryId", r.p("categoryId")));
                t.put("deskId", t.get("id"));
            }
            return StandInServer.ok();
        });
        s.on("web/catering/updateTableResource.action", r -> {
            String ent = r.ent();
            String id = r.p("resourceId");
            String no = r.p("resourceNo");
            if (s.store.get(ent, TABLE, id) == null || s.store.get(ent, AREA, r.p("groupId")) == null) {
                throw new StandInServer.Fail("-1", "no such table or area");
            }
            for (Map<String, Object> t : s.store.find(ent, TABLE, "deskNo", no)) {
                if (!t.get("id").equals(id)) {
                    throw new StandInServer.Fail("10", "table number exists");
                }
            }
            s.store.put(ent, TABLE, StandInServer.map("id", id, "deskNo", no, "groupId", r.p("groupId"),
                    "count", r.p("count"), "deskType", r.p("categoryId"), "categoryId", r.p("categoryId")));
            return StandInServer.ok("resourceId", id);
        });
        // A table's code carries its id: the table, for taking an order at it.
        s.on("order/getDeskInfo.action", r -> {
            Map<String, Object> t = s.store.get(r.ent(), TABLE, r.p("deskId"));
            if (t == null) {
                throw new StandInServer.Fail("-1", "no such table");
            }
            return StandInServer.ok("deskInfo", t);
        });
        s.on("web/catering/deleteTableByResourceId.action", r -> {
            // several tables at once come comma-joined
            for (String id : r.p("resourceId", "").split(",")) {
                if (s.store.get(r.ent(), TABLE, id) == null) {
                    throw new StandInServer.Fail("-1", "no such table");
                }
            }
            for (String id : r.p("resourceId").split(",")) {
                s.store.remove(r.ent(), TABLE, id);
            }
            return StandInServer.ok();
        });
    }
}
