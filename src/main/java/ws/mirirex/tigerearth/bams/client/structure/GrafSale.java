/*
 * Models a sales graph request built from a date range, license, username, depIDTeam and filter,
 * plus its parsed response. Gson fills a top-level status and sourceDetail. sourceDetail carries
 * its own status, the filter value, total and most figures, and a list of dated rows with two
 * price values.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrafSale {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    /**
     * A top-level "status" key, separate from the "status" inside source_detail; Gson fills each
     * from its own level of the JSON.
     */
    @SerializedName("status")
    @Expose
    public String status;
    private String dateStart;
    private String dateEnd;
    private String license;
    private String username;
    private String depIDTeam;
    private String filter;

    /**
     * All six parameters are Strings in a fixed order (dates, license, username, depIDTeam,
     * filter), so swapped arguments are not caught at compile time.
     */
    public GrafSale(String dateStart, String dateEnd, String license, String username, String depIDTeam, String filter) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
        this.username = username;
        this.depIDTeam = depIDTeam;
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
         * total and most arrive as Strings, so numeric use needs parsing and handling of empty or
         * non-numeric values.
         */
        @SerializedName("total")
        @Expose
        public String total = "";
        @SerializedName("most")
        @Expose
        public String most = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("Date")
            @Expose
            public String date = "";
            @SerializedName("sale_datetime")
            @Expose
            public String saleDatetime = "";
            /**
             * Both price series stay strings; charting them needs conversion, and an empty value
             * cannot be parsed as a number.
             */
            @SerializedName("sale_price")
            @Expose
            public String salePrice = "";
            @SerializedName("sale_price2")
            @Expose
            public String salePrice2 = "";
        }
    }
}
