package ws.mirirex.tigerearth.bams.client_nodejs.body;

/**
 * Body of /api/pdaCheckSync: for each table the newest local date, so that the server counts
 * the rows still to download.
 */
public class CheckSyncNode {
    private String username;
    private String license;
    private String user_by_module_dep;
    private String customer_not_available;
    private String customer_available;
    private String customer_address;
    private String customer_contact;
    private String customer_address_type;
    private String customer_type;
    private String customer_group;
    private String thailand_mobile;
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
    private String stamp;
    private String group_checkpoint;
    private String check_point;

    public CheckSyncNode(String username, String license, String user_by_module_dep, String customer_not_available, String customer_available, String customer_address, String customer_contact, String customer_address_type, String customer_type, String customer_group, String thailand_mobile, String visit_plan_line, String visit_todo_line, String todolist, String todolist_line, String question, String question_form, String question_form_line, String question_log, String question_choice, String answer_choice, String visit_sale_target, String member, String department, String work_time, String stamp, String group_checkpoint, String check_point) {
        this.username = username;
        this.license = license;
        this.user_by_module_dep = user_by_module_dep;
        this.customer_not_available = customer_not_available;
        this.customer_available = customer_available;
        this.customer_address = customer_address;
        this.customer_contact = customer_contact;
        this.customer_address_type = customer_address_type;
        this.customer_type = customer_type;
        this.customer_group = customer_group;
        this.thailand_mobile = thailand_mobile;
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
        this.stamp = stamp;
        this.group_checkpoint = group_checkpoint;
        this.check_point = check_point;
    }
}
