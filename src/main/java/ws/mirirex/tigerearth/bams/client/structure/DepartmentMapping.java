/*
 * Models a department mapping request built from last update date, license and device, plus its
 * parsed response. Gson fills sourceDetail from "source_detail", which carries a status, a numeric
 * row value and a list of department rows. Each row has a group ID, a department ID and name, a
 * G_Level, a parent ID and two dates.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentMapping {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String last_update_date;
    private String license;
    private String device;

    public DepartmentMapping(String last_update_date, String license, String device) {
        this.last_update_date = last_update_date;
        this.license = license;
        this.device = device;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        /**
         * Unlike the string count_row in the other structures, this key is read as an Integer, so
         * a value Gson cannot read as an integer makes the parse fail.
         */
        @SerializedName("row")
        @Expose
        public Integer row = 0;
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("Group_ID")
            @Expose
            public String groupID = "";
            @SerializedName("Department_id")
            @Expose
            public String departmentId = "";
            @SerializedName("Department_name")
            @Expose
            public String departmentName = "";
            @SerializedName("G_Level")
            @Expose
            public String gLevel = "";
            @SerializedName("Parent_Id")
            @Expose
            public String parentId = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";
        }
    }
}
