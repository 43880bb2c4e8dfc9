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
import ws.mirirex.tigerearth.bams.client.structure.UploadAllResponseBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadAllNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

/**
 * Helper for the app's local SQLite database.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    private SQLiteDatabase db;
    private final PreferencesData.User user;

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
            // This step applies only when the old ID contains the username. It deletes question
            // log rows by VisitLineTodoID, using the new ID as the match value.
            if (oldQlogID.contains(user.getUsername())) {
                int rowDel = db.delete("Table_Question_Log", "VisitLineTodoID=?", new String[]{newQlogID});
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
                getcheckAndDeletenew_QlogCode(newQlogID);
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
        return Observable.create(emitter -> {
            // The callable returns null rather than a value, so no result string is ever produced.
            Observable.fromCallable(() -> {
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
                return (String) null;
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // The inner Disposable is not kept. Disposing the returned Observable does
                        // not cancel the inner update.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            emitter.onNext(s);
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }

                    });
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
        return Observable.create(emitter -> {
            Observable.fromCallable(() -> {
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
                return (String) null;
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            emitter.onNext(s);
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }

                    });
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
            String mawsName = "mc";
            // DISTINCT on Number counts each customer Number once, and a null Number folds into
            // ''. For example, three pending rows with Numbers 5, 5 and null give a count of 2.
            String query = "select distinct ifnull(" + mawsName + ".Number, '') from " +
                    "Table_Customer as " + mawsName + " " +
                    "WHERE " + mawsName + ".UploadStatus = '0' ";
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
            String mawsName = "mca";
            // There is no DISTINCT here, so every pending address row is counted. The three rows
            // 5, 5 and null give 3, not 2.
            String query = "select ifnull(" + mawsName + ".Number, '') from " +
                    "Table_Customer_Address as " + mawsName + " " +
                    "WHERE " + mawsName + ".UploadStatus = '0' ";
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
            String mawsName = "mcc";
            // Every contact row with UploadStatus '0' is counted, including rows whose Number is
            // repeated or null.
            String query = "select ifnull(" + mawsName + ".Number, '') from " +
                    "Table_Customer_Contact as " + mawsName + " " +
                    "WHERE " + mawsName + ".UploadStatus = '0' ";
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
}
