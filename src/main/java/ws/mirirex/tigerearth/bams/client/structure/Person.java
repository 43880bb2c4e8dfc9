/*
 * Carries six request strings (a date range, license, username, team id and noplan), set by the
 * constructor, and models the reply under source_detail. The reply holds a status, per-department
 * chart counts, and five lists of user records keyed wait, visitting, sqlCANCEL, sqlvisited and
 * datanoplan. Each user record has a username, first and last name and employee code. Every value,
 * counts included, is a string, so callers parse numbers themselves.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Person {
    /**
     * Explicitly null, and the constructor never sets it, so a Person built for a request carries
     * no reply until Gson fills this field.
     */
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail =null;

    private  String dateStart ;
    private String dateEnd  ;
    private String license ;
    private String username  ;
    private String depIDTeam  ;
    private String noplan  ;

    /**
     * Arguments are stored by position, dates first and noplan last. All six are strings, so a
     * swapped pair compiles without error and silently sends the wrong values.
     */
    public Person(String dateStart ,String dateEnd,String license,String username,String depIDTeam,String noplan){
        this.dateStart =dateStart;
        this.dateEnd =dateEnd;
        this.license =license;
        this.username =username;
        this.depIDTeam =depIDTeam;
        this.noplan =noplan;

    }
    public class SourceDetail {

        /**
         * Each list key is read independently. A reply that omits one leaves that list null, so
         * check every list for null before iterating it.
         */
        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("chart")
        public List<Chart> chart = null;
        @Expose
        @SerializedName("wait")
        public List<Wait> wait = null;
        @Expose
        @SerializedName("visitting")
        public List<Visitting> visitting = null;
        @Expose
        @SerializedName("sqlCANCEL")
        public List<SqlCANCEL> sqlCANCEL = null;
        @Expose
        @SerializedName("sqlvisited")
        public List<Sqlvisited> sqlvisited = null;
        @Expose
        @SerializedName("datanoplan")
        public List<Datanoplan> datanoplan = null;

        /**
         * There is one row per department. Its counts arrive as strings, e.g. wait "3" and visited
         * "5", and must be parsed to 3 and 5 before they can be summed to 8.
         */
        public class Chart {

            @Expose
            @SerializedName("Department_name")
            public String departmentName = "";
            @Expose
            @SerializedName("wait")
            public String wait = "";
            @Expose
            @SerializedName("visited")
            public String visited = "";
            /**
             * Binds the JSON key visiting to the field visitting, while the list on SourceDetail
             * is keyed visitting. These are two separate keys, and each must match the server's
             * spelling.
             */
            @Expose
            @SerializedName("visiting")
            public String visitting = "";
            /**
             * Here the key is lowercase cancel, whereas the list of cancelled users on
             * SourceDetail is keyed sqlCANCEL.
             */
            @Expose
            @SerializedName("cancel")
            public String cANCEL = "";

        }
        /**
         * Wait, Sqlvisited, SqlCANCEL, Visitting and Datanoplan declare identical fields but are
         * distinct types. A List of one cannot be assigned to a field declared for another, and a
         * shape change must be made in each class separately.
         */
        public class Wait {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("empcode")
            public String empcode = "";

        }
        public class Sqlvisited {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("empcode")
            public String empcode = "";

        }
        public class SqlCANCEL {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("empcode")
            public String empcode = "";

        }
        public class Visitting {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("empcode")
            public String empcode = "";

        }
        public class Datanoplan {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("empcode")
            public String empcode = "";

        }

    }

}
