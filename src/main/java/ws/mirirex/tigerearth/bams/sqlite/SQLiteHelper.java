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

/**
 * Each method opens its own connection, runs in one transaction and closes the connection before
 * returning, so no open handle is kept between calls. The db field is overwritten by every call.
 */
public class SQLiteHelper extends SQLiteHandle{

    private final static String TAG = "SQLiteHelper";

    private final PreferencesData.User user;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock r = lock.readLock();
    private Lock w = lock.writeLock();

    private SQLiteDatabase db;

    public SQLiteHelper(Context context) {
        super(context);
        user = PreferencesData.user(context);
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
                // one. Columns not put here, such as the one read as memberPermission in
                // getMember, come back with their default values.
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
                    String memberID = cursor.getString(0);
                    String username = cursor.getString(1);
                    String empCode = cursor.getString(2);
                    String firstName = cursor.getString(3);
                    String lastName = cursor.getString(4);
                    String enFirstName = cursor.getString(5);
                    String enLastName = cursor.getString(6);
                    String roleID = cursor.getString(7);
                    String depID = cursor.getString(8);
                    String userImg = cursor.getString(9);
                    String userEmail = cursor.getString(10);
                    String userTel = cursor.getString(11);
                    // Column 12 is mDate. It goes into the lastUpdate argument, while column 14 is
                    // the local LastUpdateDate.
                    String lastUpdate = cursor.getString(12);
                    String active = cursor.getString(13);
                    String lastUpdateDate = cursor.getString(14);
                    String memberPermission = cursor.getString(15);

                    SQLiteMember account = new SQLiteMember(memberID,username,empCode,firstName,lastName,
                            enFirstName,enLastName,roleID,depID,userImg,userEmail,userTel,lastUpdate,
                            active,lastUpdateDate,memberPermission);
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

                    String memberID = cursor.getString(0);
                    String ID = cursor.getString(1);
                    String empCode = cursor.getString(2);
                    String firstName = cursor.getString(3);
                    String lastName = cursor.getString(4);
                    String enFirstName = cursor.getString(5);
                    String enLastName = cursor.getString(6);
                    String roleID = cursor.getString(7);
                    String depID = cursor.getString(8);
                    String userImg = cursor.getString(9);
                    String userEmail = cursor.getString(10);
                    String userTel = cursor.getString(11);
                    String lastUpdate = cursor.getString(12);
                    String active = cursor.getString(13);
                    String lastUpdateDate = cursor.getString(14);
                    String memberPermission = cursor.getString(15);

                    account = new SQLiteMember(memberID,ID,empCode,firstName,lastName,
                            enFirstName,enLastName,roleID,depID,userImg,userEmail,userTel,lastUpdate,
                            active,lastUpdateDate,memberPermission);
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
        return Observable.create(
                emitter1 -> Observable.fromCallable(() -> {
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
                    return (String) null;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<String>() {
                            @Override
                            public void onNext(String fillterCustomerCode) {
                                emitter1.onNext(fillterCustomerCode);
                                emitter1.onComplete();
                            }
                            @Override
                            public void onError(Throwable e) { emitter1.onError(e); }
                            @Override
                            public void onComplete() {}
                        }))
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
        return Observable.create(
                emitter1 -> Observable.fromCallable(() -> {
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
                    return (String) null;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<String>() {
                            @Override
                            public void onNext(String fillterCustomerCode) {
                                emitter1.onNext(fillterCustomerCode);
                                emitter1.onComplete();
                            }
                            @Override
                            public void onError(Throwable e) { emitter1.onError(e); }
                            @Override
                            public void onComplete() {}
                        }))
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

}
