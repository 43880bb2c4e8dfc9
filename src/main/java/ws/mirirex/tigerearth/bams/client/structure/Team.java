/*
 * Maps a team (department) JSON reply onto Java fields, and holds the date range, license and
 * username given to the constructor. Those four private fields are set only by the constructor and
 * have no getters. Gson reads and writes fields directly, so it includes them on serialization
 * unless the Gson instance excludes fields without @Expose. The public sourceDetail tree is filled
 * from JSON keys named in @SerializedName: a status, a numeric row count and a list of Datum
 * records.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Team {
    /**
     * Stays null until a reply is parsed into this object, because the constructor never sets it.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String dateStart;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        /**
         * row is typed Integer, so the reply must carry a JSON number here, unlike the count_row
         * strings in the sibling classes.
         */
        @SerializedName("row")
        @Expose
        public Integer row = 0;
        /**
         * Stays null when the reply has no data key, so check it before looping.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        /**
         * Every field is a String, ids and dates included, so any numeric or date logic must parse
         * them first.
         */
        public class Datum {
            @SerializedName("orderid")
            @Expose
            public String orderid = "";
            @SerializedName("Department_id")
            @Expose
            public String departmentId = "";
            @SerializedName("Department_name")
            @Expose
            public String departmentName = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            @SerializedName("mddate")
            @Expose
            public String mddate = "";
            @SerializedName("cby")
            @Expose
            public String cby = "";
            @SerializedName("mby")
            @Expose
            public String mby = "";
            @SerializedName("trash")
            @Expose
            public String trash = "";
            @SerializedName("active")
            @Expose
            public String active = "";
            @SerializedName("type")
            @Expose
            public String type = "";
            @SerializedName("Group_ID")
            @Expose
            public String groupID = "";
            @SerializedName("G_Level")
            @Expose
            public String gLevel = "";
            @SerializedName("Parent_Id")
            @Expose
            public String parentId = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";
        }
    }

    /**
     * Declared after the nested class but, like dateStart, set only through the constructor.
     */
    private String dateEnd;
    private String license;
    private String username;


    public Team(String dateStart, String dateEnd, String license, String username) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
        this.username = username;
    }

}
