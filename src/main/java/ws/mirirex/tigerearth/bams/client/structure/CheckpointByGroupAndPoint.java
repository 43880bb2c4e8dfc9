/*
 * Builds a six-string query for checkpoint records within a date range, then maps the Gson reply
 * into sourceDetail. The query is license, username, start and end dates, a group checkpoint id
 * and a checkpoint name. The reply holds a status, an Integer count and Datum rows. Each row joins
 * a visit (user, customer code, time, position) with the checkpoint's name, data, type, group and
 * expiry.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckpointByGroupAndPoint {

    private String license;
    private String username;
    private String start_date;
    private String end_date;
    private String group_checkpoint_id;
    private String checkpoint_name;

    /**
     * The six parameters are all Strings. A swapped start_date and end_date, or swapped id and
     * name, compiles without error.
     */
    public CheckpointByGroupAndPoint(String license, String username, String start_date, String end_date, String group_checkpoint_id, String checkpoint_name) {
        this.license = license;
        this.username = username;
        this.start_date = start_date;
        this.end_date = end_date;
        this.group_checkpoint_id = group_checkpoint_id;
        this.checkpoint_name = checkpoint_name;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("count")
        @Expose
        public Integer count = 0;

        @SerializedName("data")
        @Expose
        public List<CheckpointByGroupAndPoint.SourceDetail.Datum> data = null;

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
             * LAT and LON are strings. Double.parseDouble("13.75") gives 13.75, but the empty
             * default throws NumberFormatException.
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

            /**
             * This key is mixed case, unlike the upper-case keys around it, and must be spelled
             * exactly that way.
             */
            @SerializedName("GroupID")
            @Expose
            public String groupID = "";

            /**
             * These two fields keep the upper-case key as their Java name. The annotation still
             * decides the key.
             */
            @SerializedName("EXPIRED_DATE")
            @Expose
            public String EXPIRED_DATE = "";

            @SerializedName("EXPIRED_STATUS")
            @Expose
            public String EXPIRED_STATUS = "";

        }

    }

    @SerializedName("source_detail")
    @Expose
    public CheckpointByGroupAndPoint.SourceDetail sourceDetail;

}
