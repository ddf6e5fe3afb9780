/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Endpoints without a handler of their own are
 * served from a generic store keyed by entity kind, the kind being the noun of the action name
 * (saveTimeBucket / getAllTimeBucket -> "TimeBucket"; the verb is a whole word, followed by a
 * capital, so deliverGoods or settlementRentOrder hold none): a save/add/update keeps the form fields as
 * one record, a delete removes the record named by its id field, a query returns the kind's
 * records under "data". Requests outside the session's company are refused like the others.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenericApi {
    static final Pattern ACTION = Pattern.compile(
            "(?:.*/)?(saveOrUpdate|save|add|update|edit|set|modify|insert|create|upload|bind|delete|del|remove|query|get|search|find|list|download|load|check)(All)?([A-Z][A-Za-z]*)\\.action");

    static final String[] SUFFIXES = {"ListByEntId", "ByEntId", "ById", "ForGGSJ", "ForApp", "List", "Infos", "Info", "s"};

    static String kind(String noun) {
        String k = noun;
        boolean cut = true;
        while (cut && !k.isEmpty()) {
            cut = false;
            for (String suf : SUFFIXES) {
                if (k.endsWith(suf) && k.length() > suf.length()) {
                    k = k.substring(0, k.length() - suf.length());
                    cut = true;
                }
            }
        }
        return k;
    }

    /** The handler for a path that has none of its own, or null when the name shows no verb. */
    static StandInServer.Handler fallback(final StandInServer s, String path) {
        Matcher m = ACTION.matcher(path);
        if (!m.matches()) {
            return null;
        }
        final String verb = m.group(1);
        final String kind = kind(m.group(3));
        if (kind.isEmpty()) {
            return null;
        }
        final String idField = Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "Id";
        switch (verb) {
            case "query":
            case "get":
            case "search":
            case "find":
            case "list":
            case "download":
            case "load":
            case "check":
                return r -> {
                    List<Object> data = new ArrayList<>();
                    for (Map<String, Object> rec : s.store.list(r.ent(), kind)) {
                        String id = r.p(idField, r.p("id"));
                        if (id == null || id.equals(rec.get("id"))) {
                            data.add(rec);
                        }
                    }
                    return StandInServer.ok("data", data);
                };
            case "delete":
            case "del":
            case "remove":
                return r -> {
                    String id = r.p(idField, r.p("id"));
                    if (s.store.remove(r.ent(), kind, id) == null) {
                        throw new StandInServer.Fail("-1", "no such " + kind);
                    }
                    return StandInServer.ok();
                };
            default:
                return r -> {
                    Map<String, Object> rec = new java.util.LinkedHashMap<String, Object>(r.params);
                    rec.put("id", r.p(idField, r.p("id")));
                    rec = s.store.put(r.ent(), kind, rec);
                    rec.put(idField, rec.get("id"));
                    return StandInServer.ok("id", rec.get("id"));
                };
        }
    }
}
