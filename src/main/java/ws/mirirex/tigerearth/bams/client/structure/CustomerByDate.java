/*
 * Asks for customers over a date range and maps the reply into sourceDetail. The request is
 * dateStart, dateEnd, date_select, license, username and filter. The reply carries a status, a
 * filter string and rows holding a customer code, name and sale price. The reply has no row count,
 * unlike the sync responses.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerByDate {
    private String dateStart;
    private String dateEnd;
    private String date_select;
    private String license;
    private String username;
    private String filter;

    /**
     * The six String parameters begin with the dates, not the username. Positional mistakes are
     * not caught at compile time.
     */
    public CustomerByDate(String dateStart, String dateEnd, String date_select, String license, String username, String filter) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.date_select = date_select;
        this.license = license;
        this.username = username;
        this.filter = filter;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("filter")
        @Expose
        public String filter = "";

        @SerializedName("data")
        @Expose
        public List<SourceDetail.Datum> data = null;

        public class Datum {

            @SerializedName("customer_code")
            @Expose
            public String customer_code = "";

            @SerializedName("CUSTOMERNAME")
            @Expose
            public String CUSTOMERNAME = "";

            @SerializedName("sale_price")
            @Expose
            public String salePrice = "";
        }
    }
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
