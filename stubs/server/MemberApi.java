/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Member management beside ListApi's member
 * records: whether the company has set up member levels yet (isHaveLevel), the level cards of the
 * member screen (getAllLevelSetting) and the member count of a level (getCountByLevelId). A
 * level's discount (add/updateMemberPrivilege, one per level, type 100 removes it; rows marked
 * isDeleted are dropped) is returned with the level cards and by getAllMemberPrivilege. The
 * default level setting (setDefalutLevel: defaultLevelId, autoApply, applyType) marks the chosen
 * level as the default one; without it the level saved as default is named.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberApi {

    static final String PRIVILEGE = "memberPrivilege";

    static Object savePrivilege(StandInServer s, StandInServer.Req r) throws StandInServer.Fail {
        JsonObject rule = JsonParser.parseString(r.p("rules", "{}")).getAsJsonObject();
        String levelId = rule.get("levelId").getAsString();
        if (rule.get("privilegeType").getAsInt() == 100) {
            s.store.remove(r.ent(), PRIVILEGE, levelId);
            return StandInServer.ok();
        }
        JsonArray kept = new JsonArray();
        if (rule.has("privileges")) {
            for (JsonElement e : rule.getAsJsonArray("privileges")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("isDeleted") || o.get("isDeleted").getAsInt() != 1) {
                    kept.add(o);
                }
            }
        }
        rule.add("privileges", kept);
        Map<String, Object> rec = s.gson.fromJson(rule, Map.class);
        rec.put("id", levelId);
        s.store.put(r.ent(), PRIVILEGE, rec);
        return StandInServer.ok();
    }

    static Map<String, Object> defaultLevel(StandInServer s, String ent) {
        Map<String, Object> d = s.store.get(ent, "defaultLevel", ent);
        Map<String, Object> out = StandInServer.map("defaultLevelId", "", "defaultLevelName", "", "autoApply", 0, "applyType", 0);
        if (d != null) {
            out.putAll(d);
        } else {
            for (Map<String, Object> l : s.store.find(ent, "memberLevel", "isDefaultLevel", "1")) {
                out.put("defaultLevelId", l.get("id"));
            }
        }
        out.remove("id");
        out.put("defaultLevelName", ListApi.levelName(s, ent, String.valueOf(out.get("defaultLevelId"))));
        return out;
    }

    static void register(final StandInServer s) {
        s.on("web/contacts/getDefalutLevel.action", r -> {
            Map<String, Object> m = StandInServer.ok();
            m.putAll(defaultLevel(s, r.ent()));
            return m;
        });
        s.on("web/contacts/setDefalutLevel.action", r -> {
            String ent = r.ent();
            s.store.put(ent, "defaultLevel", StandInServer.map("id", ent, "defaultLevelId", r.p("defaultLevelId", ""),
                    "autoApply", OrderApi.num(r.p("autoApply")), "applyType", OrderApi.num(r.p("applyType"))));
            for (Map<String, Object> l : s.store.list(ent, "memberLevel")) {
                l.put("isDefaultLevel", l.get("id").equals(r.p("defaultLevelId")) ? "1" : "0");
            }
            return StandInServer.ok();
        });
        s.on("privilege/addMemberPrivilege.action", r -> savePrivilege(s, r));
        s.on("privilege/updateMemberPrivilege.action", r -> savePrivilege(s, r));
        s.on("privilege/getAllMemberPrivilege.action", r -> StandInServer.ok("memberPrivileges", s.store.list(r.ent(), PRIVILEGE),
                "dishGroupsOfCanNotUsePrivilege", new ArrayList<>()));
        s.on("web/contacts/isHaveLevel.action",
                r -> StandInServer.ok("isHave", s.store.list(r.ent(), "memberLevel").isEmpty() ? "0" : "1"));
        s.on("web/contacts/getAllLevelSetting.action", r -> {
            List<Object> levels = new ArrayList<Object>(s.store.list(r.ent(), "memberLevel"));
            return StandInServer.ok("data", StandInServer.map("memberLevel", levels, "defaultLevelSetting", defaultLevel(s, r.ent()), "privilege", s.store.list(r.ent(), PRIVILEGE),
                    "openCardCoupon", new ArrayList<>(), "birthdayCoupon", new ArrayList<>(),
                    "pointRule", StandInServer.map("accumulatType", 0, "autoAccumnlat", 0, "rules", new ArrayList<>())));
        });
        s.on("web/contacts/getCountByLevelId.action", r -> {
            int n = s.store.find(r.ent(), "contact", "memberLevelId", r.p("levelId")).size();
            return StandInServer.ok("count", n, "countOfThisMonth", n);
        });
    }
}
