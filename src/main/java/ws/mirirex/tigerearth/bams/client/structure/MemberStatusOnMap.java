/*
 * Pairs three request strings (username, license, dep), set by the constructor, with a reply
 * parsed under the source_detail key. That reply holds a status and a list of per-user records:
 * name, picture, update date, current coordinates, two track values, battery and an online value,
 * all kept as strings. The private request fields carry no @Expose. A Gson built with
 * excludeFieldsWithoutExposeAnnotation therefore writes and reads only sourceDetail, while a
 * default Gson includes the private fields as well.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberStatusOnMap {


    /**
     * The constructor does not set this field, so an object built for a request has no reply until
     * Gson parses one into it.
     */
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;
    private String username ;
    private String license ;
    private String dep ;
    public MemberStatusOnMap( String username, String license,String dep){
        this.username =username ;
        this.license =license ;
        this.dep =dep ;
    }

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        public class Datum {

            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("firstname")
            public String firstname = "";
            @Expose
            @SerializedName("lastname")
            public String lastname = "";
            @Expose
            @SerializedName("userimg")
            public String userimg = "";
            @Expose
            @SerializedName("update_date")
            public String updateDate = "";
            @Expose
            @SerializedName("latitude_now")
            public String latitudeNow = "";
            /**
             * The JSON key is spelled longtitude_now, and Gson binds it only if the spelling
             * matches the server's key exactly. Renaming the Java field changes nothing on the
             * wire; changing the annotation does.
             */
            @Expose
            @SerializedName("longtitude_now")
            public String longtitudeNow = "";
            @Expose
            @SerializedName("c_track")
            public String cTrack = "";
            @Expose
            @SerializedName("c_track2")
            public String cTrack2 = "";
            @Expose
            @SerializedName("battery")
            public String battery = "";
            @Expose
            @SerializedName("online")
            public String online = "";

        }
    }
}
