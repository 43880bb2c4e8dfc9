/*
 * Pairs the four sync strings with the customer-contact reply mapped by Gson. sourceDetail
 * receives a status, a row count string and Datum rows. Each row ties a contact id to a
 * CUSTOMER_ADDRESS_ID and carries names, phones, email, audit dates, ERP code, line item and TRASH
 * flag. SourceDetailEnd models a reply whose data is one string. The constructor order is
 * username, last_update_date, device, license.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerContact {
    public CustomerContact(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public class SourceDetailEnd {

        /**
         * This envelope is only reached when a reply is read into this type directly. A JSON array
         * in data will not map to it.
         */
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
        public List<CustomerContact.SourceDetail.Datum> data = null;

        public class Datum {

            @SerializedName("CUST_CONTACT_ID")
            @Expose
            public String cUSTCONTACTID = "";

            /**
             * This is the link from a contact to a CustomerAddress row. It is kept as a plain
             * string and is not checked here.
             */
            @SerializedName("CUSTOMER_ADDRESS_ID")
            @Expose
            public String cUSTOMERADDRESSID = "";

            @SerializedName("TITLE")
            @Expose
            public String tITLE = "";

            @SerializedName("POSITION")
            @Expose
            public String pOSITION = "";

            @SerializedName("NAME")
            @Expose
            public String nAME = "";

            @SerializedName("First_NAME")
            @Expose
            public String firstNAME = "";

            @SerializedName("Last_NAME")
            @Expose
            public String lastNAME = "";

            @SerializedName("PHONE")
            @Expose
            public String pHONE = "";

            @SerializedName("MOBILE")
            @Expose
            public String mOBILE = "";

            @SerializedName("FAX_NUM")
            @Expose
            public String fAXNUM = "";

            @SerializedName("GENDER")
            @Expose
            public String gENDER = "";

            @SerializedName("EMAIL")
            @Expose
            public String eMAIL = "";

            @SerializedName("CREATE_DATE")
            @Expose
            public String cREATEDATE = "";

            @SerializedName("CREATE_BY")
            @Expose
            public String cREATEBY = "";

            @SerializedName("MODIFY_DATE")
            @Expose
            public String mODIFYDATE = "";

            @SerializedName("ON_ERP_CODE")
            @Expose
            public String oNERPCODE = "";

            @SerializedName("LineItem")
            @Expose
            public String lineItem = "";

            @SerializedName("TRASH")
            @Expose
            public String TRASH = "";

        }

    }
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
