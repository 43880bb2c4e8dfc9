/*
 * Maps a reply with a status and a source_detail object holding four arrays: dated price rows for
 * nowYear and lastYear, and yearly total rows for each. NowYear and LastYear have the same three
 * fields, as do Total_nowYear and Total_lastYear. Each is still its own class, so one cannot be
 * passed where the other is expected.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleYearResponse {
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("source_detail")
    public Source_detail source_detail;

    public class Source_detail{

        @Expose
        @SerializedName("status")
        public String status;

        /**
         * Each of the four lists is null when its key is absent, so each needs its own null check.
         */
        @Expose
        @SerializedName("total_lastYear")
        public List<Total_lastYear> total_lastYear = null;

        @Expose
        @SerializedName("total_nowYear")
        public List<Total_nowYear> total_nowYear = null;

        @Expose
        @SerializedName("nowYear")
        public List<NowYear> nowYear = null;

        @Expose
        @SerializedName("lastYear")
        public List<LastYear> lastYear = null;

    }

    public class LastYear{
        @Expose
        @SerializedName("sale_datetime")
        public String sale_datetime;

        /**
         * A primitive int, so a missing value leaves 0, and non-numeric text or a number beyond
         * the int range makes Gson's parse throw.
         */
        @Expose
        @SerializedName("sale_price")
        public int sale_price;

        @Expose
        @SerializedName("Date")
        public String Date;
    }

    public class NowYear{
        @Expose
        @SerializedName("sale_datetime")
        public String sale_datetime;

        @Expose
        @SerializedName("sale_price")
        public int sale_price;

        @Expose
        @SerializedName("Date")
        public String Date;
    }

    public class Total_nowYear{
        @Expose
        @SerializedName("total_price")
        public int total_price;

        @Expose
        @SerializedName("year")
        public String year;
    }

    public class Total_lastYear{
        @Expose
        @SerializedName("total_price")
        public int total_price;

        @Expose
        @SerializedName("year")
        public String year;
    }
}
