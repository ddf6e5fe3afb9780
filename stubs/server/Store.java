/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). In-memory store: records of one entity kind
 * per company, each a field map with an "id".
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private final Map<String, Map<String, Map<String, Object>>> kinds = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private Map<String, Map<String, Object>> table(String entId, String kind) {
        return kinds.computeIfAbsent(entId + "/" + kind, k -> new LinkedHashMap<>());
    }

    /** All records of a kind, oldest first. */
    public synchronized List<Map<String, Object>> list(String entId, String kind) {
        return new ArrayList<>(table(entId, kind).values());
    }

    /** Records whose field equals the value (as text). */
    public synchronized List<Map<String, Object>> find(String entId, String kind, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(entId, kind).values()) {
            if (value != null && value.equals(String.valueOf(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> get(String entId, String kind, String id) {
        return id == null ? null : table(entId, kind).get(id);
    }

    /** Inserts, or merges the fields into the record with the same id; returns the stored record. */
    public synchronized Map<String, Object> put(String entId, String kind, Map<String, Object> fields) {
        Object id = fields.get("id");
        if (id == null || String.valueOf(id).isEmpty()) {
            id = newId();
        }
        Map<String, Map<String, Object>> t = table(entId, kind);
        Map<String, Object> rec = t.get(String.valueOf(id));
        if (rec == null) {
            rec = new LinkedHashMap<>();
            t.put(String.valueOf(id), rec);
        }
        rec.putAll(fields);
        rec.put("id", String.valueOf(id));
        return rec;
    }

    public synchronized Map<String, Object> remove(String entId, String kind, String id) {
        return id == null ? null : table(entId, kind).remove(id);
    }
}
