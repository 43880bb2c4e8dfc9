/*
 * Maps a JSON reply of customer addresses onto Java fields through Gson, binding each field to the
 * exact key in its @SerializedName. The top level carries a status, a row count and a list of
 * Datum entries. Each entry describes one address: customer code, house number, road, province,
 * district and subdistrict codes and names, postcode, coordinates, audit dates and flags. Every
 * value arrives as a string, counts and coordinates included, so callers parse numbers themselves.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    /**
     * The count is kept as text. An absent key keeps the empty-string default, because Gson writes
     * only fields whose keys appear, while an explicit JSON null replaces it with null.
     */
    @SerializedName("count_row")
    @Expose
    public String count_row = "";
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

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
        /**
         * Latitude and longitude come as text, so Double.parseDouble on an empty or missing value
         * throws instead of yielding a coordinate.
         */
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
