/*
 * Carries five request strings (year_select, license, team id, username and typeTeam), set by the
 * constructor, and parses a reply under source_detail. The reply holds a status and four lists:
 * yearly totals for last and current year, each a list of price and year rows, and per-date sale
 * rows for each year with date, sale datetime and price. All values are strings, so sums and
 * comparisons need parsing first.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleYear {

    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;
    private String  year_select ;
    private String  license;
    private String  depIDTeam;
    private String  username;
    private String  typeTeam;

    public SaleYear(String year_select,String license,String depIDTeam,String username,String typeTeam){
        this.year_select =year_select;
        this.license =license;
        this.depIDTeam =depIDTeam;
        this.username =username;
        this.typeTeam =typeTeam;
    }

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        /**
         * Totals arrive as lists of {total_price, year} rows rather than single numbers. A caller
         * reading one figure must check the list for null and emptiness before taking index 0.
         */
        @Expose
        @SerializedName("total_lastYear")
        public List<TotalLastYear> totalLastYear = null;
        @Expose
        @SerializedName("total_nowYear")
        public List<TotalNowYear> totalNowYear = null;
        @Expose
        @SerializedName("lastYear")
        public List<LastYear> lastYear = null;
        @Expose
        @SerializedName("nowYear")
        public List<NowYear> nowYear = null;

        /**
         * LastYear and NowYear declare identical fields, as do TotalLastYear and TotalNowYear, but
         * each pair is two separate types, so a shape change must be made in both.
         */
        public class LastYear {

            /**
             * The key Date is capitalised and is read separately from sale_datetime in the same
             * record.
             */
            @Expose
            @SerializedName("Date")
            public String date = "";
            @Expose
            @SerializedName("sale_datetime")
            public String saleDatetime = "";
            @Expose
            @SerializedName("sale_price")
            public String salePrice = "";

        }
        public class NowYear {

            @Expose
            @SerializedName("Date")
            public String date = "";
            @Expose
            @SerializedName("sale_datetime")
            public String saleDatetime = "";
            @Expose
            @SerializedName("sale_price")
            public String salePrice = "";

        }
        public class TotalNowYear {

            /**
             * totalPrice is text, e.g. "1500.50", so comparing two years means parsing both values
             * before subtracting them.
             */
            @Expose
            @SerializedName("total_price")
            public String totalPrice = "";
            @Expose
            @SerializedName("year")
            public String year = "";

        }
        public class TotalLastYear {

            @Expose
            @SerializedName("total_price")
            public String totalPrice = "";
            @Expose
            @SerializedName("year")
            public String year = "";

        }
    }
}
