/*
 * Maps a per-user sales reply for a date range onto Java fields. The constructor stores the start
 * and end dates, the selected date, license, department id and filter in private fields with no
 * getters. sourceDetail, filled from source_detail, holds a status, the filter string sent back by
 * the server and a list of Datum rows. Each row gives a user's first and last name, department
 * name, username and sale price as a string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserByDate {
    private String dateStart;
    private String dateEnd;
    private String date_select;
    private String license;
    private String dep_id;
    private String filter;

    /**
     * Null until a reply is deserialized into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public UserByDate(String dateStart, String dateEnd, String date_select, String license, String dep_id, String filter) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.date_select = date_select;
        this.license = license;
        this.dep_id = dep_id;
        this.filter = filter;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("filter")
        @Expose
        public String filter = "";
        /**
         * Null when the reply carries no data key.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("firstname")
            @Expose
            public String firstname = "";
            @SerializedName("lastname")
            @Expose
            public String lastname = "";
            @SerializedName("Department_name")
            @Expose
            public String department_name = "";
            @SerializedName("username")
            @Expose
            public String username = "";
            /**
             * sale_price is a String, so it must be parsed before it can be summed or sorted as a
             * number.
             */
            @SerializedName("sale_price")
            @Expose
            public String salePrice = "";
        }
    }
}
