/*
 * Parses a source_detail reply with a status, integer count_all and total, a last_id string and a
 * list of sale records. Each record has an id, user and names, customer code and name, sale price
 * and datetime, modify and create audit fields, a trash flag and a note. Request values sit in the
 * static nested Data class, which the constructor-only outer class does not hold itself.
 * SaleByUser has no explicit constructor, so Java supplies a no-argument one.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleByUser {
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;


    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        /**
         * count_all and total are Integer, so Gson fails on a JSON value for either that is not a
         * number. The string fields accept any JSON string.
         */
        @Expose
        @SerializedName("count_all")
        public Integer countAll = 0;
        /**
         * The initializer reads countAll once, at construction, which is why countAll must stay
         * declared above it. total starts at 0 and does not follow later changes, so parsing
         * count_all 12 without a total key does not set total to 12.
         */
        @Expose
        @SerializedName("total")
        public Integer total = countAll;
        @Expose
        @SerializedName("last_id")
        public String lastId = "";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        public class Datum {

            @Expose
            @SerializedName("id")
            public String id = "";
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
            @SerializedName("customer_code")
            public String customerCode = "";
            /**
             * The key is uppercase CUSTOMERNAME while its neighbours are lowercase. Gson matches
             * keys case-sensitively, so only that exact spelling binds.
             */
            @Expose
            @SerializedName("CUSTOMERNAME")
            public String customerName = "";
            @Expose
            @SerializedName("sale_price")
            public String salePrice = "";
            @Expose
            @SerializedName("sale_datetime")
            public String saleDatetime = "";
            @Expose
            @SerializedName("modify_date")
            public String modifyDate = "";
            @Expose
            @SerializedName("modify_by")
            public String modifyBy = "";
            @Expose
            @SerializedName("create_date")
            public String createDate = "";
            @Expose
            @SerializedName("create_by")
            public String createBy = "";
            @Expose
            @SerializedName("trash")
            public String trash = "";
            /**
             * note starts null, unlike the other fields, which start empty. Check it for null
             * before calling string methods on it.
             */
            @Expose
            @SerializedName("note")
            public String note = null;

        }
    }
    /**
     * Because it is static, it can be built without an outer instance, as new
     * SaleByUser.Data(...). Its total is a String, unlike the Integer total in SourceDetail.
     */
    public static class Data{
        private String date_select;
        private String license;
        private String username;
        private String id;
        private String total;

        public Data(String date_select,String license,String username,String id,String total){
            this.date_select = date_select;
            this.license = license;
            this.username = username;
            this.id = id;
            this.total = total;
        }
    }
}
