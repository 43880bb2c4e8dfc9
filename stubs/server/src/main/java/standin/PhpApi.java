/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server: the PHP scripts
 * (pda_api/.../<script>.php?cmd=...) the app calls, answered in the shapes its code parses.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Db.now;
import static standin.Db.s;
import static standin.NodeApi.arr;
import static standin.NodeApi.obj;

class PhpApi {

    private final StandInServer server;
    private final Db db;
    private final Dashboards dashboards;

    PhpApi(StandInServer server) {
        this.server = server;
        this.db = server.db;
        this.dashboards = new Dashboards(db);
    }

    private static JsonObject detail(Object... keyValues) {
        return obj("source_detail", obj(keyValues));
    }

    private static JsonObject rows(List<JsonObject> rows) {
        return detail("status", "1", "count_row", String.valueOf(rows.size()), "data", arr(rows));
    }

    private List<JsonObject> newer(String table, String date, String since, Predicate<JsonObject> who) {
        return db.where(table, r -> who.test(r) && s(r, date).compareTo(since) > 0);
    }

    Object handle(String script, String cmd, JsonObject b) {
        if (script.equals("request_service.php")) {
            // The licence-keyed domain lookup always refuses: no licence is found here.
            return arr(obj("result", "fail", "error", "License not found"));
        }
        if (script.equals("Get_Address_LatLon.php")) {
            // the app asks without its licence: answered from the stand-in's own place data
            return nearestAddress(s(b, "latlng"));
        }
        if (script.equals("visithistory.php")) {
            return visitPage(rc4(s(b, "visit_plan_line_id")), rc4(s(b, "license")));
        }
        JsonObject user = server.user(b);
        if (!server.licensed(b)) return detail("status", "0", "count_row", "0", "data", new JsonArray());
        String since = s(b, "last_update_date");
        switch (script + "?" + cmd) {
            case "service_member.php?EDIT_MAIN_PAGE": {
                JsonObject member = b.getAsJsonObject("member");
                if (user == null || member == null) return obj("status", "0");
                user.addProperty("app_main_page", s(member, "app_main_page"));
                db.save();
                return obj("status", "1");
            }
            case "menu_config.php?":
                return detail("status", "1", "data", arr(db.where("menu_config", r -> s(r, "role_id").equals(s(b, "role_id")))));
            case "MEMBER.php?MEMBER": {
                List<JsonObject> members = new ArrayList<>();
                for (JsonObject u : newer("users", "mdate", since, r -> true)) {
                    members.add(obj("id", s(u, "id"), "username", s(u, "username"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"),
                            "enfirstname", s(u, "enfirstname"), "enlastname", s(u, "enlastname"), "useremail", s(u, "useremail"),
                            "usertel", s(u, "usertel"), "userimg", s(u, "userimg"), "empcode", s(u, "emp_code"), "dep_id", s(u, "dep_id"),
                            "role_id", s(u, "role_id"), "active", "1", "mdate", s(u, "mdate")));
                }
                return rows(members);
            }
            case "MEMBER.php?DEPARTMENT":
                return rows(newer("departments", "mddate", since, r -> true));
            case "MEMBER.php?ModuleSP": {
                if (user == null || s(user, "p_id").isEmpty()) return detail("status", "1", "data", false);
                JsonArray team = new JsonArray();
                for (JsonObject u : dashboards.team(s(user, "dep_id"))) team.add(obj("empcode", s(u, "emp_code")));
                return detail("status", "1", "data", s(user, "p_id"), "data2", team);
            }
            case "SYSTEM.php?sys_setting":
                return rows(newer("sys_settings", "ModifiedDate", since, r -> true));
            case "Todolist_Config.php?Todolist_Config":
                return rows(db.where("todolist_config", r -> s(r, "dep_id").equals(s(b, "dep_id"))));
            case "CUSTOMER.php?master_customer_history": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : newer("visit_plan_lines", "update_date", since, p -> s(p, "status").equals("visited"))) {
                    out.add(history(p));
                }
                return rows(out);
            }
            case "CustomerHistoryOnline.php?customer_history_online": {
                List<JsonObject> out = new ArrayList<>();
                // the app sends "yyyy-MM-dd 00:00:00.000" and "yyyy-MM-dd 23:59:59.000": dates are compared with dates
                for (JsonObject p : db.where("visit_plan_lines", p -> s(p, "cust_id").equals(s(b, "customer_code"))
                        && day(s(p, "datetime")).compareTo(day(s(b, "start_date"))) >= 0
                        && day(s(p, "datetime")).compareTo(day(s(b, "end_date"))) <= 0)) {
                    JsonObject h = history(p);
                    if (s(p, "visit_date_in").isEmpty()) h.addProperty("VISIT_DATE_IN", "1900-01-01 00:00:00.000");
                    JsonObject u = db.find("users", "username", s(p, "username"));
                    h.addProperty("status", s(p, "status"));
                    h.addProperty("Department_name", s(u, "dep_name"));
                    h.addProperty("datetime", s(p, "datetime"));
                    h.addProperty("send_to", s(p, "note"));
                    out.add(h);
                }
                return rows(out);
            }
            case "notification.php?NEWS":
                return detail("status", "1", "data", arr(db.rows("news")));
            case "onlineUser.php?": {
                if (user != null) user.addProperty("last_seen", now());
                JsonArray online = new JsonArray(), offline = new JsonArray();
                JsonObject members = (JsonObject) ((JsonArray) dashboards.members(obj("dep", s(b, "dep_id")), true)).get(0);
                for (JsonElement m : members.getAsJsonArray("source_detail").get(0).getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject u = db.find("users", "username", s(m.getAsJsonObject(), "username"));
                    boolean on = s(m.getAsJsonObject(), "online").equals("1") || s(u, "last_seen").compareTo(recent()) >= 0;
                    (on ? online : offline).add(obj("username", s(u, "username")));
                }
                return detail("status", "1", "online", online, "offline", offline);
            }
            case "dashboardNew.php?": {
                JsonArray deps = new JsonArray();
                for (JsonObject d : db.rows("departments")) deps.add(obj("Department_id", s(d, "Department_id"), "Department_name", s(d, "Department_name")));
                return detail("status", "success", "data", deps);
            }
            case "dashboard.php?getTeam":
                return detail("status", "1", "row", db.rows("departments").size(), "data", arr(db.rows("departments")));
            case "dashboard.php?getPerson":
                return person(b);
            case "dashboard.php?todo":
                return todo(b);
            case "dashboardSales.php?getSaleByUser":
                return salesByUser(b);
            case "dashboardSales.php?getCustomerByDate":
                return obj("source_detail", dashboards.customerSales(b, false));
            case "Special_Command.php?json_return":
                db.rows("special_json").add(obj("username", s(b, "username"), "json_data", s(b, "json_data"), "date", now()));
                db.save();
                return obj("status", "1");
            case "Tracking24-7.php?tracking_user": {
                JsonArray points = b.has("data") && b.get("data").isJsonArray() ? b.getAsJsonArray("data") : new JsonArray();
                for (JsonElement e : points) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("username", s(b, "username"));
                    p.addProperty("_mdate", now());
                    db.rows("tracking").add(p);
                }
                db.save();
                return detail("status", user == null ? "0" : "1", "count_row", String.valueOf(points.size()));
            }
            case "UploadDB.php?":
                if (user == null) return obj("status", "0");
                db.rows("uploaded_databases").add(obj("username", s(b, "username"), "filename", s(b, "filename"),
                        "size", s(b, "file").length(), "base64", s(b, "file"), "date", now()));
                db.save();
                return obj("status", "1", "msg", "Database received: " + s(b, "filename"));
            default:
                return checkpoints(script, cmd, b, user, since);
        }
    }

    /** The app's links carry their values RC4-encrypted under its key, as hex (Utils.encryptRC4). */
    private static String rc4(String hex) {
        int[] st = new int[256];
        byte[] k = "RC4_KEY_PLACEHOLDER".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < 256; i++) st[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + st[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = st[i];
            st[i] = st[j];
            st[j] = t;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int n = 0, i = 0, j = 0; n < out.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + st[i]) & 0xff;
            int t = st[i];
            st[i] = st[j];
            st[j] = t;
            out[n] = (byte) (Integer.parseInt(hex.substring(2 * n, 2 * n + 2), 16) ^ st[(st[i] + st[j]) & 0xff]);
        }
        return new String(out, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Visit_To/visithistory.php: a plain page of one visit line, its customer, times and activities with their answers. */
    private String visitPage(String lineId, String license) {
        JsonObject p = db.find("visit_plan_lines", "visit_plan_line_id", lineId);
        if (db.find("licenses", "license", license) == null || p == null) return "<html><body><p>Not found</p></body></html>";
        JsonObject a = db.find("addresses", "CUSTOMER_ADDRESS_ID", s(p, "cust_address_id"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h3>").append(esc(s(db.find("customers", "CUSTOMER_CODE", s(p, "cust_id")), "CUSTOMERNAME"))).append("</h3>");
        html.append("<p>").append(esc(String.join(" ", s(a, "ADD_NUMBER"), s(a, "ROAD"), s(a, "TAMBOL"), s(a, "AMPHUR"), s(a, "PROVINCE"), s(a, "POSTCODE")))).append("</p>");
        html.append("<p>In: ").append(esc(s(p, "visit_date_in"))).append("<br>Out: ").append(esc(s(p, "visit_date_out"))).append("</p><ul>");
        for (JsonObject t : db.where("visit_todo_lines", t -> s(t, "visit_line_id").equals(lineId))) {
            html.append("<li>").append(esc(s(db.find("todo_list_lines", "todolist_line_id", s(t, "todolist_line_id")), "activity")))
                    .append(" (").append(esc(s(t, "status"))).append(")<ul>");
            for (JsonObject q : db.where("question_logs", q -> s(q, "visit_line_todo_id").equals(s(t, "visit_line_todo_id")))) {
                html.append("<li>").append(esc(s(db.find("questions", "question_id", s(q, "question_id")), "question"))).append(": ").append(esc(s(q, "answer"))).append("</li>");
            }
            html.append("</ul></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String day(String dateTime) {
        return dateTime.substring(0, Math.min(10, dateTime.length()));
    }

    private static String recent() {
        return java.time.LocalDateTime.now().minusMinutes(15).toString().replace('T', ' ');
    }

    private JsonObject history(JsonObject p) {
        return obj("VISIT_PLAN_LINE_ID", s(p, "visit_plan_line_id"), "CUST_ID", s(p, "cust_id"), "USERNAME", s(p, "username"),
                "VISIT_DATE_IN", s(p, "visit_date_in"), "UPDATE_DATE", s(p, "update_date"));
    }

    private List<JsonObject> plans(JsonObject u, JsonObject b) {
        return db.where("visit_plan_lines", p -> s(p, "username").equalsIgnoreCase(s(u, "username")) && Dashboards.state(s(p, "status")) != null
                && s(p, "datetime").compareTo(s(b, "dateStart")) >= 0 && s(p, "datetime").compareTo(s(b, "dateEnd") + " 23:59:59") <= 0);
    }

    /** dashboard.php?cmd=getPerson: the department's counts by state, and who has plans in each. */
    private Object person(JsonObject b) {
        Map<String, JsonArray> people = new LinkedHashMap<>();
        for (String k : new String[]{"wait", "visitting", "sqlvisited", "sqlCANCEL", "datanoplan"}) people.put(k, new JsonArray());
        int[] counts = new int[4];
        for (JsonObject u : dashboards.team(s(b, "depIDTeam"))) {
            JsonObject who = obj("username", s(u, "username"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "empcode", s(u, "emp_code"));
            List<JsonObject> own = plans(u, b);
            if (own.isEmpty()) people.get("datanoplan").add(who);
            boolean[] seen = new boolean[4];
            for (JsonObject p : own) {
                int k = List.of("wait", "visiting", "visited", "cancel").indexOf(Dashboards.state(s(p, "status")));
                counts[k]++;
                if (!seen[k]) people.get(new String[]{"wait", "visitting", "sqlvisited", "sqlCANCEL"}[k]).add(who);
                seen[k] = true;
            }
        }
        JsonObject d = detail("status", "1", "chart", arr(obj("Department_name", s(db.find("departments", "Department_id", s(b, "depIDTeam")), "Department_name"),
                "wait", counts[0], "visiting", counts[1], "visited", counts[2], "cancel", counts[3])));
        people.forEach((k, v) -> d.getAsJsonObject("source_detail").add(k, v));
        return d;
    }

    /** dashboard.php?cmd=todo: one user's plan lines and their activities, by state. */
    private Object todo(JsonObject b) {
        JsonObject lines = new JsonObject(), todos = new JsonObject();
        for (String k : new String[]{"wait", "visiting", "visited", "cancel"}) {
            lines.add(k, new JsonArray());
            todos.add(k, new JsonArray());
        }
        JsonObject u = db.find("users", "username", s(b, "username"));
        for (JsonObject p : u == null ? new ArrayList<JsonObject>() : plans(u, b)) {
            String k = Dashboards.state(s(p, "status"));
            String id = s(p, "visit_plan_line_id");
            lines.getAsJsonArray(k).add(obj("CUSTOMERNAME", s(db.find("customers", "CUSTOMER_CODE", s(p, "cust_id")), "CUSTOMERNAME"),
                    "DateTime", s(p, "datetime"), "DateTimeEnd", s(p, "datetime_end"), "visit_plan_line_id", id,
                    "visitDateIn", s(p, "visit_date_in"), "visitDateOut", s(p, "visit_date_out")));
            for (JsonObject t : db.where("visit_todo_lines", t -> s(t, "visit_line_id").equals(id))) {
                todos.getAsJsonArray(k).add(obj("visit_line_id", id, "visit_line_todo_id", s(t, "visit_line_todo_id"),
                        "todolist_id", s(t, "todolist_id"), "name", s(db.find("todo_lists", "todolist_id", s(t, "todolist_id")), "name"),
                        "activity", s(db.find("todo_list_lines", "todolist_line_id", s(t, "todolist_line_id")), "activity"),
                        "todolist_line_id", s(t, "todolist_line_id"), "status", s(t, "status")));
            }
        }
        return detail("status", "1", "todo", todos, "visitplanline", lines);
    }

    /** dashboardSales.php?cmd=getSaleByUser: one page of a user's sales of a day after the cursor id. */
    private Object salesByUser(JsonObject b) {
        List<JsonObject> all = db.where("sales", r -> s(r, "username").equalsIgnoreCase(s(b, "username"))
                && s(r, "sale_datetime").startsWith(s(b, "date_select")));
        all.sort((x, y) -> Long.compare(Long.parseLong(s(x, "id")), Long.parseLong(s(y, "id"))));
        long cursor = s(b, "id").isEmpty() ? 0 : Long.parseLong(s(b, "id"));
        int size = s(b, "total").isEmpty() ? 10 : Integer.parseInt(s(b, "total"));
        JsonArray page = new JsonArray();
        String last = s(b, "id");
        for (JsonObject r : all) {
            if (Long.parseLong(s(r, "id")) <= cursor || page.size() >= size) continue;
            JsonObject row = r.deepCopy();
            // the day alone, as the calendar reads it and its date picker writes it
            row.addProperty("sale_datetime", s(r, "sale_datetime").substring(0, Math.min(10, s(r, "sale_datetime").length())));
            JsonObject u = db.find("users", "username", s(r, "username"));
            row.addProperty("firstname", s(u, "firstname"));
            row.addProperty("lastname", s(u, "lastname"));
            row.addProperty("CUSTOMERNAME", s(db.find("customers", "CUSTOMER_CODE", s(r, "customer_code")), "CUSTOMERNAME"));
            page.add(row);
            last = s(r, "id");
        }
        return detail("status", "1", "count_all", all.size(), "total", page.size(), "last_id", last, "data", page);
    }

    private Object nearestAddress(String latlng) {
        String[] p = latlng.split(",");
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        try {
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            for (JsonObject a : db.rows("address_points")) {
                double d = Math.pow(Double.parseDouble(s(a, "lat")) - lat, 2) + Math.pow(Double.parseDouble(s(a, "lng")) - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = a;
                }
            }
        } catch (RuntimeException e) {
            return new JsonArray();
        }
        return best == null || bestDistance > 0.01 ? new JsonArray()
                : arr(obj("street", s(best, "street"), "address", s(best, "address"), "province", s(best, "province"),
                "amphur", s(best, "amphur"), "thumbon", s(best, "thumbon"), "postalCode", s(best, "postalCode")));
    }

    private Object checkpoints(String script, String cmd, JsonObject b, JsonObject user, String since) {
        String start = s(b, "start_date"), end = s(b, "end_date");
        Predicate<JsonObject> inDays = r -> s(r, "DATETIME_CHECKPOINT").compareTo(start) >= 0
                && s(r, "DATETIME_CHECKPOINT").substring(0, Math.min(10, s(r, "DATETIME_CHECKPOINT").length())).compareTo(end) <= 0;
        switch (script + "?" + cmd) {
            case "CHECKPOINT.php?checkpoint":
                return rows(newer("checkpoints", "MODIFY_DATE", since, r -> true));
            case "CHECKPOINT.php?group_checkpoint":
                return rows(newer("group_checkpoints", "MODIFY_DATE", since, r -> true));
            case "CHECKPOINT.php?stamp_checkpoint":
                return rows(newer("stamp_checkpoints", "LASTUPDATE", since, r -> s(r, "USERNAME").equalsIgnoreCase(s(b, "username"))));
            case "SYNC_CHECKPOINT.php?sync":
                return detail("status", "1",
                        "stamp_checkpoint", String.valueOf(newer("stamp_checkpoints", "LASTUPDATE", s(b, "scp"), r -> s(r, "USERNAME").equalsIgnoreCase(s(b, "username"))).size()),
                        "check_point", String.valueOf(newer("checkpoints", "MODIFY_DATE", s(b, "cp"), r -> true).size()),
                        "group_checkpoint", String.valueOf(newer("group_checkpoints", "MODIFY_DATE", s(b, "gcp"), r -> true).size()));
            case "UPLOAD_CHECKPOINT.php?upload_checkpoint": {
                JsonArray pairs = new JsonArray();
                if (user != null && b.has("data")) {
                    for (JsonElement e : b.getAsJsonArray("data")) {
                        JsonObject stamp = e.getAsJsonObject().deepCopy();
                        String old = s(stamp, "ID");
                        stamp.addProperty("ID", db.nextId("stamp_checkpoints", "ID"));
                        stamp.addProperty("LASTUPDATE", now());
                        db.put("stamp_checkpoints", "ID", stamp);
                        pairs.add(obj("ID", s(stamp, "ID"), "OLD_ID", old));
                    }
                    db.save();
                }
                return arr(obj("status", user == null ? "0" : "1", "data2", pairs));
            }
            case "HISTORY_CHECKPOINT.php?isCheckpointActive": {
                JsonObject cp = db.find("checkpoints", "ID", s(b, "checkpoint_id"));
                boolean active = cp != null && s(cp, "ACTIVE").equals("1")
                        && (s(cp, "EXPIRED_DATE").isEmpty() || s(cp, "EXPIRED_DATE").compareTo(now()) >= 0);
                JsonArray data = cp == null ? new JsonArray() : arr(obj("IDGROUPCHECKPOINT", s(cp, "IDGROUPCHECKPOINT"), "ACTIVE", s(cp, "ACTIVE")));
                return detail("status", "1", "isActive", active, "data", data);
            }
            case "HISTORY_CHECKPOINT.php?getUserScanner": {
                JsonArray scanned = new JsonArray(), notScan = new JsonArray();
                for (JsonObject u : dashboards.team(s(b, "depIDTeam"))) {
                    int count = db.where("stamp_checkpoints", r -> inDays.test(r) && s(r, "USERNAME").equalsIgnoreCase(s(u, "username"))
                            && inGroup(r, s(b, "group_checkpoint_id"))).size();
                    (count > 0 ? scanned : notScan).add(obj("username", s(u, "username"), "empcode", s(u, "emp_code"),
                            "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "count", count));
                }
                return detail("status", "1", "scanned_count", scanned.size(), "scanned", scanned, "not_scan_count", notScan.size(), "not_scan", notScan);
            }
            case "HISTORY_CHECKPOINT.php?getUserByPoint": {
                JsonArray data = new JsonArray();
                for (JsonObject r : db.where("stamp_checkpoints", r -> inDays.test(r) && s(r, "IDCHECKPOINT").equals(s(b, "checkpoint_id")))) {
                    JsonObject u = db.find("users", "username", s(r, "USERNAME"));
                    data.add(obj("firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "empcode", s(u, "emp_code"),
                            "DATETIME_CHECKPOINT", s(r, "DATETIME_CHECKPOINT")));
                }
                return detail("status", "1", "data", data);
            }
            case "HISTORY_CHECKPOINT.php?getGroupAndPoint": {
                JsonArray data = new JsonArray();
                for (JsonObject g : db.rows("group_checkpoints")) {
                    if (!inGroupId(s(g, "ID"), s(b, "group_checkpoint_id"))) continue;
                    JsonArray points = new JsonArray();
                    for (JsonObject cp : db.where("checkpoints", c -> s(c, "IDGROUPCHECKPOINT").equals(s(g, "ID")))) {
                        int count = db.where("stamp_checkpoints", r -> inDays.test(r) && s(r, "IDCHECKPOINT").equals(s(cp, "ID"))
                                && s(r, "USERNAME").equalsIgnoreCase(s(b, "username"))).size();
                        points.add(obj("NAMECHECKPOINT", s(cp, "NAMECHECKPOINT"), "count_checkpoint", String.valueOf(count)));
                    }
                    data.add(obj("group", obj("IDGROUPCHECKPOINT", s(g, "ID"), "NAMEGROUPCHECKPOINT", s(g, "NAMEGROUPCHECKPOINT")), "checkPoint", points));
                }
                return detail("status", "1", "data", data);
            }
            case "HISTORY_CHECKPOINT.php?getCheckpointByGroupAndPoint": {
                JsonArray data = new JsonArray();
                for (JsonObject r : db.where("stamp_checkpoints", r -> inDays.test(r) && s(r, "USERNAME").equalsIgnoreCase(s(b, "username"))
                        && inGroup(r, s(b, "group_checkpoint_id")))) {
                    JsonObject cp = db.find("checkpoints", "ID", s(r, "IDCHECKPOINT"));
                    if (!s(b, "checkpoint_name").isEmpty() && !s(cp, "NAMECHECKPOINT").equals(s(b, "checkpoint_name"))) continue;
                    JsonObject g = db.find("group_checkpoints", "ID", s(cp, "IDGROUPCHECKPOINT"));
                    JsonObject row = r.deepCopy();
                    row.addProperty("NAMECHECKPOINT", s(cp, "NAMECHECKPOINT"));
                    row.addProperty("DATA_CHECKPOINT", s(cp, "DATA_CHECKPOINT"));
                    row.addProperty("TYPE", s(cp, "TYPE"));
                    row.addProperty("NAMEGROUPCHECKPOINT", s(g, "NAMEGROUPCHECKPOINT"));
                    row.addProperty("DESCRIPTION", s(g, "DESCRIPTION"));
                    row.addProperty("GroupID", s(g, "ID"));
                    row.addProperty("EXPIRED_DATE", s(cp, "EXPIRED_DATE"));
                    row.addProperty("EXPIRED_STATUS", !s(cp, "EXPIRED_DATE").isEmpty() && s(cp, "EXPIRED_DATE").compareTo(s(r, "DATETIME_CHECKPOINT")) < 0 ? "1" : "0");
                    data.add(row);
                }
                return detail("status", "1", "count", data.size(), "data", data);
            }
            default:
                return null;
        }
    }

    private static boolean inGroupId(String id, String wanted) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(id);
    }

    private boolean inGroup(JsonObject stamp, String group) {
        return inGroupId(s(db.find("checkpoints", "ID", s(stamp, "IDCHECKPOINT")), "IDGROUPCHECKPOINT"), group);
    }
}
