package ws.mirirex.tigerearth.bams.client.structure.upload;

import java.util.ArrayList;

public class UploadAll {
    private String username;
    /**
     * Kept as a string; no date format is parsed or checked here.
     */
    private String last_update_date;
    private String device;
    private String license;
    /**
     * Holds the caller's own list object, not a copy, so entries the caller adds after
     * construction still belong to this batch. A null list is accepted without a check.
     */
    private ArrayList<Customer> customer;

    public UploadAll(String username,String last_update_date,String device,String license,ArrayList<Customer> customer){
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
        this.customer =customer;
    }

    /**
     * Groups one customer's record with its addresses and visit plan lines. The constructor takes
     * all three finished, so the CustomerData, Address and Visitplanline objects must be built
     * before the Customer.
     */
    public static class Customer {
        private CustomerData customer_data;
        private ArrayList<Address> address;
        private ArrayList<Visitplanline> visitplanline;

        public CustomerData getCustomer_data() {
            return customer_data;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this Customer; a null
         * given to the constructor comes back as null.
         */
        public ArrayList<Address> getAddress() {
            return address;
        }

        public ArrayList<Visitplanline> getVisitplanline() {
            return visitplanline;
        }

        /**
         * All three arguments are stored as given with no null check. A customer without addresses
         * or visits carries whatever the caller passed, null or an empty list.
         */
        public Customer(CustomerData customer_data, ArrayList<Address> address, ArrayList<Visitplanline> visitplanline) {
            this.customer_data = customer_data;
            this.address = address;
            this.visitplanline = visitplanline;
        }

        /**
         * Customer master record in which every value, including dates, codes and gender, is a
         * string, and no format is checked.
         */
        public static class CustomerData {
            private String CUSTOMER_CODE;
            private String CUSTOMERNAME;
            private String NAME;
            private String SURNAME;
            private String PHONE_NBR;
            private String FAX_NBR;
            private String MOBILE;
            private String EMAIL;
            private  String CREATED_DATE;
            private  String CREATED_BY;
            private  String CUSTOMERTYPE;
            private  String CUSTOMERGROUP;
            private  String GENDER;
            private  String ON_ERP_CODE;
            private  String Sales;
            private  String MODIFIED_DATE;
            private  String ACTIVE_DATEFROM;
            private  String ACTIVE_DATETO;
            private  String CREATE_FROM;
            private  String UPLOAD_STATUS;
            private  String LAST_UPDATE_DATE;
            private  String LASTVISIT;

            /**
             * CUSTOMER_CODE is not cleaned, so this returns exactly the string the constructor
             * received, quotes and tabs included.
             */
            public String getCUSTOMER_CODE() {
                return CUSTOMER_CODE;
            }

            /**
             * Six text arguments go through CheckandReplaceStr: CUSTOMERNAME, NAME, SURNAME,
             * PHONE_NBR, FAX_NBR and MOBILE. Passing null for any of them throws a
             * NullPointerException. The other sixteen, including CUSTOMER_CODE and EMAIL, are
             * stored unchanged and may be null.
             */
            public CustomerData(String CUSTOMER_CODE, String CUSTOMERNAME, String NAME, String SURNAME, String PHONE_NBR, String FAX_NBR, String MOBILE, String EMAIL, String CREATED_DATE, String CREATED_BY, String CUSTOMERTYPE, String CUSTOMERGROUP, String GENDER, String ON_ERP_CODE, String sales, String MODIFIED_DATE, String ACTIVE_DATEFROM, String ACTIVE_DATETO, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE,String LASTVISIT) {
                this.CUSTOMER_CODE = CUSTOMER_CODE;
                this.CUSTOMERNAME = CheckandReplaceStr(CUSTOMERNAME);
                this.NAME = CheckandReplaceStr(NAME);
                this.SURNAME = CheckandReplaceStr(SURNAME);
                this.PHONE_NBR = CheckandReplaceStr(PHONE_NBR);
                this.FAX_NBR = CheckandReplaceStr(FAX_NBR);
                this.MOBILE = CheckandReplaceStr(MOBILE);
                this.EMAIL = EMAIL;
                this.CREATED_DATE = CREATED_DATE;
                this.CREATED_BY = CREATED_BY;
                this.CUSTOMERTYPE = CUSTOMERTYPE;
                this.CUSTOMERGROUP = CUSTOMERGROUP;
                this.GENDER = GENDER;
                this.ON_ERP_CODE = ON_ERP_CODE;
                // The parameter is lowercase sales, while the field it fills keeps the capitalised
                // name Sales.
                this.Sales = sales;
                this.MODIFIED_DATE = MODIFIED_DATE;
                this.ACTIVE_DATEFROM = ACTIVE_DATEFROM;
                this.ACTIVE_DATETO = ACTIVE_DATETO;
                this.CREATE_FROM = CREATE_FROM;
                this.UPLOAD_STATUS = UPLOAD_STATUS;
                this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                this.LASTVISIT = LASTVISIT;
            }


            public String getUPLOAD_STATUS() {
                return UPLOAD_STATUS;
            }
        }

        /**
         * One customer address together with the contact people recorded for it.
         */
        public static class Address {
            private CustomerAddressData customer_address_data;
            private ArrayList<Contact> contact;


            public CustomerAddressData getCustomer_address_data() {
                return customer_address_data;
            }

            /**
             * Returns the same list object passed to the constructor, or null if null was passed.
             */
            public ArrayList<Contact> getContact() {
                return contact;
            }

            /**
             * Both arguments are stored by reference without checks, so the contact list can still
             * be changed by the caller afterwards.
             */
            public Address(CustomerAddressData customer_address_data, ArrayList<Contact> contact) {
                this.customer_address_data = customer_address_data;
                this.contact = contact;
            }


            /**
             * Address record that includes LAT and LON coordinates as strings. Its CUSTOMER_CODE
             * is passed in separately from the owning Customer, and nothing here checks that the
             * two codes match.
             */
            public static class CustomerAddressData {
                private String CUSTOMER_ADDRESS_ID;
                private String CUSTOMER_CODE;
                private String ADD_TYPE;
                private String ADD_NUMBER;
                private String MOO;
                private String ROAD;
                private String DISTRICT;
                private String SOI;
                private String PROVINCE_CODE;
                private String PROVINCE;
                private String AMPHUR_CODE;
                private String AMPHUR;
                private String TAMBOL_CODE;
                private String TAMBOL;
                private String CREATE_DATE;
                private String CREATE_BY;
                private String MODIFY_DATE;
                private String POSTCODE;
                private String CREATE_FROM;
                private String UPLOAD_STATUS;
                private String LAST_UPDATE_DATE;
                private String LAT;
                private String LON;
                private String TRASH;
                private String APPROVE;
                private String AREASIZE;

                /**
                 * Only MOO and ROAD are cleaned with CheckandReplaceStr, so only those two must be
                 * non-null. The other twenty-four arguments are stored unchanged, including SOI,
                 * DISTRICT, PROVINCE, AMPHUR and TAMBOL, so a quote or tab in them reaches the
                 * field as is.
                 */
                public CustomerAddressData(String CUSTOMER_ADDRESS_ID, String CUSTOMER_CODE, String ADD_TYPE, String ADD_NUMBER, String MOO, String ROAD, String DISTRICT, String SOI, String PROVINCE_CODE, String PROVINCE, String AMPHUR_CODE, String AMPHUR, String TAMBOL_CODE, String TAMBOL, String CREATE_DATE, String CREATE_BY, String MODIFY_DATE, String POSTCODE, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE, String LAT, String LON, String TRASH, String APPROVE, String AREASIZE) {
                    this.CUSTOMER_ADDRESS_ID = CUSTOMER_ADDRESS_ID;
                    this.CUSTOMER_CODE = CUSTOMER_CODE;
                    this.ADD_TYPE = ADD_TYPE;
                    this.ADD_NUMBER = ADD_NUMBER;
                    this.MOO = CheckandReplaceStr(MOO);
                    this.ROAD = CheckandReplaceStr(ROAD);
                    this.DISTRICT = DISTRICT;
                    this.SOI = SOI;
                    this.PROVINCE_CODE = PROVINCE_CODE;
                    this.PROVINCE = PROVINCE;
                    this.AMPHUR_CODE = AMPHUR_CODE;
                    this.AMPHUR = AMPHUR;
                    this.TAMBOL_CODE = TAMBOL_CODE;
                    this.TAMBOL = TAMBOL;
                    this.CREATE_DATE = CREATE_DATE;
                    this.CREATE_BY = CREATE_BY;
                    this.MODIFY_DATE = MODIFY_DATE;
                    this.POSTCODE = POSTCODE;
                    this.CREATE_FROM = CREATE_FROM;
                    this.UPLOAD_STATUS = UPLOAD_STATUS;
                    this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                    this.LAT = LAT;
                    this.LON = LON;
                    this.TRASH = TRASH;
                    this.APPROVE = APPROVE;
                    this.AREASIZE = AREASIZE;
                }

                /**
                 * Returns the stored id unchanged; Contact objects carry their own
                 * CUSTOMER_ADDRESS_ID argument rather than reading this one.
                 */
                public String getCUSTOMER_ADDRESS_ID() {
                    return CUSTOMER_ADDRESS_ID;
                }

                public String getUPLOAD_STATUS() {
                    return UPLOAD_STATUS;
                }
            }

            /**
             * Contact person at an address. Its CUSTOMER_ADDRESS_ID is passed in as an argument
             * and is not taken from the enclosing Address.
             */
            public static class  Contact{
                private String POSITION;
                private String CUST_CONTACT_ID;
                private String CUSTOMER_ADDRESS_ID;
                private String TITLE;
                private String NAME;
                private String First_NAME;
                private String Last_NAME;
                private String PHONE;
                private String MOBILE;
                private String FAX_NUM;
                private String GENDER;
                private String EMAIL;
                private  String CREATE_DATE;
                private  String CREATE_BY;
                private  String MODIFY_DATE;
                private  String ON_ERP_CODE;
                private  String LineItem;
                private  String CREATE_FROM;
                private  String UPLOAD_STATUS;
                private  String LAST_UPDATE_DATE;
                private  String TRASH;

                public String getCUST_CONTACT_ID() {
                    return CUST_CONTACT_ID;
                }

                public String getUPLOAD_STATUS() {
                    return UPLOAD_STATUS;
                }

                /**
                 * The parameter order differs from the field order. TITLE comes before POSITION in
                 * this list, while POSITION is the first field, so callers must follow the
                 * parameter list. TITLE, NAME, First_NAME, Last_NAME, PHONE, MOBILE and FAX_NUM
                 * are cleaned and must be non-null. GENDER, EMAIL and the remaining arguments are
                 * stored as given.
                 */
                public Contact(String CUST_CONTACT_ID, String CUSTOMER_ADDRESS_ID, String TITLE, String POSITION, String NAME, String First_NAME, String Last_NAME, String PHONE, String MOBILE, String FAX_NUM, String GENDER, String EMAIL, String CREATE_DATE, String CREATE_BY, String MODIFY_DATE, String ON_ERP_CODE, String lineItem, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE,String TRASH) {
                    this.POSITION = POSITION;
                    this.CUST_CONTACT_ID = CUST_CONTACT_ID;
                    this.CUSTOMER_ADDRESS_ID = CUSTOMER_ADDRESS_ID;
                    this.TITLE = CheckandReplaceStr(TITLE);
                    this.NAME = CheckandReplaceStr(NAME);
                    this.First_NAME = CheckandReplaceStr(First_NAME);
                    this.Last_NAME = CheckandReplaceStr(Last_NAME);
                    this.PHONE = CheckandReplaceStr(PHONE);
                    this.MOBILE = CheckandReplaceStr(MOBILE);
                    this.FAX_NUM = CheckandReplaceStr(FAX_NUM);
                    this.GENDER = GENDER;
                    this.EMAIL = EMAIL;
                    this.CREATE_DATE = CREATE_DATE;
                    this.CREATE_BY = CREATE_BY;
                    this.MODIFY_DATE = MODIFY_DATE;
                    this.ON_ERP_CODE = ON_ERP_CODE;
                    // The parameter lineItem fills the field LineItem, which differs only in the
                    // case of its first letter.
                    this.LineItem = lineItem;
                    this.CREATE_FROM = CREATE_FROM;
                    this.UPLOAD_STATUS = UPLOAD_STATUS;
                    this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                    this.TRASH = TRASH;
                }
            }
        }

        /**
         * One planned visit line with the to-do entries recorded for it.
         */
        public static class Visitplanline{
            private VisitplanlineData visitplanline_data;
            private ArrayList<Todolist> todolist;

            public VisitplanlineData getVisitplanline_data() {
                return visitplanline_data;
            }

            /**
             * Returns the same list object passed to the constructor, so edits through it change
             * this visit line's to-dos.
             */
            public ArrayList<Todolist> getTodolist() {
                return todolist;
            }

            public Visitplanline(VisitplanlineData visitplanline_data, ArrayList<Todolist> todolist) {
                this.visitplanline_data = visitplanline_data;
                this.todolist = todolist;
            }

            /**
             * Visit record with check-in and check-out coordinates in latitude_in, longitude_in,
             * latitude_out and longitude_out, plus separate in and out dates, all as strings. No
             * ordering or range between them is checked.
             */
            public static class VisitplanlineData{
                private String visit_plan_line_id;
                private String cust_id;
                private String datetime;
                private String datetime_end;
                private String note;
                private String status;
                private String username;
                private String add_by;
                private String latitude_in;
                private String longitude_in;
                private String latitude_out;
                private String longitude_out;
                private String visit_date_in;
                private String visit_date_out;
                private String checkstock;
                private String visit;
                private String IN_OUT;
                private String cust_base;
                private String dep_id;
                private String CREATE_FROM;
                private String UPLOAD_STATUS;
                private String Old_Visit_Plan_line_Id;
                private String LAST_UPDATE_DATE;
                private String update_date;
                private String noteShift;
                private String create_date;
                private String AddressID;

                /**
                 * Of the twenty-seven arguments only noteShift goes through CheckandReplaceStr, so
                 * only it must be non-null. note is stored unchanged, so a tab or quote in note
                 * reaches its field as is, while the same characters in noteShift are escaped or
                 * replaced.
                 */
                public VisitplanlineData(String visit_plan_line_id, String cust_id, String datetime, String datetime_end, String note, String status, String username, String add_by, String latitude_in, String longitude_in, String latitude_out, String longitude_out, String visit_date_in, String visit_date_out, String checkstock, String visit, String IN_OUT, String cust_base, String dep_id, String CREATE_FROM, String UPLOAD_STATUS, String old_Visit_Plan_line_Id, String LAST_UPDATE_DATE, String update_date, String noteShift, String create_date, String addressID) {
                    this.visit_plan_line_id = visit_plan_line_id;
                    this.cust_id = cust_id;
                    this.datetime = datetime;
                    this.datetime_end = datetime_end;
                    this.note = note;
                    this.status = status;
                    this.username = username;
                    this.add_by = add_by;
                    this.latitude_in = latitude_in;
                    this.longitude_in = longitude_in;
                    this.latitude_out = latitude_out;
                    this.longitude_out = longitude_out;
                    this.visit_date_in = visit_date_in;
                    this.visit_date_out = visit_date_out;
                    this.checkstock = checkstock;
                    this.visit = visit;
                    this.IN_OUT = IN_OUT;
                    this.cust_base = cust_base;
                    this.dep_id = dep_id;
                    this.CREATE_FROM = CREATE_FROM;
                    this.UPLOAD_STATUS = UPLOAD_STATUS;
                    // old_Visit_Plan_line_Id fills Old_Visit_Plan_line_Id; only the case of the
                    // first letter differs, so this needs this to reach the field.
                    this.Old_Visit_Plan_line_Id = old_Visit_Plan_line_Id;
                    this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                    this.update_date = update_date;
                    this.noteShift = CheckandReplaceStr(noteShift);
                    this.create_date = create_date;
                    // Needs no this because the parameter is addressID with a lowercase a, so it
                    // does not hide the field AddressID.
                    AddressID = addressID;
                }

                public String getVisit_plan_line_id() {
                    return visit_plan_line_id;
                }

                public String getUPLOAD_STATUS() {
                    return UPLOAD_STATUS;
                }
            }

            /**
             * One to-do entry of a visit line together with its question log entries.
             */
            public static class Todolist{
                private TodolistData todolist_data;
                private ArrayList<Questionlog> questionlog;

                public TodolistData getTodolist_data() {
                    return todolist_data;
                }

                /**
                 * Returns the stored list itself, or null if the constructor was given null.
                 */
                public ArrayList<Questionlog> getQuestionlog() {
                    return questionlog;
                }

                public Todolist(TodolistData todolist_data, ArrayList<Questionlog> questionlog) {
                    this.todolist_data = todolist_data;
                    this.questionlog = questionlog;
                }

                /**
                 * To-do record whose visit_line_id is a plain argument, not read from the
                 * enclosing Visitplanline. Matching it to that line's visit_plan_line_id is left
                 * to whoever builds the tree.
                 */
                public static class TodolistData{
                    private String visit_line_todo_id;
                    private String visit_line_id;
                    private String todolist_id;
                    private String todolist_line_id;
                    private String status;
                    private String note;
                    private String noteto;
                    private String username;
                    private String datetime;
                    private String parent_id;
                    private String visit_case;
                    private String sub_visit_line_todo_id;
                    private String sentto_status;
                    private String create_by;
                    private String create_date;
                    private String update_date;
                    private String CREATE_FROM;
                    private String UPLOAD_STATUS;
                    private String LAST_UPDATE_DATE;
                    private String cancel;
                    private String activity_done;

                    /**
                     * note and noteto go through CheckandReplaceStr and must be non-null. The
                     * remaining nineteen arguments, including status, cancel and activity_done,
                     * are stored as given.
                     */
                    public TodolistData(String visit_line_todo_id, String visit_line_id, String todolist_id, String todolist_line_id, String status, String note, String noteto, String username, String datetime, String parent_id, String visit_case, String sub_visit_line_todo_id, String sentto_status, String create_by, String create_date, String update_date, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE, String cancel, String activity_done) {
                        this.visit_line_todo_id = visit_line_todo_id;
                        this.visit_line_id = visit_line_id;
                        this.todolist_id = todolist_id;
                        this.todolist_line_id = todolist_line_id;
                        this.status = status;
                        this.note = CheckandReplaceStr(note);
                        this.noteto = CheckandReplaceStr(noteto);
                        this.username = username;
                        this.datetime = datetime;
                        this.parent_id = parent_id;
                        this.visit_case = visit_case;
                        this.sub_visit_line_todo_id = sub_visit_line_todo_id;
                        this.sentto_status = sentto_status;
                        this.create_by = create_by;
                        this.create_date = create_date;
                        this.update_date = update_date;
                        this.CREATE_FROM = CREATE_FROM;
                        this.UPLOAD_STATUS = UPLOAD_STATUS;
                        this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                        this.cancel = cancel;
                        this.activity_done = activity_done;
                    }

                    public String getVisit_line_todo_id() {
                        return visit_line_todo_id;
                    }

                    public String getUPLOAD_STATUS() {
                        return UPLOAD_STATUS;
                    }
                }

                /**
                 * One answered question with its answer choices and sale targets, both supplied as
                 * finished lists.
                 */
                public static class Questionlog{
                    private QlogData qlog_data;
                    private ArrayList<Answerchoice> answerchoice;
                    private ArrayList<Saletarget> saletarget;

                    public QlogData getQlog_data() {
                        return qlog_data;
                    }

                    public ArrayList<Answerchoice> getAnswerchoice() {
                        return answerchoice;
                    }

                    /**
                     * Like the other list getters, this hands back the caller's original list
                     * rather than a copy.
                     */
                    public ArrayList<Saletarget> getSaletarget() {
                        return saletarget;
                    }

                    /**
                     * Stores the QlogData and both lists by reference. A question with no choices
                     * or targets may be given null or an empty list, and neither case is checked.
                     */
                    public Questionlog(QlogData qlog_data, ArrayList<Answerchoice> answerchoice, ArrayList<Saletarget> saletarget) {
                        this.qlog_data = qlog_data;
                        this.answerchoice = answerchoice;
                        this.saletarget = saletarget;
                    }

                    /**
                     * Answer record that keeps quantity, price, discount_percent and
                     * discount_amount as strings, so no arithmetic or range check happens here.
                     * Its visit_line_todo_id is an argument and is not tied to the enclosing
                     * to-do. Unlike the other data classes, it has a getter for each field.
                     */
                    public static class QlogData{
                        private String question_log_id;
                        private String visit_line_todo_id;
                        private String todolist_id;
                        private String todolist_line_id;
                        private String question_form_id;
                        private String question_id;
                        private String answer;
                        private String visit_date;
                        private String username;
                        private String answer_choice;
                        private String update_date;
                        private String update_by;
                        private String ans_type;
                        private String datafrom;
                        private String quantity;
                        private String price;
                        private String discount_percent;
                        private String discount_amount;
                        private String CREATE_FROM;
                        private String UPLOAD_STATUS;
                        private String LAST_UPDATE_DATE;

                        public String getQuestion_log_id() {
                            return question_log_id;
                        }

                        public String getVisit_line_todo_id() {
                            return visit_line_todo_id;
                        }

                        public String getTodolist_id() {
                            return todolist_id;
                        }

                        public String getTodolist_line_id() {
                            return todolist_line_id;
                        }

                        public String getQuestion_form_id() {
                            return question_form_id;
                        }

                        public String getQuestion_id() {
                            return question_id;
                        }

                        public String getAnswer() {
                            return answer;
                        }

                        public String getVisit_date() {
                            return visit_date;
                        }

                        public String getUsername() {
                            return username;
                        }

                        public String getAnswer_choice() {
                            return answer_choice;
                        }

                        public String getUpdate_date() {
                            return update_date;
                        }

                        public String getUpdate_by() {
                            return update_by;
                        }

                        public String getAns_type() {
                            return ans_type;
                        }

                        public String getDatafrom() {
                            return datafrom;
                        }

                        public String getQuantity() {
                            return quantity;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public String getDiscount_percent() {
                            return discount_percent;
                        }

                        public String getDiscount_amount() {
                            return discount_amount;
                        }

                        public String getCREATE_FROM() {
                            return CREATE_FROM;
                        }

                        public String getUPLOAD_STATUS() {
                            return UPLOAD_STATUS;
                        }

                        public String getLAST_UPDATE_DATE() {
                            return LAST_UPDATE_DATE;
                        }

                        /**
                         * answer and answer_choice are cleaned and must be non-null; an answer of
                         * He said "ok" is stored as He said \"ok\". The other nineteen values,
                         * including the numeric ones, are stored as given.
                         */
                        public QlogData(String question_log_id, String visit_line_todo_id, String todolist_id, String todolist_line_id, String question_form_id, String question_id, String answer, String visit_date, String username, String answer_choice, String update_date, String update_by, String ans_type, String datafrom, String quantity, String price, String discount_percent, String discount_amount, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE) {
                            this.question_log_id = question_log_id;
                            this.visit_line_todo_id = visit_line_todo_id;
                            this.todolist_id = todolist_id;
                            this.todolist_line_id = todolist_line_id;
                            this.question_form_id = question_form_id;
                            this.question_id = question_id;
                            this.answer = CheckandReplaceStr(answer);
                            this.visit_date = visit_date;
                            this.username = username;
                            this.answer_choice = CheckandReplaceStr(answer_choice);
                            this.update_date = update_date;
                            this.update_by = update_by;
                            this.ans_type = ans_type;
                            this.datafrom = datafrom;
                            this.quantity = quantity;
                            this.price = price;
                            this.discount_percent = discount_percent;
                            this.discount_amount = discount_amount;
                            this.CREATE_FROM = CREATE_FROM;
                            this.UPLOAD_STATUS = UPLOAD_STATUS;
                            this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                        }
                    }
                    /**
                     * One chosen answer, linked by its question_log_id argument rather than by the
                     * enclosing Questionlog's QlogData.
                     */
                    public static class Answerchoice{
                        private String answer_id;
                        private String question_log_id;
                        private String answer;
                        private String modified_date;
                        private String modified_by;
                        private String CREATE_FROM;
                        private String UPLOAD_STATUS;
                        private String LAST_UPDATE_DATE;

                        public String getAnswer_id() {
                            return answer_id;
                        }

                        public String getUPLOAD_STATUS() {
                            return UPLOAD_STATUS;
                        }

                        /**
                         * Only answer is cleaned and must be non-null; an answer of 5 o'clock is
                         * stored as 5 o''clock. The other seven values are stored as given.
                         */
                        public Answerchoice(String answer_id, String question_log_id, String answer, String modified_date, String modified_by, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE) {
                            this.answer_id = answer_id;
                            this.question_log_id = question_log_id;
                            this.answer = CheckandReplaceStr(answer);
                            this.modified_date = modified_date;
                            this.modified_by = modified_by;
                            this.CREATE_FROM = CREATE_FROM;
                            this.UPLOAD_STATUS = UPLOAD_STATUS;
                            this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                        }
                    }

                    /**
                     * Sale target entry for a question log; value is kept as a string.
                     */
                    public static class Saletarget{
                        private String id;
                        private String question_log_id;
                        private String value;
                        private String cdate;
                        private String mdate;
                        private String CREATE_FROM;
                        private String UPLOAD_STATUS;
                        private String LAST_UPDATE_DATE;

                        /**
                         * No argument here goes through CheckandReplaceStr, so each may be null
                         * and value is stored exactly as given.
                         */
                        public Saletarget(String id, String question_log_id, String value, String cdate, String mdate, String CREATE_FROM, String UPLOAD_STATUS, String LAST_UPDATE_DATE) {
                            this.id = id;
                            this.question_log_id = question_log_id;
                            this.value = value;
                            this.cdate = cdate;
                            this.mdate = mdate;
                            this.CREATE_FROM = CREATE_FROM;
                            this.UPLOAD_STATUS = UPLOAD_STATUS;
                            this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
                        }

                        public String getUPLOAD_STATUS() {
                            return UPLOAD_STATUS;
                        }

                        public String getId() {
                            return id;
                        }
                    }
                }
            }
        }

    }
    // Escapes double quotes, doubles single quotes and turns tabs into spaces
    public static String CheckandReplaceStr(String mStr){
        // A null mStr throws a NullPointerException here, which is why each argument the
        // constructors pass to this method must be non-null. For the input a"b the result is a\"b,
        // one character longer per double quote.
        mStr = mStr.replace("\"","\\\"");
        // Each ' becomes two, so O'Neil becomes O''Neil; the string grows by one character per
        // single quote.
        mStr = mStr.replace("'", "''");
        // Each tab becomes one space, so this step keeps the length the same; newlines and other
        // whitespace are left alone.
        mStr = mStr.replace("\t", " ");
        // Taken through all three steps, the input x"y'z, then a tab, then w comes out as x\"y''z
        // w.
        return mStr;
    }
}
