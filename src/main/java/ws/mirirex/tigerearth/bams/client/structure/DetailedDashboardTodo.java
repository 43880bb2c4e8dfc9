package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailedDashboardTodo {
    /**
     * Null on an instance made with the constructor; only Gson's parse assigns it.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String license;
    private String username;
    private String dateStart;
    private String dateEnd;

    /**
     * Takes license before username, and all four parameters are Strings, so swapped arguments
     * compile and silently land in the wrong fields.
     */
    public DetailedDashboardTodo(String license, String username, String dateStart, String dateEnd) {
        this.license = license;
        this.username = username;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("todo")
        @Expose
        public Todo todo;
        @SerializedName("visitplanline")
        @Expose
        public Visitplanline visitplanline;

        /**
         * Each list holds to-do entries for one visit state named by its JSON key, while each
         * entry also carries its own status string.
         */
        public class Todo {
            @SerializedName("wait")
            @Expose
            public List<Wait_> wait = null;
            @SerializedName("visiting")
            @Expose
            public List<Visiting_> visiting = null;
            @SerializedName("visited")
            @Expose
            public List<Visited_> visited = null;
            @SerializedName("cancel")
            @Expose
            public List<Cancel_> cancel = null;

            /**
             * Fields match Visited_, Visiting_ and Wait_ one for one; keep all four in step when
             * adding a field, or code that treats them alike will miss it.
             */
            public class Cancel_ {
                /**
                 * Links the entry to a visit line and to a to-do list through separate id pairs,
                 * all kept as strings.
                 */
                @SerializedName("visit_line_id")
                @Expose
                public String visitLineId = "";
                @SerializedName("visit_line_todo_id")
                @Expose
                public String visitLineTodoId = "";
                @SerializedName("todolist_id")
                @Expose
                public String todolistId = "";
                @SerializedName("name")
                @Expose
                public String name = "";
                @SerializedName("activity")
                @Expose
                public String activity = "";
                @SerializedName("todolist_line_id")
                @Expose
                public String todolistLineId = "";
                /**
                 * Taken as sent; Gson does not check it against the "cancel" list the entry
                 * arrived in.
                 */
                @SerializedName("status")
                @Expose
                public String status = "";
            }

            /**
             * Filled from the "visited" array, with the same fields as Cancel_.
             */
            public class Visited_ {
                @SerializedName("visit_line_id")
                @Expose
                public String visitLineId = "";
                @SerializedName("visit_line_todo_id")
                @Expose
                public String visitLineTodoId = "";
                @SerializedName("todolist_id")
                @Expose
                public String todolistId = "";
                @SerializedName("name")
                @Expose
                public String name = "";
                @SerializedName("activity")
                @Expose
                public String activity = "";
                @SerializedName("todolist_line_id")
                @Expose
                public String todolistLineId = "";
                @SerializedName("status")
                @Expose
                public String status = "";
            }

            /**
             * Filled from the "visiting" array, with the same fields as Cancel_.
             */
            public class Visiting_ {
                @SerializedName("visit_line_id")
                @Expose
                public String visitLineId = "";
                @SerializedName("visit_line_todo_id")
                @Expose
                public String visitLineTodoId = "";
                @SerializedName("todolist_id")
                @Expose
                public String todolistId = "";
                @SerializedName("name")
                @Expose
                public String name = "";
                @SerializedName("activity")
                @Expose
                public String activity = "";
                @SerializedName("todolist_line_id")
                @Expose
                public String todolistLineId = "";
                @SerializedName("status")
                @Expose
                public String status = "";
            }

            /**
             * Filled from the "wait" array, with the same fields as Cancel_.
             */
            public class Wait_ {
                @SerializedName("visit_line_id")
                @Expose
                public String visitLineId = "";
                @SerializedName("visit_line_todo_id")
                @Expose
                public String visitLineTodoId = "";
                @SerializedName("todolist_id")
                @Expose
                public String todolistId = "";
                @SerializedName("name")
                @Expose
                public String name = "";
                @SerializedName("activity")
                @Expose
                public String activity = "";
                @SerializedName("todolist_line_id")
                @Expose
                public String todolistLineId = "";
                @SerializedName("status")
                @Expose
                public String status = "";
            }
        }

        public class Visitplanline {
            @SerializedName("wait")
            @Expose
            public List<Wait> wait = null;
            @SerializedName("visiting")
            @Expose
            public List<Visiting> visiting = null;
            @SerializedName("cancel")
            @Expose
            public List<Cancel> cancel = null;
            @SerializedName("visited")
            @Expose
            public List<Visited> visited = null;

            /**
             * Same six fields as Visited, Visiting and Wait; the times are strings, so ordering or
             * durations need parsing by the caller.
             */
            public class Cancel {
                @SerializedName("CUSTOMERNAME")
                @Expose
                public String cUSTOMERNAME = "";
                /**
                 * Gson matches keys case-sensitively, so a server sending "datetime" instead of
                 * "DateTime" would leave this field unset.
                 */
                @SerializedName("DateTime")
                @Expose
                public String dateTime = "";
                @SerializedName("DateTimeEnd")
                @Expose
                public String dateTimeEnd = "";
                @SerializedName("visit_plan_line_id")
                @Expose
                public String visitPlanLineId = "";
                /**
                 * visitDateIn and visitDateOut are separate keys from DateTime and DateTimeEnd,
                 * and nothing in the class relates the two pairs.
                 */
                @SerializedName("visitDateIn")
                @Expose
                public String visitDateIn = "";
                @SerializedName("visitDateOut")
                @Expose
                public String visitDateOut = "";
            }

            /**
             * Filled from the "visited" array of visitplanline.
             */
            public class Visited {
                @SerializedName("CUSTOMERNAME")
                @Expose
                public String cUSTOMERNAME = "";
                @SerializedName("DateTime")
                @Expose
                public String dateTime = "";
                @SerializedName("DateTimeEnd")
                @Expose
                public String dateTimeEnd = "";
                @SerializedName("visit_plan_line_id")
                @Expose
                public String visitPlanLineId = "";
                @SerializedName("visitDateIn")
                @Expose
                public String visitDateIn = "";
                @SerializedName("visitDateOut")
                @Expose
                public String visitDateOut = "";
            }

            /**
             * Filled from the "visiting" array of visitplanline.
             */
            public class Visiting {
                @SerializedName("CUSTOMERNAME")
                @Expose
                public String cUSTOMERNAME = "";
                @SerializedName("DateTime")
                @Expose
                public String dateTime = "";
                @SerializedName("DateTimeEnd")
                @Expose
                public String dateTimeEnd = "";
                @SerializedName("visit_plan_line_id")
                @Expose
                public String visitPlanLineId = "";
                @SerializedName("visitDateIn")
                @Expose
                public String visitDateIn = "";
                @SerializedName("visitDateOut")
                @Expose
                public String visitDateOut = "";
            }

            /**
             * Filled from the "wait" array of visitplanline.
             */
            public class Wait {
                @SerializedName("CUSTOMERNAME")
                @Expose
                public String cUSTOMERNAME = "";
                @SerializedName("DateTime")
                @Expose
                public String dateTime = "";
                @SerializedName("DateTimeEnd")
                @Expose
                public String dateTimeEnd = "";
                @SerializedName("visit_plan_line_id")
                @Expose
                public String visitPlanLineId = "";
                @SerializedName("visitDateIn")
                @Expose
                public String visitDateIn = "";
                @SerializedName("visitDateOut")
                @Expose
                public String visitDateOut = "";
            }
        }
    }
}
