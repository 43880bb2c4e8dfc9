/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server: what the app uploads
 * (customers with their addresses, contacts, visits, activities, answers; work times; tracking
 * points; sales) is stored, and records made on the device get server ids that the reply pairs
 * with the device's ids.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static standin.Db.now;
import static standin.Db.s;
import static standin.NodeApi.arr;
import static standin.NodeApi.obj;

class Uploads {

    private final Db db;
    private final Map<String, String> ids = new HashMap<>();

    Uploads(Db db) {
        this.db = db;
    }

    private static Iterable<JsonElement> list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The server id of a record: a device id ("date||user") or an unknown one gets a new number. */
    private String keep(String table, String key, String old) {
        if (old.isEmpty()) return old;
        if (ids.containsKey(table + old)) return ids.get(table + old);
        String id = !old.contains("||") && db.find(table, key, old) != null ? old : db.nextId(table, key);
        ids.put(table + old, id);
        return id;
    }

    private String mapped(String table, String old) {
        return ids.getOrDefault(table + old, old);
    }

    private static JsonObject clean(JsonObject row, String date) {
        JsonObject r = row.deepCopy();
        for (String k : new String[]{"CREATE_FROM", "UPLOAD_STATUS", "LAST_UPDATE_DATE"}) r.remove(k);
        r.addProperty(date, now());
        return r;
    }

    private JsonObject store(String table, String key, String date, JsonObject row, JsonArray reply, String oldKey, String newKey) {
        JsonObject r = clean(row, date);
        String old = s(row, key);
        String id = keep(table, key, old);
        r.addProperty(key, id);
        db.put(table, key, r);
        reply.add(obj("status", "1", oldKey, old, newKey, id));
        return r;
    }

    /** /api/pdauploadall_JSON: the whole tree, children re-pointed at their parents' new ids. */
    Object uploadAll(JsonObject body) {
        JsonArray customer = new JsonArray(), address = new JsonArray(), contact = new JsonArray(), visit = new JsonArray(),
                todo = new JsonArray(), qlog = new JsonArray(), answer = new JsonArray(), saletarget = new JsonArray();
        for (JsonElement ce : list(body, "customer")) {
            JsonObject c = ce.getAsJsonObject();
            if (c.has("customer_data") && c.get("customer_data").isJsonObject()) {
                store("customers", "CUSTOMER_CODE", "MODIFIED_DATE", c.getAsJsonObject("customer_data"), customer, "OLD_CUST_CODE", "NEW_CUST_CODE");
            }
            for (JsonElement ae : list(c, "address")) {
                JsonObject a = ae.getAsJsonObject();
                if (a.has("customer_address_data") && a.get("customer_address_data").isJsonObject()) {
                    JsonObject ad = a.getAsJsonObject("customer_address_data");
                    ad.addProperty("CUSTOMER_CODE", mapped("customers", s(ad, "CUSTOMER_CODE")));
                    JsonObject r = store("addresses", "CUSTOMER_ADDRESS_ID", "MODIFY_DATE", ad, address, "OLD_ADDR_CODE", "NEW_ADDR_CODE");
                    r.addProperty("Approve", s(ad, "APPROVE"));
                    r.addProperty("AreaSize", s(ad, "AREASIZE"));
                }
                for (JsonElement ke : list(a, "contact")) {
                    JsonObject k = ke.getAsJsonObject();
                    k.addProperty("CUSTOMER_ADDRESS_ID", mapped("addresses", s(k, "CUSTOMER_ADDRESS_ID")));
                    store("contacts", "CUST_CONTACT_ID", "MODIFY_DATE", k, contact, "OLD_CONT_CODE", "NEW_CONT_CODE");
                }
            }
            for (JsonElement ve : list(c, "visitplanline")) {
                JsonObject v = ve.getAsJsonObject();
                if (v.has("visitplanline_data") && v.get("visitplanline_data").isJsonObject()) {
                    JsonObject vd = v.getAsJsonObject("visitplanline_data");
                    vd.addProperty("cust_id", mapped("customers", s(vd, "cust_id")));
                    vd.addProperty("cust_address_id", mapped("addresses", s(vd, "AddressID")));
                    store("visit_plan_lines", "visit_plan_line_id", "update_date", vd, visit, "OLD_VISIT_CODE", "NEW_VISIT_CODE");
                }
                for (JsonElement te : list(v, "todolist")) {
                    JsonObject t = te.getAsJsonObject();
                    if (t.has("todolist_data") && t.get("todolist_data").isJsonObject()) {
                        JsonObject td = t.getAsJsonObject("todolist_data");
                        String oldLine = s(td, "visit_line_id");
                        td.addProperty("visit_line_id", mapped("visit_plan_lines", oldLine));
                        // the activities of a plan line name that line as their parent; "0" is none
                        String oldParent = s(td, "parent_id"), oldSub = s(td, "sub_visit_line_todo_id");
                        td.addProperty("parent_id", oldParent.equals("0") ? "0" : oldParent.equals(oldLine) ? mapped("visit_plan_lines", oldLine)
                                : keep("visit_todo_lines", "visit_line_todo_id", oldParent));
                        td.addProperty("sub_visit_line_todo_id", oldSub.equals("0") ? "0" : keep("visit_todo_lines", "visit_line_todo_id", oldSub));
                        JsonArray one = new JsonArray();
                        JsonObject r = store("visit_todo_lines", "visit_line_todo_id", "update_date", td, one, "OLD_TODO_CODE", "NEW_TODO_CODE");
                        JsonObject pair = one.get(0).getAsJsonObject();
                        pair.addProperty("TODO_PARENT_ID", oldParent);
                        pair.addProperty("NEW_TODO_PARENT", s(r, "parent_id"));
                        pair.addProperty("TODO_SUB_ID", oldSub);
                        pair.addProperty("NEW_TODO_SUB", s(r, "sub_visit_line_todo_id"));
                        todo.add(pair);
                    }
                    for (JsonElement qe : list(t, "questionlog")) {
                        JsonObject q = qe.getAsJsonObject();
                        if (q.has("qlog_data") && q.get("qlog_data").isJsonObject()) {
                            JsonObject qd = q.getAsJsonObject("qlog_data");
                            qd.addProperty("visit_line_todo_id", mapped("visit_todo_lines", s(qd, "visit_line_todo_id")));
                            store("question_logs", "question_log_id", "update_date", qd, qlog, "OLD_QLOG_CODE", "NEW_QLOG_CODE");
                        }
                        for (JsonElement xe : list(q, "answerchoice")) {
                            JsonObject x = xe.getAsJsonObject();
                            x.addProperty("question_log_id", mapped("question_logs", s(x, "question_log_id")));
                            store("answer_choices", "answer_id", "modified_date", x, answer, "OLD_ANS_CODE", "NEW_ANS_CODE");
                        }
                        for (JsonElement xe : list(q, "saletarget")) {
                            JsonObject x = xe.getAsJsonObject();
                            x.addProperty("question_log_id", mapped("question_logs", s(x, "question_log_id")));
                            store("sale_targets", "id", "mdate", x, saletarget, "OLD_SALE_TARGET", "NEW_SALE_TARGET");
                        }
                    }
                }
            }
        }
        db.save();
        return obj("status", "1", "source_detail", obj("status", "1", "customer", customer, "address", address, "contact", contact,
                "visit", visit, "todo", todo, "qlog", qlog, "answer", answer, "saletarget", saletarget));
    }

    /** /api/pdaWorktime_upload: check-ins and check-outs, each paired with its server id. */
    Object workTime(JsonObject body, boolean licensed) {
        JsonArray pairs = new JsonArray();
        if (licensed) {
            for (JsonElement e : list(body, "data")) {
                JsonObject d = e.getAsJsonObject();
                String old = s(d, "id");
                String id = keep("work_times", "id", old);
                JsonObject stored = db.find("work_times", "id", id);
                JsonObject row = obj("id", id, "work_date", s(d, "work_date"), "username", s(d, "username"),
                        "member_id", s(d, "username"), "work_start_time", s(d, "work_start_time"), "work_end_time", s(d, "work_end_time"),
                        "latitude_start", s(d, "latitude_start"), "longtitude_start", s(d, "longtitude_start"),
                        "latitude_end", s(d, "latitude_end"), "longtitude_end", s(d, "longtitude_end"),
                        "remark", s(d, "IN_OUT"), "cdate", stored == null ? now() : s(stored, "cdate"), "work_id", id, "_mdate", now());
                db.put("work_times", "id", row);
                pairs.add(obj("OLD_CODE", old, "NEW_CODE", id));
            }
            db.save();
        }
        return arr(obj("source_detail", arr(obj("status", licensed ? "1" : "0", "data", pairs))));
    }

    /** /api/pdaTracking_upload: the queued positions of a user. */
    Object tracking(JsonObject body, JsonObject user) {
        JsonArray done = new JsonArray();
        if (user != null) {
            for (JsonElement e : list(body, "data")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("username", s(user, "username"));
                p.addProperty("_mdate", now());
                db.rows("tracking").add(p);
                done.add(obj("locationId", s(p, "locationId"), "type_status", 1));
            }
            db.save();
        }
        return arr(obj("source_detail", arr(obj("status", user == null ? "0" : "1", "data", done))));
    }

    /** /api/pdaAddSale, pdaEditSale, pdaActiveSale: sale records added, changed, or trashed and restored. */
    Object sale(String name, JsonObject body, JsonObject user) {
        if (user == null) return obj("status", "0", "data", new JsonArray());
        JsonArray results = new JsonArray();
        for (JsonElement e : list(body, "data")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject row = name.equals("pdaAddSale") ? new JsonObject() : db.find("sales", "id", s(d, "id"));
            if (row == null) {
                results.add(obj("status", "not found", "id", s(d, "id")));
                continue;
            }
            for (Map.Entry<String, JsonElement> f : d.entrySet()) row.add(f.getKey(), f.getValue());
            if (name.equals("pdaAddSale")) row.addProperty("id", db.nextId("sales", "id"));
            db.put("sales", "id", row);
            results.add(obj("status", "success", "id", s(row, "id")));
        }
        db.save();
        return obj("status", "1", "data", results);
    }
}
