/*
 * Sends a license and checkpoint id, and maps the reply into sourceDetail. The reply holds a
 * status, a boolean isActive, and rows pairing a group checkpoint id with its ACTIVE value.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckpointActive {
    private String license;
    private String checkpoint_id;

    public CheckpointActive(String license, String checkpoint_id) {
        this.license = license;
        this.checkpoint_id = checkpoint_id;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("isActive")
        @Expose
        public Boolean isActive = false;

        @SerializedName("data")
        @Expose
        public List<CheckpointActive.SourceDetail.Datum> data = null;

        public class Datum {

            @SerializedName("IDGROUPCHECKPOINT")
            @Expose
            public String iDGROUPCHECKPOINT = "";

            /**
             * ACTIVE is a string here, even though isActive above is a real boolean.
             */
            @SerializedName("ACTIVE")
            @Expose
            public String aCTIVE = "";

        }
    }

    @SerializedName("source_detail")
    @Expose
    public CheckpointActive.SourceDetail sourceDetail;
}
