package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdagetUserByDate: each salesperson's total for the chosen day or month.
 */
public class UserByDateResponse {
    @SerializedName("source_detail")
    @Expose
    public Source_detail source_detail;

    public class Source_detail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("filter")
        @Expose
        public String filter = "";
        @SerializedName("data")
        @Expose
        public List<Data> data = null;
    }

    public class Data {
        @SerializedName("firstname")
        @Expose
        public String firstname = "";
        @SerializedName("lastname")
        @Expose
        public String lastname = "";
        @SerializedName("Department_name")
        @Expose
        public String Department_name = "";
        @SerializedName("username")
        @Expose
        public String username = "";
        @SerializedName("sale_price")
        @Expose
        public int sale_price = 0;
    }
}
