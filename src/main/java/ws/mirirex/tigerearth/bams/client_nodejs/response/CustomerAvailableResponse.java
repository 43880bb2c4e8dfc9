/*
 * Maps a JSON reply of customer records onto Gson-bound fields: a status, a row count and a list
 * of customers. Each customer carries codes and names, contact numbers and email, audit fields,
 * type and group codes, gender, ERP flag and code, sales, an active date range, a trash flag and a
 * unique id. All values are strings, so callers parse dates, flags and numbers themselves.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAvailableResponse {

        @SerializedName("status")
        @Expose
        public String status = "";
        /**
         * The row count arrives as text. An absent key keeps the empty default, while an explicit
         * JSON null replaces it with null.
         */
        @SerializedName("count_row")
        @Expose
        public String count_row = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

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
            @SerializedName("Sales")
            @Expose
            public String sales = "";
            /**
             * The active range is two unparsed strings, and comparing them as text orders dates
             * correctly only for a fixed-width, year-first format.
             */
            @SerializedName("ACTIVE_DATEFROM")
            @Expose
            public String aCTIVEDATEFROM = "";
            @SerializedName("ACTIVE_DATETO")
            @Expose
            public String aCTIVEDATETO = "";
            /**
             * The key here is TRASHS, not the TRASH key used by the address and contact replies.
             * Its field starts at "0" rather than the empty string when the object is built by its
             * constructor.
             */
            @SerializedName("TRASHS")
            @Expose
            public String tRASHS = "0";
            @SerializedName("SYSUNIQUEID")
            @Expose
            public String sYSUNIQUEID = "";

        }
}
