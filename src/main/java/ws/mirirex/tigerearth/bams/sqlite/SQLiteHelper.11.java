package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteWorkTime;

public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    /**
     * Every method assigns this field before use and closes it before returning, so nothing is
     * kept in it between calls. The background writers also assign it, from scheduler threads.
     */
    private SQLiteDatabase db;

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
                        String number = cursor.getString(1);
                        String status = cursor.getString(2);
                        String inOut = cursor.getString(3);
                        String workStartDate = cursor.getString(4);
                        String workStartTime = cursor.getString(5);
                        String lat = cursor.getString(6);
                        String lng = cursor.getString(7);
                        String locationName = cursor.getString(8);
                        String checkId = cursor.getString(9);
                        String lat2 = cursor.getString(10);
                        String lng2 = cursor.getString(11);
                        String locationName2 = cursor.getString(12);
                        String workEndDate = cursor.getString(13);
                        String workEndTime = cursor.getString(14);
                        String createForm = cursor.getString(15);
                        String lastUpdate = cursor.getString(16);

                        SQLiteWorkTime workTime = new SQLiteWorkTime(number
                                , status
                                , inOut
                                , workStartDate
                                , workStartTime
                                , lat
                                , lng
                                , locationName
                                , checkId
                                , lat2
                                , lng2
                                , locationName2
                                , workEndDate
                                , workEndTime
                                , createForm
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
        return Observable.create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.fromCallable(() -> {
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
                return null;
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull String status) {
                            emitter.onNext(status);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }
                    });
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
        return Observable.create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.fromCallable(() -> {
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
                return null;
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull String status) {
                            emitter.onNext(status);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }
                    });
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
        return Observable.create((ObservableEmitter<String> emitter) -> {
            // Same threading as addTodoListNode: the body runs on io, the write on computation,
            // and events arrive on the main thread.
            Observable<String> observable = Observable.fromCallable(() -> {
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
                return null;
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull String status) {
                            emitter.onNext(status);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }
                    });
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
        return Observable.create((ObservableEmitter<String> emitter) -> {
            Observable<String> observable = Observable.fromCallable(() -> {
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
                return null;
            });
            observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull String status) {
                            emitter.onNext(status);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }
                    });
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

}
