package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the PHP bulk upload (upload_new.php): per record type, the old local code and the
 * new server code.
 */
public class UploadAllResponseBody {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("customer")
            @Expose
            public List<Customer> customer = null;
            @SerializedName("address")
            @Expose
            public List<Address> address = null;
            @SerializedName("contact")
            @Expose
            public List<Contact> contact = null;
            @SerializedName("visit")
            @Expose
            public List<Visit> visit = null;
            @SerializedName("todo")
            @Expose
            public List<Todo> todo = null;
            @SerializedName("qlog")
            @Expose
            public List<Qlog> qlog = null;
            @SerializedName("answer")
            @Expose
            public List<Answer> answer = null;

            public class Customer {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_CUST_CODE")
                @Expose
                public String oLDCUSTCODE = "";
                @SerializedName("NEW_CUST_CODE")
                @Expose
                public String nEWCUSTCODE = "";
            }

            public class Address {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_ADDR_CODE")
                @Expose
                public String oLDADDRCODE = "";
                @SerializedName("NEW_ADDR_CODE")
                @Expose
                public String nEWADDRCODE = "";
            }

            public class Contact {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_CONT_CODE")
                @Expose
                public String oLDCONTCODE = "";
                @SerializedName("NEW_CONT_CODE")
                @Expose
                public String nEWCONTCODE = "";
            }

            public class Visit {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_VISIT_CODE")
                @Expose
                public String oLDVISITCODE = "";
                @SerializedName("NEW_VISIT_CODE")
                @Expose
                public String nEWVISITCODE = "";
            }

            public class Qlog {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_QLOG_CODE")
                @Expose
                public String oLDQLOGCODE = "";
                @SerializedName("NEW_QLOG_CODE")
                @Expose
                public String nEWQLOGCODE = "";
            }

            public class Answer {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_ANS_CODE")
                @Expose
                public String oLDANSCODE = "";
                @SerializedName("NEW_ANS_CODE")
                @Expose
                public String nEWANSCODE = "";
            }

            public class Todo {
                @SerializedName("status")
                @Expose
                public String status = "0";
                @SerializedName("OLD_TODO_CODE")
                @Expose
                public String oLDTODOCODE = "";
                @SerializedName("NEW_TODO_CODE")
                @Expose
                public String nEWTODOCODE = "";
                @SerializedName("TODO_PARENT_ID")
                @Expose
                public String tODOPARENTID = "";
                @SerializedName("NEW_TODO_PARENT")
                @Expose
                public String nEWTODOPARENT = "";
                @SerializedName("TODO_SUB_ID")
                @Expose
                public String tODOSUBID = "";
                @SerializedName("NEW_TODO_SUB")
                @Expose
                public String nEWTODOSUB = "";
            }
        }
    }
}
