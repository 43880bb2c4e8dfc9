package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionResponse {

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("count_row")
    @Expose
    public String countRow = "";

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;


    public class Datum {

        @SerializedName("question_id")
        @Expose
        public String questionId = "";

        @SerializedName("todolist_line_code")
        @Expose
        public String todolistLineCode = "";

        @SerializedName("question")
        @Expose
        public String question = "";

        @SerializedName("create_date")
        @Expose
        public String createDate = "";

        @SerializedName("create_by")
        @Expose
        public String createBy = "";

        @SerializedName("update_by")
        @Expose
        public String updateBy = "";

        @SerializedName("update_date")
        @Expose
        public String updateDate = "";

        @SerializedName("takephoto")
        @Expose
        public String takephoto = "";

        /**
         * maxphoto is a string like every other field here. Using it as a count needs
         * Integer.parseInt, which throws NumberFormatException on the empty default.
         */
        @SerializedName("maxphoto")
        @Expose
        public String maxphoto = "";

        @SerializedName("quantity_expected")
        @Expose
        public String quantityExpected = "";

        @SerializedName("quantity_unit_name")
        @Expose
        public String quantityUnitName = "";

        @SerializedName("sale_expected")
        @Expose
        public String saleExpected = "";

        @SerializedName("sale_unit_name")
        @Expose
        public String saleUnitName = "";

        /**
         * rewrite, discount, preorder, checkstock, show_note and required are plain strings, and
         * nothing here turns them into booleans. Each reader decides which text values count as
         * set.
         */
        @SerializedName("rewrite")
        @Expose
        public String rewrite = "";

        @SerializedName("discount")
        @Expose
        public String discount = "";

        @SerializedName("ans_type")
        @Expose
        public String ansType = "";

        @SerializedName("preorder")
        @Expose
        public String preorder = "";

        @SerializedName("checkstock")
        @Expose
        public String checkstock = "";

        @SerializedName("show_note")
        @Expose
        public String show_note = "";

        @SerializedName("required")
        @Expose
        public String required = "";

    }
}
