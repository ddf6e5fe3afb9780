/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Plain record lists of a company, one table
 * row per kind: the save paths keep the form fields (a known id updates, none adds), the delete
 * paths drop the record named by the id field, the list paths return the records under the field
 * the app's response bean reads. Members (contacts), member levels, labels, cash accounts (point
 * gifts: PointsApi; member coupon rules: MemberApi). A member carries its labels (labelIds) by
 * name, and each label the number of its members; gotoContactList is the page of a level's
 * members.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListApi {

    static void kind(final StandInServer s, final String kind, final String idField, String[] listPaths, String listField,
                     String[] savePaths, String[] deletePaths) {
        for (String p : listPaths) {
            s.on(p, r -> StandInServer.ok(listField, s.store.list(r.ent(), kind)));
        }
        for (String p : savePaths) {
            s.on(p, r -> {
                String id = r.p(idField);
                if (id != null && !id.isEmpty() && s.store.get(r.ent(), kind, id) == null) {
                    throw new StandInServer.Fail("-1", "no such " + kind);
                }
                Map<String, Object> rec = new LinkedHashMap<String, Object>(r.params);
                rec.put("id", id);
                rec = s.store.put(r.ent(), kind, rec);
                rec.put(idField, rec.get("id"));
                return StandInServer.ok(idField, rec.get("id"));
            });
        }
        for (String p : deletePaths) {
            s.on(p, r -> {
                if (s.store.remove(r.ent(), kind, r.p(idField)) == null) {
                    throw new StandInServer.Fail("-1", "no such " + kind);
                }
                return StandInServer.ok();
            });
        }
    }

    static String[] a(String... p) {
        return p;
    }

    static void register(final StandInServer s) {
        kind(s, "label", "labelId", a(), "labels",
                a("web/contacts/addLabel.action", "web/contacts/setLabelById.action"), a("web/contacts/deleteLabelById.action"));
        // Each label with the number of members who carry it.
        s.on("web/contacts/getAllLabels.action", r -> {
            List<Object> labels = new ArrayList<>();
            for (Map<String, Object> l : s.store.list(r.ent(), "label")) {
                int n = 0;
                for (Map<String, Object> c : s.store.list(r.ent(), "contact")) {
                    if (java.util.Arrays.asList(String.valueOf(c.get("labelIds")).split(",")).contains(l.get("id"))) {
                        n++;
                    }
                }
                Map<String, Object> label = new LinkedHashMap<>(l);
                label.put("contactCount", n);
                labels.add(label);
            }
            return StandInServer.ok("labels", labels);
        });
        kind(s, "memberLevel", "levelId", a("web/contacts/getAllLevel.action"), "memberLevel",
                a("web/contacts/addLevel.action", "web/contacts/setLevel.action"), a("web/contacts/deleteLevel.action"));
        kind(s, "cashAccount", "userId", a("cash/accountList.action"), "accountList",
                a("cash/addAccount.action"), a("cash/deleteAccount.action"));

        // Members: one mobile number is one member ("10" = already a member).
        kind(s, "contact", "contactId", a(), "", a("web/contacts/setContact.action"), a());
        s.on("web/contacts/addContact.action", r -> {
            String mobile = r.p("mobile", r.p("telNo"));
            List<Map<String, Object>> same = s.store.find(r.ent(), "contact", "mobile", mobile);
            if (!same.isEmpty() && !"1".equals(r.p("isSureChange"))) {
                throw new StandInServer.Fail("10", "already a member");
            }
            Map<String, Object> rec = new LinkedHashMap<String, Object>(r.params);
            rec.put("mobile", mobile);
            // A confirmed add (isSureChange 1) moves the contact with that number to the level.
            rec.put("id", same.isEmpty() ? null : same.get(0).get("id"));
            rec.put("point", same.isEmpty() ? "0" : same.get(0).get("point"));
            rec.put("levelName", levelName(s, r.ent(), r.p("memberLevelId")));
            rec = s.store.put(r.ent(), "contact", rec);
            rec.put("contactId", rec.get("id"));
            return StandInServer.ok("contactId", rec.get("id"));
        });
        s.on("web/contacts/getContactDetailById.action", r -> {
            Map<String, Object> c = s.store.get(r.ent(), "contact", r.p("contactId"));
            if (c == null) {
                throw new StandInServer.Fail("-1", "no such member");
            }
            return StandInServer.ok("contactDetail", contact(s, r.ent(), c));
        });
        s.on("web/contacts/queryMemberByTelNo.action", r -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : s.store.find(r.ent(), "contact", "mobile", r.p("telNo"))) {
                found.add(contact(s, r.ent(), c));
            }
            return StandInServer.ok("contactDetail", found);
        });
        // The member list of a level, a page the app's web view shows.
        s.on("web/contacts/gotoContactList.action", r -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"GBK\"><title>")
                    .append(html(levelName(s, r.ent(), r.p("levelId")))).append("</title></head><body><ul>");
            for (Map<String, Object> c : s.store.find(r.ent(), "contact", "memberLevelId", r.p("levelId"))) {
                page.append("<li>").append(html(c.get("name"))).append(" <a href=\"tel:").append(html(c.get("mobile"))).append("\">")
                        .append(html(c.get("mobile"))).append("</a></li>");
            }
            return page.append("</ul></body></html>").toString();
        });
        s.on("web/contacts/getTotalMemberCountAndPoint.action", r -> {
            long points = 0;
            List<Map<String, Object>> all = s.store.list(r.ent(), "contact");
            for (Map<String, Object> c : all) {
                points += OrderApi.num(String.valueOf(c.get("point")));
            }
            return StandInServer.ok("totalMember", String.valueOf(all.size()), "totalPoint", String.valueOf(points));
        });
    }

    /** A member as the app reads it: its level's name and its labels (labelIds) by name. */
    static Map<String, Object> contact(StandInServer s, String ent, Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("contactId", c.get("id"));
        out.put("levelName", levelName(s, ent, (String) c.get("memberLevelId")));
        List<Object> labels = new ArrayList<>();
        for (String id : String.valueOf(c.get("labelIds")).split(",")) {
            Map<String, Object> l = s.store.get(ent, "label", id.trim());
            if (l != null) {
                labels.add(StandInServer.map("labelId", l.get("id"), "labelName", l.get("labelName")));
            }
        }
        out.put("labels", labels);
        return out;
    }

    static String html(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String levelName(StandInServer s, String ent, String levelId) {
        Map<String, Object> l = levelId == null ? null : s.store.get(ent, "memberLevel", levelId);
        return l == null ? "" : String.valueOf(l.get("levelName"));
    }
}
