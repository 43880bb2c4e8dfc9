package ws.mirirex.tigerearth.bams.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;

public class SQLiteHelper extends SQLiteHandle {
    private static final String TAG;
    /**
     * Every method reassigns this field. Nested calls overwrite it while an outer cursor is still
     * open.
     */
    private SQLiteDatabase db;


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

}
