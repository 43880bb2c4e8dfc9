/*
 * Pairs a checkpoint request of four strings with its Gson-mapped reply. The reply is read into
 * sourceDetail: a status, a count kept as a string, and a list of Datum rows describing
 * checkpoints. The request fields have no @Expose. A Gson instance built to require @Expose would
 * therefore skip them, while it would still read every annotated response field.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckPoint {
    private String username;
    private String last_update_date;
    private String license;
    private String device;

    /**
     * The argument order is username, last_update_date, license, device. AnswerChoice and Customer
     * put device before license instead. Copying a call from one of those classes and passing
     * arguments by position would swap the two values without a compile error.
     */
    public CheckPoint(String username, String last_update_date, String license, String device) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.license = license;
        this.device = device;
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
        public List<CheckPoint.SourceDetail.Datum> data = null;

        public class Datum {

            /**
             * The upper-case JSON keys must match the server's spelling exactly. The mixed-case
             * Java names can be renamed freely, because the annotation alone fixes each key.
             */
            @SerializedName("ID")
            @Expose
            public String iD = "";

            @SerializedName("NAMECHECKPOINT")
            @Expose
            public String nAMECHECKPOINT = "";

            @SerializedName("IDGROUPCHECKPOINT")
            @Expose
            public String iDGROUPCHECKPOINT = "";

            @SerializedName("DATA_CHECKPOINT")
            @Expose
            public String dATACHECKPOINT = "";

            @SerializedName("TYPE")
            @Expose
            public String tYPE = "";

            @SerializedName("CREATE_DATE")
            @Expose
            public String cREATEDATE = "";

            @SerializedName("CREATE_BY")
            @Expose
            public String cREATEBY = "";

            @SerializedName("MODIFY_DATE")
            @Expose
            public String mODIFYDATE = "";

            @SerializedName("MODIFY_BY")
            @Expose
            public String mODIFYBY = "";

            @SerializedName("EXPIRED_DATE")
            @Expose
            public String eXPIREDDATE = "";

            /**
             * ACTIVE arrives as a string, so compare it as text rather than as a boolean.
             */
            @SerializedName("ACTIVE")
            @Expose
            public String aCTIVE = "";

        }
    }

    @SerializedName("source_detail")
    @Expose
    public CheckPoint.SourceDetail sourceDetail;

}
