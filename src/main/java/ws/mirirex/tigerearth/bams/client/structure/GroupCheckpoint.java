/*
 * Models a checkpoint group request built from username, last update date, license and device,
 * plus its parsed response. Gson fills sourceDetail from "source_detail", which carries a status,
 * a row count and a list of group rows. Each row holds an ID, a name and description, creation and
 * modification stamps, an ACTIVE flag and a customer code, all as strings.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupCheckpoint {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String last_update_date;
    private String license;
    private String device;

    public GroupCheckpoint(String username, String last_update_date, String license, String device) {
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
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("ID")
            @Expose
            public String iD = "";
            @SerializedName("NAMEGROUPCHECKPOINT")
            @Expose
            public String nAMEGROUPCHECKPOINT = "";
            @SerializedName("DESCRIPTION")
            @Expose
            public String dESCRIPTION = "";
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
            /**
             * ACTIVE is a string, not a boolean, so checks must compare string values.
             */
            @SerializedName("ACTIVE")
            @Expose
            public String aCTIVE = "";
            @SerializedName("CUSTOMERCODE")
            @Expose
            public String cUSTOMERCODE = "";
        }
    }
}
