/*
 * Sends the four sync strings (username, last_update_date, device, license) and maps the
 * customer-address reply into sourceDetail. The reply holds a status, a row count string and Datum
 * rows. Each row links an address id to a customer code and carries the address parts, coded
 * region fields with their names, postcode, coordinates, audit dates and flags. SourceDetailEnd
 * covers a reply where data is a single string. Both envelopes are inner classes and need an
 * enclosing CustomerAddress instance.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAddress {
    public CustomerAddress(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * This envelope is separate from sourceDetail. Its data field only accepts a JSON string, not
     * an array.
     */
    public class SourceDetailEnd {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("count_row")
        @Expose
        public String countRow = "";

        @SerializedName("data")
        @Expose
        public String data = "";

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
        public List<CustomerAddress.SourceDetail.Datum> data = null;

        public class Datum {

            /**
             * The keys are upper-case and case-sensitive, while the Java names are free to change.
             */
            @SerializedName("CUSTOMER_ADDRESS_ID")
            @Expose
            public String cUSTOMERADDRESSID = "";

            @SerializedName("CUSTOMER_CODE")
            @Expose
            public String cUSTOMERCODE = "";

            @SerializedName("ADD_TYPE")
            @Expose
            public String aDDTYPE = "";

            @SerializedName("ADD_NUMBER")
            @Expose
            public String aDDNUMBER = "";

            @SerializedName("MOO")
            @Expose
            public String mOO = "";

            @SerializedName("ROAD")
            @Expose
            public String rOAD = "";

            @SerializedName("SOI")
            @Expose
            public String sOI = "";

            /**
             * Each region appears twice, as a code and as its name. The two are independent
             * strings, and nothing here keeps them consistent.
             */
            @SerializedName("PROVINCE_CODE")
            @Expose
            public String pROVINCECODE = "";

            @SerializedName("PROVINCE")
            @Expose
            public String pROVINCE = "";

            @SerializedName("AMPHUR_CODE")
            @Expose
            public String aMPHURCODE = "";

            @SerializedName("AMPHUR")
            @Expose
            public String aMPHUR = "";

            @SerializedName("TAMBOL_CODE")
            @Expose
            public String tAMBOLCODE = "";

            @SerializedName("TAMBOL")
            @Expose
            public String tAMBOL = "";

            @SerializedName("CREATE_DATE")
            @Expose
            public String cREATEDATE = "";

            @SerializedName("CREATE_BY")
            @Expose
            public String cREATEBY = "";

            @SerializedName("MODIFY_DATE")
            @Expose
            public String mODIFYDATE = "";

            @SerializedName("POSTCODE")
            @Expose
            public String pOSTCODE = "";

            @SerializedName("LAT")
            @Expose
            public String lAT = "";

            @SerializedName("LON")
            @Expose
            public String lON = "";

            @SerializedName("TRASH")
            @Expose
            public String TRASH = "";

            @SerializedName("Approve")
            @Expose
            public String Approve = "";

            @SerializedName("AreaSize")
            @Expose
            public String AreaSize = "";

        }

    }
    /**
     * This field holds the list-shaped envelope. Replies meant for SourceDetailEnd need to be read
     * into that type instead.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
