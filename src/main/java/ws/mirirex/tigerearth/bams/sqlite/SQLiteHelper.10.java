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
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client_nodejs.response.FileTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSaleTargetResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSummaryHistoryResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AnswerQuestion;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;
import ws.mirirex.tigerearth.bams.view.worktime.WorkTimeFragment;

/**
 * SQLite reads and writes for answers, sale targets, file types, visit summary history and work
 * time. Every method opens its own database handle, works inside one transaction and closes the
 * handle before returning.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;

    /**
     * Reassigned at the start of every method and closed at its end, so it holds no open
     * connection between calls.
     */
    private SQLiteDatabase db;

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
        return Observable.create(emitter ->
                Observable.fromCallable(() -> {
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
                    return null;
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                emitter.onNext("ok");
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        })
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
        return Observable.create(emitter ->
                Observable.fromCallable(() -> {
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
                    return null;
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                emitter.onNext("ok");
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        })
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
        return Observable.create(emitter ->
                Observable.fromCallable(() -> {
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
                    return null;
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        emitter.onNext("ok");
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                })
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
        return Observable.create(emitter ->
                Observable.fromCallable(() -> {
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
                    return null;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                emitter.onNext("ok");
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        })
        ).subscribeOn(Schedulers.io());
    }

    public long addWorkTimeCheckIn(WorkTimeFragment.CheckIn checkIn, String id) {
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
    public long updateWorkTimeCheckOut(WorkTimeFragment.CheckOut checkOut, String number) {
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


}
