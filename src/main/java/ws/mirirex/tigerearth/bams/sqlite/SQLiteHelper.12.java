package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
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
import ws.mirirex.tigerearth.bams.controller.Utils;

public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG = SQLiteHelper.class.getName();
    private SQLiteDatabase db;

    /**
     * Writes form lines received from the server as one batch. The returned Observable emits a
     * single status string and then completes. A failure is reported as a text item beginning
     * "addQuestionFormLineNode onError:", never as onError, so subscribers must inspect the
     * string.
     */
    public Observable<String> addQuestionFormLineNode(final List<QuestionFormLineResponse.Datum> datalist) {

        return Observable.create(new ObservableOnSubscribe<String>() {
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
                        return null;
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                emitter.onNext("addQuestionFormLineNode");
                            }

                            // Converting the error into onNext plus onComplete keeps a combined
                            // sync chain running after one table fails.
                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext("addQuestionFormLineNode onError:" + e.getMessage());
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

        // Here the database is opened when the Observable is built, not when it is subscribed. The
        // callable uses whatever the shared field db holds at the moment it runs.
        db = getWritableDatabase();

        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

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
                        return null;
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

        return Observable.create(new ObservableOnSubscribe<String>() {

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
                        return null;
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                emitter.onNext("addQuestionChoiceNode");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext("addQuestionChoiceNode onError:" + e.getMessage());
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

        return Observable.create(new ObservableOnSubscribe<String>() {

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
                        return null;
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                emitter.onNext("addAnswerChoiceNode");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext("addAnswerChoiceNode onError:" + e.getMessage());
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

        return Observable.create(new ObservableOnSubscribe<String>() {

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
                        return null;
                    }
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                emitter.onNext("addSystemSettingNode");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext("addSystemSettingNode onError:" + e.getMessage());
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
}
