/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server: the Node endpoints
 * (/api/<name>), answered in the shapes of the app's client_nodejs response classes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import static standin.Db.now;
import static standin.Db.s;

class NodeApi {

    /** A downloadable table: its rows, the date the "newer than" test reads, and who sees a row. */
    private static final class Table {
        final String rows, date, flag, group, filter;

        Table(String rows, String date, String flag, String group, String filter) {
            this.rows = rows;
            this.date = date;
            this.flag = flag;
            this.group = group;
            this.filter = filter;
        }
    }

    /** Check-sync body keys (and their download endpoints) to tables. */
    private static final Map<String, Table> CHECK = new LinkedHashMap<>();
    private static final Map<String, String> DOWNLOAD = new HashMap<>();

    private static void table(String checkKey, String endpoint, Table t) {
        if (checkKey != null) CHECK.put(checkKey, t);
        if (endpoint != null) DOWNLOAD.put(endpoint, checkKey != null ? checkKey : endpoint);
        if (checkKey == null) CHECK.put(endpoint, t);
    }

    static {
        table("customer_available", "pdaGetCustomerAvailable", new Table("customers", "MODIFIED_DATE", "chk_cus", "sum_customer", "available"));
        table("customer_not_available", "pdaGetCustomerNotAvailable", new Table("customers", "MODIFIED_DATE", "chk_cus", "sum_customer", "not_available"));
        table("customer_address", "pdaGetCustomerAddress", new Table("addresses", "MODIFY_DATE", "chk_cus_address", "sum_customer", ""));
        table("customer_contact", "pdaGetCustomerContact", new Table("contacts", "MODIFY_DATE", "chk_cus_contact", "sum_customer", ""));
        table("customer_address_type", "pdaGetCustomerAddressType", new Table("address_types", "mdate", "chk_cus_address_type", "sum_customer", ""));
        table("customer_type", "pdaGetCustomerType", new Table("customer_types", "SYSDATEMODIFIED", "chk_cus_type", "sum_customer", ""));
        table("customer_group", "pdaGetCustomerGroup", new Table("customer_groups", "mdate", "chk_cus_group", "sum_customer", ""));
        table("thailand_mobile", "pdaGetThailandMobile", new Table("thailand", "MODIFTY_DATE", "chk_thailand", "sum_customer", ""));
        table("visit_plan_line", "pdaGetVisitPlanLine", new Table("visit_plan_lines", "update_date", "chk_visit_plan_line", "sum_visit", "user"));
        table("visit_todo_line", "pdaGetVisitTodoLine", new Table("visit_todo_lines", "update_date", "chk_visit_line_todo", "sum_todo", "user"));
        table("todolist", "pdaGetTodoList", new Table("todo_lists", "update_date", "chk_todo", "sum_todo", ""));
        table("todolist_line", "pdaGetTodoListLine", new Table("todo_list_lines", "update_date", "chk_todo_line", "sum_todo", ""));
        table("question", "pdaGetQuestion", new Table("questions", "update_date", "chk_ques", "sum_todo", ""));
        table("question_form", "pdaGetQuestionForm", new Table("question_forms", "update_date", "chk_ques_form", "sum_todo", ""));
        table("question_form_line", "pdaGetQuestionFormLine", new Table("question_form_lines", "update_date", "chk_ques_form_line", "sum_todo", ""));
        table("question_log", "pdaGetQuestionLog", new Table("question_logs", "update_date", "chk_ques_log", "sum_todo", "user"));
        table("question_choice", "pdaGetQuestionChoice", new Table("question_choices", "modified_date", "chk_ques_choice", "sum_todo", ""));
        table("answer_choice", "pdaGetAnswerChoice", new Table("answer_choices", "modified_date", "chk_ans_choice", "sum_todo", ""));
        table("visit_sale_target", "pdaGetVisitSaleTarget", new Table("sale_targets", "mdate", "chk_sale_target", "sum_todo", ""));
        table("member", null, new Table("members", "mdate", "chk_member", "sum_user", ""));
        table("department", null, new Table("departments", "mddate", "chk_department", "sum_user", ""));
        table("work_time", null, new Table("work_times", "_mdate", "chk_work_time", "sum_worktime", "user"));
        table("stamp", null, new Table("stamp_checkpoints", "LASTUPDATE", "chk_stamp", "", ""));
        table("group_checkpoint", null, new Table("group_checkpoints", "MODIFY_DATE", "chk_group_checkpoint", "", ""));
        table("check_point", null, new Table("checkpoints", "MODIFY_DATE", "chk_check_point", "", ""));
        table(null, "pdaGetVisitPlan", new Table("visit_plans", "update_date", "", "", ""));
        table(null, "pdaGetSysSetting", new Table("sys_settings", "ModifiedDate", "", "", ""));
        table(null, "pdaGetCustomerAddressDeleteLog", new Table("address_delete_logs", "delete_date", "", "", ""));
        table(null, "pdaGetCustomerContactDeleteLog", new Table("contact_delete_logs", "delete_date", "", "", ""));
        table(null, "pdaGetFileType", new Table("file_types", "mdate", "", "", ""));
        table(null, "pdaGetVisitSummaryHistory", new Table("visit_summary_histories", "datetime", "", "", ""));
    }

    private final StandInServer server;
    private final Db db;

    NodeApi(StandInServer server) {
        this.server = server;
        this.db = server.db;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < keyValues.length; n += 2) {
            Object v = keyValues[n + 1];
            if (v instanceof JsonElement) o.add((String) keyValues[n], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) keyValues[n], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) keyValues[n], (Boolean) v);
            else o.addProperty((String) keyValues[n], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    Object handle(String name, JsonObject body) {
        if (name.equals("pdaCheckVersionLicense")) {
            // The licence check always refuses: no licence is found here.
            return obj("status", "1", "data", arr(obj("license_status", "3", "version_status", "1")));
        }
        if (name.equals("pdaLogin")) return login(body);
        if (DOWNLOAD.containsKey(name)) return download(CHECK.get(DOWNLOAD.get(name)), body);
        JsonObject user = server.user(body);
        boolean ok = server.licensed(body);
        switch (name) {
            case "pdamenuconfig":
                return obj("status", ok ? "1" : "0", "data", arr(db.where("menu_config", r -> ok && s(r, "role_id").equals(s(body, "role_id")))));
            case "pdaGetUserByModuleDep":
                return user == null ? obj("status", "0", "data", "") : obj("status", "1", "data", String.join(",", visibleSales(user)));
            case "pdaCheckSync":
                return checkSync(body);
            case "pdauploadall_JSON":
                return user == null ? obj("status", "0") : new Uploads(db).uploadAll(body);
            case "pdauploadPic":
                return storeFile(body, "pictures", "QLog", "code", "str64");
            case "pdauploadFile":
                return storeFile(body, "todo_files", "todolist_line_id", "filename", "file");
            case "pdaWorktime_upload":
                return new Uploads(db).workTime(body, ok);
            case "pdaWorktime_download":
                List<JsonObject> times = user == null ? new ArrayList<>() : newer(CHECK.get("work_time"), body, s(body, "last_update_date"));
                return arr(obj("source_detail", arr(obj("status", user == null ? "0" : "1", "count_row", times.size(), "data", arr(times)))));
            case "pdaTracking_upload":
                return new Uploads(db).tracking(body, user);
            case "pdaProfile_upload":
                return profile(body, user);
            case "pdaAddSale":
            case "pdaEditSale":
            case "pdaActiveSale":
                return new Uploads(db).sale(name, body, user);
            case "pdaTracking_department":
                return arr(obj("source_detail", arr(obj("status", ok ? "1" : "0", "data", arr(ok ? departments() : new ArrayList<>())))));
            case "pdaTracking_member":
                return new Dashboards(db).members(body, ok);
            case "pdaTracking_download":
                return new Dashboards(db).trackingUser(body, ok);
            default:
                return new Dashboards(db).handle(name, body, ok);
        }
    }

    private List<JsonObject> departments() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : db.rows("departments")) out.add(obj("Department_id", s(d, "Department_id"), "Department_name", s(d, "Department_name")));
        return out;
    }

    private Object login(JsonObject body) {
        JsonObject user = server.user(body);
        if (user == null || !s(user, "password").equalsIgnoreCase(s(body, "password"))) {
            return arr(obj("status", "0", "msg", "Username or password is incorrect"));
        }
        user.addProperty("lat", s(body, "lat"));
        user.addProperty("lng", s(body, "lng"));
        user.addProperty("device_id", s(body, "device_id"));
        user.addProperty("last_login", now());
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.remove("license");
        reply.addProperty("status", "1");
        reply.addProperty("msg", "");
        for (Map.Entry<String, Integer> port : server.ports.entrySet()) {
            reply.addProperty("port_" + port.getKey(), String.valueOf(port.getValue()));
        }
        db.save();
        return arr(reply);
    }

    /** The sales codes a user may see: own only, the department's, or everyone's (module_visit 1/2/3). */
    List<String> visibleSales(JsonObject user) {
        List<String> codes = new ArrayList<>();
        for (JsonObject u : db.rows("users")) {
            boolean visible = s(user, "module_visit").equals("3")
                    || s(user, "module_visit").equals("2") && s(u, "dep_id").equals(s(user, "dep_id"))
                    || s(u, "username").equals(s(user, "username"));
            if (visible) codes.add(s(u, "emp_code"));
        }
        return codes;
    }

    private Predicate<JsonObject> who(Table t, JsonObject body) {
        String username = s(body, "username");
        switch (t.filter) {
            case "user":
                return r -> s(r, "username").equalsIgnoreCase(username);
            case "available":
            case "not_available": {
                String list = body.has("user_by_module_dep") ? s(body, "user_by_module_dep") : s(body, "dep_id");
                List<String> sales = List.of(list.replace("'", "").split(","));
                boolean available = t.filter.equals("available");
                return r -> (s(r, "Sales").isEmpty() || sales.contains(s(r, "Sales"))) == available;
            }
            default:
                return r -> true;
        }
    }

    private List<JsonObject> newer(Table t, JsonObject body, String since) {
        Predicate<JsonObject> who = who(t, body);
        return db.where(t.rows, r -> who.test(r) && s(r, t.date).compareTo(since) > 0);
    }

    private Object download(Table t, JsonObject body) {
        if (server.user(body) == null) return obj("status", "0", "count_row", "0", "data", new JsonArray());
        List<JsonObject> rows = newer(t, body, s(body, "last_update_date"));
        return obj("status", "1", "count_row", rows.size(), "data", arr(rows));
    }

    private Object checkSync(JsonObject body) {
        if (server.user(body) == null) return obj("status", "0");
        JsonObject sums = new JsonObject();
        JsonObject chk = new JsonObject();
        Map<String, Integer> groups = new TreeMap<>();
        for (Map.Entry<String, Table> e : CHECK.entrySet()) {
            Table t = e.getValue();
            if (t.flag.isEmpty() || !body.has(e.getKey())) continue;
            int count = newer(t, body, s(body, e.getKey())).size();
            if (count > 0 || !chk.has(t.flag)) chk.addProperty(t.flag, count > 0 ? "1" : "0");
            if (!t.group.isEmpty()) groups.merge(t.group, count, Integer::sum);
        }
        for (String g : new String[]{"sum_customer", "sum_visit", "sum_todo", "sum_user", "sum_worktime"}) {
            sums.addProperty(g, String.valueOf(groups.getOrDefault(g, 0)));
        }
        return obj("status", "1", "data", sums, "data_chk", chk);
    }

    private Object storeFile(JsonObject body, String table, String ownerKey, String nameKey, String dataKey) {
        if (server.user(body) == null) return obj("status", "0");
        String data = s(body, dataKey);
        data = data.substring(data.indexOf(',') + 1);
        try {
            Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return obj("status", "0");
        }
        db.put(table, "name", obj("owner", s(body, ownerKey), "name", s(body, nameKey), "username", s(body, "username"),
                "size", data.length(), "base64", data, "_mdate", now()));
        db.save();
        return obj("status", "1");
    }

    private static final String[] PROFILE = {"password", "userimg", "firstname", "lastname", "useremail", "usertel"};

    private Object profile(JsonObject body, JsonObject user) {
        String type = s(body, "data_type");
        if (user == null || !List.of(PROFILE).contains(type)) return arr(obj("status", "0", "data", new JsonArray()));
        String value = s(body, "data");
        if (type.equals("userimg")) {
            db.put("pictures", "name", obj("owner", "profile", "name", s(user, "username"), "base64", value, "_mdate", now()));
            value = "profile/" + s(user, "username") + ".jpg";
        }
        user.addProperty(type, value);
        db.save();
        JsonObject row = new JsonObject();
        for (String key : PROFILE) row.addProperty(key, s(user, key));
        for (String key : new String[]{"lat_1", "lat_2", "lng_1", "lng_2"}) {
            row.addProperty(key, user.has(key) ? user.get(key).getAsDouble() : 0);
        }
        return arr(obj("status", "1", "data", arr(row)));
    }
}
