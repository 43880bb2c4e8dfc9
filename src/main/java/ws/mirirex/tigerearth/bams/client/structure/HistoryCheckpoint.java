/*
 * Models a checkpoint history request built from eight strings: username, type, device, license, a
 * start and end date, depIDTeam and group_checkpoint_id. Gson fills sourceDetail from
 * "source_detail", which carries a status, a row count and two independent lists: data holds
 * individual checkpoint records, and group_data holds one row per checkpoint group with a row
 * value. Either list can be null while the other is filled.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryCheckpoint {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String type;
    private String device;
    private String license;
    private String start_date;
    private String end_date;
    private String depIDTeam;
    private String group_checkpoint_id;

    /**
     * All eight parameters are Strings, so any swapped pair, such as start_date and end_date,
     * compiles and stores the wrong value.
     */
    public HistoryCheckpoint(String username, String type, String device, String license, String start_date, String end_date, String depIDTeam, String group_checkpoint_id) {
        this.username = username;
        this.type = type;
        this.device = device;
        this.license = license;
        this.start_date = start_date;
        this.end_date = end_date;
        this.depIDTeam = depIDTeam;
        this.group_checkpoint_id = group_checkpoint_id;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        /**
         * Null when the response has no "data" key.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;
        /**
         * The field name repeats the snake-case key; it stays null when "group_data" is missing,
         * regardless of whether "data" is present.
         */
        @SerializedName("group_data")
        @Expose
        public List<DatumGroup> group_data = null;

        /**
         * Each record repeats its group's name and description, so a row can be shown without a
         * lookup in group_data.
         */
        public class Datum {
            @SerializedName("IDCHECKPOINT")
            @Expose
            public String iDCHECKPOINT = "";
            @SerializedName("CUSTOMER_CODE")
            @Expose
            public String cUSTOMERCODE = "";
            @SerializedName("USERNAME")
            @Expose
            public String uSERNAME = "";
            @SerializedName("DATETIME_CHECKPOINT")
            @Expose
            public String dATETIMECHECKPOINT = "";
            @SerializedName("LASTUPDATE")
            @Expose
            public String lASTUPDATE = "";
            /**
             * LAT and LON are strings; map use needs Double.parseDouble, which throws on an empty
             * value.
             */
            @SerializedName("LAT")
            @Expose
            public String lAT = "";
            @SerializedName("LON")
            @Expose
            public String lON = "";
            @SerializedName("ATTITUDE")
            @Expose
            public String aTTITUDE = "";
            @SerializedName("NAMECHECKPOINT")
            @Expose
            public String nAMECHECKPOINT = "";
            @SerializedName("DATA_CHECKPOINT")
            @Expose
            public String dATACHECKPOINT = "";
            @SerializedName("TYPE")
            @Expose
            public String tYPE = "";
            @SerializedName("NAMEGROUPCHECKPOINT")
            @Expose
            public String nAMEGROUPCHECKPOINT = "";
            @SerializedName("DESCRIPTION")
            @Expose
            public String dESCRIPTION = "";
        }

        /**
         * Here "row" is a String, unlike the Integer row in DepartmentMapping, so numeric use
         * needs parsing.
         */
        public class DatumGroup {
            @SerializedName("IDGROUPCHECKPOINT")
            @Expose
            public String IDGROUPCHECKPOINT = "";
            @SerializedName("NAMEGROUPCHECKPOINT")
            @Expose
            public String NAMEGROUPCHECKPOINT = "";
            @SerializedName("row")
            @Expose
            public String row = "";
        }
    }
}
