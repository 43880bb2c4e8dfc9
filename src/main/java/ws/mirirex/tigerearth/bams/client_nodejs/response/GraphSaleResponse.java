/*
 * Maps a reply whose top-level status sits beside a source_detail object. That object holds its
 * own status, numeric total and most values, a filter string and a data array of dated price rows.
 * Data is declared at the outer level but serves only as the element type of Source_detail.data.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GraphSaleResponse {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("source_detail")
    public Source_detail source_detail;

    public class Source_detail{


        @Expose
        @SerializedName("status")
        public String status;

        @Expose
        @SerializedName("data")
        public List<Data> data = null;

        /**
         * A primitive int, so a missing key leaves 0, and a non-numeric value makes Gson's parse
         * throw.
         */
        @Expose
        @SerializedName("total")
        public int total;

        @Expose
        @SerializedName("most")
        public int most;

        @Expose
        @SerializedName("filter")
        public String filter;

    }

    public class Data{

        @Expose
        @SerializedName("sale_datetime")
        public String sale_datetime;

        @Expose
        @SerializedName("sale_price")
        public int sale_price;

        @Expose
        @SerializedName("sale_price_2")
        public int sale_price_2;

        @Expose
        @SerializedName("Date")
        public String Date;

    }

}
