package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardTo;
import ws.mirirex.tigerearth.bams.sqlite.structure.ParentAndSubVisitID;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteDepartment;
import ws.mirirex.tigerearth.bams.sqlite.structure.SummaryTodoListLine;

/**
 * Every method opens a database handle, works inside a transaction and closes the handle before
 * returning. endTransaction in finally always ends the transaction, and changes are committed only
 * when setTransactionSuccessful was reached. The db field is reassigned by each call.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;

    private SQLiteDatabase db;

    private Lock w = lock.writeLock();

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
            w.unlock();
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
        return Observable.create(subscriber -> Observable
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
                    return null;
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the inner subscription to the outer emitter means that disposing
                        // the returned Observable also disposes the inner one.
                        subscriber.setDisposable(d);
                    }

                    @Override
                    public void onNext(String id) {
                        subscriber.onNext(id);
                    }

                    @Override
                    public void onError(Throwable t) {
                        subscriber.onError(t);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }
                })).subscribeOn(Schedulers.io());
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

}
