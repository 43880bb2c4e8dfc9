package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.Member;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAvailableResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddNewCustomer;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteMember;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressResponse;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContactAddress;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.UpdateAddress;
import android.database.sqlite.SQLiteException;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAddressTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerGroupResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.GetProvince;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerGroup;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;
import android.graphics.Color;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.VisitTodoLineForward;
import java.util.Iterator;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityDialogObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.QuestionRequired;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoList;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client_nodejs.response.FileTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSaleTargetResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSummaryHistoryResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.AnswerQuestion;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteWorkTime;
import io.reactivex.ObservableOnSubscribe;
import java.util.concurrent.Callable;
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AnswerChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SysSettingResponse;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardTo;
import ws.mirirex.tigerearth.bams.sqlite.structure.ParentAndSubVisitID;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteDepartment;
import ws.mirirex.tigerearth.bams.sqlite.structure.SummaryTodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.sqlite.structure.VisitHistory;
import ws.mirirex.tigerearth.bams.client.structure.UploadAllResponseBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadAllNodeResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.structure.CheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.GroupCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.StampCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.UploadCheckPoint;
import ws.mirirex.tigerearth.bams.sqlite.structure.GroupCheckpointSQLite;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistoryChart;
import org.json.JSONException;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MenuconfigResponse;

/**
 * Each method opens the database, runs in one transaction and closes it before returning, so no
 * open handle is kept between calls. The db field is overwritten by every call.
 */
public class SQLiteHelper extends SQLiteHandle {

    private final static String TAG = "SQLiteHelper";

    private final PreferencesData.User user;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock r = lock.readLock();
    private Lock w = lock.writeLock();

    private SQLiteDatabase db;
    private SQLiteDatabase handedOut;

    public SQLiteHelper(Context context) {
        super(context);
        user = PreferencesData.user(context);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return shared(true);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return shared(false);
    }

    /**
     * The open helper hands one SQLiteDatabase to every thread. A caller that gets it while it is
     * open takes its own reference, which its close() gives back, so the last close closes it.
     */
    private synchronized SQLiteDatabase shared(boolean writable) {
        while (true) {
            SQLiteDatabase database = writable ? super.getWritableDatabase() : super.getReadableDatabase();
            if (database != handedOut) {
                return handedOut = database;
            }
            try {
                database.acquireReference();
                return database;
            } catch (IllegalStateException closedMeanwhile) {
                // the last holder closed it after the open helper handed it out: open it again
            }
        }
    }

    // Delete the whole database file
    public static void deleteDatabase(Context context){
        // Removes the database file and the journal files SQLite keeps beside it. The next open
        // recreates the schema.
        SQLiteDatabase.deleteDatabase(context.getDatabasePath("BAMS.db"));
    }

    public static File getPathDB(Context context){
        return context.getDatabasePath("BAMS.db");
    }

    // Storing user details
    public void addMember(List<Member.SourceDetail.Data> sourceDetail){
        // All rows commit together. An exception on any row rolls back the whole batch.
        db = this.getWritableDatabase();

        db.beginTransaction();
        try
        {
            // One ContentValues is reused for every row. This is sound only because each iteration
            // puts every key again, so nothing from the previous row carries over.
            ContentValues values = new ContentValues();

            for(Member.SourceDetail.Data data :  sourceDetail) {
                // Set to the local time of this insert, not the server's mDate.
                String last_update_date = Utils.getDateTime();

                values.put("MemberID", data.id);
                values.put("UserName", data.username);
                values.put("EMPCode", data.empcode);
                values.put("FirstName", data.firstname);
                values.put("LastName", data.lastname);
                values.put("EnFirstName", data.enfirstname);
                values.put("EnLastName", data.enlastname);
                values.put("RoleID", data.roleId);
                values.put("DepID", data.depId);
                values.put("UserImg", data.userimg);
                values.put("UserEmail", data.useremail);
                values.put("UserTel", data.usertel);
                values.put("mDate", data.mdate);
                values.put("Active", data.active);
                values.put("LastUpdateDate", last_update_date);

                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one.
                db.insertWithOnConflict("Table_Member", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }
    /**
     * Matches UserName with the column's own collation, unlike the nocase lookups below.
     * String.valueOf turns a null username into the text "null". An unknown username changes no
     * rows.
     */
    public void updateMember(String username, String firstname, String lastname, String enfirstname, String enlastname, String useremail, String usertel, String mdate){
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("FirstName", firstname);
            values.put("LastName", lastname);
            values.put("EnFirstName", enfirstname);
            values.put("EnLastName", enlastname);
            values.put("UserEmail", useremail);
            values.put("UserTel", usertel);
            values.put("mDate", mdate);

            db.update("Table_Member", values, "UserName=?", new String[]{String.valueOf(username)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same matching rules as updateMember. Only the image and mDate change.
     */
    public void updateMemberPic(String username, String userimg, String mdate){
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("UserImg", userimg);
            values.put("mDate", mdate);

            db.update("Table_Member", values, "UserName=?", new String[]{String.valueOf(username)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    public List<SQLiteMember> getMember(){
        List<SQLiteMember> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM Table_Member";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            // Columns are read by position from SELECT *. Adding or reordering a column in
            // Table_Member shifts every index below.
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Move to first row
            cursor.moveToFirst();
            int cntRecord = cursor.getCount();
            // An empty table gives an empty list, never null.
            if(cntRecord > 0){
                do {
                    String number = cursor.getString(0);
                    String id = cursor.getString(1);
                    String username = cursor.getString(2);
                    String empCode = cursor.getString(3);
                    String firstName = cursor.getString(4);
                    String lastName = cursor.getString(5);
                    String enFirstName = cursor.getString(6);
                    String enLastName = cursor.getString(7);
                    String roleId = cursor.getString(8);
                    String depId = cursor.getString(9);
                    String userImg = cursor.getString(10);
                    String userEmail = cursor.getString(11);
                    String userTel = cursor.getString(12);
                    String mDate = cursor.getString(13);
                    String active = cursor.getString(14);
                    String lastUpdate = cursor.getString(15);

                    SQLiteMember account = new SQLiteMember(number,id,username,empCode,firstName,
                            lastName,enFirstName,enLastName,roleId,depId,userImg,userEmail,userTel,
                            mDate,active,lastUpdate);
                    data.add(account);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        // return array
        return data;
    }
    public SQLiteMember getMemberByUsername(String username){

        // Case-insensitive match, with nocase folding ASCII letters only. If several rows match,
        // LIMIT 1 keeps an arbitrary one.
        String selectQuery = "SELECT * FROM Table_Member WHERE UserName= ?  collate nocase LIMIT 1";

        db = this.getReadableDatabase();
        SQLiteMember account = null;
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username)});
            int cntRecord = cursor.getCount();
            // Move to first row
            if(cntRecord > 0){
                if (cursor.moveToFirst()) {

                    String number = cursor.getString(0);
                    String id = cursor.getString(1);
                    String memberUsername = cursor.getString(2);
                    String empCode = cursor.getString(3);
                    String firstName = cursor.getString(4);
                    String lastName = cursor.getString(5);
                    String enFirstName = cursor.getString(6);
                    String enLastName = cursor.getString(7);
                    String roleId = cursor.getString(8);
                    String depId = cursor.getString(9);
                    String userImg = cursor.getString(10);
                    String userEmail = cursor.getString(11);
                    String userTel = cursor.getString(12);
                    String mDate = cursor.getString(13);
                    String active = cursor.getString(14);
                    String lastUpdate = cursor.getString(15);

                    account = new SQLiteMember(number,id,memberUsername,empCode,firstName,
                            lastName,enFirstName,enLastName,roleId,depId,userImg,userEmail,userTel,
                            mDate,active,lastUpdate);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        // Null when no member matches.
        return account;
    }
    public String getMemberImageByUsername(String username){

        String selectQuery = "SELECT UserImg FROM Table_Member WHERE UserName= ? collate nocase LIMIT 1";
        // Returns "" when no member matches. If the row exists but UserImg is NULL, getString
        // returns null instead.
        String imageByte="";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username)});
            int cnt = cursor.getCount();
            if(cnt > 0){
                if (cursor.moveToFirst()) {
                    imageByte = cursor.getString(0);
                    cursor.close();
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return imageByte;
    }
    public String getMemberLastUpdate() {

        // Newest mDate by text order. This equals time order only for a fixed, zero-padded format:
        // "9" sorts after "10", but "09" sorts before it.
        String selectQuery = "SELECT mDate FROM Table_Member ORDER BY mDate DESC LIMIT 1";

        db = this.getReadableDatabase();

        String last_update = "";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Move to first row
            cursor.moveToFirst();
            int cnt=cursor.getCount();
            if(cnt > 0){
                last_update = cursor.getString(0);
            }else{
                // The fallback for an empty table lies before any stored value, so a caller asking
                // for changes after it gets everything.
                last_update = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return last_update;
    }
    /**
     * Runs without a transaction. Returns true if at least one row has this MemberID.
     */
    public boolean getMemberByID(String member_id){

        String selectQuery = "SELECT * FROM Table_Member WHERE " + "MemberID = ?";
        db = this.getReadableDatabase();
        boolean result = false;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(member_id)});
        // Move to first row
        cursor.moveToFirst();
        if(cursor.getCount() > 0) {
            cursor.close();
            result = true;
            db.close();
            return result;
        }
        cursor.close();
        db.close();
        return result;
    }
    /**
     * Leaves sqlite_sequence untouched, so getUserSettingSize still reports the old counters after
     * this.
     */
    public void deleteMember() {
        db = this.getWritableDatabase();
        // Delete All Rows
        db.delete("Table_Member", null, null);
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite");
    }
    /**
     * Sums the highest AUTOINCREMENT values ever issued for the two tables, not their current row
     * counts. For example, seq 40 and 12 give 52. The result is 0 while neither table has an entry
     * in sqlite_sequence.
     */
    public int getUserSettingSize() {
        int cnt = 0;

        String selectQuery ="SELECT" +
                " seq" +
                " FROM sqlite_sequence" +
                " WHERE name ='Table_Member'" +
                " OR name ='Table_Department' ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do{
                    cnt += cursor.getInt(0);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        // return count
        return cnt;
    }

    /**
     * Every row in the batch gets the same trash value. On conflict, a row is replaced whole, as
     * in addMember.
     */
    public void addDepartment(List<Department.SourceDetail.Datum> sourceDetail, String trash){
        db = this.getWritableDatabase();

        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();

            for(Department.SourceDetail.Datum data :  sourceDetail) {
                // Local insert time. getDepartmentLastUpdate reads this column, so it reports when
                // rows were last stored, not the server's dates.
                String last_update= Utils.getDateTime();

                values.put("DepartmentID", data.departmentId);
                values.put("DepartmentName", data.departmentName);
                values.put("CreateDate", data.cdate);
                values.put("ModifyDate", data.mddate);
                values.put("CreateBy", data.cby);
                values.put("ModifyBy", data.mby);
                values.put("Type", data.type);
                values.put("Active", data.active);
                values.put("Trash",  trash);
                values.put("LastUpdate", last_update);

                db.insertWithOnConflict("Table_Department", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }
    public String getDepartmentLastUpdate() {

        // Same text-order rule and empty-table fallback as getMemberLastUpdate.
        String selectQuery = "SELECT LastUpdate FROM Table_Department ORDER BY LastUpdate DESC LIMIT 1";

        db = this.getReadableDatabase();

        String last_update = "";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Move to first row
            if (cursor.moveToFirst()) {
                last_update = cursor.getString(0);
            }else{
                last_update = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return last_update;
    }
    /**
     * createForm and uploadStatus apply to every row in the batch. Available is not written, so a
     * replaced row gets the column default, and updateCustomerAvailable2 later treats that row as
     * unset.
     */
    public void addCustomer(List<Customer.SourceDetail.Datum> sourceDetail, String createForm, String uploadStatus){
        db = this.getWritableDatabase();

        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();

            for(Customer.SourceDetail.Datum data :  sourceDetail) {
                String last_update= Utils.getDateTime();

                values.put("CustomerCode", data.cUSTOMERCODE);
                // Collapses doubled single quotes back to one. A null name throws
                // NullPointerException, which rolls back the whole batch.
                values.put("CustomerName", data.cUSTOMERNAME.replace("''","'"));
                values.put("Name", data.nAME);
                values.put("Surname", data.sURNAME);
                values.put("PhoneNumber", data.pHONENBR);
                values.put("FaxNumber", data.fAXNBR);
                values.put("Mobile", data.mOBILE);
                values.put("Email", data.eMAIL);
                values.put("CreateDate", data.cREATEDDATE);
                values.put("CreateBy", data.cREATEDBY);
                values.put("CustomerType", data.cUSTOMERTYPE);
                values.put("CustomerGroup", data.cUSTOMERGROUP);
                values.put("Gender", data.gENDER);
                values.put("OnERPCode", data.oNERPCODE);
                values.put("Sales", data.sales);
                values.put("ModifyDate", data.mODIFIEDDATE);
                values.put("ActiveDateFrom", data.aCTIVEDATEFROM);
                values.put("ActiveDateTo", data.aCTIVEDATETO);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("Trashs", data.tRASHS);
                values.put("LastUpdateDate", last_update);
                values.put("SYSUNIQUEID", data.sYSUNIQUEID);

                db.insertWithOnConflict("Table_Customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }
    /**
     * The write runs on the computation scheduler and the result is observed on the main thread.
     * The outer create is subscribed on io. Every row gets the same available value.
     */
    public Observable<String> addCustomerAvailable(List<CustomerAvailableResponse.Datum> sourceDetail,String available){
        return Observable.<String>create(
                emitter1 -> Observable.<String>fromCallable(() -> {
                    db = this.getWritableDatabase();

                    db.beginTransaction();
                    try
                    {
                        ContentValues values = new ContentValues();

                        for(CustomerAvailableResponse.Datum data :  sourceDetail) {
                            String last_update= Utils.getDateTime();

                            values.put("CustomerCode", data.cUSTOMERCODE);
                            values.put("CustomerName", data.cUSTOMERNAME.replace("''","'"));
                            values.put("Name", data.nAME);
                            values.put("Surname", data.sURNAME);
                            values.put("PhoneNumber", data.pHONENBR);
                            values.put("FaxNumber", data.fAXNBR);
                            values.put("Mobile", data.mOBILE);
                            values.put("Email", data.eMAIL);
                            values.put("CreateDate", data.cREATEDDATE);
                            values.put("CreateBy", data.cREATEDBY);
                            values.put("CustomerType", data.cUSTOMERTYPE);
                            values.put("CustomerGroup", data.cUSTOMERGROUP);
                            values.put("Gender", data.gENDER);
                            values.put("OnERPCode", data.oNERPCODE);
                            values.put("Sales", data.sales);
                            values.put("ModifyDate", data.mODIFIEDDATE);
                            values.put("ActiveDateFrom", data.aCTIVEDATEFROM);
                            values.put("ActiveDateTo", data.aCTIVEDATETO);
                            // Rows stored here are tagged SERVER with UploadStatus "1".
                            // addNewCustomer uses MOBILE and "0" for rows made on the device.
                            values.put("CreateForm", "SERVER");
                            values.put("UploadStatus","1");
                            values.put("Trashs", data.tRASHS);
                            values.put("LastUpdateDate", last_update);
                            values.put("SYSUNIQUEID", data.sYSUNIQUEID);
                            values.put("Available", available);

                            db.insertWithOnConflict("Table_Customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close(); // Closing database connection
                    return "ok";
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddCustomerAvailableObserver(SQLiteHelper.this, emitter1)))
                .subscribeOn(Schedulers.io());
    }
    /**
     * Recomputes Available only when at least one customer has it NULL or empty. UploadStatus "10"
     * becomes "1" whether or not that happens.
     */
    public void updateCustomerAvailable2(String available) {
        db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            String checkQuery = "select Number" +
                    " from Table_Customer " +
                    " where 1 " +
                    " and ifnull(Available ,'') == '' ";

            Cursor checkCursor = db.rawQuery(checkQuery, null);

            if(checkCursor.moveToFirst()){
                if (checkCursor.getCount()>0) {
                    // One bound parameter per comma-separated sales code
                    String[] availableList = available.split(",", -1);
                    StringBuilder placeholders = new StringBuilder();
                    for (int i = 0; i < availableList.length; i++) {
                        placeholders.append(i == 0 ? "?" : ",?");
                    }

                    ContentValues values = new ContentValues();
                    values.put("Available", "1");
                    // The order of these three updates matters. Rows are first marked "1" by sales
                    // code or empty Sales, and only then is every other row set to "0". Running
                    // the last update first would reset the matches.
                    db.update("Table_Customer", values, "Sales in (" + placeholders + ")", availableList);

                    ContentValues values1 = new ContentValues();
                    values1.put("Available", "1");
                    db.update("Table_Customer", values1, "Sales = ''" , null);

                    ContentValues values2 = new ContentValues();
                    values2.put("Available", "0");
                    db.update("Table_Customer", values2, "Available <> '1'" , null);

                }
            }

            ContentValues cv = new ContentValues();
            cv.put("UploadStatus", "1");
            db.update("Table_Customer", cv, "UploadStatus = '10'" , null);

            checkCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }

    public void updateCreateDateVisitPlanLine(){
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String query = "UPDATE Table_Visit_Plan_Line " +
                    " SET CreateDate = (" +
                    "SELECT vtl.CreateDate" +
                    " FROM Table_Visit_Todo_Line vtl" +
                    " WHERE vtl.VisitLineID = VisitPlanLineID" +
                    " AND  ifnull(vtl.CreateDate, '') <> ''" +
                    " LIMIT 1)" +
                    " WHERE ifnull(CreateDate, '') = '' ";

            db.execSQL(query);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Unlike updateCustomerAvailable2, this always recomputes Available, with one UPDATE per code.
     */
    public Observable<String> updateCustomerAvailable(String available) {
        return Observable.<String>create(
                emitter1 -> Observable.<String>fromCallable(() -> {
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        // split without a limit drops trailing empty strings: "A,B," gives ["A",
                        // "B"]. Empty Sales is still covered by the update below.
                        ArrayList<String> availableList = new ArrayList<>(Arrays.asList(available.split(",")));
                        for (String data : availableList) {
                            ContentValues values = new ContentValues();
                            values.put("Available", "1");
                            db.update("Table_Customer", values, "Sales = ?", new String[]{data});
                        }

                        ContentValues cv1 = new ContentValues();
                        cv1.put("Available", "1");
                        db.update("Table_Customer", cv1, "Sales = ''" , null);

                        ContentValues cv2 = new ContentValues();
                        cv2.put("Available", "0");
                        // Must run after the two updates above, or it would clear their results.
                        db.update("Table_Customer", cv2, "Available <> '1'" , null);

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close(); // Closing database connection
                    return "ok";
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UpdateCustomerAvailableObserver(SQLiteHelper.this, emitter1)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the rowid of the stored row, or -1 if the insert fails. On a key clash the existing
     * customer row is replaced.
     */
    public long addNewCustomer(AddNewCustomer newCustomer, String customerCode, String date_time){

        String last_update= date_time;
        long temp;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            values.put("CustomerCode", customerCode);
            values.put("CustomerName", newCustomer.getCustomerName());
            // Name repeats the customer name and Surname is left empty.
            values.put("Name", newCustomer.getCustomerName());
            values.put("Surname", "");
            values.put("PhoneNumber", newCustomer.getPhoneCus());
            values.put("FaxNumber", newCustomer.getFax());
            values.put("Mobile", newCustomer.getMobile());
            values.put("Email", newCustomer.getEmailCus());
            // CreateDate, ModifyDate and LastUpdateDate all take the caller's date_time.
            values.put("CreateDate", date_time);
            values.put("CreateBy", newCustomer.getUsername());
            values.put("CustomerType", newCustomer.getTypeID());
            values.put("CustomerGroup", newCustomer.getGroupID());
            values.put("Gender", "");
            values.put("OnERPCode", "");
            values.put("Sales", newCustomer.getEmpCode());
            values.put("ModifyDate", date_time);
            values.put("ActiveDateFrom", "");
            values.put("ActiveDateTo", "");
            values.put("CreateForm", "MOBILE");
            values.put("UploadStatus", "0");
            values.put("Trashs", "0");
            values.put("LastUpdateDate", last_update);

            temp = db.insertWithOnConflict("Table_Customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return temp;
    }
    /**
     * Exact name match that ignores ASCII case. A NULL Trashs counts as "0", so those rows are
     * included. Returns an empty list when nothing matches, and duplicate names when several rows
     * share the name.
     */
    public ArrayList<String> searchCustomerName(String cusName){
        ArrayList<String> resultList = new ArrayList<>();
        String selectQuery =  "select CustomerName" +
                " from Table_Customer as mc" +
                " where mc.CustomerName = ? collate nocase" +
                " and ifnull(mc.Trashs,'0') <> '1' ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cusName)});
            // Move to first row
            if (cursor.moveToFirst()) {
                do{
                    resultList.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return resultList;
    }

    /**
     * Like the other updateCustomer methods below, it also refreshes ModifyDate and stores the
     * caller's uploadStatus. An unknown code changes no rows.
     */
    public void updateCustomerName(String cusCode, String cusName, String uploadStatus){
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String modifyDate= Utils.getDateTime();
            ContentValues values = new ContentValues();

            values.put("CustomerName", cusName);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same rules as updateCustomerName, for PhoneNumber.
     */
    public void updateCustomerPhone(String cusCode, String cusPhone, String uploadStatus){
        db = this.getWritableDatabase();

        String modifyDate= Utils.getDateTime();

        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("PhoneNumber", cusPhone);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same rules as updateCustomerName, for FaxNumber.
     */
    public void updateCustomerFax(String cusCode, String cusFax, String uploadStatus) {
        db = this.getWritableDatabase();

        String modifyDate= Utils.getDateTime();

        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("FaxNumber", cusFax);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same rules as updateCustomerName, for Email.
     */
    public void updateCustomerEmail(String cusCode, String cusEmail, String uploadStatus){
        db = this.getWritableDatabase();

        String modifyDate= Utils.getDateTime();

        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("Email", cusEmail);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same rules as updateCustomerName, for CustomerType.
     */
    public void updateCustomerType(String cusCode, String cusType, String uploadStatus) {
        db = this.getWritableDatabase();

        String modifyDate= Utils.getDateTime();

        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("CustomerType", cusType);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }
    /**
     * Same rules as updateCustomerName, for CustomerGroup.
     */
    public void updateCustomerGroup(String cusCode, String cusGroup, String uploadStatus) {
        db = this.getWritableDatabase();

        String modifyDate= Utils.getDateTime();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("CustomerGroup", cusGroup);
            values.put("UploadStatus", uploadStatus);
            values.put("ModifyDate", modifyDate);

            db.update("Table_Customer", values, "CustomerCode=?", new String[]{String.valueOf(cusCode)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }



    // ---- from SQLiteHelper.2.java ----



    public void getCustomerHistoryByCustomerID(
            String CustomerID,
            String StartDate,
            String EndDate
    ) {
        String query = "select " +
                "CustomerHistoryID" +
                ", datetime(VisitDateIn)" +
                ", datetime(LastUpdate)" +
                " from Master_Customer_History where CustomerID = ? " +
                "and VisitDateIn between ? and ? " +
                "order by VisitDateIn desc";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{
                    String.valueOf(CustomerID), StartDate + " 00:00:00", EndDate + " 23:59:59"});
            if (c.getCount() > 0) {
                c.moveToFirst();
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public String getCustomerAddressID(String customercode) {
        String query = "SELECT CustomerAddressID FROM Table_Customer_Address WHERE CustomerCode = ? LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        String id;
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(customercode)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = c.getString(0);
            } else id = "";
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public List<SQLiteSearchCustomer> searchCustomerAll(String txtKeywords, String SalesCode, String Filter, String dataSaleinTeam,
                                                        String PlanMonthYear, String CheckinMonthYear, String CheckinDate) {
        List<SQLiteSearchCustomer> customers = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String keyword = "%" + txtKeywords.replace(" ", "%") + "%";
        // STATUS: 0 = no sales, 1 = own customer, 2 = team's customer, 99 = anyone else
        String query =
                "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                ", mc.CustomerType, mc.CustomerGroup" +
                ", ifnull(mc.Sales,'')" +
                ", CASE " +
                    "WHEN mc.Sales = '' THEN '0' " +
                    "WHEN mc.Sales = ? collate nocase THEN '1' " +
                    "WHEN mc.Sales in (" + dataSaleinTeam + ") collate nocase THEN '2' " +
                    "ELSE '99' " +
                "END AS STATUS" +
                ", ifnull(m.FirstName,''), ifnull(m.LastName,'')" +
                ",ifnull(mc.Trashs,''),ifnull(mc.SYSUNIQUEID,'') " +
                ", ifnull(mc.OnERPCode,'')" +
                ", ifnull(mca.AreaSize,'')" +
                ", ifnull(mca.Approve,'') " +
                "FROM Table_Customer AS mc " +
                "LEFT JOIN Table_Member AS m ON mc.Sales = m.EMPCode AND ifnull(m.EMPCode,'') <> '' " +
                "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' ";
        args.add(String.valueOf(SalesCode));
        query += "WHERE (mc.CustomerName LIKE ? " +
                "OR mca.Province LIKE ? " +
                "OR mca.Amphur LIKE ? " +
                "OR mca.Tambol LIKE ?) " +
                "AND mc.UploadStatus <> '10' AND ifnull(mc.Trashs,'0') <> '1' ";
        args.add(keyword);
        args.add(keyword);
        args.add(keyword);
        args.add(keyword);
        if (Filter.equals("My customer")) {
            query += " AND mc.Sales = ? collate nocase ";
            args.add(String.valueOf(SalesCode));
        } else if (Filter.equals("Team's customer")) {
            query += " AND (mc.Sales in (" + dataSaleinTeam + ") collate nocase OR mc.Sales = ? collate nocase) ";
            args.add(String.valueOf(SalesCode));
        }
        query += " ORDER BY STATUS ASC, CASE WHEN mc.CustomerName LIKE ? THEN 1 ELSE 2 END " +
                ",mc.CustomerName ASC ";
        args.add(keyword);
        if (txtKeywords.equals("")) {
            query += " limit " + 200;
        } else {
            query += " limit " + 100;
        }
        Log.d(TAG, "searchCustomerAll: "+ query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, args.toArray(new String[0]));
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String CustomerName = c.getString(0);
                    String PhoneNumber = c.getString(1);
                    String CustomerCode = c.getString(2);
                    String Soi = c.getString(3);
                    String AddNumber = c.getString(4);
                    String Moo = c.getString(5);
                    String Road = c.getString(6);
                    String Tambol = c.getString(7);
                    String Amphur = c.getString(8);
                    String Province = c.getString(9);
                    String PostCode = c.getString(10);
                    String CustomerAddressID = c.getString(11);
                    String Lat = c.getString(12);
                    String Lon = c.getString(13);
                    String CustomerType = c.getString(14);
                    String CustomerGroupDesc = c.getString(15);
                    String FaxNumber = c.getString(16);
                    String Email = c.getString(17);
                    String CustomerTypeCode = c.getString(18);
                    String CustomerGroupCode = c.getString(19);
                    String Sales = c.getString(20);
                    String Status = c.getString(21);
                    String FirstName = c.getString(22);
                    String LastName = c.getString(23);
                    String trashs = c.getString(24);
                    String sysuniqueid = c.getString(25);
                    String OnERPCode = c.getString(26);
                    String AreaSize = c.getString(27);
                    String Approve = c.getString(28);
                    String SalesName = "(" + Sales + ") - " + FirstName + " " + LastName;
                    switch (Filter) {
                        case "All customer": {//All
                            customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                    Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                    Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                    Email, CustomerTypeCode, CustomerGroupCode, Sales,CheckinMonthYear, CheckinDate, Status, SalesName,
                                    sysuniqueid,OnERPCode,AreaSize,Approve));
                            break;
                        }
                        case "My customer": {//My Customer
                            if (Status.equals("1")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,CheckinMonthYear, CheckinDate, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Other's customer": {//Other's customer
                            if (Status.equals("0") || Status.equals("2") || Status.equals("99")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,CheckinMonthYear, CheckinDate, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Independent customer": {//Independent customer
                            if (Status.equals("0")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,CheckinMonthYear, CheckinDate, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Team's customer": {//Team's customer
                            if (Status.equals("2") || Status.equals("1")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,CheckinMonthYear, CheckinDate, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }

    public List<SQLiteSearchCustomer> searchCustomerBySYSUNIQUEID(String SalesCode, String dataSaleinTeam
            , String PlanMonthYear, String CheckinMonthYear) {
        List<SQLiteSearchCustomer> customers = new ArrayList<>();
        String query =
               "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                       ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                       ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                       ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                       ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                       ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                       ", mc.CustomerType, mc.CustomerGroup" +
                       ", ifnull(mc.Sales,'')" +
                       ", CASE " +
                        "WHEN mc.Sales = '' THEN '0' " +
                        "WHEN mc.Sales = ? collate nocase THEN '1' " +
                        "WHEN mc.Sales in (" + dataSaleinTeam + ") THEN '2' " +
                        "ELSE '99' " +
                   "END AS STATUS" +
                       ", ifnull(m.FirstName,''), ifnull(m.LastName,'')" +
                       ",ifnull(mc.Trashs,''),ifnull(mc.SYSUNIQUEID,''), ifnull(mc.OnERPCode,'') " +
                       ", ifnull(mca.AreaSize,'')" +
                       ", ifnull(mca.Approve,'') " +
                       "FROM Table_Customer AS mc " +
                       "LEFT JOIN Table_Member AS m ON mc.Sales = m.EMPCode AND ifnull(m.EMPCode,'') <> '' " +
                       "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                       "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                       "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' " +
                       "WHERE mc.UploadStatus <> '10' AND ifnull(mc.Trashs,'0') <> '1'  AND " +
                       "(ifnull(mc.SYSUNIQUEID,'') = '1.0' OR ifnull(mc.SYSUNIQUEID,'') = '1') " ;
        query += " ORDER BY mc.CustomerName ASC";
        query += " limit " + 100;
        Log.d(TAG, "searchCustomerAll: "+ query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(SalesCode)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String mc_CustomerName = c.getString(0);
                    String mc_PhoneNumber = c.getString(1);
                    String mc_CustomerCode = c.getString(2);
                    String mca_Soi = c.getString(3);
                    String mca_AddNumber = c.getString(4);
                    String mca_Moo = c.getString(5);
                    String mca_Road = c.getString(6);
                    String mca_Tambol = c.getString(7);
                    String mca_Amphur = c.getString(8);
                    String mca_Province = c.getString(9);
                    String getmca_PostCode = c.getString(10);
                    String getmca_CustomerAddressID = c.getString(11);
                    String getmca_Lat = c.getString(12);
                    String getmca_Lon = c.getString(13);
                    String getmct_CustomerType = c.getString(14);
                    String getmcg_GroupName = c.getString(15);
                    String getmc_FaxNumber = c.getString(16);
                    String getmc_Email = c.getString(17);
                    String getmc_CustomerType = c.getString(18);
                    String getmc_CustomerGroup = c.getString(19);
                    String getmc_Sales = c.getString(20);
                    String getSTATUS = c.getString(21);
                    String getm_FirstName = c.getString(22);
                    String getm_LastName = c.getString(23);
                    String getmc_Trashs = c.getString(24);
                    String getmc_SYSUNIQUEID = c.getString(25);
                    String getmc_OnERPCode = c.getString(26);
                    String getmca_AreaSize = c.getString(27);
                    String getmca_Approve = c.getString(28);
                    Log.d(TAG, "searchCustomerAll: "+getmc_Trashs);
                    String SalesName = "(" + getmc_Sales + ") - " + getm_FirstName + " " + getm_LastName;
                        if(getmc_SYSUNIQUEID.equals("1") || getmc_SYSUNIQUEID.equals("1.0")) {
                            customers.add(new SQLiteSearchCustomer(mc_CustomerName, mc_PhoneNumber, mc_CustomerCode, mca_Soi, mca_AddNumber,
                                    mca_Moo, mca_Road, mca_Tambol, mca_Amphur, mca_Province, getmca_PostCode, getmca_CustomerAddressID,
                                    getmca_Lat, getmca_Lon, getmct_CustomerType, getmcg_GroupName, getmc_FaxNumber,
                                    getmc_Email, getmc_CustomerType, getmc_CustomerGroup, getmc_Sales,PlanMonthYear, CheckinMonthYear, getSTATUS, SalesName,
                                    getmc_SYSUNIQUEID,getmc_OnERPCode,getmca_AreaSize,getmca_Approve));
                        }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }



    public SQLiteSearchCustomer searchCustomerByID(String txtKeywords, String SalesCode, String dataSaleinTeam,
                                                   String PlanMonthYear, String CheckinMonthYear) {
        SQLiteSearchCustomer customers = null;

        String query =
                "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                        ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                        ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                        ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                        ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                        ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                        ", mc.CustomerType, mc.CustomerGroup" +
                        ", ifnull(mc.Sales,'') , ifnull(mc.SYSUNIQUEID,'') , ifnull(mc.OnERPCode,''), ifnull(mca.AreaSize,''), ifnull(mca.Approve,'') " +
                        "FROM Table_Customer AS mc " +
                        "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' ";
        query += "WHERE mc.CustomerCode = ? " +
                "Limit 1 ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(txtKeywords)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String CustomerName = c.getString(0);
                    String PhoneNumber = c.getString(1);
                    String CustomerCode = c.getString(2);
                    String Soi = c.getString(3);
                    String AddNumber = c.getString(4);
                    String Moo = c.getString(5);
                    String Road = c.getString(6);
                    String Tambol = c.getString(7);
                    String Amphur = c.getString(8);
                    String Province = c.getString(9);
                    String PostCode = c.getString(10);
                    String CustomerAddressID = c.getString(11);
                    String Lat = c.getString(12);
                    String Lon = c.getString(13);
                    String CustomerType = c.getString(14);
                    String CustomerGroupDesc = c.getString(15);
                    String FaxNumber = c.getString(16);
                    String Email = c.getString(17);
                    String CustomerTypeCode = c.getString(18);
                    String CustomerGroupCode = c.getString(19);
                    String Sales = c.getString(20);
                    String mc_SYSUNIQUEID = c.getString(21);
                    String mc_OnERPCode = c.getString(22);
                    String mca_AreaSize = c.getString(23);
                    String mca_Approve = c.getString(24);
                            customers = (new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                    Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                    Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                    Email, CustomerTypeCode, CustomerGroupCode, Sales,"", "","",""
                                    ,mc_SYSUNIQUEID,mc_OnERPCode,mca_AreaSize,mca_Approve));

                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }


    // ---- from SQLiteHelper.3.java ----





    public SQLiteSearchCustomer searchCustomerAndAddressByID(String addressID, String customerCode, String cusKeyword, String cusSaleCode, String searchType, String teamList) {

        String sCusSearch = "";

        // Spaces become wildcards, so the words must appear in order with anything between them.
        // For example "ab cd" gives "%ab%cd%". cusKeyword must not be null. An empty keyword gives
        // "%%", which matches any non-null value.
        String keywordPattern = "%" + cusKeyword.replace(" ", "%") + "%";
        // String.valueOf turns a null into the text "null". So the bound arguments are never null,
        // but a null input only matches rows that hold that literal text.
        customerCode = String.valueOf(customerCode);
        addressID = String.valueOf(addressID);
        cusSaleCode = String.valueOf(cusSaleCode);

        // The four patterns fill the four LIKE placeholders that every query starts with. Each
        // branch below must then add its own arguments in the order its placeholders appear.
        List<String> args = new ArrayList<>();
        args.add(keywordPattern);
        args.add(keywordPattern);
        args.add(keywordPattern);
        args.add(keywordPattern);

        String qCusSearch = "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,''), ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                ", mc.CustomerType, mc.CustomerGroup" +
                " , ifnull(mc.Sales,''), ifnull(mc.SYSUNIQUEID,'') , ifnull(mc.OnERPCode,'')" +
                ", ifnull(mca.AreaSize,''), ifnull(mca.Approve,'')  ";

        switch (searchType) {
            case "My customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales = ? collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // Unassigned customers are those whose Sales is the empty string. This branch binds no
            // sales code.
            case "Independent customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales = '' collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(customerCode);
                args.add(addressID);
                break;
            case "Team's customer":
                // Each team code gets its own placeholder. The codes are then added to args in
                // this same order, right after the four keyword patterns. If the list is empty,
                // SQLite reads "in ()" as matching nothing, so only the mc.Sales = ? test can
                // match.
                List<String> teamCodes = splitSqlValueList(teamList);
                StringBuilder teamPlaceholders = new StringBuilder();
                for (int i = 0; i < teamCodes.size(); i++) {
                    teamPlaceholders.append(i == 0 ? "?" : ", ?");
                }
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and (mc.Sales in (" + teamPlaceholders + ") collate nocase or mc.Sales = ? collate nocase) AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.addAll(teamCodes);
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // A NULL Sales never satisfies "<>", so customers with no Sales value are left out
            // here.
            case "Other's customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales <> ? collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // Any other searchType applies no Sales filter at all.
            default:
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(customerCode);
                args.add(addressID);
                break;
        }

        db = getReadableDatabase();
        db.beginTransaction();

        SQLiteSearchCustomer item = null;
        try {
            Cursor cCusSearch = db.rawQuery(sCusSearch, args.toArray(new String[0]));
            // Only the first row is read. If nothing matches, item stays null.
            if (cCusSearch.getCount() > 0 && cCusSearch.moveToFirst()) {
                String _customerName = cCusSearch.getString(0);
                String _customerTel = cCusSearch.getString(1);
                String _customerCode = cCusSearch.getString(2);
                String _customerSoi = cCusSearch.getString(3);
                String _customerAddNumber = cCusSearch.getString(4);
                String _customerMoo = cCusSearch.getString(5);
                String _customerRoad = cCusSearch.getString(6);
                String _customerTambol = cCusSearch.getString(7);
                String _customerAmphur = cCusSearch.getString(8);
                String _customerProv = cCusSearch.getString(9);
                String _customerPostCode = cCusSearch.getString(10);
                String _customerAddressID = cCusSearch.getString(11);
                String _customerLat = cCusSearch.getString(12);
                String _customerLon = cCusSearch.getString(13);
                String _customerType = cCusSearch.getString(14);
                String _customerGroup = cCusSearch.getString(15);
                String _FaxNumber = cCusSearch.getString(16);
                String _customerEmail = cCusSearch.getString(17);
                // Indexes follow the order of the SELECT list. Columns 18 and 19 are selected
                // without ifnull, so they can come back null.
                String _customerTypeCode = cCusSearch.getString(18);
                String _customerGroupCode = cCusSearch.getString(19);
                String _customerSale = cCusSearch.getString(20);
                String _SYSUNIQUEID = cCusSearch.getString(21);
                String _OnERPCode = cCusSearch.getString(22);
                String _AreaSize = cCusSearch.getString(23);
                String _Approve = cCusSearch.getString(24);

                item = new SQLiteSearchCustomer(_customerName, _customerTel, _customerCode,
                        _customerSoi, _customerAddNumber, _customerMoo, _customerRoad, _customerTambol,
                        _customerAmphur, _customerProv, _customerPostCode, _customerAddressID,
                        _customerLat, _customerLon, _customerType, _customerGroup, _FaxNumber, _customerEmail,
                        _customerTypeCode, _customerGroupCode, _customerSale, "", "", "", "", _SYSUNIQUEID, _OnERPCode, _AreaSize, _Approve);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return item;
    }

    /**
     * Parses a comma-separated list of SQL-style values into plain strings. For example "'A',
     * 'O''Neil', B" gives [A, O'Neil, B]. Two quotes inside a quoted value become one quote.
     * Whitespace outside quotes is dropped and whitespace inside quotes is kept. Text inside and
     * outside quotes joins into one item, so 'a'b gives "ab". A null list gives an empty list.
     */
    private static List<String> splitSqlValueList(String list) {
        List<String> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean pending = false;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (quoted) {
                if (c == '\'') {
                    if (i + 1 < list.length() && list.charAt(i + 1) == '\'') {
                        current.append('\'');
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    current.append(c);
                }
            } else if (c == '\'') {
                quoted = true;
                pending = true;
            } else if (c == ',') {
                items.add(current.toString());
                current.setLength(0);
                pending = false;
            } else if (!Character.isWhitespace(c)) {
                current.append(c);
                pending = true;
            }
        }
        // pending makes a lone quoted empty value ('') count as an item, so it gives [""] and not
        // an empty list. Once any comma has been seen, the last item is always added, so "a,"
        // gives [a, ""]. A blank string gives no items.
        if (pending || current.length() > 0 || !items.isEmpty()) {
            items.add(current.toString());
        }
        return items;
    }

    public String getCustomerLastModifydate() {
        // This date is returned when no uploaded customer exists or the query fails. The DESC sort
        // compares text, so it finds the latest date only if every stored ModifyDate uses this
        // same zero-padded layout.
        String resultModify = "1900-01-01 00:00:00";
        String strQuery = "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(strQuery, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public String getCusAvailableLastModifydate(String avalue) {
        String resultModify = "1900-01-01 00:00:00";
        // Single quotes are doubled so the value stays one SQL literal. For example a'b becomes
        // 'a''b'. A null avalue is compared as the text "null". Rows with SYSUNIQUEID '1' are
        // excluded.
        final String sQueryLastDate =
                "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' AND Available = '" + String.valueOf(avalue).replace("'", "''") + "' AND SYSUNIQUEID <> '1' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(sQueryLastDate, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public String getCusNotAvailableLastModifydate(String bvalue) {
        String resultModify = "1900-01-01 00:00:00";
        final String sQueryLastDate =
                "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' AND Available = '" + String.valueOf(bvalue).replace("'", "''") + "' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(sQueryLastDate, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public int getCustomerSize() {
        int resultCnt = 0;
        // This sums the seq values in sqlite_sequence. Each value is the highest AUTOINCREMENT
        // rowid ever handed out for that table, not a row count, so deleted rows still add to the
        // total. A table with no entry there adds 0.
        String strQuery = "SELECT seq FROM sqlite_sequence WHERE name ='Table_Customer' " +
                "OR name ='Table_Customer_Address' " +
                "OR name ='Table_Customer_Contact' " +
                "OR name ='Table_Customer_Address_Type' " +
                "OR name ='Table_Customer_Type' " +
                "OR name ='Table_Customer_Group' " +
                "OR name ='Table_Thailand_Mobile' ";
        Cursor cQueryData;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryData = db.rawQuery(strQuery, null);
            if (cQueryData.moveToFirst()) {
                do {
                    resultCnt += cQueryData.getInt(0);
                } while (cQueryData.moveToNext());
            }
            cQueryData.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return resultCnt;
    }

    public void addCustomerAddress(List<CustomerAddress.SourceDetail.Datum> addressList, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        // All rows are written in one transaction, so either the whole list is stored or, on an
        // exception, none of it is.
        db.beginTransaction();

        try {
            // One ContentValues object is reused for every row. Every key is put again on each
            // pass, so nothing carries over from the previous address. Any new column must also be
            // put on every pass.
            ContentValues values = new ContentValues();

            for (CustomerAddress.SourceDetail.Datum add : addressList) {
                String ModifyDate = Utils.getDateTime();

                values.put("CustomerAddressID", add.cUSTOMERADDRESSID);
                values.put("CustomerCode", add.cUSTOMERCODE);
                values.put("AddType", add.aDDTYPE);
                values.put("AddNumber", add.aDDNUMBER);
                values.put("Moo", add.mOO);
                values.put("Road", add.rOAD);
                values.put("District", add.tAMBOL);
                values.put("Soi", add.sOI);
                values.put("ProvinceCode", add.pROVINCECODE);
                values.put("Province", add.pROVINCE);
                values.put("AmphurCode", add.aMPHURCODE);
                values.put("Amphur", add.aMPHUR);
                values.put("TambolCode", add.tAMBOLCODE);
                values.put("Tambol", add.tAMBOL);
                values.put("CreateDate", add.cREATEDATE);
                values.put("CreateBy", add.cREATEBY);
                values.put("CreateDate", add.cREATEDATE);
                values.put("ModifyDate", add.mODIFYDATE);
                values.put("PostCode", add.pOSTCODE);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdateDate", ModifyDate);
                values.put("Lat", add.lAT);
                values.put("Lon", add.lON);
                values.put("TRASH", add.TRASH);
                values.put("Approve", add.Approve);
                values.put("AreaSize", add.AreaSize);

                // With CONFLICT_REPLACE, a row whose key already exists is deleted and inserted
                // again. Syncing the same address twice therefore overwrites it instead of
                // failing.
                db.insertWithOnConflict("Table_Customer_Address", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    public Observable<String> addCustomerAddressNode(List<AddressResponse.Datum> addressNodeList) {
        // The outer Observable never emits onNext. It only forwards onError or onComplete from the
        // inner write. That inner write runs on the computation scheduler and reports on the main
        // thread.
        return Observable.<String>create(emitter -> Observable.<String>fromCallable(() -> {
            db = getWritableDatabase();
            db.beginTransaction();

            try {
                ContentValues values = new ContentValues();

                for (AddressResponse.Datum add : addressNodeList) {
                    String ModifyDate = Utils.getDateTime();

                    values.put("CustomerAddressID", add.cUSTOMERADDRESSID);
                    values.put("CustomerCode", add.cUSTOMERCODE);
                    values.put("AddType", add.aDDTYPE);
                    values.put("AddNumber", add.aDDNUMBER);
                    values.put("Moo", add.mOO);
                    values.put("Road", add.rOAD);
                    values.put("District", add.tAMBOL);
                    values.put("Soi", add.sOI);
                    values.put("ProvinceCode", add.pROVINCECODE);
                    values.put("Province", add.pROVINCE);
                    values.put("AmphurCode", add.aMPHURCODE);
                    values.put("Amphur", add.aMPHUR);
                    values.put("TambolCode", add.tAMBOLCODE);
                    values.put("Tambol", add.tAMBOL);
                    values.put("CreateDate", add.cREATEDATE);
                    values.put("CreateBy", add.cREATEBY);
                    values.put("CreateDate", add.cREATEDATE);
                    values.put("ModifyDate", add.mODIFYDATE);
                    values.put("PostCode", add.pOSTCODE);
                    // Rows are stored as coming from the server and already uploaded. This means
                    // they count in the ModifyDate lookups that filter on UploadStatus '1'.
                    values.put("CreateForm", "SERVER");
                    values.put("UploadStatus", "1");
                    values.put("LastUpdateDate", ModifyDate);
                    values.put("Lat", add.lAT);
                    values.put("Lon", add.lON);
                    values.put("TRASH", add.TRASH);
                    values.put("Approve", add.Approve);
                    values.put("AreaSize", add.AreaSize);

                    db.insertWithOnConflict("Table_Customer_Address", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            db.close();
            return "ok";
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCustomerAddressNodeObserver(SQLiteHelper.this, emitter))).subscribeOn(Schedulers.io());
    }


    // ---- from SQLiteHelper.4.java ----



    public void addSubAddress(UpdateAddress fillAddress, String customerCode, String username, String areasize) {
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The ID is built from the current time and username, e.g. time T and user "u1" give
            // "T||u1". Two sub-addresses saved by one user within the same timestamp get the same
            // ID, and insert then returns -1 for the second.
            values.put("CustomerAddressID", curDateTime + "||" + username);
            values.put("CustomerCode", customerCode);
            // AddType "2" marks a sub-address. addNewAddress writes "1", and getCustomerAddress
            // sorts by this value, so type "1" rows come first.
            values.put("AddType", "2");
            values.put("CreateBy", username);
            values.put("CreateDate", curDateTime);
            values.put("CreateForm", "MOBILE");
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            // District is given the sub-district value, the same as Tambol.
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            values.put("UploadStatus", fillAddress.getUpdateStatus());
            values.put("LastUpdateDate", curDateTime);
            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("TRASH", "0");
            values.put("AreaSize", areasize);
            values.put("Approve", "0");

            // Inserting Row
            long id = db.insert("Table_Customer_Address", null, values);
            Log.d(TAG, "addSubAddress: u " + id);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public long addNewAddress(UpdateAddress fillAddress, String addressID, String customerCode, String username, String areasize) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The caller supplies the ID. The result is the insert row ID, or -1 on failure.
            values.put("CustomerAddressID", addressID);
            values.put("CustomerCode", customerCode);
            values.put("AddType", "1");
            values.put("CreateBy", username);
            values.put("CreateDate", curDateTime);
            values.put("CreateForm", "MOBILE");
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            values.put("UploadStatus", fillAddress.getUpdateStatus());
            values.put("LastUpdateDate", curDateTime);
            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("TRASH", "0");
            values.put("AreaSize", areasize);
            values.put("Approve", "0");

            // Inserting Row
            result = db.insert("Table_Customer_Address", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return result;
    }

    public void updateCustomerAddress(UpdateAddress fillAddress, String address_id, String areasize) {
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            // Only address fields, ModifyDate and UploadStatus change here. Create fields, TRASH
            // and Approve keep their stored values.
            values.put("UploadStatus", fillAddress.getUpdateStatus());

            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("AreaSize", areasize);

            // Updating Row
            db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }

    public long updateCustomerAddressBylatlng(String address_id, String addnum, String soi, String city, String state, String country,
                                              String pincode, String lat, String lng, String localityLat, String localityLng, String blockName) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("AddNumber", addnum);
            values.put("Moo", "");
            values.put("Road", "");
            values.put("Soi", soi);
            values.put("ProvinceCode", "");
            // Geocoded results carry names but no codes, so the code columns are cleared. Country
            // goes to Province, state to Amphur and city to Tambol.
            values.put("Province", country);
            values.put("AmphurCode", "");
            values.put("Amphur", state);
            values.put("TambolCode", "");
            values.put("Tambol", city);
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", pincode);
            // Status "0" marks the edited row as local again, excluding it from the uploaded-row
            // query in getCustomerAddressLastModifydate.
            values.put("UploadStatus", "0");

            values.put("Lat", lat);
            values.put("Lon", lng);
            // Updating Row
            result = db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return result;
    }

    public long updateCustomerAddressLatLng(String address_id, String lat, String lng) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ModifyDate", curDateTime);
            values.put("UploadStatus", "0");
            values.put("Lat", lat);
            values.put("Lon", lng);
            // Updating Row
            result = db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return result;
    }

    public ArrayList<SQLiteContactAddress> getCustomerAddress(String customerCode) {
        ArrayList<SQLiteContactAddress> contactAddressList = new ArrayList<>();

        // Select the non-trashed addresses of one customer
        String selectQuery = "select ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerCode,''), ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), " +
                "ifnull(mca.Moo, ''), ifnull(mca.Road, ''), ifnull(mca.Tambol,''), " +
                "ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,''), " +
                "ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, ''), " +
                "ifnull(mcat.AddTypeName, ''), ifnull(mca.AddType,''), ifnull(mc.OnERPCode, ''), " +
                "case when length(mca.CreateBy) >= 1 and mca.AddType = '1' then 'false' else 'true' end as editadd, " +
                "ifnull(mca.AreaSize,''), " +
                "ifnull(mca.Approve,'') " +
                "from Table_Customer as mc " +
                "  left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Customer_Address_Type as mcat on mca.AddType = mcat.AddTypeID " +
                "where mc.CustomerCode = ? AND ifnull(mca.TRASH, '0') <> '1' " +
                "order by mca.AddType";

        db = this.getReadableDatabase();
        db.beginTransaction();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    // Cursor indexes 0 to 19 follow the select list order and must match the
                    // constructor's parameter order. Adding or moving a column shifts every later
                    // argument.
                    SQLiteContactAddress entityCustomerContactAddress = new SQLiteContactAddress(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15),
                            cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19));

                    // Adding data to list
                    contactAddressList.add(entityCustomerContactAddress);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // return data list
        db.close();
        return contactAddressList;
    }

    public SQLiteContactAddress getCustomerAddressByID(String addressID) {
        SQLiteContactAddress entityCustomerContactAddress = null;
        String selectQuery = "select " +
                "ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), " +
                "ifnull(mca.Moo, ''), ifnull(mca.Road, ''), ifnull(mca.Tambol,''), " +
                "ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,''), " +
                "ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, ''), " +
                "ifnull(mca.AddType,''), " +
                "ifnull(mca.AreaSize,''), " +
                "ifnull(mca.Approve,'') " +
                "from Table_Customer_Address as mca " +
                "where mca.CustomerAddressID = ? ";

        db = this.getReadableDatabase();
        db.beginTransaction();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressID)});
            // Only the first matching row is used
            if (cursor.moveToFirst()) {
                // This query has no customer, address-type or editadd columns, so those
                // constructor slots get "". The result is null when no row has this ID, and
                // trashed rows are still returned.
                entityCustomerContactAddress = new SQLiteContactAddress("", "", "",
                        cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), "",
                        cursor.getString(11), "", "", cursor.getString(12), cursor.getString(13));
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return entityCustomerContactAddress;
    }

    public void deleteCustomerAddressByID(String addressID) {
        db = this.getReadableDatabase();
        // Only the writable handle is used. The readable one is replaced straight away.
        db = this.getWritableDatabase();

        db.beginTransaction();

        try {
            String curDateTime = Utils.getDateTime();
            // Soft delete: the row is only marked as trashed
            ContentValues values = new ContentValues();
            values.put("ModifyDate", curDateTime);
            // UploadStatus '0' takes the row out of getCustomerAddressLastModifydate, which only
            // counts status '1'. The trashed state therefore stays pending until something sets
            // the status back.
            values.put("UploadStatus", "0");
            values.put("TRASH", "1");
            db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(addressID)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    public void deleteCustomerAddressSync(ArrayList<String> idDelete) {
        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            String curDateTime = Utils.getDateTime();
            for (String value : idDelete) {
                // Soft delete: the row is only marked as trashed
                ContentValues values = new ContentValues();
                // Unlike deleteCustomerAddressByID, this touches only TRASH and leaves ModifyDate
                // and UploadStatus as they were. An empty list commits an empty transaction.
                values.put("TRASH", "1");
                db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(value)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    public String getCustomerAddressLastModifydate() {
        // This value is returned when no uploaded address matches, so the caller treats it as
        // "nothing synced yet".
        String lastModifyDate = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();
        try {
            String countQuery = "SELECT mca.ModifyDate " +
                    "FROM Table_Customer_Address as mca LEFT JOIN Table_Customer as mc ON  mca.CustomerCode = mc.CustomerCode " +
                    "WHERE mca.UploadStatus = '1' AND mc.SYSUNIQUEID <> '1' ORDER BY mca.ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                lastModifyDate = cursor.getString(0);
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastModifyDate;
    }

    public int getCustomerAddressSize() {
        int getCustomerAddressSize = 0;
        try {
            db = this.getReadableDatabase();

            // Counts every row, trashed ones included. Any exception is swallowed and reported as
            // 0.
            String countQuery = "SELECT * FROM Table_Customer_Address";
            Cursor cursor = db.rawQuery(countQuery, null);
            getCustomerAddressSize = cursor.getCount();
            cursor.close();
        } catch (Exception ignored) {

        }
        return getCustomerAddressSize;
    }

    public void addCustomerHistory(List<CustomerHistory.SourceDetail.Datum> entityCustomerHistoryList) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A single ContentValues is reused for every row. This is safe only because each
            // iteration puts every key again; a field set conditionally would carry over from the
            // previous row.
            ContentValues values = new ContentValues();
            for (CustomerHistory.SourceDetail.Datum entityCustomerHistory : entityCustomerHistoryList) {
                String curDateTime = Utils.getDateTime();

                values.put("CustomerHistoryID", entityCustomerHistory.vISITPLANLINEID);
                values.put("CustomerID", entityCustomerHistory.cUSTID);
                values.put("Visitor", entityCustomerHistory.uSERNAME);
                values.put("LastUpdate", curDateTime);
                values.put("VisitDateIn", entityCustomerHistory.vISITDATEIN);
                values.put("UPDATE_DATE", entityCustomerHistory.uPDATEDATE);

                // CONFLICT_REPLACE means a history ID that is already stored overwrites the stored
                // row instead of failing the batch.
                db.insertWithOnConflict("Table_Customer_History", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public ArrayList<SQLiteCustomerHistory> getCustomerHistoryByDate(String customerID, String startDate, String endDate) {
        ArrayList<SQLiteCustomerHistory> customerHitoryList = new ArrayList<>();

        String selectQuery = "select " +
                "mch.CustomerHistoryID, mch.Visitor, " +
                "d.DepartmentName, datetime(mch.VisitDateIn), " +
                "datetime(mch.LastUpdate) " +
                "from Table_Customer_History  as mch " +
                "left join Table_Member as m on m.Username = mch.Visitor collate nocase " +
                " left join Table_Department as d on d.DepartmentID = m.DepID " +
                "where mch.CustomerID = ? and mch.VisitDateIn between ? and ? " +
                "order by mch.VisitDateIn desc";

        Log.d(TAG, "getCustomerHistoryByDate: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID),
                    startDate + " 00:00:00", endDate + " 23:59:59"});
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    String customerHistoryID = cursor.getString(0);
                    String customerVisitor = cursor.getString(1);
                    String customerDepName = cursor.getString(2);
                    String customerVisitDateIn = cursor.getString(3);
                    String customerLastUpdate = cursor.getString(4);

                    SQLiteCustomerHistory entityCustomerHistory = new SQLiteCustomerHistory(customerHistoryID, customerVisitor, customerDepName, customerVisitDateIn, customerLastUpdate);
                    // Adding data to list
                    customerHitoryList.add(entityCustomerHistory);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // return data list
        db.close(); // Closing database connection
        return customerHitoryList;
    }

    public String getCustomerHistoryLastUpdate() {
        db = this.getReadableDatabase();
        db.beginTransaction();
        String return_lastupdate = "";
        try {
            String countQuery = "SELECT UPDATE_DATE FROM Table_Customer_History ORDER BY UPDATE_DATE DESC LIMIT 1";

            Cursor cursor = db.rawQuery(countQuery, null);

            if (cursor.moveToFirst() && !cursor.getString(0).equals("")) {
                return_lastupdate = cursor.getString(0);
            } else {
                return_lastupdate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
        // Without any stored history, fall back to the date from Utils
        if (return_lastupdate.equals("1900-01-01 00:00:00")) {
            return_lastupdate = Utils.getDateAfter1months();
        }
        return return_lastupdate;
    }

    public void addCustomerContact(List<CustomerContact.SourceDetail.Datum> entityCustomerContactList, String createform, String status) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A single ContentValues is reused across rows. Every key is put again each iteration,
            // so no value from one contact leaks into the next.
            ContentValues values = new ContentValues();
            for (CustomerContact.SourceDetail.Datum entityCustomerContact : entityCustomerContactList) {
                String curDateTime = Utils.getDateTime();

                values.put("CustomerContactID", entityCustomerContact.cUSTCONTACTID);
                values.put("CustomerAddressID", entityCustomerContact.cUSTOMERADDRESSID);
                values.put("Title", entityCustomerContact.tITLE);
                values.put("Position", entityCustomerContact.pOSITION);

                values.put("Name", entityCustomerContact.nAME);
                values.put("FirstName", entityCustomerContact.firstNAME);
                values.put("LastName", entityCustomerContact.lastNAME);
                values.put("Phone", entityCustomerContact.pHONE);

                values.put("Mobile", entityCustomerContact.mOBILE);
                values.put("FaxNumber", entityCustomerContact.fAXNUM);
                values.put("Gender", entityCustomerContact.gENDER);
                values.put("Email", entityCustomerContact.eMAIL);

                values.put("CreateDate", entityCustomerContact.cREATEDATE);
                values.put("CreateBy", entityCustomerContact.cREATEBY);
                values.put("ModifyDate", entityCustomerContact.mODIFYDATE);
                values.put("OnERPCode", entityCustomerContact.oNERPCODE);

                values.put("CreateForm", createform);
                values.put("UploadStatus", status);
                values.put("LastUpdateDate", curDateTime);
                values.put("TRASH", entityCustomerContact.TRASH);

                // A contact whose key is already stored replaces the existing row, so a repeated
                // sync does not add duplicates.
                db.insertWithOnConflict("Table_Customer_Contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public Observable<String> addCustomerContactNode(List<ContactResponse.Datum> entityCustomerContactList) {
        // The write runs on the computation scheduler inside an outer Observable on io. The outer
        // emitter only gets onNext("Success") from the inner onComplete, or the inner error. It
        // never calls onComplete, so subscribers must not wait for completion.
        return Observable.<String>create(e -> Observable.<String>fromCallable(() -> {
            db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                for (ContactResponse.Datum entityCustomerContact : entityCustomerContactList) {
                    String curDateTime = Utils.getDateTime();

                    values.put("CustomerContactID", entityCustomerContact.cUSTCONTACTID);
                    values.put("CustomerAddressID", entityCustomerContact.cUSTOMERADDRESSID);
                    values.put("Title", entityCustomerContact.tITLE);
                    values.put("Position", entityCustomerContact.pOSITION);

                    values.put("Name", entityCustomerContact.nAME);
                    values.put("FirstName", entityCustomerContact.firstNAME);
                    values.put("LastName", entityCustomerContact.lastNAME);
                    values.put("Phone", entityCustomerContact.pHONE);

                    values.put("Mobile", entityCustomerContact.mOBILE);
                    values.put("FaxNumber", entityCustomerContact.fAXNUM);
                    values.put("Gender", entityCustomerContact.gENDER);
                    values.put("Email", entityCustomerContact.eMAIL);

                    values.put("CreateDate", entityCustomerContact.cREATEDATE);
                    values.put("CreateBy", entityCustomerContact.cREATEBY);
                    values.put("ModifyDate", entityCustomerContact.mODIFYDATE);
                    values.put("OnERPCode", entityCustomerContact.oNERPCODE);

                    // Rows from this path are marked as server-origin and already uploaded (status
                    // "1").
                    values.put("CreateForm", "SERVER");
                    values.put("UploadStatus", "1");
                    values.put("LastUpdateDate", curDateTime);
                    values.put("TRASH", entityCustomerContact.TRASH);

                    db.insertWithOnConflict("Table_Customer_Contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close(); // Closing database connection
            return "ok";
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCustomerContactNodeObserver(SQLiteHelper.this, e))).subscribeOn(Schedulers.io());
    }

    public long addContact(AddEditContact contact, String createform, String status, String customerContactID) {
        long result = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String curDateTime = Utils.getDateTime();

            ContentValues values = new ContentValues();
            values.put("CustomerContactID", customerContactID);
            values.put("CustomerAddressID", contact.getAddressID());
            values.put("Title", contact.getTitle());
            values.put("Position", contact.getPosition());
            values.put("Name", contact.getName());
            // The form collects only a single Name, so the split-name, mobile and fax columns are
            // stored as empty strings.
            values.put("FirstName", "");
            values.put("LastName", "");
            values.put("Phone", contact.getPhone());
            values.put("Mobile", "");
            values.put("FaxNumber", "");
            values.put("Gender", contact.getGender());
            values.put("Email", contact.getEmail());
            values.put("CreateDate", curDateTime);
            values.put("CreateBy", contact.getUsername());
            values.put("ModifyDate", curDateTime);
            values.put("OnERPCode", contact.getEmpCode());
            values.put("CreateForm", createform);
            values.put("UploadStatus", status);
            values.put("LastUpdateDate", curDateTime);
            values.put("TRASH", "0");

            // Inserting Row
            result = db.insert("Table_Customer_Contact", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return result;
    }

    public void updateContact(AddEditContact contact, String status) {

        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("CustomerAddressID", contact.getAddressID());
            values.put("Title", contact.getTitle());
            values.put("Position", contact.getPosition());
            values.put("Name", contact.getName());
            values.put("FirstName", "");
            values.put("LastName", "");
            values.put("Phone", contact.getPhone());
            values.put("Mobile", "");
            values.put("FaxNumber", "");
            values.put("Gender", contact.getGender());
            values.put("Email", contact.getEmail());
            // Every edit rewrites CreateDate and CreateBy with the current time and user. It also
            // sets TRASH to "0", so editing a trashed contact makes it listed again.
            values.put("CreateDate", curDateTime);
            values.put("CreateBy", contact.getUsername());
            values.put("ModifyDate", curDateTime);
            values.put("OnERPCode", contact.getEmpCode());
            values.put("UploadStatus", status);
            values.put("LastUpdateDate", curDateTime);
            values.put("TRASH", "0");

            // Updating Row
            db.update("Table_Customer_Contact", values, "CustomerContactID=?", new String[]{String.valueOf(contact.getCustomerContactID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }



    // ---- from SQLiteHelper.5.java ----



    public ArrayList<SQLiteContact> getCustomerContact(String customerCode, String customerAddressId) {
        ArrayList<SQLiteContact> list = new ArrayList<>();
        String selectInfo = "select mc.CustomerCode, ifnull(mcc.Phone,'')" +
                ", ifnull(mcc.Name, ''), ifnull(mcc.Position, '')" +
                ", ifnull(mcc.Title, ''), ifnull(mcc.Email, '')" +
                ", ifnull(mcc.Gender, '')" +
                ",ifnull(mcc.CustomerContactID,'')" +
                ", ifnull(mcc.CustomerAddressID,'')" +
                ", ifnull(mca.AddType,'')" +
                ", case when mcc.CreateBy >= 1 then 'true' else 'false' end as createBy" +
                ", case when mcc.FirstName = '' or mcc.FirstName is null then (ifnull(mcc.Title,'') || ' ' || ifnull(mcc.Name,'')) else (ifnull(mcc.Title,'') || ' ' || ifnull(mcc.FirstName,'') || ' ' || ifnull(mcc.LastName,'') || ' ( ' || ifnull(mcc.Name,'') || ' )' ) end as mixName " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca " +
                "on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Customer_Contact as mcc " +
                "on mca.CustomerAddressID = mcc.CustomerAddressID " +
                "where mc.CustomerCode = ? " +
                "and mcc.CustomerAddressID = ? " +
                "and ifnull(mcc.TRASH,'0') <> '1' ";
        db = this.getReadableDatabase();
        // A read-only query also runs inside a transaction. If rawQuery throws,
        // setTransactionSuccessful is skipped and finally still ends the transaction before the
        // exception propagates.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectInfo,
                    new String[]{String.valueOf(customerCode), String.valueOf(customerAddressId)});
            if (cursor.moveToFirst()) {
                do {
                    // The column indexes follow the order of the select list above. Adding or
                    // moving a column there shifts every index below it.
                    String partnerCode = cursor.getString(0);
                    String phone = cursor.getString(1);
                    String name = cursor.getString(2);
                    String position = cursor.getString(3);
                    String title = cursor.getString(4);
                    String email = cursor.getString(5);
                    String gender = cursor.getString(6);
                    String customerContactID = cursor.getString(7);
                    String customerAddressID = cursor.getString(8);
                    String addType = cursor.getString(9);
                    String createBy = cursor.getString(10);
                    String mixName = cursor.getString(11);
                    list.add(new SQLiteContact(partnerCode, phone, name, position, title, email, gender, customerContactID, customerAddressID, addType, createBy, mixName));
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

    /**
     * Returns null when no row matches and uses only the first row otherwise. TRASH is not
     * checked, so a soft-deleted contact is still returned.
     */
    public AddEditContact getContactByID(String addressId, String customerContactID) {
        AddEditContact addEditContact = null;
        String selectInfo = "select ifnull(mcc.Phone,'')" +
                ", ifnull(mcc.Name, ''), ifnull(mcc.Position, '')" +
                ", ifnull(mcc.Title, ''), ifnull(mcc.Email, '')" +
                ", ifnull(mcc.Gender, '')" +
                ",ifnull(mcc.CustomerContactID,'')" +
                ", ifnull(mcc.CustomerAddressID,'') " +
                "from Table_Customer_Contact as mcc " +
                "where mcc.customerContactID = ? " +
                "and mcc.CustomerAddressID = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectInfo,
                    new String[]{String.valueOf(customerContactID), String.valueOf(addressId)});

            if (cursor.moveToFirst()) {
                String phone = cursor.getString(0);
                String name = cursor.getString(1);
                String position = cursor.getString(2);
                String title = cursor.getString(3);
                String email = cursor.getString(4);
                String gender = cursor.getString(5);
                String cusContactID = cursor.getString(6);
                String cusAddressID = cursor.getString(7);
                addEditContact = new AddEditContact("", cusAddressID, "", title, name, gender, position, phone, email, "", cusContactID);
            }
            cursor.close();
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        db.close();
        return addEditContact;
    }

    /**
     * This is a soft delete: the row stays and is marked TRASH 1. UploadStatus 0 takes it out of
     * the getCustomerContactModifydate watermark. Returns the number of rows updated, 0 when the
     * ID is unknown, or -1 on an SQLiteException.
     */
    public long deleteCustomerContactByID(String customerContactID) {
        long rc = -1;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String updateCreateDate = Utils.getDateTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ModifyDate", updateCreateDate);
            contentValues.put("UploadStatus", "0");
            contentValues.put("TRASH", "1");

            rc = db.update("Table_Customer_Contact",
                    contentValues, "CustomerContactID= ?",
                    new String[]{String.valueOf(customerContactID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
            rc = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite :" + rc);
        return rc;
    }

    /**
     * All IDs are marked in one transaction, so a failure on any of them rolls back the whole
     * batch. An empty list commits nothing. Unlike deleteCustomerContactByID, ModifyDate and
     * UploadStatus are left as they were.
     */
    public void deleteCustomerContactSync(ArrayList<String> customerContactIDList) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String customerContactID : customerContactIDList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("TRASH", "1");
                db.update("Table_Customer_Contact",
                        contentValues, "CustomerContactID = ?",
                        new String[]{String.valueOf(customerContactID)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite");
    }

    /**
     * Returns the newest ModifyDate of contacts already uploaded, or 1900-01-01 00:00:00 when
     * there is none. The text sort is chronological only because dates use this fixed-width
     * yyyy-MM-dd HH:mm:ss form.
     */
    public String getCustomerContactModifydate() {
        String modifydate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT mcc.ModifyDate FROM Table_Customer_Contact as mcc " +
                    "LEFT JOIN Table_Customer_Address as mca " +
                    "ON  mcc.CustomerAddressID = mca.CustomerAddressID " +
                    "LEFT JOIN Table_Customer as mc " +
                    "ON  mca.CustomerCode = mc.CustomerCode " +
                    "WHERE mcc.UploadStatus = '1' " +
                    "AND mc.SYSUNIQUEID <> '1' " +
                    "ORDER BY mcc.ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                // LIMIT 1 makes this loop run at most once.
                do {
                    modifydate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return modifydate;
    }

    /**
     * Counts every row in the table, including those with TRASH 1.
     */
    public int getCustomerContactSize() {
        int sizeCustomerContact = 0;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT * FROM Table_Customer_Contact";
            Cursor cursor = db.rawQuery(selectQuery, null);
            sizeCustomerContact = cursor.getCount();
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return sizeCustomerContact;
    }

    // <<------------------------------------------ SYNC WITH EXTERNAL ------------------------------------------->>
    // Customer Address Type
    public void addCustomerAddressType(List<CustomerAddressType.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row. It is safe because every key is put again
            // on each pass, so no value carries over from the previous datum.
            ContentValues contentValue = new ContentValues();
            for (CustomerAddressType.SourceDetail.Datum datum : data) {
                String currentDateandTime = Utils.getDateTime();
                contentValue.put("AddTypeID", datum.mADD_TYPE_ID);
                contentValue.put("AddTypeName", datum.mADD_TYPE_Name);
                contentValue.put("CreateDate", datum.cdate);
                contentValue.put("ModifyDate", datum.mdate);
                contentValue.put("LastUpdate", currentDateandTime);
                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one, so a re-sync overwrites the old values and refreshes LastUpdate.
                db.insertWithOnConflict("Table_Customer_Address_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // The whole list commits or rolls back together. An empty list commits nothing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Watermark for the next sync. The default 1900-01-01 00:00:00 is used when the table is
     * empty.
     */
    public String getCustomerAddressTypeModifydate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT ModifyDate FROM Table_Customer_Address_Type ORDER BY ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }
    // Customer Type
    public void addCustomerType(List<CustomerType.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (CustomerType.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("ID", datum.ID);
                contentValue.put("CustomerType", datum.CUSTOMERTYPE);
                contentValue.put("TypeDescription", datum.TYPEDESCRIPTION);
                contentValue.put("SystemDateCreate", datum.SYSDATECREATED);
                contentValue.put("SystemDateModify", datum.SYSDATEMODIFIED);
                contentValue.put("SystemUniqueID", datum.SYSUNIQUEID);
                contentValue.put("SystemUserCreate", datum.SYSUSERCREATED);
                contentValue.put("SystemUserModify", datum.SYSUSERMODIFIED);
                contentValue.put("LastUpdate", date);
                db.insertWithOnConflict("Table_Customer_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This table's watermark is SystemDateModify, not ModifyDate as in the other tables.
     */
    public String getCustomerTypeLastUpdate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT SystemDateModify FROM Table_Customer_Type ORDER BY SystemDateModify DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }

    /**
     * The list is empty when the table is empty. A null UserPositionLevel or UserName throws on
     * the first row.
     */
    public ArrayList<SQLiteCustomerType> getCustomerType(String UserPositionLevel, String UserName) {
        ArrayList<SQLiteCustomerType> list = new ArrayList<SQLiteCustomerType>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT * FROM Table_Customer_Type";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 1 and 2 depend on the column order of Table_Customer_Type, because
                    // the query uses SELECT *.
                    String int_type = cursor.getString(1);
                    String str_type = cursor.getString(2);
                    // only the level 4 "admin" user also gets the "My Company" type
                    if (UserPositionLevel.equals("4") && UserName.equals("admin")) {
                        list.add(new SQLiteCustomerType(int_type, str_type));
                    } else {
                        // Everyone else gets every type except the one named "My Company". A null
                        // type name throws here.
                        if (!str_type.equals("My Company")) {
                            list.add(new SQLiteCustomerType(int_type, str_type));
                        }
                    }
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

    public void addCustomerGroup(List<CustomerGroup.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (CustomerGroup.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("GroupCode", datum.GROUPCODE);
                contentValue.put("ERPCustomerGroupCode", datum.ERP_CustomerGroupCode);
                contentValue.put("GroupName", datum.GROUPNAME);
                contentValue.put("CreateBy", datum.cby);
                contentValue.put("CreateDate", datum.cdate);
                contentValue.put("ModifyBy", datum.mby);
                contentValue.put("ModifyDate", datum.mdate);
                contentValue.put("LastUpdate", date);
                contentValue.put("active", datum.active);
                contentValue.put("trash", datum.trash);
                db.insertWithOnConflict("Table_Customer_Group", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public ArrayList<SQLiteCustomerGroup> getCustomerGroup() {
        ArrayList<SQLiteCustomerGroup> list = new ArrayList<SQLiteCustomerGroup>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null active counts as active; only the text '0' hides a group.
            String selectQuery = "SELECT * FROM Table_Customer_Group where ifnull(active,'1') <> '0' order by GroupCode ASC";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 1 and 3 depend on the column order of Table_Customer_Group, because
                    // the query uses SELECT *.
                    String groupCode = cursor.getString(1);
                    String groupName = cursor.getString(3);
                    list.add(new SQLiteCustomerGroup(groupCode, groupName));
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

    public String getCustomerGroupLastUpdate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT ModifyDate FROM Table_Customer_Group ORDER BY ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }
    // Thailand Mobile
    public void addThailandMobile(List<ThailandMobile.SourceDetail.Datum> data, String source, String uploadStatus) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (ThailandMobile.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("TamID", datum.tAMID);
                contentValue.put("TamName", datum.tAMTNAME);
                contentValue.put("AmpID", datum.aMPID);
                contentValue.put("AmpName", datum.aMPTNAME);
                contentValue.put("ProvinceID", datum.pROID);
                contentValue.put("ProvinceName", datum.pROVTNAME);
                contentValue.put("PostCode", datum.pOSTCODE);
                contentValue.put("ModifyDate", datum.mODIFTYDATE);
                contentValue.put("CreateDate", datum.cREATEDATE);
                contentValue.put("CreateForm", source);
                contentValue.put("UploadStatus", uploadStatus);
                contentValue.put("LastUpdate", date);
                db.insertWithOnConflict("Table_Thailand_Mobile", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns an empty list when nothing matches.
     */
    public ArrayList<GetProvince> getProvince(String provinceName) {
        ArrayList<GetProvince> list = new ArrayList<GetProvince>();
        db = this.getReadableDatabase();
        // This is a substring match, so an empty name matches every province. A '%' or '_' in the
        // input still acts as a LIKE wildcard. GROUP BY gives one row per province name, and its
        // ProvinceID comes from any one of that province's rows.
        String queryInfo = "select ProvinceID,ProvinceName from Table_Thailand_Mobile where ProvinceName like '%' || ? || '%' group by ProvinceName order by ProvinceName";
        Log.d(TAG, "getProvince: " + queryInfo);
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    String proID = cursor.getString(0);
                    String proName = cursor.getString(1);
                    list.add(new GetProvince(proID, proName));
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
    /**
     * Returns null when the name does not match exactly. If several rows match, the loop keeps the
     * ID from the last row read.
     */
    public String getProvinceID(String provinceName) {
        String proID = null;
        db = this.getReadableDatabase();
        String queryInfo = "select ProvinceID from Table_Thailand_Mobile " +
                "where ProvinceName = ?";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    proID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return proID;
    }

    public ArrayList<String> getDistrict(String provinceName) {
        ArrayList<String> list = new ArrayList<String>();
        db = this.getReadableDatabase();
        // This is a prefix match, not an equality test, so "A" returns the districts of every
        // province whose name starts with "A". GROUP BY gives each district name once.
        String queryInfo = "select AmpName from Table_Thailand_Mobile " +
                "where ProvinceName like ? || '%' " +
                "group by AmpName order by AmpName";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    String str_type = cursor.getString(0);
                    list.add(str_type);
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

    // Sync With External Rx
    public Observable<String> addCustomerAddressTypeNode(List<CustomerAddressTypeResponse.Datum> data) {
        // The inner write runs on the computation scheduler and is observed on the main thread, so
        // the outer emitter gets its terminal signal on the main thread even though the outer
        // chain subscribes on io.
        return Observable.<String>create(event -> {
            // Here the database is opened on the io thread before the inner chain starts; the
            // other Node methods open it inside the callable instead.
            db = this.getWritableDatabase();
            Observable.<String>fromCallable(() -> {
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerAddressTypeResponse.Datum datum : data) {
                        String currentDateandTime = Utils.getDateTime();
                        contentValue.put("AddTypeID", datum.mADD_TYPE_ID);
                        contentValue.put("AddTypeName", datum.mADD_TYPE_Name);
                        contentValue.put("CreateDate", datum.cdate);
                        contentValue.put("ModifyDate", datum.mdate);
                        contentValue.put("LastUpdate", currentDateandTime);
                        db.insertWithOnConflict("Table_Customer_Address_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddCustomerAddressTypeNodeObserver(SQLiteHelper.this, event));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addCustomerType, with a reactive wrapper around them.
     */
    public Observable<String> addCustomerTypeNode(List<CustomerTypeResponse.Datum> data) {
        return Observable.<String>create(event -> {
            // Unlike the other Node methods, this inner chain has no subscribeOn or observeOn, so
            // the write and the forwarding to the outer emitter both run on the io thread that
            // subscribed.
            Observable.<String>fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerTypeResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("ID", datum.ID);
                        contentValue.put("CustomerType", datum.CUSTOMERTYPE);
                        contentValue.put("TypeDescription", datum.TYPEDESCRIPTION);
                        contentValue.put("SystemDateCreate", datum.SYSDATECREATED);
                        contentValue.put("SystemDateModify", datum.SYSDATEMODIFIED);
                        contentValue.put("SystemUniqueID", datum.SYSUNIQUEID);
                        contentValue.put("SystemUserCreate", datum.SYSUSERCREATED);
                        contentValue.put("SystemUserModify", datum.SYSUSERMODIFIED);
                        contentValue.put("LastUpdate", date);
                        db.insertWithOnConflict("Table_Customer_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            }).subscribe(new AddCustomerTypeNodeObserver(SQLiteHelper.this, event));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addCustomerGroup, run on the computation scheduler and observed on the main
     * thread.
     */
    public Observable<String> addCustomerGroupNode(List<CustomerGroupResponse.Datum> data) {
        return Observable.<String>create(event -> {
            Observable.<String>fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerGroupResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("GroupCode", datum.GROUPCODE);
                        contentValue.put("ERPCustomerGroupCode", datum.ERP_CustomerGroupCode);
                        contentValue.put("GroupName", datum.GROUPNAME);
                        contentValue.put("CreateBy", datum.cby);
                        contentValue.put("CreateDate", datum.cdate);
                        contentValue.put("ModifyBy", datum.mby);
                        contentValue.put("ModifyDate", datum.mdate);
                        contentValue.put("LastUpdate", date);
                        contentValue.put("active", datum.active);
                        contentValue.put("trash", datum.trash);
                        db.insertWithOnConflict("Table_Customer_Group", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddCustomerGroupNodeObserver(SQLiteHelper.this, event));
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addThailandMobile, but source and upload status are fixed instead of passed
     * in.
     */
    public Observable<String> addThailandMobileNode(List<ThailandMobileResponse.Datum> data) {
        return Observable.<String>create(event -> {
            Observable.<String>fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (ThailandMobileResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("TamID", datum.tAMID);
                        contentValue.put("TamName", datum.tAMTNAME);
                        contentValue.put("AmpID", datum.aMPID);
                        contentValue.put("AmpName", datum.aMPTNAME);
                        contentValue.put("ProvinceID", datum.pROID);
                        contentValue.put("ProvinceName", datum.pROVTNAME);
                        contentValue.put("PostCode", datum.pOSTCODE);
                        contentValue.put("ModifyDate", datum.mODIFTYDATE);
                        contentValue.put("CreateDate", datum.cREATEDATE);
                        // Every row from this path is marked as coming from the server and as
                        // already uploaded. addThailandMobile takes both values from its caller
                        // instead.
                        contentValue.put("CreateForm", "SERVER");
                        contentValue.put("UploadStatus", "1");
                        contentValue.put("LastUpdate", date);
                        db.insertWithOnConflict("Table_Thailand_Mobile", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddThailandMobileNodeObserver(SQLiteHelper.this, event));
        }).subscribeOn(Schedulers.io());
    }


    // ---- from SQLiteHelper.6.java ----



    // ข้อมูลจังหวัด อำเภอ ปณ
    //region Default

    public String getDistrictID(String Province, String District) {
        String AmpID = null;
        String strSQL = "select AmpID from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ?";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // String.valueOf turns a null argument into the text "null", which is bound as a
            // literal and matches no ordinary name, so null input returns null rather than
            // throwing. If several rows match, the loop keeps the last row's value.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District)});
            if (cursor.moveToFirst()) {
                do {
                    AmpID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // setTransactionSuccessful must come before endTransaction, otherwise the transaction
            // is rolled back. Nothing is written here, so that only matters for the writers that
            // share this pattern.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        // The handle is closed only after endTransaction. If the query throws, the finally still
        // ends the transaction, but close is skipped.
        this.db.close();
        return AmpID;
    }

    public ArrayList<String> getSubDistrict(String SubDistrict) {
        ArrayList<String> SubDistrictList = new ArrayList<>();
        String strSQL = "select TamName from Table_Thailand_Mobile " +
                        "where AmpName like ? " +
                        "group by TamName order by TamName";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // This is a prefix match on AmpName, not on TamName. Any % or _ in the input also acts
            // as a wildcard, and SQLite's LIKE ignores case only for ASCII letters. Grouping by
            // TamName removes duplicate names, and no match gives an empty list.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{SubDistrict + "%"});
            if (cursor.moveToFirst()) {
                do {
                    final String strSubDistrict = cursor.getString(0);
                    SubDistrictList.add(strSubDistrict);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return SubDistrictList;
    }

    public String getSubDistrictID(String Province, String District, String SubDistrict) {
        String TAMID = null;
        String strSQL = "select TamID from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ? " +
                        "and TamName = ?";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // Null arguments bind as the text "null". When several rows match, the last one read
            // is returned, and no match returns null.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District), String.valueOf(SubDistrict)});
            if (cursor.moveToFirst()) {
                do {
                    TAMID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return TAMID;
    }

    public String getPostCode(String Province, String District, String SubDistrict) {
        String PostCode = "";
        String strSQL = "select PostCode from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ? " +
                        "and TamName = ? " +
                        "order by PostCode";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // Only the first row of the ascending order is used, so with several postcodes the
            // smallest text value wins. No match returns an empty string.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District), String.valueOf(SubDistrict)});
            if (cursor.moveToFirst()) {
                PostCode = cursor.getString(0);
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return PostCode;
    }

    public String getThailandMobileLastUpdate() {
        String LastUpdate = "";
        // Only rows with UploadStatus '1' count. Values are compared as text, so the newest is
        // found only when all dates share one fixed-width layout.
        String strSQL = "SELECT ModifyDate " +
                "FROM Table_Thailand_Mobile " +
                "WHERE UploadStatus = '1' " +
                "ORDER BY ModifyDate DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst())
                LastUpdate = cursor.getString(0);
            else
                LastUpdate = "1900-01-01 00:00:00";
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return LastUpdate;
    }

    //endregion

    // ข้อมูลอ้างอิงด้าน Master
    //region Default

    public void addCustomerAddressDeleteLog(final List<CustomerAddressDeleteLog.SourceDetail.Datum> data, String UpdateStatus) {

        // All rows go in under one transaction, so a throw part-way rolls the whole batch back. An
        // empty list commits nothing.
        this.db = getWritableDatabase();
        this.db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Customer_Address_Delete_Log";
            // One ContentValues is reused for every row. Each key is put again on every pass, so
            // any column left out of the loop would carry over the previous row's value.
            ContentValues cv = new ContentValues();
            for (CustomerAddressDeleteLog.SourceDetail.Datum datum : data) {
                String LastUpdate = Utils.getDateTime();

                cv.put("CustomerAddressID", datum.customerAddressID);
                cv.put("DeleteBy", datum.deleteBy);
                cv.put("DeleteDate", datum.deleteDate);
                cv.put("UpdateStatus", UpdateStatus);
                cv.put("LastUpdate", LastUpdate);

                // REPLACE removes the conflicting row first, so columns not put here fall back to
                // their defaults rather than keeping old values. LastUpdate is stamped per row
                // from the device clock.
                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
    }

    /**
     * This mirrors addCustomerAddressDeleteLog but runs the write off the calling thread.
     */
    public Observable<String> addCustomerAddressDeleteLogNode(final List<AddressDeleteLogResponse.Datum> data, String UpdateStatus) {
        // The outer emitter gets a single onNext("Complete") once the inner write completes. It is
        // never completed, and a failed write emits nothing because the inner onError is empty.
        return Observable.<String>create(e -> {
                    // The database work runs on the computation scheduler and the outcome is
                    // observed on the main thread. The outer create itself is subscribed on io.
                    Observable.<String>fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Customer_Address_Delete_Log";
                            ContentValues cv = new ContentValues();
                            for (AddressDeleteLogResponse.Datum datum : data) {
                                String LastUpdate = Utils.getDateTime();

                                cv.put("CustomerAddressID", datum.customerAddressID);
                                cv.put("DeleteBy", datum.deleteBy);
                                cv.put("DeleteDate", datum.deleteDate);
                                cv.put("UpdateStatus", UpdateStatus);
                                cv.put("LastUpdate", LastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        return "ok";
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddCustomerAddressDeleteLogNodeObserver(SQLiteHelper.this, e));
                }
        ).subscribeOn(Schedulers.io());
    }

    public ArrayList<String> getCustomerAddressDeleteLog() {
        final ArrayList<String> list = new ArrayList<>();
        final String strSQL = "SELECT CustomerAddressID " +
                "FROM Table_Customer_Address_Delete_Log ";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);
            // moveToFirst sits before the count check so the do-while starts on the first row. An
            // empty table gives an empty list.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return list;
    }

    public String getCustomerAddressDeleteLogLastUpdate() {
        String dateLastUpdate = "";

        // The sort is textual. It is chronological only while every LastUpdate shares the
        // fixed-width "yyyy-MM-dd HH:mm:ss" layout of the fallback value.
        String strSQL = "SELECT LastUpdate " +
                "FROM Table_Customer_Address_Delete_Log " +
                "ORDER BY LastUpdate " +
                "DESC LIMIT 1";

        db = getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                dateLastUpdate = cursor.getString(0);
            else
                dateLastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return dateLastUpdate;
    }

    public void addCustomerContactDeleteLog(final List<CustomerContactDeleteLog.SourceDetail.Datum> data, String UpdateStatus) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Customer_Contact_Delete_Log";
            ContentValues cv = new ContentValues();

            for (CustomerContactDeleteLog.SourceDetail.Datum datum : data) {
                String LastUpdate = Utils.getDateTime();

                cv.put("CustomerContactID", datum.customerContactID);
                cv.put("DeleteBy", datum.deleteBy);
                // The column name is used exactly as written; it must match the table's own column
                // name for the value to be stored.
                cv.put("DelectDate", datum.deleteDate);
                cv.put("UpdateStatus", UpdateStatus);
                cv.put("LastUpdate", LastUpdate);

                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This mirrors addCustomerContactDeleteLog on the background scheduler and reports only
     * through a single onNext.
     */
    public Observable<String> addCustomerContactDeleteLogNode(final List<ContactDeleteLogResponse.Datum> data, String UpdateStatus) {
        return Observable.<String>create(e -> {
                    Observable.<String>fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Customer_Contact_Delete_Log";
                            ContentValues cv = new ContentValues();

                            for (ContactDeleteLogResponse.Datum datum : data) {
                                String LastUpdate = Utils.getDateTime();

                                cv.put("CustomerContactID", datum.customerContactID);
                                cv.put("DeleteBy", datum.deleteBy);
                                cv.put("DelectDate", datum.deleteDate);
                                cv.put("UpdateStatus", UpdateStatus);
                                cv.put("LastUpdate", LastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        return "ok";
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddCustomerContactDeleteLogNodeObserver(SQLiteHelper.this, e));
                }
        ).subscribeOn(Schedulers.io());
    }

    public ArrayList<String> getCustomerContactDeleteLog() {
        ArrayList<String> list = new ArrayList<>();
        String strSQL = "SELECT CustomerContactID " +
                "FROM Table_Customer_Contact_Delete_Log ";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor.moveToFirst()) {
                do {
                    String ID = cursor.getString(0);
                    list.add(ID);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return list;
    }

    /**
     * A table without rows returns the fallback date instead of an empty string.
     */
    public String getCustomerContactDeleteLogLastUpdate() {
        String dateLastUpdate = "";
        String strSQL = "SELECT LastUpdate " +
                "FROM Table_Customer_Contact_Delete_Log " +
                "ORDER BY LastUpdate " +
                "DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor.moveToFirst()) {
                dateLastUpdate = cursor.getString(0);
            } else
                dateLastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return dateLastUpdate;
    }

    /**
     * createForm and uploadStatus are applied to every row in the batch. Passing "1" makes these
     * rows count for getVisitPlanLastUpdate.
     */
    public void addVisitPlan(final List<VisitPlan.SourceDetail.Datum> data, String createForm, String uploadStatus) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Visit_Plan";
            ContentValues cv = new ContentValues();
            for (VisitPlan.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();

                cv.put("VisitPlanID", datum.visitPlanId);
                cv.put("Subject", datum.subject);
                cv.put("DateStart", datum.datestart);
                cv.put("DateEnd", datum.dateend);
                cv.put("Status", datum.status);
                cv.put("CreateBy", datum.createBy);
                cv.put("CreateDate", datum.createDate);
                cv.put("UpdateDate", datum.updateDate);
                cv.put("DepID", datum.depId);
                cv.put("UpdateBy", datum.updateBy);
                cv.put("CreateForm", createForm);
                cv.put("UploadStatus", uploadStatus);
                cv.put("LastUpdate", lastUpdate);

                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addVisitPlanNode(final List<VisitPlanResponse.Datum> data) {
        return Observable.<String>create(e -> {
                    // Same batch write as addVisitPlan, but origin and upload status are fixed
                    // instead of passed in.
                    Observable.<String>fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Visit_Plan";
                            ContentValues cv = new ContentValues();
                            for (VisitPlanResponse.Datum datum : data) {
                                String lastUpdate = Utils.getDateTime();

                                cv.put("VisitPlanID", datum.visitPlanId);
                                cv.put("Subject", datum.subject);
                                cv.put("DateStart", datum.datestart);
                                cv.put("DateEnd", datum.dateend);
                                cv.put("Status", datum.status);
                                cv.put("CreateBy", datum.createBy);
                                cv.put("CreateDate", datum.createDate);
                                cv.put("UpdateDate", datum.updateDate);
                                cv.put("DepID", datum.depId);
                                cv.put("UpdateBy", datum.updateBy);
                                // Rows coming from the server are marked CreateForm "SERVER" and
                                // UploadStatus "1". This makes them visible to
                                // getVisitPlanLastUpdate, which only reads UploadStatus '1'.
                                cv.put("CreateForm", "SERVER");
                                cv.put("UploadStatus", "1");
                                cv.put("LastUpdate", lastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        return "ok";
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddVisitPlanNodeObserver(SQLiteHelper.this, e));
                }
        ).subscribeOn(Schedulers.io());
    }

    public String getVisitPlanLastUpdate() {
        String LastUpdate = "";
        String strSQL = "SELECT UpdateDate " +
                "FROM Table_Visit_Plan " +
                "WHERE UploadStatus = '1' " +
                "ORDER BY UpdateDate DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst())
                LastUpdate = cursor.getString(0);
            else
                LastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();

        // An empty table yields the sentinel date, which is swapped for
        // Utils.getDateAfter1months() so the caller never receives the sentinel from this method.
        if (LastUpdate.equals("1900-01-01 00:00:00")) {
            LastUpdate = Utils.getDateAfter1months();
        }
        return LastUpdate;
    }

    public int getVisitSize() {
        int size = 0;

        // sqlite_sequence keeps the highest AUTOINCREMENT rowid ever issued per table, not the
        // current row count. Deleted rows still count, and a table with no sequence row adds 0.
        // For example, seq 120 for plans and 340 for lines gives 460.
        String strSQL = "SELECT seq " +
                "FROM sqlite_sequence " +
                "WHERE name ='Table_Visit_Plan' " +
                "OR name ='Table_Visit_Plan_Line' ";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst()) {
                do {
                    size += cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return size;
    }

    /**
     * depiID is applied to every line in the batch, replacing any department carried by the data.
     */
    public void addVisitPlanLine(final List<VisitPlanLine.SourceDetail.Datum> data, String createForm, String uploadStatus, String depiID) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Visit_Plan_Line";
            ContentValues cv = new ContentValues();
            for (VisitPlanLine.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();

                cv.put("VisitPlanLineID", datum.visitPlanLineId);
                cv.put("CustomerID", datum.custId);
                cv.put("DateTime", datum.datetime);
                cv.put("DateTimeEnd", datum.datetimeEnd);
                cv.put("Note", datum.note);
                cv.put("Status", datum.status);
                cv.put("Username", datum.username);
                cv.put("AddBy", datum.addBy);
                cv.put("LatitudeIn", datum.latitudeIn);
                cv.put("LongitudeIn", datum.longitudeIn);
                cv.put("LatitudeOut", datum.latitudeOut);
                cv.put("LongitudeOut", datum.longitudeOut);
                cv.put("VistiDateIn", datum.visitDateIn);
                cv.put("VistiDateOut", datum.visitDateOut);
                cv.put("CheckStock", datum.checkstock);
                cv.put("VisitPlan", datum.visit);
                cv.put("InOut", datum.iNOUT);
                cv.put("CustomerBase", datum.custBase);
                cv.put("DepID", depiID);
                cv.put("AddressID", datum.custAddressId);
                cv.put("CreateForm", createForm);
                cv.put("UploadStatus", uploadStatus);
                cv.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                cv.put("LastUpdate", lastUpdate);
                cv.put("Update_date", datum.updateDate);
                cv.put("remark1", datum.remark1);
                cv.put("CreateDate", datum.createDate);

                // With CONFLICT_REPLACE a clash on a unique key deletes the old row and inserts
                // this one, so the call returns -1 only when the insert itself fails. In that case
                // the row is written with an update matched on VisitPlanLineID.
                long row = db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (row == -1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CustomerID", datum.custId);
                    contentValues.put("DateTime", datum.datetime);
                    contentValues.put("DateTimeEnd", datum.datetimeEnd);
                    contentValues.put("Note", datum.note);
                    contentValues.put("Status", datum.status);
                    contentValues.put("Username", datum.username);
                    contentValues.put("AddBy", datum.addBy);
                    contentValues.put("LatitudeIn", datum.latitudeIn);
                    contentValues.put("LongitudeIn", datum.longitudeIn);
                    contentValues.put("LatitudeOut", datum.latitudeOut);
                    contentValues.put("LongitudeOut", datum.longitudeOut);
                    contentValues.put("VistiDateIn", datum.visitDateIn);
                    contentValues.put("VistiDateOut", datum.visitDateOut);
                    contentValues.put("CheckStock", datum.checkstock);
                    contentValues.put("VisitPlan", datum.visit);
                    contentValues.put("InOut", datum.iNOUT);
                    contentValues.put("CustomerBase", datum.custBase);
                    contentValues.put("DepID", depiID);
                    contentValues.put("AddressID", datum.custAddressId);
                    contentValues.put("CreateForm", createForm);
                    contentValues.put("UploadStatus", uploadStatus);
                    contentValues.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                    contentValues.put("LastUpdate", lastUpdate);
                    contentValues.put("Update_date", datum.updateDate);
                    contentValues.put("remark1", datum.remark1);
                    cv.put("CreateDate", datum.createDate);

                    String whereClause = "VisitPlanLineID=?";

                    db.update(TABLE_NAME, cv, whereClause, new String[]{String.valueOf(datum.visitPlanLineId)});
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Rows are always stamped as uploaded server rows. Unlike the other Node writers, results are
     * delivered on the main thread.
     */
    public Observable<String> addVisitPlanLineNode(final List<VisitPlanLineResponse.Datum> data, String depiID) {
        return Observable.<String>create(e -> {
                    Observable.<String>fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Visit_Plan_Line";
                            ContentValues cv = new ContentValues();
                            for (VisitPlanLineResponse.Datum datum : data) {
                                String lastUpdate = Utils.getDateTime();

                                cv.put("VisitPlanLineID", datum.visitPlanLineId);
                                cv.put("CustomerID", datum.custId);
                                cv.put("DateTime", datum.datetime);
                                cv.put("DateTimeEnd", datum.datetimeEnd);
                                cv.put("Note", datum.note);
                                cv.put("Status", datum.status);
                                cv.put("Username", datum.username);
                                cv.put("AddBy", datum.addBy);
                                cv.put("LatitudeIn", datum.latitudeIn);
                                cv.put("LongitudeIn", datum.longitudeIn);
                                cv.put("LatitudeOut", datum.latitudeOut);
                                cv.put("LongitudeOut", datum.longitudeOut);
                                cv.put("VistiDateIn", datum.visitDateIn);
                                cv.put("VistiDateOut", datum.visitDateOut);
                                cv.put("CheckStock", datum.checkstock);
                                cv.put("VisitPlan", datum.visit);
                                cv.put("InOut", datum.iNOUT);
                                cv.put("CustomerBase", datum.custBase);
                                cv.put("DepID", depiID);
                                cv.put("AddressID", datum.custAddressId);
                                cv.put("CreateForm", "SERVER");
                                cv.put("UploadStatus", "1");
                                cv.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                                cv.put("LastUpdate", lastUpdate);
                                cv.put("Update_date", datum.updateDate);
                                cv.put("remark1", datum.remark1);
                                cv.put("CreateDate", datum.createDate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        return "ok";
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AddVisitPlanLineNodeObserver(SQLiteHelper.this, e));
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ID becomes the primary VisitPlanLineID, so it must be unique in Table_Visit_Plan_Line. AddBy
     * repeats Username.
     */
    public long addNewVisitPlanLine(final AddVisitPlanLine data, String ID, String note) {

        String lastUpdate = Utils.getDateTime();

        db = getWritableDatabase();
        db.beginTransaction();
        long rowInsert = 0;
        try {
            String TABLE_NAME = "Table_Visit_Plan_Line";
            ContentValues cv = new ContentValues();

            cv.put("VisitPlanLineID", ID);
            cv.put("CustomerID", data.getCustomerCode());
            cv.put("AddressID", data.getAddressID());
            cv.put("DateTime", data.getmDateTime());
            cv.put("DateTimeEnd", data.getmDateTimeEnd());
            cv.put("Note", note);
            cv.put("Status", data.getStatus());
            cv.put("Username", data.getUsername());
            cv.put("AddBy", data.getUsername());
            cv.put("LatitudeIn", "");
            cv.put("LongitudeIn", "");
            cv.put("LatitudeOut", "");
            cv.put("LongitudeOut", "");
            cv.put("VistiDateIn", "");
            cv.put("VistiDateOut", "");
            cv.put("CheckStock", "NO");
            cv.put("VisitPlan", "YES");
            cv.put("InOut", "OUT");
            cv.put("CustomerBase", "PDA");
            cv.put("DepID", "");
            // Rows made on the device are CreateForm "MOBILE" with UploadStatus "0". This keeps
            // them out of the UploadStatus '1' last-update queries until that status changes.
            // Location and visit times start as empty strings.
            cv.put("CreateForm", "MOBILE");
            cv.put("UploadStatus", "0");
            cv.put("OldVisitPlanLineID", "");
            cv.put("LastUpdate", lastUpdate);
            cv.put("Update_date", lastUpdate);
            cv.put("CreateDate", lastUpdate);

            // A plain insert does not replace on conflict, so an existing VisitPlanLineID makes it
            // return -1. Otherwise it returns the new row ID.
            rowInsert = db.insert(TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return rowInsert;
    }

    //endregion


    // ---- from SQLiteHelper.7.java ----


    /**
     * Inserts a new plan line that points at visitPlanLineID. It returns the row id from insert,
     * which is -1 if the insert fails.
     */
    public long addNewVisitPlanLineShift(AddVisitPlanLine item, String visitPlanLineID, String note) {
        long id = 0;
        // Read once so that LastUpdate and CreateDate hold the same value.
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("VisitPlanLineID", visitPlanLineID);
            values.put("CustomerID", item.getCustomerCode());
            values.put("AddressID", item.getAddressID());
            values.put("DateTime", item.getmDateTime());
            values.put("DateTimeEnd", item.getmDateTimeEnd());
            values.put("Note", note);
            values.put("Status", item.getStatus());
            values.put("Username", item.getUsername());
            values.put("AddBy", item.getUsername());
            // Check-in and check-out fields start empty and are filled later by
            // updateVisitPlanLineToVisit.
            values.put("LatitudeIn", "");
            values.put("LongitudeIn", "");
            values.put("LatitudeOut", "");
            values.put("LongitudeOut", "");
            values.put("VistiDateIn", "");
            values.put("VistiDateOut", "");
            values.put("CheckStock", "NO");
            values.put("VisitPlan", "YES");
            values.put("InOut", "OUT");
            values.put("CustomerBase", "PDA");
            values.put("DepID", "");
            values.put("CreateForm", "MOBILE");
            values.put("UploadStatus", "0");
            values.put("OldVisitPlanLineID", "");
            values.put("LastUpdate", dateTime);
            values.put("CreateDate", dateTime);
            id = db.insert("Table_Visit_Plan_Line", null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLine(String visitPlanLineID) {
        long id = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "SHIFT");
            values.put("UploadStatus", "0");
            db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitPlanLineID)});


            ContentValues values2 = new ContentValues();
            values2.put("UploadStatus", "0");
            values2.put("UpdateDate", Utils.getDateTime());
            id = db.update("Table_Visit_Todo_Line", values2, "VisitLineID=?",
                    new String[]{String.valueOf(visitPlanLineID)});


            //update Question Log
            String query = "select distinct ifnull(ql.QuestionLogID,'') question_log_id from Table_Question_Log as ql left join Table_Visit_Todo_Line as vlt on ql.VisitLineTodoID = vlt.VisitLineTodoID left join Table_Visit_Plan_Line as vpl on vlt.VisitLineID = vpl.VisitPlanLineID where vpl.VisitPlanLineID = ? and ql.UploadStatus = '0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitPlanLineID)});
            if (cursor.moveToFirst()) {
                do {
                    String question_log_id = cursor.getString(cursor.getColumnIndex("question_log_id"));

                    ContentValues val = new ContentValues();
                    val.put("UploadStatus", "99");
                    db.update("Table_Question_Log", val, "QuestionLogID=?", new String[]{question_log_id});
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLineCancel(String visitPlanLineID) {
        long id = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "CANCEL");
            values.put("UploadStatus", "0");
            db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitPlanLineID)});
            ContentValues values2 = new ContentValues();
            values2.put("UploadStatus", "0");
            values2.put("UpdateDate", Utils.getDateTime());
            id = db.update("Table_Visit_Todo_Line", values2, "VisitLineID=?",
                    new String[]{String.valueOf(visitPlanLineID)});

            //update Question Log
            String query = "select distinct ifnull(ql.QuestionLogID,'') question_log_id from Table_Question_Log as ql left join Table_Visit_Todo_Line as vlt on ql.VisitLineTodoID = vlt.VisitLineTodoID left join Table_Visit_Plan_Line as vpl on vlt.VisitLineID = vpl.VisitPlanLineID where vpl.VisitPlanLineID = ? and ql.UploadStatus = '0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitPlanLineID)});
            if (cursor.moveToFirst()) {
                do {
                    String question_log_id = cursor.getString(cursor.getColumnIndex("question_log_id"));

                    ContentValues val = new ContentValues();
                    val.put("UploadStatus", "99");
                    db.update("Table_Question_Log", val, "QuestionLogID=?", new String[]{question_log_id});
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    /**
     * Marks the line as being visited and records the check-in position, the time and the chosen
     * address. It returns the number of rows updated, or -1 on SQLiteException.
     */
    public long updateVisitPlanLineToVisit(String visitplanLineID, String lat, String lng, String addressId) {
        long id = 0;
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "visitting");
            values.put("LatitudeIn", lat);
            values.put("LongitudeIn", lng);
            values.put("VistiDateIn", dateTime);
            values.put("UploadStatus", "0");
            values.put("AddressID", addressId);

            id = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitplanLineID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException sql) {
            sql.printStackTrace();
            id = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLineUpdateDate(String visitplanLineID) {
        long id = 0;
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "0");

            // This also matches rows whose OldVisitPlanLineID holds this ID, so one call can flag
            // several rows.
            id = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=? or OldVisitPlanLineID=?",
                    new String[]{String.valueOf(visitplanLineID), String.valueOf(visitplanLineID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException sql) {
            sql.printStackTrace();
            id = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public ArrayList<String> getVisitEventList(String username, String fromDate) {
        // The window runs from the start of fromDate to the end of the day that
        // Utils.getDatePlus1Month returns.
        String toDate = Utils.getDatePlus1Month(fromDate);

        ArrayList<String> arrayList = new ArrayList<>();

        // Lines that were uploaded with status '9', visited, shifted or cancelled are excluded.
        // The username match ignores case.
        String query = "select ifnull(vpl.DateTime,'')" +
                "from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "vpl.Status <> 'visited' and " +
                "vpl.Status <> 'SHIFT' and " +
                "vpl.Status <> 'CANCEL' and " +

                "vpl.DateTime between ? and ? " +
                "order by vpl.DateTime";
        this.db = this.getReadableDatabase();
        this.db.beginTransaction();
        try {
            // The bounds are built as "date 00:00:00" and "date 23:59:59", and BETWEEN is
            // inclusive. The comparison is textual, so it only holds when DateTime is stored in
            // the same zero-padded format.
            Cursor csr = this.db.rawQuery(query,
                    new String[]{String.valueOf(username), fromDate + " 00:00:00", toDate + " 23:59:59"});
            if (csr.moveToFirst()) {
                do {
                    String dateTime = csr.getString(0);
                    // Null DateTime values become '' in SQL and are dropped here, so the list
                    // holds only real timestamps, in ascending order.
                    if (!dateTime.equals("")) {
                        arrayList.add(dateTime);
                    }
                } while (csr.moveToNext());
            }
            csr.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();

        return arrayList;
    }

    public String getVisitPlanLineLastUpdate() {
        // This value is returned when no row has UploadStatus '1' yet, so callers always receive a
        // timestamp string.
        String strDateTime = "1900-01-01 00:00:00";
        String query = "SELECT Update_date FROM Table_Visit_Plan_Line WHERE UploadStatus = '1' ORDER BY Update_date DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                strDateTime = cursor.getString(0);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return strDateTime;
    }

    public ArrayList<SQLiteEventOnDate> getVisitEventOnDate(String username, String eventDate) {
        ArrayList<SQLiteEventOnDate> arrayList = new ArrayList<>();

        String query = "select " +
                "ifnull(mc.Email,''), " +
                "ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerType,''),  " +

                "ifnull(mc.FaxNumber,''), " +
                "ifnull(mca.Lat,'0.0'), " +
                "ifnull(mca.Lon,'0.0'), " +
                "ifnull(mca.CustomerAddressID,'0'), " +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,''), " +
                "ifnull(mca.AddNumber,''), " +
                "ifnull(mca.Moo,''), " +
                "ifnull(mca.Road,''), " +

                "ifnull(mca.Soi,''), " +
                "ifnull(mca.Province,''), " +
                "ifnull(mca.Amphur,''), " +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,''), " +
                "ifnull(mct.CustomerType,''), " +
                "mc.CustomerGroup, " +
                "mcg.GroupName, " +
                "vpl.Status, " +

                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                " vpl.DateTimeEnd," +
                " vpl.AddressID," +
                " ifnull(mc.Sales,'')," +
                "ifnull(vpl.VistiDateIn,'')," +
                "ifnull(vpl.VistiDateOut,'') " +
                ",ifnull(vpl.remark1,'') " +
                ", ifnull(mca.AreaSize,'') " +
                ", ifnull(mca.Approve,'')" +
                ", ifnull(vpl.Note,'')" +

                ",ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo" +
                " from " +
                "Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +

                " where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "vpl.Status <> 'visited' and " +
                "vpl.Status <> 'SHIFT' and " +
                "vpl.Status <> 'CANCEL' and " +

                "vpl.DateTime between ? and ? " +
                "ORDER BY vpl.DateTime ASC , mc.CustomerName ASC";
        // Logs the full SQL text. The parameters are bound separately and do not appear in it.
        Log.d(TAG, "getVisitEventOnDate: " + query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query,
                    new String[]{String.valueOf(username), eventDate + " 00:00:00", eventDate + " 23:59:59"});
            if (cursor.moveToFirst()) {
                // Every read below is by column position and must match the select list order. Lat
                // and Lon fall back to '0.0' when the plan line has no matching address.
                // CustomerGroup, GroupName and Status are not wrapped in ifnull and can come back
                // null.
                do {
                    // column 25 (vpl.AddressID) is not passed on
                    SQLiteEventOnDate item = new SQLiteEventOnDate(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14),
                            cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18), cursor.getString(19), cursor.getString(20),
                            cursor.getString(21), cursor.getString(22), cursor.getString(23),
                            cursor.getString(24), cursor.getString(26), cursor.getString(27),
                            cursor.getString(28), cursor.getString(29), cursor.getString(30),
                            cursor.getString(31), cursor.getString(32), cursor.getString(33));

                    arrayList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return arrayList;
    }

    public EventOnDateChart getVisitEventOnDateChart(String username, String fromDate, String toDate, int chartType) {
        ArrayList<SQLiteEventOnDate> allEventArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> visitedArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> visitingArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> cancelArrayList = new ArrayList<>();

        // Unlike getVisitEventOnDate, this query keeps visited and CANCEL lines and admits only
        // the five listed statuses across a fromDate to toDate range.
        String query = "select " +
                "ifnull(mc.Email,''), " +
                "ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerType,''),  " +

                "ifnull(mc.FaxNumber,''), " +
                "ifnull(mca.Lat,'0.0'), " +
                "ifnull(mca.Lon,'0.0'), " +
                "ifnull(mca.CustomerAddressID,'0'), " +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,''), " +
                "ifnull(mca.AddNumber,''), " +
                "ifnull(mca.Moo,''), " +
                "ifnull(mca.Road,''), " +

                "ifnull(mca.Soi,''), " +
                "ifnull(mca.Province,''), " +
                "ifnull(mca.Amphur,''), " +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,''), " +
                "ifnull(mct.CustomerType,''), " +
                "mc.CustomerGroup, " +
                "mcg.GroupName, " +
                "vpl.Status, " +

                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                " vpl.DateTimeEnd," +
                " vpl.AddressID," +
                " ifnull(mc.Sales,'')," +
                "ifnull(vpl.VistiDateIn,'')," +
                "ifnull(vpl.VistiDateOut,'')" +
                ",ifnull(vpl.remark1,'')" +
                ", ifnull(mca.AreaSize,'')" +
                ",ifnull(mca.Approve,'')" +
                ",ifnull(vpl.Note,'')" +

                ", ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo" +
                " from " +
                "Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +

                " where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "(vpl.Status = 'visited' or vpl.Status = 'CANCEL' or vpl.Status = 'wait'   " +
                "or vpl.Status = 'sendto'  " +
                "or vpl.Status = 'visitting') and " +
                "vpl.Status <> 'SHIFT' and " +

                "vpl.DateTime between ? and ? " +
                "order by vpl.DateTime";

        EventOnDateChart mEventOnDateChart = null;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query,
                    new String[]{String.valueOf(username), fromDate + " 00:00:00", toDate + " 23:59:59"});

            int all = 0;
            int _wait = 0;
            int _visited = 0;
            int _visiting = 0;
            int _cancel = 0;

            // no rows: the chart stays null
            if (cursor.moveToFirst()) {
                // Every read below is by column position, so adding, removing or reordering a
                // select column shifts all later indices. Index 21 is Status, 22 is
                // VisitPlanLineID and 33 is NoteTo.
                do {
                    // column 25 (vpl.AddressID) is not passed on
                    SQLiteEventOnDate item = new SQLiteEventOnDate(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14),
                            cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18), cursor.getString(19), cursor.getString(20),
                            cursor.getString(21), cursor.getString(22), cursor.getString(23),
                            cursor.getString(24), cursor.getString(26), cursor.getString(27),
                            cursor.getString(28), cursor.getString(29), cursor.getString(30),
                            cursor.getString(31), cursor.getString(32), cursor.getString(33));

                    // Index 21 is vpl.Status. The WHERE clause admits only five exact status
                    // strings, so this switch never receives null. The "wait" and "sendto" rows
                    // count as wait and go into allEventArrayList.
                    switch (cursor.getString(21)) {
                        case "wait":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                        case "visited":
                            _visited++;
                            visitedArrayList.add(item);
                            break;
                        case "CANCEL":
                            _cancel++;
                            cancelArrayList.add(item);
                            break;
                        case "SHIFT":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                        case "visitting":
                            _visiting++;
                            visitingArrayList.add(item);
                            break;
                        case "sendto":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                    }
                    all++;

                } while (cursor.moveToNext());

                ArrayList<String> chartChanelId = new ArrayList<>();
                ArrayList<DataChart> mycar = new ArrayList<>();
                // Slice order depends on chartType. Type 1 uses wait, visiting, visited, cancel
                // with text labels. Other types use visited, wait, visiting, cancel with bare
                // counts. Zero-count categories are left out, so the arrays can hold fewer than
                // four entries.
                if (chartType == 1) {
                    if (_wait != 0) {
                        mycar.add(new DataChart(_wait, "wait [" + _wait + "]", Color.rgb(90, 210, 255)));
                    }
                    if (_visiting != 0) {
                        mycar.add(new DataChart(_visiting, "visiting [" + _visiting + "]", Color.rgb(254, 183, 116)));
                    }
                    if (_visited != 0) {
                        mycar.add(new DataChart(_visited, "visited [" + _visited + "]", Color.rgb(62, 213, 203)));
                    }
                    if (_cancel != 0) {
                        mycar.add(new DataChart(_cancel, "cancel [" + _cancel + "]", Color.rgb(244, 93, 93)));
                    }
                } else {
                    if (_visited != 0) {
                        mycar.add(new DataChart(_visited, "" + _visited, Color.rgb(62, 213, 203)));
                        // chartChanelId runs in parallel to xData and yData and tells which
                        // category each slice is, because skipped zero counts change the
                        // positions. It stays empty for chartType 1.
                        chartChanelId.add("0");
                    }
                    if (_wait != 0) {
                        mycar.add(new DataChart(_wait, "" + _wait, Color.rgb(90, 210, 255)));
                        chartChanelId.add("1");
                    }
                    if (_visiting != 0) {
                        mycar.add(new DataChart(_visiting, "" + _visiting, Color.rgb(254, 183, 116)));
                        chartChanelId.add("2");
                    }
                    if (_cancel != 0) {
                        mycar.add(new DataChart(_cancel, "" + _cancel, Color.rgb(244, 93, 93)));
                        chartChanelId.add("3");
                    }
                }

                String[] xData = new String[mycar.size()];
                float[] yData = new float[mycar.size()];
                int[] color = new int[mycar.size()];
                int index = 0;
                for (DataChart car : mycar) {
                    xData[index] = car.getLable();
                    // The cast happens before the division, so this is float division and gives a
                    // percentage of every returned row. For example, with 3 wait and 1 visited,
                    // all is 4 and the slices are 75.0 and 25.0. all is at least 1 here because
                    // moveToFirst succeeded.
                    yData[index] = (float) car.getValue() / all * 100.0F;
                    color[index] = car.getRgb();
                    index++;
                }
                mEventOnDateChart = new EventOnDateChart(
                        allEventArrayList,
                        visitedArrayList,
                        visitingArrayList,
                        cancelArrayList,
                        xData,
                        yData,
                        all,
                        color,
                        chartChanelId);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return mEventOnDateChart;
    }



    // ---- from SQLiteHelper.8.java ----



    /* ================================================ VISIT ================================================ */
    public ArrayList<SQLiteEventOnDate> getVisitByStatus(String username, String startdate,String endate, String status){

        // The SendTo subquery takes the first to-do line where VisitLineID differs from ParentID
        // and builds "First Last (Department)". If any part is NULL, for example no department
        // row, the whole concatenation is NULL and SendTo falls back to "".
        ArrayList<SQLiteEventOnDate> list = new ArrayList<>();

        String sql =  "select " +
                "ifnull(mc.Email,'') ," +
                "ifnull(mc.PhoneNumber,'') ," +
                "ifnull(mc.CustomerType,'') ," +
                "ifnull(mc.FaxNumber,'')," +
                "ifnull(mca.Lat,'0.0') ,"+
                "ifnull(mca.Lon,'0.0') ," +
                "ifnull(mca.CustomerAddressID,'0'), "  +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,'') ,"  +
                "ifnull(mca.AddNumber,'') ,"  +
                "ifnull(mca.Moo,'') ," +
                "ifnull(mca.Road,''), " +
                "ifnull(mca.Soi,'')," +
                "ifnull(mca.Province,'') ," +
                "ifnull(mca.Amphur,'') ," +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,'') ," +
                "ifnull(mct.CustomerType,'') ," +
                "mc.CustomerGroup," +
                "mcg.GroupName ," +
                "vpl.Status ," +
                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                "vpl.DateTimeEnd, " +
                "vpl.AddressID," +
                "ifnull(mc.Sales,''),"+
                "ifnull(vpl.VistiDateIn,''),"+
                "ifnull(vpl.VistiDateOut,''),"+
                "ifnull(vpl.remark1,''),"+
                "ifnull(mca.AreaSize,''),"+
                "ifnull(mca.Approve,'')," +
                "ifnull(vpl.Note,'')," +
                "ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo from Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +
                " where vpl.Username = ? collate nocase and vpl.UploadStatus <> '9' and vpl.Status = ? and vpl.Status <> 'SHIFT' and vpl.DateTime between ? and ? order by vpl.DateTime ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {

            // The day bounds are appended as text, so the rows match by string comparison on
            // DateTime. For example, startdate "2020-01-05" and endate "2020-01-06" cover
            // "2020-01-05 00:00:00" through "2020-01-06 23:59:59", both ends inclusive. Passing
            // status "SHIFT" always returns an empty list because of the extra Status filter.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username), String.valueOf(status), startdate + " 00:00:00", endate + " 23:59:59"});

            if (cursor.moveToFirst()) {

                do {

                    // Cursor indices follow the select list order exactly, 0 through 33. Adding or
                    // moving a column in the SQL shifts every index after it. Lat and Lon default
                    // to "0.0" and the ids to "0" when the customer or address join finds nothing.
                    String email_cs = cursor.getString(0);
                    String phoneNumber = cursor.getString(1);
                    String cusType_cs = cursor.getString(2);
                    String faxNumber = cursor.getString(3);
                    String lat = cursor.getString(4);
                    String lon = cursor.getString(5);
                    String customeraddressId = cursor.getString(6);
                    String customercode = cursor.getString(7);
                    String visitDateTime = cursor.getString(8);
                    String customerName = cursor.getString(9);
                    String AddNumber = cursor.getString(10);
                    String Moo = cursor.getString(11);
                    String Road = cursor.getString(12);
                    String Soi = cursor.getString(13);
                    String Province = cursor.getString(14);
                    String Amphur = cursor.getString(15);
                    String Tambol = cursor.getString(16);
                    String PostCode = cursor.getString(17);
                    String CustomerType = cursor.getString(18);
                    String CustomerGroup = cursor.getString(19);
                    String GroupName = cursor.getString(20);
                    String visitStatus = cursor.getString(21);
                    String visitPlanLineID = cursor.getString(22);
                    String sendTo = cursor.getString(23);
                    String dateTimeEnd = cursor.getString(24);
                    String addressID = cursor.getString(25);
                    String sale = cursor.getString(26);
                    String dateIn = cursor.getString(27);
                    String dateOut = cursor.getString(28);
                    String remark = cursor.getString(29);
                    String AreaSize= cursor.getString(30);
                    String Approve = cursor.getString(31);
                    String note = cursor.getString(32);
                    String noteTo = cursor.getString(33);

                    SQLiteEventOnDate statuses = new SQLiteEventOnDate(email_cs, phoneNumber, cusType_cs, faxNumber,lat, lon, customeraddressId, customercode, visitDateTime, customerName, AddNumber, Moo, Road,Soi, Province, Amphur,Tambol, PostCode, CustomerType, CustomerGroup,GroupName, visitStatus,visitPlanLineID,sendTo,dateTimeEnd,sale,dateIn,dateOut,remark,AreaSize,Approve,note,noteTo);
                    list.add(statuses);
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

    /**
     * Returns upcoming plan lines that are not visited, visitting, SHIFT or CANCEL, from a start
     * time up to one Utils month-offset after it. Unlike getVisitByStatus, this does not filter on
     * UploadStatus.
     */
    public ArrayList<SQLiteEventOnDate> getVisitPlanNotification(String username, int add_time) {

        String date_start = Utils.getDateTime();

        // add_time 0 and 1 each apply a different Utils offset to the current time. Any other
        // value leaves the window starting at the current time.
        if (add_time == 0) {
            date_start = Utils.getDateTimePlus1hour(date_start);
        }

        if (add_time == 1) {
            date_start = Utils.getDateTimePlus10min(date_start);
        }

        String date_end = Utils.getDateTimePlus1Month(date_start);

        ArrayList<SQLiteEventOnDate> list = new ArrayList<>();

        String sql = "select " +
                "ifnull(mc.Email,'') ," +
                "ifnull(mc.PhoneNumber,'') ," +
                "ifnull(mc.CustomerType,'') ," +
                "ifnull(mc.FaxNumber,'')," +
                "ifnull(mca.Lat,'0.0') ,"+
                "ifnull(mca.Lon,'0.0') ," +
                "ifnull(mca.CustomerAddressID,'0'), "  +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,'') ,"  +
                "ifnull(mca.AddNumber,'') ,"  +
                "ifnull(mca.Moo,'') ," +
                "ifnull(mca.Road,''), " +
                "ifnull(mca.Soi,'')," +
                "ifnull(mca.Province,'') ," +
                "ifnull(mca.Amphur,'') ," +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,'') ," +
                "ifnull(mct.CustomerType,'') ," +
                "mc.CustomerGroup," +
                "mcg.GroupName ," +
                "vpl.Status ," +
                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                "vpl.DateTimeEnd, "+
                "vpl.AddressID,"+
                "ifnull(mc.Sales,'')," +
                "ifnull(vpl.VistiDateIn,'')," +
                "ifnull(vpl.VistiDateOut,'') ," +
                "ifnull(vpl.remark1,'') ," +
                "ifnull(mca.AreaSize,'')," +
                "ifnull(mca.Approve,'')," +
                "ifnull(vpl.Note,'')," +
                "ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo from Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +
                " where vpl.Username = ? collate nocase and vpl.Status <> 'visited' and vpl.Status <> 'visitting' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime between ? and ? order by vpl.DateTime ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username), String.valueOf(date_start), String.valueOf(date_end)});
            if (cursor.moveToFirst()) {
                do {
                    String email_cs = cursor.getString(0);
                    String phoneNumber = cursor.getString(1);
                    String cusType_cs = cursor.getString(2);
                    String faxNumber = cursor.getString(3);
                    String lat = cursor.getString(4);
                    String lon = cursor.getString(5);
                    String customeraddressId = cursor.getString(6);
                    String customercode = cursor.getString(7);
                    String visitDateTime = cursor.getString(8);
                    String customerName = cursor.getString(9);
                    String AddNumber = cursor.getString(10);
                    String Moo = cursor.getString(11);
                    String Road = cursor.getString(12);
                    String Soi = cursor.getString(13);
                    String Province = cursor.getString(14);
                    String Amphur = cursor.getString(15);
                    String Tambol = cursor.getString(16);
                    String PostCode = cursor.getString(17);
                    String CustomerType = cursor.getString(18);
                    String CustomerGroup = cursor.getString(19);
                    String GroupName = cursor.getString(20);
                    String status = cursor.getString(21);
                    String visitPlanLineID = cursor.getString(22);
                    String sendTo = cursor.getString(23);
                    String dateTimeEnd = cursor.getString(24);
                    String addressID = cursor.getString(25);
                    String sale = cursor.getString(26);
                    String dateIn = cursor.getString(27);
                    String dateOut = cursor.getString(28);
                    String remark = cursor.getString(29);
                    String AreaSize= cursor.getString(30);
                    String Approve= cursor.getString(31);
                    String Note= cursor.getString(32);
                    String NoteTo= cursor.getString(33);

                    SQLiteEventOnDate statuses = new SQLiteEventOnDate(email_cs, phoneNumber, cusType_cs, faxNumber,lat, lon, customeraddressId, customercode, visitDateTime, customerName, AddNumber, Moo, Road,Soi, Province, Amphur,Tambol, PostCode, CustomerType, CustomerGroup,GroupName, status,visitPlanLineID,sendTo,dateTimeEnd,sale,dateIn,dateOut,remark,AreaSize,Approve,Note,NoteTo);
                    list.add(statuses);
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

    /**
     * Counts today's open plan lines for the badge. visitting rows count toward both numbers.
     * There is no UploadStatus filter, unlike getVisitEventOnDateSize.
     */
    public String getVisitEventOnDateBadgeToday (String username, String date) {

        String result = "";

        String sql = "select " +
                "vpl.Status " +
                " from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and vpl.Status <> 'visited' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime between ? and ? order by vpl.DateTime ";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username), date + " 00:00:00", date + " 23:59:59"});
            int size = 0 , sizeCheck = 0;
            if (cursor.moveToFirst()) {
                do {
                    // A NULL Status fails every <> test in the SQL, so textV is never null here.
                    // equals is case-sensitive, and the spelling must match the stored value
                    // "visitting" exactly.
                    String textV = cursor.getString(0);

                    if (textV.equals("visitting")) {
                        sizeCheck++;
                    }

                } while (cursor.moveToNext());
                size = size + cursor.getCount();
            }

            cursor.close();
            db.setTransactionSuccessful();
            // The result is "total/visitting", where total counts every row not filtered out,
            // including the visitting ones. For example, five rows with two visitting give "5/2".
            // No rows give "0/0".
            result = String.format("%d/%d",size,sizeCheck);
        } finally {
            db.endTransaction();
        }
        db.close();

        return result;
    }

    /**
     * Same filter as getVisitEventOnDateBadgeToday, returning only the total. Returns 0 when no
     * rows match.
     */
    public int getVisitEventOnDateBadgeToDisplay (String username, String date) {

        int result = 0;

        String sql = "select " +
                "vpl.Status " +
                " from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and vpl.Status <> 'visited' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime between ? and ? order by vpl.DateTime ";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username), date + " 00:00:00", date + " 23:59:59"});
            if (cursor.moveToFirst()) {
                result = result + cursor.getCount();
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return result;
    }

    /**
     * There is no day window here. The text comparison with '1900-01-01' drops rows whose DateTime
     * is NULL or sorts before it. The result has the same "total/visitting" form as the daily
     * badge.
     */
    public String getVisitEventOnDateBadgeCalender (String username) {

        String result = "";

        String sql = "select " +
                "vpl.Status " +
                " from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and vpl.Status <> 'visited' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime > '1900-01-01' ";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username)});

            int count = 0;
            int countV = 0;
            if (cursor.moveToFirst()) {
                do {

                    String textV = cursor.getString(0);

                    if (textV.equals("visitting")) {
                        countV++;
                    }

                } while (cursor.moveToNext());

                count = count +cursor.getCount();
            }

            cursor.close();
            db.setTransactionSuccessful();
            result = String.format("%d/%d",count,countV);
        } finally {
            db.endTransaction();
        }
        db.close();

        return result;
    }

    /**
     * This is the only badge count that also skips rows with UploadStatus '9'.
     */
    public int getVisitEventOnDateSize (String username, String date) {

        int result = 0;

        String sql = "select " +
                "ifnull(vpl.DateTime,'') " +
                " from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and vpl.UploadStatus <> '9' and vpl.Status <> 'visited' and vpl.Status <> 'SHIFT' and vpl.Status <> 'CANCEL' and vpl.DateTime between ? and ? order by vpl.DateTime ";
        // Only the SQL text is logged; the bound username and dates are not.
        Log.d(TAG,"sql getVisitEventOnDateSize: "+sql);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username), date + " 00:00:00", date + " 23:59:59"});
            if (cursor.moveToFirst()) {
                result = result + cursor.getCount();
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return result;
    }

    /**
     * Updates the row whose VisitLineTodoID equals ID. It also overwrites its Username, sets
     * UploadStatus back to "0" and stamps UpdateDate. If no row matches, nothing changes.
     */
    public void addVisitToDoLineactivity_done(String Username,String ID,String activity_done) {

        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            String currentDateAndTime = Utils.getDateTime();
            ContentValues values = new ContentValues();
            values.put("Username", Username);
            values.put("activity_done", activity_done);
            values.put("UploadStatus", "0");
            values.put("UpdateDate", currentDateAndTime);
            db.update("Table_Visit_Todo_Line", values, "VisitLineTodoID = ?", new String[]{String.valueOf(ID)});



            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

    }

    /**
     * Returns "-1" both when no row exists and when activity_done is NULL. If several rows share
     * the id, the one with the latest UpdateDate text wins.
     */
    public String getactivity_done(String id) {

        String status = "-1";
        String sql = "SELECT ifnull(activity_done,'-1') AS activity_done FROM Table_Visit_Todo_Line WHERE VisitLineTodoID = ? ORDER BY UpdateDate DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                status = cursor.getString(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return status;

    }

    /**
     * All rows are written in one transaction. An exception rolls back every insert made so far in
     * this call. An empty list commits nothing.
     */
    public void addVisitToDoLine (List<VisitToDoLine.SourceDetail.Datum> data, String createForm, String uploadStatus) {

        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            // One ContentValues is reused for every row. This only works because each pass puts
            // the same full set of keys, overwriting the previous row's values. A key put only on
            // some passes would carry over into later rows.
            ContentValues values = new ContentValues();

            for (VisitToDoLine.SourceDetail.Datum responseBody : data) {
                String currentDateAndTime = Utils.getDateTime();

                values.put("VisitLineTodoID", responseBody.visitLineTodoId);
                values.put("VisitLineID", responseBody.visitLineId);
                values.put("TodoListID", responseBody.todolistId);
                values.put("TodoListLineID", responseBody.todolistLineId);
                values.put("Status", responseBody.status);
                values.put("Note", responseBody.note);
                values.put("NoteTo", responseBody.noteto);
                values.put("Username", responseBody.username);
                values.put("DateTime", responseBody.datetime);
                values.put("ParentID", responseBody.parentId);
                values.put("VisitCase", responseBody.visitCase);
                values.put("SubVisitLineTodoID", responseBody.subVisitLineTodoId);
                values.put("SentToStatus", responseBody.senttoStatus);
                values.put("CreateBy", responseBody.createBy);
                values.put("CreateDate", responseBody.createDate);
                values.put("UpdateDate", responseBody.updateDate);
                values.put("CreateForm",createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", currentDateAndTime);
                values.put("Cancel", responseBody.cancel);
                values.put("activity_done","0");

                // With CONFLICT_REPLACE, a row that conflicts on a unique key is deleted and
                // inserted again. Columns not listed here are lost, and activity_done returns to
                // "0". On a constraint error, insertWithOnConflict returns -1 instead of throwing,
                // so the transaction still commits the other rows.
                db.insertWithOnConflict("Table_Visit_Todo_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

    }

    public Observable<String> addVisitToDoLineNode (List<VisitTodoLineResponse.Datum> data) {

        // Nothing is written until the returned Observable is subscribed. The inserts run on the
        // computation scheduler inside fromCallable, and their events are passed to the outer
        // emitter. The outer subscription runs on io and delivers on the main thread.
        return Observable.<String>create(emitter -> Observable.<String>fromCallable(() -> {

            db = this.getWritableDatabase();
            db.beginTransaction();

            try {

                ContentValues values = new ContentValues();

                for (VisitTodoLineResponse.Datum responseBody : data) {
                    String currentDateAndTime = Utils.getDateTime();

                    values.put("VisitLineTodoID",responseBody.visitLineTodoId);
                    values.put("VisitLineID",responseBody.visitLineId);
                    values.put("TodoListID",responseBody.todolistId);
                    values.put("TodoListLineID",responseBody.todolistLineId);
                    values.put("Status",responseBody.status);
                    values.put("Note",responseBody.note);
                    values.put("NoteTo",responseBody.noteto);
                    values.put("Username",responseBody.username);
                    values.put("DateTime",responseBody.datetime);
                    values.put("ParentID",responseBody.parentId);
                    values.put("VisitCase",responseBody.visitCase);
                    values.put("SubVisitLineTodoID",responseBody.subVisitLineTodoId);
                    values.put("SentToStatus",responseBody.senttoStatus);
                    values.put("CreateBy",responseBody.createBy);
                    values.put("CreateDate",responseBody.createDate);
                    values.put("UpdateDate",responseBody.updateDate);
                    // Rows from this path are always stored with CreateForm "SERVER" and
                    // UploadStatus "1". activity_done comes from the response, whereas
                    // addVisitToDoLine always resets it to "0".
                    values.put("CreateForm","SERVER");
                    values.put("UploadStatus","1");
                    values.put("LastUpdate",currentDateAndTime);
                    values.put("Cancel",responseBody.cancel);
                    values.put("activity_done",responseBody.activity_done);

                    db.insertWithOnConflict("Table_Visit_Todo_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }

            db.close();

            return "ok";
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddVisitToDoLineNodeObserver(SQLiteHelper.this, emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets UploadStatus to "0" for each listed VisitLineTodoID. Ids with no row are skipped
     * without error.
     */
    public void updateVisitToDoLineUploadStatus(ArrayList<VisitTodoLineForward> dataSizes){

        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            for (VisitTodoLineForward data : dataSizes) {

                values.put("UploadStatus", "0");
                db.update("Table_Visit_Todo_Line", values, "VisitLineTodoID= ?", new String[]{String.valueOf(data.getVisitLineTodoID())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();


    }

    /**
     * For every to-do line whose ParentID is PlanID, sets UploadStatus to "0" on those children,
     * on their plan line and on the matching question log rows, all in one transaction.
     */
    public void updateVisitTodoLineForwardByPlanID(String PlanID){

        String getVisitLineID = "select vltl.VisitLineID,vltl.TodoListID,vltl.VisitLineTodoID from Table_Visit_Todo_Line as vltl WHERE vltl.ParentID = ? GROUP BY vltl.VisitLineID ";
        String currentDateAndTime = Utils.getDateTime();

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {

            Cursor cursor = db.rawQuery(getVisitLineID, new String[]{String.valueOf(PlanID)});

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    do {
                        String VisitLineID = cursor.getString(0);
                        String TodoListID = cursor.getString(1);
                        String VisitLineTodoID = cursor.getString(2);

                        ContentValues values = new ContentValues();
                        values.put("UploadStatus", "0");
                        values.put("UpdateDate", currentDateAndTime);
                        // This updates every child of PlanID, not just the current cursor row, so
                        // it repeats with the same effect on each pass. Only the plan line and
                        // question log updates depend on the row.
                        db.update("Table_Visit_Todo_Line", values, "ParentID= ?", new String[]{String.valueOf(PlanID)});

                        ContentValues values1 = new ContentValues();
                        values1.put("UploadStatus", "0");
                        db.update("Table_Visit_Plan_Line", values1, "VisitPlanLineID= ?", new String[]{String.valueOf(VisitLineID)});

                        ContentValues values2 = new ContentValues();
                        values2.put("UploadStatus", "0");
                        db.update("Table_Question_Log", values2, "VisitLineTodoID= ?", new String[]{String.valueOf(VisitLineTodoID)});

                    }  while (cursor.moveToNext());

                }
            }

            cursor.close();
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public long deleteVisitTodoLineForwardByPlanID(String todoID) {

        String getVisitLineID = "select vltl.VisitLineID from Table_Visit_Todo_Line as vltl WHERE vltl.VisitLineTodoID = ? Limit 1";
        long result = 0;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(getVisitLineID, new String[]{String.valueOf(todoID)});
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String VisitLineID = cursor.getString(0);
                    long result1, result2, result3;

                    // The plan line is found through the to-do line's VisitLineID, so the lookup
                    // must run before the to-do line is deleted.
                    result1 = db.delete("Table_Visit_Plan_Line", "VisitPlanLineID= ?", new String[]{String.valueOf(VisitLineID)});
                    result2 = db.delete("Table_Visit_Todo_Line", "VisitLineTodoID= ?", new String[]{String.valueOf(todoID)});
                    result3 = db.delete("Table_Question_Log", "VisitLineTodoID= ?", new String[]{String.valueOf(todoID)});

                    result = (result1 != -1 && result2 != -1 && result3 != -1) ? 1 : 0;
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return result;
    }



    // ---- from SQLiteHelper.9.java ----


//   ************************************************ ACTIVITY ******************************************************************************* //

	public ArrayList<ActivityObject> getActivityList(String userName,String visitLineID){
		ArrayList<ActivityObject> localArrayList = new ArrayList();
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID,vltl.Status, t.TodoListID, t.Name, tl.ActivityObject ,vltl.TodoListLineID ,vltl.SubVisitLineTodoID ,vltl.ParentID,ifnull(vltl.Cancel,'0') from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID WHERE  vltl.Username = ? collate nocase and vltl.VisitLineID = ? order by CAST(vltl.VisitLineTodoID AS INTEGER) ASC";
		Log.d(TAG, "getActivityList: "+str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			// Bind order is userName then visitLineID, matching the placeholders rather than the
			// parameter order.
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID) });
			localCursor.moveToFirst();
			// An empty result leaves the list empty.
			if ((localCursor.getCount() > 0) && (localCursor.moveToFirst())) {
				do {
					localArrayList.add(new ActivityObject(localCursor.getString(0), localCursor.getString(1), localCursor.getString(3), localCursor.getString(4), localCursor.getString(5), localCursor.getString(2), localCursor.getString(6), localCursor.getString(7),localCursor.getString(8),localCursor.getString(9)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<ActivityObject> getActivitys(ArrayList<String> todoListIDs){
		ArrayList<ActivityObject> localArrayList = new ArrayList();
		boolean zeroTodoListID = false;
		if (todoListIDs != null) {
			Iterator<String> iterator = todoListIDs.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (id.equals("0")) {
					zeroTodoListID = true;
				}
			}
		}
		// A list with no non-trashed lines is rated 'CANCEL'. Otherwise its Status counts, with
		// null read as '', so only lines marked 'ACTIVE' pass.
		String str1 = "SELECT t.TodoListID,t.Name, case when (select count(*) from Table_Todo_List_Line where TodoListID = t.TodoListID and Trash = 'NO') > 0 then ifnull(Status, '') else 'CANCEL' END status2 FROM Table_Todo_List as t WHERE  status2 in ('ACTIVE') ";
		Log.d(TAG, "getActivitys: "+str1);
		if (!(zeroTodoListID) && (todoListIDs != null) && (todoListIDs.size() > 0)) {
			// Example: ["3", "7"] prints as "[3, 7]", and removing the brackets gives "IN (3, 7)".
			String tmpStr = todoListIDs.toString();
			str1 = "SELECT t.TodoListID,t.Name, case when (select count(*) from Table_Todo_List_Line where TodoListID = t.TodoListID and Trash = 'NO') > 0 then ifnull(Status, '') else 'CANCEL' END status2 FROM Table_Todo_List as t WHERE  status2 in ('ACTIVE') " + "AND t.TodoListID in (" + tmpStr.replace("[", "").replace("]", "") + ") ";
		}
		// Both forms of str1 end with a space, which keeps the appended AND clause from joining
		// the previous token.
		String str2 = str1 +  "AND t.Trash = 'NO' ORDER BY CAST(t.TodoListID AS INTEGER) ASC ";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str2, null);
			localCursor.moveToFirst();
			if ((localCursor.getCount() > 0) && (localCursor.moveToFirst())) {
				do {
					localArrayList.add(new ActivityObject("","",localCursor.getString(0), localCursor.getString(1),"","","","","",""));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<ActivityDialogObject> getActivityDialog(String todoListID){
		ArrayList<ActivityDialogObject> localArrayList = new ArrayList();
		String str = "SELECT tl.TodoListLineID,tl.ActivityObject FROM Table_Todo_List_Line as tl inner join Table_Todo_List as t on tl.TodoListID = t.TodoListID WHERE t.TodoListID = ? and tl.trash = 'NO' ORDER BY CAST(tl.TodoListLineID AS INTEGER) ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(todoListID) });
			if (localCursor.moveToFirst()){
				do {
					localArrayList.add(new ActivityDialogObject(localCursor.getString(0), localCursor.getString(1)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	/**
	 * Returns -1 for an empty visitLineID without touching the database. Otherwise it returns the
	 * inserted row ID, or -1 when the insert fails.
	 */
	public long AddVisitLineTodoList(String visitLineTodoID,String userName,String visitLineID,String todoListID,String todoListLineID,String dateTime){
		if(visitLineID.equals("")){
			return -1;
		}

		long rowID;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("VisitLineTodoID", visitLineTodoID);
			localContentValues.put("VisitLineID", visitLineID);
			localContentValues.put("TodoListID", todoListID);
			localContentValues.put("TodoListLineID", todoListLineID);
			// Every new or replaced row starts in status "wait", the status the required-question
			// queries filter on.
			localContentValues.put("Status", "wait");
			localContentValues.put("Note", "");
			localContentValues.put("NoteTo", "");
			localContentValues.put("Username", userName);
			localContentValues.put("DateTime", dateTime);
			localContentValues.put("ParentID", visitLineID);
			localContentValues.put("VisitCase", "");
			localContentValues.put("SubVisitLineTodoID", "0");
			localContentValues.put("SentToStatus", "");
			localContentValues.put("CreateBy", userName);
			localContentValues.put("CreateDate", dateTime);
			localContentValues.put("UpdateDate", dateTime);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", dateTime);
			localContentValues.put("activity_done", "0");
			// CONFLICT_REPLACE deletes any row that clashes on a unique key, so adding an existing
			// entry again resets its Status, Note and UploadStatus.
			rowID = this.db.insertWithOnConflict("Table_Visit_Todo_Line", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rowID;
	}

	public ArrayList<SQLiteTodoList> getTodoList(String visitLineTodoID,String todoListID,String todoListLineID){
		ArrayList<SQLiteTodoList> localArrayList = new ArrayList();
		String str = "select c.VisitLineTodoID,t.TodoListID, tl.TodoListLineID, tl.QuestionFromID, q.QuestionID, q.TodoListLineCode, q.Question, q.AnswerType, q.TakePhoto, q.MaxPhoto, q.CheckStock, q.PerOrder, q.QuantityExpected, q.QuantityUnitName, q.SaleExpected, q.SaleUnitName, q.Rewrite, q.Discount from Table_Todo_List as t inner join Table_Todo_List_Line as tl on t.TodoListID = tl.TodoListID inner join Table_Question_Form_Line as qfl on tl.QuestionFromID = qfl.QuestionFormID inner join Table_Question as q on qfl.QuestionID = q.QuestionID inner join Table_Visit_Todo_Line as c on c.TodoListLineID = tl.TodoListLineID where t.TodoListID = ? and tl.TodoListLineID = ? and ifnull(q.TodoListLineCode,'') <> 'DELETE' and ifnull(qfl.trash,'') <> 'YES' and c.VisitLineTodoID = ?";
		Log.d(TAG, "getTodoList: "+str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(todoListID), String.valueOf(todoListLineID), String.valueOf(visitLineTodoID) });
			if (localCursor.moveToFirst()) {
				do {
					localArrayList.add(new SQLiteTodoList(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							localCursor.getString(16),
							localCursor.getString(17)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	/**
	 * The activity questions of the user's other plan lines that are being visited ("visitting").
	 * A new visit starts only when this is empty, so one visit runs at a time.
	 */
	public ArrayList<SQLiteTodoList> getTodoListLineActivate(String userName, String visitPlanLineID){
		ArrayList<SQLiteTodoList> localArrayList = new ArrayList();
		String str = "select c.VisitLineTodoID, c.TodoListID, c.TodoListLineID, tl.QuestionFromID, q.QuestionID, q.TodoListLineCode, q.Question, q.AnswerType, q.TakePhoto, q.MaxPhoto, q.CheckStock, q.PerOrder, q.QuantityExpected, q.QuantityUnitName, q.SaleExpected, q.SaleUnitName, q.Rewrite, q.Discount from Table_Visit_Todo_Line as c inner join Table_Visit_Plan_Line as vpl on vpl.VisitPlanLineID = c.VisitLineID left join Table_Todo_List_Line as tl on tl.TodoListLineID = c.TodoListLineID left join Table_Question_Form_Line as qfl on tl.QuestionFromID = qfl.QuestionFormID left join Table_Question as q on qfl.QuestionID = q.QuestionID where vpl.Username = ? collate nocase and vpl.Status = 'visitting' and vpl.VisitPlanLineID <> ?";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitPlanLineID) });
			if (localCursor.moveToFirst()) {
				do {
					String[] v = new String[18];
					for (int i = 0; i < v.length; i++) v[i] = localCursor.getString(i);
					localArrayList.add(new SQLiteTodoList(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17]));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	/**
	 * Creates or replaces the log for one question, with bssID as its QuestionLogID. Replacing an
	 * existing log blanks Answer, Quantity, Price and the discount fields.
	 */
	public long addQuestionLog(SQLiteTodoList localSQLiteTodoList,String bssID, String userName, String dateTime,String uploadStatus){
		long localLong;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("QuestionLogID", bssID);
			localContentValues.put("VisitLineTodoID", localSQLiteTodoList.getVisitLineTodoID());
			localContentValues.put("TodoListID", localSQLiteTodoList.getTodoListID());
			localContentValues.put("TodoListLineID", localSQLiteTodoList.getTodoListLineID());
			localContentValues.put("QuestionFormID", localSQLiteTodoList.getQuestionFromID());
			localContentValues.put("QuestionID", localSQLiteTodoList.getQuestionID());
			localContentValues.put("Answer", "");
			localContentValues.put("VisitDate", "");
			localContentValues.put("Username", userName);
			localContentValues.put("AnswerChoice", "");
			localContentValues.put("UpdateDate", dateTime);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("AnswerType", localSQLiteTodoList.getAnswerType());
			localContentValues.put("DataForm", "MOBILE");
			localContentValues.put("Quantity", "");
			localContentValues.put("Price", "");
			localContentValues.put("DiscountPercent", "");
			localContentValues.put("DiscountAmount", "");
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", uploadStatus);
			localContentValues.put("LastUpdate", dateTime);
			localLong = this.db.insertWithOnConflict("Table_Question_Log", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localLong;
	}

	public long updateQuestionLogNullWriteChoice(String questionLogID,String userName,String answerChoice,String answer){
		long rows;
		// Read once, so UpdateDate, VisitDate and LastUpdate get the same value.
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("Answer", answer);
			localContentValues.put("AnswerChoice", answerChoice);
			localContentValues.put("UpdateDate", str);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("VisitDate", str);
			localContentValues.put("CreateForm", "MOBILE");
			// Each local edit sets UploadStatus back to "0".
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			// Returns the number of rows changed, or 0 when no log has this ID.
			rows = this.db.update("Table_Question_Log", localContentValues, "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	public long updateQuestionLogWriteNumber(String questionLogID,String userName,String answerChoice,String value,String saleExpected,String quantityExpected){
		long rows;
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			// Only one column receives the value, and the others keep what they held. SaleExpected
			// wins: if both flags are "1", only Price is written.
			if (saleExpected.equals("1")) {
				localContentValues.put("Price", value);
			} else if (quantityExpected.equals("1")) {
				localContentValues.put("Quantity", value);
			} else {
				localContentValues.put("Answer", value);
			}
			localContentValues.put("AnswerChoice", answerChoice);
			localContentValues.put("UpdateDate", str);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("VisitDate", str);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			rows = this.db.update("Table_Question_Log", localContentValues, "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	/**
	 * Removes every chosen answer for the log and returns how many were removed.
	 */
	public long deleteAnswerChoice(String questionLogID){
		long rows;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			rows = this.db.delete("Table_Answer_Choice", "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	public long addQuestionLogMultipleChoice(String bssID,String questionLogID,String userName,String answer){
		long rowID;
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("AnswerID", bssID);
			localContentValues.put("QuestionLogID", questionLogID);
			localContentValues.put("Answer", answer);
			localContentValues.put("ModifyDate", str);
			localContentValues.put("ModifyBy", userName);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			// AnswerID comes from bssID. Reusing an ID replaces the earlier choice row.
			rowID = this.db.insertWithOnConflict("Table_Answer_Choice", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rowID;
	}

	/**
	 * Returns the answer itself when a matching choice exists, or "" when none does. A stored
	 * empty answer therefore looks the same as no match.
	 */
	public String getAnswerChoiceByQuestionLog(String questionLogID,String answer){
		String str2;
		String str1 = "SELECT Answer FROM Table_Answer_Choice WHERE  QuestionLogID=? AND Answer= ? ORDER BY AnswerID ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str1, new String[] { String.valueOf(questionLogID), answer });
			str2 = localCursor.moveToFirst() ? localCursor.getString(0) : "";
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return str2;
	}

	/**
	 * Returns the lowest-sorted AnswerID for the choice, or "" when none matches.
	 */
	public String getAnswerChoiceID(String questionLogID,String answer){
		String str2;
		String str1 = "SELECT AnswerID FROM Table_Answer_Choice WHERE  QuestionLogID=? AND Answer= ? ORDER BY AnswerID ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str1, new String[] { String.valueOf(questionLogID), answer });
			str2 = localCursor.moveToFirst() ? localCursor.getString(0) : "";
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return str2;
	}

	public ArrayList<QuestionRequired> isQuestionRequired(String visitLineID, String userName){
		ArrayList<QuestionRequired> localArrayList = new ArrayList();
		// The unanswered test depends on the answer type. Multi-choice counts rows in
		// Table_Answer_Choice. For writenumber with QuantityExpected '1', a null, empty or '0'
		// Quantity counts as unanswered. GROUP BY leaves one row per activity object.
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID, ql.QuestionID, vltl.TodoListLineID , tl.ActivityObject, t.Name, q.Question, q.AnswerType , ql.AnswerChoice, ql.Answer, q.QuantityExpected, q.SaleExpected, ql.Price, ql.Quantity, ifnull(q.required,'0'), (select count(*) from Table_Answer_Choice where QuestionLogID = ql.QuestionLogID ) as selected from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID inner join Table_Question_Log as ql ON ql.VisitLineTodoID = vltl.VisitLineTodoID inner join Table_Question as q on q.QuestionID = ql.QuestionID WHERE ((q.AnswerType = 'write' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'null' AND ifnull(ql.Answer,'') = '')OR (q.AnswerType = 'writenumber' AND ((q.QuantityExpected = '1' AND (ifnull(ql.Quantity,'0') = '0' OR ifnull(ql.Quantity,'') = '' )) OR (q.SaleExpected = '1' AND (ifnull(ql.Price,'0') = '0' OR ifnull(ql.Price,'') = '')) OR (q.SaleExpected <> '1' AND q.QuantityExpected <> '1' AND ifnull(ql.Answer,'') = '' ) )) OR (q.AnswerType = 'choice' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'multi-choice' AND selected = 0) OR (q.AnswerType = 'DropDownPercent' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'DateToEnd' AND ifnull(ql.Answer,'') = '')) AND vltl.Username = ? collate nocase AND vltl.VisitLineID = ? AND vltl.Status = 'wait' AND ifnull(vltl.Cancel,'0') <> '1' AND ifnull(q.required,'0') = '1' GROUP BY tl.ActivityObject";
		Log.d(TAG, "sql QuestionRequired: " + str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			// Bound as userName then visitLineID to match the placeholders.
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID) });
			if (localCursor.moveToFirst()) {
				// The query selects 16 columns, so this is false for every row it returns.
				boolean bool = localCursor.getColumnCount() <= 0;
				do {
					QuestionRequired localQuestionRequired = new QuestionRequired(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							bool);
					localArrayList.add(localQuestionRequired);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<QuestionRequired> isQuestionRequiredTodoListLine(String visitLineID,String userName,String todoListLineID){
		ArrayList<QuestionRequired> localArrayList = new ArrayList();
		// Unlike isQuestionRequired, the writenumber branch here checks only the expected field
		// for null or '0', not an empty Price.
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID, ql.QuestionID, vltl.TodoListLineID , tl.ActivityObject, t.Name, q.Question, q.AnswerType , ql.AnswerChoice, ql.Answer, q.QuantityExpected, q.SaleExpected, ql.Price, ql.Quantity, ifnull(q.required,'0'), (select count(*) from Table_Answer_Choice where QuestionLogID = ql.QuestionLogID ) as selected from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID inner join Table_Question_Log as ql ON ql.VisitLineTodoID = vltl.VisitLineTodoID inner join Table_Question as q on q.QuestionID = ql.QuestionID WHERE ((q.AnswerType = 'write' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'null' AND ifnull(ql.Answer,'') = '')OR (q.AnswerType = 'writenumber' AND ((q.QuantityExpected = '1' AND ifnull(ql.Quantity,'0') = '0') OR (q.SaleExpected = '1' AND ifnull(ql.Price,'0') = '0') OR (q.SaleExpected <> '1' AND q.QuantityExpected <> '1' AND ifnull(ql.Answer,'') = '' ) )) OR (q.AnswerType = 'choice' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'multi-choice' AND selected = 0) OR (q.AnswerType = 'DropDownPercent' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'DateToEnd' AND ifnull(ql.Answer,'') = '')) AND vltl.Username = ? collate nocase AND vltl.VisitLineID = ? AND tl.TodoListLineID = ? AND vltl.Status = 'wait' AND ifnull(vltl.Cancel,'0') <> '1' AND ifnull(q.required,'0') = '1' GROUP BY tl.ActivityObject";
		Log.d(TAG, "sql QuestionRequired: " + str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID), String.valueOf(todoListLineID) });
			if (localCursor.moveToFirst()) {
				boolean bool = localCursor.getColumnCount() <= 0;
				do {
					QuestionRequired localQuestionRequired = new QuestionRequired(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							bool);
					localArrayList.add(localQuestionRequired);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}




    // ---- from SQLiteHelper.10.java ----




    public ArrayList<AnswerQuestion> getAnswerQuestion(String VisitLineTodoID) {
        String sql = "select ql.VisitLineTodoID, q.QuestionID, ql.QuestionLogID, q.Question, " +
                "ifnull((SELECT Vale FROM Table_Visit_Sale_Target WHERE ql.QuestionLogID = " +
                "QuestionLogID ORDER BY ModifyDate DESC LIMIT 1), '') quantity,  ifnull" +
                "((SELECT Vale FROM Table_Visit_Sale_Target WHERE ql.QuestionLogID = " +
                "QuestionLogID ORDER BY ModifyDate DESC LIMIT 1), '') price, " +
                "ifnull(qc.Value, '') value, " +
                "q.AnswerType, q.TakePhoto, q.MaxPhoto, q.CheckStock, q.PerOrder, " +
                "q.QuantityExpected, q.QuantityUnitName, q.SaleExpected, q.SaleUnitName, " +
                "q.Rewrite, ql.AnswerChoice, ql.Answer, q.Discount, " +
                "(select count(*) from Table_Answer_Choice where QuestionLogID = ql.QuestionLogID " +
                "and Answer = ifnull(qc.Value, '')) as selected, " +
                " ql.Price, ql.Quantity," +
                "ifnull(q.show_note,'1'),ifnull(q.required,'0') from Table_Question_Log as ql " +
                "inner join Table_Question as q on q.QuestionID = ql.QuestionID " +
                "left join Table_Question_Choice as qc on ql.QuestionID = qc.QuestionID " +
                "inner join Table_Question_Form_Line as qfl on ql.QuestionID = qfl.QuestionID " +
                "AND ql.QuestionFormID = qfl.QuestionFormID " +
                "where ql.VisitLineTodoID = ? and " +
                "ifnull(q.TodoListLineCode,'') <> 'DELETE' and " +
                "ifnull(qfl.trash,'') <> 'YES' order by CAST(q.QuestionID AS INTEGER),qc.ChoiceID ASC ";
        Log.d(TAG, "getAnswerQuestion: " + sql);
        ArrayList<AnswerQuestion> arrayList = new ArrayList<>();
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            // The read runs inside a transaction so the whole result comes from one consistent
            // state of the tables. An unknown id yields an empty list.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(VisitLineTodoID)});
            if (cursor.moveToFirst()) {
                do {
                    // The 25 columns are passed to AnswerQuestion strictly by position, so adding,
                    // removing or reordering a column in the select list must be matched by the
                    // same change in this call and in the constructor.
                    arrayList.add(new AnswerQuestion(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4),
                            cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getString(14), cursor.getString(15), cursor.getString(16),
                            cursor.getString(17), cursor.getString(18), cursor.getString(19),
                            cursor.getString(20), cursor.getString(21), cursor.getString(22),
                            cursor.getString(23), cursor.getString(24)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return arrayList;
    }

    public String getVisitToDoLineLastUpdate() {
        // Only rows with UploadStatus '1' count. Ordering the text column gives the latest date
        // only while dates are stored in this fixed-width "yyyy-MM-dd HH:mm:ss" form.
        String sql = "SELECT UpdateDate FROM Table_Visit_Todo_Line WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";
        String updateDate = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst() == true) {
                updateDate = cursor.getString(0);
            } else {
                // This date is earlier than any stored date. With an empty table, or with no
                // uploaded rows, the result still reads as a valid lower bound.
                updateDate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return updateDate;
    }

//****=========================================VISIT SALE TARGET==================================****//

    public void addVisitSaleTarget(List<VisitSaleTarget.SourceDetail.Datum> datumList, String createForm, String uploadStatus) {
        VisitSaleTarget.SourceDetail.Datum datum;
        // One ContentValues is reused for every row. This only works because each pass puts the
        // same keys, overwriting the previous row's values. A key put only for some rows would
        // carry over into the rows after it.
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            for (int i = 0; i < datumList.size(); i++) {
                datum = datumList.get(i);
                // LastUpdate is the local time of this write, not a server time, and it is taken
                // per row, so rows in one batch may differ by a second.
                String now = Utils.getDateTime();
                values.put("ID", datum.id);
                values.put("QuestionLogID", datum.questionLogId);
                values.put("Vale", datum.value);
                values.put("CreateDate", datum.cdate);
                values.put("ModifyDate", datum.mdate);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", now);

                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one. The whole row is replaced, so a column not put here goes back to its
                // default and is not kept from the old row.
                db.insertWithOnConflict("Table_Visit_Sale_Target",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // All rows are committed together. If any step throws before this line, endTransaction
            // rolls back every row of the list, not just the failing one.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * The outer subscribeOn runs the create block on the io scheduler. The inner observer's
     * callbacks, and with them the calls on the emitter, run on the main thread because of the
     * inner observeOn.
     */
    public Observable<String> addVisitSaleTargetNode(List<VisitSaleTargetResponse.Datum> datumList) {
        return Observable.<String>create(emitter ->
                Observable.<String>fromCallable(() -> {
                    VisitSaleTargetResponse.Datum datum;
                    ContentValues values = new ContentValues();
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        for (int i = 0; i < datumList.size(); i++) {
                            datum = datumList.get(i);
                            String now = Utils.getDateTime();
                            values.put("ID", datum.id);
                            values.put("QuestionLogID", datum.questionLogId);
                            values.put("Vale", datum.value);
                            values.put("CreateDate", datum.cdate);
                            values.put("ModifyDate", datum.mdate);
                            // Rows written here are always marked as coming from the server with
                            // UploadStatus '1', so they are visible to getVisitSaleTargetID and
                            // getVisitSaleTargetLastUpdate, which filter on '1'.
                            values.put("CreateForm", "SERVER");
                            values.put("UploadStatus", "1");
                            values.put("LastUpdate", now);

                            db.insertWithOnConflict("Table_Visit_Sale_Target",
                                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    return "ok";
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddVisitSaleTargetNodeObserver(SQLiteHelper.this, emitter))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the ID of the most recently modified uploaded sale target for this question log, or
     * "" when there is none.
     */
    public String getVisitSaleTargetID(String qlID) {
        String sql = "SELECT ID FROM Table_Visit_Sale_Target WHERE UploadStatus = '1' " +
                "AND QuestionLogID = ? ORDER BY ModifyDate DESC LIMIT 1";
        String id;

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(qlID)});
            if (cursor.moveToFirst() == true) {
                id = cursor.getString(0);
            } else {
                id = "";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    /**
     * The watermark here is the server's ModifyDate, while the file type and summary history
     * watermarks use the local LastUpdate.
     */
    public String getVisitSaleTargetLastUpdate() {
        String sql = "SELECT ModifyDate FROM Table_Visit_Sale_Target WHERE UploadStatus = '1' ORDER BY ModifyDate DESC LIMIT 1";
        String updateDate = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst() == true) {
                updateDate = cursor.getString(0);
            } else {
                updateDate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return updateDate;
    }


//****==========================================FILE TYPE=========================================****//

    public void addFileType(List<FileType.SourceDetail.Datum> datumList) {
        // Replaces file types by key. Each row's LastUpdate is local time, which
        // getFileTypeLastUpdate then reads back.
        FileType.SourceDetail.Datum datum;
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            for (int i = 0; i < datumList.size(); i++) {
                datum = datumList.get(i);
                String now = Utils.getDateTime();

                values.put("FileType", datum.fileType);
                values.put("TypeName", datum.typename);
                values.put("ModifyDate", datum.mdate);
                values.put("LastUpdate", now);

                db.insertWithOnConflict("Table_File_Type",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addFileTypeNode(List<FileTypeResponse.Datum> datumList) {
        return Observable.<String>create(emitter ->
                Observable.<String>fromCallable(() -> {
                    FileTypeResponse.Datum datum;
                    ContentValues values = new ContentValues();
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {

                        for (int i = 0; i < datumList.size(); i++) {
                            datum = datumList.get(i);
                            String now = Utils.getDateTime();

                            values.put("FileType", datum.fileType);
                            values.put("TypeName", datum.typename);
                            values.put("ModifyDate", datum.mdate);
                            values.put("LastUpdate", now);

                            db.insertWithOnConflict("Table_File_Type",
                                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    return "ok";
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddFileTypeNodeObserver(SQLiteHelper.this, emitter))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns every FileType in no set order, and an empty list when the table is empty.
     */
    public ArrayList<String> getFileType() {
        String sql = "SELECT FileType FROM Table_File_Type";
        ArrayList<String> arrayList = new ArrayList<>();
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return arrayList;
    }

    /**
     * The watermark is the local LastUpdate of the newest write, with the 1900 date when the table
     * is empty.
     */
    public String getFileTypeLastUpdate() {
        String sql = "SELECT LastUpdate FROM Table_File_Type ORDER BY LastUpdate DESC LIMIT 1";
        String updateDate = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst() == true) {
                updateDate = cursor.getString(0);
            } else {
                updateDate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return updateDate;
    }

//****=========================================VISIT SUMMARY HISTORY==============================****//

    public void addVisitSummaryHistory(List<VisitSummaryHistory.SourceDetail.Datum> datumList, String createForm, String uploadStatus) {
        // Each summary row is written with its own LastUpdate time, and rows with a clashing key
        // are replaced whole.
        VisitSummaryHistory.SourceDetail.Datum datum;
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            for (int i = 0; i < datumList.size(); i++) {
                datum = datumList.get(i);
                String now = Utils.getDateTime();

                values.put("VisitSummaryID", datum.visitSummaryId);
                values.put("VisitLineTodoID", datum.visitLineTodoId);
                values.put("SummaryDetail", datum.summaryDetail);
                values.put("ParentVisitLineTodoID", datum.parentVisitLineTodoId);
                values.put("DateTime", datum.datetime);
                values.put("LastUpdate", now);

                db.insertWithOnConflict("Table_Visit_Summary_History",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * No observeOn follows the outer subscribeOn, so downstream callbacks stay on the thread the
     * emitter is called from, which is the main thread because of the inner observeOn.
     */
    public Observable<String> addVisitSummaryHistoryNode(List<VisitSummaryHistoryResponse.Datum> datumList, String createForm, String uploadStatus) {
        return Observable.<String>create(emitter ->
                Observable.<String>fromCallable(() -> {
                    VisitSummaryHistoryResponse.Datum datum;
                    ContentValues values = new ContentValues();
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {

                        for (int i = 0; i < datumList.size(); i++) {
                            datum = datumList.get(i);
                            String now = Utils.getDateTime();

                            values.put("VisitSummaryID", datum.visitSummaryId);
                            values.put("VisitLineTodoID", datum.visitLineTodoId);
                            values.put("SummaryDetail", datum.summaryDetail);
                            values.put("ParentVisitLineTodoID", datum.parentVisitLineTodoId);
                            values.put("DateTime", datum.datetime);
                            values.put("LastUpdate", now);

                            db.insertWithOnConflict("Table_Visit_Summary_History",
                                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    return "ok";
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddVisitSummaryHistoryNodeObserver(SQLiteHelper.this, emitter))
        ).subscribeOn(Schedulers.io());
    }


    /**
     * The watermark is the local LastUpdate of the newest write, with the 1900 date when the table
     * is empty.
     */
    public String getVisitSummaryHistoryLastUpdate() {
        String sql = "SELECT LastUpdate FROM Table_Visit_Summary_History ORDER BY LastUpdate DESC LIMIT 1";
        String updateDate = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst() == true) {
                updateDate = cursor.getString(0);
            } else {
                updateDate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return updateDate;
    }


//****=========================================WORK TIME==========================================****//

    public void addWorkTime(List<WorkTime.SourceDetail.Datum> datumList, String workTimeStatus, String modifyDate, String modifyBy, String createBy) {
        // WorkTimeStatus, ModifyDate, ModifyBy and CreateBy come from the parameters, so every row
        // in the list gets the same values. InOut is filled from each datum's remark.
        WorkTime.SourceDetail.Datum datum;
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            for (int i = 0; i < datumList.size(); i++) {
                datum = datumList.get(i);
                String now = Utils.getDateTime();
                values.put("ID", datum.id);
                values.put("Username", datum.username);
                values.put("WorkDate", datum.workDate);
                values.put("WorkStartTime", datum.workStartTime);
                values.put("WorkEndTime", datum.workEndTime);
                values.put("LatitudeStart", datum.latitudeStart);
                values.put("LongtitudeStart", datum.longtitudeStart);
                values.put("LatitudeEnd", datum.latitudeEnd);
                values.put("LongtitudeEnd", datum.longtitudeEnd);
                values.put("WorkTimeStatus", workTimeStatus);
                values.put("ModifyDate", modifyDate);
                values.put("ModifyBy", modifyBy);
                values.put("CreateDate", datum.cdate);
                values.put("CreateBy", createBy);
                values.put("InOut", datum.remark);
                values.put("LastUpdate", now);
                db.insertWithOnConflict("Table_Work_Time",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Writes the rows on the computation scheduler inside a single transaction. The outer
     * subscribeOn moves the create block onto the io scheduler.
     */
    public Observable<String> addWorkTimeNode(List<WorkTimeResponse.SourceDetail.Datum> datumList, String workTimeStatus, String modifyDate, String modifyBy, String createBy) {
        return Observable.<String>create(emitter ->
                Observable.<String>fromCallable(() -> {
                    WorkTimeResponse.SourceDetail.Datum datum;
                    ContentValues values = new ContentValues();
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {

                        for (int i = 0; i < datumList.size(); i++) {
                            datum = datumList.get(i);
                            String now = Utils.getDateTime();
                            values.put("ID", datum.id);
                            values.put("Username", datum.username);
                            values.put("WorkDate", datum.workDate);
                            values.put("WorkStartTime", datum.workStartTime);
                            values.put("WorkEndTime", datum.workEndTime);
                            values.put("LatitudeStart", datum.latitudeStart);
                            values.put("LongtitudeStart", datum.longtitudeStart);
                            values.put("LatitudeEnd", datum.latitudeEnd);
                            values.put("LongtitudeEnd", datum.longtitudeEnd);
                            values.put("WorkTimeStatus", workTimeStatus);
                            values.put("ModifyDate", modifyDate);
                            values.put("ModifyBy", modifyBy);
                            values.put("CreateDate", datum.cdate);
                            values.put("CreateBy", createBy);
                            values.put("InOut", datum.remark);
                            values.put("LastUpdate", now);
                            db.insertWithOnConflict("Table_Work_Time",
                                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    return "ok";
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new AddWorkTimeNodeObserver(SQLiteHelper.this, emitter))
        ).subscribeOn(Schedulers.io());
    }

    public long addWorkTimeCheckIn(NewWorktimeFragment.CheckIn checkIn, String id) {
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        long is_ok;
        try {
            // The row ID is the given id and the username joined by "||". For example, id 42 and
            // username u1 give "42||u1".
            values.put("ID", id + "||" + checkIn.getUsername());
            values.put("Username", checkIn.getUsername());
            values.put("WorkDate", checkIn.getWorkDate());
            values.put("WorkStartTime", checkIn.getWorkStartTime());
            // The end time and end position stay empty until a check-out update fills them in.
            values.put("WorkEndTime", "");
            values.put("LatitudeStart", checkIn.getLatitude());
            values.put("LongtitudeStart", checkIn.getLongitude());
            values.put("LatitudeEnd", "");
            values.put("LongtitudeEnd", "");
            values.put("WorkTimeStatus", checkIn.getWorkTimeStatus());
            values.put("ModifyDate", checkIn.getModifyDate());
            values.put("ModifyBy", checkIn.getModifyBy());
            values.put("CreateDate", checkIn.getCreatedate());
            values.put("CreateBy", checkIn.getCreateBy());
            values.put("InOut", checkIn.getInOut());
            values.put("LastUpdate", checkIn.getLastUpdate());
            // Returns the new row id, or -1 if the insert did not happen.
            is_ok = db.insertWithOnConflict("Table_Work_Time",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return is_ok;
    }

    /**
     * Matches the row by its Number column, not by ID. The number must be plain numeric text
     * because it becomes part of the WHERE clause. Returns the count of rows changed, so 0 means
     * no row had that Number.
     */
    public long updateWorkTimeCheckOut(NewWorktimeFragment.CheckOut checkOut, String number) {
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        long is_ok;
        try {

            values.put("WorkEndTime", checkOut.getWorkEndTime());
            values.put("LatitudeEnd", checkOut.getLatitude());
            values.put("LongtitudeEnd", checkOut.getLongitude());
            // Check-out always sets WorkTimeStatus to "0", whatever it was at check-in.
            values.put("WorkTimeStatus", "0");
            values.put("InOut", checkOut.getInOut());
            is_ok =
                    db.update("Table_Work_Time", values,
                            "Number=" + number, null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return is_ok;
    }

    /**
     * Same row layout and "id||username" ID as addWorkTimeCheckIn, built from a
     * NewWorktimeFragment check-in.
     */
    public long addNewWorkTimeCheckIn(NewWorktimeFragment.CheckIn checkIn, String id) {
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        long is_ok;
        try {
            values.put("ID", id + "||" + checkIn.getUsername());
            values.put("Username", checkIn.getUsername());
            values.put("WorkDate", checkIn.getWorkDate());
            values.put("WorkStartTime", checkIn.getWorkStartTime());
            values.put("WorkEndTime", "");
            values.put("LatitudeStart", checkIn.getLatitude());
            values.put("LongtitudeStart", checkIn.getLongitude());
            values.put("LatitudeEnd", "");
            values.put("LongtitudeEnd", "");
            values.put("WorkTimeStatus", checkIn.getWorkTimeStatus());
            values.put("ModifyDate", checkIn.getModifyDate());
            values.put("ModifyBy", checkIn.getModifyBy());
            values.put("CreateDate", checkIn.getCreatedate());
            values.put("CreateBy", checkIn.getCreateBy());
            values.put("InOut", checkIn.getInOut());
            values.put("LastUpdate", checkIn.getLastUpdate());
            is_ok = db.insertWithOnConflict("Table_Work_Time",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return is_ok;
    }

    /**
     * Same Number match and status "0" as updateWorkTimeCheckOut, built from a NewWorktimeFragment
     * check-out.
     */
    public long updateNewWorkTimeCheckOut(NewWorktimeFragment.CheckOut checkOut, String number) {
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        long is_ok;
        try {
            values.put("WorkEndTime", checkOut.getWorkEndTime());
            values.put("LatitudeEnd", checkOut.getLatitude());
            values.put("LongtitudeEnd", checkOut.getLongitude());
            values.put("WorkTimeStatus", "0");
            values.put("InOut", checkOut.getInOut());
            is_ok = db.update("Table_Work_Time", values,
                            "Number=" + number, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return is_ok;
    }

    /**
     * Finds the row by its current ID, replaces that ID with number and sets WorkTimeStatus to
     * "1". Returns the count of rows changed, which is 0 when no row has that ID.
     */
    public long updateWorkTime(String number, String id) {
        ContentValues values = new ContentValues();
        db = this.getWritableDatabase();
        db.beginTransaction();
        long is_ok;
        try {

            // The new ID replaces the "id||username" key written at check-in.
            values.put("ID", number);
            values.put("WorkTimeStatus", "1");
            is_ok = db.update("Table_Work_Time", values, "ID=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return is_ok;
    }




    // ---- from SQLiteHelper.11.java ----



    /****************************************
     * WORK TIME
     ****************************************/
    public List<SQLiteWorkTime> getWorkTime(String fromDate, String toDate) {
        List<SQLiteWorkTime> dataList = new ArrayList<>();
        String query = "SELECT * from Table_Work_Time"
                + " where WorkStartTime between ? and ?"
                + " ORDER BY WorkStartTime DESC";
        db = getReadableDatabase();
        // Reads are wrapped in a transaction so the query sees one consistent state. The finally
        // block always ends the transaction, but db.close() below runs only when the try block
        // finishes normally.
        db.beginTransaction();
        try {
            // BETWEEN on text is inclusive at both ends. Dates D1 and D2 become the range "D1
            // 00:00:00" through "D2 23:59:59". WorkStartTime must use the same "yyyy-MM-dd
            // HH:mm:ss" layout; a value like "D2 23:59:59.500" sorts after the upper bound and is
            // left out.
            Cursor cursor = db.rawQuery(query, new String[]{fromDate + " 00:00:00", toDate + " 23:59:59"});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are read by position from SELECT *, so indexes 1 to 16 follow
                        // the table's declared column order, and column 0 is not read. Adding or
                        // reordering columns in the table shifts every value below.
                        String id = cursor.getString(1);
                        String username = cursor.getString(2);
                        String workDate = cursor.getString(3);
                        String workStartTime = cursor.getString(4);
                        String workEndTime = cursor.getString(5);
                        String latitudeStart = cursor.getString(6);
                        String longitudeStart = cursor.getString(7);
                        String latitudeEnd = cursor.getString(8);
                        String longitudeEnd = cursor.getString(9);
                        String workTimeStatus = cursor.getString(10);
                        String modifyDate = cursor.getString(11);
                        String modifyBy = cursor.getString(12);
                        String createDate = cursor.getString(13);
                        String createBy = cursor.getString(14);
                        String inOut = cursor.getString(15);
                        String lastUpdate = cursor.getString(16);

                        SQLiteWorkTime workTime = new SQLiteWorkTime(id
                                , username
                                , workDate
                                , workStartTime
                                , workEndTime
                                , latitudeStart
                                , longitudeStart
                                , latitudeEnd
                                , longitudeEnd
                                , workTimeStatus
                                , modifyDate
                                , modifyBy
                                , createDate
                                , createBy
                                , inOut
                                , lastUpdate
                        );

                        dataList.add(workTime);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return dataList;
    }

    /**
     * True only when the latest row by WorkStartTime is 'IN' and its end time is still a
     * placeholder.
     */
    public Boolean isWorkTimeCheckIn() {
        Boolean result = false;
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // The subquery picks the row with the latest WorkStartTime, and the outer filter then
            // requires that same row to be 'IN'. If the latest row is anything else, no row
            // matches and the result stays false.
            String query = "SELECT InOut, WorkStartTime, WorkEndTime FROM Table_Work_Time WHERE (id = (select id FROM Table_Work_Time ORDER BY WorkStartTime DESC LIMIT 1)) and InOut = 'IN'";
            Cursor cursor = db.rawQuery(query, null);
            int i = cursor.getCount();
            if (i > 0) {
                if (cursor.moveToFirst()) {
                    // An open shift is recognized only by one of these four end-time placeholders.
                    // Any other WorkEndTime, including a real time, means the latest IN has been
                    // closed.
                    if (cursor.getString(2).equals("1900-01-01 00:00:00.000") ||
                            cursor.getString(2).equals("1900-01-01 00:00:00") ||
                            cursor.getString(2).equals("1900-01-01") ||
                            cursor.getString(2).equals("")) {
                        result = true;
                    }
                }
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    public String getWorkTimeNumberCheckIn() {
        String result = "";
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // Unlike isWorkTimeCheckIn, InOut is not checked here. The latest row's Number is
            // returned whenever its end time is a placeholder, and "" otherwise, including on an
            // empty table.
            String query = "SELECT Number, WorkStartTime, WorkEndTime  FROM Table_Work_Time ORDER BY WorkStartTime DESC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            int i = cursor.getCount();
            if (i > 0) {
                if (cursor.moveToFirst()) {
                    if (cursor.getString(2).equals("1900-01-01 00:00:00.000") ||
                            cursor.getString(2).equals("1900-01-01 00:00:00") ||
                            cursor.getString(2).equals("1900-01-01") ||
                            cursor.getString(2).equals("")) {
                        result = cursor.getString(0);
                    }
                }
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    public String getWorkTimeLastUpdate() {
        String result = "";
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // Picks the newest row by Number rather than by WorkStartTime. Index 16 is LastUpdate
            // in the column order read by getWorkTime.
            String query = "SELECT * FROM Table_Work_Time ORDER BY Number DESC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            // Its return value is ignored; the count check below decides whether column 16 is
            // read.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                result = cursor.getString(16);
            } else {
                // Date only, unlike the "1900-01-01 00:00:00" fallback of the other last-update
                // getters.
                result = "1900-01-01";
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    public int getWorkTimeSize() {
        int count = 0;
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            String query = "SELECT Number FROM Table_Work_Time";
            Cursor cursor = db.rawQuery(query, null);

            // count ends up as the number of rows, and 0 for an empty table.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    count += cursor.getCount();
                    cursor.close();
                }
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return count;
    }


    /****************************************
     * TODOLIST
     ****************************************/
    public void addTodoList(List<TodoList.SourceDetail.Datum> data, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row. This works because every iteration puts
            // the same full key set and overwrites each value. A key put only for some rows would
            // carry the previous row's value into the next insert.
            ContentValues values = new ContentValues();
            for (TodoList.SourceDetail.Datum datum : data) {
                // Read per row, so rows in one batch can carry different LastUpdate values.
                String lastUpdate = Utils.getDateTime();
                values.put("TodoListID", datum.todolistId);
                values.put("Name", datum.name);
                values.put("CreateDate", datum.createDate);
                values.put("CreateBy", datum.createBy);
                values.put("Status", datum.status);
                values.put("UpdateBy", datum.updateBy);
                values.put("UpdateDate", datum.updateDate);
                values.put("NextStep", datum.nextstep);
                values.put("ItemType", datum.itemType);
                values.put("Trash", datum.trash);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", lastUpdate);
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary
                // key and then inserts this one. Columns not in values therefore fall back to
                // their defaults rather than keeping the old data. All rows share one transaction,
                // so an exception skips setTransactionSuccessful and none of the batch is kept.
                db.insertWithOnConflict("Table_Todo_List", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addTodoListNode(List<TodoListResponse.Datum> data) {
        // The returned Observable runs this body on an io thread. The write itself runs on a
        // computation thread, and its events are relayed to the emitter on the main thread. The
        // inner subscription is not linked to the emitter, so disposing the returned Observable
        // does not stop the write.
        return Observable.<String>create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    for (TodoListResponse.Datum datum : data) {
                        String lastUpdate = Utils.getDateTime();
                        values.put("TodoListID", datum.todolistId);
                        values.put("Name", datum.name);
                        values.put("CreateDate", datum.createDate);
                        values.put("CreateBy", datum.createBy);
                        values.put("Status", datum.status);
                        values.put("UpdateBy", datum.updateBy);
                        values.put("UpdateDate", datum.updateDate);
                        values.put("NextStep", datum.nextstep);
                        values.put("ItemType", datum.itemType);
                        values.put("Trash", datum.trash);
                        // Rows from this path are marked as coming from the server and as already
                        // uploaded ("1"). The last-update getters read only status "1" rows, so
                        // only these rows move the sync timestamp.
                        values.put("CreateForm", "SERVER");
                        values.put("UploadStatus", "1");
                        values.put("LastUpdate", lastUpdate);
                        db.insertWithOnConflict("Table_Todo_List", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddTodoListNodeObserver(SQLiteHelper.this, emitter));
        }).subscribeOn(Schedulers.io());
    }

    public String getTodoListLastUpdate() {
        String todoListLastUpdate;
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // UpdateDate is compared as text, so the newest value is found only if every row uses
            // the same zero-padded layout. With no synced rows, the fallback "1900-01-01 00:00:00"
            // is returned.
            String selectQuery = "SELECT UpdateDate FROM Table_Todo_List WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                todoListLastUpdate = cursor.getString(0);
            } else {
                todoListLastUpdate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return todoListLastUpdate;
    }

    public int getTodoListSize() {
        int count = 0;
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // Sums the AUTOINCREMENT counters in sqlite_sequence for eight tables, not their
            // current row counts. Each seq is the highest id ever issued, so deleted rows still
            // count, and a table with no entry there adds 0. Example: seq values 5 and 3 with no
            // other entries give 8.
            String query = "SELECT seq FROM sqlite_sequence WHERE name ='Table_Todo_List' OR name ='Table_Todo_List_Line' OR name ='Table_Question' OR name ='Table_Question_Form' OR name ='Table_Question_Form_Line' OR name ='Table_Question_Log' OR name ='Table_Question_Choice' OR name ='Table_Visit_Sale_Target' ";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    count += cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return count;
    }


    /****************************************
     * TODOLIST LINE
     ****************************************/
    public void addTodoListLine(List<TodoListLine.SourceDetail.Datum> data, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (TodoListLine.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();
                values.put("TodoListLineID", datum.todolistLineId);
                values.put("TodoListID", datum.todolistId);
                // The key must match the table's column name exactly as it is spelled there, not
                // the field name.
                values.put("QuestionFromID", datum.questionFormId);
                values.put("ActivityObject", datum.activity);
                values.put("CreateBy", datum.createBy);
                values.put("CreateDate", datum.createDate);
                values.put("UpdateBy", datum.updateBy);
                values.put("UpdateDate", datum.updateDate);
                values.put("CreateForm", createForm);
                values.put("Trash", datum.trash);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", lastUpdate);

                String mUploadStatus = "-1";
                Cursor cursor = db.rawQuery("SELECT UploadStatus FROM Table_Todo_List_Line WHERE TodoListLineID = ?", new String[]{String.valueOf(datum.todolistLineId)});
                if (cursor.moveToFirst()) {
                    mUploadStatus = cursor.getString(0);
                }
                cursor.close();

                // Existing rows with upload status "0" or "99" are not overwritten
                if (!mUploadStatus.equals("0") && !mUploadStatus.equals("99")) {
                    db.insertWithOnConflict("Table_Todo_List_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addTodoListLineNode(List<TodoListLineResponse.Datum> data) {
        return Observable.<String>create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    for (TodoListLineResponse.Datum datum : data) {
                        String lastUpdate = Utils.getDateTime();
                        values.put("TodoListLineID", datum.todolistLineId);
                        values.put("TodoListID", datum.todolistId);
                        values.put("QuestionFromID", datum.questionFormId);
                        values.put("ActivityObject", datum.activity);
                        values.put("CreateBy", datum.createBy);
                        values.put("CreateDate", datum.createDate);
                        values.put("UpdateBy", datum.updateBy);
                        values.put("UpdateDate", datum.updateDate);
                        values.put("CreateForm", "SERVER");
                        values.put("Trash", datum.trash);
                        // Status "1" marks the line as synced, and only such rows feed
                        // getTodoListLineLastUpdate.
                        values.put("UploadStatus", "1");
                        values.put("LastUpdate", lastUpdate);

                        // Same guard as addTodoListLine. Server rows are written with status "1"
                        // but never replace a local row whose status is "0" or "99". A repeated id
                        // within one batch is written twice, since the first copy stores "1".
                        String mUploadStatus = "-1";
                        Cursor cursor = db.rawQuery("SELECT UploadStatus FROM Table_Todo_List_Line WHERE TodoListLineID = ?", new String[]{String.valueOf(datum.todolistLineId)});
                        if (cursor.moveToFirst()) {
                            mUploadStatus = cursor.getString(0);
                        }
                        cursor.close();

                        // Existing rows with upload status "0" or "99" are not overwritten
                        if (!mUploadStatus.equals("0") && !mUploadStatus.equals("99")) {
                            db.insertWithOnConflict("Table_Todo_List_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddTodoListLineNodeObserver(SQLiteHelper.this, emitter));
        }).subscribeOn(Schedulers.io());
    }

    public String getTodoListLineLastUpdate() {
        String todoListLineLastUpdate;
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT UpdateDate FROM Table_Todo_List_Line WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                todoListLineLastUpdate = cursor.getString(0);
            } else {
                todoListLineLastUpdate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return todoListLineLastUpdate;
    }


    /****************************************
     * QUESTION
     ****************************************/
    public void addQuestion(List<Question.SourceDetail.Datum> data, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Question.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();
                values.put("QuestionID", datum.questionId);
                values.put("TodoListLineCode", datum.todolistLineCode);
                values.put("Question", datum.question);
                values.put("AnswerType", datum.ansType);
                values.put("CreateDate", datum.createDate);
                values.put("CreateBy", datum.createBy);
                values.put("UpdateBy", datum.updateBy);
                values.put("UpdateDate", datum.updateDate);
                values.put("TakePhoto", datum.takephoto);
                values.put("MaxPhoto", datum.maxphoto);
                values.put("CheckStock", datum.checkstock);
                // The key is spelled as the table's column, while the value comes from preorder.
                values.put("PerOrder", datum.preorder);
                values.put("QuantityExpected", datum.quantityExpected);
                values.put("QuantityUnitName", datum.quantityUnitName);
                values.put("SaleExpected", datum.saleExpected);
                values.put("SaleUnitName", datum.saleUnitName);
                values.put("Rewrite", datum.rewrite);
                values.put("Discount", datum.discount);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", lastUpdate);
                // These lower-case keys must match the table's column names as declared.
                values.put("show_note", datum.show_note);
                values.put("required", datum.required);
                db.insertWithOnConflict("Table_Question", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addQuestionNode(List<QuestionResponse.Datum> data) {
        return Observable.<String>create((ObservableEmitter<String> emitter) -> {
            // Same threading as addTodoListNode: the body runs on io, the write on computation,
            // and events arrive on the main thread.
            Observable<String> observable = Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    for (QuestionResponse.Datum datum : data) {
                        String lastUpdate = Utils.getDateTime();
                        values.put("QuestionID", datum.questionId);
                        values.put("TodoListLineCode", datum.todolistLineCode);
                        values.put("Question", datum.question);
                        values.put("AnswerType", datum.ansType);
                        values.put("CreateDate", datum.createDate);
                        values.put("CreateBy", datum.createBy);
                        values.put("UpdateBy", datum.updateBy);
                        values.put("UpdateDate", datum.updateDate);
                        values.put("TakePhoto", datum.takephoto);
                        values.put("MaxPhoto", datum.maxphoto);
                        values.put("CheckStock", datum.checkstock);
                        values.put("PerOrder", datum.preorder);
                        values.put("QuantityExpected", datum.quantityExpected);
                        values.put("QuantityUnitName", datum.quantityUnitName);
                        values.put("SaleExpected", datum.saleExpected);
                        values.put("SaleUnitName", datum.saleUnitName);
                        values.put("Rewrite", datum.rewrite);
                        values.put("Discount", datum.discount);
                        values.put("CreateForm", "SERVER");
                        values.put("UploadStatus", "1");
                        values.put("LastUpdate", lastUpdate);
                        values.put("show_note", datum.show_note);
                        values.put("required", datum.required);
                        db.insertWithOnConflict("Table_Question", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddQuestionNodeObserver(SQLiteHelper.this, emitter));
        }).subscribeOn(Schedulers.io());
    }

    public String getQuestionLastUpdate() {
        // The fallback is set up front, so it is returned both for an empty table and when no row
        // has UploadStatus '1'.
        String questionLastUpdate = "1900-01-01 00:00:00";
        String selectQuery = "SELECT UpdateDate FROM Table_Question WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";

        Log.d(TAG, "getQuestionLastUpdate: " + selectQuery);

        db = getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                questionLastUpdate = cursor.getString(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return questionLastUpdate;
    }


    /****************************************
     * QUESTION FORM
     ****************************************/
    public void addQuestionForm(List<QuestionForm.SourceDetail.Datum> data, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (QuestionForm.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();
                values.put("QuestionFormID", datum.questionFormId);
                values.put("TodoListLineCode", datum.todolistLineCode);
                values.put("Name", datum.name);
                values.put("Tag", datum.tag);
                values.put("Status", datum.status);
                values.put("CreateBy", datum.createBy);
                values.put("CreateDate", datum.createDate);
                values.put("UpdateDate", datum.updateDate);
                values.put("UpdateBy", datum.updateBy);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", lastUpdate);
                db.insertWithOnConflict("Table_Question_Form", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addQuestionFormNode(List<QuestionFormResponse.Datum> data) {
        return Observable.<String>create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    for (QuestionFormResponse.Datum datum : data) {
                        String lastUpdate = Utils.getDateTime();
                        values.put("QuestionFormID", datum.questionFormId);
                        values.put("TodoListLineCode", datum.todolistLineCode);
                        values.put("Name", datum.name);
                        values.put("Tag", datum.tag);
                        values.put("Status", datum.status);
                        values.put("CreateBy", datum.createBy);
                        values.put("CreateDate", datum.createDate);
                        values.put("UpdateDate", datum.updateDate);
                        values.put("UpdateBy", datum.updateBy);
                        values.put("CreateForm", "SERVER");
                        // Marked as uploaded, so this row feeds getQuestionFormLastUpdate.
                        values.put("UploadStatus", "1");
                        values.put("LastUpdate", lastUpdate);
                        db.insertWithOnConflict("Table_Question_Form", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return "ok";
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddQuestionFormNodeObserver(SQLiteHelper.this, emitter));
        }).subscribeOn(Schedulers.io());
    }

    public String getQuestionFormLastUpdate() {
        String questionFormLastUpdate = "";
        db = getReadableDatabase();
        db.beginTransaction();
        try {
            // SQLite accepts the missing space between '1' and ORDER, because the closing quote
            // already ends the literal token.
            String selectQuery = "SELECT UpdateDate FROM Table_Question_Form WHERE UploadStatus = '1'ORDER BY UpdateDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                questionFormLastUpdate = cursor.getString(0);
            } else {
                questionFormLastUpdate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return questionFormLastUpdate;
    }


    /****************************************
     * QUESTION FORM LINE
     ****************************************/
    public void addQuestionFormLine(List<QuestionFormLine.SourceDetail.Datum> data, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (QuestionFormLine.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();
                values.put("QuestionFormLineID", datum.questionFormLineId);
                values.put("QuestionFormID", datum.questionFormId);
                values.put("QuestionID", datum.questionId);
                values.put("Username", datum.username);
                values.put("CreateDate", datum.createDate);
                values.put("Ordering", datum.ordering);
                values.put("UpdateDate", datum.updateDate);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdate", lastUpdate);
                // Lower-case keys, matching this table's column names as declared.
                values.put("trash", datum.trash);
                values.put("trash_date", datum.trash_date);
                values.put("trash_by", datum.trash_by);
                db.insertWithOnConflict("Table_Question_Form_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }



    // ---- from SQLiteHelper.12.java ----



    /**
     * Writes form lines received from the server as one batch. The returned Observable emits a
     * single status string and then completes. A failure is reported as a text item beginning
     * "addQuestionFormLineNode onError:", never as onError, so subscribers must inspect the
     * string.
     */
    public Observable<String> addQuestionFormLineNode(final List<QuestionFormLineResponse.Datum> datalist) {

        return Observable.<String>create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                // The outer create is subscribed on the io scheduler. The inner callable does the
                // database work on the computation scheduler, and its results are delivered on the
                // main thread before being passed to the outer emitter.
                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            // One ContentValues is reused for every row. This is correct only
                            // because every key is put again on each pass. A key added for some
                            // rows only would carry its previous row's value into later rows.
                            ContentValues values = new ContentValues();
                            for (QuestionFormLineResponse.Datum data : datalist) {
                                // The timestamp is taken per row, so rows in one batch can differ
                                // in LastUpdate by the time the loop takes.
                                String sysdate = Utils.getDateTime();
                                values.put("QuestionFormLineID", data.questionFormLineId);
                                values.put("QuestionFormID", data.questionFormId);
                                values.put("QuestionID", data.questionId);
                                values.put("Username", data.username);
                                values.put("CreateDate", data.createDate);
                                values.put("Ordering", data.ordering);
                                values.put("UpdateDate", data.updateDate);
                                // Rows from the server are marked SERVER and UploadStatus 1. Only
                                // status 1 rows are read back by getQuestionFormLineLastUpdate.
                                values.put("CreateForm", "SERVER");
                                values.put("UploadStatus", "1");//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                                values.put("LastUpdate", sysdate);
                                values.put("trash", data.trash);
                                values.put("trash_date", data.trash_date);
                                values.put("trash_by", data.trash_by);
                                // REPLACE deletes any row that clashes on a unique key and inserts
                                // this one. Columns not put here therefore reset to their defaults
                                // rather than keeping old values.
                                db.insertWithOnConflict("Table_Question_Form_Line", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            // This is reached only if every row was written. An exception skips
                            // it, and endTransaction then rolls back the whole batch. An empty
                            // list commits an empty transaction.
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();

                        }
                        db.close();
                        return "ok";
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddQuestionFormLineNodeObserver(SQLiteHelper.this, emitter));


            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the newest UpdateDate among server rows, or 1900-01-01 00:00:00 when there are none.
     * The result serves as a lower bound for the next download.
     */
    public String getQuestionFormLineLastUpdate() {
        String UpdateData = "1900-01-01 00:00:00";
        // The ORDER BY compares text. It gives the true latest time only while dates are stored
        // zero-padded, most significant field first, for example 2020-03-05 08:00:00.
        String selectQuery = "SELECT UpdateDate FROM Table_Question_Form_Line WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            // LIMIT 1 means this loop runs at most once.
            if (cur.moveToFirst()) {
                do {
                    UpdateData = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return UpdateData;
    }

//////////////////////////////////////////////---------QuestionLog(answer)--------------\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void addQuestionLog(List<QuestionLog.SourceDetail.Datum> datalist, String CreateForm, String UploadStatus) {
        // Stores answer logs with caller-chosen CreateForm and UploadStatus. A row whose stored
        // UploadStatus is 0 or 99 is left untouched, so local answers with those statuses are
        // never overwritten by this batch.
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The same reuse rule as in addQuestionFormLineNode applies: every key is put on each
            // pass.
            ContentValues values = new ContentValues();
            for (QuestionLog.SourceDetail.Datum data : datalist) {
                String sysdate = Utils.getDateTime();
                    values.put("QuestionLogID", data.questionLogId);
                    values.put("VisitLineTodoID", data.visitLineTodoId);
                    values.put("TodoListID", data.todolistId);
                    values.put("TodoListLineID", data.todolistLineId);
                    values.put("QuestionFormID", data.questionFormId);
                    values.put("QuestionID", data.questionId);
                    values.put("Answer", data.answer);
                    values.put("VisitDate", data.visitDate);
                    values.put("Username", data.username);
                    values.put("AnswerChoice", data.answerChoice);
                    values.put("UpdateDate", data.updateDate);
                    values.put("UpdateBy", data.updateBy);
                    values.put("AnswerType", data.ansType);
                    values.put("DataForm", data.datafrom);
                    values.put("Quantity", data.quantity);
                    values.put("Price", data.price);
                    values.put("DiscountPercent", data.discountPercent);
                    values.put("DiscountAmount", data.discountAmount);
                    values.put("CreateForm", CreateForm);
                    values.put("UploadStatus", UploadStatus);//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                    values.put("LastUpdate", sysdate);

                    /// select ดูว่า QuestionLogId ที่เราจะ Insert หรือ Update มี UploadStatus = 0,99 อยู่รึป่าว
                    String selectQuery = "SELECT UploadStatus FROM Table_Question_Log WHERE QuestionLogID = ?";
                    // The lookup runs inside the same transaction, so it sees rows written earlier
                    // in this batch. With duplicate QuestionLogIDs in one list, the later row
                    // follows the status written by the earlier one.
                    Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(data.questionLogId)});
                    // "-1" stands for no stored row. It falls through to the insert branch.
                    String uploadStatus = "-1";
                    if (cur.moveToFirst()) {
                        uploadStatus = cur.getString(0);
                    }
                    cur.close();

                    //เมื่อ uploadstatus มี 0 หรือ 99 อยู่แล้ว ระบบจะไม่ insert ทับข้อมูลเดิม
                    if(uploadStatus.equals("0") || uploadStatus.equals("99")) {

                    } else {
                        ///ถ้า UploadStatus ไม่มีคค่า 0 หรือ 99 อยู่
                        db.insertWithOnConflict("Table_Question_Log", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                }


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This is the server-side counterpart of addQuestionLog. UploadStatus is fixed to 1 and
     * CreateForm to SERVER, with the same skip rule for stored statuses 0 and 99.
     */
    public Observable<String> addQuestionLogNode(final List<QuestionLogResponse.Datum> datalist) {

        return Observable.<String>create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            ContentValues values = new ContentValues();
                            for (QuestionLogResponse.Datum data : datalist) {
                                String sysdate = Utils.getDateTime();
                                values.put("QuestionLogID", data.questionLogId);
                                values.put("VisitLineTodoID", data.visitLineTodoId);
                                values.put("TodoListID", data.todolistId);
                                values.put("TodoListLineID", data.todolistLineId);
                                values.put("QuestionFormID", data.questionFormId);
                                values.put("QuestionID", data.questionId);
                                values.put("Answer", data.answer);
                                values.put("VisitDate", data.visitDate);
                                values.put("Username", data.username);
                                values.put("AnswerChoice", data.answerChoice);
                                values.put("UpdateDate", data.updateDate);
                                values.put("UpdateBy", data.updateBy);
                                values.put("AnswerType", data.ansType);
                                values.put("DataForm", data.datafrom);
                                values.put("Quantity", data.quantity);
                                values.put("Price", data.price);
                                values.put("DiscountPercent", data.discountPercent);
                                values.put("DiscountAmount", data.discountAmount);
                                values.put("CreateForm", "SERVER");
                                values.put("UploadStatus", "1");//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                                values.put("LastUpdate", sysdate);

                                /// select ดูว่า QuestionLogId ที่เราจะ Insert หรือ Update มี UploadStatus = 0,99 อยู่รึป่าว
                                String selectQuery = "SELECT UploadStatus FROM Table_Question_Log WHERE QuestionLogID = ?";
                                // This uses the same skip check as addQuestionLog. A stored 0 or
                                // 99 keeps the local row even though the incoming row claims
                                // status 1.
                                Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(data.questionLogId)});
                                String uploadStatus = "-1";
                                if (cur.moveToFirst()) {
                                    uploadStatus = cur.getString(0);
                                }
                                cur.close();
                                //เมื่อ uploadstatus มี 0 หรือ 99 อยู่แล้ว ระบบจะไม่ insert ทับข้อมูลเดิม
                                if(uploadStatus.equals("0") || uploadStatus.equals("99")) {
                                } else {
                                    ///ถ้า UploadStatus ไม่มีคค่า 0 หรือ 99 อยู่
                                    db.insertWithOnConflict("Table_Question_Log", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                }

                            }

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();

                        }
                        db.close();
                        return "ok";
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                emitter.onNext("addQuestionLogNode");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext("addQuestionLogNode onError:" + e.getMessage());
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();

                            }
                        });
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gives the newest UpdateDate of server question logs, defaulting to 1900-01-01 00:00:00. Rows
     * skipped because of a local 0 or 99 status do not move this value.
     */
    public String getQuestionLogLastUpdate() {
        String UpdateData = "1900-01-01 00:00:00";
        String selectQuery = "SELECT UpdateDate FROM Table_Question_Log WHERE UploadStatus = '1' ORDER BY UpdateDate DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    UpdateData = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return UpdateData;
    }

//////////////////////////////////////////////---------QuestionChoice--------------\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void addQuestionChoiceTransaction(List<QuestionChoice.SourceDetail.Datum> datalist, String CreateForm, String UploadStatus) {
        // Batch upsert of question choices with caller-chosen origin and status. It has no skip
        // check, so any existing row with the same key is replaced regardless of its UploadStatus.
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (QuestionChoice.SourceDetail.Datum data : datalist) {
                String sysdate = Utils.getDateTime();



                values.put("ChoiceID", data.choiceId);
                values.put("QuestionID", data.questionId);
                values.put("Value", data.value);
                values.put("Type", data.type);
                values.put("Active", data.active);
                values.put("ModifyDate", data.modifiedDate);
                values.put("ModifyBy", data.modifiedBy);

                values.put("CreateForm", CreateForm);
                values.put("UploadStatus", UploadStatus);//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                values.put("LastUpdate", sysdate);

                    db.insertWithOnConflict("Table_Question_Choice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }




            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Server choices are always written with UploadStatus 1 and replace existing rows
     * unconditionally. Errors come back as a text item, as in addQuestionFormLineNode.
     */
    public Observable<String> addQuestionChoiceNode(final List<QuestionChoiceResponse.Datum> datalist) {

        return Observable.<String>create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            ContentValues values = new ContentValues();
                            for (QuestionChoiceResponse.Datum data : datalist) {
                                String sysdate = Utils.getDateTime();
                                values.put("ChoiceID", data.choiceId);
                                values.put("QuestionID", data.questionId);
                                values.put("Value", data.value);
                                values.put("Type", data.type);
                                values.put("Active", data.active);
                                values.put("ModifyDate", data.modifiedDate);
                                values.put("ModifyBy", data.modifiedBy);
                                values.put("CreateForm", "SERVER");
                                values.put("UploadStatus", "1");//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                                values.put("LastUpdate", sysdate);
                                db.insertWithOnConflict("Table_Question_Choice", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();

                        }
                        db.close();
                        return "ok";
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddQuestionChoiceNodeObserver(SQLiteHelper.this, emitter));
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Single-row version of addQuestionChoiceTransaction. The parameter named datalist is one
     * record, not a list.
     */
    public void addQuestionChoice(QuestionChoice.SourceDetail.Datum datalist, String CreateForm, String UploadStatus) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {

                String sysdate = Utils.getDateTime();


                ContentValues values = new ContentValues();
                values.put("ChoiceID", datalist.choiceId);
                values.put("QuestionID", datalist.questionId);
                values.put("Value", datalist.value);
                values.put("Type", datalist.type);
                values.put("Active", datalist.active);
                values.put("ModifyDate", datalist.modifiedDate);
                values.put("ModifyBy", datalist.modifiedBy);

                values.put("CreateForm", CreateForm);
                values.put("UploadStatus", UploadStatus);//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                values.put("LastUpdate", sysdate);

            // The transaction around one statement still gives all-or-nothing behaviour if the
            // insert throws.
            db.insertWithOnConflict("Table_Question_Choice", null, values, SQLiteDatabase.CONFLICT_REPLACE);


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Watermark for choices, taken from ModifyDate rather than UpdateDate. It returns 1900-01-01
     * 00:00:00 when there are no status 1 rows.
     */
    public String getQuestionChoiceLastUpdate() {
        String UpdateData = "1900-01-01 00:00:00";
        String selectQuery = "SELECT ModifyDate FROM Table_Question_Choice WHERE UploadStatus = '1' ORDER BY ModifyDate DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    UpdateData = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return UpdateData;
    }

//////////////////////////////////////////////---------AnswerChoice--------------\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\


    public void addAnswerChoice(List<AnswerChoice.SourceDetail.Datum> datalist, String CreateForm, String UploadStatus) {
        // Batch upsert of answer choices with caller-chosen origin and status. Existing rows with
        // the same key are replaced without looking at their status.
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (AnswerChoice.SourceDetail.Datum data : datalist) {
                String sysdate = Utils.getDateTime();

                values.put("AnswerID", data.answerId);
                values.put("QuestionLogID", data.questionLogId);
                values.put("Answer", data.answer);
                values.put("ModifyDate", data.modifiedDate);
                values.put("ModifyBy", data.modifiedBy);
                values.put("CreateForm", CreateForm);
                values.put("UploadStatus", UploadStatus);//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                values.put("LastUpdate", sysdate);
                db.insertWithOnConflict("Table_Answer_Choice", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Server answer choices are written with UploadStatus 1 and CreateForm SERVER. Failures are
     * reported as a text item, as in the other Node methods.
     */
    public Observable<String> addAnswerChoiceNode(final List<AnswerChoiceResponse.Datum> datalist) {

        return Observable.<String>create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            ContentValues values = new ContentValues();
                            for (AnswerChoiceResponse.Datum data : datalist) {
                                String sysdate = Utils.getDateTime();
                                values.put("AnswerID", data.answerId);
                                values.put("QuestionLogID", data.questionLogId);
                                values.put("Answer", data.answer);
                                values.put("ModifyDate", data.modifiedDate);
                                values.put("ModifyBy", data.modifiedBy);
                                values.put("CreateForm", "SERVER");
                                values.put("UploadStatus", "1");//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                                values.put("LastUpdate", sysdate);
                                db.insertWithOnConflict("Table_Answer_Choice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();

                        }
                        db.close();
                        return "ok";
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddAnswerChoiceNodeObserver(SQLiteHelper.this, emitter));
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Watermark for answer choices from ModifyDate. It defaults to 1900-01-01 00:00:00.
     */
    public String getAnswerChoiceLastUpdate() {
        String UpdateData = "1900-01-01 00:00:00";
        String selectQuery = "SELECT ModifyDate FROM Table_Answer_Choice WHERE UploadStatus = '1' ORDER BY ModifyDate DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    UpdateData = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return UpdateData;
    }

//////////////////////////////////////////////---------TodolistConfig--------------\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void addTodolistConfig(List<TodolistConfig.SourceDetail.Datum> datalist) {
        // One timestamp is shared by the whole batch, so all rows get the same LastUpdate.
        String sysdate = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (TodolistConfig.SourceDetail.Datum data : datalist) {
                // Here a new ContentValues is made per row, so no value can carry over between
                // rows.
                ContentValues values = new ContentValues();
                values.put("dep_id", data.dep_id);
                values.put("todolist_id", data.todolist_id);
                values.put("modify_date", data.modify_date);
                values.put("modify_by", data.modify_by);
                values.put("create_date", data.create_date);
                values.put("create_by", data.create_by);
                values.put("UploadStatus", "1");//1 คือ upload สำเร็จ(Update มาจาก server แล้ว)
                values.put("LastUpdate", sysdate);
                db.insert("Table_Todo_List_Config", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public ArrayList<String> getTodolistConfig() {
        ArrayList<String> list = new ArrayList<String>();
        String selectQuery = "SELECT ifnull(todolist_id,'') FROM Table_Todo_List_Config";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    String todolist = cur.getString(0);
                    list.add(todolist);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    /**
     * Leaves Table_Todo_List_Config present and empty. Existing rows are deleted; a missing table
     * is created with no rows.
     */
    public void deleteTodolistConfig() {
        // checkForTableExists closes its own handle, so each branch must open a new one.
        if (checkForTableExists("Table_Todo_List_Config")) {
            db = this.getReadableDatabase();
            db.beginTransaction();
            try {
                // Null where-clause and arguments delete every row.
                db.delete("Table_Todo_List_Config", null, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } else {
            db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                // The schema must match the columns written by addTodolistConfig. IF NOT EXISTS
                // keeps this harmless if the table appears between the check and the create.
                String CREATE_TABLE_TODO_LIST_CONFIG = "CREATE TABLE IF NOT EXISTS Table_Todo_List_Config(Number INTEGER PRIMARY KEY AUTOINCREMENT"
                        + ", dep_id TINYTEXT"
                        + ", todolist_id TINYTEXT"
                        + ", modify_date TINYTEXT"
                        + ", modify_by TINYTEXT"
                        + ", create_date TINYTEXT"
                        + ", create_by TINYTEXT"
                        + ", UploadStatus TINYTEXT"
                        + ", LastUpdate TINYTEXT"
                        + ")";
                db.execSQL(CREATE_TABLE_TODO_LIST_CONFIG);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Reports whether a table with exactly this name exists. It opens and closes its own handle.
     */
    public boolean checkForTableExists(String tableName) {
        boolean StatusTableUserExist = false;
        // The name is bound as a parameter and compared by text. A name spelled with different
        // case returns false, even though SQLite treats table names case-insensitively.
        String selectQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(tableName)});
            // Only the row count matters, so the cursor is never moved.
            if (cur.getCount() > 0) {
                StatusTableUserExist = true;
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return StatusTableUserExist;
    }

    public String getTodolistConfigModifyDate() {
        String UpdateData = "1900-01-01 00:00:00";
        String selectQuery = "SELECT modify_date FROM Table_Todo_List_Config WHERE UploadStatus = '1' ORDER BY modify_date DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    UpdateData = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return UpdateData;
    }

//////////////////////////////////////////////---------SystemSetting--------------\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void addSystemSetting(List<SystemSetting.SourceDetail.Datum> datalist) {
        // All rows in the batch share one LastUpdate. No UploadStatus is written for settings.
        String sysdate = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SystemSetting.SourceDetail.Datum data : datalist) {
                ContentValues values = new ContentValues();
                values.put("SettingID", data.settingID);
                values.put("SettingName", data.settingNAME);
                values.put("SettingStatus", data.settingSTATUS);
                values.put("CreateDate", data.createdDate);
                values.put("ModifyDate", data.modifiedDate);
                values.put("LastUpdate", sysdate);
                // REPLACE keyed on the table's unique columns means a repeated SettingID
                // overwrites the earlier row.
                db.insertWithOnConflict("Table_System_Setting", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Server version of addSystemSetting. It emits one status string and reports errors as text,
     * as in the other Node methods.
     */
    public Observable<String> addSystemSettingNode(final List<SysSettingResponse.Datum> datalist) {

        return Observable.<String>create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // The timestamp is taken once, inside the callable, so it reflects when
                        // the work runs, not when the Observable was built.
                        db = getWritableDatabase();
                        String sysdate = Utils.getDateTime();
                        db.beginTransaction();
                        try {
                            for (SysSettingResponse.Datum data : datalist) {
                                ContentValues values = new ContentValues();

                                values.put("SettingID", data.settingID);
                                values.put("SettingName", data.settingNAME);
                                values.put("SettingStatus", data.settingSTATUS);
                                values.put("CreateDate", data.createdDate);
                                values.put("ModifyDate", data.modifiedDate);
                                values.put("LastUpdate", sysdate);
                                db.insertWithOnConflict("Table_System_Setting", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        return "ok";
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddSystemSettingNodeObserver(SQLiteHelper.this, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns SettingStatus of SettingID 1 as text, or an empty string when no such row exists.
     */
    public String Setting() {
        db = this.getReadableDatabase();
        String s = "";
        db.beginTransaction();
        try {
            // In SQLite, == is the same as =.
            String selectQuery = "SELECT SettingStatus from Table_System_Setting where SettingID == 1 ";
            Cursor cur = db.rawQuery(selectQuery, null);
            // If several rows matched, the last one read would win.
            if (cur.moveToFirst()) {
                do {
                    s = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return s;
    }

    /**
     * The same as Setting, but for SettingID 2. It returns an empty string when the row is
     * missing.
     */
    public String Setting2() {
        db = this.getReadableDatabase();
        String s = "";
        db.beginTransaction();
        try {
            String selectQuery = "SELECT SettingStatus from Table_System_Setting where SettingID == 2 ";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                do {
                    s = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return s;
    }

    /**
     * อ่านค่าสถานะของ SettingID = 1
     *
     * @return ค่าสถานะ หรือ -1 ถ้าไม่พบข้อมูล
     */
    public int getSystemSettingStatusByID() {
        // Stays -1 when no row exists. A stored status that is not an integer throws
        // NumberFormatException instead of returning -1.
        int i = -1;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT * FROM Table_System_Setting WHERE SettingID= 1";
            Cursor cur = db.rawQuery(selectQuery, null);
            if (cur.moveToFirst()) {
                // Reads the column at index 3 of SELECT *. That depends on the table's declared
                // column order, so reordering the table's columns changes which value is parsed.
                i = Integer.parseInt(cur.getString(3));
                Log.d(TAG, "getSystemSettingStatusByID: i =" + i);
            }
            Log.d(TAG, "getSystemSettingStatusByID: " + cur.getCount());
            cur.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return i;
    }


    // ---- from SQLiteHelper.13.java ----





    /**
     * Returns the newest ModifyDate in Table_System_Setting. When the table has no rows it returns
     * the fixed default, so callers always get a timestamp string.
     */
    public String getSystemSettingLastUpdate() {
        String mLastUpdate = "1900-01-01 00:00:00";
        // ORDER BY compares the values as text. That ordering is chronological only while every
        // stored value uses the same zero-padded date-time layout.
        String strSQL = "SELECT ModifyDate FROM Table_System_Setting ORDER BY ModifyDate DESC LIMIT 1";

        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor;
        try {
            cursor = db.rawQuery(strSQL, null);
            if (cursor.moveToFirst()) {
                mLastUpdate = cursor.getString(0);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
        db.close();

        return mLastUpdate;
    }

    /**
     * Stores a new picture row marked pending upload ("0"), which is the value getPicture selects
     * on. ModifyDate and LastUpdate share one timestamp. The method returns the new row id, or -1
     * if the insert fails.
     */
    public long addVisitTodoListPicture(String VisitTodolistPictureID, String check, String QuestionLogID, String Path) {
        long id = 0;
        final String now = Utils.getDateTime();

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("VisitTodolistPictureID", VisitTodolistPictureID);
            values.put("QuestionLogID", QuestionLogID);
            values.put("Path", Path);
            values.put("ModifyDate", now);
            values.put("CreateFrom", "PDA");
            values.put("UploadStatus", "0");
            values.put("LastUpdate", now);
            id = db.insert("Visit_Todolist_Picture", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return id;
    }

    /**
     * Returns the paths of every picture for the question log. The list is empty when nothing
     * matches, and null when the query throws.
     */
    public ArrayList<String> getVisitTodoListPictureByQuestionLogID(String questionLogID) {
        ArrayList<String> list = new ArrayList<>();

        String selectQuery = "SELECT Path FROM Visit_Todolist_Picture WHERE QuestionLogID = ?";

        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor c;
        try {
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(questionLogID)});
            if (c.moveToFirst()) {
                do {
                    String path = c.getString(0);
                    list.add(path);
                } while (c.moveToNext());
            }
            c.close();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            return null;
        } finally {
            db.endTransaction();
        }
        db.close();

        return list;

    }

    /**
     * Picks up to five pictures still pending upload (UploadStatus '0') whose visit plan line
     * status is not 'visitting'. The status test sits in WHERE, so a picture with no matching plan
     * line is dropped too, because NULL <> 'visitting' is not true. The setposition and seteForm
     * values are copied unchanged onto every returned item.
     */
    public ArrayList<PictureUpload> getPicture(String setposition, String seteForm) {
        ArrayList<PictureUpload> list = new ArrayList<>();
        PictureUpload table;
        final String selectQuery = "SELECT tdp.VisitTodolistPictureID, tdp.QuestionLogID, tdp.Path, " +
                "tdp.ModifyDate, tdp.CreateFrom, tdp.UploadStatus, tdp.LastUpdate " +
                "FROM Visit_Todolist_Picture AS tdp " +
                "LEFT JOIN Table_Question_Log AS ql " +
                "ON tdp.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Todo_Line AS vtdl " +
                "ON ql.VisitLineTodoID = vtdl.VisitLineTodoID " +
                "LEFT JOIN Table_Visit_Plan_Line AS vpl " +
                "ON vtdl.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE tdp.UploadStatus = '0' AND vpl.Status <> 'visitting' " +
                "Limit 5";

        Log.d(TAG, "SQL getPicture: " + selectQuery);

        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor c;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    String visitTodolistPictureID = c.getString(0);
                    String questionLogID = c.getString(1);
                    String path = c.getString(2);
                    String modifyDate = c.getString(3);
                    String creatrFrom = c.getString(4);
                    String uploadStatus = c.getString(5);
                    String lastupdate = c.getString(6);

                    table = new PictureUpload(visitTodolistPictureID, questionLogID, path, modifyDate, creatrFrom, uploadStatus, lastupdate, setposition, seteForm);
                    list.add(table);
                } while (c.moveToNext());
            }
            c.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return list;
    }

    /**
     * Marks every picture of the question log as "1". This takes them out of getPicture's pending
     * selection. Returns the number of rows changed, which is 0 when nothing matches.
     */
    public long updatePicture(String questionLogID) {
        long id = 0;

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("UploadStatus", "1");
            id = db.update("Visit_Todolist_Picture", val, "QuestionLogID=?", new String[]{String.valueOf(questionLogID)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return id;
    }

    /**
     * Sets the status of a single picture, matched on both its own ID and its question log ID. The
     * status value is written exactly as given.
     */
    public void updatePictureNew(PictureUpload pictureUpload, String uploadStatus) {
        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("UploadStatus", uploadStatus);
            db.update("Visit_Todolist_Picture", val,
                    "VisitTodolistPictureID=? AND QuestionLogID=?",
                    new String[]{String.valueOf(pictureUpload.getVisitTodolistPictureID()),
                            String.valueOf(pictureUpload.getQuestionLogID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    /**
     * Runs the same update as updatePictureNew, but asynchronously. The database work runs on the
     * computation scheduler and its signals are delivered on the main thread. The outer Observable
     * is subscribed on the io scheduler.
     */
    public Observable<String> updatePictureNode(PictureUpload pictureUpload, String uploadStatus) {
        return Observable.<String>create(subscriber -> Observable
                .<String>fromCallable(() -> {
                    db = this.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        ContentValues val = new ContentValues();
                        val.put("UploadStatus", uploadStatus);
                        db.update("Visit_Todolist_Picture", val,
                                "VisitTodolistPictureID=? AND QuestionLogID=?",
                                new String[]{String.valueOf(pictureUpload.getVisitTodolistPictureID()),
                                        String.valueOf(pictureUpload.getQuestionLogID())});
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    return "ok";
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdatePictureNodeObserver(SQLiteHelper.this, subscriber))).subscribeOn(Schedulers.io());
    }

    /**
     * Removes every picture row of the question log. Returns the number of rows deleted.
     */
    public long deletePicture(String questionLogID) {
        long id = 0;

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            id = db.delete("Visit_Todolist_Picture", "QuestionLogID=?", new String[]{String.valueOf(questionLogID)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return id;
    }

    /**
     * Marks the plan line as visited and stores the check-out position and time. UploadStatus goes
     * back to "0" so the change counts as pending again. Returns the number of rows changed, or -1
     * on an SQLiteException.
     */
    public long endVisit(String visitPlanLineID, String latitude, String longtitude) {
        long id = 0;

        db = getWritableDatabase();
        db.beginTransaction();

        try {
            String today = Utils.getDateTime();
            ContentValues val = new ContentValues();
            val.put("Status", "visited");
            val.put("LatitudeOut", latitude);
            val.put("LongitudeOut", longtitude);
            val.put("UploadStatus", "0");
            val.put("VistiDateOut", today);
            id = db.update("Table_Visit_Plan_Line", val, "VisitPlanLineID=?", new String[]{String.valueOf(visitPlanLineID)});
            Log.d(TAG, "endVisit: " + id);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            id = -1;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();

        return id;
    }

    /**
     * Sets the Cancel flag to "1" and stamps DateTime and UpdateDate with one shared time.
     * UploadStatus is reset to "0". Returns rows changed, or -1 on an SQLiteException.
     */
    public long cancelActivity(String VisitLineTodoID) {
        long id = 0;
        String today = Utils.getDateTime();

        db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("DateTime", today);
            val.put("UpdateDate", today);
            val.put("UploadStatus", "0");
            val.put("Cancel", "1");
            id = db.update("Table_Visit_Todo_Line", val, "VisitLineTodoID=?", new String[]{String.valueOf(VisitLineTodoID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            id = -1;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        db.close();

        return id;
    }

    /**
     * The reverse of cancelActivity: sets Cancel to "0" with the same timestamps and UploadStatus
     * reset. Returns rows changed, or -1 on an SQLiteException.
     */
    public long uncancelActivity(String VisitLineTodoID) {
        long id = 0;
        String today = Utils.getDateTime();

        db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("DateTime", today);
            val.put("UpdateDate", today);
            val.put("UploadStatus", "0");
            val.put("Cancel", "0");
            id = db.update("Table_Visit_Todo_Line", val, "VisitLineTodoID=?", new String[]{String.valueOf(VisitLineTodoID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            id = -1;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        db.close();

        return id;
    }

    public long endActivity(String VisitLineTodoID) {
        long id = 0;
        String today = Utils.getDateTime();

        db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("Status", "finish");
            val.put("DateTime", today);
            val.put("UpdateDate", today);
            val.put("UploadStatus", "0");
            id = db.update("Table_Visit_Todo_Line", val, "VisitLineTodoID=?", new String[]{String.valueOf(VisitLineTodoID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            id = -1;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        db.close();

        return id;
    }

    /**
     * Returns every department as ID and name. The list is empty when the table has no rows.
     */
    public ArrayList<SQLiteDepartment> getDepartment() {

        ArrayList<SQLiteDepartment> list = new ArrayList<>();

        SQLiteDepartment table;
        String strSQL = "SELECT DepartmentID,DepartmentName from Table_Department";

        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor;
        try {
            cursor = db.rawQuery(strSQL, null);
            if (cursor.moveToFirst()) {
                do {
                    String DepID = cursor.getString(0);
                    String DepName = cursor.getString(1);
                    table = new SQLiteDepartment(DepID, DepName);
                    list.add(table);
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

    public ArrayList<SummaryTodoListLine> getTodolistline(String getTodolistID) {

        ArrayList<SummaryTodoListLine> list = new ArrayList<>();

        // Only rows whose Trash is exactly 'NO' are returned. Any other value, including NULL, is
        // excluded.
        String strSQL = "select TodoListLineID, TodoListID, QuestionFromID, ActivityObject "
                + "from Table_Todo_List_Line where TodoListID = ? and Trash = 'NO'";

        db = this.getReadableDatabase();

        db.beginTransaction();

        Cursor cursor;
        try {
            cursor = db.rawQuery(strSQL, new String[]{String.valueOf(getTodolistID)});
            if (cursor.moveToFirst()) {
                do {
                    String TodolistlineID = cursor.getString(0);
                    String TodolistID = cursor.getString(1);
                    String QuestionnaireID = cursor.getString(2);
                    String ActivityObject = cursor.getString(3);

                    SummaryTodoListLine table = new SummaryTodoListLine(TodolistlineID, TodolistID, QuestionnaireID, ActivityObject);
                    list.add(table);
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

    /**
     * Returns all members of the given department. The query is identical to the one in
     * getUserByDepId.
     */
    public ArrayList<ForwardTo> getForwardto(String currentDepartment) {
        ArrayList<ForwardTo> list = new ArrayList<>();

        ForwardTo table;

        String strSQL = "SELECT MemberID, EmpCode, Username, FirstName, LastName, " +
                "DepID from Table_Member where DepID = ?";
        db = this.getReadableDatabase();

        db.beginTransaction();

        Cursor cursor;
        try {
            cursor = db.rawQuery(strSQL, new String[]{String.valueOf(currentDepartment)});
            if (cursor.moveToFirst()) {
                do {
                    String MemberID = cursor.getString(0);
                    String EmpCode = cursor.getString(1);
                    String Username = cursor.getString(2);
                    String FirstName = cursor.getString(3);
                    String LastName = cursor.getString(4);
                    String DepID = cursor.getString(5);

                    table = new ForwardTo(MemberID, EmpCode, Username, FirstName, LastName, DepID);
                    list.add(table);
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

    /**
     * Same query and result as getForwardto.
     */
    public ArrayList<ForwardTo> getUserByDepId(String depId) {
        ArrayList<ForwardTo> list = new ArrayList<>();

        ForwardTo table;

        String strSQL = "SELECT MemberID, EmpCode, Username, FirstName, LastName, " +
                "DepID from Table_Member where DepID = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor;
        try {

            cursor = db.rawQuery(strSQL, new String[]{String.valueOf(depId)});
            if (cursor.moveToFirst()) {
                do {
                    String MemberID = cursor.getString(0);
                    String EmpCode = cursor.getString(1);
                    String Username = cursor.getString(2);
                    String FirstName = cursor.getString(3);
                    String LastName = cursor.getString(4);
                    String DepID = cursor.getString(5);

                    table = new ForwardTo(MemberID, EmpCode, Username, FirstName, LastName, DepID);
                    list.add(table);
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

    public ArrayList<ForwardHistory> getForwardHistory(String todolistID, String parentID, String subVisitLineTodoID) {
        ArrayList<ForwardHistory> list = new ArrayList<>();

        ForwardHistory table;
        // The ifnull calls turn NULL NoteTo and Status into empty strings, so those two fields are
        // never null. vlt.VisitLineTodoID is selected twice, at positions 4 and 10.
        String strSQL = "select vlt.SubVisitLineTodoID, m.EmpCode, m.FirstName, m.LastName, vlt.VisitLineTodoID, " +
                "tll.ActivityObject, vpl.datetime, ifnull(vlt.NoteTo,''), ifnull(vlt.Status,''), " +
                "tl.TodoListID, vlt.VisitLineTodoID, vpl.VisitPlanLineID " +
                "from Table_Todo_List tl " +
                "inner join Table_Todo_List_Line as tll on tl.TodoListID = tll.TodoListID " +
                "inner join Table_Visit_Todo_Line as vlt on vlt.TodoListLineID = tll.TodoListLineID " +
                "inner join Table_Member as m on vlt.Username = m.Username " +
                "inner join Table_Visit_Plan_Line as vpl on vpl.Username = m.Username and vpl.VisitPlanLineID = vlt.VisitLineID " +
                "where tl.TodoListID = ? and vlt.ParentID = ? and " +
                "vlt.SubVisitLineTodoID = ? and vlt.VisitLineID <> vlt.ParentID order by vlt.CreateDate desc";
        Log.d(TAG, "onClick: getForwardHistory: 1 >> " + strSQL);


        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor;

        try {
            cursor = db.rawQuery(strSQL, new String[]{String.valueOf(todolistID), String.valueOf(parentID),
                    String.valueOf(subVisitLineTodoID)});
            if (cursor.moveToFirst()) {
                do {
                    String SubVisitLineTodoID = cursor.getString(0);
                    String EmpCode = cursor.getString(1);
                    String FirstName = cursor.getString(2);
                    String LastName = cursor.getString(3);
                    String VisitLineTodoID = cursor.getString(4);
                    String ActivityObject = cursor.getString(5);
                    String DateTime = cursor.getString(6);
                    String NoteTo = cursor.getString(7);
                    String Status = cursor.getString(8);
                    String TodolistID = cursor.getString(9);
                    String VistlinetodoID = cursor.getString(10);

                    table = new ForwardHistory(SubVisitLineTodoID, EmpCode, FirstName, LastName, VisitLineTodoID, ActivityObject, DateTime, NoteTo, Status, TodolistID, VistlinetodoID);
                    list.add(table);
                    Log.d(TAG, "onClick: getForwardHistory: ");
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

    /**
     * Only the first matching row is used. Returns null when no line has this ParentID apart from
     * the parent's own line. The ifnull calls turn NULL columns into empty strings.
     */
    public ParentAndSubVisitID getParentAndSubVisitID(String PrantID) {
        ParentAndSubVisitID table = null;

        String strSQL = "select ifnull(ParentID,''),ifnull(SubVisitLineTodoID,'') from Table_Visit_Todo_Line where ParentID = ? and ParentID <> VisitLineID";

        Log.d(TAG, "getParentAndSubVisitID: " + strSQL);

        db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor;
        try {
            cursor = db.rawQuery(strSQL, new String[]{String.valueOf(PrantID)});
            if (cursor.moveToFirst()) {
                String ParentID = cursor.getString(0);
                String SubVisitLineID = cursor.getString(1);

                table = new ParentAndSubVisitID(ParentID, SubVisitLineID);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return table;
    }

    /**
     * Returns -1 without opening the database when VisitLineID is empty. A null VisitLineID throws
     * on equals before anything is written. Otherwise it returns the row id from the insert.
     */
    public long saveSummaryVisitLineTodoList(String VisitLineTodoID, String VisitLineID, String CretaeBy, String Username, String TodolistID, String TodolistlineID, String ParentID, String SubVisitLineTodoID, String NoteTo, String VisitCase) {

        long id = 0;
        String today = Utils.getDateTime();

        if (VisitLineID.equals("")) {
            return -1;
        }

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("VisitLineTodoID", VisitLineTodoID);
            val.put("VisitLineID", VisitLineID);
            val.put("TodoListID", TodolistID);
            val.put("DateTime", today);
            val.put("TodoListLineID", TodolistlineID);
            val.put("Status", "wait");
            val.put("Username", Username);
            val.put("CreateBy", CretaeBy);
            val.put("CreateDate", today);
            val.put("UpdateDate", today);
            val.put("UploadStatus", "9");
            val.put("SentToStatus", "3");
            val.put("CreateForm", "MOBILE");
            val.put("ParentID", ParentID);
            val.put("VisitCase", VisitCase);
            val.put("SubVisitLineTodoID", SubVisitLineTodoID);
            val.put("NoteTo", NoteTo);

            // CONFLICT_REPLACE removes any row that clashes on a unique key and inserts this one.
            // Saving the same VisitLineTodoID again overwrites the old row instead of failing.
            id = db.insertWithOnConflict("Table_Visit_Todo_Line", null, val, SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    /**
     * Inserts or replaces one visit plan line. Location, note and visit-in/out fields start as
     * empty strings.
     */
    public void saveSummaryVisitPlanLine(String visitPlanLineID, String createBy, String username, String customerID, String dateStart, String depID, String addressID) {

        String lastUpdate = Utils.getDateTime();
        // The end time is derived as one hour after dateStart. The conversion is delegated to
        // Utils, so dateStart must be in the format Utils expects.
        String dateStartAndPlus = Utils.getDateTimePlus1hour(dateStart);

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues val = new ContentValues();
            val.put("VisitPlanLineID", visitPlanLineID);
            val.put("CustomerID", customerID);
            val.put("AddressID", addressID);
            val.put("DateTime", dateStart);
            val.put("DateTimeEnd", dateStartAndPlus);
            val.put("Status", "wait");
            val.put("Username", username);
            val.put("AddBy", createBy);
            val.put("CheckStock", "NO");
            val.put("VisitPlan", "YES");
            val.put("DepID", depID);
            val.put("InOut", "OUT");
            val.put("CreateForm", "MOBILE");
            val.put("UploadStatus", "9");
            val.put("CustomerBase", "PDA");
            val.put("Note", "");
            val.put("LatitudeIn", "");
            val.put("LongitudeIn", "");
            val.put("LatitudeOut", "");
            val.put("LongitudeOut", "");
            val.put("VistiDateIn", "");
            val.put("VistiDateOut", "");
            // LastUpdate and CreateDate come from two separate getDateTime calls, so they can
            // differ if the clock ticks between them.
            val.put("LastUpdate", lastUpdate);
            val.put("CreateDate", Utils.getDateTime());

            db.insertWithOnConflict("Table_Visit_Plan_Line", null, val, SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public long deleteForwardHistory(String SubVisitLineTodolistID) {
        long id = 0;

        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            id = db.delete("Table_Visit_Todo_Line", "VisitLineTodoID=?", new String[]{String.valueOf(SubVisitLineTodolistID)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
        return id;
    }



    // ---- from SQLiteHelper.14.java ----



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


    // ---- from SQLiteHelper.15.java ----




    /**
     * Returns the single earliest-created customer that matches the upload status filter on its
     * own row or on any linked address, contact, visit plan line, to-do line, question log or
     * answer. Returns an empty list when nothing matches.
     */
    public ArrayList<UploadAll.Customer.CustomerData> getCustomerAllNew() {
        ArrayList<UploadAll.Customer.CustomerData> customerList = new ArrayList<>();

        // AND binds tighter than OR in SQLite, so each bracketed Status list narrows only the
        // UploadStatus test written just before it. The bare mc, mca and mcc UploadStatus tests
        // admit a customer whatever its visit status. Only the Table_Visit_Plan_Line branch
        // accepts 'SHIFT'; the to-do, question log and answer branches stop at 'CANCEL'. The
        // select list takes only Table_Customer columns, so DISTINCT folds the rows the joins
        // multiply. For example, a customer with two addresses of three contacts each gives six
        // joined rows but one result. ORDER BY uses the raw CreateDate, and SQLite sorts NULL
        // before any value, so a customer with no CreateDate is picked first. With LIMIT 1 the
        // returned list holds zero or one customer per call.
        String selectQuery = "select distinct ifnull(mc.CustomerCode, ''), ifnull(mc.CustomerName, ''), ifnull(mc.Name, ''), ifnull(mc.Surname, ''), ifnull(mc.PhoneNumber, ''), ifnull(mc.FaxNumber, ''), ifnull(mc.Mobile, ''), ifnull(mc.Email, ''), ifnull(mc.CreateDate, ''), ifnull(mc.CreateBy, ''), ifnull(mc.CustomerType, ''), ifnull(mc.CustomerGroup, ''), ifnull(mc.Gender, ''), ifnull(mc.OnERPCode, ''), ifnull(mc.Sales, ''), ifnull(mc.ModifyDate, ''), ifnull(mc.ActiveDateFrom, ''), ifnull(mc.ActiveDateTo, ''), ifnull(mc.CreateForm, ''), ifnull(mc.UploadStatus, ''), ifnull(mc.Trashs, ''), ifnull(mc.LastUpdateDate, ''), ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Visit_Plan_Line  as vpl on vpl.CustomerID =  mc.CustomerCode " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "WHERE " +
                "mc.UploadStatus = '0' " +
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
                "or vpl.Status = 'CANCEL') " +
                "order by mc.CreateDate " +
                " LIMIT 1";

        Log.d(TAG, "getCustomerAll: " + selectQuery);
        db = this.getReadableDatabase();
        // The read runs inside a transaction. setTransactionSuccessful is reached only after the
        // loop finishes, and endTransaction in the finally block always ends the transaction, even
        // when an exception propagates.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // These indices follow the select list one for one. Every column is wrapped in
                    // ifnull(..., ''), so getString returns '' rather than null for a missing
                    // value. Reordering or inserting a column in the query means renumbering every
                    // read here.
                    String CustomerCode = cursor.getString(0);
                    String CustomerName = cursor.getString(1);
                    String Name = cursor.getString(2);
                    String Surname = cursor.getString(3);
                    String PhoneNumber = cursor.getString(4);
                    String FaxNumber = cursor.getString(5);
                    String Mobile = cursor.getString(6);
                    String Email = cursor.getString(7);
                    String CreateDate = cursor.getString(8);
                    String CreateBy = cursor.getString(9);
                    String CustomerType = cursor.getString(10);
                    String CustomerGroup = cursor.getString(11);
                    String Gender = cursor.getString(12);
                    String OnERPCode = (cursor.getString(13));
                    String Sales = cursor.getString(14);
                    String ModifyDate = cursor.getString(15);
                    String ActiveDateFrom = cursor.getString(16);
                    String ActiveDateTo = cursor.getString(17);
                    String CreateForm = cursor.getString(18);
                    String UploadStatus = cursor.getString(19);
                    String Trash = cursor.getString(20);
                    String LastUpdateDate = cursor.getString(21);
                    String Owner_lastvisit = cursor.getString(22);

                    // The arguments must follow CustomerData's parameter order. Check this list
                    // against the constructor whenever the select list changes.
                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(CustomerCode, CustomerName, Name, Surname, PhoneNumber, FaxNumber, Mobile, Email, CreateDate, CreateBy, CustomerType, CustomerGroup, Gender, OnERPCode, Sales, ModifyDate, ActiveDateFrom, ActiveDateTo, CreateForm, UploadStatus, LastUpdateDate, Owner_lastvisit);
                    customerList.add(customer);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customerList;
    }

    /**
     * Looks up a customer by code with no upload status filter, so the row is returned whatever
     * its UploadStatus. DISTINCT folds fully identical rows, but differing rows that share a code
     * all come back.
     */
    public ArrayList<UploadAll.Customer.CustomerData> getCustomerAllNewVisiting(String customerCode) {
        ArrayList<UploadAll.Customer.CustomerData> customerList = new ArrayList<>();

        String selectQuery = "select distinct ifnull(mc.CustomerCode, ''), ifnull(mc.CustomerName, ''), ifnull(mc.Name, ''), ifnull(mc.Surname, ''), ifnull(mc.PhoneNumber, ''), ifnull(mc.FaxNumber, ''), ifnull(mc.Mobile, ''), ifnull(mc.Email, ''), ifnull(mc.CreateDate, ''), ifnull(mc.CreateBy, ''), ifnull(mc.CustomerType, ''), ifnull(mc.CustomerGroup, ''), ifnull(mc.Gender, ''), ifnull(mc.OnERPCode, ''), ifnull(mc.Sales, ''), ifnull(mc.ModifyDate, ''), ifnull(mc.ActiveDateFrom, ''), ifnull(mc.ActiveDateTo, ''), ifnull(mc.CreateForm, ''), ifnull(mc.UploadStatus, ''), ifnull(mc.Trashs, ''), ifnull(mc.LastUpdateDate, ''), ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "WHERE " +
                "mc.CustomerCode = ? ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            // String.valueOf on a String argument resolves to valueOf(Object), so a null code
            // binds the text "null". It then matches only a row whose CustomerCode is literally
            // "null"; it does not throw.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            if (cursor.moveToFirst()) {
                do {
                    String CustomerCode = cursor.getString(0);
                    String CustomerName = cursor.getString(1);
                    String Name = cursor.getString(2);
                    String Surname = cursor.getString(3);
                    String PhoneNumber = cursor.getString(4);
                    String FaxNumber = cursor.getString(5);
                    String Mobile = cursor.getString(6);
                    String Email = cursor.getString(7);
                    String CreateDate = cursor.getString(8);
                    String CreateBy = cursor.getString(9);
                    String CustomerType = cursor.getString(10);
                    String CustomerGroup = cursor.getString(11);
                    String Gender = cursor.getString(12);
                    String OnERPCode = (cursor.getString(13));
                    String Sales = cursor.getString(14);
                    String ModifyDate = cursor.getString(15);
                    String ActiveDateFrom = cursor.getString(16);
                    String ActiveDateTo = cursor.getString(17);
                    String CreateForm = cursor.getString(18);
                    String UploadStatus = cursor.getString(19);
                    String Trash = cursor.getString(20);
                    String LastUpdateDate = cursor.getString(21);
                    String Owner_lastvisit = cursor.getString(22);

                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(CustomerCode, CustomerName, Name, Surname, PhoneNumber, FaxNumber, Mobile, Email, CreateDate, CreateBy, CustomerType, CustomerGroup, Gender, OnERPCode, Sales, ModifyDate, ActiveDateFrom, ActiveDateTo, CreateForm, UploadStatus, LastUpdateDate, Owner_lastvisit);
                    customerList.add(customer);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customerList;
    }

    /**
     * An address qualifies if its own UploadStatus is '0', '2' or '3', or if any of its contacts
     * has one of those values. The left join gives one row per contact and DISTINCT folds them, so
     * an address with two matching contacts appears once. Each returned Address carries its
     * contacts from getCustomerContactData, which runs one more query per address row while this
     * cursor is still open.
     */
    public ArrayList<UploadAll.Customer.Address> getCustomerAddressData(String CustomerCode) {

        ArrayList<UploadAll.Customer.Address> addressArrayList = new ArrayList<>();
        UploadAll.Customer.Address address;

        db = this.getReadableDatabase();

        String selectQuery = "select distinct ifnull(mca.CustomerAddressID,''), ifnull(mca.CustomerCode,''), ifnull(mca.AddType,''), ifnull(mca.AddNumber,''), ifnull(mca.Moo,''), ifnull(mca.Road,''), ifnull(mca.District,''), ifnull(mca.Soi,''), ifnull(mca.ProvinceCode,''), ifnull(mca.Province,''), ifnull(mca.AmphurCode,''), ifnull(mca.Amphur,''), ifnull(mca.TambolCode,''), ifnull(mca.Tambol,''), ifnull(mca.CreateDate,''), ifnull(mca.CreateBy,''), ifnull(mca.ModifyDate,''), ifnull(mca.PostCode,''), ifnull(mca.CreateForm,''), ifnull(mca.UploadStatus,''), ifnull(mca.Lat,''), ifnull(mca.Lon,''), ifnull(mca.LastUpdateDate,''), ifnull(mca.TRASH,'') " +
                ", ifnull(mca.Approve,''), ifnull(mca.AreaSize,'') " +
                "from Table_Customer_Address as mca " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "where mca.CustomerCode = ? " +
                "and (mca.UploadStatus = '0' OR mca.UploadStatus = '2' OR mca.UploadStatus = '3' OR mcc.UploadStatus = '0' OR mcc.UploadStatus = '2'  " +
                "OR mcc.UploadStatus = '3')";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerCode)});

        // An empty result skips the loop and returns an empty list. moveToFirst would also return
        // false in that case, so both checks agree.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String customerAddressId = cursor.getString(0);
                    String customerCode = cursor.getString(1);
                    String addType = cursor.getString(2);
                    String addNumber = cursor.getString(3);
                    String moo = cursor.getString(4);
                    String road = cursor.getString(5);
                    String district = cursor.getString(6);
                    String soi = cursor.getString(7);
                    String provinceCode = cursor.getString(8);
                    String province = cursor.getString(9);
                    String amphurCode = cursor.getString(10);
                    String amphur = cursor.getString(11);
                    String tambolCode = cursor.getString(12);
                    String tambol = cursor.getString(13);
                    String createDate = cursor.getString(14);
                    String createBy = cursor.getString(15);
                    String modifyDate = cursor.getString(16);
                    String postCode = cursor.getString(17);
                    String createForm = cursor.getString(18);
                    String uploadStatus = cursor.getString(19);
                    String Lat = cursor.getString(20);
                    String Lon = cursor.getString(21);
                    String LastUpdateDate = cursor.getString(22);
                    String Trash = cursor.getString(23);
                    String Approve = cursor.getString(24);
                    String AreaSize = cursor.getString(25);

                    // The constructor's argument order differs from the column order:
                    // LastUpdateDate, read at index 22, is passed before Lat and Lon, read at 20
                    // and 21. Match the arguments by name, not by cursor position, when columns
                    // are added.
                    UploadAll.Customer.Address.CustomerAddressData addressData = new UploadAll.Customer.Address.CustomerAddressData(customerAddressId, customerCode, addType, addNumber, moo, road, district, soi, provinceCode, province,
                            amphurCode, amphur, tambolCode, tambol, createDate, createBy, modifyDate, postCode, createForm, uploadStatus, LastUpdateDate, Lat, Lon, Trash, Approve, AreaSize);
                    // Contacts are filtered by the same three statuses. An address that qualified
                    // only through its own status can therefore carry an empty contact list.
                    ArrayList<UploadAll.Customer.Address.Contact> contactArrayListList = getCustomerContactData(customerAddressId);
                    address = new UploadAll.Customer.Address(addressData, contactArrayListList);
                    addressArrayList.add(address);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return addressArrayList;
    }

    /**
     * Uses the same address filter as getCustomerAddressData, but returns flat CustomerAddressData
     * without contacts, ordered by CreateDate with NULL dates first. It runs inside a transaction
     * and closes the database afterwards.
     */
    public ArrayList<UploadAll.Customer.Address.CustomerAddressData> getCustomerAddressDataNew(String CustomerCode) {

        ArrayList<UploadAll.Customer.Address.CustomerAddressData> addressArrayList = new ArrayList<>();

        String selectQuery = "select distinct" +
                " ifnull(mca.CustomerAddressID,''), ifnull(mca.CustomerCode,''), ifnull(mca.AddType,''), ifnull(mca.AddNumber,''), ifnull(mca.Moo,''), ifnull(mca.Road,''), ifnull(mca.District,''), ifnull(mca.Soi,''), ifnull(mca.ProvinceCode,''), ifnull(mca.Province,''), ifnull(mca.AmphurCode,''), ifnull(mca.Amphur,''), ifnull(mca.TambolCode,''), ifnull(mca.Tambol,''), ifnull(mca.CreateDate,''), ifnull(mca.CreateBy,''), ifnull(mca.ModifyDate,''), ifnull(mca.PostCode,''), ifnull(mca.CreateForm,''), ifnull(mca.UploadStatus,''), ifnull(mca.Lat,''), ifnull(mca.Lon,''), ifnull(mca.LastUpdateDate,''), ifnull(mca.TRASH,'') " +
                ", ifnull(mca.Approve,''),ifnull(mca.AreaSize,'') " +
                "from Table_Customer_Address as mca " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "where mca.CustomerCode = ? " +
                "and (mca.UploadStatus = '0' " +
                "OR mca.UploadStatus = '2' " +
                "OR mca.UploadStatus = '3' " +
                "OR mcc.UploadStatus = '0' " +
                "OR mcc.UploadStatus = '2'  " +
                "OR mcc.UploadStatus = '3') " +
                "order by mca.CreateDate";

        Log.d(TAG, "getCustomerAddressDataNew: " + selectQuery);

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerCode)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String customerAddressId = cursor.getString(0);
                        String customerCode = cursor.getString(1);
                        String addType = cursor.getString(2);
                        String addNumber = cursor.getString(3);
                        String moo = cursor.getString(4);
                        String road = cursor.getString(5);
                        String district = cursor.getString(6);
                        String soi = cursor.getString(7);
                        String provinceCode = cursor.getString(8);
                        String province = cursor.getString(9);
                        String amphurCode = cursor.getString(10);
                        String amphur = cursor.getString(11);
                        String tambolCode = cursor.getString(12);
                        String tambol = cursor.getString(13);
                        String createDate = cursor.getString(14);
                        String createBy = cursor.getString(15);
                        String modifyDate = cursor.getString(16);
                        String postCode = cursor.getString(17);
                        String createForm = cursor.getString(18);
                        String uploadStatus = cursor.getString(19);
                        String Lat = cursor.getString(20);
                        String Lon = cursor.getString(21);
                        String LastUpdateDate = cursor.getString(22);
                        String Trash = cursor.getString(23);
                        String Approve = cursor.getString(24);
                        String AreaSize = cursor.getString(25);

                        UploadAll.Customer.Address.CustomerAddressData addressData = new UploadAll.Customer.Address.CustomerAddressData(customerAddressId, customerCode, addType, addNumber, moo, road, district, soi,
                                provinceCode, province, amphurCode, amphur, tambolCode, tambol, createDate, createBy, modifyDate, postCode,
                                createForm, uploadStatus, LastUpdateDate, Lat, Lon, Trash, Approve, AreaSize);
                        addressArrayList.add(addressData);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return addressArrayList;
    }

    /**
     * Returns the contacts of one address whose UploadStatus is '0', '2' or '3'. With no ORDER BY,
     * the row order is whatever SQLite produces.
     */
    public ArrayList<UploadAll.Customer.Address.Contact> getCustomerContactData(String addressId) {
        ArrayList<UploadAll.Customer.Address.Contact> contactArrayList = new ArrayList<>();
        UploadAll.Customer.Address.Contact contact;

        db = this.getReadableDatabase();

        String selectQuery = "select distinct ifnull(CustomerContactID,''), ifnull(CustomerAddressID,''), ifnull(Title,''), ifnull(Position,''), ifnull(Name,''), ifnull(FirstName,''), ifnull(LastName,''), ifnull(Phone,''), ifnull(Mobile,''), ifnull(FaxNumber,''), ifnull(Gender,''), ifnull(Email,''), ifnull(CreateDate,''), ifnull(CreateBy,''), ifnull(ModifyDate,''), ifnull(OnERPCode,''), ifnull(LineItem,''), ifnull(CreateForm,''), ifnull(UploadStatus,''), ifnull(LastUpdateDate,'') " +
                ", ifnull(TRASH,'') " +
                "from Table_Customer_Contact " +
                "where CustomerAddressID =? " +
                "and (UploadStatus = '0' OR UploadStatus = '2' OR UploadStatus = '3') ";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressId)});

        // A null addressId binds the text "null" through String.valueOf, which normally matches no
        // CustomerAddressID, so the list comes back empty.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String customerContactId = cursor.getString(0);
                    String customerAddressId = cursor.getString(1);
                    String title = cursor.getString(2);
                    String position = cursor.getString(3);
                    String name = cursor.getString(4);
                    String firstName = cursor.getString(5);
                    String lastName = cursor.getString(6);
                    String phone = cursor.getString(7);
                    String mobile = cursor.getString(8);
                    String faxNumber = cursor.getString(9);
                    String gender = cursor.getString(10);
                    String email = cursor.getString(11);
                    String createDate = cursor.getString(12);
                    String createBy = cursor.getString(13);
                    String modifyDate = cursor.getString(14);
                    String onERPCode = cursor.getString(15);
                    String lineItem = cursor.getString(16);
                    String createForm = cursor.getString(17);
                    String uploadStatus = cursor.getString(18);
                    String LastUpdateDate = cursor.getString(19);
                    String TRASH = cursor.getString(20);

                    contact = new UploadAll.Customer.Address.Contact(customerContactId, customerAddressId, title, position, name, firstName, lastName, phone, mobile, faxNumber, gender, email, createDate, createBy, modifyDate, onERPCode, lineItem, createForm, uploadStatus, LastUpdateDate, TRASH);
                    contactArrayList.add(contact);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return contactArrayList;
    }

    /**
     * Uses the same filter as getCustomerContactData, ordered by CreateDate with NULL dates first.
     * It runs inside a transaction and closes the database afterwards.
     */
    public ArrayList<UploadAll.Customer.Address.Contact> getCustomerContactDataNew(String addressId) {
        ArrayList<UploadAll.Customer.Address.Contact> contactArrayList = new ArrayList<>();
        UploadAll.Customer.Address.Contact contact;

        String selectQuery = "select distinct ifnull(CustomerContactID,''), ifnull(CustomerAddressID,''), ifnull(Title,''), ifnull(Position,''), ifnull(Name,''), ifnull(FirstName,''), ifnull(LastName,''), ifnull(Phone,''), ifnull(Mobile,''), ifnull(FaxNumber,''), ifnull(Gender,''), ifnull(Email,''), ifnull(CreateDate,''), ifnull(CreateBy,''), ifnull(ModifyDate,''), ifnull(OnERPCode,''), ifnull(LineItem,''), ifnull(CreateForm,''), ifnull(UploadStatus,''), ifnull(LastUpdateDate,'') " +
                ", ifnull(TRASH,'') " +
                "from Table_Customer_Contact " +
                "where CustomerAddressID =? " +
                "and (UploadStatus = '0' " +
                "OR UploadStatus = '2' " +
                "OR UploadStatus = '3') " +
                "order by CreateDate";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressId)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String customerContactId = cursor.getString(0);
                        String customerAddressId = cursor.getString(1);
                        String title = cursor.getString(2);
                        String position = cursor.getString(3);
                        String name = cursor.getString(4);
                        String firstName = cursor.getString(5);
                        String lastName = cursor.getString(6);
                        String phone = cursor.getString(7);
                        String mobile = cursor.getString(8);
                        String faxNumber = cursor.getString(9);
                        String gender = cursor.getString(10);
                        String email = cursor.getString(11);
                        String createDate = cursor.getString(12);
                        String createBy = cursor.getString(13);
                        String modifyDate = cursor.getString(14);
                        String onERPCode = cursor.getString(15);
                        String lineItem = cursor.getString(16);
                        String createForm = cursor.getString(17);
                        String uploadStatus = cursor.getString(18);
                        String LastUpdateDate = cursor.getString(19);
                        String TRASH = cursor.getString(20);

                        contact = new UploadAll.Customer.Address.Contact(customerContactId, customerAddressId, title, position, name, firstName, lastName, phone, mobile, faxNumber, gender, email, createDate, createBy, modifyDate, onERPCode, lineItem, createForm, uploadStatus, LastUpdateDate, TRASH);
                        contactArrayList.add(contact);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return contactArrayList;
    }


    // ---- from SQLiteHelper.16.java ----



    public ArrayList<UploadAll.Customer.Visitplanline> getVisitPlanLineData(String customerID) {
        db = getReadableDatabase();
        ArrayList<UploadAll.Customer.Visitplanline> visitplanlineArrayList = new ArrayList<>();
        String query = "select distinct ifnull(vpl.VisitPlanLineID, ''), ifnull(vpl.CustomerID, ''), ifnull(vpl.DateTime, ''), ifnull(vpl.DateTimeEnd, ''), " +
                "ifnull(vpl.Note, ''), ifnull(vpl.Status, ''), ifnull(vpl.Username, ''), ifnull(vpl.AddBy, ''), " +
                "ifnull(vpl.LatitudeIn, ''), ifnull(vpl.LongitudeIn, ''), ifnull(vpl.LatitudeOut, ''), ifnull(vpl.LongitudeOut, ''), " +
                "ifnull(vpl.VistiDateIn, ''), ifnull(vpl.VistiDateOut, ''), ifnull(vpl.CheckStock, ''), ifnull(vpl.VisitPlan, ''), " +
                "ifnull(vpl.InOut, ''), ifnull(vpl.CustomerBase, ''), ifnull(vpl.DepID, ''), ifnull(vpl.AddressID, ''), " +
                "ifnull(vpl.CreateForm, ''), ifnull(vpl.UploadStatus, ''), ifnull(vpl.OldVisitPlanLineID, ''), ifnull(vpl.LastUpdate, ''), " +
                "ifnull(vpl.Update_date, '') ,ifnull(vpl.CreateDate, '') from Table_Visit_Plan_Line as vpl " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "where vpl.CustomerID = ? and (vpl.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT') " +
                "OR vlt.UploadStatus = '0' and (vpl.Status = 'visited' or  vpl.Status ='wait' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL') " +
                "OR ql.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL') " +
                "OR ac.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'sendto' or vpl.Status = 'CANCEL'))";
        // customerID is bound as a parameter, not concatenated into the SQL. String.valueOf turns
        // a null id into the text "null".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customerID)});
        // moveToFirst is false on an empty cursor, so no rows means an empty list, never null.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String visitPlanLineID = cursor.getString(0);
                String customerID1 = cursor.getString(1);
                String dateTime = cursor.getString(2);
                String dateTimeEnd = cursor.getString(3);
                String note = cursor.getString(4);
                String status = cursor.getString(5);
                String userName = cursor.getString(6);
                String addBy = cursor.getString(7);
                String latitudeIn = cursor.getString(8);
                String longitudeIn = cursor.getString(9);
                String latitudeOut = cursor.getString(10);
                String longitudeOut = cursor.getString(11);
                String visitDateIn = cursor.getString(12);
                String visitDateOut = cursor.getString(13);
                String checkStock = cursor.getString(14);
                String visitPlan = cursor.getString(15);
                String inOut = cursor.getString(16);
                String customerBase = cursor.getString(17);
                String depID = cursor.getString(18);
                String addressID = cursor.getString(19);
                String createForm = cursor.getString(20);
                String uploadStatus = cursor.getString(21);
                String oldVisitPlanLineID = cursor.getString(22);
                String lastUpdate = cursor.getString(23);
                String updateDate = cursor.getString(24);
                String createDate = cursor.getString(25);

                // Arguments follow the constructor's parameter order, not the column order. Note
                // goes near the end, and addressID is passed both fifth and last. Match arguments
                // by parameter position when editing.
                UploadAll.Customer.Visitplanline.VisitplanlineData visitplanlineData = new
                        UploadAll.Customer.Visitplanline.VisitplanlineData(visitPlanLineID, customerID1, dateTime, dateTimeEnd, addressID,
                        status, userName, addBy, latitudeIn, longitudeIn, latitudeOut, longitudeOut,
                        visitDateIn, visitDateOut, checkStock, visitPlan, inOut, customerBase, depID,
                        createForm, uploadStatus, oldVisitPlanLineID, lastUpdate, updateDate, note, createDate, addressID);

                ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistArrayList = getTodolistData(visitPlanLineID);
                visitplanlineArrayList.add(new UploadAll.Customer.Visitplanline(visitplanlineData, todolistArrayList));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return visitplanlineArrayList;
    }

    public ArrayList<UploadAll.Customer.Visitplanline> getVisitPlanLineDataAddPlan(String customerID) {
        db = getReadableDatabase();
        ArrayList<UploadAll.Customer.Visitplanline> visitplanlineArrayList = new ArrayList<>();
        String query = "select distinct ifnull(vpl.VisitPlanLineID, ''), ifnull(vpl.CustomerID, ''), ifnull(vpl.DateTime, ''), ifnull(vpl.DateTimeEnd, ''), " +
                "ifnull(vpl.Note, ''), ifnull(vpl.Status, ''), ifnull(vpl.Username, ''), ifnull(vpl.AddBy, ''), " +
                "ifnull(vpl.LatitudeIn, ''), ifnull(vpl.LongitudeIn, ''), ifnull(vpl.LatitudeOut, ''), ifnull(vpl.LongitudeOut, ''), " +
                "ifnull(vpl.VistiDateIn, ''), ifnull(vpl.VistiDateOut, ''), ifnull(vpl.CheckStock, ''), ifnull(vpl.VisitPlan, ''), " +
                "ifnull(vpl.InOut, ''), ifnull(vpl.CustomerBase, ''), ifnull(vpl.DepID, ''), ifnull(vpl.AddressID, ''), " +
                "ifnull(vpl.CreateForm, ''), ifnull(vpl.UploadStatus, ''), ifnull(vpl.OldVisitPlanLineID, ''), ifnull(vpl.LastUpdate, ''), " +
                "ifnull(vpl.Update_date, '') ,ifnull(vpl.CreateDate, '') from Table_Visit_Plan_Line as vpl " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "where vpl.CustomerID = ? and (vpl.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT') " +
                "OR vlt.UploadStatus = '0' and (vpl.Status = 'visited' or  vpl.Status ='wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL') " +
                "OR ql.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL') " +
                "OR ac.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL'))";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customerID)});
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String visitPlanLineID = cursor.getString(0);
                String customerID1 = cursor.getString(1);
                String dateTime = cursor.getString(2);
                String dateTimeEnd = cursor.getString(3);
                String note = cursor.getString(4);
                String status = cursor.getString(5);
                String userName = cursor.getString(6);
                String addBy = cursor.getString(7);
                String latitudeIn = cursor.getString(8);
                String longitudeIn = cursor.getString(9);
                String latitudeOut = cursor.getString(10);
                String longitudeOut = cursor.getString(11);
                String visitDateIn = cursor.getString(12);
                String visitDateOut = cursor.getString(13);
                String checkStock = cursor.getString(14);
                String visitPlan = cursor.getString(15);
                String inOut = cursor.getString(16);
                String customerBase = cursor.getString(17);
                String depID = cursor.getString(18);
                String addressID = cursor.getString(19);
                String createForm = cursor.getString(20);
                String uploadStatus = cursor.getString(21);
                String oldVisitPlanLineID = cursor.getString(22);
                String lastUpdate = cursor.getString(23);
                String updateDate = cursor.getString(24);
                String createDate = cursor.getString(25);

                UploadAll.Customer.Visitplanline.VisitplanlineData visitplanlineData = new
                        UploadAll.Customer.Visitplanline.VisitplanlineData(visitPlanLineID, customerID1, dateTime, dateTimeEnd, addressID,
                        status, userName, addBy, latitudeIn, longitudeIn, latitudeOut, longitudeOut,
                        visitDateIn, visitDateOut, checkStock, visitPlan, inOut, customerBase, depID,
                        createForm, uploadStatus, oldVisitPlanLineID, lastUpdate, updateDate, note, createDate, addressID);
                ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistArrayList = getTodolistDataAddPlan(visitPlanLineID);
                visitplanlineArrayList.add(new UploadAll.Customer.Visitplanline(visitplanlineData, todolistArrayList));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return visitplanlineArrayList;
    }

    /**
     * This returns flat plan-line records without children, for the same customer filter.
     */
    public ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> getVisitPlanLineDataNew(String customerID) {
        db = getReadableDatabase();
        ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> visitPlanLineDataArrayList = new ArrayList<>();
        String query = "select distinct ifnull(vpl.VisitPlanLineID, ''), ifnull(vpl.CustomerID, ''), ifnull(vpl.DateTime, ''), ifnull(vpl.DateTimeEnd, ''), " +
                "ifnull(vpl.Note, ''), ifnull(vpl.Status, ''), ifnull(vpl.Username, ''), ifnull(vpl.AddBy, ''), " +
                "ifnull(vpl.LatitudeIn, ''), ifnull(vpl.LongitudeIn, ''), ifnull(vpl.LatitudeOut, ''), ifnull(vpl.LongitudeOut, ''), " +
                "ifnull(vpl.VistiDateIn, ''), ifnull(vpl.VistiDateOut, ''), ifnull(vpl.CheckStock, ''), ifnull(vpl.VisitPlan, ''), " +
                "ifnull(vpl.InOut, ''), ifnull(vpl.CustomerBase, ''), ifnull(vpl.DepID, ''), ifnull(vpl.AddressID, ''), " +
                "ifnull(vpl.CreateForm, ''), ifnull(vpl.UploadStatus, ''), ifnull(vpl.OldVisitPlanLineID, ''), ifnull(vpl.LastUpdate, ''), " +
                "ifnull(vpl.Update_date, '') ,ifnull(vpl.Note, '') ,ifnull(vpl.CreateDate, '') from Table_Visit_Plan_Line as vpl " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "where vpl.CustomerID = ? and vpl.UploadStatus <> '99' and ((vpl.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT')) " +
                "OR (vlt.UploadStatus = '0' and (vpl.Status = 'visited' or  vpl.Status ='wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT')) " +
                "OR (ql.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT')) " +
                "OR (ac.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT'))) order by vpl.CreateDate Limit 5";

        // The logged SQL holds only the ? placeholder, not the customer id.
        Log.d(TAG, "getVisitPlanLineDataNew: " + query);
        // setTransactionSuccessful is reached only if reading all rows completes. The finally
        // block ends the transaction even when rawQuery or a getString throws.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customerID)});
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String visitPlanLineID = cursor.getString(0);
                    String customerID1 = cursor.getString(1);
                    String dateTime = cursor.getString(2);
                    String dateTimeEnd = cursor.getString(3);
                    String note = cursor.getString(4);
                    String status = cursor.getString(5);
                    String userName = cursor.getString(6);
                    String addBy = cursor.getString(7);
                    String latitudeIn = cursor.getString(8);
                    String longitudeIn = cursor.getString(9);
                    String latitudeOut = cursor.getString(10);
                    String longitudeOut = cursor.getString(11);
                    String visitDateIn = cursor.getString(12);
                    String visitDateOut = cursor.getString(13);
                    String checkStock = cursor.getString(14);
                    String visitPlan = cursor.getString(15);
                    String inOut = cursor.getString(16);
                    String customerBase = cursor.getString(17);
                    String depID = cursor.getString(18);
                    String addressID = cursor.getString(19);
                    String createForm = cursor.getString(20);
                    String uploadStatus = cursor.getString(21);
                    String oldVisitPlanLineID = cursor.getString(22);
                    String lastUpdate = cursor.getString(23);
                    String updateDate = cursor.getString(24);
                    // column 25 repeats Note and is not used
                    cursor.getString(25);
                    // Index 26 and not 25, because this query selects Note a second time, just
                    // before CreateDate.
                    String createDate2 = cursor.getString(26);

                    UploadAll.Customer.Visitplanline.VisitplanlineData listData = new
                            UploadAll.Customer.Visitplanline.VisitplanlineData(visitPlanLineID, customerID1, dateTime, dateTimeEnd, addressID,
                            status, userName, addBy, latitudeIn, longitudeIn, latitudeOut, longitudeOut,
                            visitDateIn, visitDateOut, checkStock, visitPlan, inOut, customerBase, depID,
                            createForm, uploadStatus, oldVisitPlanLineID, lastUpdate, updateDate, note, createDate2, addressID);

                    visitPlanLineDataArrayList.add(listData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // This closes the handle kept in db. The other methods reopen it through
        // getReadableDatabase before each query.
        db.close();
        return visitPlanLineDataArrayList;
    }

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist> getTodolistData(String visitLinePlanID) {
        db = getReadableDatabase();
        ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistArrayList = new ArrayList<>();
        String query = "select distinct ifnull(vltl.VisitLineTodoID,''), ifnull(vltl.VisitLineID,''), ifnull(vltl.TodoListID,''), " +
                "ifnull(vltl.TodoListLineID,''), ifnull(vltl.Status,''), ifnull(vltl.Note,''), ifnull(vltl.NoteTo,''), " +
                "ifnull(vltl.Username,''), ifnull(vltl.DateTime,''), ifnull(vltl.ParentID,''), ifnull(vltl.VisitCase,''), " +
                "ifnull(vltl.SubVisitLineTodoID,''), ifnull(vltl.SentToStatus,''), ifnull(vltl.CreateBy,''), " +
                "ifnull(vltl.CreateDate,''), ifnull(vltl.UpdateDate,''), ifnull(vltl.CreateForm,''), ifnull(vltl.UploadStatus,''), " +
                "ifnull(vltl.LastUpdate,''), ifnull(vltl.Cancel,'0'), ifnull(vltl.activity_done,'0') " +
                " from Table_Visit_Todo_Line as vltl " +
                "left join Table_Visit_Plan_Line as vpl on vltl.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vltl.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "where vltl.VisitLineID = ? and (vltl.UploadStatus = '0' and (vpl.Status = 'visited' or  vpl.Status ='wait' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL') " +
                "OR  ql.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' ) " +
                "OR ac.UploadStatus = '0' and (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' )) ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitLinePlanID)});
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String visitLineTodoID = cursor.getString(0);
                String visitLineID = cursor.getString(1);
                String todoListID = cursor.getString(2);
                String todoListLineID = cursor.getString(3);
                String status = cursor.getString(4);
                String note = cursor.getString(5);
                String noteTo = cursor.getString(6);
                String userName = cursor.getString(7);
                String dateTime = cursor.getString(8);
                String parentID = cursor.getString(9);
                String visitCase = cursor.getString(10);
                String subVisitLineTodoID = cursor.getString(11);
                String sentToStatus = cursor.getString(12);
                String createBy = cursor.getString(13);
                String createDate = cursor.getString(14);
                String updateDate = cursor.getString(15);
                String createForm = cursor.getString(16);
                String uploadStatus = cursor.getString(17);
                String lastUpdate = cursor.getString(18);
                String cancel = cursor.getString(19);
                String activityDone = cursor.getString(20);
                UploadAll.Customer.Visitplanline.Todolist.TodolistData todolistData = new
                        UploadAll.Customer.Visitplanline.Todolist.TodolistData(visitLineTodoID, visitLineID, todoListID,
                        todoListLineID, status, note, noteTo, userName, dateTime, parentID, visitCase,
                        subVisitLineTodoID, sentToStatus, createBy, createDate, updateDate, createForm,
                        uploadStatus, lastUpdate, cancel, activityDone);
                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> questionlogArrayList = getQuestionLogData(visitLineTodoID);
                todolistArrayList.add(new UploadAll.Customer.Visitplanline.Todolist(todolistData, questionlogArrayList));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return todolistArrayList;
    }

    /**
     * The same as getTodolistData but for 'visitting' plan lines. Question logs come from
     * getQuestionLogDataAddPlan.
     */
    public ArrayList<UploadAll.Customer.Visitplanline.Todolist> getTodolistDataAddPlan(String visitLinePlanID) {
        db = getReadableDatabase();
        ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistArrayList = new ArrayList<>();
        String query = "select distinct ifnull(vltl.VisitLineTodoID,''), ifnull(vltl.VisitLineID,''), ifnull(vltl.TodoListID,''), " +
                "ifnull(vltl.TodoListLineID,''), ifnull(vltl.Status,''), ifnull(vltl.Note,''), ifnull(vltl.NoteTo,''), " +
                "ifnull(vltl.Username,''), ifnull(vltl.DateTime,''), ifnull(vltl.ParentID,''), ifnull(vltl.VisitCase,''), " +
                "ifnull(vltl.SubVisitLineTodoID,''), ifnull(vltl.SentToStatus,''), ifnull(vltl.CreateBy,''), " +
                "ifnull(vltl.CreateDate,''), ifnull(vltl.UpdateDate,''), ifnull(vltl.CreateForm,''), ifnull(vltl.UploadStatus,''), " +
                "ifnull(vltl.LastUpdate,''), ifnull(vltl.Cancel,'0'), ifnull(vltl.activity_done,'1') " +
                " from Table_Visit_Todo_Line as vltl " +
                "left join Table_Visit_Plan_Line as vpl on vltl.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vltl.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "where vltl.VisitLineID = ? and (vltl.UploadStatus = '0' and (vpl.Status = 'visitting' ) " +
                "OR  ql.UploadStatus = '0' and (vpl.Status = 'visitting' ) " +
                "OR ac.UploadStatus = '0' and (vpl.Status = 'visitting' )) ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitLinePlanID)});
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String visitLineTodoID = cursor.getString(0);
                String visitLineID = cursor.getString(1);
                String todoListID = cursor.getString(2);
                String todoListLineID = cursor.getString(3);
                String status = cursor.getString(4);
                String note = cursor.getString(5);
                String noteTo = cursor.getString(6);
                String userName = cursor.getString(7);
                String dateTime = cursor.getString(8);
                String parentID = cursor.getString(9);
                String visitCase = cursor.getString(10);
                String subVisitLineTodoID = cursor.getString(11);
                String sentToStatus = cursor.getString(12);
                String createBy = cursor.getString(13);
                String createDate = cursor.getString(14);
                String updateDate = cursor.getString(15);
                String createForm = cursor.getString(16);
                String uploadStatus = cursor.getString(17);
                String lastUpdate = cursor.getString(18);
                String cancel = cursor.getString(19);
                String activityDone = cursor.getString(20);

                UploadAll.Customer.Visitplanline.Todolist.TodolistData todolistData = new
                        UploadAll.Customer.Visitplanline.Todolist.TodolistData(visitLineTodoID, visitLineID, todoListID,
                        todoListLineID, status, note, noteTo, userName, dateTime, parentID, visitCase,
                        subVisitLineTodoID, sentToStatus, createBy, createDate, updateDate, createForm,
                        uploadStatus, lastUpdate, cancel, activityDone);

                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> questionlogArrayList = getQuestionLogDataAddPlan(visitLineTodoID);
                todolistArrayList.add(new UploadAll.Customer.Visitplanline.Todolist(todolistData, questionlogArrayList));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return todolistArrayList;
    }



    // ---- from SQLiteHelper.17.java ----



    /*---------------------------------------------------------------------------------------
                                                                        Get Data from Database
    ---------------------------------------------------------------------------------------*/

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> getTodolistDataNew(String visitPlanLineID) {
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> result = new ArrayList<>();
        String query = "SELECT DISTINCT " +
                "ifnull(vltl.VisitLineTodoID,'') as VisitLineTodoID, " +
                "ifnull(vltl.VisitLineID,'') as VisitLineID, " +
                "ifnull(vltl.TodoListID,'') as TodoListID, " +
                "ifnull(vltl.TodoListLineID,'') as TodoListLineID, " +
                "ifnull(vltl.Status,'') as Status, " +
                "ifnull(vltl.Note,'') as Note, " +
                "ifnull(vltl.NoteTo,'') as NoteTo, " +
                "ifnull(vltl.Username,'') as Username, " +
                "ifnull(vltl.DateTime,'') as DateTime, " +
                "ifnull(vltl.ParentID,'') as ParentID, " +
                "ifnull(vltl.VisitCase,'') as VisitCase, " +
                "ifnull(vltl.SubVisitLineTodoID,'') as SubVisitLineTodoID, " +
                "ifnull(vltl.SentToStatus,'') as SentToStatus, " +
                "ifnull(vltl.CreateBy,'') as CreateBy, " +
                "ifnull(vltl.CreateDate,'') as CreateDate, " +
                "ifnull(vltl.UpdateDate,'') as UpdateDate, " +
                "ifnull(vltl.CreateForm,'') as CreateForm, " +
                "ifnull(vltl.UploadStatus,'') as UploadStatus, " +
                "ifnull(vltl.LastUpdate,'') as LastUpdate, " +
                "ifnull(vltl.Cancel,'0') as Cancel, " +
                "ifnull(vltl.activity_done,'1') as activity_done " +
                "FROM Table_Visit_Todo_Line as vltl " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vltl.VisitLineID = vpl.VisitPlanLineID " +
                "LEFT JOIN Table_Question_Log as ql ON ql.VisitLineTodoID = vltl.VisitLineTodoID " +
                "LEFT JOIN Table_Answer_Choice as ac ON ac.QuestionLogID = ql.QuestionLogID " +
                "WHERE vltl.VisitLineID = ? AND " +
                "(vltl.UploadStatus = '0' AND " +
                "(vpl.Status = 'visited' or  vpl.Status ='wait' or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT') " +
                "OR  ql.UploadStatus = '0' AND " +
                "(vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT') " +
                "OR ac.UploadStatus = '0' AND " +
                "(vpl.Status = 'visited' or vpl.Status = 'wait'   or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT')) " +
                "ORDER BY vltl.CreateDate ASC ";
        Log.d(TAG, "getTodolistDataNew: " + query);


        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            // The id is bound as a parameter rather than pasted into the SQL. Because of this, the
            // logged query text shows "?" instead of the value.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitPlanLineID)});

            // An empty result skips the loop and yields an empty list, never null.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each index must match the position of its column in the SELECT list
                        // above. Adding or reordering a selected column shifts every later index.
                        String vlt_visitLineTodoID = cursor.getString(0);
                        String vlt_visitLineID = cursor.getString(1);
                        String vlt_TodoListID = cursor.getString(2);
                        String vlt_TodoListLineID = cursor.getString(3);
                        String vlt_Status = cursor.getString(4);
                        String vlt_Note = cursor.getString(5);
                        String vlt_NoteTo = cursor.getString(6);
                        String vlt_Username = cursor.getString(7);
                        String vlt_datetime = cursor.getString(8);
                        String vlt_ParentID = cursor.getString(9);
                        String vlt_VisitCase = cursor.getString(10);
                        String vlt_SubVisitLineTodoID = cursor.getString(11);
                        String vlt_SentToStatus = cursor.getString(12);
                        String vlt_CreateBy = cursor.getString(13);
                        String vlt_CreateDate = cursor.getString(14);
                        String vlt_ModifyDate = cursor.getString(15);
                        String vlt_CreateForm = cursor.getString(16);
                        String vlt_UploadStatus = cursor.getString(17);
                        String vlt_LastUpdate = cursor.getString(18);
                        // Unlike the other columns, which default to '', NULL Cancel reads as '0'
                        // and NULL activity_done reads as '1'.
                        String vlt_Cancel = cursor.getString(19);
                        String vlt_activity_done = cursor.getString(20);
                        result.add(new UploadAll.Customer.Visitplanline.Todolist.TodolistData(
                                vlt_visitLineTodoID,
                                vlt_visitLineID,
                                vlt_TodoListID,
                                vlt_TodoListLineID,
                                vlt_Status,
                                vlt_Note,
                                vlt_NoteTo,
                                vlt_Username,
                                vlt_datetime,
                                vlt_ParentID,
                                vlt_VisitCase,
                                vlt_SubVisitLineTodoID,
                                vlt_SentToStatus,
                                vlt_CreateBy,
                                vlt_CreateDate,
                                vlt_ModifyDate,
                                vlt_CreateForm,
                                vlt_UploadStatus,
                                vlt_LastUpdate,
                                vlt_Cancel,
                                vlt_activity_done
                        ));

                    } while (cursor.moveToNext());
                }

            }
            // The cursor is fully read and closed before the transaction ends.
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> getQuestionLogData(String visitLineTodoID) {
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> result = new ArrayList<>();
        // This status set differs from the other queries. 'visitting' and 'SHIFT' are left out,
        // and the answer choice branch also leaves out 'CANCEL'. A log with UploadStatus '0' under
        // a 'CANCEL' plan line matches through the first branch only. String comparison in SQLite
        // is case-sensitive by default, so 'CANCEL' and 'cancel' do not match each other.
        String query = "SELECT DISTINCT " +
                "ifnull(ql.QuestionLogID,'') as QuestionLogID, " +
                "ifnull(ql.VisitLineTodoID,'') as VisitLineTodoID, " +
                "ifnull(ql.TodoListID,'') as TodoListID, " +
                "ifnull(ql.TodoListLineID,'') as TodoListLineID, " +
                "ifnull(ql.QuestionFormID,'') as QuestionFormID, " +
                "ifnull(ql.QuestionID,'') as QuestionID, " +
                "ifnull(ql.Answer,'') as Answer, " +
                "ifnull(ql.VisitDate,'') as VisitDate, " +
                "ifnull(ql.Username,'') as Username, " +
                "ifnull(ql.AnswerChoice,'') as AnswerChoice, " +
                "ifnull(ql.UpdateDate,'') as UpdateDate, " +
                "ifnull(ql.UpdateBy,'') as UpdateBy, " +
                "ifnull(ql.AnswerType,'') as AnswerType, " +
                "ifnull(ql.DataForm,'') as DataForm, " +
                "ifnull(ql.Quantity,'') as Quantity, " +
                "ifnull(ql.Price,'') as Price, " +
                "ifnull(ql.DiscountPercent,'') as DiscountPercent, " +
                "ifnull(ql.DiscountAmount,'') as DiscountAmount, " +
                "ifnull(ql.CreateForm,'') as CreateForm, " +
                "ifnull(ql.UploadStatus,'') as UploadStatus, " +
                "ifnull(ql.LastUpdate,'') as LastUpdate " +
                "FROM Table_Question_Log as ql " +
                "LEFT JOIN Table_Visit_Todo_Line as vlt ON ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "LEFT JOIN Table_Answer_Choice as ac ON ac.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vlt.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE ql.VisitLineTodoID = ? AND " +
                "(ql.UploadStatus = '0' AND (vpl.Status = 'visited' or vpl.Status = 'wait' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' ) OR " +
                "ac.UploadStatus = '0' AND (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'sendto' )) ";


        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitLineTodoID)});

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // n starts at 0 for each call, so key suffixes are unique only within one returned
                // list.
                int n = 0;
                do {
                    String ql_QuestionLogID = cursor.getString(0);
                    String ql_VisitLineTodoID = cursor.getString(1);
                    String ql_TodoListID = cursor.getString(2);
                    String ql_TodoListLineID = cursor.getString(3);
                    String ql_QuestionFormID = cursor.getString(4);
                    String ql_QuestionID = cursor.getString(5);
                    String ql_Answer = cursor.getString(6);
                    String ql_VisitDate = cursor.getString(7);
                    String ql_Username = cursor.getString(8);
                    String ql_AnswerChoice = cursor.getString(9);
                    String ql_UpdateDate = cursor.getString(10);
                    String ql_UpdateBy = cursor.getString(11);
                    String ql_AnswerType = cursor.getString(12);
                    String ql_DataForm = cursor.getString(13);
                    String ql_Quantity = cursor.getString(14);
                    String ql_Price = cursor.getString(15);
                    String ql_DiscountPercent = cursor.getString(16);
                    String ql_DiscountAmount = cursor.getString(17);
                    String ql_CreateForm = cursor.getString(18);
                    String ql_UploadStatus = cursor.getString(19);
                    String ql_LastUpdate = cursor.getString(20);

                    UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData qlogData = new UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData(
                            ql_QuestionLogID,
                            ql_VisitLineTodoID,
                            ql_TodoListID,
                            ql_TodoListLineID,
                            ql_QuestionFormID,
                            ql_QuestionID,
                            ql_Answer,
                            ql_VisitDate,
                            ql_Username,
                            ql_AnswerChoice,
                            ql_UpdateDate,
                            ql_UpdateBy,
                            ql_AnswerType,
                            ql_DataForm,
                            ql_Quantity,
                            ql_Price,
                            ql_DiscountPercent,
                            ql_DiscountAmount,
                            ql_CreateForm,
                            ql_UploadStatus,
                            ql_LastUpdate
                    );

                    //get Answerlog
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answerchoices = getAnswerchoiceData(ql_QuestionLogID);

                    //build sale targets for number answers
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> placeid = new ArrayList<>();
                    // AnswerType is never null here, because the query maps NULL to ''.
                    if (ql_AnswerType.equals("writenumber")) {

                        String key = ql_Username + ql_VisitLineTodoID + "||" + n;

                        // Price takes precedence over Quantity, and at most one sale target is
                        // built per row. ifnull in the query turns NULL into "", so these equals
                        // checks never see null. UpdateDate is passed for both date arguments.
                        if (!ql_Price.equals("")) {
                            placeid.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                    key,
                                    ql_QuestionLogID,
                                    ql_Price,
                                    ql_UpdateDate,
                                    ql_UpdateDate,
                                    ql_CreateForm,
                                    ql_UploadStatus,
                                    ql_LastUpdate
                            ));
                        } else if (!ql_Quantity.equals("")) {
                            placeid.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                    key,
                                    ql_QuestionLogID,
                                    ql_Quantity,
                                    ql_UpdateDate,
                                    ql_UpdateDate,
                                    ql_CreateForm,
                                    ql_UploadStatus,
                                    ql_LastUpdate
                            ));
                        }

                        // n counts every writenumber row, including those that added no sale
                        // target because both Price and Quantity were empty, so suffixes can skip
                        // numbers.
                        n++;
                    }


                    result.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(
                            qlogData,
                            answerchoices,
                            placeid
                    ));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return result;


    }

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> getQuestionLogDataAddPlan(String visitLineTodoID) {
        // Same output shape as getQuestionLogData, limited to plan lines that are in progress as
        // 'visitting'.
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> result = new ArrayList<>();
        // Same columns and sale target building as getQuestionLogData, but the status filter
        // accepts only 'visitting' plan lines. The two sets do not overlap, so a question log is
        // returned by at most one of the two methods.
        String query = "SELECT DISTINCT " +
                "ifnull(ql.QuestionLogID,'') as QuestionLogID, " +
                "ifnull(ql.VisitLineTodoID,'') as VisitLineTodoID, " +
                "ifnull(ql.TodoListID,'') as TodoListID, " +
                "ifnull(ql.TodoListLineID,'') as TodoListLineID, " +
                "ifnull(ql.QuestionFormID,'') as QuestionFormID, " +
                "ifnull(ql.QuestionID,'') as QuestionID, " +
                "ifnull(ql.Answer,'') as Answer, " +
                "ifnull(ql.VisitDate,'') as VisitDate, " +
                "ifnull(ql.Username,'') as Username, " +
                "ifnull(ql.AnswerChoice,'') as AnswerChoice, " +
                "ifnull(ql.UpdateDate,'') as UpdateDate, " +
                "ifnull(ql.UpdateBy,'') as UpdateBy, " +
                "ifnull(ql.AnswerType,'') as AnswerType, " +
                "ifnull(ql.DataForm,'') as DataForm, " +
                "ifnull(ql.Quantity,'') as Quantity, " +
                "ifnull(ql.Price,'') as Price, " +
                "ifnull(ql.DiscountPercent,'') as DiscountPercent, " +
                "ifnull(ql.DiscountAmount,'') as DiscountAmount, " +
                "ifnull(ql.CreateForm,'') as CreateForm, " +
                "ifnull(ql.UploadStatus,'') as UploadStatus, " +
                "ifnull(ql.LastUpdate,'') as LastUpdate " +
                "FROM Table_Question_Log as ql " +
                "LEFT JOIN Table_Visit_Todo_Line as vlt ON ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "LEFT JOIN Table_Answer_Choice as ac ON ac.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vlt.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE ql.VisitLineTodoID = ? AND " +
                "(ql.UploadStatus = '0' AND (vpl.Status = 'visitting' ) OR " +
                "ac.UploadStatus = '0' AND (vpl.Status = 'visitting' )) ";


        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitLineTodoID)});

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // n starts at 0 for each call, so key suffixes are unique only within one returned
                // list.
                int n = 0;
                do {
                    String ql_QuestionLogID = cursor.getString(0);
                    String ql_VisitLineTodoID = cursor.getString(1);
                    String ql_TodoListID = cursor.getString(2);
                    String ql_TodoListLineID = cursor.getString(3);
                    String ql_QuestionFormID = cursor.getString(4);
                    String ql_QuestionID = cursor.getString(5);
                    String ql_Answer = cursor.getString(6);
                    String ql_VisitDate = cursor.getString(7);
                    String ql_Username = cursor.getString(8);
                    String ql_AnswerChoice = cursor.getString(9);
                    String ql_UpdateDate = cursor.getString(10);
                    String ql_UpdateBy = cursor.getString(11);
                    String ql_AnswerType = cursor.getString(12);
                    String ql_DataForm = cursor.getString(13);
                    String ql_Quantity = cursor.getString(14);
                    String ql_Price = cursor.getString(15);
                    String ql_DiscountPercent = cursor.getString(16);
                    String ql_DiscountAmount = cursor.getString(17);
                    String ql_CreateForm = cursor.getString(18);
                    String ql_UploadStatus = cursor.getString(19);
                    String ql_LastUpdate = cursor.getString(20);

                    UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData qlogData = new UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData(
                            ql_QuestionLogID,
                            ql_VisitLineTodoID,
                            ql_TodoListID,
                            ql_TodoListLineID,
                            ql_QuestionFormID,
                            ql_QuestionID,
                            ql_Answer,
                            ql_VisitDate,
                            ql_Username,
                            ql_AnswerChoice,
                            ql_UpdateDate,
                            ql_UpdateBy,
                            ql_AnswerType,
                            ql_DataForm,
                            ql_Quantity,
                            ql_Price,
                            ql_DiscountPercent,
                            ql_DiscountAmount,
                            ql_CreateForm,
                            ql_UploadStatus,
                            ql_LastUpdate
                    );

                    //get Answerlog
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answerchoices = getAnswerchoiceData(ql_QuestionLogID);

                    //build sale targets for number answers
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> placeid = new ArrayList<>();
                    if (ql_AnswerType.equals("writenumber")) {

                        String key = ql_Username + ql_VisitLineTodoID + "||" + n;

                        // Price wins over Quantity. If both are empty, no sale target is added,
                        // but n still advances.
                        if (!ql_Price.equals("")) {
                            placeid.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                    key,
                                    ql_QuestionLogID,
                                    ql_Price,
                                    ql_UpdateDate,
                                    ql_UpdateDate,
                                    ql_CreateForm,
                                    ql_UploadStatus,
                                    ql_LastUpdate
                            ));
                        } else if (!ql_Quantity.equals("")) {
                            placeid.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                    key,
                                    ql_QuestionLogID,
                                    ql_Quantity,
                                    ql_UpdateDate,
                                    ql_UpdateDate,
                                    ql_CreateForm,
                                    ql_UploadStatus,
                                    ql_LastUpdate
                            ));
                        }

                        n++;
                    }


                    result.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(
                            qlogData,
                            answerchoices,
                            placeid
                    ));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return result;


    }


    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> getQuestionLogDataNew(String visitLineTodoID) {
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> result = new ArrayList<>();
        // Accepts the full status set, including 'visitting' and 'SHIFT', and returns only the
        // flat QlogData, with no answer choices or sale targets attached.
        String query = "SELECT DISTINCT " +
                "ifnull(ql.QuestionLogID,'') as QuestionLogID, " +
                "ifnull(ql.VisitLineTodoID,'') as VisitLineTodoID, " +
                "ifnull(ql.TodoListID,'') as TodoListID, " +
                "ifnull(ql.TodoListLineID,'') as TodoListLineID, " +
                "ifnull(ql.QuestionFormID,'') as QuestionFormID, " +
                "ifnull(ql.QuestionID,'') as QuestionID, " +
                "ifnull(ql.Answer,'') as Answer, " +
                "ifnull(ql.VisitDate,'') as VisitDate, " +
                "ifnull(ql.Username,'') as Username, " +
                "ifnull(ql.AnswerChoice,'') as AnswerChoice, " +
                "ifnull(ql.UpdateDate,'') as UpdateDate, " +
                "ifnull(ql.UpdateBy,'') as UpdateBy, " +
                "ifnull(ql.AnswerType,'') as AnswerType, " +
                "ifnull(ql.DataForm,'') as DataForm, " +
                "ifnull(ql.Quantity,'') as Quantity, " +
                "ifnull(ql.Price,'') as Price, " +
                "ifnull(ql.DiscountPercent,'') as DiscountPercent, " +
                "ifnull(ql.DiscountAmount,'') as DiscountAmount, " +
                "ifnull(ql.CreateForm,'') as CreateForm, " +
                "ifnull(ql.UploadStatus,'') as UploadStatus, " +
                "ifnull(ql.LastUpdate,'') as LastUpdate " +
                "FROM Table_Question_Log as ql " +
                "LEFT JOIN Table_Visit_Todo_Line as vlt ON ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "LEFT JOIN Table_Answer_Choice as ac ON ac.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vlt.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE ql.VisitLineTodoID = ? AND " +
                "(ql.UploadStatus = '0' AND (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT') OR " +
                "ac.UploadStatus = '0' AND (vpl.Status = 'visited' or vpl.Status = 'wait'  or vpl.Status = 'visitting' or vpl.Status = 'sendto' or vpl.Status = 'CANCEL' or vpl.Status = 'SHIFT')) ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitLineTodoID)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String ql_QuestionLogID = cursor.getString(0);
                        String ql_VisitLineTodoID = cursor.getString(1);
                        String ql_TodoListID = cursor.getString(2);
                        String ql_TodoListLineID = cursor.getString(3);
                        String ql_QuestionFormID = cursor.getString(4);
                        String ql_QuestionID = cursor.getString(5);
                        String ql_Answer = cursor.getString(6);
                        String ql_VisitDate = cursor.getString(7);
                        String ql_Username = cursor.getString(8);
                        String ql_AnswerChoice = cursor.getString(9);
                        String ql_UpdateDate = cursor.getString(10);
                        String ql_UpdateBy = cursor.getString(11);
                        String ql_AnswerType = cursor.getString(12);
                        String ql_DataForm = cursor.getString(13);
                        String ql_Quantity = cursor.getString(14);
                        String ql_Price = cursor.getString(15);
                        String ql_DiscountPercent = cursor.getString(16);
                        String ql_DiscountAmount = cursor.getString(17);
                        String ql_CreateForm = cursor.getString(18);
                        String ql_UploadStatus = cursor.getString(19);
                        String ql_LastUpdate = cursor.getString(20);

                        result.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData(
                                ql_QuestionLogID,
                                ql_VisitLineTodoID,
                                ql_TodoListID,
                                ql_TodoListLineID,
                                ql_QuestionFormID,
                                ql_QuestionID,
                                ql_Answer,
                                ql_VisitDate,
                                ql_Username,
                                ql_AnswerChoice,
                                ql_UpdateDate,
                                ql_UpdateBy,
                                ql_AnswerType,
                                ql_DataForm,
                                ql_Quantity,
                                ql_Price,
                                ql_DiscountPercent,
                                ql_DiscountAmount,
                                ql_CreateForm,
                                ql_UploadStatus,
                                ql_LastUpdate
                        ));

                    } while (cursor.moveToNext());
                }

            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;

    }

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> getAnswerchoiceData(String questionLogID) {
        // Returns the unsent answer choices of one question log, or an empty list.
        // getQuestionLogData calls this once per row, which reassigns the shared db field each
        // time.
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> result = new ArrayList<>();
        // Only choices under a plan line in 'visited', 'wait', 'sendto' or 'CANCEL' are returned.
        // vpl.status and vpl.Status name the same column, because SQLite identifiers are
        // case-insensitive.
        String query = "SELECT DISTINCT " +
                "ifnull(ac.AnswerID,'') as AnswerID, " +
                "ifnull(ac.QuestionLogID,'') as QuestionLogID, " +
                "ifnull(ac.Answer,'') as Answer, " +
                "ifnull(ac.ModifyDate,'') as ModifyDate, " +
                "ifnull(ac.ModifyBy,'') as ModifyBy, " +
                "ifnull(ac.CreateForm,'') as CreateForm, " +
                "ifnull(ac.UploadStatus,'') as UploadStatus, " +
                "ifnull(ac.LastUpdate,'') as LastUpdate " +
                "FROM Table_Answer_Choice as ac " +
                " LEFT JOIN Table_Question_Log as ql ON ac.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Todo_Line as vltl ON ql.VisitLineTodoID = vltl.VisitLineTodoID " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vltl.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE ac.QuestionLogID = ? AND " +
                "(ac.UploadStatus = '0' AND (vpl.status = 'visited' or vpl.status = 'wait'  or vpl.Status = 'sendto' or vpl.Status = 'CANCEL'))";

        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(questionLogID)});

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String ac_AnswerID = cursor.getString(0);
                    String ac_QuestionLogID = cursor.getString(1);
                    String ac_Answer = cursor.getString(2);
                    String ac_ModifyDate = cursor.getString(3);
                    String ac_ModifyBy = cursor.getString(4);
                    String ac_CreateForm = cursor.getString(5);
                    String ac_UploadStatus = cursor.getString(6);
                    String ac_LastUpdate = cursor.getString(7);
                    result.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice(
                            ac_AnswerID,
                            ac_QuestionLogID,
                            ac_Answer,
                            ac_ModifyDate,
                            ac_ModifyBy,
                            ac_CreateForm,
                            ac_UploadStatus,
                            ac_LastUpdate
                    ));
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        return result;
    }

    public ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> getAnswerchoiceDataNew(String questionLogID) {
        // Broader-status version of getAnswerchoiceData. It reads inside a transaction and closes
        // the database before returning.
        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> result = new ArrayList<>();
        // Same as getAnswerchoiceData, but 'visitting' and 'SHIFT' plan lines are also accepted.
        String query = "SELECT DISTINCT " +
                "ifnull(ac.AnswerID,'') as AnswerID, " +
                "ifnull(ac.QuestionLogID,'') as QuestionLogID, " +
                "ifnull(ac.Answer,'') as Answer, " +
                "ifnull(ac.ModifyDate,'') as ModifyDate, " +
                "ifnull(ac.ModifyBy,'') as ModifyBy, " +
                "ifnull(ac.CreateForm,'') as CreateForm, " +
                "ifnull(ac.UploadStatus,'') as UploadStatus, " +
                "ifnull(ac.LastUpdate,'') as LastUpdate " +
                "FROM Table_Answer_Choice as ac " +
                " LEFT JOIN Table_Question_Log as ql ON ac.QuestionLogID = ql.QuestionLogID " +
                "LEFT JOIN Table_Visit_Todo_Line as vltl ON ql.VisitLineTodoID = vltl.VisitLineTodoID " +
                "LEFT JOIN Table_Visit_Plan_Line as vpl ON vltl.VisitLineID = vpl.VisitPlanLineID " +
                "WHERE ac.QuestionLogID = ? AND " +
                "(ac.UploadStatus = '0' AND (vpl.status = 'visited' or vpl.status = 'wait' or vpl.Status = 'visitting'  or vpl.Status = 'sendto' or vpl.Status = 'CANCEL'  or vpl.Status = 'SHIFT'))";
        Log.d(TAG, "getAnswerchoiceDataNew: " + query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(questionLogID)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String ac_AnswerID = cursor.getString(0);
                        String ac_QuestionLogID = cursor.getString(1);
                        String ac_Answer = cursor.getString(2);
                        String ac_ModifyDate = cursor.getString(3);
                        String ac_ModifyBy = cursor.getString(4);
                        String ac_CreateForm = cursor.getString(5);
                        String ac_UploadStatus = cursor.getString(6);
                        String ac_LastUpdate = cursor.getString(7);
                        result.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice(
                                ac_AnswerID,
                                ac_QuestionLogID,
                                ac_Answer,
                                ac_ModifyDate,
                                ac_ModifyBy,
                                ac_CreateForm,
                                ac_UploadStatus,
                                ac_LastUpdate
                        ));
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return result;

    }

    /*---------------------------------------------------------------------------------------
                                                                            Update Data Status
    ---------------------------------------------------------------------------------------*/

    public long updateCustomer(String oldCustomerID, String newCustomerID, String uploadStatus) {
        // Renames a customer code in Table_Customer, Table_Customer_Address and
        // Table_Visit_Plan_Line in one transaction. Returns the number of Table_Customer rows
        // renamed, which is 0 when no row has the old code.
        db = this.getWritableDatabase();
        long result;

        db.beginTransaction();
        try {
            //if the old code contains the username, drop any existing row with the new code
            if (oldCustomerID.contains(user.getUsername())) {
                // Removes any row that already has the new code, so the rename below cannot leave
                // two Table_Customer rows with the same CustomerCode. When the old code does not
                // contain the username, an existing row with the new code is kept, and both rows
                // end up sharing that code.
                db.delete(
                        "Table_Customer",
                        "CustomerCode=?",
                        new String[]{String.valueOf(newCustomerID)}
                );
            }

            //Update customer first
            ContentValues values = new ContentValues();
            // ModifyDate is refreshed and UploadStatus replaced only on the customer row; the
            // related tables get just the new code.
            values.put("CustomerCode", newCustomerID);
            values.put("ModifyDate", Utils.getDateTime());
            values.put("UploadStatus", uploadStatus);

            result = db.update("Table_Customer", values,
                    "CustomerCode=?", new String[]{String.valueOf(oldCustomerID)});

            // The address and plan line rows are re-keyed with the same old-to-new mapping, so
            // they keep pointing at the renamed customer. Their row counts are not added to
            // result, which only counts Table_Customer rows.
            if (result != -1) {
                //Update customer address
                db = this.getWritableDatabase();
                ContentValues caValues = new ContentValues();
                caValues.put("CustomerCode", newCustomerID);

                db.update("Table_Customer_Address", caValues,
                        "CustomerCode=?", new String[]{String.valueOf(oldCustomerID)});

                //Update Customer on Visit Plan Line
                db = this.getWritableDatabase();
                ContentValues vplValues = new ContentValues();
                vplValues.put("CustomerID", newCustomerID);

                db.update("Table_Visit_Plan_Line", vplValues,
                        "CustomerID=?", new String[]{String.valueOf(oldCustomerID)});

            }

            db.setTransactionSuccessful();
        } finally {
            // If any call above throws before setTransactionSuccessful, endTransaction rolls back
            // the delete and all the updates together.
            db.endTransaction();
        }

        db.close();
        return result;
    }

    public long updateCustomerStatus(String customerID) {
        // Sets UploadStatus to "99" on the customer with this code. Returns the number of rows
        // changed, which is 0 when the code is unknown.
        db = this.getWritableDatabase();
        long result;

        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("UploadStatus", "99");

            result = db.update("Table_Customer", values,
                    "CustomerCode=?", new String[]{String.valueOf(customerID)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
        return result;
    }



    // ---- from SQLiteHelper.18.java ----



    /**
     * @param customerCode customer code, used as unique ID for customer
     * @return rowID of last row updated
     */
    public long updateCustomerLastVisit(String customerCode) {
        // Each write method reassigns the shared db field and closes it at the end. Concurrent
        // calls on one instance can therefore see a handle that another call has just closed.
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            String currentTime = Utils.getDateTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Owner_lastvisit", currentTime);
            // Resetting UploadStatus to "0" puts the customer back into the set counted by
            // getCustomerSizeUpload.
            contentValues.put("UploadStatus", "0");
            contentValues.put("ModifyDate", currentTime);


            Log.d(TAG, "updateCustomerLastVisit: "+ currentTime);

            // The value returned here is the count of matched rows, not a SQLite row ID. It is 0
            // when no customer has this code.
            rowID = db.update("Table_Customer", contentValues, "CustomerCode=?", new String[]{customerCode});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }


        db.close();

        return rowID;
    }

    /**
     * @param oldAddressID old use primary key of table to update information for Customer Address
     * @param newAddressID new use primary key of table to update information for Customer Address
     * @param uploadStatus upload status of record
     * @return rowID of last row updated
     */
    public long updateAddress(String oldAddressID, String newAddressID, String uploadStatus) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            // When the old ID contains the current user's username, any row that already carries
            // the new ID is deleted first. After the rename below, only the renamed row holds that
            // key.
            if (oldAddressID.contains(user.getUsername())) {
                db.delete("Table_Customer_Address", "CustomerAddressID=?", new String[]{newAddressID});
            }
            ContentValues values = new ContentValues();
            values.put("CustomerAddressID", newAddressID);
            values.put("ModifyDate", Utils.getDateTime());
            values.put("UploadStatus", uploadStatus);
            rowID = db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{oldAddressID});

            // SQLiteDatabase.update returns the number of affected rows and never -1. This branch
            // therefore runs whenever the update returned, even when no address matched.
            if (rowID != -1) {
                db = this.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("CustomerAddressID", newAddressID);
                // Contacts and visit plan lines that refer to the old address ID are moved to the
                // new one in the same transaction. If any step throws, all three tables are rolled
                // back together.
                db.update("Table_Customer_Contact", values2, "CustomerAddressID=?", new String[]{oldAddressID});
                db = this.getWritableDatabase();
                ContentValues values3 = new ContentValues();
                values3.put("AddressID", newAddressID);
                db.update("Table_Visit_Plan_Line", values3, "AddressID=?", new String[]{oldAddressID});
            }

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param customerAddressID customer address code, used as unique ID for customer address
     * @return rowID of last row updated
     */
    public long updateAddressStatus(String customerAddressID) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("UploadStatus", "99");
            rowID = db.update("Table_Customer_Address", contentValues, "CustomerAddressID=?", new String[]{customerAddressID});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }


        db.close();

        return rowID;
    }

    /**
     * @param oldContactID old primary key of table used to store contact information
     * @param newContactID new primary key of table used to store contact information
     * @param uploadStatus upload status of record
     * @return rowID of last row updated
     */
    public long updateContact(String oldContactID, String newContactID, String uploadStatus) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            // This follows the same rule as updateAddress. If the old ID contains the username, a
            // row already holding the new ID is removed so that the rename leaves a single row
            // with that key.
            if (oldContactID.contains(user.getUsername())) {
                db.delete("Table_Customer_Contact", "CustomerContactID=?", new String[]{newContactID});
            }
            ContentValues values = new ContentValues();
            values.put("CustomerContactID", newContactID);
            values.put("ModifyDate", Utils.getDateTime());
            values.put("UploadStatus", uploadStatus);
            rowID = db.update("Table_Customer_Contact", values, "CustomerContactID=?", new String[]{oldContactID});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param customerContactID customer contact code, used as unique ID for customer contact
     * @return rowID of last row updated
     */
    public long updateContactStatus(String customerContactID) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("UploadStatus", "99");
            rowID = db.update("Table_Customer_Contact", contentValues, "CustomerContactID=?", new String[]{customerContactID});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }


        db.close();

        return rowID;
    }

    /**
     * @param oldVisitID old primary key of table used to store visit info
     * @param newVisitID new primary key of table used to store visit info
     * @param uploadStatus upload status of record
     * @return rowID of last row updated
     */
    public long updateVisit(String oldVisitID, String newVisitID, String uploadStatus) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            // Any visit plan line already holding the new ID is removed before the rename, but
            // only when the old ID contains the username.
            if (oldVisitID.contains(user.getUsername())) {
                db.delete("Table_Visit_Plan_Line", "VisitPlanLineID=?", new String[]{newVisitID});
            }
            ContentValues values = new ContentValues();
            values.put("VisitPlanLineID", newVisitID);
            uploadStatus.equals("0");
            values.put("UploadStatus", uploadStatus);

            rowID = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{oldVisitID});
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param oldVisitTodoID old id of todo table
     * @param newVisitTodoID new id of todo table
     * @param uploadStatus upload status of record
     */
    public void updateVisitTodo(String oldVisitTodoID, String newVisitTodoID, String uploadStatus) {
        // An empty new ID leaves every row untouched and returns before the database is opened. A
        // null ID throws here instead.
        if (newVisitTodoID.equals("")) {
            return;
        }
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("VisitLineID", newVisitTodoID);
            // UpdateDate is stamped only for status "0". Other statuses keep the stored date.
            if (uploadStatus.equals("0")) {
                contentValues.put("UpdateDate", Utils.getDateTime());
            }

            contentValues.put("UploadStatus", uploadStatus);
            db.update("Table_Visit_Todo_Line", contentValues, "VisitLineID=?", new String[]{oldVisitTodoID});

            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ParentID", newVisitTodoID);
            // Child rows whose ParentID points at the old ID are re-pointed. Otherwise they would
            // lose their parent once the parent row is renamed.
            db.update("Table_Visit_Todo_Line", values, "ParentID=?", new String[]{oldVisitTodoID});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();
    }

    /**
     * @param visitPlanLineID visit plan line id
     * @return rowID of the last row updated
     */
    public long updateVisitStatus(String visitPlanLineID) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "99");
            rowID = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{visitPlanLineID});
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param visitLineTodoListLine structure for webservice response
     * @return rowID of last row
     */
    public long updateVisitLineTodoList(UploadAllResponseBody.SourceDetail.Datum.Todo visitLineTodoListLine) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("VisitLineTodoID", visitLineTodoListLine.nEWTODOCODE);

            contentValues.put("UploadStatus", "10");
            rowID = db.update("Table_Visit_Todo_Line", contentValues, "VisitLineTodoID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});

            // An empty old parent ID skips the ParentID rewrite. A null one throws, unlike in the
            // Node variant below.
            if (!visitLineTodoListLine.tODOPARENTID.equals("")) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("ParentID", visitLineTodoListLine.nEWTODOPARENT);
                db.update("Table_Visit_Todo_Line", values, "ParentID=?", new String[]{visitLineTodoListLine.tODOPARENTID});
            }
            if (!visitLineTodoListLine.tODOSUBID.equals("")) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("SubVisitLineTodoID", visitLineTodoListLine.nEWTODOSUB);
                db.update("Table_Visit_Todo_Line", values, "SubVisitLineTodoID=?", new String[]{visitLineTodoListLine.tODOSUBID});
            }
            // rowID is an affected-row count, so this block runs for any completed update,
            // including one that matched nothing.
            if (rowID != -1) {
                db = this.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("VisitLineTodoID", visitLineTodoListLine.nEWTODOCODE);
                db.update("Table_Question_Log", values1, "VisitLineTodoID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});

                db = this.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("todolist_line_id", visitLineTodoListLine.nEWTODOCODE);
                db.update("visit_todolist_file", values2, "todolist_line_id=?", new String[]{visitLineTodoListLine.oLDTODOCODE});

                db = this.getWritableDatabase();
                ContentValues values3 = new ContentValues();
                values3.put("VisitTodolistPictureID", visitLineTodoListLine.nEWTODOCODE);
                db.update("Visit_Todolist_Picture", values3, "VisitTodolistPictureID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});

            }
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param visitLineTodoListLine structure for webservice response
     * @param uploadStatus upload status of record
     * @return rowID of last row
     */
    public long updateVisitLineTodoListNode(UploadAllNodeResponse.SourceDetail.Todo visitLineTodoListLine, String uploadStatus) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            if (visitLineTodoListLine.oLDTODOCODE.contains(user.getUsername())) {
                db.delete("Table_Visit_Todo_Line", "VisitLineTodoID=?", new String[]{visitLineTodoListLine.nEWTODOCODE});
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("VisitLineTodoID", visitLineTodoListLine.nEWTODOCODE);
            // UpdateDate is refreshed only when the record is set back to status "0".
            if (uploadStatus.equals("0")) {
                contentValues.put("UpdateDate", Utils.getDateTime());
            }
            contentValues.put("UploadStatus", uploadStatus);
            rowID = db.update("Table_Visit_Todo_Line", contentValues, "VisitLineTodoID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});

            // This variant tolerates null as well as empty parent and sub IDs and skips the
            // rewrite for both.
            if (visitLineTodoListLine.tODOPARENTID != null && !visitLineTodoListLine.tODOPARENTID.equals("")) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("ParentID", visitLineTodoListLine.nEWTODOPARENT);
                db.update("Table_Visit_Todo_Line", values, "ParentID=?", new String[]{visitLineTodoListLine.tODOPARENTID});
            }
            if (visitLineTodoListLine.tODOSUBID != null && !visitLineTodoListLine.tODOSUBID.equals("")) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("SubVisitLineTodoID", visitLineTodoListLine.nEWTODOSUB);
                db.update("Table_Visit_Todo_Line", values, "SubVisitLineTodoID=?", new String[]{visitLineTodoListLine.tODOSUBID});
            }
            if (rowID != -1) {
                db = this.getWritableDatabase();
                ContentValues values1 = new ContentValues();
                values1.put("VisitLineTodoID", visitLineTodoListLine.nEWTODOCODE);
                long test = db.update("Table_Question_Log", values1, "VisitLineTodoID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});
                Log.d(TAG, "keemupdateVisitLineTodoListNode: " + test);
                db = this.getWritableDatabase();
                ContentValues values2 = new ContentValues();
                values2.put("todolist_line_id", visitLineTodoListLine.nEWTODOCODE);
                db.update("visit_todolist_file", values2, "todolist_line_id=?", new String[]{visitLineTodoListLine.oLDTODOCODE});


                db = this.getWritableDatabase();
                ContentValues values3 = new ContentValues();

                values3.put("VisitTodolistPictureID", visitLineTodoListLine.nEWTODOCODE);
                db.update("Visit_Todolist_Picture", values3, "VisitTodolistPictureID=?", new String[]{visitLineTodoListLine.oLDTODOCODE});
            }
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();
        return rowID;
    }

    /**
     * @param todoLineID visit todolist id
     * @return rowID of the last updated row
     */
    public long updateVisitLineTodoListStatus(String todoLineID) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "99");
            rowID = db.update("Table_Visit_Todo_Line", values, "VisitLineTodoID=?", new String[]{todoLineID});
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param oldQlogID old primary key of Qlog Table record
     * @param newQlogID new primary key of Qlog Table record
     * @param uploadStatus upload status of record
     * @return 0 if the upload status was updated, -1 otherwise
     */
    public long updateQlog(String oldQlogID, String newQlogID, String uploadStatus) {
        db = this.getWritableDatabase();

        long rowID = -1;
        db.beginTransaction();
        try {
            // This step applies only when the old ID contains the username. It deletes a question
            // log row that already holds the new ID.
            if (oldQlogID.contains(user.getUsername())) {
                int rowDel = db.delete("Table_Question_Log", "QuestionLogID=?", new String[]{newQlogID});
                Log.d(TAG, "keemupdateQlog: delete " + rowDel);

            }

            ContentValues values = new ContentValues();
            values.put("QuestionLogID", newQlogID);
            if (uploadStatus.equals("0")) {
                values.put("UpdateDate", Utils.getDateTime());
            }
            values.put("UploadStatus", uploadStatus);

            // failures of the single statements are ignored
            try {
                String sql = "update Table_Question_Log set UploadStatus = ? Where QuestionLogID = ?";
                db.execSQL(sql, new Object[]{uploadStatus, oldQlogID});
                rowID = 0;
            } catch (Exception ignored) {
            }

            if (rowID != -1) {
                db = this.getWritableDatabase();
                ContentValues values3 = new ContentValues();
                values3.put("QuestionLogID", newQlogID);
                // Rows already holding the new QuestionLogID are deleted before the rename, so the
                // rename cannot leave two rows with the same ID. This call also reassigns the
                // shared db field.
                getcheckAndDeletenew_QlogCode(newQlogID);
                try {
                    String sql = "update Table_Question_Log set QuestionLogID = ? Where QuestionLogID = ?";
                    // This rename's exceptions are ignored, so a failed rename still lets the
                    // transaction commit the status change.
                    db.execSQL(sql, new Object[]{newQlogID, oldQlogID});
                } catch (Exception ignored) {
                }


                db = this.getWritableDatabase();
                ContentValues values4 = new ContentValues();
                values4.put("QuestionLogID", newQlogID);
                try {
                    String sql = "update Table_Question_Log set QuestionLogID = ? Where QuestionLogID = ?";
                    db.execSQL(sql, new Object[]{newQlogID, oldQlogID});
                } catch (Exception ignored) {
                }
            }
            db.setTransactionSuccessful();


        } catch (Exception e) {
            Log.d("TAG", "Error :" + e.getMessage());
        } finally {

            db.endTransaction();
        }

        db.close();
        return rowID;
    }

    /**
     * @param qlogId id of the qlog table record
     * @return the question id
     */
    public String getQuestionID_fromQlogID(String qlogId) {
        // The result is the empty string when no log row matches. This read leaves the database
        // handle open.
        String sql = "SELECT QuestionID from Table_Question_Log where QuestionLogID = ?";
        String result = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{qlogId});
            // getString is reached only when the query returned at least one row. If several rows
            // match, the first one wins.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                result = cursor.getString(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        return result;
    }

    /**
     * @param qid question id
     * @return TakePhoto value of the question, or an empty string if not found
     */
    public String checkTakePhoto(String qid) {
        // The result is an empty string when the question ID is unknown. This lets callers tell a
        // missing question apart only by emptiness, not by null.
        String sql = "SELECT TakePhoto from Table_Question where QuestionID = ?";
        String result = "";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{qid});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                result = cursor.getString(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        return result;
    }

    /**
     * @param qid question id
     * @return AnswerType of the question, or an empty string if not found
     */
    public String  checkAnswerchoice(String qid) {
        String result = "";
        // The result follows the same rule as checkTakePhoto: an empty string is returned when no
        // question matches.
        String sql = "SELECT AnswerType from Table_Question where QuestionID = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{qid});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                result = cursor.getString(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        return result;
    }

    /**
     * @param qlogID id of records of Qlog table
     * @return number of matching records found and deleted
     */
    public int getcheckAndDeletenew_QlogCode(String qlogID) {
        // Row counts and deletes run outside any transaction of their own. When called inside
        // updateQlog or updateAnswer, they join the caller's open transaction on the shared db
        // field.
        int row = 0;
        try {
            String sql = "select * from Table_Question_Log where QuestionLogID = ?";
            db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{qlogID});
            // row stays 0 when nothing matches. It also stays 0 when the query throws, because the
            // catch only logs the error.
            if (cursor.getCount() > 0) {
                row = cursor.getCount();
            }
            if (row > 0) {
                // The delete removes every row with this QuestionLogID, so the returned count
                // equals the number of rows removed.
                sql = "Delete from " + " Table_Question_Log where QuestionLogID = ?";
                db.execSQL(sql, new Object[]{qlogID});
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", "Error :" + e.getMessage());


        }
        return row;
    }

    /**
     * @param qlogId id of records of Qlog table
     * @return the last updated row id
     */
    public long updateQlogStatus(String qlogId) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "99");
            rowID = db.update("Table_Question_Log", values, "QuestionLogID=?", new String[]{qlogId});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param oldAnswerID old primary key of Answer table record
     * @param newAnswerID new primary key of Answer table record
     * @param uploadStatus upload status of record
     * @return rowID of the last row updated
     */
    public long updateAnswer(String oldAnswerID, String newAnswerID, String uploadStatus) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        // This runs after beginTransaction but before the try block. Existing rows with the new
        // AnswerID are cleared inside the transaction, and any exception is swallowed inside the
        // helper itself.
        getcheckAndDeletenew_AnswerChoiceCode(newAnswerID);
        long rowID = -1;
        try {
            // When the old ID contains the username, a second delete by the new AnswerID follows.
            // It finds nothing if the helper above already succeeded.
            if (oldAnswerID.contains(user.getUsername())) {
                db.delete("Table_Answer_Choice", "AnswerID=?", new String[]{newAnswerID});
            }
            ContentValues values = new ContentValues();
            values.put("AnswerID", newAnswerID);
            // ModifyDate is stamped only for status "0".
            if (uploadStatus.equals("0")) {
                values.put("ModifyDate", Utils.getDateTime());
            }
            values.put("UploadStatus", uploadStatus);
            rowID = db.update("Table_Answer_Choice", values, "AnswerID=?", new String[]{oldAnswerID});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("TAG", "Error :" + e.getMessage());
        } finally {

            db.endTransaction();
        }

        db.close();
        return rowID;
    }

    /**
     * @param answerChoiceId answer id
     * @return number of matching records found and deleted
     */
    public int getcheckAndDeletenew_AnswerChoiceCode(String answerChoiceId) {
        int row = 0;
        try {
            // The behaviour matches getcheckAndDeletenew_QlogCode. The result is the number of
            // rows found, 0 on no match or error, and every matching row is deleted.
            String sql = "select * from Table_Answer_Choice where AnswerID = ?";
            db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{answerChoiceId});
            if (cursor.getCount() > 0) {
                row = cursor.getCount();
            }
            if (row > 0) {
                sql = "Delete from Table_Answer_Choice where AnswerID = ?";
                db.execSQL(sql, new Object[]{answerChoiceId});
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("TAG", "Error :" + e.getMessage());
        }
        return row;
    }

    /**
     * @param answerId answer id
     * @return the last updated row id
     */
    public long updateAnswerStatus(String answerId) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "99");
            rowID = db.update("Table_Answer_Choice", values, "AnswerID=?", new String[]{answerId});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param todoNumber for todo list record
     * @return last updated row id
     */
    public long updateTodoFile(String todoNumber) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UPLOAD_STATUS", "10");
            rowID = db.update("visit_todolist_file", values, "Number=?", new String[]{todoNumber});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }

    /**
     * @param todoNumber for todo list record
     * @return last updated row id
     */
    public long updateTodoFileStatus(String todoNumber) {
        db = this.getWritableDatabase();
        long rowID = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UPLOAD_STATUS", "99");
            rowID = db.update("visit_todolist_file", values, "Number=?", new String[]{todoNumber});

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();

        return rowID;
    }


    /**
     * @param todoNumber for todo list record
     * @return observable forwarding the result of the update
     */
    public Observable<String> updateTodoFileNode(String todoNumber) {
        // The outer create runs on the io scheduler. The database work itself runs on the
        // computation scheduler, and its signals are delivered on the main thread before being
        // forwarded to the outer emitter.
        return Observable.<String>create(emitter -> {
            Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("UPLOAD_STATUS", "1");
                    // The number of affected rows is discarded, so subscribers cannot tell whether
                    // any file row matched.
                    db.update("visit_todolist_file", values, "Number=?", new String[]{todoNumber});

                    db.setTransactionSuccessful();
                } finally {

                    db.endTransaction();
                }

                db.close();
                return "ok";
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpdateTodoFileNodeObserver(SQLiteHelper.this, emitter));
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * @param todoNumber for todo list record
     * @return observable forwarding the result of the update
     */
    public Observable<String> updateTodoFileStatusNode(String todoNumber) {
        // This method is laid out like updateTodoFileNode but writes status "99". It uses the same
        // threading: the work runs on the computation scheduler and emissions are forwarded from
        // the main thread.
        return Observable.<String>create(emitter -> {
            Observable.<String>fromCallable(() -> {
                db = getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("UPLOAD_STATUS", "99");
                    db.update("visit_todolist_file", values, "Number=?", new String[]{todoNumber});

                    db.setTransactionSuccessful();
                } finally {

                    db.endTransaction();
                }

                db.close();
                return "ok";
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpdateTodoFileStatusNodeObserver(SQLiteHelper.this, emitter));
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * @return size of customer
     */
    public int getCustomerSizeUpload() {

        db = this.getReadableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            String tableAlias = "mc";
            // DISTINCT on Number counts each customer Number once, and a null Number folds into
            // ''. For example, three pending rows with Numbers 5, 5 and null give a count of 2.
            String query = "select distinct ifnull(" + tableAlias + ".Number, '') from " +
                    "Table_Customer as " + tableAlias + " " +
                    "WHERE " + tableAlias + ".UploadStatus = '0' ";
            Cursor cursor = db.rawQuery(query, null);
            // count stays 0 when no row has UploadStatus '0'. getCount is read only after
            // moveToFirst succeeds.
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        db.close();
        return count;
    }

    /**
     * @param numberNumber primary key of table used to store customer
     * @return customer code
     */
    public String getCustomerCode(String numberNumber) {
        String customerNumber = "";
        // The result is an empty string when no customer has this Number. If several customers do,
        // the first row's code is used.
        String query = "select mc.CustomerCode from Table_Customer as mc WHERE mc.Number = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{numberNumber});
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    customerNumber = cursor.getString(cursor.getColumnIndex("CustomerCode"));

                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }

        db.close();
        return customerNumber;
    }


    /**
     * @return size of customer address
     */
    public int getCustomerAddressSizeUpload() {

        db = this.getReadableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            String tableAlias = "mca";
            // There is no DISTINCT here, so every pending address row is counted. The three rows
            // 5, 5 and null give 3, not 2.
            String query = "select ifnull(" + tableAlias + ".Number, '') from " +
                    "Table_Customer_Address as " + tableAlias + " " +
                    "WHERE " + tableAlias + ".UploadStatus = '0' ";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        db.close();
        return count;
    }

    /**
     * @return size of customer contact
     */
    public int getCustomerContractSizeUpload() {

        db = this.getReadableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            String tableAlias = "mcc";
            // Every contact row with UploadStatus '0' is counted, including rows whose Number is
            // repeated or null.
            String query = "select ifnull(" + tableAlias + ".Number, '') from " +
                    "Table_Customer_Contact as " + tableAlias + " " +
                    "WHERE " + tableAlias + ".UploadStatus = '0' ";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        db.close();
        return count;
    }

    /**
     * @return size of visit list
     */
    public int getVisitSizeUpload() {

        db = this.getReadableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            String vplName = "vpl";
            // Pending visit plan lines are counted row by row, without DISTINCT, just like
            // addresses and contacts.
            String query = "select ifnull(" + vplName + ".Number, '') from " +
                    "Table_Visit_Plan_Line as " + vplName + " " +
                    "where " + vplName + ".UploadStatus = '0' ";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        db.close();
        return count;
    }


    // ---- from SQLiteHelper.19.java ----





    //*************** VISIT


    public int getVisitLineTodoListSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vltl.Number, '') from Table_Visit_Todo_Line as vltl where vltl.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getQuestionLogSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ql.Number, '') from Table_Question_Log as ql where ql.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }



    public int getAnswerChoiceSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ac.Number, '') from Table_Answer_Choice as ac where ac.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getVisitTodoListFileSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vtlf.Number, '') from visit_todolist_file as vtlf where vtlf.UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getVisitTodoListPictureSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vtlp.Number, '') from Visit_Todolist_Picture as vtlp where vtlp.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }





    public int getWorkTimeSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ID from Table_Work_Time where WorkTimeStatus = 0";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }



    public JSONArray getSpecial_Command(String sql){

        if( ! sql.equals("")   ) {

            JSONArray arr  = new JSONArray();

            db = getReadableDatabase();
            db.beginTransaction();

            try {

                Cursor mCursor = db.rawQuery(sql, null);
                Log.d(TAG, "TAG_NAME: sql > " + sql);

                if (mCursor.moveToFirst()) {
                    do {

                        int totalColumn = mCursor.getColumnCount();
                        JSONObject rowObject = new JSONObject();

                        Log.d(TAG, "TAG_NAME:totalColumn " + totalColumn);
                        for (int i = 0; i < totalColumn; i++) {

                            Log.d(TAG, "TAG_NAME:i " + i + " getColumnName " + mCursor.getColumnName(i));
                            if (mCursor.getColumnName(i) != null) {
                                try {
                                    if (mCursor.getString(i) != null) {
                                        Log.d("TAG_NAME", mCursor.getString(i));
                                        rowObject.put(mCursor.getColumnName(i), mCursor.getString(i));
                                    } else {
                                        rowObject.put(mCursor.getColumnName(i), "");
                                    }
                                } catch (Exception e) {
                                    Log.d("TAG_NAME ER", e.getMessage());
                                }
                            }
                        }
                        arr.put(rowObject);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();

                db.setTransactionSuccessful();

            } catch (SQLiteException e) {
                e.printStackTrace();
                Log.d("TAG_NAME ER", e.getMessage());
            } finally {

                db.endTransaction();

            }

            db.close();

            return arr;

        }

        return null;
    }




    //*************** stamp_checkpoint ***************

    public long addStampCheckpoint(
            String ID,
            String IDCHECKPOINT,
            String CUSTOMER_CODE,
            String USERNAME,
            String DATETIME_CHECKPOINT,
            String LASTUPDATE,
            String LAT,
            String LON,
            String ATTITUDE
    ) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            // the row id is built from the stamp time and the user
            values.put("ID", DATETIME_CHECKPOINT + "||" + USERNAME);
            values.put("IDCHECKPOINT", IDCHECKPOINT);
            values.put("CUSTOMER_CODE", CUSTOMER_CODE);
            values.put("USERNAME", USERNAME);

            values.put("DATETIME_CHECKPOINT", DATETIME_CHECKPOINT);

            values.put("LASTUPDATE", LASTUPDATE);

            values.put("LAT", LAT);

            values.put("LON", LON);

            values.put("ATTITUDE", ATTITUDE);

            values.put("UPLOAD_STATUS", "0");

            long add_id = db.insertWithOnConflict("stamp_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);


            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }




    public long addStampCheckpointServer(List<StampCheckpoint.SourceDetail.Datum> listdata,String status_upload ) {


        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            long add_id = -1L;

            for (StampCheckpoint.SourceDetail.Datum local_data : listdata) {


                ContentValues values = new ContentValues();


                values.put("ID", local_data.ID);
                values.put("IDCHECKPOINT", local_data.iDCHECKPOINT);
                values.put("CUSTOMER_CODE", local_data.cUSTOMERCODE);
                values.put("USERNAME", local_data.uSERNAME);

                values.put("DATETIME_CHECKPOINT", local_data.dATETIMECHECKPOINT);

                values.put("LASTUPDATE", local_data.lASTUPDATE);

                values.put("LAT", local_data.lAT);

                values.put("LON", local_data.lON);

                values.put("ATTITUDE", local_data.aTTITUDE);

                values.put("UPLOAD_STATUS", status_upload);


                add_id = db.insertWithOnConflict("stamp_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }



    public long updateStampCheckpoint(String NewID_Stamp, String ID_Stamp) {

        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("ID", NewID_Stamp);
            values.put("UPLOAD_STATUS", "10");

            String whereClause = "ID = ?";
            long add_id = db.update("stamp_checkpoint", values, whereClause, new String[]{String.valueOf(ID_Stamp)});

            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }



    public ArrayList<UploadCheckPoint.Data> getStampCheckpoint() {

        ArrayList<UploadCheckPoint.Data> arr = new ArrayList<>();

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select " +
                    "ifnull(ID,'')," +
                    " ifnull(IDCHECKPOINT,'')," +
                    " ifnull(CUSTOMER_CODE,'')," +
                    " ifnull(USERNAME,'')," +
                    " ifnull(DATETIME_CHECKPOINT,'')," +
                    " ifnull(LASTUPDATE,'')," +
                    " ifnull(LAT,'')," +
                    " ifnull(LON,'')," +
                    " ifnull(ATTITUDE,'')" +
                    " from stamp_checkpoint"
                    + " WHERE "
                    + "UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {

                do {
                    arr.add(new UploadCheckPoint.Data(
                            c.getString(0),//String ID,
                            c.getString(1),//String IDCHECKPOINT,
                            c.getString(2),//String CUSTOMER_CODE,
                            c.getString(3),//String USERNAME,
                            c.getString(4),//String DATETIME_CHECKPOINT,
                            c.getString(5),//String LASTUPDATE,
                            c.getString(6),//String LAT,
                            c.getString(7),//String LON,
                            c.getString(8)//String ATTITUDE
                    ));
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return arr;
    }




    public String getStampCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "LASTUPDATE"
                    + " FROM stamp_checkpoint"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY LASTUPDATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public boolean isStampCheckpoint(String checkpoint) {

        boolean return_value = false;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ACTIVE,'1') from Check_point WHERE ID = ? ";

            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(checkpoint)});

            if(c.moveToFirst()) {
                if(c.getString(0).equals("1")){
                    return_value = true;
                }
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }


    public String getCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "MODIFY_DATE"
                    + " FROM Check_point"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY MODIFY_DATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public String getGroupCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "MODIFY_DATE"
                    + " FROM group_checkpoint"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY MODIFY_DATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }




    public int getStampCheckpointSizeUpload(){

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select distinct ifnull(Number, '') from stamp_checkpoint WHERE UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public int getStampCheckpointSize() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            // autoincrement counter kept by SQLite for the stamp_checkpoint table
            String sql = "SELECT seq"
                    + " FROM sqlite_sequence"
                    + " WHERE name ='stamp_checkpoint' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                do {
                    return_value += c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }


    //*************** Check_point

    public long addCheckpointServer(List<CheckPoint.SourceDetail.Datum> listdata,String status_upload ) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {
long add_id = -1L;
            for (CheckPoint.SourceDetail.Datum local_data : listdata) {
                String LASTUPDATE = Utils.getDateTime();


                ContentValues values = new ContentValues();


                values.put("ID", local_data.iD);

                values.put("NAMECHECKPOINT", local_data.nAMECHECKPOINT);

                values.put("IDGROUPCHECKPOINT", local_data.iDGROUPCHECKPOINT);


                values.put("DATA_CHECKPOINT", local_data.dATACHECKPOINT);

                values.put("TYPE", local_data.tYPE);

                values.put("CREATE_DATE", local_data.cREATEDATE);

                values.put("CREATE_BY", local_data.cREATEBY);

                values.put("MODIFY_DATE", local_data.mODIFYDATE);

                values.put("MODIFY_BY", local_data.mODIFYBY);

                values.put("EXPIRED_DATE", local_data.eXPIREDDATE);

                values.put("ACTIVE", local_data.aCTIVE);

                values.put("LASTUPDATE", LASTUPDATE);

                values.put("UPLOAD_STATUS", status_upload);


                add_id = db.insertWithOnConflict("Check_point", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return_value = add_id;
        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }


    //*************** group_checkpoint

    public long addGroupCheckpointServer(List<GroupCheckpoint.SourceDetail.Datum> listdata,String status_upload) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();

        try {
            long add_id=-1L;
            for (GroupCheckpoint.SourceDetail.Datum local_data : listdata) {
                String LASTUPDATE = Utils.getDateTime();
            ContentValues values = new ContentValues();


                values.put("ID", local_data.iD);

                values.put("NAMEGROUPCHECKPOINT", local_data.nAMEGROUPCHECKPOINT);

                values.put("DESCRIPTION", local_data.dESCRIPTION);

                values.put("CREATE_DATE", local_data.cREATEDATE);

                values.put("CREATE_BY", local_data.cREATEBY);

                values.put("MODIFY_DATE", local_data.mODIFYDATE);

                values.put("MODIFY_BY", local_data.mODIFYBY);

                values.put("LASTUPDATE", LASTUPDATE);

                values.put("ACTIVE", local_data.aCTIVE);

                values.put("CUSTOMERCODE", local_data.cUSTOMERCODE);

                values.put("UPLOAD_STATUS", status_upload);

                add_id = db.insertWithOnConflict("group_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }


            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }




    public ArrayList<StampCheckpointHistory> getStampCheckpointHistory(String user_name
            ,String datefrom
            ,String dateto) {

        ArrayList<StampCheckpointHistory> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(IDCHECKPOINT,'')," +
                " ifnull(CUSTOMER_CODE,'')," +
                " ifnull(USERNAME,'')," +
                " ifnull(DATETIME_CHECKPOINT,'')," +
                " ifnull(scp.LASTUPDATE,'')," +
                " ifnull(LAT,'')," +
                " ifnull(LON,'')," +
                " ifnull(ATTITUDE,'')," +
                " ifnull(NAMECHECKPOINT,'')," +
                " ifnull(DATA_CHECKPOINT,'')," +
                " ifnull(TYPE,'')," +
                " ifnull(NAMEGROUPCHECKPOINT,'')," +
                " ifnull(DESCRIPTION,'')," +
                " ifnull(cp.IDGROUPCHECKPOINT,'')" +
                " FROM stamp_checkpoint AS scp" +

                " INNER JOIN Check_point AS cp" +
                " ON scp.IDCHECKPOINT = cp.ID" +

                " LEFT JOIN group_checkpoint AS gcp" +
                " ON cp.IDGROUPCHECKPOINT = gcp.ID" +

                " WHERE" +
                " scp.USERNAME = ?" +
                " AND scp.DATETIME_CHECKPOINT" +
                " BETWEEN ?" +
                " AND ?" +
                " ORDER BY scp.DATETIME_CHECKPOINT DESC";

        Log.d(TAG, "getStampCheckpointHistory: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, new String[]{
                    String.valueOf(user_name),
                    datefrom + " 00:00:00.000 ",
                    dateto + " 23:59:59.000 "
            });

            if (c.moveToFirst()) {
                do {
                    arr.add(new StampCheckpointHistory(
                                    c.getString(0),// String IDCHECKPOINT,
                                    c.getString(1),// String CUSTOMER_CODE,
                                    c.getString(2),// String USERNAME,
                                    c.getString(3),// String DATETIME_CHECKPOINT,
                                    c.getString(4),// String LASTUPDATE,
                                    c.getString(5),// String LAT,
                                    c.getString(6),// String LON,
                                    c.getString(7),// String ATTITUDE

                                    c.getString(8),// String NAMECHECKPOINT,
                                    c.getString(9),// String DATA_CHECKPOINT,
                                    c.getString(10),// String TYPE,

                                    c.getString(11),// String NAMEGROUPCHECKPOINT,
                                    c.getString(12),// String DESCRIPTION,
                                    c.getString(13)// String IDGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }


    public ArrayList<StampCheckpointHistoryChart> getStampCheckpointHistoryChart(String user_name
            ,String datefrom
            ,String dateto) {

        ArrayList<StampCheckpointHistoryChart> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(gcp.NAMEGROUPCHECKPOINT,'')," +
                "COUNT(cp.IDGROUPCHECKPOINT) GROUP_COUNT" +
                " ,cp.IDGROUPCHECKPOINT" +
                " FROM stamp_checkpoint AS scp" +

                " INNER JOIN Check_point AS cp" +
                " ON scp.IDCHECKPOINT = cp.ID" +

                " LEFT JOIN group_checkpoint AS gcp" +
                " ON cp.IDGROUPCHECKPOINT = gcp.ID" +

                " WHERE" +
                " scp.USERNAME = ?" +
                " AND scp.DATETIME_CHECKPOINT" +
                " BETWEEN ?" +
                " AND ?" +
                " GROUP BY" +
                " cp.IDGROUPCHECKPOINT" +
                " ORDER BY " +
                "gcp.NAMEGROUPCHECKPOINT ASC";

        Log.d(TAG, "getStampCheckpointHistoryChart: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, new String[]{
                    String.valueOf(user_name),
                    datefrom + " 00:00:00.000 ",
                    dateto + " 23:59:59.000 "
            });

            if (c.moveToFirst()) {
                do {
                    arr.add(new StampCheckpointHistoryChart(
                                    c.getString(0),// String NAMEGROUPCHECKPOINT,
                                    c.getString(1),// String GROUP_COUNT,
                                    c.getString(2)// String IDGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }





    public ArrayList<GroupCheckpointSQLite> getGroupCheckpoint(Context con, String active) {

        ArrayList<GroupCheckpointSQLite> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(gcp.ID,'')," +
                " ifnull(gcp.NAMEGROUPCHECKPOINT,'')" +
                " FROM group_checkpoint AS gcp ";

        switch (active) {
            case "1" :
                sql += "WHERE ACTIVE <> '0' ";
                break;
            case "0" :
                sql += "WHERE ACTIVE <> '1' ";
                break;
        }

        sql += " ORDER BY gcp.NAMEGROUPCHECKPOINT ASC";

        Log.d(TAG, "getGroupCheckpoint: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                arr.add(new GroupCheckpointSQLite("0",con.getString(R.string.select_all)));
                do {
                    arr.add(new GroupCheckpointSQLite(
                                    c.getString(0),// String ID,
                                    c.getString(1)// String NAMEGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }




    // ---- from SQLiteHelper.20.java ----



    /**
     * All rows commit together or not at all. Returns the row id of the last insert only, or -1
     * when the list is empty.
     */
    public long addMenuConfig(List<MenuConfig.SourceDetail.Datum> menuconfig){
        db = this.getWritableDatabase();
        long insertId = -1;
        db.beginTransaction();
        try {
            for (MenuConfig.SourceDetail.Datum m_cfg : menuconfig) {
                // Taken per row, so rows in one batch can carry different LASTUPDATE values.
                String dateTime = Utils.getDateTime();
                ContentValues values = new ContentValues();
                values.put("role_id", m_cfg.roleId);
                values.put("menu", m_cfg.menu);
                values.put("name", m_cfg.name);
                values.put("MODIFY_DATE", m_cfg.modifyDate);
                values.put("MODIFY_BY", m_cfg.modifyBy);
                values.put("CREATE_DATE", m_cfg.createDate);
                values.put("CREATE_BY", m_cfg.createBy);
                values.put("LASTUPDATE", dateTime);
                // Menu rows are stored with status "1", while new sale records start at "0".
                values.put("UPLOAD_STATUS", "1");

                // CONFLICT_REPLACE deletes any row that clashes on a unique column and inserts
                // this one, so a repeated load overwrites rather than failing.
                insertId = db.insertWithOnConflict(
                        "menu_config",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

        db.close();
        return insertId;
    }

    /**
     * Same storage as addMenuConfig, but takes the other response type; both write to menu_config.
     */
    public long addMenuConfigNode(List<MenuconfigResponse.Datum> menuconfig){
        db = this.getWritableDatabase();
        long insertId = -1;
        db.beginTransaction();
        try {
            for (MenuconfigResponse.Datum m_cfg : menuconfig) {
                String dateTime = Utils.getDateTime();
                ContentValues values = new ContentValues();
                values.put("role_id", m_cfg.roleId);
                values.put("menu", m_cfg.menu);
                values.put("name", m_cfg.name);
                values.put("MODIFY_DATE", m_cfg.modifyDate);
                values.put("MODIFY_BY", m_cfg.modifyBy);
                values.put("CREATE_DATE", m_cfg.createDate);
                values.put("CREATE_BY", m_cfg.createBy);
                values.put("LASTUPDATE", dateTime);
                values.put("UPLOAD_STATUS", "1");
                insertId = db.insertWithOnConflict(
                        "menu_config",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return insertId;
    }
    /**
     * Either way menu_config ends up existing and empty: rows are cleared if the table is there,
     * otherwise it is created.
     */
    public void deleteMenuConfig() {
        if(checkForTableExists("menu_config")){
            db = this.getReadableDatabase();
            db.beginTransaction();
            try{
                db.delete("menu_config",null,null);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
            db.close();
        }else{
            // table is missing: create it instead of clearing it
            db = this.getWritableDatabase();
            db.beginTransaction();
            try{
                String CREATE_TABLE_MENU = "CREATE TABLE IF NOT EXISTS menu_config (" +
                        "Number INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "role_id TINYTEXT, " +
                        "menu TINYTEXT, " +
                        "name TINYTEXT, " +
                        "MODIFY_DATE TINYTEXT, " +
                        "MODIFY_BY TINYTEXT, " +
                        "CREATE_DATE TINYTEXT, " +
                        "CREATE_BY TINYTEXT, "+
                        "LASTUPDATE TINYTEXT, " +
                        "UPLOAD_STATUS TINYTEXT)";
                db.execSQL(CREATE_TABLE_MENU);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
            db.close();
        }
    }
    /**
     * Unlike deleteMenuConfig, this does not check that the table exists first; it relies on
     * menu_config already being present.
     */
    public void deleteMenuConfigToo(){
        db = getReadableDatabase();
        db.beginTransaction();
        try{
            db.delete("menu_config",null,null);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
    }
    public boolean isMenuConfigAll() {
        boolean result = false;
        String selectQuery = "SELECT menu FROM menu_config ";

        Log.d(TAG, "isMenuConfig: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // no rows means everything is allowed; otherwise only if some row has menu "0"
            result=true;
            if (c.moveToFirst()) {
                result=false;
                do {
                    String menuconf = c.getString(0);
                    if(menuconf.equals("0")){
                        result=true;
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }
    /**
     * Returns every menu value in table order, or an empty list when the table has no rows.
     */
    public ArrayList<String> getMenuConfig() {
        ArrayList<String> menuconfig = new ArrayList<>();

        String selectQuery = "SELECT menu FROM menu_config ";

        Log.d(TAG, "getMenuConfig: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    menuconfig.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return menuconfig;
    }

    /**
     * The ID joins the current time and creator with "||", so the same creator saving twice at the
     * same getDateTime value produces the same ID.
     */
    public long addSaleRecord(String createBy, String customerCode, String username, String salePrice, String saleDatetime, String note, String th, String en) {
        String dateTime = Utils.getDateTime();
        long insertId = -1;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ID",dateTime+"||"+createBy);
            values.put("CustomerCode", customerCode);
            values.put("Username", username);
            values.put("SalePrice", salePrice);
            values.put("SaleDatetime", saleDatetime);
            values.put("Note", note);
            values.put("Th", th);
            values.put("En", en);

            values.put("ModifyDate", dateTime);
            values.put("ModifyBy", createBy);
            values.put("CreateDate", dateTime);
            values.put("CreateBy", createBy);

            values.put("Trash", "0");
            values.put("UploadStatus", "0");
            insertId = db.insertWithOnConflict("Sale_Record", null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return insertId;
    }

    public JSONArray getSaleRecord(String forDate) {
        JSONArray saleList = new JSONArray();

        // The LEFT JOINs keep sales with no matching customer or member and leave their names
        // blank. The ifnull wrappers mean getString never returns null for these columns;
        // SalePrice falls back to '0'.
        String sql = "SELECT " +
                "ifnull(src.ID,'') as ID, " +
                "ifnull(src.CustomerCode,'') as CustomerCode, " +
                "ifnull(cus.CustomerName,'') as CustomerName, "+
                "ifnull(src.Username,'') as Username, " +
                "ifnull(src.SalePrice,'0') as SalePrice, " +
                "ifnull(src.SaleDatetime,'') as SaleDatetime , " +
                "ifnull(src.Note,'') as Note, " +
                "ifnull(src.Th,'') as Th , " +
                "ifnull(src.En,'') as En , " +
                "ifnull(src.Trash,'') as Trash, " +
                "ifnull(src.UploadStatus,'') as UploadStatus, " +
                "ifnull(m.FirstName,'') as FirstName , " +
                "ifnull(m.LastName,'') as LastName " +
                "FROM Sale_Record AS src" +
                " LEFT JOIN Table_Customer AS cus" +
                " ON src.CustomerCode = cus.CustomerCode" +
                " LEFT JOIN Table_Member as m" +
                " ON src.Username = m.Username" +
                " WHERE src.SaleDatetime between ? and ?" +
                " OR src.SaleDatetime between ? and ?";
        // For forDate D the bounds are "D 00:00:00" to "D 23:59:59", then D to D.
        String[] args = new String[]{
                forDate + " 00:00:00", forDate + " 23:59:59", forDate, forDate
        };

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(sql, args);
            // moveToFirst happens before the count check so the do/while starts on row one; with
            // zero rows the loop is skipped.
            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    // A JSONException drops only that row; the remaining rows are still collected.
                    try {
                        JSONObject saleRecord = new JSONObject();
                        saleRecord.put("CustomerCode", c.getString(c.getColumnIndex("CustomerCode")));
                        saleRecord.put("CustomerName", c.getString(c.getColumnIndex("CustomerName")));
                        saleRecord.put("Username", c.getString(c.getColumnIndex("Username")));
                        saleRecord.put("SalePrice", c.getString(c.getColumnIndex("SalePrice")));
                        saleRecord.put("SaleDatetime", c.getString(c.getColumnIndex("SaleDatetime")));
                        saleRecord.put("Note", c.getString(c.getColumnIndex("Note")));
                        saleRecord.put("Th", c.getString(c.getColumnIndex("Th")));
                        saleRecord.put("En", c.getString(c.getColumnIndex("En")));
                        saleRecord.put("UploadStatus", c.getString(c.getColumnIndex("UploadStatus")));
                        saleRecord.put("Trash", c.getString(c.getColumnIndex("Trash")));
                        saleRecord.put("FirstName", c.getString(c.getColumnIndex("FirstName")));
                        saleRecord.put("LastName", c.getString(c.getColumnIndex("LastName")));

                        saleList.put(saleRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return saleList;
    }


}
