package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.sqlite.structure.VisitHistory;

/**
 * Each method fetches its own database, overwrites the shared db field, and closes it before
 * returning. A call that throws skips db.close() because the close sits after the finally block.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    private SQLiteDatabase db;

    public ArrayList<SQLiteEventOnDate> getTodoVisitList(String sales, String day, int sort_index) {
        ArrayList<SQLiteEventOnDate> visitList = new ArrayList<SQLiteEventOnDate>();
        // Column order here must match the getString indexes below (0 to 32, 33 columns). The
        // ifnull defaults mean a missing address gives "0.0" for Lat and Lon and "0" for the
        // address ID and customer code, never null.
        String query ="select ifnull(mc.Email,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerType,''), " +
                " ifnull(mc.FaxNumber,''), ifnull(mca.Lat,'0.0'), ifnull(mca.Lon,'0.0'), ifnull(mca.CustomerAddressID,'0'), " +
                " ifnull(mc.CustomerCode,'0'), vpl.DateTime, ifnull(mc.CustomerName,''), " +
                " ifnull(mca.AddNumber,''), ifnull(mca.Moo,''), ifnull(mca.Road,''), ifnull(mca.Soi,''), " +
                " ifnull(mca.Province,''), ifnull(mca.Amphur,''), ifnull(mca.Tambol,''), ifnull(mca.PostCode,''), " +
                " ifnull(mct.CustomerType,''), ifnull(mc.CustomerGroup,''), ifnull(mcg.GroupName,''), vpl.Status, " +
                " vpl.VisitPlanLineID, ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from " +
                " Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username " +
                " LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID " +
                " where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                " vpl.DateTimeEnd, ifnull(mc.Sales,''), ifnull(vpl.VistiDateIn,''), ifnull(vpl.VistiDateOut,''), ifnull(vpl.remark1,''), " +
                " ifnull(mca.AreaSize,'') , ifnull(mca.Approve,''), ifnull(vpl.Note,''), ifnull((select vltl.NoteTo from  " +
                " Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo  " +
                " from Table_Visit_Plan_Line as vpl " +
                " left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                " left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                " left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                " left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +
                " where vpl.Username = ? collate nocase and vpl.UploadStatus <> '9' and vpl.Status <> 'visited' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime between ? and ? ";
        // sort_index picks the ORDER BY: 0 is visit time then customer name, 1 is customer name, 2
        // is province, and any other value falls back to visit time alone.
        switch (sort_index) {
            case 0:
                query += "order by vpl.DateTime ASC, mc.CustomerName ASC";
                break;
            case 1:
                query += "order by mc.CustomerName";
                break;
            case 2:
                query += "order by mca.Province";
                break;
            default:
                query += "order by vpl.DateTime";
                break;
        }
        db = this.getReadableDatabase();
        // Reads are wrapped in a transaction so the rows come from one consistent state.
        // setTransactionSuccessful is reached only if reading finishes without an exception, and
        // endTransaction always runs.
        db.beginTransaction();
        try {
            String CustomerCode;
            String LatAddress;
            String LonAddress;
            String CustomerName;
            String CustomerPhoneNumber;
            String DateTime;
            String CustomerAddressID;
            String VisitPlanLineID;
            String VisitLineStatus;
            String AddressAddNumber;
            String AddressMoo;
            String AddressRoad;
            String AddressSoi;
            String AddressProvince;
            String AddressAmphur;
            String AddressTambol;
            String AddressPostcode;
            String CustomerTypeID;
            String CustomerType;
            String CustomerGroup;
            String CustomerGrouoName;
            String CheckSendTo;
            String CustomerEmail;
            String Sales;
            String DateTimeEnd;
            String CustomerFax;
            String VisitDateIn;
            String VisitDateOut;
            String Remark1;
            String AreaSize;
            String Approve;
            String Note;
            String NoteTo;

            // The day bounds are compared as text, so day must use the same format as the date
            // part of vpl.DateTime. A stored value with fractional seconds after 23:59:59 sorts
            // above the upper bound and is left out.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sales), day + " 00:00:00", day + " 23:59:59"});
            if (cursor.moveToFirst()) {
                do {
                    CustomerEmail = cursor.getString(0);
                    CustomerPhoneNumber = cursor.getString(1);
                    CustomerTypeID = cursor.getString(2);
                    CustomerFax = cursor.getString(3);
                    LatAddress = cursor.getString(4);
                    LonAddress = cursor.getString(5);
                    CustomerAddressID = cursor.getString(6);
                    CustomerCode = cursor.getString(7);
                    DateTime = cursor.getString(8);
                    CustomerName = cursor.getString(9);
                    AddressAddNumber = cursor.getString(10);
                    AddressMoo = cursor.getString(11);
                    AddressRoad = cursor.getString(12);
                    AddressSoi = cursor.getString(13);
                    AddressProvince = cursor.getString(14);
                    AddressAmphur = cursor.getString(15);
                    AddressTambol = cursor.getString(16);
                    AddressPostcode = cursor.getString(17);
                    CustomerType = cursor.getString(18);
                    CustomerGroup = cursor.getString(19);
                    CustomerGrouoName = cursor.getString(20);
                    VisitLineStatus = cursor.getString(21);
                    VisitPlanLineID = cursor.getString(22);
                    CheckSendTo = cursor.getString(23);
                    DateTimeEnd = cursor.getString(24);
                    Sales = cursor.getString(25);
                    VisitDateIn = cursor.getString(26);
                    VisitDateOut = cursor.getString(27);
                    Remark1 = cursor.getString(28);
                    AreaSize = cursor.getString(29);
                    Approve = cursor.getString(30);
                    Note = cursor.getString(31);
                    NoteTo = cursor.getString(32);

                    visitList.add(new SQLiteEventOnDate(CustomerEmail, CustomerPhoneNumber, CustomerTypeID, CustomerFax
                            , LatAddress, LonAddress, CustomerAddressID, CustomerCode, DateTime, CustomerName, AddressAddNumber
                            , AddressMoo, AddressRoad, AddressSoi, AddressProvince, AddressAmphur, AddressTambol, AddressPostcode
                            , CustomerType, CustomerGroup, CustomerGrouoName, VisitLineStatus, VisitPlanLineID, CheckSendTo, DateTimeEnd, Sales
                            , VisitDateIn, VisitDateOut, Remark1, AreaSize, Approve, Note , NoteTo));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return visitList;
    }

    /**
     * Lists visited plan lines whose check-out time falls between the two dates, newest check-out
     * first. CustomerName is null when no customer row matches, since it has no ifnull.
     */
    public ArrayList<VisitHistory> getVisitHistory(String startDate, String endDate) {
        ArrayList<VisitHistory> visitHistories = new ArrayList<VisitHistory>();
        String query = "select ifnull(vpl.VistiDateIn,''), ifnull(vpl.VistiDateOut,''), mc.CustomerName, vpl.VisitPlanLineID, vpl.UploadStatus," +
                "vpl.CustomerID from Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode == vpl.CustomerID " +
                "where vpl.Status == 'visited' and vpl.VistiDateOut between ? and ? order by vpl.VistiDateOut desc";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String VisitIn;
            String VisitOut;
            String CustomerName;
            String VisitPlanLineID;
            String UploadStatus;
            String CustomerID;
            // Bounds are text: the start has milliseconds and the end does not. A check-out stored
            // as "... 23:59:59.123" sorts above the end bound and is left out.
            Cursor cursor = db.rawQuery(query, new String[]{startDate + " 00:00:00.000", endDate + " 23:59:59"});
            if (cursor.moveToFirst()) {
                do {
                    VisitIn = cursor.getString(0);
                    VisitOut = cursor.getString(1);
                    CustomerName = cursor.getString(2);
                    VisitPlanLineID = cursor.getString(3);
                    UploadStatus = cursor.getString(4);
                    CustomerID = cursor.getString(5);
                    Log.d(TAG, "getVisitHistory: " + CustomerName);
                    visitHistories.add(new VisitHistory(VisitIn, VisitOut, CustomerName, VisitPlanLineID, UploadStatus, CustomerID));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return visitHistories;
    }

    public long addTodolistFile(String VisitTodoLineID, String filename, String filepath, String filesize) {
        long id;
        String cdate = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("todolist_line_id", VisitTodoLineID);
            contentValues.put("Filename", filename);
            contentValues.put("Filepath", filepath);
            contentValues.put("Filesize", filesize);
            contentValues.put("cdate", cdate);
            contentValues.put("UPLOAD_STATUS", "0");
            // The transaction is marked successful only if the insert call returns without
            // throwing. An insert that returns -1 still commits an empty transaction.
            id = db.insert("visit_todolist_file", null, contentValues);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public ArrayList<String> getFileTodo(String VisitTodoLineID) {
        ArrayList<String> filepaths = new ArrayList<String>();
        String query = "select Filepath from visit_todolist_file where " +
                "todolist_line_id = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(VisitTodoLineID)});
            if (cursor.moveToFirst()) {
                do {
                    filepaths.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return filepaths;
    }


    public long deleteFileTodo(String number) {
        long response;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            response = db.delete("visit_todolist_file", "todolist_line_id = ?", new String[]{String.valueOf(number)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return response;
    }

    public ArrayList<WorkTimeUpload.Data> getWorkTimeToUpload(String Username) {
        ArrayList<WorkTimeUpload.Data> lists = new ArrayList<>();
        // Every row with WorkTimeStatus 0 is returned whatever its user. The Username argument is
        // not used to filter; it is only passed as the last field of each Data item.
        String query = "select " +
                "ID, Username, WorkDate, WorkStartTime, WorkEndTime, LatitudeStart, " +
                "LongtitudeStart, LatitudeEnd, LongtitudeEnd, WorkTimeStatus, " +
                "ModifyDate, ModifyBy, CreateDate, CreateBy, InOut, LastUpdate " +
                " from Table_Work_Time where WorkTimeStatus = 0";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String ID;
            String Username1;
            String WorkDate;
            String WorkStartTime;
            String WorkEndTime;
            String LatitudeStart;
            String LongtitudeStart;
            String LatitudeEnd;
            String LongtitudeEnd;
            String WorkTimeStatus;
            String ModifyDate;
            String ModifyBy;
            String CreateDate;
            String CreateBy;
            String InOut;
            String LastUpdate;

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    ID = cursor.getString(0);
                    Username1 = cursor.getString(1);
                    WorkDate = cursor.getString(2);
                    WorkStartTime = cursor.getString(3);
                    WorkEndTime = cursor.getString(4);
                    LatitudeStart = cursor.getString(5);
                    LongtitudeStart = cursor.getString(6);
                    LatitudeEnd = cursor.getString(7);
                    LongtitudeEnd = cursor.getString(8);
                    WorkTimeStatus = cursor.getString(9);
                    ModifyDate = cursor.getString(10);
                    ModifyBy = cursor.getString(11);
                    CreateDate = cursor.getString(12);
                    CreateBy = cursor.getString(13);
                    InOut = cursor.getString(14);
                    LastUpdate = cursor.getString(15);
                    // ID fills two constructor slots.
                    lists.add(new WorkTimeUpload.Data(ID, Username1, WorkDate, WorkStartTime,
                            WorkEndTime, LatitudeStart, LongtitudeStart, LatitudeEnd, LongtitudeEnd,
                            WorkTimeStatus, ID, ModifyDate, ModifyBy, CreateDate, CreateBy, InOut, LastUpdate, Username));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lists;
    }

    public ArrayList<SQLiteTodoFile> getTodoFileUpload() {
        ArrayList<SQLiteTodoFile> lists = new ArrayList<SQLiteTodoFile>();
        String query = "select " +
                "vtdf.Number, vtdf.todolist_line_id, vtdf.Filename, vtdf.Filepath, " +
                "vtdf.Filesize from visit_todolist_file AS vtdf " +
                "LEFT JOIN Table_Visit_Todo_Line AS vtdl ON vtdf.todolist_line_id = vtdl.VisitLineTodoID " +
                "LEFT JOIN Table_Visit_Plan_Line AS vpl ON vtdl.VisitLineID = vpl.VisitPlanLineID " +
                "where vtdf.UPLOAD_STATUS = '0' AND vpl.Status <> 'visitting' Limit 5";
        Log.d(TAG, "SQL getTodoFileUpload: " + query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String Number;
            String todolist_line_id;
            String Filename;
            String Filepath;
            String Filesize;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    Number = cursor.getString(0);
                    todolist_line_id = cursor.getString(1);
                    Filename = cursor.getString(2);
                    Filepath = cursor.getString(3);
                    Filesize = cursor.getString(4);
                    SQLiteTodoFile sqLiteTodoFile = new SQLiteTodoFile(Number, todolist_line_id, Filename, Filepath, Filesize);
                    lists.add(sqLiteTodoFile);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lists;
    }

    public ArrayList<UploadAll.Customer> getCustomerAll() {
        ArrayList<UploadAll.Customer> list = new ArrayList<>();

        String query = "select distinct " +
                "ifnull(mc.CustomerCode, ''), " +
                "ifnull(mc.CustomerName, ''), " +
                "ifnull(mc.Name, ''), " +
                "ifnull(mc.Surname, ''), " +
                "ifnull(mc.PhoneNumber, ''), " +
                "ifnull(mc.FaxNumber, ''), " +
                "ifnull(mc.Mobile, ''), " +
                "ifnull(mc.Email, ''), " +
                "ifnull(mc.CreateDate, ''), " +
                "ifnull(mc.CreateBy, ''), " +
                "ifnull(mc.CustomerType, ''), " +
                "ifnull(mc.CustomerGroup, ''), " +
                "ifnull(mc.Gender, ''), " +
                "ifnull(mc.OnERPCode, ''), " +
                "ifnull(mc.Sales, ''), " +
                "ifnull(mc.ModifyDate, ''), " +
                "ifnull(mc.ActiveDateFrom, ''), " +
                "ifnull(mc.ActiveDateTo, ''), " +
                "ifnull(mc.CreateForm, ''), " +
                "ifnull(mc.UploadStatus, ''), " +
                "ifnull(mc.Trashs, ''), " +
                "ifnull(mc.LastUpdateDate, ''), " +
                "ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Visit_Plan_Line  as vpl on case when vpl.Note = '' OR vpl.Note IS NULL OR vpl.Note = 'null' OR vpl.Note = 0 then vpl.CustomerID =  mc.CustomerCode else vpl.Note = mca.CustomerAddressID end " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "WHERE mc.UploadStatus = '0' " +
                "OR mc.UploadStatus = '2' " +
                "OR mca.UploadStatus = '0' " +
                "OR mca.UploadStatus = '2' " +
                "OR mca.UploadStatus = '3' " +
                "OR vpl.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL' " +
                "or vpl.Status = 'SHIFT') " +
                "OR vlt.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or  vpl.Status ='wait' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR mcc.UploadStatus = '0' " +
                "OR mcc.UploadStatus = '2' " +
                "OR mcc.UploadStatus = '3' " +
                "OR ql.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR ac.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL')";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String CUSTOMER_CODE;
            String CUSTOMER_TITLE;
            String NAME;
            String SURNAME;
            String PHONENUMBER;
            String FAXNUMBER;
            String MOBILE;
            String EMAIL;
            String CREATEDATE;
            String CREATEBY;
            String CUSTOMERTYPE;
            String CUSTOMERGROUP;
            String GENDER;
            String ONERPCODE;
            String SALES;
            String MODIFYDATE;
            String ACTIVEDATEFROM;
            String ACTIVEDATETO;
            String CREATEFROM;
            String UPLOADSTATUS;
            String Trashs;
            String LastUpdateDate;
            String OwnerLastVisit;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    CUSTOMER_CODE = cursor.getString(0);
                    CUSTOMER_TITLE = cursor.getString(1);
                    NAME = cursor.getString(2);
                    SURNAME = cursor.getString(3);
                    PHONENUMBER = cursor.getString(4);
                    FAXNUMBER = cursor.getString(5);
                    MOBILE = cursor.getString(6);
                    EMAIL = cursor.getString(7);
                    CREATEDATE = cursor.getString(8);
                    CREATEBY = cursor.getString(9);
                    CUSTOMERTYPE = cursor.getString(10);
                    CUSTOMERGROUP = cursor.getString(11);
                    GENDER = cursor.getString(12);
                    ONERPCODE = cursor.getString(13);
                    SALES = cursor.getString(14);
                    MODIFYDATE = cursor.getString(15);
                    ACTIVEDATEFROM = cursor.getString(16);
                    ACTIVEDATETO = cursor.getString(17);
                    CREATEFROM = cursor.getString(18);
                    UPLOADSTATUS = cursor.getString(19);
                    Trashs = cursor.getString(20);
                    LastUpdateDate = cursor.getString(21);
                    OwnerLastVisit = cursor.getString(22);

                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(
                            CUSTOMER_CODE, CUSTOMER_TITLE, NAME, SURNAME,
                            PHONENUMBER, FAXNUMBER, MOBILE, EMAIL,
                            CREATEDATE, CREATEBY, CUSTOMERTYPE, CUSTOMERGROUP,
                            GENDER, ONERPCODE, SALES, MODIFYDATE,
                            ACTIVEDATEFROM, ACTIVEDATETO, CREATEFROM, UPLOADSTATUS, LastUpdateDate, OwnerLastVisit);


                    // Runs once per customer row while this method's cursor and transaction are
                    // still open.
                    ArrayList<UploadAll.Customer.Address> customerAddress = getCustomerAddressData(customer.getCUSTOMER_CODE());

                    ArrayList<UploadAll.Customer.Visitplanline> visitplanLines = getVisitPlanLineData(customer.getCUSTOMER_CODE());

                    list.add(new UploadAll.Customer(customer, customerAddress, visitplanLines));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    public ArrayList<UploadAll.Customer> getCustomerAddPlan() {
        ArrayList<UploadAll.Customer> list = new ArrayList<>();

        String query = "select distinct " +
                "ifnull(mc.CustomerCode, ''), " +
                "ifnull(mc.CustomerName, ''), " +
                "ifnull(mc.Name, ''), " +
                "ifnull(mc.Surname, ''), " +
                "ifnull(mc.PhoneNumber, ''), " +
                "ifnull(mc.FaxNumber, ''), " +
                "ifnull(mc.Mobile, ''), " +
                "ifnull(mc.Email, ''), " +
                "ifnull(mc.CreateDate, ''), " +
                "ifnull(mc.CreateBy, ''), " +
                "ifnull(mc.CustomerType, ''), " +
                "ifnull(mc.CustomerGroup, ''), " +
                "ifnull(mc.Gender, ''), " +
                "ifnull(mc.OnERPCode, ''), " +
                "ifnull(mc.Sales, ''), " +
                "ifnull(mc.ModifyDate, ''), " +
                "ifnull(mc.ActiveDateFrom, ''), " +
                "ifnull(mc.ActiveDateTo, ''), " +
                "ifnull(mc.CreateForm, ''), " +
                "ifnull(mc.UploadStatus, ''), " +
                "ifnull(mc.Trashs, ''), " +
                "ifnull(mc.LastUpdateDate, ''), " +
                "ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Visit_Plan_Line  as vpl on case when vpl.Note = '' OR vpl.Note IS NULL OR vpl.Note = 'null' OR vpl.Note = 0 then vpl.CustomerID =  mc.CustomerCode else vpl.Note = mca.CustomerAddressID end " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "WHERE mc.UploadStatus = '0' " +
                "OR mc.UploadStatus = '2' " +
                "OR mca.UploadStatus = '0' " +
                "OR mca.UploadStatus = '2' " +
                "OR mca.UploadStatus = '3' " +
                "OR vpl.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL' " +
                "or vpl.Status = 'SHIFT') " +
                "OR vlt.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or  vpl.Status ='wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR mcc.UploadStatus = '0' " +
                "OR mcc.UploadStatus = '2' " +
                "OR mcc.UploadStatus = '3' " +
                "OR ql.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR ac.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'   " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL')";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String CUSTOMER_CODE;
            String CUSTOMER_TITLE;
            String NAME;
            String SURNAME;
            String PHONENUMBER;
            String FAXNUMBER;
            String MOBILE;
            String EMAIL;
            String CREATEDATE;
            String CREATEBY;
            String CUSTOMERTYPE;
            String CUSTOMERGROUP;
            String GENDER;
            String ONERPCODE;
            String SALES;
            String MODIFYDATE;
            String ACTIVEDATEFROM;
            String ACTIVEDATETO;
            String CREATEFROM;
            String UPLOADSTATUS;
            String Trashs;
            String LastUpdateDate;
            String OwnerLastVisit;
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    CUSTOMER_CODE = cursor.getString(0);
                    CUSTOMER_TITLE = cursor.getString(1);
                    NAME = cursor.getString(2);
                    SURNAME = cursor.getString(3);
                    PHONENUMBER = cursor.getString(4);
                    FAXNUMBER = cursor.getString(5);
                    MOBILE = cursor.getString(6);
                    EMAIL = cursor.getString(7);
                    CREATEDATE = cursor.getString(8);
                    CREATEBY = cursor.getString(9);
                    CUSTOMERTYPE = cursor.getString(10);
                    CUSTOMERGROUP = cursor.getString(11);
                    GENDER = cursor.getString(12);
                    ONERPCODE = cursor.getString(13);
                    SALES = cursor.getString(14);
                    MODIFYDATE = cursor.getString(15);
                    ACTIVEDATEFROM = cursor.getString(16);
                    ACTIVEDATETO = cursor.getString(17);
                    CREATEFROM = cursor.getString(18);
                    UPLOADSTATUS = cursor.getString(19);
                    Trashs = cursor.getString(20);
                    LastUpdateDate = cursor.getString(21);
                    OwnerLastVisit = cursor.getString(22);

                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(
                            CUSTOMER_CODE, CUSTOMER_TITLE, NAME, SURNAME,
                            PHONENUMBER, FAXNUMBER, MOBILE, EMAIL,
                            CREATEDATE, CREATEBY, CUSTOMERTYPE, CUSTOMERGROUP,
                            GENDER, ONERPCODE, SALES, MODIFYDATE,
                            ACTIVEDATEFROM, ACTIVEDATETO, CREATEFROM, UPLOADSTATUS, LastUpdateDate, OwnerLastVisit);


                    ArrayList<UploadAll.Customer.Address> customerAddress = getCustomerAddressData(customer.getCUSTOMER_CODE());

                    // Plan lines come from getVisitPlanLineDataAddPlan here, not
                    // getVisitPlanLineData as in getCustomerAll.
                    ArrayList<UploadAll.Customer.Visitplanline> visitplanLines = getVisitPlanLineDataAddPlan(customer.getCUSTOMER_CODE());

                    list.add(new UploadAll.Customer(customer, customerAddress, visitplanLines));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }
}
