/*
 * Stand-in for the BAMS company servers (PHP and Node), not the real server: dashboards, sales
 * graphs, members on the map and routes, computed from the visit plan lines, sales, tracking
 * points and work times it holds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Db.i;
import static standin.Db.now;
import static standin.Db.s;
import static standin.NodeApi.arr;
import static standin.NodeApi.obj;

class Dashboards {

    private final Db db;

    Dashboards(Db db) {
        this.db = db;
    }

    /** A plan line's state: wait, visiting, visited or cancel; null for a shifted line. */
    static String state(String status) {
        switch (status.toLowerCase()) {
            case "wait":
            case "sendto":
                return "wait";
            case "visitting":
            case "visiting":
                return "visiting";
            case "visited":
                return "visited";
            case "cancel":
                return "cancel";
            default:
                return null;
        }
    }

    private static boolean inRange(String dateTime, String start, String end) {
        String day = dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
        return day.compareTo(start.length() > 10 ? start.substring(0, 10) : start) >= 0
                && day.compareTo(end.length() > 10 ? end.substring(0, 10) : end) <= 0;
    }

    List<JsonObject> team(String depId) {
        return db.where("users", u -> depId.isEmpty() || depId.equals("0") || s(u, "dep_id").equals(depId));
    }

    private List<JsonObject> plans(String username, String start, String end) {
        return db.where("visit_plan_lines", p -> s(p, "username").equalsIgnoreCase(username) && state(s(p, "status")) != null
                && inRange(s(p, "datetime"), start, end));
    }

    private JsonObject chart(List<JsonObject> plans) {
        Map<String, Integer> c = new LinkedHashMap<>();
        for (String k : new String[]{"wait", "visiting", "visited", "cancel"}) c.put(k, 0);
        for (JsonObject p : plans) c.merge(state(s(p, "status")), 1, Integer::sum);
        return obj("wait", c.get("wait"), "visiting", c.get("visiting"), "visited", c.get("visited"), "cancel", c.get("cancel"));
    }

    private static JsonObject person(JsonObject u) {
        return obj("username", s(u, "username"), "empcode", s(u, "emp_code"), "firstname", s(u, "firstname"),
                "lastname", s(u, "lastname"), "Department_name", s(u, "dep_name"));
    }

    private String customerName(String code) {
        return s(db.find("customers", "CUSTOMER_CODE", code), "CUSTOMERNAME");
    }

    Object handle(String name, JsonObject b, boolean ok) {
        if (!ok) return obj("status", "0", "source_detail", obj("status", "0"));
        String start = s(b, "dateStart"), end = s(b, "dateEnd");
        switch (name) {
            case "pdagetChartVisit": {
                List<JsonObject> all = new ArrayList<>();
                JsonArray members = new JsonArray(), noPlan = new JsonArray();
                for (JsonObject u : team(s(b, "depIDTeam"))) {
                    List<JsonObject> own = plans(s(u, "username"), start, end);
                    all.addAll(own);
                    members.add(person(u));
                    if (own.isEmpty()) noPlan.add(person(u));
                }
                return obj("status", "1", "source_detail", obj("status", "success", "dataChart", chart(all),
                        "userteam", obj("count", members.size(), "user", members), "userNoplan", obj("count", noPlan.size(), "user", noPlan)));
            }
            case "pdagetChartByUser":
                return obj("status", "1", "source_detail", obj("status", "success", "dataChart", chart(plans(s(b, "username"), start, end))));
            case "pdagetUserWithStatus": {
                JsonArray data = new JsonArray();
                String wanted = state(s(b, "status"));
                for (JsonObject u : team(s(b, "depIDTeam"))) {
                    if (plans(s(u, "username"), start, end).stream().anyMatch(p -> state(s(p, "status")).equals(wanted))) data.add(person(u));
                }
                return obj("status", "1", "source_detail", obj("status", "success", "data", data));
            }
            case "pdagetHistoryUserWithStatus": {
                JsonArray plan = new JsonArray(), todo = new JsonArray();
                String wanted = state(s(b, "status"));
                for (JsonObject p : plans(s(b, "username"), start, end)) {
                    if (!state(s(p, "status")).equals(wanted)) continue;
                    String id = s(p, "visit_plan_line_id");
                    plan.add(obj("visitDateIn", dayFirst(s(p, "visit_date_in")), "visitDateOut", dayFirst(s(p, "visit_date_out")),
                            "CUSTOMERNAME", customerName(s(p, "cust_id")), "datetime", dayFirst(s(p, "datetime")),
                            "datetimeEnd", dayFirst(s(p, "datetime_end")), "visit_plan_line_id", id));
                    for (JsonObject t : db.where("visit_todo_lines", t -> s(t, "visit_line_id").equals(id))) {
                        JsonObject list = db.find("todo_lists", "todolist_id", s(t, "todolist_id"));
                        JsonObject line = db.find("todo_list_lines", "todolist_line_id", s(t, "todolist_line_id"));
                        todo.add(obj("visit_line_id", id, "visit_line_todo_id", s(t, "visit_line_todo_id"), "name", s(list, "name"),
                                "activity", s(line, "activity"), "todolist_line_id", s(t, "todolist_line_id"),
                                "todolist_id", i(t, "todolist_id"), "status", s(t, "status")));
                    }
                }
                return obj("status", "1", "source_detail", obj("status", "success", "plan", plan, "todo", todo));
            }
            case "pdagetGrafSale":
            case "pdagetGrafSaleTeam": {
                boolean month = s(b, "filter").equalsIgnoreCase("Month");
                List<String> sellers = sellers(name.equals("pdagetGrafSale") ? s(b, "username") : null, s(b, "dep_id"));
                Map<String, Integer> sums = new TreeMap<>();
                for (JsonObject sale : sales(sellers, start, end)) {
                    sums.merge(s(sale, "sale_datetime").substring(0, month ? 7 : 10), i(sale, "sale_price"), Integer::sum);
                }
                JsonArray data = new JsonArray();
                int total = 0, most = 0;
                for (Map.Entry<String, Integer> e : sums.entrySet()) {
                    data.add(obj("sale_datetime", e.getKey(), "sale_price", e.getValue(), "sale_price_2", 0, "Date", e.getKey()));
                    total += e.getValue();
                    most = Math.max(most, e.getValue());
                }
                return obj("status", "1", "source_detail", obj("status", "1", "data", data, "total", total, "most", most,
                        "filter", month ? "Month" : "Day"));
            }
            case "pdagetUserByDate": {
                JsonArray data = new JsonArray();
                for (JsonObject u : team(s(b, "dep_id"))) {
                    int sum = 0;
                    for (JsonObject sale : sales(List.of(s(u, "username")), start, end)) {
                        if (s(sale, "sale_datetime").startsWith(s(b, "date_select"))) sum += i(sale, "sale_price");
                    }
                    JsonObject row = person(u);
                    row.addProperty("sale_price", sum);
                    data.add(row);
                }
                return obj("status", "1", "source_detail", obj("status", "1", "filter", s(b, "filter"), "data", data));
            }
            case "pdagetCustomerByDate":
                return obj("status", "1", "source_detail", customerSales(b, true));
            case "pdagetSaleYear": {
                int year = i(b, "year_select");
                List<String> sellers = sellers(s(b, "typeTeam").equals("1") ? null : s(b, "username"), s(b, "depIDTeam"));
                JsonObject sd = obj("status", "1");
                for (int k = 0; k < 2; k++) {
                    String y = String.valueOf(year - k);
                    // each of the year's twelve months, the ones without sales at zero
                    Map<String, Integer> months = new TreeMap<>();
                    for (int m = 1; m <= 12; m++) months.put(y + (m < 10 ? "-0" : "-") + m, 0);
                    int total = 0;
                    for (JsonObject sale : sales(sellers, y + "-01-01", y + "-12-31")) {
                        months.merge(s(sale, "sale_datetime").substring(0, 7), i(sale, "sale_price"), Integer::sum);
                        total += i(sale, "sale_price");
                    }
                    JsonArray rows = new JsonArray();
                    months.forEach((m, v) -> rows.add(obj("sale_datetime", m, "sale_price", v, "Date", m)));
                    sd.add(k == 0 ? "nowYear" : "lastYear", rows);
                    sd.add(k == 0 ? "total_nowYear" : "total_lastYear", arr(obj("total_price", total, "year", y)));
                }
                return obj("status", "1", "source_detail", sd);
            }
            default:
                return null;
        }
    }

    private List<String> sellers(String username, String depId) {
        List<String> names = new ArrayList<>();
        if (username != null && !username.isEmpty()) names.add(username);
        else for (JsonObject u : team(depId == null ? "" : depId)) names.add(s(u, "username"));
        return names;
    }

    List<JsonObject> sales(List<String> usernames, String start, String end) {
        return db.where("sales", r -> !s(r, "trash").equals("1") && usernames.stream().anyMatch(n -> n.equalsIgnoreCase(s(r, "username")))
                && inRange(s(r, "sale_datetime"), start, end));
    }

    /** One salesperson's customers with their totals on the selected day or month. */
    JsonObject customerSales(JsonObject b, boolean numbers) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject sale : sales(List.of(s(b, "username")), s(b, "dateStart"), s(b, "dateEnd"))) {
            if (s(sale, "sale_datetime").startsWith(s(b, "date_select"))) sums.merge(s(sale, "customer_code"), i(sale, "sale_price"), Integer::sum);
        }
        JsonArray data = new JsonArray();
        sums.forEach((code, v) -> data.add(numbers
                ? obj("CUSTOMERNAME", customerName(code), "customer_code", i(obj("c", code), "c"), "sale_price", v)
                : obj("CUSTOMERNAME", customerName(code), "customer_code", code, "sale_price", String.valueOf(v))));
        return obj("status", "1", "filter", s(b, "filter"), "data", data);
    }

    /**
     * /api/pdaTracking_member: each member's latest position, online when seen in the last 15
     * minutes, and the day's tracking points (c_track) with those of them that had no GPS fix
     * (c_track2): a point has one when its status is "1", or empty with a position.
     */
    Object members(JsonObject b, boolean ok) {
        JsonArray data = new JsonArray();
        String recent = shift(now(), -15), today = now().substring(0, 10);
        for (JsonObject u : ok ? team(s(b, "dep")) : new ArrayList<JsonObject>()) {
            JsonObject last = null;
            int points = 0, noFix = 0;
            for (JsonObject p : db.where("tracking", p -> s(p, "username").equals(s(u, "username")))) {
                last = p;
                if (s(p, "time").startsWith(today)) {
                    points++;
                    String status = s(p, "status_tracking"), lat = s(p, "latitude");
                    if (!status.equals("1") && !(status.isEmpty() && !lat.isEmpty() && !lat.equals("0") && !lat.equals("0.0"))) noFix++;
                }
            }
            JsonObject row = person(u);
            row.addProperty("userimg", s(u, "userimg"));
            row.addProperty("update_date", s(last, "time"));
            row.addProperty("latitude_now", s(last, "latitude"));
            row.addProperty("longtitude_now", s(last, "longitude"));
            row.addProperty("c_track", String.valueOf(points));
            row.addProperty("c_track2", String.valueOf(noFix));
            row.addProperty("battery", s(last, "battery"));
            row.addProperty("online", last != null && s(last, "_mdate").compareTo(recent) >= 0 ? "1" : "0");
            data.add(row);
        }
        return arr(obj("source_detail", arr(obj("status", ok ? "1" : "0", "data", data))));
    }

    /** "yyyy-MM-dd HH:mm:ss" as the plan lists read it, "dd/MM/yyyy HH:mm:ss"; 01/01/1900 for none. */
    private static String dayFirst(String dateTime) {
        if (dateTime.length() < 19) return "01/01/1900 00:00:00";
        return dateTime.substring(8, 10) + "/" + dateTime.substring(5, 7) + "/" + dateTime.substring(0, 4) + dateTime.substring(10, 19);
    }

    private static String shift(String dateTime, int minutes) {
        java.time.LocalDateTime t = java.time.LocalDateTime.parse(dateTime.replace(' ', 'T'));
        return t.plusMinutes(minutes).toString().replace('T', ' ');
    }

    /** /api/pdaTracking_download: one user's day, positions, work time and visits, and the plan counts. */
    Object trackingUser(JsonObject b, boolean ok) {
        String user = s(b, "username"), day = s(b, "date");
        JsonArray data = new JsonArray();
        String battery = "";
        if (ok) {
            int n = 0;
            for (JsonObject p : db.where("tracking", p -> s(p, "username").equals(user) && s(p, "time").startsWith(day))) {
                battery = s(p, "battery");
                data.add(obj("id", ++n, "username", user, "latitude_now", s(p, "latitude"), "longtitude_now", s(p, "longitude"),
                        "update_date", s(p, "time"), "tracking_status", s(p, "status_tracking"), "battery", battery, "Tag", "Tracking"));
            }
            for (JsonObject w : db.where("work_times", w -> s(w, "username").equals(user) && s(w, "work_date").startsWith(day))) {
                data.add(obj("id", ++n, "username", user, "Tag", "WorkTimeIn", "latitude_in", s(w, "latitude_start"),
                        "longitude_in", s(w, "longtitude_start"), "visit_date_in", s(w, "work_start_time")));
                if (!s(w, "work_end_time").isEmpty()) {
                    data.add(obj("id", ++n, "username", user, "Tag", "WorkTimeOut", "latitude_out", s(w, "latitude_end"),
                            "longitude_out", s(w, "longtitude_end"), "visit_date_out", s(w, "work_end_time")));
                }
            }
            for (JsonObject p : plans(user, day, day)) {
                String id = s(p, "visit_plan_line_id");
                JsonArray activity = new JsonArray();
                for (JsonObject t : db.where("visit_todo_lines", t -> s(t, "visit_line_id").equals(id))) {
                    activity.add(obj("status", s(t, "status"), "activity", s(db.find("todo_list_lines", "todolist_line_id", s(t, "todolist_line_id")), "activity")));
                }
                data.add(obj("id", ++n, "visit_plan_line_id", id, "username", user, "CustomerName", customerName(s(p, "cust_id")),
                        "latitude_in", s(p, "latitude_in"), "longitude_in", s(p, "longitude_in"), "latitude_out", s(p, "latitude_out"),
                        "longitude_out", s(p, "longitude_out"), "visit_date_in", s(p, "visit_date_in"), "visit_date_out", s(p, "visit_date_out"),
                        "visit_status", s(p, "status"), "Tag", "Visit", "Activity", activity));
            }
        }
        JsonObject c = chart(ok ? plans(user, day, day) : new ArrayList<>());
        c.addProperty("total", i(c, "wait") + i(c, "visiting") + i(c, "visited") + i(c, "cancel"));
        return arr(obj("source_detail", arr(obj("status", ok ? "1" : "0", "battery", battery, "data", data, "plan", arr(c)))));
    }
}
