package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

/**
 * Reads rows still marked UploadStatus '0' into UploadAll structures, and re-keys or re-marks
 * customer rows. Every method reassigns the shared db field, so calls on one instance must not
 * overlap.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    private final PreferencesData.User user;
    private SQLiteDatabase db;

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

}
