package ws.mirirex.tigerearth.bams.client.structure.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;

/**
 * Used both ways for the PHP photo-path upload: the private fields form the request, source_detail
 * the reply.
 */
public class UploadImagePath {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
    }

    private String username;
    private String datetime;
    private String device;
    private ArrayList<PictureUpload> data;

    public UploadImagePath(String username, String datetime, String device, ArrayList<PictureUpload> data) {
        this.username = username;
        this.datetime = datetime;
        this.device = device;
        this.data = data;
    }
}
