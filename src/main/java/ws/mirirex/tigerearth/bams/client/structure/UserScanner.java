/*
 * Maps a scan-status reply that splits users into those who scanned and those who did not. The
 * constructor fills six final request values (date range, license, checkpoint group, team
 * department id and active status) that cannot change afterwards. sourceDetail, filled from
 * source_detail, holds a status, two Integer counts and two lists. The counts come from their own
 * JSON keys, not from the list sizes.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserScanner {
    /**
     * Not final, unlike the request fields, so it can be assigned when a reply is parsed into this
     * object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    private final String start_date;
    private final String end_date;
    private final String license;
    private final String group_checkpoint_id;
    private final String depIDTeam;
    private final String status_active;

    public UserScanner(String start_date, String end_date, String license, String group_checkpoint_id,
                       String depIDTeam, String status_active) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.license = license;
        this.group_checkpoint_id = group_checkpoint_id;
        this.depIDTeam = depIDTeam;
        this.status_active = status_active;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        /**
         * Read from not_scan_count, separate from the notScan list, so the two are not kept in
         * step by this class.
         */
        @SerializedName("not_scan_count")
        @Expose
        public Integer notScanCount = 0;
        /**
         * Null when the reply has no not_scan key, so check before looping.
         */
        @SerializedName("not_scan")
        @Expose
        public List<NotScan> notScan = null;
        @SerializedName("scanned_count")
        @Expose
        public Integer scannedCount = 0;
        /**
         * Null when the reply omits scanned, just as notScan is when not_scan is missing.
         */
        @SerializedName("scanned")
        @Expose
        public List<Scanned> scanned = null;

        /**
         * Same five string fields as NotScan, count included, so numeric use of count needs
         * parsing.
         */
        public class Scanned {

            @SerializedName("username")
            @Expose
            public String username = "";
            @SerializedName("empcode")
            @Expose
            public String empcode = "";
            @SerializedName("firstname")
            @Expose
            public String firstname = "";
            @SerializedName("lastname")
            @Expose
            public String lastname = "";
            @SerializedName("count")
            @Expose
            public String count = "";

        }

        /**
         * A separate type from Scanned despite the same fields, so one cannot stand in for the
         * other in typed code.
         */
        public class NotScan {

            @SerializedName("username")
            @Expose
            public String username = "";
            @SerializedName("empcode")
            @Expose
            public String empcode = "";
            @SerializedName("firstname")
            @Expose
            public String firstname = "";
            @SerializedName("lastname")
            @Expose
            public String lastname = "";
            @SerializedName("count")
            @Expose
            public String count = "";

        }

    }
}
