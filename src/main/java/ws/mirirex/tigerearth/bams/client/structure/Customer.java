/*
 * Pairs a customer sync request with its Gson-mapped reply. The request is username,
 * last_update_date, device and license, set by the constructor. The reply arrives in sourceDetail
 * as a status, a string row count and Datum rows of customer contact, classification, ERP and
 * activity-date fields. SourceDetailEnd is a second envelope whose data is one string. As
 * non-static inner classes, these envelopes and their rows each need an enclosing instance, for
 * example customer.new SourceDetail().
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Customer {
    public Customer(String username, String last_update_date, String device, String license) {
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
     * This envelope is not referenced by sourceDetail. A reply is read into it only where code
     * asks Gson for this type.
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
        public String data = null;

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
        public List<Customer.SourceDetail.Datum> data = null;

        public class Datum {

            /**
             * Each key must match the server exactly, case included. Java names can change without
             * affecting the mapping.
             */
            @SerializedName("CUSTOMER_CODE")
            @Expose
            public String cUSTOMERCODE = "";

            @SerializedName("CUSTOMERNAME")
            @Expose
            public String cUSTOMERNAME = "";

            @SerializedName("NAME")
            @Expose
            public String nAME = "";

            @SerializedName("SURNAME")
            @Expose
            public String sURNAME = "";

            @SerializedName("PHONE_NBR")
            @Expose
            public String pHONENBR = "";

            @SerializedName("FAX_NBR")
            @Expose
            public String fAXNBR = "";

            @SerializedName("MOBILE")
            @Expose
            public String mOBILE = "";

            @SerializedName("EMAIL")
            @Expose
            public String eMAIL = "";

            @SerializedName("MODIFIED_BY")
            @Expose
            public String mODIFIEDBY = "";

            @SerializedName("MODIFIED_DATE")
            @Expose
            public String mODIFIEDDATE = "";

            @SerializedName("CREATED_DATE")
            @Expose
            public String cREATEDDATE = "";

            @SerializedName("CREATED_BY")
            @Expose
            public String cREATEDBY = "";

            @SerializedName("CUSTOMERTYPE")
            @Expose
            public String cUSTOMERTYPE = "";

            @SerializedName("CUSTOMERGROUP")
            @Expose
            public String cUSTOMERGROUP = "";

            @SerializedName("GENDER")
            @Expose
            public String gENDER = "";

            @SerializedName("ON_ERP")
            @Expose
            public String oNERP = "";

            @SerializedName("ON_ERP_CODE")
            @Expose
            public String oNERPCODE = "";

            /**
             * The key "Sales" is capitalised differently from the other all-caps keys.
             */
            @SerializedName("Sales")
            @Expose
            public String sales = "";

            @SerializedName("ACTIVE_DATEFROM")
            @Expose
            public String aCTIVEDATEFROM = "";

            @SerializedName("ACTIVE_DATETO")
            @Expose
            public String aCTIVEDATETO = "";

            @SerializedName("TRASHS")
            @Expose
            public String tRASHS = "0";

            @SerializedName("SYSUNIQUEID")
            @Expose
            public String sYSUNIQUEID = "";

        }

    }
    /**
     * This field is typed as the list envelope, so a reply whose data is a plain string will not
     * map into it.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
