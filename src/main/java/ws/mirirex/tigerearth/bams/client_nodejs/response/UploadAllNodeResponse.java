package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadAllNodeResponse {
    /**
     * Starts as an empty string, so a reply without a top-level status key reads as "" rather than
     * null.
     */
    @SerializedName("status")
    @Expose
    public String status = "";

    /**
     * Has no initializer, so it is null when source_detail is missing. Every list below is reached
     * through this field, so check it first.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail{
        /**
         * A second status, read from inside source_detail. It is separate from the top-level
         * status of the same name.
         */
        @SerializedName("status")
        @Expose
        public String status = "";

        /**
         * Each list here is filled on its own, and any one can be null while others hold items.
         * Check each list before looping over it.
         */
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

        @SerializedName("saletarget")
        @Expose
        public List<Saletarget> saletarget = null;


        /**
         * Every item class keeps its codes as Strings under upper-case keys. Its status has a "0"
         * initializer, unlike the "" used at the two outer levels.
         */
        public class Saletarget {
            @SerializedName("status")
            @Expose
            public String status = "0";
            @SerializedName("OLD_SALE_TARGET")
            @Expose
            public String oLDSALETARGET = "";
            @SerializedName("NEW_SALE_TARGET")
            @Expose
            public String nEWSALETARGET = "";
        }

        // answer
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

        //qlog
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

        //todo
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

        //visit
        public class Visit {
            @SerializedName("status")
            @Expose
            public String status = "0";

            /**
             * The Java name oLDVISITCODE is only a field name. The key OLD_VISIT_CODE in the
             * annotation decides what gets read.
             */
            @SerializedName("OLD_VISIT_CODE")
            @Expose
            public String oLDVISITCODE = "";

            @SerializedName("NEW_VISIT_CODE")
            @Expose
            public String nEWVISITCODE = "";
        }

        //contact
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

        //address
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

        //customer
        public class Customer {
            /**
             * Customer follows the same status, OLD_ and NEW_ layout as Address, Contact, Visit,
             * Qlog, Answer and Saletarget.
             */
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

    }
}
