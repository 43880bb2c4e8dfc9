package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.sqlite.structure.VisitTodoLineForward;

/**
 * Local SQLite access for visit plans and visit to-do lines. Each method opens its own database
 * handle into the shared db field, runs inside one transaction, and closes the handle before
 * returning.
 */
public class SQLiteHelper extends SQLiteHandle{

    private static final String TAG;
    private SQLiteDatabase db;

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
        return Observable.create(emitter -> Observable.fromCallable(() -> {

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

            return null;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        emitter.onNext(String.valueOf(o));
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                }))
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

}
