/*
 * Models a customer history request keyed by customer code and a start and end date, plus a
 * license, together with its parsed response. Gson fills sourceDetail from "source_detail", which
 * holds a status, a row count and a list of rows. Each row reuses the visit fields found in
 * CustomerHistory and adds a status, a department name, a datetime and a send_to value.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerHistoryOnline {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String customer_code;
    private String start_date;
    private String end_date;
    private String license;

    /**
     * All four parameters are Strings, so swapping two arguments compiles silently and stores each
     * value under the wrong field.
     */
    public CustomerHistoryOnline(String customer_code, String start_date, String end_date, String license) {
        this.customer_code = customer_code;
        this.start_date = start_date;
        this.end_date = end_date;
        this.license = license;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("VISIT_PLAN_LINE_ID")
            @Expose
            public String vISITPLANLINEID = "";
            @SerializedName("CUST_ID")
            @Expose
            public String cUSTID = "";
            @SerializedName("USERNAME")
            @Expose
            public String uSERNAME = "";
            @SerializedName("VISIT_DATE_IN")
            @Expose
            public String vISITDATEIN = "";
            @SerializedName("UPDATE_DATE")
            @Expose
            public String uPDATEDATE = "";

            /**
             * Gson assigns only keys present in a row, so rows lacking this key or the three after
             * it do not set these fields.
             */
            @SerializedName("status")
            @Expose
            public String status = "";
            /**
             * Keeps the JSON key's spelling as the field name, unlike sendTo below; both map the
             * same way, because Gson reads the annotation string.
             */
            @SerializedName("Department_name")
            @Expose
            public String Department_name = "";
            @SerializedName("datetime")
            @Expose
            public String datetime = "";
            @SerializedName("send_to")
            @Expose
            public String sendTo = "";

        }
    }
}
