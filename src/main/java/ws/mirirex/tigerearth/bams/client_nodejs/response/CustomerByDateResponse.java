/*
 * Maps a JSON reply of customers with sale amounts: a top-level status and a source_detail object.
 * The source_detail holds its own status, a filter string and a list of rows, each with a customer
 * name, code and sale price.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerByDateResponse {


    @SerializedName("source_detail")
    @Expose
    public  Source_detail source_detail;
    @SerializedName("status")
    @Expose
    public  String status;

    public class Data{
        @SerializedName("CUSTOMERNAME")
        @Expose
        public String  CUSTOMERNAME;
        /**
         * customer_code and sale_price are ints, so the reply must give whole numbers here; a
         * fractional or non-numeric value makes Gson fail with a JsonSyntaxException.
         */
        @SerializedName("customer_code")
        @Expose
        public int customer_code;
        @SerializedName("sale_price")
        @Expose
        public int sale_price;
    }

    public class Source_detail{
        @SerializedName("data")
        @Expose
        public List<Data> data;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("filter")
        @Expose
        public String filter;

    }
}
