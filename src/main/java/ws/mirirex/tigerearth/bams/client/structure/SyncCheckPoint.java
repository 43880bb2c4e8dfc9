/*
 * Sends username, scp, cp, gcp, device and license as strings set by the constructor, and parses a
 * source_detail reply holding a status and three strings keyed stamp_checkpoint, check_point and
 * group_checkpoint.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncCheckPoint {

    private String username ;
    private String scp;
    private String cp ;
    private String gcp ;
    private String license ;
    private String device ;
    /**
     * The arguments run username, scp, cp, gcp, device, license, while the fields declare license
     * before device. Assignment is by name, so only the parameter order matters to callers.
     */
    public SyncCheckPoint( String username,String scp, String cp ,String gcp , String device,String license){
        this.username =username ;
        this.scp =scp ;
        this.cp =cp ;
        this.gcp =gcp ;
        this.device =device ;
        this.license =license ;
    }

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("stamp_checkpoint")
        public String stampCheckpoint = "";
        @Expose
        @SerializedName("check_point")
        public String checkPoint = "";
        @Expose
        @SerializedName("group_checkpoint")
        public String groupCheckpoint = "";

    }
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;
}
