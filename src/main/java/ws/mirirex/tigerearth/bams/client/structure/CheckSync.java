package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the PHP download count: the last-update date of each table, and per group
 * the number of rows newer than it.
 */
public class CheckSync {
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
            @SerializedName("sum_customer")
            @Expose
            public String sumCustomer = "";
            @SerializedName("sum_visit")
            @Expose
            public String sumVisit = "";
            @SerializedName("sum_todo")
            @Expose
            public String sumTodo = "";
            @SerializedName("sum_user")
            @Expose
            public String sumUser = "";
            @SerializedName("sum_worktime")
            @Expose
            public String sumWorktime = "";
        }
    }

    private String username;
    private String license;
    private String customer;
    private String address;
    private String contact;
    private String address_type;
    private String customer_type;
    private String customer_group;
    private String thailand;
    private String visit_plan_line;
    private String visit_todo_line;
    private String todolist;
    private String todolist_line;
    private String question;
    private String question_form;
    private String question_form_line;
    private String question_log;
    private String question_choice;
    private String answer_choice;
    private String visit_sale_target;
    private String member;
    private String department;
    private String work_time;

    public CheckSync(String username, String license, String customer, String address, String contact, String address_type, String customer_type, String customer_group, String thailand, String visit_plan_line, String visit_todo_line, String todolist, String todolist_line, String question, String question_form, String question_form_line, String question_log, String question_choice, String answer_choice, String visit_sale_target, String member, String department, String work_time) {
        this.username = username;
        this.license = license;
        this.customer = customer;
        this.address = address;
        this.contact = contact;
        this.address_type = address_type;
        this.customer_type = customer_type;
        this.customer_group = customer_group;
        this.thailand = thailand;
        this.visit_plan_line = visit_plan_line;
        this.visit_todo_line = visit_todo_line;
        this.todolist = todolist;
        this.todolist_line = todolist_line;
        this.question = question;
        this.question_form = question_form;
        this.question_form_line = question_form_line;
        this.question_log = question_log;
        this.question_choice = question_choice;
        this.answer_choice = answer_choice;
        this.visit_sale_target = visit_sale_target;
        this.member = member;
        this.department = department;
        this.work_time = work_time;
    }
}
