/*
 * Sends a username, a last update timestamp, a device and a license, and receives a source_detail
 * block with a status, a row count and a list of question records. Each record carries ids, the
 * question text and audit fields. It also holds answer-capture settings: photo flags and limits,
 * expected quantity and sale with units, rewrite, discount, answer type, preorder, stock check,
 * note display and required. SourceDetailEnd models a reply whose data is one string rather than a
 * list.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * The constructor fills only the request fields, and sourceDetail stays null until a parsed
     * reply supplies it.
     */
    public Question(String username,String last_update_date,String device,String license){
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        /**
         * count_row is a string, not an int, so parse it before any numeric use, e.g. "12" becomes
         * 12 via Integer.parseInt.
         */
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        public class Datum {

            @Expose
            @SerializedName("question_id")
            public String questionId = "";
            @Expose
            @SerializedName("todolist_line_code")
            public String todolistLineCode = "";
            @Expose
            @SerializedName("question")
            public String question = "";
            @Expose
            @SerializedName("create_date")
            public String createDate = "";
            @Expose
            @SerializedName("create_by")
            public String createBy = "";
            @Expose
            @SerializedName("update_by")
            public String updateBy = "";
            @Expose
            @SerializedName("update_date")
            public String updateDate = "";
            /**
             * The settings from here down are all strings. A limit such as maxphoto "3" must be
             * parsed before comparing it with a photo count, and the flags must be compared as
             * text.
             */
            @Expose
            @SerializedName("takephoto")
            public String takephoto = "";
            @Expose
            @SerializedName("maxphoto")
            public String maxphoto = "";
            @Expose
            @SerializedName("quantity_expected")
            public String quantityExpected = "";
            @Expose
            @SerializedName("quantity_unit_name")
            public String quantityUnitName = "";
            @Expose
            @SerializedName("sale_expected")
            public String saleExpected = "";
            @Expose
            @SerializedName("sale_unit_name")
            public String saleUnitName = "";
            @Expose
            @SerializedName("rewrite")
            public String rewrite = "";
            @Expose
            @SerializedName("discount")
            public String discount = "";
            @Expose
            @SerializedName("ans_type")
            public String ansType = "";
            @Expose
            @SerializedName("preorder")
            public String preorder = "";
            @Expose
            @SerializedName("checkstock")
            public String checkstock = "";

            /**
             * Unlike the camelCase fields above, this Java name keeps the key's underscore. The
             * annotation, not the field name, decides which key is read.
             */
            @Expose
            @SerializedName("show_note")
            public String show_note = "";
            //required
            @Expose
            @SerializedName("required")
            public String required = "";

        }
    }
    //class question end
    public class SourceDetailEnd {

        /**
         * A reply shaped like SourceDetail but with a string data value must be parsed into this
         * type. Gson reports an error when it meets a JSON string where SourceDetail declares a
         * List.
         */
        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        @Expose
        @SerializedName("data")
        public String data = "";


    }
}
