/*
 * Maps a JSON reply of customer contacts onto Gson-bound fields: a status, a row count and a list
 * of contacts. Each contact carries an address id, title, position, full and split names, phone,
 * mobile, fax, gender, email, audit fields, an ERP code, a line item value and a trash flag, all
 * as strings.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactResponse {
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

        @SerializedName("CUST_CONTACT_ID")
        @Expose
        public String cUSTCONTACTID = "";
        /**
         * Uses the same CUSTOMER_ADDRESS_ID key as the address entries in AddressResponse, so a
         * contact can be matched to an address by comparing these strings.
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
        /**
         * First_NAME and Last_NAME are mixed-case keys that Gson matches exactly, so a reply
         * spelling them another way leaves these fields unfilled.
         */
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
